/*
 * Stand-in for AdMob (play-services-ads), which no registry serves. There is no ad network here:
 * every load ends, later on the main looper, in onAdFailedToLoad with the no-fill code.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener adListener;
    private int pendingLoads;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        pendingLoads++;
        handler.post(() -> {
            pendingLoads--;
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public boolean isLoading() {
        return pendingLoads > 0;
    }

    /** Nothing ever loads. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
