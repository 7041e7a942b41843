/*
 * Handles the add-question screen's work away from the activity and reports results through
 * AddQuestionView. addNewQuestion normalizes both texts and sends them with the premium flag to
 * the REST API. It then stores a local record built from the server reply, and checkQuestion
 * fetches similar questions. Both run the network call on the IO scheduler and deliver success or
 * a logged, converted error on the main thread. The forbidden-word checks are synchronous and use
 * the language given at construction.
 */
package com.brasavex.whatworse.presentation.addQuestion;

import android.content.Context;

import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.ErrorInfo;
import com.brasavex.whatworse.domain.ForbiddenWords;
import com.brasavex.whatworse.domain.database.DatabaseUserQuestionManager;
import com.brasavex.whatworse.domain.rest.RestApi;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.brasavex.whatworse.util.Utils;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

class AddQuestionPresenter {

    private AppSharedPreferences appSharedPreferences;
    private DatabaseUserQuestionManager userAddedQuestionManager;
    private AddQuestionView view;
    /**
     * Taken once from the shared Retrofit singleton when the presenter is created.
     */
    private RestApi restApi = RetrofitRestApi.getInstance().getApi();
    private String lang;

    public AddQuestionPresenter(AddQuestionView view, String lang, Context context) {
        appSharedPreferences = new AppSharedPreferences(context);
        this.lang = lang;
        this.view = view;
        userAddedQuestionManager = new DatabaseUserQuestionManager(context);
    }

    /**
     * The language argument is sent to the server and is separate from the lang field used by the
     * word filters.
     */
    public void addNewQuestion(String first, String second, String language) {

        String textFirst = prepareText(first);
        String textSecond = prepareText(second);

        boolean isPremium = appSharedPreferences.isPremiumEnabled();
        // The test uses the raw arguments; if either is empty, nothing is sent and the view gets
        // no callback.
        if(!first.isEmpty() && !second.isEmpty()) {
            // The local record keeps the normalized texts but takes the hash and date from the
            // server response.
            restApi.addQuestion(textFirst, textSecond, language, isPremium)
                    .map(q -> new UserAddedQuestion(textFirst, textSecond, q.getHash(), q.getDate()))
                    .flatMapCompletable(question -> Completable.fromAction(() -> userAddedQuestionManager.insertQuestion(question)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> view.onAddSuccess(), throwable -> {
                        // Errors from the request or the local insert arrive here and are logged
                        // under this method's tag; the view receives the message value that
                        // ErrorInfo produces.
                        ErrorInfo error = new ErrorInfo(throwable);
                        error.log("addNewQuestion");
                        view.onAddFailure(error.getMessage());
                    });
        }
    }

    private String prepareText(String text) {
        // Trims the text, runs it through Utils.removeMultipleSpaces, then capitalizes it.
        return capitalizeFirstLetter(Utils.removeMultipleSpaces(text.trim()));
    }

    private String capitalizeFirstLetter(String value) {
        // An empty string comes back unchanged, so substring is never called on it; "abc" becomes
        // "Abc", and toUpperCase follows the device's default locale.
        return value.length() > 0
                ? value.substring(0, 1).toUpperCase() + value.substring(1)
                : value;
    }

    /**
     * Allowed means ForbiddenWords does not flag the text for this presenter's lang.
     */
    public boolean isAllowed(String text) {
        return !ForbiddenWords.isForbidden(text, lang);
    }

    public boolean hasCommonSentences(String text) {
        return ForbiddenWords.hasCommonSentences(text, lang);
    }

    public void checkQuestion(String text, String language) {
        // The matches go to onCheckSuccess on the main thread.
        restApi.getSimilarQuestions(language, text)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> view.onCheckSuccess(list), throwable -> {
                    ErrorInfo error = new ErrorInfo(throwable);
                    error.log("checkQuestion");
                    view.onCheckFailure(error.getMessage());
                });
    }
}
