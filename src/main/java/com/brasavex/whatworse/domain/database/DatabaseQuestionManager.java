/*
 * Reads and updates Question rows through the shared helper's question DAO. Queries filter on the
 * answered, omitted, additional, favourite, index and hash columns. Some methods rethrow
 * SQLException while others log it and return 0, null or an empty list, so callers must handle
 * both styles. bulkInsertQuestions and resetAnswers run their loops inside a single ORMLite
 * transaction on the helper's connection source.
 */
package com.brasavex.whatworse.domain.database;

import android.content.Context;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.rest.daos.QuestionsListDao;
import com.brasavex.whatworse.model.Question;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DatabaseQuestionManager extends DatabaseManager {

    private static final String TAG = DatabaseQuestionManager.class.getName();

    public DatabaseQuestionManager(Context context){
        super(context);
    }

    public List<Question> getFavourites() throws SQLException{
        return dh.getQuestionDao().queryForEq(Question.COLUMN_FAVOURITE, true);
    }

    /**
     * createIfNotExists skips a question whose id is already stored, so re-inserting a batch
     * leaves existing rows and their answer state untouched.
     */
    private void insert(Question question) throws SQLException {
        dh.getQuestionDao().createIfNotExists(question);
    }

    /**
     * The passed object is changed before it is written, so the caller's instance shows the new
     * flag even if update throws.
     */
    public void setFavorite(Question question, boolean isFavourite) throws SQLException {
        question.setFavourite(isFavourite);
        dh.getQuestionDao().update(question);
    }

    public List<Question> getAnswered() throws SQLException {
        return dh.getQuestionDao().queryForEq(Question.COLUMN_ANSWERED, true);
    }

    /**
     * Counts rows with answered or omitted set. Example: 5 answered and 2 omitted, one of them in
     * both groups, gives 6.
     */
    public int getAnsweredCount() throws SQLException {
        final QueryBuilder<Question, Integer> queryBuilder = dh.getQuestionDao().queryBuilder();
        queryBuilder.setCountOf(true).where().eq(Question.COLUMN_ANSWERED, true).or().eq(Question.COLUMN_OMITTED, true);
        PreparedQuery<Question> preparedQuery = queryBuilder.prepare();
        return (int) dh.getQuestionDao().countOf(preparedQuery);
    }

    /**
     * Unlike getAnsweredCount, a query failure here is logged and reported as 0.
     */
    public int getOmittedCount() {
        final QueryBuilder<Question, Integer> queryBuilder = dh.getQuestionDao().queryBuilder();
        try {
            queryBuilder.setCountOf(true).where().eq(Question.COLUMN_OMITTED, true);
            PreparedQuery<Question> preparedQuery = queryBuilder.prepare();
            return (int) dh.getQuestionDao().countOf(preparedQuery);
        } catch (SQLException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getOmittedCount", e);
            return 0;
        }
    }

    /**
     * Picks one random question that is neither answered nor omitted; when includeAdditional is
     * false it must also not be additional. Returns null when nothing matches or the query fails.
     */
    public Question getUnansweredQuestion(boolean includeAdditional) {
        try {
            final QueryBuilder<Question, Integer> queryBuilder = dh.getQuestionDao().queryBuilder();
            if(includeAdditional) {
                // Ordering by SQLite's RANDOM() with limit 1 selects a single row at random.
                queryBuilder.limit(1L)
                        .orderByRaw("RANDOM()")
                        .where()
                        .eq(Question.COLUMN_ANSWERED, false)
                        .and().eq(Question.COLUMN_OMITTED, false);
            } else {
                queryBuilder.limit(1L)
                        .orderByRaw("RANDOM()")
                        .where()
                        .eq(Question.COLUMN_ANSWERED, false)
                        .and().eq(Question.COLUMN_OMITTED, false)
                        .and().eq(Question.COLUMN_ADDITIONAL, false);
            }
            final PreparedQuery<Question> prepare = queryBuilder.prepare();
            final List<Question> questions = dh.getQuestionDao().query(prepare);
            return questions.isEmpty() ? null : questions.get(0);
        } catch (SQLException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getUnansweredQuestion", e);
            return null;
        }
    }

    public void update(Question question) throws SQLException {
        dh.getQuestionDao().update(question);
    }

    /**
     * Uses the same filters as getUnansweredQuestion, so a count of 0 matches that method
     * returning null.
     */
    public int getUnansweredCount(boolean includeAdditional) {
        try {
            final QueryBuilder<Question, Integer> queryBuilder = dh.getQuestionDao().queryBuilder();
            if(includeAdditional) {
                queryBuilder.setCountOf(true)
                        .where()
                        .eq(Question.COLUMN_ANSWERED, false)
                        .and().eq(Question.COLUMN_OMITTED, false);
            } else {
                queryBuilder.setCountOf(true)
                        .where()
                        .eq(Question.COLUMN_ANSWERED, false)
                        .and().eq(Question.COLUMN_OMITTED, false)
                        .and().eq(Question.COLUMN_ADDITIONAL, false);
            }
            PreparedQuery<Question> preparedQuery = queryBuilder.prepare();
            return (int) dh.getQuestionDao().countOf(preparedQuery);
        } catch (SQLException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getUnansweredCount", e);
            return 0;
        }
    }

    /**
     * The row with the highest questionIndex, or null for an empty table or a failed query;
     * LoadingQuestions uses its index to choose where loading resumes.
     */
    public Question getLast() {
        try {
            final QueryBuilder<Question, Integer> queryBuilder = dh.getQuestionDao().queryBuilder();
            queryBuilder.limit(1L).orderBy(Question.COLUMN_INDEX, false);
            final PreparedQuery<Question> prepare = queryBuilder.prepare();
            final List<Question> questions = dh.getQuestionDao().query(prepare);
            return questions.isEmpty() ? null : questions.get(0);
        } catch (SQLException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getLast", e);
            return null;
        }
    }

    /**
     * Builds an IN clause on the hash column. Hashes with no stored question are simply absent
     * from the result, and a failure returns the empty list.
     */
    public List<Question> getFromHashList(List<String> questionHashList) {
        List<Question> questionList = new ArrayList<>();
        try {
            final Dao<Question, Integer> questionDao = dh.getQuestionDao();
            final QueryBuilder<Question, Integer> queryBuilder = questionDao.queryBuilder();
            queryBuilder.where().in(Question.COLUMN_HASH,  questionHashList);
            final PreparedQuery<Question> prepare = queryBuilder.prepare();
            questionList = questionDao.query(prepare);
        } catch (SQLException e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getFromHashList", e);
        }
        return questionList;
    }

    /**
     * All inserts share one transaction, so if any insert throws none are kept and the exception
     * reaches the caller. Returns its argument for chaining in a stream.
     */
    public QuestionsListDao bulkInsertQuestions(QuestionsListDao questionsListDao) throws SQLException {
        TransactionManager.callInTransaction(dh.getConnectionSource(), () -> {
            for (Question question : questionsListDao.getQuestions()) {
                insert(question);
            }
            return null;
        });
        return questionsListDao;
    }

    /**
     * Returns the callable's result; an exception rolls the transaction back and is rethrown.
     */
    public QuestionsListDao callInTransactionCallable(DatabaseTransactionCallable<QuestionsListDao> callable) throws Exception {
        return TransactionManager.callInTransaction(dh.getConnectionSource(), callable::doInTransaction);
    }

    /**
     * An exception from the callable is logged and swallowed here, so the transaction still
     * commits whatever was written before the failure.
     */
    public void callInTransaction(DatabaseTransactionCallable callable) throws Exception {
        TransactionManager.callInTransaction(dh.getConnectionSource(), () -> {
            try {
                callable.doInTransaction();
            }catch (Exception e){
                CrashlyticsHelper.logException(e);
            }
            return null;
        });
    }

    /**
     * Questions with either flag set; a failed query yields an empty list, leaving resetAnswers
     * nothing to change.
     */
    private List<Question> getAnsweredAndSkipped() {
        final Dao<Question, Integer> questionDao = dh.getQuestionDao();
        List<Question> questionList = new ArrayList<>();
        final QueryBuilder<Question, Integer> questionQueryBuilder = questionDao.queryBuilder();
        try {
            questionQueryBuilder.where().eq(Question.COLUMN_ANSWERED, true).or().eq(Question.COLUMN_OMITTED, true);
            final PreparedQuery<Question> preparedQuery = questionQueryBuilder.prepare();
            questionList = questionDao.query(preparedQuery);
        } catch (Exception e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getAnsweredAndSkipped", e);
        }
        return questionList;
    }

    /**
     * Clears answered, omitted, favourite and the user answer on every answered or skipped
     * question within one transaction. A favourite that is neither answered nor omitted is not
     * selected and keeps its flag.
     */
    public void resetAnswers() throws Exception {
        TransactionManager.callInTransaction(dh.getConnectionSource(), () -> {
            for(Question item : getAnsweredAndSkipped()){
                item.setAnswered(false);
                item.setOmitted(false);
                item.setFavourite(false);
                item.setUserAnswer(Question.UserAnswer.NONE);
                update(item);
            }
            return null;
        });
    }

    /**
     * When no row has this hash, get(0) throws IndexOutOfBoundsException, which is caught, so the
     * result is null.
     */
    public Question getQuestion(String hash) {
        final Dao<Question, Integer> questionDao = dh.getQuestionDao();
        try {
            return questionDao.queryForEq(Question.COLUMN_HASH, hash).get(0);
        } catch (Exception e) {
            CrashlyticsHelper.logException(e);
            LogHelper.e(DatabaseQuestionManager.class.getName(), "getQuestion", e);
            return null;
        }
    }

}
