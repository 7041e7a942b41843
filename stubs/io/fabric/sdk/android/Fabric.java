/*
 * Stand-in for Fabric, which no registry serves: it remembers that it was started.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {
    private static boolean initialized;

    public static void with(Context context, Kit... kits) {
        initialized = true;
        Log.i("Fabric", "started with " + kits.length + " kit(s)");
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
