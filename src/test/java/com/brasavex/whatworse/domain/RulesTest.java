/*
 * Checks rules that run without any activity: ForbiddenWords' word and phrase filters per
 * language, ErrorInfo's choice of message resource for a throwable, and the order that
 * UserAddedQuestion's compareTo gives by accepted status. The sorting helpers build questions that
 * differ only in status, sort them with Collections.sort and read the statuses back, so the
 * assertions compare plain lists of integers.
 */
package com.brasavex.whatworse.domain;

import android.database.SQLException;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.model.UserAddedQuestion;

import org.junit.Test;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeoutException;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that need no screen. */
public class RulesTest {

    @Test
    public void forbiddenWordsMatchWholeWordsAfterNormalisingPerLanguage() {
        // Case and punctuation are dropped before matching, so a word followed by "!" or joined by
        // dots and a hyphen still matches. A forbidden word inside a longer word, as in "assist",
        // does not. Each language has its own list: the English word does not match under "pl" or
        // "de", and text made only of punctuation matches nothing.
        assertTrue(ForbiddenWords.isForbidden("Kick my ASS!", "en"));
        assertTrue(ForbiddenWords.isForbidden("what...the-HELL?", "en"));
        assertFalse(ForbiddenWords.isForbidden("assist a class", "en"));
        assertTrue(ForbiddenWords.isForbidden("Jakie GÓWNO", "pl"));
        assertTrue(ForbiddenWords.isForbidden("Ruchać, teraz", "pl"));
        assertFalse(ForbiddenWords.isForbidden("Kick my ass", "pl"));
        assertFalse(ForbiddenWords.isForbidden("Kick my ass", "de"));
        assertFalse(ForbiddenWords.isForbidden("?!", "en"));
    }

    @Test
    public void commonSentencesMatchAsSubstringsInEnglishOnly() {
        // Phrases match inside longer text after case and repeated spaces are normalised. "play
        // soccer" alone fails while "play soccer now" passes, so a listed phrase must appear
        // whole. Only English is checked: the same phrase under "pl" is not a match.
        assertTrue(ForbiddenWords.hasCommonSentences("Do you LIKE  pizza?", "en"));
        assertTrue(ForbiddenWords.hasCommonSentences("being bored", "en"));
        assertFalse(ForbiddenWords.hasCommonSentences("play soccer", "en"));
        assertTrue(ForbiddenWords.hasCommonSentences("play soccer now", "en"));
        assertFalse(ForbiddenWords.hasCommonSentences("like pizza", "pl"));
    }

    private static int message(Throwable throwable) {
        return new ErrorInfo(throwable).getMessage();
    }

    @Test
    public void eachErrorKindHasItsMessage() {
        // An HTTP 500 with an empty body counts as a connection problem, just like an unknown
        // host.
        HttpException http = new HttpException(Response.error(500, ResponseBody.create(null, "")));
        assertEquals(R.string.error_check_internet_and_try_again, message(new UnknownHostException()));
        assertEquals(R.string.error_check_internet_and_try_again, message(http));
        // Only android.database.SQLException maps to the database message; java.sql.SQLException
        // falls through to the unexpected one.
        assertEquals(R.string.error_database_exception, message(new SQLException()));
        assertEquals(R.string.error_timeout, message(new TimeoutException()));
        assertEquals(R.string.error_timeout, message(new SocketTimeoutException()));
        // The cause is not examined: a timeout wrapped in a RuntimeException gets the unexpected
        // message.
        assertEquals(R.string.error_unexpected, message(new RuntimeException(new SocketTimeoutException())));
        assertEquals(R.string.error_unexpected, message(new java.sql.SQLException()));
    }

    private static UserAddedQuestion withStatus(int accepted) {
        // Each question gets its own hash built from its status, so the accepted value is the only
        // thing that differs between them.
        UserAddedQuestion question = new UserAddedQuestion("A", "B", "h" + accepted, null);
        question.setAccepted(accepted);
        return question;
    }

    private static List<Integer> sortedStatuses(Integer... statuses) {
        List<UserAddedQuestion> questions = new ArrayList<>();
        for (int status : statuses) questions.add(withStatus(status));
        Collections.sort(questions);
        List<Integer> sorted = new ArrayList<>();
        for (UserAddedQuestion question : questions) sorted.add(question.getAccepted());
        return sorted;
    }

    @Test
    public void yourQuestionsSortAcceptedThenWaitingThenRejected() {
        assertEquals(Arrays.asList(1, 0, -1), sortedStatuses(-1, 1, 0));
        assertEquals(Arrays.asList(1, 0, -1), sortedStatuses(0, -1, 1));
        assertEquals(Arrays.asList(1, 0, -1), sortedStatuses(0, 1, -1));
        // compareTo orders by status, descending: 0 against 1 gives 1. So accepted (1) sorts
        // before waiting (0), and rejected (-1) comes last, whatever the input order.
        assertEquals(1, withStatus(0).compareTo(withStatus(1)));
        assertEquals(-1, withStatus(1).compareTo(withStatus(0)));
    }
}
