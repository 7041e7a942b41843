/*
 * Work for DatabaseQuestionManager to run inside a transaction, returning a result of type T.
 */
package com.brasavex.whatworse.domain.database;

public interface DatabaseTransactionCallable<T> {
    T doInTransaction() throws Exception;
}
