/*
 * Loads the questions the user submitted, refreshes them from the server and the local question
 * store, saves them and hands them to a view. The online load reads accepted and waiting questions
 * locally and asks the REST API for their status by hash. It copies answer counts and acceptance
 * onto matching questions, fills in the user's own answers from saved questions and writes
 * everything back. It then merges in the not-accepted questions and sorts them. The offline load
 * just reads every stored question.
 */
package com.brasavex.whatworse.presentation.userQuestions;

import android.content.Context;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.database.DatabaseUserQuestionManager;
import com.brasavex.whatworse.domain.database.QuestionHashable;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.domain.rest.daos.UserQuestionStatus;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.model.UserAddedQuestion;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class UserQuestionsPresenter {

    private static final String TAG = UserQuestionsPresenter.class.getName();

    private UserQuestionsView view;
    private DatabaseQuestionManager questionManager;
    private DatabaseUserQuestionManager userQuestionManager;
    /**
     * True after the most recent load failed; each load resets it to false before it starts.
     */
    private boolean loadingError;
    /**
     * Holds only the latest load's subscription; starting a new load overwrites it without
     * disposing the earlier one.
     */
    private Disposable loadingDisposable;

    public UserQuestionsPresenter(UserQuestionsView view, Context context) {
        this.view = view;
        this.questionManager = new DatabaseQuestionManager(context);
        this.userQuestionManager = new DatabaseUserQuestionManager(context);
    }

    public void loadUserQuestions() {
        loadingError = false;
        view.showProgressBar();
        loadingDisposable = Flowable.fromCallable(() -> userQuestionManager.getAcceptedAndWaiting())
                .flatMap(questions -> RetrofitRestApi.getInstance().getApi().getUsersQuestions(questionListToHashString(questions))
                        .map(result -> {
                            // The list is new, but it holds the same question objects, so the
                            // setters below also change the questions read from the database.
                            // Questions past the first 100 get no status, because their hashes
                            // were not sent.
                            List<UserAddedQuestion> userQuestions = new ArrayList<>(questions);
                            for (UserAddedQuestion question : userQuestions) {
                                        for (UserQuestionStatus status : result) {
                                            // The first status with a matching hash wins; a
                                            // question with no matching status keeps its stored
                                            // counts and acceptance.
                                            if (question.getHash().equals(status.getHash())) {
                                                question.setAnswerFirst(status.getAnsweredFirst());
                                                question.setAnswerSecond(status.getAnsweredSecond());
                                                question.setAccepted(status.getAccepted());
                                                break;
                                            }
                                        }
                            }
                            return userQuestions;
                        }))
                .flatMap(userQuestions -> checkUserAnswers(userQuestions))
                .flatMap(userQuestions -> Flowable.fromCallable(() -> {
                    // Saves the merged counts, acceptance and user answers before the list is
                    // combined with the not-accepted questions.
                    userQuestionManager.updateAll(userQuestions);
                    return userQuestions;
                }))
                .zipWith(Flowable.fromCallable(() -> userQuestionManager.getNotAccepted()),
                        (acceptedQuestions, notAcceptedQuestions) -> {
                            // Not-accepted entries go in first, and HashSet.addAll keeps an
                            // element that is already present, so when UserAddedQuestion's equals
                            // treats two entries as the same, the not-accepted copy stays.
                            Set<UserAddedQuestion> awaitingQuestions = new HashSet<>(notAcceptedQuestions);
                            awaitingQuestions.addAll(acceptedQuestions);
                            return awaitingQuestions;
                        })
                .map(awaitingQuestions -> {
                    ArrayList<UserAddedQuestion> sortedOutput = new ArrayList<>(awaitingQuestions);
                    // The order comes from UserAddedQuestion's natural ordering.
                    Collections.sort(sortedOutput);
                    return sortedOutput;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        output -> view.onLoadQuestionsCompleted(output),
                        e -> {
                            loadingError = true;
                            view.onLoadQuestionsFailed(e);
                        });
    }

    public void loadUserQuestionsOffline() {
        loadingError = false;
        view.showProgressBar();
        // Reads every stored question in the order the store returns them, with no server status,
        // answer check or sorting.
        loadingDisposable = Observable.fromCallable(() -> userQuestionManager.getAll())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        output -> view.onLoadQuestionsCompleted(output),
                        e -> {
                            loadingError = true;
                            view.onLoadQuestionsFailed(e);
                        });
    }

    /**
     * Stops a load still running, so it no longer calls the view.
     */
    public void unsubscribe() {
        if (loadingDisposable != null) loadingDisposable.dispose();
    }

    // Joins the hashes of at most the first 100 questions with commas
    private String questionListToHashString(List<? extends QuestionHashable> list) {
        StringBuilder output = new StringBuilder();
        long range = list.size() > 100 ? 100 : list.size();
        for (int i = 0; i < range; i++) {
            output.append(list.get(i).getHash());
            // A comma goes only between items: hashes a, b and c give "a,b,c", with no trailing
            // comma.
            if (i < (range - 1)) {
                output.append(",");
            }
        }
        return output.toString();
    }

    /**
     * Collects hashes only of questions the user has not answered yet (NONE), so checkUserAnswers
     * looks up just those.
     */
    private List<String> mapQuestionsToHashList(List<UserAddedQuestion> list) {
        List<String> hashList = new ArrayList<>();
        for (UserAddedQuestion question : list) {
            if (question.getUserAnswer() == Question.UserAnswer.NONE) {
                hashList.add(question.getHash());
            }
        }
        return hashList;
    }

    /**
     * Runs when subscribed and changes the given questions in place, copying the user's answer
     * from each saved question with the same hash; questions with no saved match keep NONE.
     */
    private Flowable<List<UserAddedQuestion>> checkUserAnswers(final List<UserAddedQuestion> questions) {
        return Flowable.fromCallable(() -> {
            List<Question> savedQuestions = questionManager.getFromHashList(mapQuestionsToHashList(questions));
            for (Question savedQuestion : savedQuestions) {
                for (UserAddedQuestion question : questions) {
                    if (question.getHash().equals(savedQuestion.getHash())) {
                        question.setUserAnswer(savedQuestion.getUserAnswer());
                        break;
                    }
                }
            }
            return questions;
        });
    }

    public boolean isError() {
        return loadingError;
    }

    /**
     * Runs on the io scheduler and reports on the main thread; its subscription is not kept, so
     * unsubscribe does not stop it. On success, the value returned by the removal goes to the
     * view.
     */
    public void remove(final UserAddedQuestion question) {
        Flowable.fromCallable(() -> {
            return userQuestionManager.remove(question);
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(output -> view.onQuestionRemovedSuccess(output),
                error -> {
                    // Failures go to Crashlytics and the debug log before the view is told.
                    CrashlyticsHelper.logException(error);
                    LogHelper.d(TAG, "Removing question", error);
                    view.onQuestionRemovedFailure();
                });
    }

}
