/*
 * Drives the play screen over the questions loaded in setup and checks three things: what it
 * stores in the local question database, what it shows, and what it sends to the test server. The
 * field play always points at the screen opened last, and the helpers read its texts and click
 * with a one-second advance of the main looper. Several tests mark every question answered to push
 * the screen onto its joke page. There they check downloading more questions, ending the game, and
 * retrying after a failed download. The last two tests cover the local buffer of answers that is
 * uploaded to the server, including while the server is down.
 */
package com.brasavex.whatworse.presentation;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.database.DatabaseAnswerBufferManager;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.getAdditional.GetAdditionalActivity;
import com.brasavex.whatworse.presentation.play.PlayActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlayTest extends AppTestCase {

    private DatabaseQuestionManager questions;
    private PlayActivity play;

    @Before
    public void loadTheBundledQuestions() {
        answerConsents(1, 1, 7);
        questions = new DatabaseQuestionManager(app);
        loadBundledQuestions();
    }

    private PlayActivity open(Intent intent) {
        // Keeps the new screen in play, so that text, shown and click act on it; a null intent
        // opens the normal game.
        play = Robolectric.buildActivity(PlayActivity.class, intent).setup().get();
        return play;
    }

    private String text(int id) {
        return ((TextView) play.findViewById(id)).getText().toString();
    }

    private Question shown() {
        // Reads the current question back from the database by its hash, so its fields reflect
        // what the screen saved rather than the object the screen holds; an empty result fails the
        // test.
        for (Question question : questions.getFromHashList(java.util.Collections.singletonList(play.getQuestion().getHash()))) {
            return question;
        }
        throw new AssertionError();
    }

    private void click(int id) {
        play.findViewById(id).performClick();
        // Advancing the main looper by one second lets delayed UI work started by the click run
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void answeringStoresTheAnswerShowsThePercentagesAndATapGoesOn() {
        open(null);
        Question question = shown();
        assertEquals(question.getTextFirst(), text(R.id.tvTextFirst));
        assertEquals("Questions left: 24", text(R.id.tvQuestionsLeft));
        // The expected count is taken before the click, since answering the first side should
        // raise the stored count by one.
        int first = question.getAnswerFirst() + 1;
        click(R.id.tvTextFirst);

        Question stored = shown();
        assertEquals(Question.UserAnswer.FIRST, stored.getUserAnswer());
        assertEquals(first, stored.getAnswerFirst());
        // Integer division on the stored counts: for example, 2 and 1 give 200 / 3 = 66 for the
        // first side, and the second side gets the rest, 34, so the two always sum to 100.
        int percent = first * 100 / (first + stored.getAnswerSecond());
        assertEquals(percent + "%", text(R.id.tvPercentFirst));
        assertEquals((100 - percent) + "%", text(R.id.tvPercentSecond));
        assertEquals(View.VISIBLE, play.findViewById(R.id.bFavourite).getVisibility());

        // A tap on the continue area brings a different question at level 2 of 10 and leaves one
        // question fewer unanswered, additional ones included.
        click(R.id.vContinue);
        assertNotEquals(question.getHash(), play.getQuestion().getHash());
        assertEquals(play.getQuestion().getTextFirst(), text(R.id.tvTextFirst));
        assertEquals("2 / 10", text(R.id.tvCurrentLevel));
        assertEquals(23, questions.getUnansweredCount(true));
    }

    @Test
    public void aRoundOfTenLevelsEndsWithAJoke() {
        open(null);
        // Ten answer-and-continue rounds finish the round of ten levels and bring up the joke
        // fragment.
        for (int level = 1; level <= 10; level++) {
            click(R.id.tvTextSecond);
            click(R.id.vContinue);
        }
        assertTrue(play.getSupportFragmentManager().findFragmentById(R.id.fJokeFragment).isVisible());
        assertEquals(View.VISIBLE, play.findViewById(R.id.bJokeContinue).getVisibility());
        click(R.id.bJokeContinue);
        assertTrue(play.getSupportFragmentManager().findFragmentById(R.id.fGameFragment).isVisible());
        // Continuing from the joke starts again at level 1; the 24 questions left at the start,
        // less the 10 answered, give the 14 checked here.
        assertEquals("1 / 10", text(R.id.tvCurrentLevel));
        assertEquals(14, questions.getUnansweredCount(true));
    }

    @Test
    public void skipFavouriteAndShare() {
        open(null);
        Question skipped = play.getQuestion();
        // Skipping counts the question as omitted, moves on to another one and lowers the left
        // count from 24 to 23.
        click(R.id.bSkip);
        assertEquals(1, questions.getOmittedCount());
        assertNotEquals(skipped.getHash(), play.getQuestion().getHash());
        assertEquals("Questions left: 23", text(R.id.tvQuestionsLeft));

        // The question is answered first, and then two presses of the favourite button set the
        // stored flag and clear it again.
        click(R.id.tvTextFirst);
        click(R.id.bFavourite);
        assertTrue(shown().isFavourite());
        click(R.id.bFavourite);
        assertFalse(shown().isFavourite());

        // The share text must contain the current question's hash.
        click(R.id.imPlayShare);
        Intent share = shadowOf(play).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(play.getQuestion().getHash()));
    }

    @Test
    public void aQuestionIsReportedOnce() {
        open(null);
        click(R.id.bReport);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Confirming with no option chosen only shows a prompt; after index 1 is chosen, exactly
        // one report reaches the server, holding the hash and the reason text.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(app.getString(R.string.dialog_choose_option), ShadowToast.getTextOfLatestToast());
        dialog.setSelectedIndex(1);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.dialog_report_success), ShadowToast.getTextOfLatestToast());
        List<String[]> reports = server.getReports();
        assertEquals(1, reports.size());
        assertEquals(play.getQuestion().getHash(), reports.get(0)[0]);
        assertEquals("inappropriate", reports.get(0)[1]);

        // A second report on the same question is refused with the only-once message.
        click(R.id.bReport);
        assertEquals(app.getString(R.string.dialog_report_only_once), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void commentsOpenInTheBrowserAndTheDialogCanStayAway() {
        open(null);
        click(R.id.ivPlayComment);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Ticking the checkbox before confirming turns the comments dialog off in the stored
        // preferences.
        dialog.setPromptCheckBoxChecked(true);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // The browser intent is read from the application rather than from the activity.
        Intent comments = shadowOf(app).getNextStartedActivity();
        assertEquals("http://comments.example/question-comments/" + play.getQuestion().getHash() + "/", comments.getDataString());
        assertFalse(new AppSharedPreferences(app).isCommentsDialogEnabled());
    }

    private void answerAll() throws java.sql.SQLException {
        // Marks unanswered questions one at a time until none are left; the true argument makes
        // additional questions count as well.
        for (Question question; (question = questions.getUnansweredQuestion(true)) != null; ) {
            question.setAnswered(true);
            questions.update(question);
        }
    }

    @Test
    public void whenAllAreAnsweredTheJokeScreenLoadsMoreOrEndsTheGame() throws Exception {
        // With every bundled question answered, the screen opens on the joke page and downloads
        // more: four questions that are not additional arrive, and continuing shows one whose hash
        // starts with s.
        answerAll();
        open(null);
        assertEquals(View.VISIBLE, play.findViewById(R.id.bJokeContinue).getVisibility());
        assertEquals(app.getString(R.string.joke_downloading_complete), text(R.id.tvJokeInfo));
        assertEquals(4, questions.getUnansweredCount(false));
        click(R.id.bJokeContinue);
        assertTrue(play.getQuestion().getHash().startsWith("s"));

        // Answering the downloaded questions too leaves nothing more to fetch, so the joke page
        // offers the additional questions and the end of the game instead.
        answerAll();
        open(null);
        assertEquals(View.VISIBLE, play.findViewById(R.id.bJokeEndGame).getVisibility());
        assertEquals(app.getString(R.string.joke_end_text_additional), text(R.id.tvJokeInfo));
        click(R.id.bJokeGetAdditional);
        assertEquals(GetAdditionalActivity.class.getName(), shadowOf(play).getNextStartedActivity().getComponent().getClassName());
        click(R.id.bJokeEndGame);
        assertTrue(play.isFinishing());
    }

    @Test
    public void aFailedDownloadOffersARetry() throws Exception {
        answerAll();
        // With the server stopped before opening, the download fails and a retry is offered; after
        // a restart the retry succeeds without reopening the screen.
        server.stop();
        open(null);
        assertEquals(View.VISIBLE, play.findViewById(R.id.bJokeRetry).getVisibility());
        assertEquals(app.getString(R.string.joke_error_download), text(R.id.tvJokeInfo));
        restartServer();
        click(R.id.bJokeRetry);
        assertEquals(View.VISIBLE, play.findViewById(R.id.bJokeContinue).getVisibility());
    }

    @Test
    public void aQuestionOpensByItsHash() {
        // The hash extra opens that exact question instead of the next unanswered one.
        open(new Intent(app, PlayActivity.class).putExtra(PlayActivity.Extra.QUESTION_HASH, "q0007"));
        assertEquals("q0007", play.getQuestion().getHash());
        assertEquals("Eating cold soup", text(R.id.tvTextFirst));
    }

    @Test
    public void answersAreUploadedInBulkFromFiftyAndKeptWhenTheUploadFails() throws Exception {
        DatabaseAnswerBufferManager buffer = new DatabaseAnswerBufferManager(app);
        // 49 buffered answers stay local when play opens; the upload is expected from 50 on.
        for (int i = 0; i < 49; i++) buffer.insert("q0001", 1);
        open(null);
        assertEquals(49, buffer.getBuffer().size());

        // The click's answer adds to q0001's first count only when the shown question happens to
        // be q0001.
        int expected = 49 + (play.getQuestion().getHash().equals("q0001") ? 1 : 0);
        click(R.id.tvTextFirst);
        assertEquals(50, buffer.getBuffer().size());
        // With the server down, reopening at 50 keeps every buffered answer.
        server.stop();
        open(null);
        assertEquals(50, buffer.getBuffer().size());

        restartServer();
        // The server count is read before the upload, so afterwards it must have grown by exactly
        // the buffered q0001 answers.
        expected += firstCount("q0001");
        open(null);
        assertEquals(0, buffer.getBuffer().size());
        assertEquals(expected, firstCount("q0001"));
    }

    @Test
    public void withNothingLeftOpeningPlaySendsTheSavedAnswersOnce() throws Exception {
        DatabaseAnswerBufferManager buffer = new DatabaseAnswerBufferManager(app);
        for (int i = 0; i < 52; i++) buffer.insert("q0001", 1);
        // 52 is past the threshold of 50; the expected total takes the server count before
        // anything is sent.
        int expected = firstCount("q0001") + 52;
        answerAll();
        // Background work on threads of its own, as in the app, and the stand-in answers nothing
        // until each upload that Play starts has read the buffer
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.newThread());
        // Holding the server's lock while the screen opens, and for half a second after, keeps
        // replies waiting, so a second upload started in that time would read the same buffer; the
        // final count would then show the double send.
        synchronized (server) {
            open(null);
            Thread.sleep(500);
        }
        // Polls up to 100 times at 50 ms, about five seconds, for the buffer to empty, then waits
        // 200 ms more so that a late duplicate upload would still show in the count.
        for (int i = 0; i < 100 && !buffer.getBuffer().isEmpty(); i++) Thread.sleep(50);
        Thread.sleep(200);
        assertEquals(0, buffer.getBuffer().size());
        assertEquals(expected, firstCount("q0001"));
    }

    private int firstCount(String hash) {
        // Reads the first-answer count straight from the server, blocking for the reply; a hash
        // that is not found fails the test.
        for (Question question : RetrofitRestApi.getInstance().getApi().getQuestions("en", 0, false).blockingFirst().getQuestions()) {
            if (question.getHash().equals(hash)) return question.getAnswerFirst();
        }
        throw new AssertionError();
    }

}
