/*
 * Stand-in for Google Analytics (play-services-analytics-impl), which no registry serves: it writes
 * what it is given to the Android log.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private String screenName;

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("GoogleAnalytics", "screen " + screenName + " " + hit);
    }
}
