/*
 * Checks the screen listing the user's added questions against the local quiz server `server` from
 * AppTestCase. Before each test, three questions are added through the REST API and kept in the
 * local database. The server rejects the first, accepts the second and leaves the third waiting.
 * The tests check the order and status shown, sharing, row reuse, offline removal, retry by touch
 * and the help dialog.
 */
package com.brasavex.whatworse.presentation;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.database.DatabaseUserQuestionManager;
import com.brasavex.whatworse.domain.rest.RestApi;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.domain.rest.daos.AddedQuestionDao;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.brasavex.whatworse.presentation.userQuestions.UserQuestionsActivity;
import com.brasavex.whatworse.presentation.userQuestions.UserQuestionsAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserQuestionsTest extends AppTestCase {

    /**
     * Local store of added questions, filled by add() and checked again after a removal.
     */
    private DatabaseUserQuestionManager stored;
    private UserQuestionsActivity screen;

    /** Adds the question on the server and keeps it, as the add screen does. */
    private String add(String first) throws Exception {
        RestApi api = RetrofitRestApi.getInstance().getApi();
        // blockingFirst waits for the server's reply, so the hash exists on the server before
        // moderate() is called on it.
        AddedQuestionDao added = api.addQuestion(first, "Something else", "en", false).blockingFirst();
        // The question is kept under the hash and date the server returned, and the server reports
        // statuses by these hashes.
        stored.insertQuestion(new UserAddedQuestion(first, "Something else", added.getHash(), added.getDate()));
        return added.getHash();
    }

    @Before
    public void addThree() throws Exception {
        answerConsents(1, 1, 7);
        stored = new DatabaseUserQuestionManager(app);
        // The questions are added as Rejected, Accepted, Waiting, while the screen must show
        // Accepted, Waiting, Rejected. The test therefore checks a sort by status rather than the
        // order of adding.
        server.moderate(add("Rejected"), false);
        String accepted = add("Accepted");
        // moderate() throws on an unknown hash, so this relies on add() returning the server's own
        // hash.
        server.moderate(accepted, true);
        add("Waiting");
    }

    private UserQuestionsAdapter open() {
        screen = Robolectric.buildActivity(UserQuestionsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvUserQuestions);
        // Without a measure and a layout the RecyclerView creates no rows, and
        // findViewHolderForAdapterPosition would return null. The 480 by 2000 area lets all three
        // rows exist.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return (UserQuestionsAdapter) list.getAdapter();
    }

    @Test
    public void theServerStatusIsShownAcceptedFirstThenWaitingThenRejected() {
        UserQuestionsAdapter adapter = open();
        assertEquals(3, adapter.getItemCount());
        assertEquals("Accepted", adapter.getItem(0).getTextFirst());
        assertEquals("Waiting", adapter.getItem(1).getTextFirst());
        assertEquals("Rejected", adapter.getItem(2).getTextFirst());
        // -1 is the rejected status as the server sends it.
        assertEquals(-1, adapter.getItem(2).getAccepted());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivCloudOff).getVisibility());

        RecyclerView list = screen.findViewById(R.id.rvUserQuestions);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivUserShare).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        // Row 0 holds the accepted question, and its share button starts an intent whose text
        // carries that question's hash.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(adapter.getItem(0).getHash()));

        // The rejected row, reused for the accepted question as a scrolling list does, shows its answers again
        UserQuestionsAdapter.UserViewHolder row = (UserQuestionsAdapter.UserViewHolder) list.findViewHolderForAdapterPosition(2);
        // A bind that only hid the answer views for rejected rows and never showed them again
        // would fail the two checks below.
        adapter.onBindViewHolder(row, 0);
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.tvAnswerFirst).getVisibility());
        assertEquals(View.VISIBLE, row.itemView.findViewById(R.id.ivNo).getVisibility());
    }

    @Test
    public void offlineTheStoredListIsShownAndARemovalIsConfirmedFirst() throws Exception {
        // The test is offline from the start, so the three rows come from the local database.
        setOnline(false);
        UserQuestionsAdapter adapter = open();
        assertEquals(3, adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivCloudOff).getVisibility());

        RecyclerView list = screen.findViewById(R.id.rvUserQuestions);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals(2, stored.getAll().size());
    }

    @Test
    public void aTouchAfterAFailedLoadRetries() throws Exception {
        server.stop();
        open();
        assertEquals(app.getString(R.string.user_questions_loading_failed),
                ((TextView) screen.findViewById(R.id.tvUserQuestionsInfo)).getText().toString());
        restartServer();
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the root view, not a click, starts the retry.
        screen.findViewById(R.id.vRoot).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rvUserQuestions).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvUserQuestionsInfo).getVisibility());
    }

    @Test
    public void helpExplainsTheStatuses() {
        open();
        screen.findViewById(R.id.bHelp).performClick();
        MaterialDialog help = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.user_questions_help_waiting),
                ((TextView) help.getCustomView().findViewById(R.id.tvHelpWaiting)).getText().toString());
    }
}
