package com.brasavex.whatworse.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;

/**
 * Notices when the app was updated: it keeps the version of the last start and, when the running
 * version differs, records the update in the logs and the crash reports.
 */
public class AppUpdateHelper {

    private static final String LAST_STARTED_VERSION = "LAST_STARTED_VERSION";
    private final Context context;

    public AppUpdateHelper(Context context) {
        this.context = context;
    }

    public void checkAppUpdate() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String lastVersion = preferences.getString(LAST_STARTED_VERSION, null);
        String version = AndroidUtils.getVersion(context);
        preferences.edit().putString(LAST_STARTED_VERSION, version).apply();
        if (lastVersion != null && !lastVersion.equals(version)) {
            String message = "App updated from " + lastVersion + " to " + version;
            LogHelper.i(AppUpdateHelper.class.getName(), message);
            CrashlyticsHelper.log(message);
        }
    }
}
