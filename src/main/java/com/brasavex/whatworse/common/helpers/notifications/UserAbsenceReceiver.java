/*
 * Turns the daily user-absence alarm into a notification. The alarm wraps the intent from
 * getIntent. onReceive checks that action, the user's setting, and the last app start date kept by
 * UserAbsenceNotificationHelper.Preferences, and it notifies only when that start is at least
 * three days back. enable and disable switch this receiver component on or off.
 */
package com.brasavex.whatworse.common.helpers.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.util.Utils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Receives user absence notifications.
 */
public class UserAbsenceReceiver extends BroadcastReceiver {
    /**
     * getIntent sets this action and onReceive requires it, which tells this alarm's broadcast
     * apart from others.
     */
    private static final String ACTION_NOTIFY_USER_ABSENCE = "ACTION_NOTIFY_USER_ABSENCE";

    /**
     * Enables user absence receiver.
     *
     * @param context   context.
     */
    public static void enable(Context context) {
        ComponentName component = new ComponentName(context, UserAbsenceReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables user absence receiver.
     *
     * @param context   context.
     */
    public static void disable(Context context) {
        ComponentName component = new ComponentName(context, UserAbsenceReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Gets user absence intent.
     *
     * @param context   context.
     * @return          user absence intent.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, UserAbsenceReceiver.class);
        intent.setAction(ACTION_NOTIFY_USER_ABSENCE);

        return intent;
    }

    /**
     * Receives the user absence notifications.
     *
     * @param context   context.
     * @param intent    intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction() != null && intent.getAction().equals(ACTION_NOTIFY_USER_ABSENCE)) {
            boolean notificationsUserAbsence = new AppSharedPreferences(context).getNotificationsUserAbsence();
            // When no start date has been stored, getLastAppStartDate returns the current time, so
            // the difference is zero and nothing is shown until a date is saved.
            Date lastAppStartDate = UserAbsenceNotificationHelper.Preferences.getLastAppStartDate(context);
            Date currentDate = new Date();

            // The threshold is inclusive: a difference of exactly 3 days notifies, while 2 does
            // not. Both the setting and the date are read again each time the alarm fires.
            if (notificationsUserAbsence && Utils.datesDifference(currentDate, lastAppStartDate, TimeUnit.DAYS) >= 3) {
                new UserAbsenceNotificationHelper(context).notifyUser();
            }
        }

        // RESULT_OK is reported whether or not the user was notified.
        setResultCode(Activity.RESULT_OK);
    }
}
