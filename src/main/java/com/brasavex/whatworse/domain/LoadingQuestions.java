/*
 * Fills the local question table in the background and reports the outcome to a
 * LoadingQuestionsListener. getQuestions reads the highest stored question index. If that index is
 * 0 it parses the bundled JSON resource; otherwise it asks the REST API for questions past that
 * index. It then bulk-inserts the result in one transaction and calls the listener back on the
 * main thread. The running load is held in loadingDisposable so that unsubscribe can cancel it.
 */
package com.brasavex.whatworse.domain;

import android.content.Context;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.rest.RestApi;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.domain.rest.daos.QuestionsListDao;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.util.Utils;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class LoadingQuestions {

    private static final String TAG = LoadingQuestions.class.getName();
    /**
     * Both callbacks, completion with a count or error, are delivered on the Android main thread
     * because of observeOn.
     */
    private LoadingQuestionsListener listener;
    private Context context;
    private RestApi restApi;
    private DatabaseQuestionManager databaseQuestionManager;
    private AppSharedPreferences appSharedPreferences;
    /**
     * Set by each getQuestions call; a second call replaces it without disposing the earlier load,
     * so unsubscribe reaches only the latest one.
     */
    private Disposable loadingDisposable;

    public LoadingQuestions(Context context, LoadingQuestionsListener listener) {
        this.context = context;
        this.listener = listener;
        // The API comes from a shared Retrofit singleton, and both database managers go through
        // the DatabaseHelper singleton obtained in DatabaseManager.
        this.restApi = RetrofitRestApi.getInstance().getApi();
        this.databaseQuestionManager = new DatabaseQuestionManager(context);
        this.appSharedPreferences = new AppSharedPreferences(context);
    }

    public void getQuestions(String language) {
        // Read once on the calling thread, before the stream is built, and captured by the lambda
        // that issues the REST request.
        final boolean premiumEnabled = appSharedPreferences.isPremiumEnabled();

        // Nothing runs until subscribe. subscribeOn(io) moves the index lookup, resource opening,
        // parsing, network call and insert onto the IO scheduler, and observeOn hands both
        // callbacks to the main thread.
        loadingDisposable = Flowable
                .fromCallable(this::getLastQuestionIndex)
                .flatMap(index -> {
                    // Index 0 means getLast found no row, its query failed, or the last row's
                    // index is 0, and then the bundled file seeds the table. Example: a last
                    // stored index of 120 leads to restApi.getQuestions(language, 120,
                    // premiumEnabled).
                    if (index == 0) {
                        // Opened inside flatMap so it happens on the IO thread; the
                        // try-with-resources in parseQuestionsFile closes it.
                        final InputStream resourceStream = context.getResources().openRawResource(R.raw.questions);
                        return Flowable.fromCallable(() -> parseQuestionsFile(resourceStream));
                    }
                    return restApi.getQuestions(language, index, premiumEnabled);
                })
                .flatMap(questionsListDao -> Flowable.fromCallable(
                        () -> databaseQuestionManager.bulkInsertQuestions(questionsListDao)
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        questionsListDao -> listener.onLoadingQuestionsComplete(questionsListDao.getAllQuestionsCount()),
                        throwable -> {
                            // Failures from the lookup, parsing, network call or insert all end
                            // here. Crashlytics only records them when consent was given and
                            // Fabric is initialised, and the listener is told without details.
                            CrashlyticsHelper.logException(throwable);
                            LogHelper.d(TAG, "getting questions", throwable);
                            listener.onLoadingQuestionsError();
                        }
                );
    }

    /**
     * @return true when a load was still running and is cut short here
     */
    public boolean unsubscribe() {
        // Returns false when no load was started and also when the last one already completed or
        // failed, since a terminated lambda subscriber reports itself disposed.
        if(loadingDisposable != null && !loadingDisposable.isDisposed()) {
            loadingDisposable.dispose();
            return true;
        }
        return false;
    }

    /**
     * Returns the index of the row with the highest questionIndex, or 0 when the table is empty or
     * the query failed.
     */
    private int getLastQuestionIndex() {
        final Question lastQuestion = databaseQuestionManager.getLast();
        if (lastQuestion != null) {
            return lastQuestion.getIndex();
        } else {
            return 0;
        }
    }

    /**
     * The stream is decoded as UTF-8 regardless of the device's default charset, and closed with
     * the reader whether parsing succeeds or fails.
     */
    private QuestionsListDao parseQuestionsFile(InputStream stream) throws IOException {
        // The anonymous TypeToken subclass carries the target type for Gson; malformed JSON
        // surfaces as a Gson exception through the error callback.
        try (Reader reader = new InputStreamReader(stream, "UTF-8")) {
            return Utils.getGson().fromJson(reader, new TypeToken<QuestionsListDao>() {
            }.getType());
        }
    }
}
