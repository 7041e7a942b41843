/*
 * Turns the daily random-question alarm into a notification. getIntent builds the explicit intent
 * that the alarm's PendingIntent wraps. onReceive checks that action and the user's setting before
 * calling RandomQuestionNotificationHelper.notifyUser. enable and disable switch this component on
 * or off without killing the app.
 */
package com.brasavex.whatworse.common.helpers.notifications;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.brasavex.whatworse.domain.AppSharedPreferences;

/**
 * Receives random question notifications.
 */
public class RandomQuestionReceiver extends BroadcastReceiver {
    /**
     * getIntent sets this action and onReceive requires it.
     */
    private static final String ACTION_NOTIFY_RANDOM_QUESTION = "ACTION_NOTIFY_RANDOM_QUESTION";

    /**
     * Enables random question receiver.
     *
     * @param context   context.
     */
    public static void enable(Context context) {
        ComponentName component = new ComponentName(context, RandomQuestionReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Disables random question receiver.
     *
     * @param context   context.
     */
    public static void disable(Context context) {
        ComponentName component = new ComponentName(context, RandomQuestionReceiver.class);
        context.getPackageManager().setComponentEnabledSetting(component, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Gets random question intent.
     *
     * @param context   context.
     * @return          random question intent.
     */
    public static Intent getIntent(Context context) {
        Intent intent = new Intent(context, RandomQuestionReceiver.class);
        intent.setAction(ACTION_NOTIFY_RANDOM_QUESTION);

        return intent;
    }

    /**
     * Receives random question notifications.
     *
     * @param context   context.
     * @param intent    intent.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with another action or no action are ignored. The preference is read again
        // when the alarm fires, so switching it off stops the notification even while the alarm
        // stays set.
        if (intent.getAction() != null && intent.getAction().equals(ACTION_NOTIFY_RANDOM_QUESTION)) {
            if (new AppSharedPreferences(context).getNotificationsRandomQuestion()) {
                new RandomQuestionNotificationHelper(context).notifyUser();
            }
        }

        // RESULT_OK is set whether or not a notification was shown.
        setResultCode(Activity.RESULT_OK);
    }
}
