/*
 * Sends screen-view hits to a Google Analytics tracker configured from R.xml.global_tracker, but
 * only when analytics consent was given at construction time.
 */
package com.brasavex.whatworse.domain.analytics;

import android.content.Context;

import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.R;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class GoogleAnalyticsHelper {

    /**
     * Read once in the constructor, so later consent changes are not picked up; tracker stays null
     * while this is false, which is why trackScreen checks the flag first.
     */
    private final boolean isConsentGiven;
    private Tracker tracker;

    public GoogleAnalyticsHelper(Context context) {
        this.isConsentGiven = new ConsentPreferences(context).isConsentGiven("ANALYTICS_CONSENT");
        if (isConsentGiven) {
            GoogleAnalytics googleAnalytics = GoogleAnalytics.getInstance(context);
            this.tracker = googleAnalytics.newTracker(R.xml.global_tracker);
        }
    }

    public void trackScreen(String screenName) {
        if(isConsentGiven) {
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }
}
