package com.brasavex.whatworse.common.helpers.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;
import com.brasavex.whatworse.util.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Handles Notifications about user will be happy if he/she will log in.
 */

public class UserAbsenceNotificationHelper extends NotificationHelper {
    /**
     * Constructor.
     *
     * @param context   context.
     */
    public UserAbsenceNotificationHelper(Context context) {
        super(context);
    }

    /**
     * Checks if alarm is set.
     *
     * @param context   context.
     * @return          true if alarm is set.
     */
    public static boolean isAlarmSet(Context context) {
        // This matches getNotificationIntent only because both use request code 0 and
        // UserAbsenceReceiver.getIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                UserAbsenceReceiver.getIntent(context), PendingIntent.FLAG_NO_CREATE);

        return pendingIntent != null;
    }

    /**
     * Builds the notification.
     *
     * @param builder   notification builder.
     * @return          notification.
     */
    @Override
    protected Notification notify(NotificationCompat.Builder builder) {
        builder.setContentTitle(context.getString(R.string.notifications_user_absence_title));
        builder.setContentText(context.getString(R.string.notifications_user_absence_content));

        // Open the app
        Intent intent = new Intent(context, SplashScreenActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

        return builder.build();
    }

    /**
     * Gets notification intent.
     *
     * @return  notification intent.
     */
    private PendingIntent getNotificationIntent() {
        return PendingIntent.getBroadcast(context, 0,
                UserAbsenceReceiver.getIntent(context), 0);
    }

    /**
     * Starts continuous notification.
     */
    public void startNotifications() {
        PendingIntent pendingIntent = getNotificationIntent();

        Calendar calendar = Calendar.getInstance();
        // The time is today at 12:00:00, and a past time fires at once, then daily. The three
        // kinds fire at 12:00, 13:00 and 19:00.
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        // Setting an alarm with an equal PendingIntent replaces the earlier one rather than adding
        // another.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Stops continuous notification.
     */
    public void stopNotifications() {
        PendingIntent pendingIntent = getNotificationIntent();

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        alarmManager.cancel(pendingIntent);
    }

    /**
     * Gets notification id.
     *
     * @return  notification id.
     */
    @Override
    protected int getId() {
        return NotificationIds.USER_ABSENCE;
    }

    /**
     * Gets notification channel id.
     *
     * @return  notification channel id.
     */
    @Override
    protected String getChannelId() {
        return CHANNEL_ABSENCE_ID;
    }

    /**
     * User absence notification preferences.
     */
    public static class Preferences {
        /**
         * This key lives in the default SharedPreferences file, so it must not collide with other
         * keys stored there.
         */
        private static final String PREF_LAST_START_DATE = "PREF_LAST_START_DATE";

        /**
         * Gets preferences.
         *
         * @param context   context.
         * @return          preferences.
         */
        private static SharedPreferences getPreferences(Context context) {
            return PreferenceManager.getDefaultSharedPreferences(context);
        }

        /**
         * Gets last app started date. Not-null date object.
         *
         * @param context   context.
         * @return          last app started date.
         */
        static Date getLastAppStartDate(Context context) {
            // The value is written with Utils.dateToString and read with Utils.stringToDate, so
            // both must use the same format.
            String lastStartDateString = getPreferences(context).getString(PREF_LAST_START_DATE, "");

            // A missing value returns now, so the absence gap is zero. No absence notification is
            // sent until a start date has been saved.
            if (lastStartDateString != null && lastStartDateString.isEmpty()) {
                return new Date();
            }

            return Utils.stringToDate(lastStartDateString);
        }

        /**
         * Sets last app start date to now.
         *
         * @param context   context.
         */
        public static void setLastAppStartDate(Context context) {
            SharedPreferences.Editor editor = getPreferences(context).edit();

            // apply writes to disk asynchronously, but a read right after already sees the new
            // value in memory.
            editor.putString(PREF_LAST_START_DATE, Utils.dateToString(new Date()));

            editor.apply();
        }
    }
}
