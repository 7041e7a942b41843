/*
 * Checks the three reminder receivers and the boot handling by broadcasting to them and reading
 * the notifications and alarms that Robolectric's shadows record. Before each test, one question
 * with hash x1 is inserted, so the receivers have a question to show or count. Each test follows
 * the same pattern. It broadcasts, clears the recorded notifications with cancelAll, and changes
 * one condition: a preference switch, the answered flag or the last start date. Then it broadcasts
 * again and expects nothing.
 */
package com.brasavex.whatworse.common;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.brasavex.whatworse.AppTestCase;
import com.brasavex.whatworse.common.helpers.notifications.RandomQuestionReceiver;
import com.brasavex.whatworse.common.helpers.notifications.UnansweredQuestionNotificationReceiver;
import com.brasavex.whatworse.common.helpers.notifications.UserAbsenceReceiver;
import com.brasavex.whatworse.domain.database.DatabaseQuestionManager;
import com.brasavex.whatworse.domain.rest.daos.QuestionsListDao;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.play.PlayActivity;
import com.brasavex.whatworse.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RemindersTest extends AppTestCase {

    private NotificationManager manager;
    private ShadowNotificationManager notifications;

    @Before
    public void oneQuestion() throws Exception {
        // A single unanswered question whose two texts form the expected notification line and
        // whose hash the tests look up later.
        new DatabaseQuestionManager(app).bulkInsertQuestions(Utils.getGson().fromJson(
                "{\"q\":[{\"f\":\"Rain\",\"s\":\"Snow\",\"h\":\"x1\",\"i\":1}],\"c\":1}", QuestionsListDao.class));
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        notifications = shadowOf(manager);
    }

    private void send(Intent intent) {
        // Robolectric queues broadcast delivery on the main looper, so the idle step is needed
        // before the caller asserts.
        app.sendBroadcast(intent);
        idle();
    }

    private void switchOff(String key) {
        // commit() writes at once, so a receiver fired right afterwards already reads the switch
        // as off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(key, false).commit();
    }

    private void lastStartDaysAgo(int days) {
        // Stored in the text form Utils.dateToString gives, that many days before now; for
        // example, 3 gives a date three days back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("PREF_LAST_START_DATE",
                Utils.dateToString(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)))).commit();
    }

    @Test
    public void theRandomQuestionAsksAOrBAndOpensThatQuestion() {
        send(RandomQuestionReceiver.getIntent(app));
        Notification notification = notifications.getAllNotifications().get(0);
        assertEquals("Rain or Snow?", shadowOf(notification).getContentText());
        // The pending intent can hold a stack of intents, and the last one is the screen opened on
        // top: here PlayActivity with the question's hash.
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        Intent play = opened[opened.length - 1];
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("x1", play.getStringExtra("QUESTION_HASH"));

        // Empties the shadow's list, so the size check below sees only what the second broadcast
        // posts.
        manager.cancelAll();
        switchOff("notifications_random_question");
        send(RandomQuestionReceiver.getIntent(app));
        assertEquals(0, notifications.size());
    }

    @Test
    public void unansweredQuestionsRemindOnlyWhileSomeAreLeft() throws Exception {
        send(new Intent(app, UnansweredQuestionNotificationReceiver.class));
        assertEquals(1, notifications.size());

        manager.cancelAll();
        DatabaseQuestionManager questions = new DatabaseQuestionManager(app);
        Question question = questions.getQuestion("x1");
        // Once x1 is answered no unanswered question is left, so the same broadcast then posts
        // nothing.
        question.setAnswered(true);
        questions.update(question);
        send(new Intent(app, UnansweredQuestionNotificationReceiver.class));
        assertEquals(0, notifications.size());
    }

    @Test
    public void absenceRemindsAfterThreeDaysOnItsOwnChannel() {
        // Two days away is too soon; three days is the first count that reminds, and that post
        // goes to the absence channel.
        lastStartDaysAgo(2);
        send(UserAbsenceReceiver.getIntent(app));
        assertEquals(0, notifications.size());

        lastStartDaysAgo(3);
        send(UserAbsenceReceiver.getIntent(app));
        List<Notification> posted = notifications.getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("com.brasavex.whatworse.channel_absence", posted.get(0).getChannelId());

        manager.cancelAll();
        switchOff("pref_notifications_user_absence");
        send(UserAbsenceReceiver.getIntent(app));
        assertEquals(0, notifications.size());
    }

    @Test
    public void afterBootTheEnabledRemindersAreSetAgain() {
        switchOff("notifications_unanswered_questions");
        send(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // With the unanswered-questions reminder switched off, boot must set exactly two alarms
        // for the reminders left on.
        assertEquals(2, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
    }
}
