/*
 * Robolectric tests of the app's start-up services, each using AppTestCase's fresh server and
 * cleared singletons. They store consent answers, re-run the Application's onCreate or launch the
 * splash screen, and then check one of four things: log lines captured by ShadowLog, the
 * start-game ad in AdManager, the stored last version, or a file written by a separate JVM.
 */
package com.brasavex.whatworse;

import android.preference.PreferenceManager;

import com.brasavex.whatworse.common.helpers.AdManager;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import io.fabric.sdk.android.Fabric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServicesTest extends AppTestCase {

    private static boolean logged(String tag, String text) {
        // ShadowLog holds the lines logged under this tag, and the match is by substring, so the
        // text may be part of a longer message.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    private void startNotFirst() {
        // Marks the first start as done so the splash screen runs as on a later start. setup then
        // takes it through create, start and resume.
        new AppSharedPreferences(app).setFirstStart();
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
    }

    @Test
    public void analyticsAndCrashReportsRunOnlyWithConsent() throws Exception {
        // Fabric's static flag is reset here so the first isInitialized check does not see a value
        // left by an earlier test.
        Field started = Fabric.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(null, false);
        // Analytics is answered NO (0) and questions YES (1); the age answer is stored as 7.
        answerConsents(0, 1, 7);
        // Running onCreate again makes the Application read the new analytics answer into
        // CrashlyticsHelper.
        app.onCreate();
        startNotFirst();
        new AnalyticsHelperFactory(app).logEvent("event_without_consent");
        // Without analytics consent, the test expects Fabric not to start and no Firebase or
        // Google Analytics log lines.
        assertFalse(Fabric.isInitialized());
        assertFalse(logged("FirebaseAnalytics", "event_without_consent"));
        assertFalse(logged("GoogleAnalytics", "SplashScreenActivity"));

        // The same steps with analytics answered YES now expect all three services to run.
        answerConsents(1, 1, 7);
        app.onCreate();
        startNotFirst();
        new AnalyticsHelperFactory(app).logEvent("event_with_consent");
        assertTrue(Fabric.isInitialized());
        assertTrue(logged("FirebaseAnalytics", "event_with_consent"));
        assertTrue(logged("GoogleAnalytics", "SplashScreenActivity"));
    }

    @Test
    public void theStartLoadsTheGameAdButNotForPremium() {
        answerConsents(1, 1, 7);
        // With premium on, the start is expected to leave the start-game ad null, as AppTestCase
        // left it before the test.
        new AppSharedPreferences(app).setPremiumEnabled(true);
        startNotFirst();
        assertNull(AdManager.getStartPlayInterstitialAd());
        new AppSharedPreferences(app).setPremiumEnabled(false);
        // With premium off, the same start is expected to create the ad instance in AdManager.
        startNotFirst();
        assertNotNull(AdManager.getStartPlayInterstitialAd());
    }

    @Test
    public void aStartAfterAnUpdateIsNoticed() {
        answerConsents(1, 1, 7);
        // commit writes at once, so the old version is already stored when the splash screen reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LAST_STARTED_VERSION", "0.9").commit();
        startNotFirst();
        // The tag is AppUpdateHelper's full class name, which it passes to LogHelper.i, and 1.0 is
        // the versionName the test expects the app to report.
        assertTrue(logged("com.brasavex.whatworse.common.helpers.AppUpdateHelper", "App updated from 0.9 to 1.0"));
        // The running version replaces the old one, so the next start with the same version logs
        // no update.
        assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(app).getString("LAST_STARTED_VERSION", null));
    }

    @Test
    public void databaseConfigUtilWritesTheOrmLiteConfigForTheModels() throws Exception {
        // The tool runs in a temporary directory, and the output goes into its res/raw folder.
        Path dir = Files.createTempDirectory("ormlite");
        Files.createDirectories(dir.resolve("res/raw"));
        // The path is relative to the test's working directory, and the three model sources are
        // copied into the tool's directory.
        Path models = Paths.get("src/main/java/com/brasavex/whatworse/model");
        for (String model : new String[]{"Question.java", "UserAddedQuestion.java", "AnswerBuffer.java"}) {
            Files.copy(models.resolve(model), dir.resolve(model));
        }
        // A separate JVM with this test's classpath runs the tool's main method, using the
        // temporary directory as its working directory. inheritIO sends its output to the test's
        // console.
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "com.brasavex.whatworse.domain.database.DatabaseConfigUtil")
                .directory(dir.toFile()).inheritIO().start();
        // Exit code 0 shows the tool finished without error.
        assertEquals(0, process.waitFor());
        String config = new String(Files.readAllBytes(dir.resolve("res/raw/ormlite_config.txt")), StandardCharsets.UTF_8);
        // Each model class must appear as a dataClass entry, and the questionIndex column must be
        // listed.
        assertTrue(config.contains("dataClass=com.brasavex.whatworse.model.Question"));
        assertTrue(config.contains("dataClass=com.brasavex.whatworse.model.UserAddedQuestion"));
        assertTrue(config.contains("dataClass=com.brasavex.whatworse.model.AnswerBuffer"));
        assertTrue(config.contains("columnName=questionIndex"));
    }
}
