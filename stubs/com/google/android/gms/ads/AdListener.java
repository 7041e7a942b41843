/*
 * Stand-in for AdMob (play-services-ads), which no registry serves. There is no ad network here:
 * every load ends, later on the main looper, in onAdFailedToLoad with the no-fill code.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
