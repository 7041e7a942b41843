/*
 * Checks the rules the screens rest on. These are the question database's counts and reset, the
 * percentage, level and report-failure behaviour on play, the splash screen's start counter, and
 * its offline start for premium users. The remaining rules are the billing error messages and the
 * list of the user's own questions. Questions come from short JSON built by store, which also sets
 * the total question count in preferences to match. Tests that reach the server either stop it to
 * force a failure or feed it directly through the REST API.
 */
package com.brasavex.whatworse.presentation;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient.BillingResponse;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.database.DatabaseUserQuestionManager;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.domain.rest.daos.AddedQuestionDao;
import com.brasavex.whatworse.domain.rest.daos.QuestionsListDao;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.brasavex.whatworse.presentation.getPremium.GetPremiumActivity;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;
import com.brasavex.whatworse.presentation.play.PlayActivity;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;
import com.brasavex.whatworse.presentation.userQuestions.UserQuestionsActivity;
import com.brasavex.whatworse.presentation.userQuestions.UserQuestionsAdapter;
import com.brasavex.whatworse.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The rules the screens rest on, through the screens and presenters as the app joins them. */
public class PresenterRulesTest extends AppTestCase {

    private DatabaseQuestionManager questions;
    private AppSharedPreferences preferences;

    @Before
    public void consents() {
        answerConsents(1, 1, 7);
        questions = new DatabaseQuestionManager(app);
        preferences = new AppSharedPreferences(app);
    }

    /** Questions x1.. with the given additional flags and answer counts 1 and 1. */
    private void store(boolean... additional) throws Exception {
        StringBuilder json = new StringBuilder("{\"q\":[");
        for (int i = 0; i < additional.length; i++) {
            // For example, store(false, true) gives items hashed x1 and x2, with a set to 0 and 1
            // and i set to 1 and 2.
            json.append(i > 0 ? "," : "").append("{\"f\":\"F").append(i + 1).append("\",\"s\":\"S\",\"h\":\"x").append(i + 1)
                    .append("\",\"o\":1,\"t\":1,\"a\":").append(additional[i] ? 1 : 0).append(",\"i\":").append(i + 1).append("}");
        }
        // The closing part adds c, equal to the number of items.
        questions.bulkInsertQuestions(Utils.getGson().fromJson(json + "],\"c\":" + additional.length + "}", QuestionsListDao.class));
        preferences.setAllQuestionsCount(additional.length);
    }

    @Test
    public void theDatabaseCountsAnswersOmissionsAdditionalQuestionsAndResets() throws Exception {
        store(false, false, true, false);
        // True counts additional questions too, giving 4; false leaves out x3, the only additional
        // one, giving 3.
        assertEquals(4, questions.getUnansweredCount(true));
        assertEquals(3, questions.getUnansweredCount(false));
        Question answered = questions.getQuestion("x1");
        answered.setAnswered(true);
        answered.setFavourite(true);
        questions.update(answered);
        Question omitted = questions.getQuestion("x3");
        omitted.setOmitted(true);
        questions.update(omitted);
        // The omitted x3 counts as answered, giving 2, while getAnswered lists only x1; x3 leaves
        // both unanswered counts, so each is 2.
        assertEquals(2, questions.getAnsweredCount());
        assertEquals(1, questions.getOmittedCount());
        assertEquals(2, questions.getUnansweredCount(true));
        assertEquals(2, questions.getUnansweredCount(false));
        assertEquals(1, questions.getAnswered().size());
        assertEquals("x1", questions.getFavourites().get(0).getHash());

        // Reset clears answers, omissions and favourites, so all four questions are unanswered
        // again.
        questions.resetAnswers();
        assertEquals(0, questions.getAnsweredCount());
        assertEquals(0, questions.getFavourites().size());
        assertEquals(4, questions.getUnansweredCount(true));
    }

    @Test
    public void thePercentagesTheMaxLevelAndAReportPerQuestion() throws Exception {
        store(false, false, false);
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        // With only three questions stored, the level shows 1 / 3 rather than the 1 / 10 seen with
        // the bundled set.
        assertEquals("1 / 3", ((TextView) play.findViewById(R.id.tvCurrentLevel)).getText().toString());
        play.findViewById(R.id.tvTextFirst).performClick();
        idle();
        // Counts of 1 and 1 plus this answer give 2 and 1: 200 / 3 = 66 for the first side, and
        // the remaining 34 for the second.
        assertEquals("66%", ((TextView) play.findViewById(R.id.tvPercentFirst)).getText().toString());
        assertEquals("34%", ((TextView) play.findViewById(R.id.tvPercentSecond)).getText().toString());

        // Reporting with the server stopped ends in the failure toast.
        server.stop();
        play.findViewById(R.id.bReport).performClick();
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.setSelectedIndex(0);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        idle();
        assertEquals(app.getString(R.string.dialog_report_failure), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartsAreCountedToFourThenAgainFromZero() {
        preferences.setFirstStart();
        // Three added starts plus this splash start reach 4; the next splash start brings the
        // counter back to 0.
        for (int i = 0; i < 3; i++) preferences.addStartsCount();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(4, preferences.getStartsCount());
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        assertEquals(0, preferences.getStartsCount());
    }

    @Test
    public void premiumSkipsTheConnectionCheckAfterTheFirstStart() {
        preferences.setPremiumEnabled(true);
        // Offline and on the first start, even a premium user is not sent on; once the first start
        // is marked done, the splash screen goes to the main menu without a connection.
        setOnline(false);
        SplashScreenActivity first = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNull(shadowOf(first).getNextStartedActivity());
        preferences.setFirstStart();
        SplashScreenActivity later = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachBillingErrorHasItsMessage() {
        GetPremiumActivity premium = Robolectric.buildActivity(GetPremiumActivity.class).setup().get();
        BillingHelper billing = BillingHelper.getInstance(app);
        // The screen is registered as the listener so that the results below appear on it as
        // toasts.
        billing.setListener(premium);
        // Pairs of a response code and its expected message; several codes share the
        // unexpected-error text.
        int[][] messages = {
                {BillingResponse.SERVICE_UNAVAILABLE, R.string.billing_service_unavailable},
                {BillingResponse.SERVICE_DISCONNECTED, R.string.billing_service_unavailable},
                {BillingResponse.ITEM_UNAVAILABLE, R.string.billing_product_unavailable},
                {BillingResponse.ITEM_ALREADY_OWNED, R.string.billing_product_owned},
                {BillingResponse.FEATURE_NOT_SUPPORTED, R.string.error_unexpected_reload},
                {BillingResponse.DEVELOPER_ERROR, R.string.error_unexpected_reload},
                {BillingResponse.ERROR, R.string.error_unexpected_reload},
                {BillingResponse.ITEM_NOT_OWNED, R.string.error_unexpected_reload},
        };
        for (int[] message : messages) {
            // The purchase list is null, since for an error only the code is checked.
            billing.onPurchasesUpdated(message[0], null);
            assertEquals(app.getString(message[1]), ShadowToast.getTextOfLatestToast());
        }
        // The toast record is cleared so that a cancel is shown to produce no toast at all, rather
        // than matching the previous one.
        ShadowToast.reset();
        billing.onPurchasesUpdated(BillingResponse.USER_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void yourQuestionsTakeTheOwnAnswerFromTheGameAndAskForAtMost100() throws Exception {
        DatabaseUserQuestionManager stored = new DatabaseUserQuestionManager(app);
        String first = null;
        // 101 questions are added through the API and each is accepted by moderation, one more
        // than the screen reports acceptance for.
        for (int i = 0; i < 101; i++) {
            AddedQuestionDao added = RetrofitRestApi.getInstance().getApi().addQuestion("Q" + i, "S", "en", false).blockingFirst();
            stored.insertQuestion(new UserAddedQuestion("Q" + i, "S", added.getHash(), added.getDate()));
            server.moderate(added.getHash(), true);
            if (first == null) first = added.getHash();
        }
        // Only the first added question also goes into the game database, by its hash, so that it
        // can carry an answer given in play.
        questions.bulkInsertQuestions(Utils.getGson().fromJson("{\"q\":[{\"f\":\"Q0\",\"s\":\"S\",\"h\":\"" + first + "\",\"i\":30}],\"c\":1}", QuestionsListDao.class));
        Question played = questions.getQuestion(first);
        played.setUserAnswer(Question.UserAnswer.SECOND);
        questions.update(played);

        UserQuestionsActivity screen = Robolectric.buildActivity(UserQuestionsActivity.class).setup().get();
        UserQuestionsAdapter adapter = (UserQuestionsAdapter) ((RecyclerView) screen.findViewById(R.id.rvUserQuestions)).getAdapter();
        int accepted = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            UserAddedQuestion question = adapter.getItem(i);
            accepted += question.getAccepted();
            if (question.getHash().equals(first)) assertEquals(Question.UserAnswer.SECOND, question.getUserAnswer());
        }
        // All 101 are listed, but acceptance is filled in for 100; the item at index 100 keeps 0.
        assertEquals(101, adapter.getItemCount());
        assertEquals(100, accepted);
        assertEquals(0, adapter.getItem(100).getAccepted());
    }
}
