/*
 * Callbacks a presenter uses to drive the questions screen: showing progress, delivering the
 * loaded list or the load error, and reporting removal results.
 */
package com.brasavex.whatworse.presentation.userQuestions;

import com.brasavex.whatworse.model.UserAddedQuestion;

import java.util.List;

interface UserQuestionsView {

    void showProgressBar();

    void hideProgressBar();

    void onLoadQuestionsFailed(Throwable error);

    void onLoadQuestionsCompleted(List<UserAddedQuestion> questionList);

    void onQuestionRemovedSuccess(UserAddedQuestion question);

    void onQuestionRemovedFailure();
}
