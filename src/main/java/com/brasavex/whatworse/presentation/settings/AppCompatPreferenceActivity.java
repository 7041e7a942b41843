package com.brasavex.whatworse.presentation.settings;

import android.preference.PreferenceActivity;

/**
 * The base of the settings screen: a PreferenceActivity that shows its own layout, title bar
 * included, under the app's NoActionBar theme.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
}
