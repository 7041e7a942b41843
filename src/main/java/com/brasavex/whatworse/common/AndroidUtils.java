/*
 * Static helpers that keep no state: they read the app's version, check for an active connection,
 * set a drawable as a view's background and build the Intent that goes to the home screen.
 */
package com.brasavex.whatworse.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.brasavex.whatworse.common.helpers.LogHelper;

public class AndroidUtils {

    /**
     * The manifest's versionName, or an empty string when the package can't be read.
     */
    public static String getVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details, because only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.e(AndroidUtils.class.getName(), "getVersion", e);
            return "";
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline instead of causing a failure.
        if (manager == null) return false;
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // No active network (null) means offline, and so does a network that exists but is not yet
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void setBackground(Context context, View view, @DrawableRes int drawableRes) {
        // Resolves the drawable through the context so it follows that context's theme and
        // resources.
        ViewCompat.setBackground(view, ContextCompat.getDrawable(context, drawableRes));
    }

    /**
     * Opens the home screen, so the app is left.
     */
    public static Intent getExitIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets a context that is not an activity start this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
