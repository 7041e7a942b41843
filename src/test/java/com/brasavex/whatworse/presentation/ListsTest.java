/*
 * Checks the answered and favourites lists against questions loaded from the bundled set. Setup
 * answers q0001 to q0003: q0001 with the first option, the other two with the second. It also
 * marks q0001 and q0002 as favourites and q0004 as omitted. Each list's RecyclerView is measured
 * and laid out by hand so that its rows exist, and rows are reached by adapter position.
 */
package com.brasavex.whatworse.presentation;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.answered.AnsweredActivity;
import com.brasavex.whatworse.presentation.favourites.FavouritesActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTestCase {

    private DatabaseQuestionManager questions;

    @Before
    public void answerThreeAndSkipOne() throws Exception {
        answerConsents(1, 1, 7);
        loadBundledQuestions();
        questions = new DatabaseQuestionManager(app);
        List<Question> list = questions.getFromHashList(Arrays.asList("q0001", "q0002", "q0003", "q0004"));
        for (int i = 0; i < 3; i++) {
            list.get(i).setAnswered(true);
            list.get(i).setUserAnswer(i == 0 ? Question.UserAnswer.FIRST : Question.UserAnswer.SECOND);
            list.get(i).setFavourite(i < 2);
            questions.update(list.get(i));
        }
        list.get(3).setOmitted(true);
        questions.update(list.get(3));
    }

    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        // Without a layout pass the list binds no rows and findViewHolderForAdapterPosition
        // returns null; 480 by 2000 leaves room for every row used here.
        list.layout(0, 0, 480, 2000);
        return list;
    }

    @Test
    public void answeredListsTheAnswersWithPercentagesAndCounts() {
        AnsweredActivity answered = Robolectric.buildActivity(AnsweredActivity.class).setup().get();
        // Three answered out of the 16 questions in the bundled set; the omitted q0004 is counted
        // separately.
        assertEquals("3/16", ((TextView) answered.findViewById(R.id.tvCount)).getText().toString());
        assertEquals("1", ((TextView) answered.findViewById(R.id.tvOmitted)).getText().toString());
        RecyclerView list = laidOut(answered.findViewById(R.id.rvQuestions));
        assertEquals(3, list.getAdapter().getItemCount());
        // q0001: 7 and 5 answers, the own answer the first
        android.view.View first = list.findViewHolderForAdapterPosition(0).itemView;
        // 7 of 12 answers is 58.3%, shown rounded as 58%, and it takes the colour of the user's
        // own choice.
        assertEquals("58%", ((TextView) first.findViewById(R.id.tvAnswerFirst)).getText().toString());
        assertEquals(app.getColor(R.color.bar_yes), ((TextView) first.findViewById(R.id.tvAnswerFirst)).getCurrentTextColor());
        // Sharing starts an intent whose text carries the question's hash.
        first.findViewById(R.id.ivAnsweredShare).performClick();
        assertTrue(shadowOf(answered).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("q0001"));
    }

    @Test
    public void favouritesAreRemovedAfterConfirmation() throws Exception {
        FavouritesActivity favourites = Robolectric.buildActivity(FavouritesActivity.class).setup().get();
        RecyclerView list = laidOut(favourites.findViewById(R.id.rvQuestions));
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("2", ((TextView) favourites.findViewById(R.id.tvCount)).getText().toString());
        for (int i = 0; i < 2; i++) {
            // Position 0 is used each time because the removed row leaves the list, and laying out
            // again binds the row now at the top. The removal only happens after the dialog's
            // positive button.
            laidOut(list).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivRemove).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            idle();
        }
        assertEquals(0, questions.getFavourites().size());
        assertEquals(app.getString(R.string.favourites_no_questions),
                ((TextView) favourites.findViewById(R.id.tvListNoQuestions)).getText().toString());
        assertFalse(questions.getQuestion("q0001").isFavourite());
    }
}
