/*
 * Stores a question the user submitted as a database row keyed by its hash. The row holds the
 * texts, the date, an accepted code, the user's own answer and the counts for both options.
 * DatabaseUserQuestionManager queries and updates rows through the COLUMN_ constants, which equal
 * the field names that ORMLite uses as column names. compareTo groups questions by accepted code,
 * while equals and hashCode look only at the hash.
 */
package com.brasavex.whatworse.model;

import com.brasavex.whatworse.domain.database.QuestionHashable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable
public class UserAddedQuestion implements QuestionHashable, Comparable<UserAddedQuestion> {
    public static final String COLUMN_USER_ANSWER = "userAnswer";
    public static final String COLUMN_ANSWER_FIRST = "answerFirst";
    public static final String COLUMN_ANSWER_SECOND = "answerSecond";
    public static final String COLUMN_ACCEPTED = "accepted";
    public static final String COLUMN_HASH = "hash";
    @DatabaseField
    boolean added;
    @DatabaseField
    private String textFirst;
    @DatabaseField
    private String textSecond;
    @DatabaseField
    private Date addDate;
    /**
     * The default 0 equals WAITING, so new rows count as waiting until accepted is changed.
     */
    @DatabaseField(defaultValue = "0")
    private int accepted;
    /**
     * Holds a UserAnswer code; resetAnswers sets it back to NONE (0).
     */
    @DatabaseField(defaultValue = "0")
    private int userAnswer;
    @DatabaseField(defaultValue = "0")
    private int answerFirst;
    @DatabaseField(defaultValue = "0")
    private int answerSecond;
    @DatabaseField(id = true)
    private String hash;

    public UserAddedQuestion() {
    }

    /**
     * accepted, userAnswer and both counts stay 0, so the question starts as WAITING with no
     * answers.
     */
    public UserAddedQuestion(String textFirst, String textSecond, String hash, Date addDate) {
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.hash = hash;
        this.addDate = addDate;
    }

    @Override
    public String getHash() {
        return hash;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getAccepted() {
        return accepted;
    }

    public void setAccepted(int accepted) {
        this.accepted = accepted;
    }

    public String getTextFirst() {
        return textFirst;
    }

    public String getTextSecond() {
        return textSecond;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserAddedQuestion that = (UserAddedQuestion) o;
        // A null hash makes equals and hashCode throw NullPointerException.
        return hash.equals(that.hash);
    }

    @Override
    public String toString() {
        return "UserAddedQuestion{" +
                "textFirst='" + textFirst + '\'' +
                ", textSecond='" + textSecond + '\'' +
                ", added=" + added +
                ", addDate=" + addDate +
                ", accepted=" + accepted +
                ", userAnswer=" + userAnswer +
                ", answerFirst=" + answerFirst +
                ", answerSecond=" + answerSecond +
                ", hash='" + hash + '\'' +
                '}';
    }

    @Override
    public int hashCode() {
        return hash.hashCode();
    }

    /**
     * Orders ACCEPTED (1) before WAITING (0) before NOT_ACCEPTED (-1), so sorting the codes -1, 1,
     * 0 gives 1, 0, -1. A result of 0 means only that both share a code, not the same hash, so it
     * does not agree with equals.
     */
    @Override
    public int compareTo(UserAddedQuestion o) {
        if ((this.getAccepted() == QuestionAccepted.ACCEPTED && o.getAccepted() != QuestionAccepted.ACCEPTED) ||
                (this.getAccepted() == QuestionAccepted.WAITING && o.getAccepted() == QuestionAccepted.NOT_ACCEPTED)) {
            return -1;
        } else if ((this.getAccepted() == QuestionAccepted.NOT_ACCEPTED && o.getAccepted() != QuestionAccepted.NOT_ACCEPTED) ||
                (this.getAccepted() == QuestionAccepted.WAITING && o.getAccepted() == QuestionAccepted.ACCEPTED))
            return 1;
        // Reached when both objects carry the same one of the three codes.
        return 0;
    }

    /**
     * Codes stored in accepted.
     */
    public static class QuestionAccepted {
        public static final int WAITING = 0;
        public static final int ACCEPTED = 1;
        public static final int NOT_ACCEPTED = -1;
    }
}
