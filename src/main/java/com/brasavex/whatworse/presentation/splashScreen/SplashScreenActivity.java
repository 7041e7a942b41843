/*
 * Decides at launch whether the consent screen must come first. Then it schedules reminders, loads
 * ads outside premium, counts the start, and either opens the main menu or waits for a question
 * load or a retry. While consents are pending, the consent screen returns through
 * onActivityResult, which recreates the activity. SplashScreenPresenter holds the error flag that
 * the tap handler reads, and it reports back through startMainActivity and onError. onPause
 * cancels a running load and onResume asks the presenter to restart it.
 */
package com.brasavex.whatworse.presentation.splashScreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.libraries.consents.ui.ConsentActivity;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.common.helpers.AdManager;
import com.brasavex.whatworse.common.helpers.AppUpdateHelper;
import com.brasavex.whatworse.common.helpers.notifications.RandomQuestionNotificationHelper;
import com.brasavex.whatworse.common.helpers.notifications.UnansweredQuestionsNotificationHelper;
import com.brasavex.whatworse.common.helpers.notifications.UserAbsenceNotificationHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.analytics.GoogleAnalyticsHelper;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;

public class SplashScreenActivity extends AppCompatActivity implements SplashScreenView {
    /**
     * Built in onCreate before the consent check, so onResume and onPause can call it on either
     * branch.
     */
    private SplashScreenPresenter presenter;
    @BindView(R.id.tvNoConnection)
    TextView tvNoConnection;
    @BindView(R.id.tvLoading)
    TextView tvLoading;
    @BindView(R.id.tvError)
    TextView tvError;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * Whole-screen tap target; onTouch uses it to retry after an error.
     */
    @BindView(R.id.vRoot)
    View vRoot;
    @BindView(R.id.ivBackground)
    ImageView ivBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashlyticsHelper.init(this);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        presenter = new SplashScreenPresenter(this, getApplicationContext());

        //старт активити с согласиями, если не все согласия получены
        if (!new ConsentPreferences(getApplicationContext()).isAllConsentsAnswered()) {
            // This branch skips initPresenter and the background image, so this onCreate schedules
            // no reminders, loads no ads and counts no start; onActivityResult goes on once the
            // consents are answered.
            startActivityForResult(new Intent(this, ConsentActivity.class), 0);
        //или инициализация игры
        } else {
            initPresenter();
            Glide.with(this).load(R.drawable.background).into(ivBackground);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every request code is handled alike: with RESULT_OK the activity is rebuilt so onCreate
        // checks the consents again, and any other result closes the splash screen.
        if (resultCode == RESULT_OK) recreate();
        else finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is pending on the first resume after onCreate, so this only acts once onPause
        // has cut a load short; the language string is passed on to the question load.
        presenter.resume(getString(R.string.overall_language));
        new GoogleAnalyticsHelper(getApplicationContext()).trackScreen(SplashScreenActivity.this.getClass().getSimpleName());
    }

    /**
     * Runs only once all consents are answered. On a later start without premium, being online is
     * enough: presenter.reload skips the question load and opens MainActivity at once, while a
     * first start waits for onLoadingQuestionsComplete.
     */
    private void initPresenter() {
        //обновляем дату последнего запуска умным отложенным пушам
        UserAbsenceNotificationHelper.Preferences.setLastAppStartDate(getApplicationContext());
        //грузим рекламы
        if (!presenter.isPremiumVersion()) AdManager.loadStartGameInterstitial(getApplicationContext());

        // Each reminder is started only when its setting is on and its alarm is not set yet, so
        // repeated launches don't start it again.
        if ((new AppSharedPreferences(getApplicationContext()).getNotificationsUserAbsence() && (!UserAbsenceNotificationHelper.isAlarmSet(getApplicationContext()))))
            new UserAbsenceNotificationHelper(getApplicationContext()).startNotifications();

        if ((new AppSharedPreferences(getApplicationContext()).getNotificationsRandomQuestion() && (!RandomQuestionNotificationHelper.isAlarmSet(getApplicationContext()))))
            new RandomQuestionNotificationHelper(getApplicationContext()).startNotifications();

        if ((new AppSharedPreferences(getApplicationContext()).getNotificationsUnansweredQuestions() && (!UnansweredQuestionsNotificationHelper.isAlarmSet(getApplicationContext()))))
            new UnansweredQuestionsNotificationHelper(getApplicationContext()).startNotifications();

        //ставим текст в зависимости от первого запуска
        if (presenter.isFirstStart()) tvLoading.setText(R.string.splash_first_loading_text);
        else {
            // The update check runs only on later starts, never on the first one.
            new AppUpdateHelper(getApplicationContext()).checkAppUpdate();
            tvLoading.setText(R.string.splash_loading_text);
        }

        //без соединения показываем ошибку, кроме премиум-версии не при первом запуске
        if (!presenter.isFirstStart() && presenter.isPremiumVersion()) startMainActivity();
        else {
            // First starts and non-premium starts need a connection; going offline here leaves the
            // tap-to-retry state. Online, a first start loads the questions before MainActivity opens.
            if (AndroidUtils.isOnline(getApplicationContext()))
                presenter.reload(getString(R.string.overall_language));
            else onConnectionError();
        }

        // Runs on every initPresenter path, the offline one included, since none of them returns
        // early.
        presenter.addStartsCount();
    }

    @OnClick(R.id.vRoot)
    public void onTouch(View view) {
        // Taps do nothing unless a failure was recorded and the device is online again, so a tap
        // while still offline leaves the error screen as it is.
        if (presenter.isError() && (AndroidUtils.isOnline(getApplicationContext()))) {
            tvLoading.setText(R.string.splash_loading_text);
            progressBar.setVisibility(View.VISIBLE);
            tvNoConnection.setVisibility(View.INVISIBLE);
            presenter.reload(getString(R.string.overall_language));
        }
    }

    private void onConnectionError() {
        // error() blanks tvError's text, so offline only the no-connection message shows.
        error();
        tvNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void startMainActivity() {
        startActivity(new Intent(SplashScreenActivity.this, MainActivity.class));
    }

    private void error() {
        // Sets the flag onTouch checks, making the next tap a retry.
        presenter.setError();
        tvLoading.setText(R.string.splash_tap_refresh);
        progressBar.setVisibility(View.INVISIBLE);
        tvError.setVisibility(View.VISIBLE);
        tvError.setText("");
    }

    @Override
    public void onError() {
        error();
        // Reached from the presenter's onLoadingQuestionsError; the error text is set after
        // error() has blanked it.
        tvError.setText(R.string.error_unexpected_reload);
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        presenter.unsubscribe();
    }
}
