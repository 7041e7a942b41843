/*
 * Maps JSON keys y, n and h onto two counts and a hash; these fields have no accessors here.
 */
package com.brasavex.whatworse.domain.rest.daos;

import com.google.gson.annotations.SerializedName;

public class QuestionAnswersDao {
    @SerializedName("y")
    private int answeredYes;
    @SerializedName("n")
    private int answeredNo;
    @SerializedName("h")
    private String hash;
}
