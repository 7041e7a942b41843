/*
 * Decides the splash screen's launch path, whether loading has failed, and whether a paused load
 * must be restarted. reload leads either to a question load through LoadingQuestions, whose result
 * comes back through the two listener callbacks, or straight to the view's startMainActivity.
 */
package com.brasavex.whatworse.presentation.splashScreen;

import android.content.Context;

import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.LoadingQuestions;
import com.brasavex.whatworse.domain.LoadingQuestionsListener;

public class SplashScreenPresenter implements LoadingQuestionsListener {
    private static final String TAG = SplashScreenPresenter.class.getName();
    private SplashScreenView splashScreenView;
    private AppSharedPreferences preferences;
    private LoadingQuestions loadingQuestions;
    /**
     * Set by setError or a failed load and cleared by reload; the activity reads it to accept a
     * retry tap.
     */
    private boolean error;
    private boolean loadingCancelled;

    public SplashScreenPresenter(SplashScreenView splashScreenView, Context context) {
        this.splashScreenView = splashScreenView;
        preferences = new AppSharedPreferences(context);
        // The presenter passes itself as the listener, so load results arrive in
        // onLoadingQuestionsComplete or onLoadingQuestionsError.
        loadingQuestions = new LoadingQuestions(context, this);
        error = false;
    }

    /**
     * @return статус премиум-версии
     */
    public boolean isPremiumVersion() {
        return preferences.isPremiumEnabled();
    }

    public boolean isFirstStart() {
        return preferences.isFirstStart();
    }

    private void loadQuestionList(String currentLanguage) {
        if (!error) {
            // Questions are fetched only on a first start; any later start opens the main menu
            // without a load.
            if (isFirstStart()) {
                loadingQuestions.getQuestions(currentLanguage);
            } else {
                splashScreenView.startMainActivity();
            }
        }
    }

    public void addStartsCount() {
        int starts = preferences.getStartsCount();
        // Counts below 4 grow by one; once 4 is read the counter is reset instead. For example, 3
        // becomes 4 and the next call resets it.
        if (starts < 4) {
            preferences.addStartsCount();
        } else {
            preferences.resetStartsCount();
        }
    }

    public boolean isError() {
        return error;
    }

    public void setError() {
        error = true;
    }

    public void reload(String currentLanguage) {
        error = false;
        loadQuestionList(currentLanguage);
    }

    @Override
    public void onLoadingQuestionsError() {
        error = true;
        splashScreenView.onError();
    }

    @Override
    public void onLoadingQuestionsComplete(int questionsSize) {
        // The count is stored before the main menu opens.
        preferences.setAllQuestionsCount(questionsSize);
        splashScreenView.startMainActivity();
    }

    public void unsubscribe() {
        loadingCancelled = loadingQuestions.unsubscribe();
    }

    /**
     * Starts again a load that unsubscribe cut short.
     */
    public void resume(String currentLanguage) {
        if (loadingCancelled) reload(currentLanguage);
    }
}
