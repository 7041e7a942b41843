package com.brasavex.whatworse.util;

import android.content.Context;

public class Constants {

    /**
     * Whether the app shows ads at all; the callers leave them out for premium users.
     */
    private static final boolean ADS_VISIBLE = true;

    public static boolean isAdsVisible(Context context) {
        return ADS_VISIBLE;
    }
}
