/*
 * Stand-in for AdMob (play-services-ads), which no registry serves. There is no ad network here:
 * every load ends, later on the main looper, in onAdFailedToLoad with the no-fill code.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
