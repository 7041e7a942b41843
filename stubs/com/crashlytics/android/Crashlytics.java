/*
 * Stand-in for Crashlytics, which no registry serves: it writes the messages and exceptions it is
 * given to the Android log.
 */
package com.crashlytics.android;

import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    public static void log(String message) {
        Log.i("Crashlytics", message);
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "exception", throwable);
    }
}
