/*
 * Runs the favourites database work off the main thread and reports back to a FavouritesView. Each
 * call builds a one-off RxJava chain: the database call runs on the io scheduler and the result is
 * delivered on the Android main thread. Any failure is sent to Crashlytics, written to the debug
 * log and turned into view.onError.
 */
package com.brasavex.whatworse.presentation.favourites;

import android.content.Context;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.model.Question;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class FavouritesPresenter {

    private static final String TAG = FavouritesPresenter.class.getName();

    private FavouritesView view;
    private DatabaseQuestionManager databaseQuestionManager;

    public FavouritesPresenter(Context context, FavouritesView view) {
        this.view = view;
        this.databaseQuestionManager = new DatabaseQuestionManager(context);
    }

    public void loadFavourites() {
        // fromCallable treats a null result from getFavourites as an error, so that case also ends
        // in onError.
        Observable.fromCallable(() -> databaseQuestionManager.getFavourites())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        questions -> view.onFavouritesLoaded(questions),
                        throwable -> {
                            CrashlyticsHelper.logException(throwable);
                            LogHelper.d(TAG, "loading favourites", throwable);
                            view.onError();
                        });
    }

    public void remove(Question question) {
        // Clears the favourite flag of the question. Success carries no value and only tells the
        // view that the write finished.
        Completable.fromAction(() -> databaseQuestionManager.setFavorite(question, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        () -> view.onFavouriteRemoved(),
                        throwable -> {
                            CrashlyticsHelper.logException(throwable);
                            LogHelper.d(TAG, "loading favourites", throwable);
                            view.onError();
                        });
    }

}
