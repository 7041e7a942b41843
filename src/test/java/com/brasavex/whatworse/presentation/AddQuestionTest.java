/*
 * Drives AddQuestionActivity through its two views. First the user writes both answer texts; then
 * the check step either shows a hint for a rejected text or asks the server for similar questions
 * and lists them. Add stores the question in the local user-question database, clears the fields
 * and resets the hint. Each click is followed by idle(), so server calls and their callbacks
 * finish before the views are read; the server itself comes from AppTestCase.
 */
package com.brasavex.whatworse.presentation;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.database.DatabaseUserQuestionManager;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.brasavex.whatworse.presentation.addQuestion.AddQuestionActivity;
import com.brasavex.whatworse.presentation.userQuestions.UserQuestionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AddQuestionTest extends AppTestCase {

    private AddQuestionActivity add;

    @Before
    public void open() {
        answerConsents(1, 1, 7);
        add = Robolectric.buildActivity(AddQuestionActivity.class).setup().get();
    }

    private void write(String first, String second) {
        ((EditText) add.findViewById(R.id.etTextFirst)).setText(first);
        ((EditText) add.findViewById(R.id.etTextSecond)).setText(second);
    }

    /**
     * Server answers arrive asynchronously, so views are read only after idling.
     */
    private void click(int id) {
        add.findViewById(id).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) add.findViewById(id)).getText().toString();
    }

    @Test
    public void emptyForbiddenAndCommonQuestionsGetHints() {
        // An empty first text gets the same not-allowed hint as a forbidden word, while a common
        // phrase gets a hint of its own; none of the three enables Add.
        write("", "Losing a sock");
        click(R.id.bCheckQuestion);
        assertEquals(app.getString(R.string.add_hint_not_allowed), text(R.id.tvHint));
        write("Seeing a bloody film", "Losing a sock");
        click(R.id.bCheckQuestion);
        assertEquals(app.getString(R.string.add_hint_not_allowed), text(R.id.tvHint));
        write("Do you like pizza", "Losing a sock");
        click(R.id.bCheckQuestion);
        assertEquals(app.getString(R.string.add_hint_common_sentences), text(R.id.tvHint));
        assertFalse(add.findViewById(R.id.bAdd).isEnabled());
    }

    @Test
    public void checkShowsTheSimilarQuestionsThenAddStoresTheQuestion() throws Exception {
        // For this pair the server returns three similar questions, shown in their own list in
        // place of the writing view; back brings the writing view again.
        write("Stolen umbrella", "Mosquito party");
        click(R.id.bCheckQuestion);
        assertEquals(View.VISIBLE, add.findViewById(R.id.llSimilarQuestions).getVisibility());
        assertEquals(3, ((RecyclerView) add.findViewById(R.id.rvSimilarQuestions)).getAdapter().getItemCount());
        add.onBackPressed();
        assertEquals(View.VISIBLE, add.findViewById(R.id.llWritingQuestion).getVisibility());

        // The double space comes out as one in the stored text, so texts are whitespace-normalised
        // before saving; with no similar question found, Add becomes enabled.
        write("Yodelling  at dawn", "Humming at dusk");
        click(R.id.bCheckQuestion);
        assertEquals(app.getString(R.string.add_no_similar_questions), text(R.id.tvNoSimilarQuestions));
        assertTrue(add.findViewById(R.id.bAdd).isEnabled());
        click(R.id.bAdd);
        // After adding, the hint returns to its add text, the first field is empty, and the single
        // stored row carries a 32-character hash.
        assertEquals(app.getString(R.string.add_hint_add), text(R.id.tvHint));
        assertEquals("", text(R.id.etTextFirst));

        List<UserAddedQuestion> stored = new DatabaseUserQuestionManager(app).getAll();
        assertEquals(1, stored.size());
        assertEquals("Yodelling at dawn", stored.get(0).getTextFirst());
        assertEquals(32, stored.get(0).getHash().length());
    }

    @Test
    public void serverErrorsShowTheirMessage() throws Exception {
        // With the server stopped, both the check and the add end in the unexpected-error message,
        // and no question is stored locally.
        server.stop();
        write("Yodelling at dawn", "Humming at dusk");
        click(R.id.bCheckQuestion);
        assertEquals(app.getString(R.string.error_unexpected), text(R.id.tvNoSimilarQuestions));
        click(R.id.bAdd);
        assertEquals(app.getString(R.string.error_unexpected), text(R.id.tvHint));
        assertEquals(0, new DatabaseUserQuestionManager(app).getAll().size());
    }

    @Test
    public void helpAndYourQuestionsButtons() {
        // Help opens a dialog titled with the help string; the added-questions button starts
        // UserQuestionsActivity.
        click(R.id.bHelp);
        assertEquals(app.getString(R.string.dialog_add_help),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
        click(R.id.bAdded);
        assertEquals(UserQuestionsActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }
}
