package com.brasavex.whatworse;

import android.app.Application;

import com.brasavex.libraries.consents.ConsentsConfig;
import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;

/**
 * Sets the crash reports' consent from the stored answer before any screen starts, and keeps it
 * current when the user answers again.
 */
public class WhatWorseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        updateCrashlyticsConsent();
        ConsentsConfig.INSTANCE.setOnConsentChangedListener((key, value) -> updateCrashlyticsConsent());
    }

    private void updateCrashlyticsConsent() {
        CrashlyticsHelper.isConsentGiven = new ConsentPreferences(this).isConsentGiven("ANALYTICS_CONSENT");
    }
}
