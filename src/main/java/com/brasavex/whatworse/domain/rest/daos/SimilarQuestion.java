/*
 * One entry from getSimilarQuestions, carrying the two option texts under keys f and s.
 */
package com.brasavex.whatworse.domain.rest.daos;

import com.google.gson.annotations.SerializedName;

public class SimilarQuestion {
    @SerializedName("f")
    String textFirst;
    @SerializedName("s")
    String textSecond;

    public String getTextFirst() {
        return textFirst;
    }

    public String getTextSecond() {
        return textSecond;
    }
}
