/*
 * Gives the main menu one object for its stored flags: the what's-new screen, app rating, premium
 * status and first start. It also decides whether to offer the rate dialog. Every method forwards
 * to an AppSharedPreferences created from the context passed to the constructor.
 */
package com.brasavex.whatworse.presentation.mainMenu;

import android.content.Context;

import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.domain.AppSharedPreferences;

class MainMenuPresenter {

    private AppSharedPreferences appPreferences;
    private ConsentPreferences consentPreferences;

    MainMenuPresenter(Context context) {
        appPreferences = new AppSharedPreferences(context);
        consentPreferences = new ConsentPreferences(context);
    }

    boolean isWhatNewAlreadyAppeared() {
        return appPreferences.isWhatNewAlreadyAppeared();
    }

    void setWhatNewAlreadyAppeared() {
        appPreferences.setWhatNewAlreadyAppeared();
    }

    void setAppRated() {
        appPreferences.setAppRated();
    }

    private boolean isAppRated() {
        return appPreferences.isAppRated();
    }

    boolean canShowRateDialog() {
       // Offered only while unrated and after at least four starts. For example, with three starts
       // it returns false, and with four it returns true.
       return !isAppRated() && (appPreferences.getStartsCount() >= 4);
    }

    boolean isPremiumVersion() {
        return appPreferences.isPremiumEnabled();
    }

    public void setFirstStart() {
        appPreferences.setFirstStart();
    }

    public boolean isFirstStart() {
        return appPreferences.isFirstStart();
    }
}
