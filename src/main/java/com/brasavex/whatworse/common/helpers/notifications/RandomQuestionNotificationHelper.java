/*
 * Schedules the daily random-question alarm and builds the notification it leads to.
 * startNotifications sets a repeating AlarmManager alarm whose PendingIntent broadcasts
 * RandomQuestionReceiver's intent. That receiver later calls NotificationHelper.notifyUser, which
 * calls notify here to fill the builder. isAlarmSet, getNotificationIntent and stopNotifications
 * all build the broadcast from the same receiver intent and request code 0. They therefore match
 * one PendingIntent, which is how the cancel and the existence check find the alarm set by
 * startNotifications.
 */
package com.brasavex.whatworse.common.helpers.notifications;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.play.PlayActivity;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;

import java.util.Calendar;

/**
 * Handles Notifications about question app has.
 */

public class RandomQuestionNotificationHelper extends NotificationHelper {
    /**
     * Constructor.
     *
     * @param context   context.
     */
    public RandomQuestionNotificationHelper(Context context) {
        super(context);
    }

    /**
     * Checks if alarm is set.
     *
     * @param context   context.
     * @return          true if alarm is set.
     */
    public static boolean isAlarmSet(Context context) {
        // FLAG_NO_CREATE returns an existing matching PendingIntent, or null, without creating
        // one, so this only checks.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                RandomQuestionReceiver.getIntent(context), PendingIntent.FLAG_NO_CREATE);

        return pendingIntent != null;
    }

    /**
     * Gets question to display.
     *
     * @return  question.
     */
    private Question randQuestion() {
        DatabaseQuestionManager databaseQuestionManager = new DatabaseQuestionManager(context);

        // The isAdditionalQuestions preference is passed through as is, and a null result means
        // there is no question to offer.
        return databaseQuestionManager.getUnansweredQuestion(new AppSharedPreferences(context).isAdditionalQuestions());
    }

    /**
     * Builds the notification.
     *
     * @param builder   notification builder.
     * @return          notification, or null if there is no question.
     */
    @Override
    protected Notification notify(NotificationCompat.Builder builder) {
        Question question = randQuestion();
        // Returning null makes notifyUser skip showing anything.
        if (question == null) return null;

        builder.setContentTitle(context.getString(R.string.notifications_random_question_title));
        String or = context.getString(R.string.overall_or);
        // The text joins the two options with the localized "or" word: first text "A" and second
        // text "B" give "A <or> B?".
        builder.setContentText(question.getTextFirst() + " " + or + " " + question.getTextSecond() + "?");

        // Open the app
        Intent intent = new Intent(context, PlayActivity.class);
        // The question's hash travels in PlayActivity's extra so the tap opens this question.
        intent.putExtra(PlayActivity.Extra.QUESTION_HASH, question.getHash());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // PlayActivity's intent is placed on top of the parent stack declared for
        // SplashScreenActivity.
        stackBuilder.addParentStack(SplashScreenActivity.class);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
        // extras, so the tap carries the latest question's hash.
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
                RandomQuestionReceiver.getIntent(context), 0);
    }

    /**
     * Starts continuous notification.
     */
    public void startNotifications() {
        PendingIntent pendingIntent = getNotificationIntent();

        // Set the alarm here.
        Calendar calendar = Calendar.getInstance();
        // The first trigger is today at 13:00:00 local time. If that time has already passed, the
        // alarm fires at once and then every INTERVAL_DAY.
        calendar.set(Calendar.HOUR_OF_DAY, 13);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        // RTC_WAKEUP wakes the device at wall-clock time. Setting an alarm again with a matching
        // PendingIntent replaces the earlier one instead of adding a second.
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
        // A fixed ID means a new random-question notification replaces the previous one rather
        // than stacking.
        return NotificationIds.RANDOM_QUESTION;
    }

    /**
     * Gets notification channel id.
     *
     * @return  notification channel id.
     */
    @Override
    protected String getChannelId() {
        return CHANNEL_RANDOM_QUESTION_ID;
    }
}
