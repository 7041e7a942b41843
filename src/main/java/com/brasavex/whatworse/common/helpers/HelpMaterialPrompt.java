/*
 * Builds MaterialTapTargetPrompt builders for a target view from two string resources, and keeps
 * three one-way flags in the default shared preferences that record which help prompts were
 * already shown. Each is* method reads its flag with false as the default, so a fresh install sees
 * every prompt. Each set* method writes true with apply, and nothing here resets a flag.
 */
package com.brasavex.whatworse.common.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.annotation.StringRes;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

/**
 * The help prompts of the game and add screens, and whether each was already shown.
 */
public class HelpMaterialPrompt {

    private static final String PLAY_FIRST_HELP_SHOWN = "PLAY_FIRST_HELP_SHOWN";
    private static final String PLAY_SECOND_HELP_SHOWN = "PLAY_SECOND_HELP_SHOWN";
    private static final String ADD_CHECK_SHOWN = "ADD_CHECK_SHOWN";

    public static MaterialTapTargetPrompt.Builder getPrompt(Activity activity, View target,
                                                            @StringRes int primaryText, @StringRes int secondaryText) {
        // The builder is returned unshown, so callers can add more options before showing it.
        return new MaterialTapTargetPrompt.Builder(activity)
                .setTarget(target)
                .setPrimaryText(primaryText)
                .setSecondaryText(secondaryText);
    }

    public static boolean isPlayFirstHelpShown(Context context) {
        return getPreferences(context).getBoolean(PLAY_FIRST_HELP_SHOWN, false);
    }

    public static void setPlayFirstHelpShown(Context context) {
        // apply writes to disk in the background, but a read right after already sees true in
        // memory.
        getPreferences(context).edit().putBoolean(PLAY_FIRST_HELP_SHOWN, true).apply();
    }

    public static boolean isPlaySecondHelpShown(Context context) {
        return getPreferences(context).getBoolean(PLAY_SECOND_HELP_SHOWN, false);
    }

    public static void setPlaySecondHelpShown(Context context) {
        getPreferences(context).edit().putBoolean(PLAY_SECOND_HELP_SHOWN, true).apply();
    }

    public static boolean isAddCheckShown(Context context) {
        return getPreferences(context).getBoolean(ADD_CHECK_SHOWN, false);
    }

    public static void setAddCheckShown(Context context) {
        getPreferences(context).edit().putBoolean(ADD_CHECK_SHOWN, true).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // This is the app-wide default file, which AppUpdateHelper also uses, so these keys must
        // stay distinct from its keys.
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
