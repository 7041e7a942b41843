/*
 * Typed getters and setters over the app's default shared preferences, with one fixed key per flag
 * or counter. Each getter supplies its own default for a missing key. Each setter writes through a
 * fresh editor with apply, which updates the in-memory values at once and saves to disk in the
 * background, so a read right after a write already sees the new value.
 */
package com.brasavex.whatworse.domain;

import android.content.Context;

import androidx.annotation.NonNull;

import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.presentation.settings.SettingsActivity.PreferenceKeys;

@SuppressWarnings("unused")
public class AppSharedPreferences extends BasePreferences {

    /**
     * Used as a prefix: the app version is appended to it, giving a separate flag for each
     * version.
     */
    private static final String WHATS_NEW_DIALOG_APPEARED = "WHATS_NEW_DIALOG_APPEARED";
    private static final String COMMENTS_DIALOG_DONT_SHOW_AGAIN = "COMMENTS_DIALOG_DONT_SHOW_AGAIN";
    private static final String ADDITIONAL_QUESTIONS = "ADDITIONAL_QUESTIONS";
    private static final String FANPAGE_LIKED = "FANPAGE_LIKED";
    private static final String APP_SHARED = "APP_SHARED";
    private static final String FIRST_START = "FIRST_START";
    private static final String STARTS_COUNT = "STARTS_COUNT";
    private static final String APP_RATED = "APP_RATED";
    private static final String ALL_QUESTIONS_COUNT = "ALL_QUESTIONS_COUNT";
    private static final String IS_PREMIUM_ENABLED = "IS_PREMIUM_ENABLED";
    /**
     * The key string differs from the constant's name, and changing the string would leave values
     * already saved under it unread.
     */
    private static final String AD_SEEN_BY_USER = "CUSTOM_AD_SHOWED__MIN_WWYP";
    private static final String AD_QUIZLY_SEEN_BY_USER = "AD_QUIZLY_SEEN_BY_USER";

    public AppSharedPreferences(@NonNull Context context) {
        super(context);
    }

    public boolean isAdSeenByUser() {
        return getPreferences().getBoolean(AD_SEEN_BY_USER, false);
    }

    public void setAdSeenByUser() {
        getPreferencesEditor().putBoolean(AD_SEEN_BY_USER, true).apply();
    }

    public boolean isQuizlyAdSeenByUser() {
        return getPreferences().getBoolean(AD_QUIZLY_SEEN_BY_USER, false);
    }

    public void setQuizlyAdSeenByUser() {
        getPreferencesEditor().putBoolean(AD_QUIZLY_SEEN_BY_USER, true).apply();
    }

    /**
     * Stores whether the dialog is enabled under the DONT_SHOW_AGAIN key; true, which is also the
     * default, means it is enabled.
     */
    public boolean isCommentsDialogEnabled() {
        return getPreferences().getBoolean(COMMENTS_DIALOG_DONT_SHOW_AGAIN, true);
    }

    /**
     * Reads a key named in SettingsActivity.PreferenceKeys; there is no setter for it here, and a
     * missing key counts as switched on.
     */
    public boolean getNotificationsUnansweredQuestions() {
        return getPreferences().getBoolean(PreferenceKeys.NOTIFICATIONS_UNANSWERED_QUESTIONS, true);
    }

    public void setCommentsDialogEnabled(boolean isEnabled) {
        getPreferencesEditor().putBoolean(COMMENTS_DIALOG_DONT_SHOW_AGAIN, isEnabled).apply();
    }

    public boolean isAdditionalQuestions() {
        return getPreferences().getBoolean(ADDITIONAL_QUESTIONS, false);
    }

    public void setAdditionalQuestions(boolean isEnabled) {
        getPreferencesEditor().putBoolean(ADDITIONAL_QUESTIONS, isEnabled).apply();
    }

    public boolean isWhatNewAlreadyAppeared() {
        // The version comes from AndroidUtils.getVersion at call time, so after an update this
        // reads false again until setWhatNewAlreadyAppeared runs under the new version.
        return getPreferences().getBoolean(WHATS_NEW_DIALOG_APPEARED + AndroidUtils.getVersion(context), false);
    }

    public void setWhatNewAlreadyAppeared() {
        getPreferencesEditor().putBoolean(WHATS_NEW_DIALOG_APPEARED + AndroidUtils.getVersion(context), true).apply();
    }

    public boolean getNotificationsRandomQuestion() {
        return getPreferences().getBoolean(PreferenceKeys.NOTIFICATIONS_RANDOM_QUESTION, true);
    }

    public boolean isFanpageLiked() {
        return getPreferences().getBoolean(FANPAGE_LIKED, false);
    }

    public void setFanpageLiked(boolean isEnabled) {
        getPreferencesEditor().putBoolean(FANPAGE_LIKED, isEnabled).apply();
    }

    public boolean isAppShared() {
        return getPreferences().getBoolean(APP_SHARED, false);
    }

    public void setAppShared(boolean isEnabled) {
        getPreferencesEditor().putBoolean(APP_SHARED, isEnabled).apply();
    }

    /**
     * Defaults to true, so it stays true until setFirstStart stores false.
     */
    public boolean isFirstStart() {
        return getPreferences().getBoolean(FIRST_START, true);
    }

    public void setFirstStart() {
        getPreferencesEditor().putBoolean(FIRST_START, false).apply();
    }

    public int getStartsCount() {
        return getPreferences().getInt(STARTS_COUNT, 0);
    }

    /**
     * Reads the count, then writes it plus one; starting from a missing key, the first call stores
     * 1.
     */
    public void addStartsCount() {
        int count = getStartsCount();
        getPreferencesEditor().putInt(STARTS_COUNT, count + 1).apply();
    }

    public void resetStartsCount() {
        getPreferencesEditor().putInt(STARTS_COUNT, 0).apply();
    }

    public boolean isAppRated() {
        return getPreferences().getBoolean(APP_RATED, false);
    }

    public void setAppRated() {
        getPreferencesEditor().putBoolean(APP_RATED, true).apply();
    }

    /**
     * Returns 1115 when nothing has been saved, the same value setAllQuestionsCount substitutes
     * for a non-positive count.
     */
    public int getAllQuestionsCount() {
        return getPreferences().getInt(ALL_QUESTIONS_COUNT, 1115);
    }

    public void setPremiumEnabled(boolean isEnabled) {
        getPreferencesEditor().putBoolean(IS_PREMIUM_ENABLED, isEnabled).apply();
    }

    public boolean isPremiumEnabled() {
        return getPreferences().getBoolean(IS_PREMIUM_ENABLED, false);
    }

    public void setAllQuestionsCount(int count) {
        // Zero and negative counts are replaced: setAllQuestionsCount(0) and
        // setAllQuestionsCount(-3) both store 1115, while 1200 is stored unchanged.
        if (count <= 0) {
            count = 1115;
        }
        getPreferencesEditor().putInt(ALL_QUESTIONS_COUNT, count).apply();
    }

    public boolean getNotificationsUserAbsence() {
        return getPreferences().getBoolean(PreferenceKeys.NOTIFICATIONS_USER_ABSENCE, true);
    }
}
