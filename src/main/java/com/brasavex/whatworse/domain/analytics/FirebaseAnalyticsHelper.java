/*
 * Lazily creates one process-wide wrapper around FirebaseAnalytics and forwards events to it. An
 * event given only by name is sent with a null parameter bundle.
 */
package com.brasavex.whatworse.domain.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends events to Firebase Analytics; one per process.
 */
class FirebaseAnalyticsHelper implements AnalyticsHelper {

    private static FirebaseAnalyticsHelper instance;
    private final FirebaseAnalytics firebaseAnalytics;

    private FirebaseAnalyticsHelper(Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    static synchronized FirebaseAnalyticsHelper getInstance(Context context) {
        // synchronized keeps two threads from each building an instance. The application context
        // is stored so that the static field holds no activity.
        if (instance == null) {
            instance = new FirebaseAnalyticsHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    @Override
    public void logEvent(String eventName, Bundle bundle) {
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
