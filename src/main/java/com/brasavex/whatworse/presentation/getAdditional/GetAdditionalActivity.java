/*
 * Tracks two steps, opening the Facebook page and sharing the app, as flags in
 * AppSharedPreferences. Once both flags are set, unlockWhenDone sets the additional-questions flag
 * and changes the info text. The check also runs on creation, so coming back after finishing both
 * steps shows the unlocked text. Each step also logs an analytics event.
 */
package com.brasavex.whatworse.presentation.getAdditional;

import android.content.ActivityNotFoundException;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.presentation.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * Unlocks the additional questions once the user has liked the fan page and shared the app.
 */
public class GetAdditionalActivity extends BaseActivity {

    @BindView(R.id.tvAdditionalInfo)
    TextView tvAdditionalInfo;

    private AppSharedPreferences preferences;
    private AnalyticsHelperFactory analytics;
    private SocialLinksHelper socialLinksHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_additional);
        setTitleBar(R.layout.content_title_get_additional, R.string.additional_title);
        ButterKnife.bind(this);
        initActivity();
        preferences = new AppSharedPreferences(getApplicationContext());
        analytics = new AnalyticsHelperFactory(getApplicationContext());
        socialLinksHelper = new SocialLinksHelper();
        // This runs only after bind and the preferences field are set, because it uses both the
        // text view and the stored flags.
        unlockWhenDone();
    }

    @OnClick(R.id.bLikeFanpage)
    public void onLikeFanpageClick() {
        try {
            // If no app can open the page, startActivity throws before the flag is set, so the
            // step stays undone and only a toast is shown.
            startActivity(socialLinksHelper.getFacebookIntent(getApplicationContext()));
            preferences.setFanpageLiked(true);
            analytics.logEvent(AnalyticsHelperFactory.Additional.LIKE);
            unlockWhenDone();
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.error_facebook_fanpage, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.bShareApp)
    public void onShareAppClick() {
        startActivity(socialLinksHelper.getShareIntent(getApplicationContext()));
        // The share step counts as done as soon as the share intent has been started.
        preferences.setAppShared(true);
        analytics.logEvent(AnalyticsHelperFactory.Additional.SHARE);
        unlockWhenDone();
    }

    private void unlockWhenDone() {
        // Both flags are needed; for example, liked but not shared leaves the text and the unlock
        // unchanged. Calls after unlocking just write the same values again.
        if (preferences.isFanpageLiked() && preferences.isAppShared()) {
            preferences.setAdditionalQuestions(true);
            tvAdditionalInfo.setText(R.string.additional_unlocked);
        }
    }
}
