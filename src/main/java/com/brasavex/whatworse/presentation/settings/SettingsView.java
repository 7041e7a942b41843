/*
 * Receives the result of a reset requested through SettingsPresenter.
 */
package com.brasavex.whatworse.presentation.settings;

interface SettingsView {
    void onResetComplete();
    void onResetError();
}
