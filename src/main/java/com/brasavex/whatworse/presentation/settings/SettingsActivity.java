/*
 * Builds the options screen from three preference XML resources and reacts to it. Clicks on help,
 * tutorial, reset, consents, privacy policy and FAQ open a screen or start the reset flow. The
 * switches for three kinds of notification start or stop their helper and enable or disable their
 * receiver. Each handled action also logs an analytics event. Reset asks for confirmation, shows a
 * blocking progress dialog and hands the work to SettingsPresenter, which calls onResetComplete or
 * onResetError to close the dialog and show a toast.
 */
package com.brasavex.whatworse.presentation.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.brasavex.libraries.consents.ui.ConsentActivity;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.common.helpers.notifications.RandomQuestionNotificationHelper;
import com.brasavex.whatworse.common.helpers.notifications.RandomQuestionReceiver;
import com.brasavex.whatworse.common.helpers.notifications.UnansweredQuestionNotificationReceiver;
import com.brasavex.whatworse.common.helpers.notifications.UnansweredQuestionsNotificationHelper;
import com.brasavex.whatworse.common.helpers.notifications.UserAbsenceNotificationHelper;
import com.brasavex.whatworse.common.helpers.notifications.UserAbsenceReceiver;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.presentation.getPremium.GetPremiumActivity;
import com.brasavex.whatworse.presentation.tutorial.TutorialActivity;

public class SettingsActivity extends AppCompatPreferenceActivity implements Preference.OnPreferenceClickListener, SettingsView, Preference.OnPreferenceChangeListener {
    /**
     * Builds the intents for the privacy policy and FAQ links.
     */
    private SocialLinksHelper socialLinksHelper;
    private SettingsPresenter presenter;
    /**
     * Holds the dialog shown during a reset so the result callbacks and onDestroy can close it;
     * null until the first reset.
     */
    private ProgressDialog progressDialog;
    private AnalyticsHelperFactory analytics;

    @BindView(R.id.ivBackground) ImageView ivBackground;
    @BindView(R.id.vRoot) View vRoot;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setTitleBar and ButterKnife.bind look up views in it.
        setContentView(R.layout.activity_settings);
        analytics = new AnalyticsHelperFactory(getApplicationContext());
        setTitleBar();
        ButterKnife.bind(this);
        socialLinksHelper = new SocialLinksHelper();
        presenter = new SettingsPresenter(this, getApplicationContext());

        // The background loads only when the layout has this view; Glide loads it into the
        // ImageView in the background.
        if(ivBackground != null)
            Glide.with(this).load(R.drawable.background).into(ivBackground);

    }

    private void setTitleBar() {
        LinearLayout layout = findViewById(R.id.rlTitleBar);
        // With attachToRoot set to true, the title layout is added into rlTitleBar, so tvTitle can
        // be found right after among the activity's views.
        getLayoutInflater().inflate(R.layout.content_title_options, layout, true);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(R.string.title_options);
    }

        @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Adds the preference screens once the activity's onCreate has finished.
        setupSimplePreferencesScreen();
    }

    private void setVersion(Preference preference, Context context) {
        // Shows the version string from AndroidUtils as the summary of the version row.
        preference.setSummary(AndroidUtils.getVersion(context));
    }

    private void startTutorialActivity() {
        startActivity(new Intent(this, TutorialActivity.class));
    }

    private void setupSimplePreferencesScreen() {
        // Each resource is added after the one before, so this order sets the order of the
        // sections on screen.
        addPreferencesFromResource(R.xml.pref_notification);
        addPreferencesFromResource(R.xml.pref_privacy);
        addPreferencesFromResource(R.xml.pref_general);


        // Each key must exist in one of the three resources. The click and change handlers below
        // switch on the same keys.
        findPreference(PreferenceKeys.GENERAL_EMAIL).setOnPreferenceClickListener(this);
        findPreference(PreferenceKeys.GENERAL_TUTORIAL).setOnPreferenceClickListener(this);
        findPreference(PreferenceKeys.GENERAL_RESET).setOnPreferenceClickListener(this);
        findPreference(PreferenceKeys.PRIVACY_CONSENTS).setOnPreferenceClickListener(this);
        findPreference(PreferenceKeys.PRIVACY_POLICY).setOnPreferenceClickListener(this);
        findPreference(PreferenceKeys.GENERAL_FAQ).setOnPreferenceClickListener(this);

        findPreference(PreferenceKeys.NOTIFICATIONS_UNANSWERED_QUESTIONS).setOnPreferenceChangeListener(this);
        findPreference(PreferenceKeys.NOTIFICATIONS_RANDOM_QUESTION).setOnPreferenceChangeListener(this);
        findPreference(PreferenceKeys.NOTIFICATIONS_USER_ABSENCE).setOnPreferenceChangeListener(this);

        // The version row only gets a summary and has no click listener.
        setVersion(findPreference(PreferenceKeys.GENERAL_VERSION), getApplicationContext());
    }

    private boolean startGetPremiumActivity(Preference preference) {
        startActivity(new Intent(this, GetPremiumActivity.class));
        return false;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Each known key opens its screen or dialog and then logs one analytics event; any other
        // key does nothing. Returning false reports the click as not handled.
        switch (preference.getKey()) {
            case PreferenceKeys.GENERAL_EMAIL:
                // Opens the email intent that SocialLinksHelper builds with the application
                // context.
                startActivity(new SocialLinksHelper().getEmailIntent(getApplicationContext()));
                analytics.logEvent(AnalyticsHelperFactory.Options.HELP);
                break;

            case PreferenceKeys.GENERAL_TUTORIAL:
                startTutorialActivity();
                analytics.logEvent(AnalyticsHelperFactory.Options.TUTORIAL);
                break;

            case PreferenceKeys.GENERAL_RESET:
                // This only opens the confirmation dialog, and the event is logged on the click;
                // the reset itself runs after the user confirms.
                resetGame();
                analytics.logEvent(AnalyticsHelperFactory.Options.RESET_GAME);
                break;

            case PreferenceKeys.PRIVACY_CONSENTS:
                startConsentsActivity();
                analytics.logEvent(AnalyticsHelperFactory.Options.PRIVACY_CONSENTS);
                break;

            case PreferenceKeys.PRIVACY_POLICY:
                startActivity(socialLinksHelper.getPrivacyPolicyIntent());
                analytics.logEvent(AnalyticsHelperFactory.Options.PRIVACY_POLICY);
                break;

            case PreferenceKeys.GENERAL_FAQ:
                startActivity(socialLinksHelper.getFaqIntent());
                analytics.logEvent(AnalyticsHelperFactory.Options.FAQ);
                break;
        }
        return false;
    }

    private void startConsentsActivity() {
        startActivity(new Intent(this, ConsentActivity.class));
    }

    private void resetGame() {
        // On No or dismissal nothing happens. On Yes the progress dialog is shown before the reset
        // starts, so it stays visible while the presenter works in the background.
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_reset_game_title)
                .content(R.string.dialog_reset_game_content)
                .positiveText(R.string.overall_yes)
                .negativeText(R.string.overall_no)
                .onPositive((dialog, which) -> {
                    showProgressDialog(R.string.dialog_reset_game_title,R.string.dialog_reset_game_progress_content);
                    presenter.reset();
                })
                .show();
    }

    private void showProgressDialog(int titleId, int contentId) {
        // Indeterminate is true and cancelable is false, so Back cannot dismiss the dialog while
        // the reset runs.
        progressDialog = ProgressDialog.show(this, getString(titleId),
                getString(contentId), true, false);
        progressDialog.show();
    }

    private void hideProgressDialog() {
        // Does nothing when no dialog was ever shown or it is already closed, so both result
        // callbacks and onDestroy can call it.
        if(progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // A dialog still up is closed with its window, so a later result finds nothing to close
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onResetComplete() {
        hideProgressDialog();
        Toast.makeText(this, R.string.dialog_reset_complete, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResetError() {
        // Same closing step as on success, with an error toast instead.
        hideProgressDialog();
        Toast.makeText(this, R.string.dialog_reset_error, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        // Anything but a Boolean true counts as off, so a null or non-boolean value stops the
        // notifications.
        boolean boolValue = (newValue instanceof Boolean) && ((Boolean) newValue);

        switch (key) {
            // Turning on starts the helper's notifications and enables its receiver; turning off
            // does the reverse in the same order. Both paths log the new state.
            case PreferenceKeys.NOTIFICATIONS_RANDOM_QUESTION:
                if (boolValue){
                    new RandomQuestionNotificationHelper(getApplicationContext()).startNotifications();
                    RandomQuestionReceiver.enable(getApplicationContext());
                    analytics.logToggle(AnalyticsHelperFactory.Options.DAILY_RANDOM_QUESTION, true);
                }else {
                    new RandomQuestionNotificationHelper(getApplicationContext()).stopNotifications();
                    RandomQuestionReceiver.disable(getApplicationContext());
                    analytics.logToggle(AnalyticsHelperFactory.Options.DAILY_RANDOM_QUESTION, false);
                }
                break;

            // Same pattern for unanswered-question notifications.
            case PreferenceKeys.NOTIFICATIONS_UNANSWERED_QUESTIONS:
                if (boolValue){
                    new UnansweredQuestionsNotificationHelper(getApplicationContext()).startNotifications();
                    UnansweredQuestionNotificationReceiver.enable(getApplicationContext());
                    analytics.logToggle(AnalyticsHelperFactory.Options.UNANSWERED_QUESTIONS, true);
                }else {
                    new UnansweredQuestionsNotificationHelper(getApplicationContext()).stopNotifications();
                    UnansweredQuestionNotificationReceiver.disable(getApplicationContext());
                    analytics.logToggle(AnalyticsHelperFactory.Options.UNANSWERED_QUESTIONS, false);
                }
                break;

            // Same pattern for user-absence notifications.
            case PreferenceKeys.NOTIFICATIONS_USER_ABSENCE:
                if (boolValue) {
                    new UserAbsenceNotificationHelper(getApplicationContext()).startNotifications();
                    UserAbsenceReceiver.enable(getApplicationContext());
                    analytics.logToggle(AnalyticsHelperFactory.Options.ABSENCE, true);
                }else {
                    new UserAbsenceNotificationHelper(getApplicationContext()).stopNotifications();
                    UserAbsenceReceiver.disable(getApplicationContext());
                    analytics.logToggle(AnalyticsHelperFactory.Options.ABSENCE, false);
                }
                break;
        }
        // Returning true accepts every change, so the new value is saved even for keys not handled
        // above.
        return true;
    }

    /**
     * Keys used to find the preferences from the XML resources, so each string must match the key
     * there. The notification keys are public, so code outside this package can read them.
     */
    public static class PreferenceKeys {
        //Privacy category
        static final String CATEGORY_PRIVACY = "pref_category_privacy";
        static final String PRIVACY_POLICY = "pref_privacy_policy";
        static final String PRIVACY_CONSENTS = "pref_privacy_consents";

        //General category
        static final String GENERAL_TUTORIAL = "pref_general_tutorial";
        static final String GENERAL_EMAIL = "pref_general_email";
        static final String GENERAL_RESET = "pref_general_reset";
        static final String GENERAL_FAQ = "pref_general_faq";
        static final String GENERAL_VERSION = "pref_general_version";

        //Notification category
        public static final String NOTIFICATIONS_RANDOM_QUESTION = "notifications_random_question";
        public static final String NOTIFICATIONS_USER_ABSENCE = "pref_notifications_user_absence";
        public static final String NOTIFICATIONS_UNANSWERED_QUESTIONS = "notifications_unanswered_questions";


    }
}
