/*
 * Launches the app from its launcher entry under Robolectric against a local QuizServer. It then
 * follows each activity that the current screen starts, until a screen starts none or five screens
 * have opened. The server's base URL goes into a system property before any activity is built, and
 * the server is stopped in a finally block. The last activity's visible texts are printed
 * depth-first through printTexts, and its decor view is drawn into a bitmap that is saved as a
 * PNG.
 */
package com.brasavex.whatworse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import quizserver.QuizServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README), not a test: launches the launcher activity as Android would,
 * with the app pointed at the quiz-server stand-in, follows the screens it opens, then prints the
 * texts of the last one and writes it to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        QuizServer server = QuizServer.start();
        // Set before the first activity is built, so the app can read the address from its very
        // first screen.
        System.setProperty("whatworse.api.url", server.getBaseUrl());
        try {
            Context context = org.robolectric.RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = null;
            for (int screens = 0; intent != null && screens < 5; screens++) {
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                // Runs the main-looper tasks due in the next two seconds, so a screen that starts
                // the next one after a delay has done so before the check below.
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                // Null when the screen started nothing, which ends the loop; the cap of five stops
                // a chain of screens that keeps starting others.
                intent = shadowOf(activity).getNextStartedActivity();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            // setup() has already measured and laid out the decor view, so its width and height
            // give the bitmap size.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            // Runs on failure too, so the server is stopped whatever happens above.
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped with all its children; buttons and edit fields are
        // TextViews too, so their non-empty texts print as well.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
