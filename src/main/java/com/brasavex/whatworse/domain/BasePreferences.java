/*
 * Base for the preference classes: it holds the context and opens that context's default shared
 * preferences.
 */
package com.brasavex.whatworse.domain;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;

abstract class BasePreferences {
    final Context context;

    BasePreferences(@NonNull Context context) {
        this.context = context;
    }

    SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Each call returns a new editor, so puts must be applied on the one returned.
     */
    SharedPreferences.Editor getPreferencesEditor() {
        return getPreferences().edit();
    }
}
