/*
 * Checks MainActivity: which screen or link each button starts, the dialogs shown when it opens,
 * the exit dialog on back, and the custom ad dialog. Setup answers the consents with age band 7.
 * It also records in AppSharedPreferences that the first start is over and the ad was seen, so an
 * open shows no ad dialog. Tests that want none of the other dialogs also mark what's new as
 * shown. ShadowDialog.getShownDialogs keeps every dialog shown so far, and the count checks rely
 * on that.
 */
package com.brasavex.whatworse.presentation;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.presentation.addQuestion.AddQuestionActivity;
import com.brasavex.whatworse.presentation.answered.AnsweredActivity;
import com.brasavex.whatworse.presentation.favourites.FavouritesActivity;
import com.brasavex.whatworse.presentation.getPremium.GetPremiumActivity;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;
import com.brasavex.whatworse.presentation.play.PlayActivity;
import com.brasavex.whatworse.presentation.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainMenuTest extends AppTestCase {

    private AppSharedPreferences preferences;

    @Before
    public void notTheFirstStart() {
        answerConsents(1, 1, 7);
        preferences = new AppSharedPreferences(app);
        preferences.setFirstStart();
        preferences.setAdSeenByUser();
    }

    private MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private String clickAndGetStarted(MainActivity menu, int id) {
        menu.findViewById(id).performClick();
        // Two seconds of main-looper time let delayed starts happen before the started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(menu).getNextStartedActivity();
        // Screens are started by component, while the social links carry only a URI, so either the
        // class name or the data string identifies what was opened.
        return started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    private static String title(Dialog dialog) {
        return ((MaterialDialog) dialog).getTitleView().getText().toString();
    }

    @Test
    public void theButtonsOpenTheirScreensAndLinks() {
        preferences.setWhatNewAlreadyAppeared();
        MainActivity menu = open();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        assertEquals(SettingsActivity.class.getName(), clickAndGetStarted(menu, R.id.tvOptions));
        assertEquals(AddQuestionActivity.class.getName(), clickAndGetStarted(menu, R.id.bAdd));
        assertEquals(AnsweredActivity.class.getName(), clickAndGetStarted(menu, R.id.tvDone));
        assertEquals(FavouritesActivity.class.getName(), clickAndGetStarted(menu, R.id.tvFavourites));
        assertEquals(GetPremiumActivity.class.getName(), clickAndGetStarted(menu, R.id.bNoAds));
        // no ad fills, so the start-game interstitial fails and the game starts
        assertEquals(PlayActivity.class.getName(), clickAndGetStarted(menu, R.id.tvPlay));
        assertEquals("https://facebook.example/whatworse", clickAndGetStarted(menu, R.id.bFacebook));
        assertEquals("https://twitter.example/whatworse", clickAndGetStarted(menu, R.id.bTwitter));
        assertEquals("https://instagram.example/whatworse", clickAndGetStarted(menu, R.id.bInstagram));
        // Share sends a text intent instead of opening a screen, so it is checked by action and
        // text.
        menu.findViewById(R.id.bShare).performClick();
        Intent share = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://store.example/apps/whatworse"));
    }

    @Test
    public void whatsNewShowsOncePerVersionAndTheRateDialogFromTheFourthStart() {
        // Four recorded starts bring the rate dialog after what's new, whose title carries the
        // version name.
        for (int i = 0; i < 4; i++) preferences.addStartsCount();
        open();
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(2, dialogs.size());
        assertEquals(app.getString(R.string.dialog_whats_new_title) + " 1.0", title(dialogs.get(0)));
        assertEquals(app.getString(R.string.dialog_rate_title), title(dialogs.get(1)));
        ((MaterialDialog) dialogs.get(1)).getActionButton(DialogAction.NEUTRAL).performClick();
        idle();
        assertTrue(preferences.isAppRated());
        assertEquals(0, preferences.getStartsCount());

        // Four more starts and a fresh open add no dialog. The total stays two because what's new
        // has already shown for this version and the app is rated.
        for (int i = 0; i < 4; i++) preferences.addStartsCount();
        open();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backAsksToLeaveAndListsTheOtherApps() {
        preferences.setWhatNewAlreadyAppeared();
        MainActivity menu = open();
        menu.onBackPressed();
        MaterialDialog exit = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.exit_title), title(exit));
        RecyclerView apps = exit.getRecyclerView();
        // Lays out the dialog's list so its rows exist. The second row opens the other app's link,
        // and the positive button goes to the home screen.
        apps.measure(0, 0);
        apps.layout(0, 0, 480, 800);
        assertEquals(2, apps.getAdapter().getItemCount());
        apps.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(app.getString(R.string.wordquiz_link), shadowOf(menu).getNextStartedActivity().getDataString());
        exit.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(shadowOf(menu).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theCustomAdDialogOpensTheStoreOrStaysAwayForGood() {
        // Clearing the default preferences drops the ad-seen flag. The first-start and what's-new
        // flags are set again, so only the custom ad dialog shows.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        preferences.setFirstStart();
        preferences.setWhatNewAlreadyAppeared();

        MainActivity menu = open();
        MaterialDialog ad = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.dialog_custom_ad), title(ad));
        // The negative button closes the dialog without recording the ad as seen, so the next open
        // shows it again.
        ad.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(ad.isShowing());
        assertFalse(preferences.isAdSeenByUser());

        menu = open();
        ad = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The positive button opens the advertised app's store page and records the ad as seen.
        ad.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("market://details?id=com.brasavex.bestminequiz", shadowOf(menu).getNextStartedActivity().getDataString());
        assertTrue(preferences.isAdSeenByUser());

        // Resetting the shown-dialog list makes the final count cover only the third open, which
        // shows nothing.
        ShadowDialog.reset();
        open();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
    }
}
