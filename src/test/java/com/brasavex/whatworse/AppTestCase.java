package com.brasavex.whatworse;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.common.helpers.AdManager;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.LoadingQuestions;
import com.brasavex.whatworse.domain.LoadingQuestionsListener;
import com.brasavex.whatworse.domain.database.DatabaseHelper;
import com.brasavex.whatworse.domain.rest.RetrofitRestApi;
import com.brasavex.whatworse.presentation.BillingHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import quizserver.QuizServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: a quiz-server stand-in per test with the app pointed at it, the background work of
 * Rx done at once (its results still reach the main looper as in the app), and the process-wide
 * singletons that Robolectric keeps between tests cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected QuizServer server;
    protected Application app;
    private NetworkInfo network;

    @Before
    public void startServer() throws Exception {
        server = QuizServer.start();
        System.setProperty("whatworse.api.url", server.getBaseUrl());
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        clear(DatabaseHelper.class, "helper");
        clear(RetrofitRestApi.class, "instance");
        clear(BillingHelper.class, "instance");
        clear(AdManager.class, "startPlayInterstitialAd");
        clear(AdManager.class, "answersInterstitialAd");
        // ButterKnife ignores clicks until a post re-enables them, which a past test's looper never ran
        Field clicksEnabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
        app = RuntimeEnvironment.getApplication();
    }

    private static void clear(Class<?> type, String staticField) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(staticField);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A new stand-in (the old one loses its state) that the app reaches from now on. */
    protected void restartServer() throws Exception {
        server.stop();
        server = QuizServer.start();
        System.setProperty("whatworse.api.url", server.getBaseUrl());
        clear(RetrofitRestApi.class, "instance");
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The questions bundled with the app in the database, as the first start's loading leaves them. */
    protected void loadBundledQuestions() {
        new LoadingQuestions(app, new LoadingQuestionsListener() {
            @Override
            public void onLoadingQuestionsComplete(int count) {
                new AppSharedPreferences(app).setAllQuestionsCount(count);
            }

            @Override
            public void onLoadingQuestionsError() {
                throw new AssertionError("the bundled questions did not load");
            }
        }).getQuestions("en");
        idle();
    }

    protected void answerConsents(int analytics, int questions, int age) {
        ConsentPreferences preferences = new ConsentPreferences(app);
        preferences.updateConsent("ANALYTICS_CONSENT", analytics);
        preferences.updateConsent("QUESTIONS_CONSENT", questions);
        preferences.updateConsent("DETAILED_USER_AGE_CONSENT", age);
    }

    /** Switches the network off, or back on to what it was when the test started. */
    protected void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(online ? network : null);
    }
}
