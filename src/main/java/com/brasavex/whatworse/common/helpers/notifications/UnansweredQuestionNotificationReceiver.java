/*
 * Shows the unanswered-questions notification when the alarm from
 * UnansweredQuestionsNotificationHelper arrives, but only if the user's setting is on and the
 * database holds at least one unanswered question. In that case it logs an analytics event first.
 * Unlike the other receivers it checks no action, so any broadcast delivered here runs the same
 * checks. enable and disable toggle the component.
 */
package com.brasavex.whatworse.common.helpers.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;

/**
 * Receives unanswered questions notifications.
 */
public class UnansweredQuestionNotificationReceiver extends BroadcastReceiver {
    /**
     * Enables unanswered questions receiver.
     *
     * @param context   context.
     */
    public static void enable(Context context) {
        ComponentName component = new ComponentName(context, UnansweredQuestionNotificationReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables unanswered questions receiver.
     *
     * @param context   context.
     */
    public static void disable(Context context) {
        ComponentName component = new ComponentName(context, UnansweredQuestionNotificationReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Receives unanswered questions notifications.
     *
     * @param context   context.
     * @param intent    intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean notificationsUnansweredQuestionsEnabled = new AppSharedPreferences(context).getNotificationsUnansweredQuestions();
        // The count is queried with true, and any count above zero qualifies. The database is
        // queried even when the setting is off, because both values are read before the check.
        boolean unansweredQuestionsExist = new DatabaseQuestionManager(context).getUnansweredCount(true) > 0;

        if (notificationsUnansweredQuestionsEnabled && unansweredQuestionsExist) {
            // The event is logged before notifyUser. notifyUser catches its own exceptions, so the
            // event is recorded even if showing the notification fails.
            new AnalyticsHelperFactory(context).logEvent(AnalyticsHelperFactory.UnansweredQuestions.SHOW);

            new UnansweredQuestionsNotificationHelper(context).notifyUser();
        }

        // RESULT_OK is reported on every path.
        setResultCode(Activity.RESULT_OK);
    }
}
