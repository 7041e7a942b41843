/*
 * Drives the main menu screen, tying button clicks, banner and interstitial ads, billing callbacks
 * and several MaterialDialog prompts to a MainMenuPresenter that holds premium, first-start and
 * rating state. Buttons that open another screen store the target in intentToRun and play an exit
 * animation, and onAnimationEnd starts that intent, so navigation waits for the animation. Play is
 * special for non-premium users: it shows or loads a start-game interstitial, and PlayActivity is
 * opened from the ad listener when the ad closes or fails to load. onResume sends non-premium
 * offline users back to the splash screen.
 */
package com.brasavex.whatworse.presentation.mainMenu;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.common.helpers.AdManager;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.common.helpers.otherApps.AppsArrayAdapter;
import com.brasavex.whatworse.common.helpers.otherApps.OtherAppsHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.domain.analytics.GoogleAnalyticsHelper;
import com.brasavex.whatworse.model.OtherApp;
import com.brasavex.whatworse.presentation.BaseActivity;
import com.brasavex.whatworse.presentation.BillingHelper;
import com.brasavex.whatworse.presentation.InterstitialAdListener;
import com.brasavex.whatworse.presentation.addQuestion.AddQuestionActivity;
import com.brasavex.whatworse.presentation.answered.AnsweredActivity;
import com.brasavex.whatworse.presentation.favourites.FavouritesActivity;
import com.brasavex.whatworse.presentation.getPremium.GetPremiumActivity;
import com.brasavex.whatworse.presentation.play.PlayActivity;
import com.brasavex.whatworse.presentation.settings.SettingsActivity;
import com.brasavex.whatworse.presentation.splashScreen.SplashScreenActivity;
import com.brasavex.whatworse.util.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity implements Animation.AnimationListener, AppsArrayAdapter.AppListClickListener, BillingHelper.Listener, AdDialog.OnClickListener {

    //region VARIABLES

    private AnalyticsHelperFactory analytics;

    private MainMenuPresenter presenter;
    /**
     * Screen to open after the exit animation; set by menu clicks, started and cleared in
     * onAnimationEnd.
     */
    private Intent intentToRun;
    private AdDialog adDialog;

    @BindView(R.id.adView) AdView adView;
    @BindView(R.id.tvPlay) public TextView bPlay;
    @BindView(R.id.tvOptions) public TextView bOptions;
    @BindView(R.id.bNoAds) ImageView bNoAds;
    @BindView(R.id.bAdd) public TextView bAdd;
    @BindView(R.id.tvDone) public TextView bAnswered;
    @BindView(R.id.tvFavourites) public TextView bFavourites;

    /**
     * Shown while the interstitial is not ready; cancelling it sets InterstitialAdListener.adShown
     * to true.
     */
    private ProgressDialog pdLoadingGame;

    //endregion

    //region OVERRIDED FUNCTIONS

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_main);
        // Must follow setContentView so the bound views exist before init() touches bNoAds and
        // adView.
        ButterKnife.bind(this);
        initActivity();
        init();
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; leaving goes through the exit dialog.
        showExitDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Billing callbacks reach this activity only while it is in front; onStop sets the
        // listener back to null.
        BillingHelper.getInstance(getApplicationContext()).setListener(this);
        new GoogleAnalyticsHelper(getApplicationContext()).trackScreen(getClass().getSimpleName());

        // Replays the entry animation on every resume, bringing the buttons back after an exit
        // animation.
        animateButtons(R.anim.menu_button_in);

        // presenter is created in onCreate, which runs before this. A non-premium user who is
        // offline is sent to the splash screen and this activity finishes.
        if (!presenter.isPremiumVersion() && !AndroidUtils.isOnline(getApplicationContext())) {
            Intent intent = new Intent(getApplicationContext(), SplashScreenActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        BillingHelper.getInstance(getApplicationContext()).setListener(null);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open ad dialog and releases its references before the activity goes.
        adDialog.destroy();
        super.onDestroy();
    }

    @Override
    public void onBillingPurchased(String skuId) {
        // Only the "premium_version" SKU hides the banner and the no-ads button; other SKUs are
        // ignored here.
        if (skuId.equals("premium_version")) {
            adView.setVisibility(View.INVISIBLE);
            hideNoAdsButton();
            Toast.makeText(this,
                    R.string.premium_purchase_confirmation,
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBillingError(int responseCode) {
        Toast.makeText(this,
                responseCode,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        //Nothing to do
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        //Nothing to do
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The entry animation from onResume also ends here, but intentToRun is null then, so
        // nothing starts. Clearing it after use stops a later entry animation from reopening the
        // same screen.
        if (intentToRun != null) {
            startActivity(intentToRun);
            intentToRun = null;
        }
    }

    @Override
    public void onAdDialogClickSuccess(Intent intent) {
        startActivity(intent);
    }

    @Override
    public void onAdDialogClickFailure() {
        Toast.makeText(this, R.string.error_google_play, Toast.LENGTH_LONG).show();
    }

    //endregion

    //region PRIVATE FUNCTIONS

    private void init() {
        // Created first because hideNoAdsButton and loadAd query it.
        presenter = new MainMenuPresenter(getApplicationContext());
        analytics = new AnalyticsHelperFactory(getApplicationContext());
        adDialog = new AdDialog(this);
        if (presenter.isPremiumVersion()) {
            hideNoAdsButton();
        }
        loadAd();
        // The ad, what's-new and rate dialogs are shown one after another, so several can be open
        // at once on a single start.
        adDialog.show(this);
        showWhatNewDialog();
        showRateAppDialog();
        initLoadingGameProgressDialog();
        // Set only after the dialogs above, which read the presenter's first-start state.
        presenter.setFirstStart();
    }

    /**
     * INVISIBLE keeps the view's space, so the image is also cleared and the left margin is set to
     * 0 to shrink its footprint in the constraint layout.
     */
    private void hideNoAdsButton() {
        bNoAds.setVisibility(View.INVISIBLE);
        bNoAds.setImageDrawable(null);

        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bNoAds.getLayoutParams();
        params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
    }

    /**
     * Premium hides the banner. Otherwise the start-game interstitial is always preloaded, but the
     * banner loads only when Constants.isAdsVisible allows it; a banner failure is logged and does
     * not stop the activity.
     */
    private void loadAd() {
        if (!presenter.isPremiumVersion()) {
            AdManager.loadStartGameInterstitial(getApplicationContext());
            if (Constants.isAdsVisible(getApplicationContext())) {
                try {
                    AdRequest adRequest = AdManager.getAdRequest(getApplicationContext());
                    adView.loadAd(adRequest);
                } catch (Exception e) {
                    CrashlyticsHelper.logException(e);
                    LogHelper.e(MainActivity.class.getName(), "Show Banner Ad Exception", e);
                }
            }
        } else {
            adView.setVisibility(View.INVISIBLE);
        }
    }

    private void initLoadingGameProgressDialog() {
        pdLoadingGame = new ProgressDialog(this);
        pdLoadingGame.setMessage(getString(R.string.main_progress_loading_game));
        pdLoadingGame.setOnCancelListener(dialog -> InterstitialAdListener.adShown = true);
    }

    @OnClick(R.id.tvPlay)
    public void onPlayClick() {
        // Cleared on each tap; the ad path or cancelling the progress dialog sets it again.
        InterstitialAdListener.adShown = false;

        // Offline without premium: Retry calls onPlayClick again, so every check reruns, and the
        // neutral button opens the premium screen. The toast is shown alongside the dialog.
        if (!AndroidUtils.isOnline(getApplicationContext()) && !presenter.isPremiumVersion()) {
            new MaterialDialog.Builder(this)
                    .title(R.string.main_offline_dialog_title)
                    .content(R.string.main_offline_dialog_content)
                    .positiveText(R.string.overall_retry)
                    .negativeText(R.string.overall_cancel)
                    .neutralText(R.string.overall_get_premium)
                    .onPositive((dialog, which) -> {
                        onPlayClick();
                    })
                    .onNeutral((dialog, which) -> {
                        startActivity(new Intent(this, GetPremiumActivity.class));
                    })
                    .show();
            Toast.makeText(this,
                    R.string.main_error_play_internet_connection,
                    Toast.LENGTH_LONG).show();
            return;
        }

        // Premium users, or users for whom ads are hidden, fall through to the plain animated
        // start below.
        if (Constants.isAdsVisible(getApplicationContext()) && !presenter.isPremiumVersion()) {
            if (AndroidUtils.isOnline(getApplicationContext())) {
                //AdMob interstitial ad
                if (AdManager.getStartPlayInterstitialAd() == null)
                    AdManager.loadStartGameInterstitial(getApplicationContext());

                // Attached before showing or loading, so the callbacks of this attempt close the
                // progress dialog and open PlayActivity.
                setInterstitialListener();

                // Three cases: a loaded ad is shown at once, an idle ad starts a new load, and an
                // ad already loading is left alone.
                if (AdManager.getStartPlayInterstitialAd().isLoaded()) {
                    InterstitialAdListener.adShown = true;
                    AdManager.getStartPlayInterstitialAd().show();
                } else if (!AdManager.getStartPlayInterstitialAd().isLoading()) {
                    AdManager.loadStartGameInterstitial(getApplicationContext());
                }

                // Example: if a load has just started, isLoading() is true, so the progress dialog
                // appears until a listener callback dismisses it; the isShowing() check keeps
                // repeated taps from showing it twice.
                if ((AdManager.getStartPlayInterstitialAd().isLoading() || !AdManager.getStartPlayInterstitialAd().isLoaded()) && !pdLoadingGame.isShowing()) {
                    pdLoadingGame.show();
                }
            } else {
                Toast.makeText(this,
                        R.string.main_error_play_internet_connection,
                        Toast.LENGTH_LONG).show();
            }
        } else {
            // No ad step here; PlayActivity starts when the exit animation ends.
            intentToRun = new Intent(getApplicationContext(), PlayActivity.class);
            animateButtons(R.anim.menu_button_out);
        }
    }

    private void setInterstitialListener() {
        AdManager.getStartPlayInterstitialAd().setAdListener(new InterstitialAdListener(AdManager.getStartPlayInterstitialAd(), new AdManager.AdListener() {
            @Override
            public void onAdLoaded() {
                // Only removes the progress dialog; the isFinishing() guard avoids touching UI of
                // an activity that is closing.
                if (pdLoadingGame != null && pdLoadingGame.isShowing() && !MainActivity.this.isFinishing()) {
                    pdLoadingGame.dismiss();
                }
            }

            @Override
            public void onAdFailedToLoad() {
                // A failed load still lets the user play, so the game never depends on the ad.
                if (!MainActivity.this.isFinishing()) {
                    startActivity(new Intent(getApplicationContext(), PlayActivity.class));
                    if (pdLoadingGame != null && pdLoadingGame.isShowing()) {
                        pdLoadingGame.dismiss();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                // Closing the ad is what finally opens the game in the ad path.
                if (!MainActivity.this.isFinishing()) {
                    startActivity(new Intent(getApplicationContext(), PlayActivity.class));
                    if (pdLoadingGame != null && pdLoadingGame.isShowing()) {
                        pdLoadingGame.dismiss();
                    }
                }
            }
        }));
    }

    @OnClick(R.id.tvOptions)
    public void onOptionsClick() {
        // Same pattern as the other menu buttons: store the target, then let onAnimationEnd start
        // it.
        intentToRun = new Intent(getApplicationContext(), SettingsActivity.class);
        animateButtons(R.anim.menu_button_out);
    }

    @OnClick(R.id.bAdd)
    public void onAddClick() {
        intentToRun = new Intent(getApplicationContext(), AddQuestionActivity.class);
        animateButtons(R.anim.menu_button_out);
    }

    @OnClick(R.id.tvDone)
    public void onDoneClick() {
        intentToRun = new Intent(getApplicationContext(), AnsweredActivity.class);
        animateButtons(R.anim.menu_button_out);
    }

    @OnClick(R.id.bFacebook)
    public void onFacebookClick() {
        // The event is logged only after startActivity succeeds; any exception, such as no app to
        // handle the intent, is logged and shown as a toast.
        try {
            startActivity(new SocialLinksHelper().getFacebookIntent(getApplicationContext()));
            analytics.logEvent(AnalyticsHelperFactory.SocialPanel.CONTENT_FACEBOOK);
        } catch (Exception e) {
            LogHelper.e(MainActivity.class.getName(), "onFacebookClick", e);
            Toast.makeText(MainActivity.this, R.string.error_facebook_fanpage, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.bTwitter)
    public void onTwitterClick() {
        try {
            startActivity(new SocialLinksHelper().getTwitterIntent(getApplicationContext()));
            analytics.logEvent(AnalyticsHelperFactory.SocialPanel.CONTENT_TWITTER);
        } catch (Exception e) {
            LogHelper.e(MainActivity.class.getName(), "onTwitterClick", e);
            Toast.makeText(MainActivity.this, R.string.error_twitter_app, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.bInstagram)
    public void onInstagramClick() {
        try {
            startActivity(new SocialLinksHelper().getInstagramIntent(getApplicationContext()));
            analytics.logEvent(AnalyticsHelperFactory.SocialPanel.CONTENT_INSTAGRAM);
        } catch (Exception e) {
            LogHelper.e(MainActivity.class.getName(), "onInstagramClick", e);
            Toast.makeText(MainActivity.this, R.string.error_instagram, Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.bShare)
    public void onShareClick() {
        startActivity(new SocialLinksHelper().getShareIntent(getApplicationContext()));
        analytics.logEvent(AnalyticsHelperFactory.SocialPanel.CONTENT_SHARE);
    }

    @OnClick(R.id.bNoAds)
    public void onNoAdsClick() {
        // Opens the premium screen directly, with no exit animation.
        startActivity(new Intent(this, GetPremiumActivity.class));
    }

    @OnClick(R.id.tvFavourites)
    public void onFavouritesClick() {
        intentToRun = new Intent(getApplicationContext(), FavouritesActivity.class);
        animateButtons(R.anim.menu_button_out);
    }

    @Override
    public void onOtherAppClick(OtherApp app) {
        // The app is identified by comparing its title with localized strings to pick an analytics
        // event; an unmatched title logs nothing but its link still opens.
        if (app.getTitle().equals(getString(R.string.wwyp_title))) {
            analytics.logEvent(AnalyticsHelperFactory.ExitDialog.CONTENT_WHATS_BETTER);
        } else if (app.getTitle().equals(getString(R.string.yafud_title))) {
            analytics.logEvent(AnalyticsHelperFactory.ExitDialog.CONTENT_YAFUD);
        } else if (app.getTitle().equals(getString(R.string.wordquiz_title))) {
            analytics.logEvent(AnalyticsHelperFactory.ExitDialog.CONTENT_WORD_QUIZ);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(app.getLink()));
        startActivity(intent);
    }

    /**
     * Each button gets its own Animation instance because each needs its own start offset: 0, 100,
     * 200, 300 and 400 ms.
     */
    private void animateButtons(int animation) {
        Animation playAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animation);
        Animation optionsAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animation);
        Animation addAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animation);
        Animation answeredAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animation);
        Animation favouritesAnimation = AnimationUtils.loadAnimation(getApplicationContext(), animation);

        // Only the favourites animation reports to this activity, so onAnimationEnd runs once per
        // call, when that animation (offset 300 ms) ends.
        favouritesAnimation.setAnimationListener(this);

        bPlay.startAnimation(playAnimation);

        optionsAnimation.setStartOffset(100);
        bOptions.startAnimation(optionsAnimation);

        addAnimation.setStartOffset(200);
        bAdd.startAnimation(addAnimation);

        favouritesAnimation.setStartOffset(300);
        bFavourites.startAnimation(favouritesAnimation);

        answeredAnimation.setStartOffset(400);
        bAnswered.startAnimation(answeredAnimation);
    }

    private void showWhatNewDialog() {
        // On the first start the dialog is marked as seen without being shown, so a fresh install
        // skips it; on later starts it appears once.
        if (presenter.isFirstStart()) {
            presenter.setWhatNewAlreadyAppeared();
            return;
        }

        if (!presenter.isWhatNewAlreadyAppeared()) {
            buildWhatsNewDialog().show();
            presenter.setWhatNewAlreadyAppeared();
        }
    }

    private MaterialDialog buildWhatsNewDialog() {
        String version = AndroidUtils.getVersion(getApplicationContext());
        // The title is the localized title string, a space, then the version name returned by
        // AndroidUtils.getVersion.
        String title = getString(R.string.dialog_whats_new_title) + " " + version;

        return new MaterialDialog.Builder(this)
                .title(title)
                .content(R.string.dialog_whats_new_content)
                .positiveText(R.string.overall_ok)
                .build();
    }

    private MaterialDialog getRateAppDialog() {
        return new MaterialDialog.Builder(this)
                .title(R.string.dialog_rate_title)
                .customView(R.layout.dialog_rate_app, false)
                .positiveText(R.string.dialog_rate_ok)
                .autoDismiss(true)
                .negativeText(R.string.dialog_rate_not_now)
                .neutralText(R.string.dialog_rate_never)
                .onPositive((dialog, which) -> {
                    // Opens the store page and records the app as rated, so canShowRateDialog can
                    // take that into account.
                    startActivity(new SocialLinksHelper().getGooglePlayIntent(getApplicationContext()));
                    presenter.setAppRated();
                    dialog.dismiss();
                })
                .onNeutral((dialog, which) -> {
                    // Never also records it as rated, without opening the store.
                    presenter.setAppRated();
                    dialog.dismiss();
                })
                .onNegative((dialog, which) -> dialog.dismiss())
                .dismissListener(dialog -> new AppSharedPreferences(getApplicationContext()).resetStartsCount())
                .build();
    }

    private void showRateAppDialog() {
        if (presenter.canShowRateDialog()) {
            getRateAppDialog().show();
        }
    }

    private void showExitDialog() {
        // Logged on every back press, before the dialog is built.
        analytics.logEvent(AnalyticsHelperFactory.ExitDialog.SHOW);
        createExitDialog().show();
    }

    private MaterialDialog createExitDialog() {
        return new MaterialDialog.Builder(this)
                .title(R.string.exit_title)
                .adapter(OtherAppsHelper.getAdapter(getApplicationContext(), this), null)
                .positiveText(R.string.exit_leave)
                .negativeText(R.string.exit_back)
                .autoDismiss(false)
                .onPositive((dialog, which) -> {
                    analytics.logEvent(AnalyticsHelperFactory.ExitDialog.CONTENT_CLOSE);
                    startActivity(AndroidUtils.getExitIntent());
                    dialog.dismiss();
                })
                .cancelListener(dialog -> analytics.logEvent(AnalyticsHelperFactory.ExitDialog.CONTENT_CLOSE))
                .onNegative((dialog, which) -> {
                    analytics.logEvent(AnalyticsHelperFactory.ExitDialog.CONTENT_CLOSE);
                    dialog.dismiss();
                })
                .build();
    }

    //endregion
}
