package com.brasavex.whatworse.presentation.mainMenu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;

/**
 * This class provides dialog window that suggests user to download additional application.
 */
class AdDialog {

    private static final String URI_MINECRAFT = "com.brasavex.bestminequiz";
    private static final String URI_WWYP = "sb.wwyp";

    private MaterialDialog dialog;

    private AppSharedPreferences preferences;
    private AnalyticsHelperFactory analytics;
    private OnClickListener listener;

    private String language;

    AdDialog(Activity activity) {
        preferences = new AppSharedPreferences(activity.getApplicationContext());
        analytics = new AnalyticsHelperFactory(activity.getApplicationContext());
        // The cast throws ClassCastException unless the activity implements OnClickListener; the
        // listener is what actually starts the market intent.
        listener = (OnClickListener) activity;
        language = activity.getString(R.string.overall_language);
    }

    //region PUBLIC FUNCTIONS

    public void show(Activity activity) {
        // After OK or the neutral button has set this flag, nothing is built, so dialog stays null
        // on this path.
        if (preferences.isAdSeenByUser()) {
            return;
        }
        dialog = createAdDialog(activity).build();
        analytics.logEvent(AnalyticsHelperFactory.MainCustomAdDialog.SHOW);
        LinearLayout layout = (LinearLayout) dialog.getCustomView();
        if (layout != null) {
            ImageView ivCustomAd = layout.findViewById(R.id.iv_main_custom_ad);
            // Tapping the image takes the same path as the positive button.
            ivCustomAd.setOnClickListener(view -> onClickPositive());
            Glide.with(activity.getApplicationContext())
                    .load(R.drawable.main_custom_ad)
                    .into(ivCustomAd);
        }
        dialog.show();
    }

    //endregion

    //region PRIVATE FUNCTIONS

    private MaterialDialog.Builder createAdDialog(Activity activity) {
        // autoDismiss(false) means no button closes the dialog by itself, so each handler
        // dismisses explicitly; cancelable(false) blocks back-press and outside-tap cancelling.
        return new MaterialDialog.Builder(activity)
                .title(R.string.dialog_custom_ad)
                .customView(R.layout.dialog_main_custom_ad, false)
                .positiveText(R.string.dialog_custom_ad_positive)
                .negativeText(R.string.dialog_custom_ad_negative)
                .neutralText(R.string.dialog_custom_ad_neutral)
                .autoDismiss(false)
                .cancelable(false)
                .onPositive((dialog, which) -> onClickPositive())
                .cancelListener(dialog -> analytics.logEvent(AnalyticsHelperFactory.MainCustomAdDialog.CANCEL))
                .onNegative((dialog, which) -> {
                    analytics.logEvent(AnalyticsHelperFactory.MainCustomAdDialog.NOT_NOW);
                    dialog.dismiss();
                })
                .onNeutral((dialog, which) -> {
                    analytics.logEvent(AnalyticsHelperFactory.MainCustomAdDialog.NEVER);
                    preferences.setAdSeenByUser();
                    dialog.dismiss();
                });
    }

    /**
     * The listener starts the intent first, so if that throws, the catch reports failure and skips
     * the OK event, the seen flag and the dismiss, leaving the dialog open for another try.
     */
    private void onClickPositive() {
        try {
            String appUri = getAppUri();
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(appUri));
            listener.onAdDialogClickSuccess(i);
            analytics.logEvent(AnalyticsHelperFactory.MainCustomAdDialog.OK);
            preferences.setAdSeenByUser();
            dialog.dismiss();
        } catch (Exception e) {
            listener.onAdDialogClickFailure();
        }
    }

    private String getAppUri() {
        return language.equals("pl") ?
                String.format("market://details?id=%s", URI_WWYP) :
                String.format("market://details?id=%s", URI_MINECRAFT);
    }

    //endregion

    public void destroy() {
        // dialog is null here when show() returned early or was never called.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        listener = null;
        preferences = null;
    }

    public interface OnClickListener {
        void onAdDialogClickSuccess(Intent intent);

        void onAdDialogClickFailure();
    }
}
