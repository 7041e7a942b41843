/*
 * Response of addQuestion: key h gives the new question's hash and key d its date, which the
 * configured Gson parses.
 */
package com.brasavex.whatworse.domain.rest.daos;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AddedQuestionDao {
    @SerializedName("d")
    Date date;
    @SerializedName("h")
    String hash;

    public String getHash() {
        return hash;
    }

    public Date getDate() {
        return date;
    }
}
