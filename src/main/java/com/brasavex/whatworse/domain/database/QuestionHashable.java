/*
 * Lets model and network types expose the string hash that identifies a question.
 */
package com.brasavex.whatworse.domain.database;

public interface QuestionHashable {
    String getHash();
}
