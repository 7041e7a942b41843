/*
 * Runs the question-playing screen. Questions appear in a game fragment, and the screen switches
 * to a joke fragment when the questions run out or a joke comes up. The player can skip, favourite
 * and report the current question. The activity is the view for PlayPresenter, which calls back to
 * update the level text, the remaining count and which fragment shows. The fragments call back
 * through their interaction interfaces to answer, advance and close jokes. onCreate must bind the
 * views and build the presenter before init loads the first question. A once-a-second timer
 * toggles a no-connection label for non-premium users, and first-run help prompts lead from one
 * button to the next.
 */
package com.brasavex.whatworse.presentation.play;

import android.content.res.Resources;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.common.helpers.AdManager;
import com.brasavex.whatworse.common.helpers.HelpMaterialPrompt;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.domain.rest.ReportType;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.BaseActivity;
import com.brasavex.whatworse.presentation.play.game.GameFragment;
import com.brasavex.whatworse.presentation.play.joke.JokeFragment;
import com.brasavex.whatworse.util.Constants;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class PlayActivity extends BaseActivity implements PlayView, GameFragment.OnGameInteraction, JokeFragment.OnJokeInteraction {
    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.tvNoConnection) TextView tvNoConnection;
    @BindView(R.id.bFavourite) ImageButton bFavourite;
    @BindView(R.id.tvCurrentLevel) TextView tvCurrentLevel;
    @BindView(R.id.bSkip) ImageButton bSkip;
    @BindView(R.id.tvQuestionsLeft) TextView tvQuestionsLeft;
    @BindView(R.id.bReport) ImageButton bReport;
    @BindView(R.id.rlPlayTitle) ConstraintLayout rlPlayTitle;

    /**
     * Replaced on each start and cancelled on pause, stop and destroy. A cancelled Timer cannot be
     * scheduled again, so each start creates a new one.
     */
    private Timer connectionTimer;

    private PlayPresenter presenter;

    private MaterialDialog reportDialog;

    /**
     * Both are looked up by id in the activity_play layout, and hideAllFragments passes them
     * straight to hide.
     */
    private GameFragment gameFragment;
    private JokeFragment jokeFragment;

    public class Extra {
        /**
         * Intent extra key. When it holds a non-empty hash, that question is loaded first;
         * otherwise the presenter's first-open indicator is used.
         */
        public static final String QUESTION_HASH = "QUESTION_HASH";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        setTitleBar(R.layout.content_title_play);

        // Must come before init, which writes to tvCurrentLevel and the other bound views.
        ButterKnife.bind(this);

        initActivity();
        presenter = new PlayPresenter(this, getApplicationContext());

        gameFragment = (GameFragment) getSupportFragmentManager().findFragmentById(R.id.fGameFragment);
        jokeFragment = (JokeFragment) getSupportFragmentManager().findFragmentById(R.id.fJokeFragment);

        // Both fragments stay hidden until a presenter callback shows the game or the joke
        // fragment.
        hideAllFragments();

        init();
    }

    private void init() {

        // Clears any listener left on the start-play interstitial before this screen sets up its
        // own ads.
        if (AdManager.getStartPlayInterstitialAd() != null) {
            AdManager.getStartPlayInterstitialAd().setAdListener(null);
        }

        // Built once and reused. onReportClick resets the selection before each show.
        reportDialog = createReportDialog();
        presenter.init();
        String hash = getIntent().getStringExtra(Extra.QUESTION_HASH);
        // Null and empty hashes both fall back to a random question.
        if (hash != null && !hash.isEmpty()) {
            presenter.loadQuestion(hash);
        } else {
            presenter.loadQuestion(PlayPresenter.NEXT_QUESTION_FIRST_OPEN);
        }

        startInternetConnectionTimer();
        loadAd();
        // Shows the level as current over maximum, for example "3 / 10".
        tvCurrentLevel.setText(String.format(Locale.getDefault(), "%d / %d", presenter.getCurrentLevel(), presenter.getMaxLevel()));
        // Answers are also sent each time showFragment switches to the joke fragment.
        presenter.sendAnswers();

    }

    private void startInternetConnectionTimer() {
        // Premium users never get the timer, so the no-connection label keeps its layout
        // visibility.
        if (presenter.isPremiumVersion()) {
            return;
        }
        // Cancels any running timer before replacing it, so two never run at once. onResume calls
        // this again after onCreate already has.
        if (connectionTimer != null) {
            connectionTimer.cancel();
        }
        connectionTimer = new Timer();
        TimerTask connectionTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The connectivity check runs on the timer's background thread. The view change is
                // posted to the UI thread, because only that thread may touch views.
                boolean online = AndroidUtils.isOnline(getApplicationContext());
                runOnUiThread(() -> {
                    if (online) {
                        // The visibility is set only when it differs, so most one-second ticks
                        // change nothing.
                        if (tvNoConnection.getVisibility() != View.INVISIBLE) tvNoConnection.setVisibility(View.INVISIBLE);
                    } else {
                        if (tvNoConnection.getVisibility() != View.VISIBLE) tvNoConnection.setVisibility(View.VISIBLE);
                    }
                });
            }
        };
        // The first check runs after one second, then once every second.
        connectionTimer.schedule(connectionTimerTask, 1000, 1000);
    }

    @OnClick(R.id.bSkip)
    public void onSkipClick() {
        presenter.skip();
    }

    @OnClick(R.id.bFavourite)
    public void onFavouriteClick() {
        Resources.Theme theme = getTheme();
        // Toggles the favourite state. LightingColorFilter(color, color) makes each channel source
        // times color plus color, clamped, so white turns the whole icon white.
        if (presenter.isFavourite()) {
            presenter.favourite(false);
            Drawable icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_favorite_border_black_24dp, theme);
            int color = ContextCompat.getColor(getApplicationContext(), android.R.color.white);
            icon.setColorFilter(new LightingColorFilter(color, color));
            bFavourite.setImageDrawable(icon);
            new AnalyticsHelperFactory(getApplicationContext()).logEvent(AnalyticsHelperFactory.Game.FAVORITE_DELETE);
        } else {
            presenter.favourite(true);
            Drawable icon = VectorDrawableCompat.create(getResources(), R.drawable.ic_favorite_black_24dp, theme);
            int color = ContextCompat.getColor(getApplicationContext(), R.color.bar_no);
            icon.setColorFilter(new LightingColorFilter(color, color));
            bFavourite.setImageDrawable(icon);
            new AnalyticsHelperFactory(getApplicationContext()).logEvent(AnalyticsHelperFactory.Game.FAVORITE_ADD);
        }
    }

    @Override
    public void loadAd() {
        // Ads load or show only for non-premium users while ads are visible; showAd applies the
        // same check.
        if (!presenter.isPremiumVersion() && Constants.isAdsVisible(getApplicationContext())) {
            AdManager.loadAnswersInterstitial(getApplicationContext());
        }
    }

    @Override
    public void showAd() {
        if (!presenter.isPremiumVersion() && Constants.isAdsVisible(getApplicationContext())) {
            AdManager.showAnswersInterstitialAd();
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (connectionTimer != null) {
            connectionTimer.cancel();
        }
    }

    @Override
    protected void onStop() {
        // Cancelling an already cancelled Timer has no effect, so stop and destroy can repeat
        // pause's cancel.
        super.onStop();
        if (connectionTimer != null) {
            connectionTimer.cancel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        startInternetConnectionTimer();
        // If the joke fragment is showing on return, the presenter refreshes the unanswered state
        // and maximum level, questions are reloaded, and the joke fragment shows its loading view.
        // Without a joke fragment the activity finishes.
        if (jokeFragment != null) {
            if (!jokeFragment.isHidden()) {
                presenter.checkUnansweredAndAdditional();
                presenter.calcAndChangeMaxLevel();
                presenter.loadQuestions(getApplicationContext(), getString(R.string.overall_language));
                jokeFragment.setLoadingView();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (connectionTimer != null) {
            connectionTimer.cancel();
        }
    }

    @Override
    public void animateNewLevel(String oldText, String newText) {
        // On a new level, skip is offered and favourite is hidden until onFavouriteVisible swaps
        // them back.
        bSkip.setVisibility(View.VISIBLE);
        bFavourite.setVisibility(View.INVISIBLE);
        gameFragment.animateNewLevel(oldText, newText);
    }

    @Override
    public void animateChangeText(String oldText, String newText) {
        gameFragment.animateChangeText(oldText, newText);
    }

    @Override
    public void changeText(String oldText, String newText) {
        gameFragment.changeText(oldText, newText);
    }

    @Override
    public void onAllQuestionsAnswered() {
        // The title bar is hidden while the joke fragment is shown.
        setTitleContentVisibility(false);
        showJokeFragment();
        jokeFragment.initLoading();
    }

    private void hideAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(jokeFragment);
        transaction.hide(gameFragment);
        // commitAllowingStateLoss lets this commit run even after the state is saved, when a plain
        // commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Switching to the joke fragment first sends answers. Any other fragment type commits an
        // empty transaction.
        if (fragment instanceof JokeFragment) {
            presenter.sendAnswers();
            transaction.show(jokeFragment);
            transaction.hide(gameFragment);
        } else if (fragment instanceof GameFragment) {
            transaction.show(gameFragment);
            transaction.hide(jokeFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onAnswer(int firstPercent, int secondPercent) {
        gameFragment.animateAnswer(firstPercent, secondPercent);
    }

    @Override
    public void onUnansweredChanged(int left) {
        // Builds the label and count, for example the label text followed by 5.
        tvQuestionsLeft.setText(String.format(Locale.getDefault(), "%s %d", getString(R.string.play_questions_left), left));
    }

    @Override
    public void onReportSuccess() {
        Toast.makeText(this, R.string.dialog_report_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReportFailure() {
        Toast.makeText(this, R.string.dialog_report_failure, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeCurrentLevel(int level) {
        // Writes only the number, dropping the " / max" part until changeMaxLevel rewrites both.
        tvCurrentLevel.setText(Integer.toString(level));
    }

    @Override
    public void changeMaxLevel(int level) {
        // The argument is ignored; both numbers are read from the presenter.
        tvCurrentLevel.setText(String.format(Locale.getDefault(), "%d / %d", presenter.getCurrentLevel(), presenter.getMaxLevel()));
    }

    @Override
    public void showGameFragment() {
        setTitleContentVisibility(true);
        showFragment(gameFragment);
        showReportHelpPrompt();
    }

    @Override
    public void showJokeFragmentWithJoke() {
        setTitleContentVisibility(false);
        jokeFragment.onlyJoke();
        showFragment(jokeFragment);
    }

    @Override
    public void animateQuestionJokeClosed(String oldText, String newText) {
        gameFragment.animateQuestionJokeClosed(oldText, newText);
    }

    @Override
    public void showJokeFragment() {
        setTitleContentVisibility(false);
        presenter.loadQuestions(getApplicationContext(), getString(R.string.overall_language));
        jokeFragment.initLoading();
        showFragment(jokeFragment);
    }

    @Override
    public boolean isJokeFragmentVisible() {
        // Fragment.isVisible is false while the fragment is hidden.
        return jokeFragment.isVisible();
    }

    @Override
    public void onLoadingQuestionsError() {
        jokeFragment.onLoadingFailed();
    }

    @Override
    public void onLoadingQuestionsComplete(boolean hasUnansweredQuestions) {
        jokeFragment.onLoadingCompleted(hasUnansweredQuestions);
    }

    private void setTitleContentVisibility(boolean show) {
        if (show) {
            rlPlayTitle.setVisibility(View.VISIBLE);
        } else {
            rlPlayTitle.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Selected index 0 reports a bug, 1 inappropriate content and 2 a question already in. With
     * -1, nothing is chosen, so a toast asks the player to pick an option instead of sending.
     */
    private MaterialDialog createReportDialog() {
        return new MaterialDialog.Builder(this)
                .title(R.string.dialog_report_title)
                .items(R.array.dialog_report_types)
                .itemsCallbackSingleChoice(-1, (dialog, itemView, which, text) -> {
                    return true;
                })
                .positiveText(R.string.dialog_report_dialog_send)
                .negativeText(R.string.dialog_report_dialog_cancel)
                .onPositive((dialog, which) -> {
                    switch (dialog.getSelectedIndex()) {
                        case 0:
                            presenter.reportQuestion(ReportType.BUG);
                            dialog.dismiss();
                            break;
                        case 1:
                            presenter.reportQuestion(ReportType.INAPPROPRIATE);
                            dialog.dismiss();
                            break;
                        case 2:
                            presenter.reportQuestion(ReportType.ALREADY_IN);
                            dialog.dismiss();
                            break;
                        default:
                            Toast.makeText(this, R.string.dialog_choose_option, Toast.LENGTH_LONG).show();
                            break;
                    }
                })
                .build();
    }

    @OnClick(R.id.bReport)
    public void onReportClick() {
        // The presenter decides whether this question may be reported; otherwise only a toast is
        // shown.
        if (presenter.canReportQuestion()) {
            // Resets to -1 so the previous report's choice is not preselected.
            reportDialog.setSelectedIndex(-1);
            reportDialog.show();
        } else {
            Toast.makeText(this, R.string.dialog_report_only_once, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void answer(int whichAnswer) {
        presenter.answer(whichAnswer);
        // After the first answer, the favourite prompt may appear and then lead on to the game
        // fragment's percent prompt.
        showFavoriteHelpPrompt();
    }

    @Override
    public void nextQuestion(int nextIndicator) {
        presenter.loadQuestion(nextIndicator);

    }

    @Override
    public Question getQuestion() {
        return presenter.getQuestion();
    }

    @Override
    public void onFavouriteVisible() {
        bSkip.setVisibility(View.INVISIBLE);

        bFavourite.setImageResource(R.drawable.ic_favorite_border_black_24dp);
        bFavourite.setVisibility(View.VISIBLE);
    }

    @Override
    public void onJokeClosed() {
        setTitleContentVisibility(true);
        // After a joke closes, the title bar returns and the next question loads with the
        // after-joke indicator.
        presenter.loadQuestion(PlayPresenter.NEXT_QUESTION_AFTER_JOKE_CLOSED);
    }

    @Override
    public void onJokeRetryQuestionsDownload() {
        presenter.loadQuestions(getApplicationContext(), getString(R.string.overall_language));
    }

    @Override
    public void onGameEnd() {
        finish();
    }

    private void showReportHelpPrompt() {
        // Shown only while the first play help is unshown. This class never marks it shown;
        // HelpMaterialPrompt tracks that.
        if (!HelpMaterialPrompt.isPlayFirstHelpShown(getApplicationContext())) {
            MaterialTapTargetPrompt.Builder prompt = HelpMaterialPrompt.getPrompt(this, bReport, R.string.help_report_primary_text, R.string.help_report_secondary_text);
            prompt.setPromptStateChangeListener((prompt1, state) -> {
                // Dismissing chains the prompts: report, then skip, then the game fragment's
                // answer prompt.
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                    showSkipHelpPrompt();
                }
            });
            prompt.show();
        }
    }

    private void showFavoriteHelpPrompt() {
        if (!HelpMaterialPrompt.isPlaySecondHelpShown(getApplicationContext())) {
            MaterialTapTargetPrompt.Builder prompt = HelpMaterialPrompt.getPrompt(this, bFavourite, R.string.help_favorite_primary_text, R.string.help_favorite_secondary_text);
            prompt.setPromptStateChangeListener((prompt1, state) -> {
                // Dismissing the favourite prompt leads on to the game fragment's percent prompt.
                if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                    gameFragment.showPercentHelpPrompt();
                }
            });
            prompt.show();
        }
    }

    private void showSkipHelpPrompt() {
        // No shown check here, because this runs only when the report prompt is dismissed.
        MaterialTapTargetPrompt.Builder prompt = HelpMaterialPrompt.getPrompt(this, bSkip, R.string.help_skip_primary_text, R.string.help_skip_secondary_text);
        prompt.setPromptStateChangeListener((prompt1, state) -> {
            if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                gameFragment.showAnswerHelpPrompt();
            }
        });
        prompt.show();
    }
}
