/*
 * Supplies the answered screen's data from the local question database. loadAnswered reads the
 * list off the main thread and returns it, or an error, to the view on the main thread. The count
 * methods query the database on the caller's thread.
 */
package com.brasavex.whatworse.presentation.answered;

import android.content.Context;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class AnsweredQuestionsPresenter {

    private static final String TAG = AnsweredQuestionsPresenter.class.getName();
    private DatabaseQuestionManager databaseQuestionManager;
    private AnsweredView view;
    private boolean isAdditionalOn;

    public AnsweredQuestionsPresenter(Context context, AnsweredView answeredView) {
        view = answeredView;
        databaseQuestionManager = new DatabaseQuestionManager(context);
        // The setting is read once here, so the unanswered count uses its value from when the
        // presenter was built.
        isAdditionalOn = new AppSharedPreferences(context).isAdditionalQuestions();
    }

    public void loadAnswered() {
        // fromCallable runs the query on an io thread when subscribed, and observeOn moves both
        // callbacks to the main thread so they can touch views.
        Flowable.fromCallable(() -> databaseQuestionManager.getAnswered())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.onAnsweredLoaded(list),
                        e -> {
                            // A failure is logged before the view is told.
                            CrashlyticsHelper.logException(e);
                            LogHelper.d(TAG, "loading answered", e);
                            view.onError();
                        });
    }

    public int getUnansweredQuestionsCount() {
        return databaseQuestionManager.getUnansweredCount(isAdditionalOn);
    }

    public int getOmittedQuestionsCount() {
        return databaseQuestionManager.getOmittedCount();
    }
}
