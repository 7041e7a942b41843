/*
 * Builds Intents that can be started directly for the app's social pages, store page, sharing,
 * e-mail, privacy policy and FAQ. Links to open go through getViewIntent, and text to share goes
 * through getSendIntent. Both add NEW_TASK so an application context can start them, as
 * GetAdditionalActivity does. No state is kept between calls.
 */
package com.brasavex.whatworse.common.helpers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.util.URLs;

public class SocialLinksHelper {

    private static final String FACEBOOK_PAGE = "https://facebook.example/whatworse";
    private static final String TWITTER_PAGE = "https://twitter.example/whatworse";
    private static final String INSTAGRAM_PAGE = "https://instagram.example/whatworse";
    private static final String STORE_PAGE = "https://store.example/apps/whatworse";
    /**
     * Question links take the form SERVER_BASE, then question/, then the hash and a closing slash;
     * for example, hash abc gives SERVER_BASE followed by question/abc/.
     */
    private static final String QUESTION_LINK = URLs.SERVER_BASE + "question/";
    private static final String EMAIL = "contact@app-server.example";

    public Intent getFacebookIntent(Context context) {
        return getViewIntent(FACEBOOK_PAGE);
    }

    public Intent getTwitterIntent(Context context) {
        return getViewIntent(TWITTER_PAGE);
    }

    public Intent getInstagramIntent(Context context) {
        return getViewIntent(INSTAGRAM_PAGE);
    }

    public Intent getGooglePlayIntent(Context context) {
        return getViewIntent(STORE_PAGE);
    }

    public Intent getShareIntent(Context context) {
        // The shared text is the app name, a space, and then the store link.
        return getSendIntent(context.getString(R.string.app_name) + " " + STORE_PAGE);
    }

    public Intent getQuestionsShareIntent(Context context, String hash) {
        return getSendIntent(QUESTION_LINK + hash + "/");
    }

    public Intent getEmailIntent(Context context) {
        // The mailto: scheme limits the targets to e-mail apps, and the subject is set to the app
        // name.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + EMAIL));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent getPrivacyPolicyIntent() {
        return getViewIntent(URLs.PRIVACY_POLICY);
    }

    public Intent getFaqIntent() {
        return getViewIntent(URLs.FAQ);
    }

    private Intent getViewIntent(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private Intent getSendIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // text/plain lets any app that accepts shared plain text be a target.
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
