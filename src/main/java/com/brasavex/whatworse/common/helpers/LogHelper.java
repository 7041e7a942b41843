/*
 * Static pass-throughs to android.util.Log, so the app's debug, info and error logging all goes
 * through one place.
 */
package com.brasavex.whatworse.common.helpers;

import android.util.Log;

public class LogHelper {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message, Throwable throwable) {
        Log.d(tag, message, throwable);
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }

    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
