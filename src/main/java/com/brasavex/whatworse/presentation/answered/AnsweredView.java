/*
 * Callbacks through which the presenter delivers answered questions or a failure.
 */
package com.brasavex.whatworse.presentation.answered;

import com.brasavex.whatworse.model.Question;

import java.util.List;

interface AnsweredView {
    void onAnsweredLoaded(List<Question> questions);
    void onError();
}
