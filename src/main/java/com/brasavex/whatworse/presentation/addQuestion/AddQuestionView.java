/*
 * Callbacks through which AddQuestionPresenter reports the results of adding and checking
 * questions.
 */
package com.brasavex.whatworse.presentation.addQuestion;

import com.brasavex.whatworse.domain.rest.daos.SimilarQuestion;

import java.util.List;

interface AddQuestionView {
    void onAddSuccess();
    void onCheckSuccess(List<SimilarQuestion> questions);
    void onAddFailure(int message);
    void onCheckFailure(int message);
}
