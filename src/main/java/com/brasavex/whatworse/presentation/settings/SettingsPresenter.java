/*
 * Resets game progress off the main thread. reset runs resetGame on an IO scheduler and reports
 * back to SettingsView on the main thread: onResetComplete on success, and onResetError after
 * logging on failure.
 */
package com.brasavex.whatworse.presentation.settings;

import android.content.Context;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.database.DatabaseUserQuestionManager;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class SettingsPresenter {
    private static final String TAG = SettingsPresenter.class.getName();

    private SettingsView view;
    private DatabaseQuestionManager questionManager;
    private DatabaseUserQuestionManager userManager;
    private AppSharedPreferences preferences;

    public SettingsPresenter(SettingsView view, Context context) {
        this.view = view;
        questionManager = new DatabaseQuestionManager(context);
        userManager = new DatabaseUserQuestionManager(context);
        preferences = new AppSharedPreferences(context);
    }

    public void reset() {
        // fromAction turns any exception from resetGame into the error callback, so a failure
        // reaches the view.
        Completable.fromAction(this::resetGame)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ()-> view.onResetComplete(),
                        (e)->{
                            // The exception goes to Crashlytics and the debug log before the view
                            // hears about it.
                            CrashlyticsHelper.logException(e);
                            LogHelper.d(TAG, "ResetGame", e);
                            view.onResetError();
                        }
                );
    }

    private void resetGame() throws Exception {
        // The steps run in order, and if one throws the later ones are skipped. So answers can be
        // cleared while the flags below keep their old values.
        questionManager.resetAnswers();
        userManager.resetAnswers();
        preferences.setAdditionalQuestions(false);
        preferences.setFanpageLiked(false);
        preferences.setAppShared(false);
    }
}
