/*
 * Reschedules the daily notification alarms when this broadcast arrives. It reads three
 * notification switches from the app preferences, and for each switch that is on it asks the
 * matching helper to set its repeating alarm.
 */
package com.brasavex.whatworse.common.helpers.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brasavex.whatworse.domain.AppSharedPreferences;

/**
 * Starts notifications on boot completed.
 */
public class NotificationBootCompletedStartReceiver extends BroadcastReceiver {
    /**
     * Starts notifications on boot completed.
     *
     * @param context   context.
     * @param intent    intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean notificationsRandomQuestionEnabled = new AppSharedPreferences(context).getNotificationsRandomQuestion();
        boolean notificationsUserAbsenceEnabled = new AppSharedPreferences(context).getNotificationsUserAbsence();
        boolean notificationsUnansweredQuestionsEnabled = new AppSharedPreferences(context).getNotificationsUnansweredQuestions();

        // A kind that is switched off is skipped, not cancelled, so any alarm already set for it
        // is left alone.
        if (notificationsRandomQuestionEnabled) {
            new RandomQuestionNotificationHelper(context).startNotifications();
        }

        if (notificationsUserAbsenceEnabled) {
            new UserAbsenceNotificationHelper(context).startNotifications();
        }

        if (notificationsUnansweredQuestionsEnabled) {
            new UnansweredQuestionsNotificationHelper(context).startNotifications();
        }

        // RESULT_OK is reported on every path, whatever was scheduled.
        setResultCode(Activity.RESULT_OK);
    }
}
