/*
 * Stores a question from the server as a database row keyed by its hash, with indexes on addDate
 * and on the index column. The deserializer fills the texts, counts, date, additional flag and
 * index, while favourite, answered, omitted and userAnswer hold local state. Equality and hashing
 * use only the hash, so two objects with the same hash are equal even when their other fields
 * differ.
 */
package com.brasavex.whatworse.model;

import com.brasavex.whatworse.domain.database.QuestionHashable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class Question implements QuestionHashable {
    public static final String TABLE_NAME = "Question";
    /**
     * The index field gets its column name explicitly. The other COLUMN_ constants equal their
     * field names, which ORMLite uses as column names by default.
     */
    public static final String COLUMN_INDEX = "questionIndex";
    public static final String INDEX_QUESTION_INDEX = "question_index_idx";
    public static final String COLUMN_HASH = "hash";
    public static final String COLUMN_ANSWERED = "answered";
    public static final String COLUMN_OMITTED = "omitted";
    public static final String COLUMN_FAVOURITE = "favourite";
    public static final String COLUMN_ADDITIONAL = "additional";
    private static final String INDEX_ADD_DATE = "question_date_idx";

    /**
     * Option texts, filled from JSON keys f and s.
     */
    @DatabaseField
    private String textFirst;
    @DatabaseField
    private String textSecond;
    /**
     * id = true makes the hash the primary key, and ORMLite uses it to match rows on update and
     * delete.
     */
    @DatabaseField(id = true)
    private String hash;
    @DatabaseField(index = true, indexName = INDEX_ADD_DATE)
    private Date addDate;
    /**
     * Counts for each option, filled from JSON keys o and t.
     */
    @DatabaseField
    private int answerFirst;
    @DatabaseField
    private int answerSecond;
    @DatabaseField
    private boolean answered;
    @DatabaseField
    private boolean omitted;
    @DatabaseField
    private boolean favourite;
    @DatabaseField
    private boolean additional;
    /**
     * The default 0 equals UserAnswer.NONE.
     */
    @DatabaseField(defaultValue = "0")
    private int userAnswer;
    @DatabaseField(columnName = COLUMN_INDEX, index = true, indexName = INDEX_QUESTION_INDEX)
    private int index;

    @Override
    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setAddDate(Date addDate) {
        this.addDate = addDate;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getTextFirst() {
        return textFirst;
    }

    public void setTextFirst(String textFirst) {
        this.textFirst = textFirst;
    }

    public String getTextSecond() {
        return textSecond;
    }

    public void setTextSecond(String textSecond) {
        this.textSecond = textSecond;
    }

    public int getAnswerFirst() {
        return answerFirst;
    }

    public void setAnswerFirst(int answerFirst) {
        this.answerFirst = answerFirst;
    }

    public int getAnswerSecond() {
        return answerSecond;
    }

    public void setAnswerSecond(int answerSecond) {
        this.answerSecond = answerSecond;
    }

    public void setAnswered(boolean answered) {
        this.answered = answered;
    }

    public void setOmitted(boolean omitted) {
        this.omitted = omitted;
    }

    public void setAdditional(boolean additional) {
        this.additional = additional;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Changes only this object's field; for example, a count of 4 becomes 5.
     */
    public void addAnswerFirst() {
        answerFirst++;
    }

    public void addAnswerSecond() {
        answerSecond++;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Question question = (Question) o;
        // hash must be non-null; a null hash makes equals and hashCode throw NullPointerException.
        return hash.equals(question.hash);
    }

    @Override
    public int hashCode() {
        return hash.hashCode();
    }

    @Override
    public String toString() {
        return "Question{" +
                "textFirst='" + textFirst + '\'' +
                ", textSecond='" + textSecond + '\'' +
                ", hash='" + hash + '\'' +
                ", addDate=" + addDate +
                ", answerFirst=" + answerFirst +
                ", answerSecond=" + answerSecond +
                ", answered=" + answered +
                ", omitted=" + omitted +
                ", favourite=" + favourite +
                ", additional=" + additional +
                ", userAnswer=" + userAnswer +
                '}';
    }

    /**
     * Codes for userAnswer: 1 for the first option, -1 for the second, 0 for none.
     */
    public static class UserAnswer {
        public static final int FIRST = 1;
        public static final int SECOND = -1;
        public static final int NONE = 0;
    }
}
