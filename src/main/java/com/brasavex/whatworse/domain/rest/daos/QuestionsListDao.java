/*
 * Response of getQuestions: q holds a list of questions and c a total count. Without c the count
 * is 0, and without q the list is null.
 */
package com.brasavex.whatworse.domain.rest.daos;

import com.brasavex.whatworse.model.Question;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionsListDao {
    @SerializedName("q")
    private List<Question> questions;
    @SerializedName("c")
    private int allQuestionsCount;

    public List<Question> getQuestions() {
        return questions;
    }

    public int getAllQuestionsCount() {
        return allQuestionsCount;
    }
}
