/*
 * Runs the app's start under Robolectric, using the test base from AppTestCase (app, idle,
 * setOnline, answerConsents). The first test follows a fresh start. The splash starts the consent
 * screen for a result, the consents are answered, and that result is handed back to the splash.
 * The splash then goes on to the main menu with the questions stored, the start counted and alarms
 * set. The second test starts offline with the consents already answered, and nothing is started
 * until the device is online and the root view is tapped.
 */
package com.brasavex.whatworse.presentation;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.brasavex.libraries.consents.R;
import com.brasavex.libraries.consents.ui.ConsentActivity;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {

    @Test
    public void firstStartAsksForConsentsThenGoesOnToTheMainMenu() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The exact intent is kept because receiveResult below matches the result to the splash's
        // pending request by this intent.
        Intent consents = shadowOf(splash.get()).getNextStartedActivityForResult().intent;
        assertEquals(ConsentActivity.class.getName(), consents.getComponent().getClassName());

        // The consent screen is built from the splash's intent so it gets whatever extras the
        // splash put in.
        ConsentActivity consentActivity = Robolectric.buildActivity(ConsentActivity.class, consents).setup().get();
        consentActivity.findViewById(R.id.bConsentAccept).performClick();
        consentActivity.findViewById(R.id.bConsentDecline).performClick();
        idle();
        ((Spinner) consentActivity.findViewById(R.id.spYear)).setSelection(26); // 2000
        idle();
        consentActivity.findViewById(R.id.bConfirm).performClick();
        // After the accept and decline clicks and the year choice, the confirm click finishes the
        // consent screen, and its result code is read from its shadow below.
        assertTrue(consentActivity.isFinishing());
        assertTrue(CrashlyticsHelper.isConsentGiven);

        // The splash gets the consent screen's result code with no data intent, as
        // onActivityResult would deliver it.
        shadowOf(splash.get()).receiveResult(consents, shadowOf(consentActivity).getResultCode(), null);
        idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the first start the database and the preferences must agree on 24 questions.
        assertEquals(24, new DatabaseQuestionManager(app).getUnansweredCount(true));
        assertEquals(24, new AppSharedPreferences(app).getAllQuestionsCount());
        assertEquals(1, new AppSharedPreferences(app).getStartsCount());
        assertEquals(3, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }

    @Test
    public void offlineStartAsksToTapAndATapRetries() {
        // The consents are answered up front, so the offline splash must start nothing at all, not
        // even the consent screen.
        answerConsents(0, 0, 7);
        setOnline(false);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertEquals(app.getString(com.brasavex.whatworse.R.string.splash_tap_refresh),
                ((TextView) splash.findViewById(com.brasavex.whatworse.R.id.tvLoading)).getText().toString());
        assertEquals(View.VISIBLE, splash.findViewById(com.brasavex.whatworse.R.id.tvNoConnection).getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        setOnline(true);
        // Only after this tap on the root view, once online again, does the splash go on to the
        // main menu.
        splash.findViewById(com.brasavex.whatworse.R.id.vRoot).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(24, new DatabaseQuestionManager(app).getUnansweredCount(true));
    }
}
