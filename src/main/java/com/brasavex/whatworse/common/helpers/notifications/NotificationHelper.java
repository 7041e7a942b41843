package com.brasavex.whatworse.common.helpers.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * General Notification handler for this app.
 */
abstract class NotificationHelper {
    /**
     * Notification indexes.
     */
    static class NotificationIds {
        /**
         * Each kind posts under its own id. Posting again with the same id replaces that kind's
         * shown notification instead of adding another, so these values must stay distinct.
         */
        static final int UNANSWERED_QUESTIONS = 0;
        static final int RANDOM_QUESTION = 1;
        static final int USER_ABSENCE = 2;
    }

    private static final String TAG = NotificationHelper.class.getName();

    /**
     * Notification channels.
     */
    static final String CHANNEL_ABSENCE_ID = "com.brasavex.whatworse.channel_absence";
    /**
     * A channel id names a user-visible channel. Changing the id creates a new channel, and the
     * user's settings stay with the old one.
     */
    static final String CHANNEL_UNANSWERED_QUESTIONS_ID = "com.brasavex.whatworse.channel_unanswered_questions";
    static final String CHANNEL_RANDOM_QUESTION_ID = "com.brasavex.whatworse.channel_random_question";

    /**
     * Context.
     */
    Context context;

    /**
     * Constructor.
     *
     * @param context   context.
     */
    NotificationHelper(Context context) {
        this.context = context;
    }

    /**
     * Creates the notification channels.
     *
     * @param notificationManager   notification manager.
     */
    private void createNotificationChannels(NotificationManager notificationManager) {
        // Delete older channel if exists
        notificationManager.deleteNotificationChannel("com.brasavex.whatworse.channel_one");

        // Create the channel
        createNotificationChannel(
                notificationManager,
                CHANNEL_ABSENCE_ID,
                context.getString(R.string.notifications_channel_absence_name));
        createNotificationChannel(
                notificationManager,
                CHANNEL_UNANSWERED_QUESTIONS_ID,
                context.getString(R.string.notifications_channel_unanswered_questions_name));
        createNotificationChannel(
                notificationManager,
                CHANNEL_RANDOM_QUESTION_ID,
                context.getString(R.string.notifications_channel_random_question_name));

    }

    /**
     * Creates notification channel.
     *
     * @param notificationManager   notification manager.
     * @param channelId             channel id.
     * @param channelName           channel name.
     */
    private void createNotificationChannel(NotificationManager notificationManager, String channelId, String channelName) {
        // Once a channel exists, creating it again only updates its name. Importance, lights,
        // vibration and lockscreen visibility keep their first values on devices that already have
        // the channel.
        NotificationChannel channel = new NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_HIGH);

        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        channel.enableVibration(true);

        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Gets notification builder for active notification.
     *
     * @param context   context.
     * @return          notification builder.
     */
    private NotificationCompat.Builder getNotificationBuilder(Context context) {
        return new NotificationCompat.Builder(context, getChannelId())
                .setSmallIcon(R.drawable.ic_stat_notification_icon)
                .setColor(ContextCompat.getColor(context, R.color.notification_color));
    }

    /**
     * Notifies user.
     */
    public void notifyUser() {
        // Any failure is logged and swallowed, so a receiver calling this never crashes.
        try {
            NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager == null) return;

            // NotificationChannel needs API 26. From then on a notification posted to a channel
            // that does not exist is not shown, so the channels are made before building.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // This runs on every notify. The "channel_one" id is deleted and the three
                // channels are recreated each time, and both calls can be repeated.
                createNotificationChannels(notificationManager);
            }

            NotificationCompat.Builder builder = getNotificationBuilder(context);
            Notification notification = notify(builder);
            // Null means the subclass has nothing to show, e.g. there is no question.
            if (notification == null) return;

            notify(notification, notificationManager);
        } catch (Exception ex) {
            LogHelper.d(TAG, "Exception while trying to notify user", ex);
            CrashlyticsHelper.logException(TAG, ex);
        }
    }

    /**
     * Gets notification defaults, tried in order until one works.
     *
     * @return  notification defaults.
     */
    private List<Integer> getNotificationDefaults() {
        // Order matters: DEFAULT_LIGHTS is tried first, then 0 for no defaults at all.
        List<Integer> notificationDefaults = new ArrayList<>();
        notificationDefaults.add(NotificationCompat.DEFAULT_LIGHTS);
        // Fallback without any defaults
        notificationDefaults.add(0);

        return notificationDefaults;
    }

    /**
     * Attempts to do notification.
     *
     * @param notification          notification.
     * @param notificationManager   notification manager.
     */
    private void notify(Notification notification, NotificationManager notificationManager) {
        // Each defaults value is tried in order, and the first post that does not throw ends the
        // loop. If every attempt throws, nothing is posted and the failures are only logged.
        for (Integer defaults : getNotificationDefaults()) {
            try {
                notify(notification, defaults, notificationManager);
                return;
            } catch (Exception ex) {
                LogHelper.d(TAG, "Notification with: " + defaults + " failed.", ex);
            }
        }
    }

    /**
     * Does notification.
     *
     * @param notification          notification.
     * @param defaults              default flags.
     * @param notificationManager   notification manager.
     */
    private void notify(Notification notification, int defaults, NotificationManager notificationManager) {
        // Auto-cancel dismisses the notification when it is tapped. OR-ing the flag can be
        // repeated safely. Defaults are overwritten on each attempt, so the fallback 0 really
        // clears DEFAULT_LIGHTS.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults = defaults;
        notificationManager.notify(getId(), notification);
    }

    /**
     * Builds the notification to show.
     *
     * @param builder   notification builder.
     * @return          notification, or null if nothing should be shown.
     */
    protected abstract Notification notify(NotificationCompat.Builder builder);

    /**
     * Gets notification id.
     *
     * @return  notification id.
     */
    protected abstract int getId();

    /**
     * Gets notification channel id.
     *
     * @return  notification channel id.
     */
    protected abstract String getChannelId();
}
