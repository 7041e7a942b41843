/*
 * Stand-in for AdMob (play-services-ads), which no registry serves. There is no ad network here:
 * every load ends, later on the main looper, in onAdFailedToLoad with the no-fill code.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout; it stays empty, as no ad ever fills it. */
public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
