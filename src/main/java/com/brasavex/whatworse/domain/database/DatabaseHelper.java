/*
 * Owns the SQLite database file and hands out cached ORMLite DAOs for questions, user-added
 * questions and buffered answers. getHelper keeps one process-wide instance, so every
 * DatabaseManager subclass shares it. onCreate creates the three tables, and onUpgrade patches the
 * schema before re-running onCreate. Each DAO getter builds its DAO on first use and caches it; a
 * lookup failure is logged and yields null.
 */
package com.brasavex.whatworse.domain.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.model.AnswerBuffer;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getName();
	private static final String DATABASE_NAME = "what_worse_database.db";
	/**
	 * Raising this makes the open helper call onUpgrade with the stored version as oldVersion.
	 */
	private static final int DATABASE_VERSION = 3;
	private static DatabaseHelper helper = null;

	private Dao<Question, Integer> questionDao = null;
    private Dao<UserAddedQuestion, Integer> userAddedQuestionDao = null;
    private Dao<AnswerBuffer, Integer> answerBufferDao = null;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Synchronized lazy singleton: the first caller's context builds the helper and contexts
	 * passed later are ignored.
	 */
	public static synchronized DatabaseHelper getHelper(Context context) {
		if (helper == null) {
			helper = new DatabaseHelper(context);
		}
		return helper;
	}
	
	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		try {
            LogHelper.i(DatabaseHelper.class.getName(), "onCreate");

			// IfNotExists lets onUpgrade call this again without failing on tables that already
			// exist.
			TableUtils.createTableIfNotExists(connectionSource, Question.class);
            TableUtils.createTableIfNotExists(connectionSource, UserAddedQuestion.class);
            TableUtils.createTableIfNotExists(connectionSource, AnswerBuffer.class);
		} catch (SQLException e) {
            CrashlyticsHelper.logException(e);
			LogHelper.e(DatabaseHelper.class.getName(), "Can't create database", e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
            LogHelper.i(DatabaseHelper.class.getName(), "onUpgrade");
            // Only a version 2 database gets the questionIndex column and its index; existing rows
            // receive the default 0.
            if(oldVersion == 2) {
                getQuestionDao().executeRaw("ALTER TABLE 'Question' ADD COLUMN questionIndex INT DEFAULT 0;");
                getQuestionDao().executeRaw("CREATE INDEX question_index_idx ON Question(questionIndex);");
            }
			// Creates any table missing from the old schema while keeping existing tables and
			// their data.
			onCreate(database, connectionSource);
		} catch (Exception e) {
            // Errors are logged rather than rethrown, so opening the database carries on.
            CrashlyticsHelper.logException(e);
			LogHelper.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
		}
	}

    Dao<AnswerBuffer, Integer> getAnswerBufferDao() {
        if (null == answerBufferDao) {
            answerBufferDao = getDaoOrNull(AnswerBuffer.class);
        }
        return answerBufferDao;
    }

	Dao<Question, Integer> getQuestionDao() {
		if (null == questionDao) {
			questionDao = getDaoOrNull(Question.class);
		}
		return questionDao;
	}

    Dao<UserAddedQuestion, Integer> getUserAddedQuestionDao() {
        if (null == userAddedQuestionDao) {
            userAddedQuestionDao = getDaoOrNull(UserAddedQuestion.class);
        }
        return userAddedQuestionDao;
    }

	@SuppressWarnings("unchecked")
	private <D extends Dao<T, ?>, T> D getDaoOrNull(Class<T> clazz) {
		try {
			return (D) getDao(clazz);
		} catch (SQLException e) {
            CrashlyticsHelper.logException(TAG, e);
			LogHelper.e(DatabaseHelper.class.getName(), "Getting Dao failed", e);
			return null;
		}
	}
	
	@Override
	public void close() {
		super.close();
        questionDao = null;
        userAddedQuestionDao = null;
	}
}
