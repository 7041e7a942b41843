/*
 * Opens the comment page for a question, first in a Custom Tab and, if that throws, with a plain
 * ACTION_VIEW intent, logging an analytics event before each attempt. If the browser intent also
 * throws, it asks the view to show an error. The view is held only to report that last failure.
 */
package com.brasavex.whatworse.presentation.play.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import androidx.browser.customtabs.CustomTabsIntent;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;

class GamePresenter {

    private GameView view;

    public GamePresenter(GameView view) {
        this.view = view;
    }

    public void showComments(Context context, String hash) {
        // The address is a fixed base followed by the question hash and a trailing slash.
        String url = "http://comments.example/question-comments/" + hash + "/";
        showCommentsUsingCustomTabs(context, url);
    }

    private void showCommentsUsingCustomTabs(Context context, String url) {
        try {
            // The event is logged before launching, so it counts attempts even when the launch
            // fails; the fallback then logs its own event as well.
            new AnalyticsHelperFactory(context).logEvent(AnalyticsHelperFactory.Game.COMMENTS_OPEN_CUSTOM_TABS);
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(Color.BLACK);
            builder.addDefaultShareMenuItem();
            builder.enableUrlBarHiding();
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.launchUrl(context, Uri.parse(url));
        } catch (Exception e) {
            // Any exception, such as ActivityNotFoundException when nothing can handle the tab,
            // falls through to the plain browser intent.
            showCommentsUsingWebBrowser(context, url);
        }
    }

    private void showCommentsUsingWebBrowser(Context context, String url) {
        try {
            new AnalyticsHelperFactory(context).logEvent(AnalyticsHelperFactory.Game.COMMENTS_OPEN_WEB_BROWSER);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // Reached only when both ways of opening the page have thrown.
            view.showError(R.string.error_web_browser_needed);
        }
    }

    public interface GameView {
        void showError(int errorRes);
    }
}
