/*
 * Passes interstitial ad events on to the app's AdManager listener and shows the interstitial as
 * soon as it has loaded, but only while the static adShown flag is false. Showing, failing to load
 * or closing all set the flag. After that, ads loaded through any instance of this class are not
 * shown unless other code sets the flag back to false.
 */
package com.brasavex.whatworse.presentation;

import com.brasavex.whatworse.common.helpers.AdManager;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * A helper class to encapsulate {@code AdListener} for {@code InterstitialAd}
 */
public class InterstitialAdListener extends AdListener {

    private InterstitialAd interstitialAd;
    private AdManager.AdListener yonAdListener;
    /**
     * Static, so it is shared by every instance; this class only ever sets it to true.
     */
    public static boolean adShown;

    public InterstitialAdListener(InterstitialAd interstitialAd, AdManager.AdListener adListener) {
        this.yonAdListener = adListener;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();

        if (interstitialAd.isLoaded() && !adShown) {
            interstitialAd.show();
            adShown = true;
        }

        yonAdListener.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);

        // Codes 0 to 3 are logged by name; other codes are not logged, but the flag and callback
        // below still run.
        switch (errorCode) {
            case 0:
                LogHelper.d(InterstitialAdListener.class.getName(), "ERROR_CODE_INTERNAL_ERROR");
                break;
            case 1:
                LogHelper.d(InterstitialAdListener.class.getName(), "ERROR_CODE_INVALID_REQUEST");
                break;
            case 2:
                LogHelper.d(InterstitialAdListener.class.getName(), "ERROR_CODE_NETWORK_ERROR");
                break;
            case 3:
                LogHelper.d(InterstitialAdListener.class.getName(), "ERROR_CODE_NO_FILL");
                break;
        }

        adShown = true;
        yonAdListener.onAdFailedToLoad();
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        adShown = true;
        yonAdListener.onAdClosed();
    }
}
