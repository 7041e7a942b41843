/*
 * Checks the settings screen by calling its preference listeners directly, looked up by key, and
 * reading what they start or change. The reminder switches are checked against the scheduled
 * alarms and the enabled state of the receiver components. The links are checked against the
 * intents they start. Reset is checked against the question database and the preferences after its
 * confirmation dialog. The last test walks the tutorial's pager and its button to the main menu.
 */
package com.brasavex.whatworse.presentation;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.preference.Preference;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.notifications.RandomQuestionReceiver;
import com.brasavex.whatworse.common.helpers.notifications.UnansweredQuestionNotificationReceiver;
import com.brasavex.whatworse.common.helpers.notifications.UserAbsenceReceiver;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.rest.daos.QuestionsListDao;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;
import com.brasavex.whatworse.presentation.settings.SettingsActivity;
import com.brasavex.whatworse.presentation.tutorial.TutorialActivity;
import com.brasavex.whatworse.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestCase {

    private SettingsActivity settings;

    @Before
    public void open() {
        answerConsents(1, 1, 7);
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private Intent click(String key) {
        Preference preference = settings.findPreference(key);
        // Calls the click listener the screen set on that preference and returns the next activity
        // start it caused, or null if there was none.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return shadowOf(settings).getNextStartedActivity();
    }

    private void toggle(String key, boolean on) {
        Preference preference = settings.findPreference(key);
        // Passes the new value as a Boolean, as a switch preference would.
        preference.getOnPreferenceChangeListener().onPreferenceChange(preference, on);
    }

    private int receiverState(Class<?> receiver) {
        // Reads the enabled state the package manager holds for the receiver.
        return app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, receiver));
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void theReminderSwitchesStartAndStopAlarmsAndReceivers() {
        toggle("notifications_random_question", false);
        toggle("notifications_unanswered_questions", false);
        toggle("pref_notifications_user_absence", false);
        // With all three switches off, no alarm stays scheduled and each receiver is disabled.
        assertEquals(0, alarms().getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState(RandomQuestionReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState(UnansweredQuestionNotificationReceiver.class));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, receiverState(UserAbsenceReceiver.class));

        // Turning only the random-question switch back on schedules a single alarm and enables its
        // receiver.
        toggle("notifications_random_question", true);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, receiverState(RandomQuestionReceiver.class));
    }

    @Test
    public void theLinksAndTheVersion() {
        assertEquals("http://app-server.example/privacy-policy/", click("pref_privacy_policy").getDataString());
        assertEquals("http://app-server.example/faq/", click("pref_general_faq").getDataString());
        // The email entry starts a SENDTO intent.
        assertEquals(Intent.ACTION_SENDTO, click("pref_general_email").getAction());
        assertEquals(TutorialActivity.class.getName(), click("pref_general_tutorial").getComponent().getClassName());
        assertEquals("1.0", settings.findPreference("pref_general_version").getSummary());
    }

    @Test
    public void resetGameClearsAnswersFavouritesAndUnlocksAfterConfirmation() throws Exception {
        DatabaseQuestionManager questions = new DatabaseQuestionManager(app);
        // One answered favourite question and three unlock flags set to true give reset something
        // to clear in both stores.
        QuestionsListDao list = Utils.getGson().fromJson("{\"q\":[{\"f\":\"A\",\"s\":\"B\",\"h\":\"x1\",\"i\":1}],\"c\":1}", QuestionsListDao.class);
        questions.bulkInsertQuestions(list);
        Question question = questions.getQuestion("x1");
        question.setAnswered(true);
        question.setFavourite(true);
        question.setUserAnswer(1);
        questions.update(question);
        AppSharedPreferences preferences = new AppSharedPreferences(app);
        preferences.setAdditionalQuestions(true);
        preferences.setFanpageLiked(true);
        preferences.setAppShared(true);

        // Reset runs only after the dialog's positive button; idle then lets it finish before the
        // checks.
        click("pref_general_reset");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.dialog_reset_complete), ShadowToast.getTextOfLatestToast());
        assertEquals(0, questions.getAnsweredCount());
        assertEquals(0, questions.getFavourites().size());
        assertFalse(preferences.isAdditionalQuestions() || preferences.isFanpageLiked() || preferences.isAppShared());
    }

    @Test
    public void theTutorialPagesEndWithTheWayToTheMenu() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = tutorial.findViewById(R.id.vpTutorialPager);
        // There are three pages, and the menu button stays hidden until the last page, index 2.
        assertEquals(3, pager.getAdapter().getCount());
        View toMenu = tutorial.findViewById(R.id.bRunMainActivity);
        assertEquals(View.GONE, toMenu.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, toMenu.getVisibility());
        // Back moves one page back to index 1 and hides the button again, rather than leaving the
        // screen.
        tutorial.onBackPressed();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, toMenu.getVisibility());
        pager.setCurrentItem(2);
        // From the last page the button opens the main menu.
        toMenu.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    }
}
