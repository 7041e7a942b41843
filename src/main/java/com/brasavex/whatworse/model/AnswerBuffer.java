/*
 * One answer, kept in its own database table and also sent as JSON by RestApi.answer, with its
 * hash and answer under the keys hash and answer.
 */
package com.brasavex.whatworse.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class AnswerBuffer {
    @Expose
    @SerializedName("hash")
    @DatabaseField
    String questionHash;
    @Expose
    @SerializedName("answer")
    @DatabaseField(defaultValue = "0")
    int userAnswer;
    /**
     * The key is generated, so several rows may hold the same question hash.
     */
    @DatabaseField(generatedId = true)
    long id;

    public AnswerBuffer() {
    }

    public AnswerBuffer(String hash, int answer) {
        this.questionHash = hash;
        this.userAnswer = answer;
    }
}
