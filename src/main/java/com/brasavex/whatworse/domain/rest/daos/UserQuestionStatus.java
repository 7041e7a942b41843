/*
 * One entry from getUsersQuestions: h is the question hash, v an accepted code, and f and s the
 * counts for the first and second option.
 */
package com.brasavex.whatworse.domain.rest.daos;

import com.brasavex.whatworse.domain.database.QuestionHashable;
import com.google.gson.annotations.SerializedName;

public class UserQuestionStatus implements QuestionHashable {
    @SerializedName("h")
    String hash;
    @SerializedName("v")
    int accepted;
    @SerializedName("f")
    int answeredFirst;
    @SerializedName("s")
    int answeredSecond;

    @Override
    public String getHash() {
        return hash;
    }

    public int getAccepted() {
        return accepted;
    }

    /**
     * Prints only the hash and the accepted code; the two counts are left out.
     */
    @Override
    public String toString() {
        return "UserQuestionStatus{" +
                "hash='" + hash + '\'' +
                ", accepted=" + accepted +
                '}';
    }

    public int getAnsweredFirst() {
        return answeredFirst;
    }

    public int getAnsweredSecond() {
        return answeredSecond;
    }
}
