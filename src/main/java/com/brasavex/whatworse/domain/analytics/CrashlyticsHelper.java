/*
 * Static gate around Crashlytics: Fabric is not started and nothing is logged unless
 * isConsentGiven is true, and logging also requires Fabric to be initialised already.
 */
package com.brasavex.whatworse.domain.analytics;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsHelper {

    /**
     * Must be set before init, which does nothing while it is false; clearing it later stops
     * further logging but leaves Fabric running.
     */
    public static boolean isConsentGiven;

    public static void log(String message) {
        if(Fabric.isInitialized() && isConsentGiven)
            Crashlytics.log(message);
    }

    public static void logException(Throwable throwable) {
        if(Fabric.isInitialized() && isConsentGiven)
            Crashlytics.logException(throwable);
    }

    public static void logException(String methodName, Throwable throwable) {
        if(Fabric.isInitialized() && isConsentGiven) {
            Crashlytics.log(methodName);
            Crashlytics.logException(throwable);
        }
    }

    public static void init(Context context) {
        if (!Fabric.isInitialized() && isConsentGiven)
            Fabric.with(context, new Crashlytics());
    }
}
