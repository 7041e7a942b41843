/*
 * Reads and writes UserAddedQuestion rows through the DAO that dh supplies, using the dh field
 * inherited from DatabaseManager. Callers insert a question once. They then overwrite its two
 * counts and its accepted code by hash with updateAll, list rows by accepted code, or delete them.
 * resetAnswers clears the user answer on every answered row inside one transaction, so either all
 * of those rows are cleared or none are.
 */
package com.brasavex.whatworse.domain.database;

import android.content.Context;

import com.brasavex.whatworse.model.Question.UserAnswer;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;

import java.sql.SQLException;
import java.util.List;

public class DatabaseUserQuestionManager extends DatabaseManager {
    private static final String TAG = DatabaseUserQuestionManager.class.getName();

    public DatabaseUserQuestionManager(Context context) {
        super(context);
    }

    /**
     * The hash is the primary key, so inserting a second question with a hash that is already
     * stored fails with SQLException.
     */
    public void insertQuestion(UserAddedQuestion question) throws SQLException {
        dh.getUserAddedQuestionDao().create(question);
    }

    /**
     * Each question is written with its own statement and outside any transaction, so an exception
     * partway through leaves the earlier rows already updated. Only the two counts and the
     * accepted code are copied; stored text, date and user answer stay as they are.
     */
    public void updateAll(List<UserAddedQuestion> addedQuestions) throws SQLException {
        for (UserAddedQuestion question : addedQuestions)
            update(question.getHash(), question.getAnswerFirst(), question.getAnswerSecond(), question.getAccepted());
    }

    public List<UserAddedQuestion> getAll() throws SQLException {
        return dh.getUserAddedQuestionDao().queryForAll();
    }

    /**
     * Whole-row update matched on the primary key hash, so every persisted field is overwritten
     * with this object's values.
     */
    private void update(UserAddedQuestion questionAdded) throws SQLException {
        dh.getUserAddedQuestionDao().update(questionAdded);
    }

    /**
     * Writes just these three columns for the row whose hash matches. A hash with no stored row
     * changes nothing and raises no error.
     */
    private void update(String hash, int answerFirst, int answerSecond, int accepted) throws SQLException {
        UpdateBuilder<UserAddedQuestion, Integer> builder = dh.getUserAddedQuestionDao().updateBuilder();
        builder.updateColumnValue(UserAddedQuestion.COLUMN_ANSWER_FIRST, answerFirst);
        builder.updateColumnValue(UserAddedQuestion.COLUMN_ANSWER_SECOND, answerSecond);
        builder.updateColumnValue(UserAddedQuestion.COLUMN_ACCEPTED, accepted);
        builder.where().eq(UserAddedQuestion.COLUMN_HASH, hash);
        builder.update();
    }

    /*
    Возвращает q, которые приняты и находятся на рассмотрении
     */
    public List<UserAddedQuestion> getAcceptedAndWaiting() throws SQLException {
        Dao<UserAddedQuestion, Integer> dao = dh.getUserAddedQuestionDao();
        QueryBuilder<UserAddedQuestion, Integer> queryBuilder = dao.queryBuilder();
        // Matches codes 1 and 0. Because accepted defaults to 0, a freshly inserted question
        // counts as waiting and is returned here.
        queryBuilder.where()
                .eq(UserAddedQuestion.COLUMN_ACCEPTED, UserAddedQuestion.QuestionAccepted.ACCEPTED)
                .or()
                .eq(UserAddedQuestion.COLUMN_ACCEPTED, UserAddedQuestion.QuestionAccepted.WAITING);
        PreparedQuery<UserAddedQuestion> query = queryBuilder.prepare();

        return dao.query(query);
    }

    /**
     * Matches rows whose accepted code is -1 only.
     */
    public List<UserAddedQuestion> getNotAccepted() throws SQLException {
        return dh.getUserAddedQuestionDao().queryForEq(UserAddedQuestion.COLUMN_ACCEPTED, UserAddedQuestion.QuestionAccepted.NOT_ACCEPTED);
    }

    /**
     * The delete matches on the hash id. The same object is handed back so the caller can keep
     * using it after its row is gone.
     */
    public UserAddedQuestion remove(UserAddedQuestion question) throws SQLException {
        dh.getUserAddedQuestionDao().delete(question);
        return question;
    }


    /**
     * Returns rows whose user answer is FIRST (1) or SECOND (-1); rows left at NONE (0) are not
     * returned.
     */
    private List<UserAddedQuestion> getAnswered() throws Exception {
        Dao<UserAddedQuestion, Integer> dao = dh.getUserAddedQuestionDao();
        QueryBuilder<UserAddedQuestion, Integer> queryBuilder = dao.queryBuilder();
        //noinspection ConstantConditions
        queryBuilder.where().eq(UserAddedQuestion.COLUMN_USER_ANSWER, UserAnswer.SECOND).
                or().
                eq(UserAddedQuestion.COLUMN_USER_ANSWER, UserAnswer.FIRST);
        PreparedQuery<UserAddedQuestion> query = queryBuilder.prepare();

        return dao.query(query);
    }

    public void resetAnswers() throws Exception {
        // The read and the per-row updates run in one callable, so an exception from any update
        // rolls back the rows already cleared.
        TransactionManager.callInTransaction(dh.getConnectionSource(), () -> {
            for (UserAddedQuestion question : getAnswered()) {
                question.setUserAnswer(UserAnswer.NONE);
                update(question);
            }
            return null;
        });
    }
}
