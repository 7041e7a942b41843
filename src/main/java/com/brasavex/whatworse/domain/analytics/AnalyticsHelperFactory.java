/*
 * Sends analytics events only when the user has granted ANALYTICS_CONSENT, and collects the event
 * name strings used across the app. Each logging call re-reads consent through a new
 * ConsentPreferences, so a change applies from the next event without rebuilding this object.
 * Without consent the event is dropped silently. The nested classes only build names by joining a
 * group prefix with an action, and logToggle appends an on or off suffix.
 */
package com.brasavex.whatworse.domain.analytics;

import android.content.Context;

import com.brasavex.libraries.consents.model.ConsentPreferences;

public class AnalyticsHelperFactory {

    private Context context;

    public AnalyticsHelperFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the Firebase helper when consent is given and null otherwise, so callers must
     * null-check as both logging methods do.
     */
    private AnalyticsHelper getAnalyticsHelper() {
        final ConsentPreferences consentPreferences = new ConsentPreferences(context);
        if (consentPreferences.isConsentGiven("ANALYTICS_CONSENT")) {
            return FirebaseAnalyticsHelper.getInstance(context);
        }
        return null;
    }

    public void logEvent(String eventName) {
        final AnalyticsHelper analyticsHelper = getAnalyticsHelper();
        if (analyticsHelper != null) {
            analyticsHelper.logEvent(eventName);
        }
    }

    /**
     * Example: logToggle(Options.DAILY_RANDOM_QUESTION, true) sends
     * "options_daily_random_question_on".
     */
    public void logToggle(String eventName, boolean toggleState) {
        final AnalyticsHelper analyticsHelper = getAnalyticsHelper();
        if (analyticsHelper != null) {
            analyticsHelper.logEvent(eventName + (toggleState ? Toggle.ON : Toggle.OFF));
        }
    }

    /**
     * Suffixes appended by logToggle to the event name.
     */
    static class Toggle {
        static final String ON = "_on";
        static final String OFF = "_off";
    }

    /**
     * An inner, non-static class, but its fields are compile-time string constants, so they can
     * still be read as AnalyticsHelperFactory.Additional.OPEN, which is "additional_open".
     */
    public class Additional {
        private static final String EVENT_NAME = "additional_";

        public static final String OPEN = EVENT_NAME + "open";
        public static final String LIKE = EVENT_NAME + "like_fanpage";
        public static final String SHARE = EVENT_NAME + "share_fb";
    }

    public static class ExitDialog {
        /**
         * Prefix for the CONTENT_ names only; SHOW does not use it and holds just a suffix.
         */
        private static String EVENT_NAME = "exit_dialog_";
        public static final String SHOW = "_show";

        public static final String CONTENT_CLOSE = EVENT_NAME + "close";
        public static final String CONTENT_WHATS_BETTER = EVENT_NAME + "app_whats_better";
        public static final String CONTENT_YAFUD = EVENT_NAME + "app_yafud";
        public static final String CONTENT_WORD_QUIZ = EVENT_NAME + "app_word_quiz";
    }

    /**
     * Example: CONTENT_TWITTER is "social_panel_twitter".
     */
    public static class SocialPanel {
        private static final String EVENT_NAME = "social_panel_";

        public static final String CONTENT_FACEBOOK = EVENT_NAME + "facebook";
        public static final String CONTENT_TWITTER = EVENT_NAME + "twitter";
        public static final String CONTENT_INSTAGRAM = EVENT_NAME + "instagram";
        public static final String CONTENT_SHARE = EVENT_NAME + "share";
    }

    /**
     * Example: FAVORITE_ADD is "game_favorite_add".
     */
    public static class Game {
        private static final String EVENT_NAME = "game_";

        public static final String COMMENTS_CANCEL = EVENT_NAME + "comments_cancel";
        public static final String COMMENTS_OPEN_CUSTOM_TABS = EVENT_NAME + "comments_open_custom_tabs";
        public static final String COMMENTS_OPEN_WEB_BROWSER = EVENT_NAME + "comments_open_web_browser";
        public static final String FAVORITE_ADD = EVENT_NAME + "favorite_add";
        public static final String FAVORITE_DELETE = EVENT_NAME + "favorite_delete";
        public static final String SHARE_QUESTION = EVENT_NAME + "share_question";
    }

    public static class Options {
        private static final String EVENT_NAME = "options_";

        public static final String DAILY_RANDOM_QUESTION = EVENT_NAME + "daily_random_question";
        public static final String FAQ = EVENT_NAME + "faq";
        public static final String TUTORIAL = EVENT_NAME + "tutorial";
        public static final String HELP = EVENT_NAME + "help";
        public static final String PRIVACY_POLICY = EVENT_NAME + "privacy_policy";
        public static final String RESET_GAME = EVENT_NAME + "reset_game";
        public static final String PRIVACY_CONSENTS = EVENT_NAME + "consents";
        public static final String ABSENCE = EVENT_NAME + "absence";
        public static String UNANSWERED_QUESTIONS = EVENT_NAME + "unanswered_questions";
    }

    /**
     * No shared prefix; the full event name is written out.
     */
    public static class DoneQuestions {
        public static final String SHARE_QUESTION = "done_share";
    }

    public static class FavoriteQuestions {
        private static final String EVENT_NAME = "favorites_";

        public static final String REMOVE = EVENT_NAME + "remove";
        public static final String SHARE_QUESTION = EVENT_NAME + "share";
    }

    public static class UserQuestions {
        public static final String SHARE_QUESTION = "user_questions_share";
    }

    public static class UnansweredQuestions {
        private static String EVENT_NAME = "unanswered_questions_notification_";
        public static String SHOW = EVENT_NAME + "show";
    }

    /**
     * Example: NOT_NOW is "main_custom_ad_dialog_yon_not_now".
     */
    public static class MainCustomAdDialog {
        private static final String EVENT_NAME = "main_custom_ad_dialog_yon_";
        public static final String SHOW = EVENT_NAME + "show";
        public static final String OK = EVENT_NAME + "ok";
        public static final String NOT_NOW = EVENT_NAME + "not_now";
        public static final String NEVER = EVENT_NAME + "never";
        public static final String CANCEL = EVENT_NAME + "cancel";
    }
}
