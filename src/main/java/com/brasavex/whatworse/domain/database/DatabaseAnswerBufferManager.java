/*
 * Stores, lists and deletes AnswerBuffer rows, each pairing a question hash with an answer value,
 * through the shared helper's DAO; SQL failures propagate to the caller.
 */
package com.brasavex.whatworse.domain.database;

import android.content.Context;

import com.brasavex.whatworse.model.AnswerBuffer;

import java.sql.SQLException;
import java.util.List;

public class DatabaseAnswerBufferManager extends DatabaseManager {

    private static final String TAG = DatabaseAnswerBufferManager.class.getName();


    public DatabaseAnswerBufferManager(Context context){
        super(context);
    }

    public List<AnswerBuffer> getBuffer() throws SQLException {
        return dh.getAnswerBufferDao().queryForAll();
    }

    public void insert(String questionHash, int answer) throws SQLException{
        final AnswerBuffer answerBuffer = new AnswerBuffer(questionHash, answer);
        dh.getAnswerBufferDao().create(answerBuffer);
    }

    /**
     * ORMLite deletes the given rows by their ids, so pass objects read back from getBuffer.
     */
    public void delete(List<AnswerBuffer> answerBuffer) throws SQLException{
        dh.getAnswerBufferDao().delete(answerBuffer);
    }
}
