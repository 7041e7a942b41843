/*
 * Walks ConsentActivity's flow: two consent pages answered by accept or decline, then a birth-date
 * page whose result is stored as an age band under DETAILED_USER_AGE_CONSENT. The bands checked
 * are 5 below 13, 6 from 13 to 17 and 7 from 18, switching on the birthday itself. The band
 * decides how many other apps the exit list shows and whether the play screen's comment button
 * appears. Invalid dates raise a toast and store nothing. The settings screen reopens the same
 * flow, so the answers can be changed.
 */
package com.brasavex.whatworse.presentation;

import android.preference.Preference;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.brasavex.libraries.consents.R;
import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.libraries.consents.ui.ConsentActivity;
import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.common.helpers.otherApps.OtherAppsHelper;
import com.brasavex.whatworse.presentation.play.PlayActivity;
import com.brasavex.whatworse.presentation.settings.SettingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsentsTest extends AppTestCase {

    private ConsentActivity openAgePage() {
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class).setup().get();
        // Two accepts pass the two consent pages before the age page; the settings test shows
        // these pages are the analytics consent and then the questions consent.
        activity.findViewById(R.id.bConsentAccept).performClick();
        activity.findViewById(R.id.bConsentAccept).performClick();
        idle();
        return activity;
    }

    private void confirmBirthYear(ConsentActivity activity, int year) {
        ((Spinner) activity.findViewById(R.id.spYear)).setSelection(2026 - year);
        idle();
        activity.findViewById(R.id.bConfirm).performClick();
    }

    private int confirmBirthDate(int yearsAgo, int daysLater) {
        // Builds a birth date yearsAgo years before today, shifted by daysLater days. Spinner
        // positions start at zero, so the day is reduced by one, while Calendar's zero-based month
        // matches the month position directly.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -yearsAgo);
        date.add(Calendar.DAY_OF_MONTH, daysLater);
        ConsentActivity activity = openAgePage();
        ((Spinner) activity.findViewById(R.id.spDay)).setSelection(date.get(Calendar.DAY_OF_MONTH) - 1);
        ((Spinner) activity.findViewById(R.id.spMonth)).setSelection(date.get(Calendar.MONTH));
        confirmBirthYear(activity, date.get(Calendar.YEAR));
        return new ConsentPreferences(app).getConsentAnswer("DETAILED_USER_AGE_CONSENT");
    }

    @Test
    public void theAgeBandsChangeOnTheBirthdaysOf13And18() {
        // A birthday tomorrow leaves the age one year short. 13 years back plus one day gives band
        // 5 (age 12), while the birthday itself gives 6; 18 years splits 6 from 7 the same way.
        assertEquals(5, confirmBirthDate(13, 1));
        assertEquals(6, confirmBirthDate(13, 0));
        assertEquals(6, confirmBirthDate(18, 1));
        assertEquals(7, confirmBirthDate(18, 0));
        for (int yearsAgo = 1; yearsAgo <= 8; yearsAgo++) {
            assertEquals(yearsAgo, confirmBirthDateAge(yearsAgo));
        }
    }

    /** The age of someone whose birthday is today, whatever leap years lie between. */
    private int confirmBirthDateAge(int yearsAgo) {
        Calendar date = Calendar.getInstance();
        date.add(Calendar.YEAR, -yearsAgo);
        // getAge takes two-digit day and month strings, so the month is raised by one from
        // Calendar's zero-based value; the fifth of March becomes "05" and "03".
        return new com.brasavex.libraries.consents.ui.DetailedUserAgeFragment().getAge(
                String.format("%02d", date.get(Calendar.DAY_OF_MONTH)), String.format("%02d", date.get(Calendar.MONTH) + 1), date.get(Calendar.YEAR));
    }

    @Test
    public void aBirthDateInTheFutureToastsAndStoresNothing() {
        ConsentActivity activity = openAgePage();
        // The year list starts at the year it was written in; one that starts next year keeps this test's date ahead
        ((Spinner) activity.findViewById(R.id.spYear)).setAdapter(new ArrayAdapter<>(activity,
                android.R.layout.simple_spinner_item, new Integer[]{Calendar.getInstance().get(Calendar.YEAR) + 1}));
        idle();
        activity.findViewById(R.id.bConfirm).performClick();
        assertEquals(activity.getString(R.string.date_incorrect), ShadowToast.getTextOfLatestToast());
        // No band is stored and the activity stays open, so the user can pick a date again.
        assertEquals(ConsentPreferences.NOT_ANSWERED, new ConsentPreferences(app).getConsentAnswer("DETAILED_USER_AGE_CONSENT"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anImpossibleDateToastsAndResetsTheDay() {
        ConsentActivity activity = openAgePage();
        Spinner day = activity.findViewById(R.id.spDay);
        // Position 30 is day 31, and month position 1 is February, so the date cannot exist. The
        // check runs on the month change and moves the day back to the first item.
        day.setSelection(30);
        ((Spinner) activity.findViewById(R.id.spMonth)).setSelection(1);
        idle();
        assertEquals(activity.getString(R.string.date_incorrect), ShadowToast.getTextOfLatestToast());
        assertEquals(0, day.getSelectedItemPosition());
    }

    @Test
    public void theAgeBandDecidesWhatTheGameAndTheExitDialogShow() {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        ConsentActivity activity = openAgePage();
        // A 12-year-old gets band 5, which finishes the flow, leaves one other app in the list and
        // hides the play comment button; at 30 (band 7) the list has two apps and the button is
        // visible.
        confirmBirthYear(activity, thisYear - 12);
        assertEquals(5, new ConsentPreferences(app).getConsentAnswer("DETAILED_USER_AGE_CONSENT"));
        assertTrue(activity.isFinishing());
        assertEquals(1, OtherAppsHelper.getAdapter(app, null).getItemCount());
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertEquals(View.GONE, play.findViewById(com.brasavex.whatworse.R.id.ivPlayComment).getVisibility());

        confirmBirthYear(openAgePage(), thisYear - 15);
        assertEquals(6, new ConsentPreferences(app).getConsentAnswer("DETAILED_USER_AGE_CONSENT"));
        confirmBirthYear(openAgePage(), thisYear - 30);
        assertEquals(7, new ConsentPreferences(app).getConsentAnswer("DETAILED_USER_AGE_CONSENT"));
        assertEquals(2, OtherAppsHelper.getAdapter(app, null).getItemCount());
        play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertEquals(View.VISIBLE, play.findViewById(com.brasavex.whatworse.R.id.ivPlayComment).getVisibility());
    }

    @Test
    public void settingsReopenTheConsentsAndTheAnswersChange() {
        // Starts with both consents given. Clicking the preference starts ConsentActivity, which
        // is then built here from the intent that was recorded.
        answerConsents(ConsentPreferences.YES, ConsentPreferences.YES, 7);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Preference consents = settings.findPreference("pref_privacy_consents");
        consents.getOnPreferenceClickListener().onPreferenceClick(consents);
        ConsentActivity activity = Robolectric.buildActivity(ConsentActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // The first decline stores NO for analytics at once; the second leads to the age page, and
        // the questions answer is read only after the flow finishes.
        activity.findViewById(R.id.bConsentDecline).performClick();
        assertEquals(ConsentPreferences.NO, new ConsentPreferences(app).getConsentAnswer("ANALYTICS_CONSENT"));
        activity.findViewById(R.id.bConsentDecline).performClick();
        idle();
        confirmBirthYear(activity, 1990);
        assertTrue(activity.isFinishing());
        assertEquals(ConsentPreferences.NO, new ConsentPreferences(app).getConsentAnswer("QUESTIONS_CONSENT"));
    }
}
