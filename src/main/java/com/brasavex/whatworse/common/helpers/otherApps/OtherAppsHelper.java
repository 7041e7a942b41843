/*
 * Builds the fixed list of other apps from string and drawable resources and wraps it in an
 * AppsArrayAdapter. Which entries appear depends on a stored consent answer and the device
 * language.
 */
package com.brasavex.whatworse.common.helpers.otherApps;

import android.content.Context;

import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.model.OtherApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class OtherAppsHelper {

    public static AppsArrayAdapter getAdapter(Context context, AppsArrayAdapter.AppListClickListener listener) {
        return new AppsArrayAdapter(getOtherApps(context), listener);
    }

    private static List<OtherApp> getOtherApps(Context context) {
        final ConsentPreferences prefs = new ConsentPreferences(context);
        List<OtherApp> list = new ArrayList<>();
        list.add(new OtherApp(
                context.getString(R.string.wwyp_title),
                context.getString(R.string.wwyp_link),
                context.getString(R.string.wwyp_desc),
                R.drawable.wwyp
        ));
        // A stored answer of exactly 5 leaves only the first entry, and any other answer adds the
        // rest. For example, answer 3 on a Polish device gives wwyp, yafud, wordquiz, and on an
        // English device wwyp, wordquiz.
        if (prefs.getConsentAnswer("DETAILED_USER_AGE_CONSENT") != 5) {
            // Locale.getDefault is read on each call, so a language change takes effect the next
            // time the adapter is built.
            if (Locale.getDefault().getLanguage().equals("pl")) {
                list.add(new OtherApp(
                        context.getString(R.string.yafud_title),
                        context.getString(R.string.yafud_link),
                        context.getString(R.string.yafud_desc),
                        R.drawable.yafud
                ));
            }
            list.add(new OtherApp(
                    context.getString(R.string.wordquiz_title),
                    context.getString(R.string.wordquiz_link),
                    context.getString(R.string.wordquiz_desc),
                    R.drawable.wordquiz
            ));
        }
        return list;
    }
}
