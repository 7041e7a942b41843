package com.brasavex.whatworse.common.helpers.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;

import java.util.Calendar;

/**
 * Handles notifications about question app has.
 */

public class UnansweredQuestionsNotificationHelper extends NotificationHelper {
    /**
     * Constructor.
     *
     * @param context   context.
     */
    public UnansweredQuestionsNotificationHelper(Context context) {
        super(context);
    }

    /**
     * Builds the notification.
     *
     * @param builder   notification builder.
     * @return          notification.
     */
    @Override
    protected Notification notify(NotificationCompat.Builder builder) {
        builder.setContentTitle(context.getString(R.string.notifications_unanswered_questions_title));
        builder.setContentText(context.getString(R.string.notifications_unanswered_questions_content));

        // Open the app
        Intent intent = new Intent(context, SplashScreenActivity.class);
        // This builds the same target and request code as the user-absence notification, so the
        // two share one PendingIntent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        builder.setContentIntent(stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT));

        return builder.build();
    }

    /**
     * Returns true if alarm is already set.
     *
     * @param context   context.
     * @return          true if alarm is already set.
     */
    public static boolean isAlarmSet(Context context) {
        // This must build the same intent as getNotificationIntent (no action, request code 0).
        // Otherwise FLAG_NO_CREATE finds nothing and this returns false.
        Intent intent = new Intent(context, UnansweredQuestionNotificationReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_NO_CREATE);

        return pendingIntent != null;
    }

    /**
     * Gets notification intent.
     *
     * @return  notification intent.
     */
    private PendingIntent getNotificationIntent() {
        Intent intent = new Intent(context, UnansweredQuestionNotificationReceiver.class);

        return PendingIntent.getBroadcast(context, 0,
                intent, 0);
    }

    /**
     * Starts alarm.
     */
    public void startNotifications() {
        PendingIntent pendingIntent = getNotificationIntent();

        Calendar calendar = Calendar.getInstance();
        // The time is today at 18:00:00, and the added hour moves the first trigger to 19:00. If
        // 19:00 has passed, the alarm fires at once and then every 24 hours.
        calendar.set(Calendar.HOUR_OF_DAY, 18);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + AlarmManager.INTERVAL_HOUR,
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Stops notifications.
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
        return NotificationIds.UNANSWERED_QUESTIONS;
    }

    /**
     * Gets notification channel id.
     *
     * @return  notification channel id.
     */
    @Override
    protected String getChannelId() {
        return CHANNEL_UNANSWERED_QUESTIONS_ID;
    }
}
