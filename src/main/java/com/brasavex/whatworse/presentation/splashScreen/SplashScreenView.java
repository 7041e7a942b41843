/*
 * Callbacks the presenter uses to open the main menu or report a failed load.
 */
package com.brasavex.whatworse.presentation.splashScreen;

interface SplashScreenView {
    void startMainActivity();

    void onError();
}
