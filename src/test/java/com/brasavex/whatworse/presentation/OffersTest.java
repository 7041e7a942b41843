/*
 * Checks the two ways extra content is unlocked: buying premium, and liking the fan page plus
 * sharing the app. A purchase is simulated by handing its result straight to the shared
 * BillingHelper instance. Each test opens its screen first, so the assertions can see how a live
 * screen reacts: the toast, whether it closes, and which views are hidden. The checks then read
 * the same AppSharedPreferences the screens write, which setup has already marked past the first
 * start.
 */
package com.brasavex.whatworse.presentation;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.brasavex.libraries.consents.ConsentsConfig;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.presentation.getAdditional.GetAdditionalActivity;
import com.brasavex.whatworse.presentation.getPremium.GetPremiumActivity;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OffersTest extends AppTestCase {

    /**
     * Handle on the app's stored flags, created in setup and read by the tests after the screens
     * have acted.
     */
    private AppSharedPreferences preferences;

    @Before
    public void notTheFirstStart() {
        answerConsents(1, 1, 7);
        preferences = new AppSharedPreferences(app);
        // All three flags are written before any test builds an activity, so every screen is
        // created with them already in place.
        preferences.setFirstStart();
        preferences.setWhatNewAlreadyAppeared();
        preferences.setAdSeenByUser();
    }

    /** What the store would report after a purchase; only tests make one. */
    private static void purchasePremium() throws Exception {
        // The purchase JSON holds only the product id and a token; the signature argument is
        // empty.
        Purchase purchase = new Purchase("{\"productId\":\"premium_version\",\"purchaseToken\":\"token\"}", "");
        // Calls the update method directly with an OK response and a one-item list, the result a
        // successful buy reports.
        BillingHelper.getInstance(null).onPurchasesUpdated(BillingClient.BillingResponse.OK, Collections.singletonList(purchase));
    }

    @Test
    public void buyingPremiumWithoutAStoreEndsInAnErrorToast() {
        GetPremiumActivity premium = Robolectric.buildActivity(GetPremiumActivity.class).setup().get();
        // No purchase result is delivered after this click, so the screen shows the generic reload
        // error, premium stays off and the screen stays open.
        premium.findViewById(R.id.bBuyPremium).performClick();
        assertEquals(app.getString(R.string.error_unexpected_reload), ShadowToast.getTextOfLatestToast());
        assertFalse(preferences.isPremiumEnabled());
        assertFalse(premium.isFinishing());
    }

    @Test
    public void aPurchaseTurnsPremiumOnHidesTheAdsAndUnlocksTheAdditionalQuestions() throws Exception {
        GetPremiumActivity premium = Robolectric.buildActivity(GetPremiumActivity.class).setup().get();
        premium.findViewById(R.id.bBuyPremium).performClick();
        // The buy click comes before the purchase result, as in real use; the success path shows
        // the confirmation, closes the screen and turns on three flags together: premium, the
        // additional questions and the consent library's premium flag.
        purchasePremium();
        assertEquals(app.getString(R.string.premium_purchase_confirmation), ShadowToast.getTextOfLatestToast());
        assertTrue(premium.isFinishing());
        assertTrue(preferences.isPremiumEnabled());
        assertTrue(preferences.isAdditionalQuestions());
        assertTrue(ConsentsConfig.INSTANCE.isPremium());

        // A menu created after the purchase starts with both the banner and the no-ads button
        // hidden.
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.adView).getVisibility());
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.bNoAds).getVisibility());
    }

    @Test
    public void theMainMenuShowsTheBannerPlaceUntilAPurchase() throws Exception {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.adView).getVisibility());
        // Here the menu is already open, so the purchase must also hide the banner on a screen
        // that is already showing.
        purchasePremium();
        assertEquals(View.INVISIBLE, menu.findViewById(R.id.adView).getVisibility());
        assertEquals(app.getString(R.string.premium_purchase_confirmation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likingTheFanPageAndSharingTheAppUnlockTheAdditionalQuestions() {
        GetAdditionalActivity additional = Robolectric.buildActivity(GetAdditionalActivity.class).setup().get();
        additional.findViewById(R.id.bLikeFanpage).performClick();
        // Lets posted main-thread work finish, so the activity start from the fan-page click is
        // recorded before it is read.
        idle();
        assertEquals("https://facebook.example/whatworse", shadowOf(additional).getNextStartedActivity().getDataString());
        // Liking alone does not unlock anything; the flag turns on once sharing has also started.
        assertFalse(preferences.isAdditionalQuestions());
        additional.findViewById(R.id.bShareApp).performClick();
        assertEquals(Intent.ACTION_SEND, shadowOf(additional).getNextStartedActivity().getAction());
        assertTrue(preferences.isAdditionalQuestions());
        assertEquals(app.getString(R.string.additional_unlocked),
                ((TextView) additional.findViewById(R.id.tvAdditionalInfo)).getText().toString());
    }
}
