package com.brasavex.whatworse.common.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows the interstitial ads. The start-game ad is one instance for the process: the
 * main menu sets its listener on it and then asks for a reload.
 */
public class AdManager {

    private static InterstitialAd startPlayInterstitialAd;
    private static InterstitialAd answersInterstitialAd;

    /**
     * What InterstitialAdListener forwards to.
     */
    public interface AdListener {
        void onAdLoaded();
        void onAdFailedToLoad();
        void onAdClosed();
    }

    public static AdRequest getAdRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    public static InterstitialAd getStartPlayInterstitialAd() {
        return startPlayInterstitialAd;
    }

    public static void loadStartGameInterstitial(Context context) {
        if (startPlayInterstitialAd == null) {
            startPlayInterstitialAd = new InterstitialAd(context);
        }
        startPlayInterstitialAd.loadAd(getAdRequest(context));
    }

    public static void loadAnswersInterstitial(Context context) {
        if (answersInterstitialAd == null) {
            answersInterstitialAd = new InterstitialAd(context);
        }
        answersInterstitialAd.loadAd(getAdRequest(context));
    }

    /**
     * Shows the answers ad only when one has loaded.
     */
    public static void showAnswersInterstitialAd() {
        if (answersInterstitialAd != null && answersInterstitialAd.isLoaded()) {
            answersInterstitialAd.show();
        }
    }
}
