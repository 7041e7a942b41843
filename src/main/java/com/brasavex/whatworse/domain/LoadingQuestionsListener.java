/*
 * Callbacks for a question load: success with the total question count, or failure.
 */
package com.brasavex.whatworse.domain;

public interface LoadingQuestionsListener {
    void onLoadingQuestionsComplete(int applicationQuestionsCount);
    void onLoadingQuestionsError();
}
