/*
 * Shows one question as two tappable texts, lets the player pick one, then reveals both
 * percentages and animates the texts before the next question arrives. The host activity must
 * implement OnGameInteraction: it supplies the current question and receives answers and continue
 * requests. Public methods such as animateAnswer, animateNewLevel and animateQuestionJokeClosed
 * run the result and transition animations. The visibility of vContinue separates the answering
 * phase from the result phase, and animFirst records which text grew so a later reset can undo the
 * right zoom. Comments are opened through GamePresenter, which reports failure back through
 * showError.
 */
package com.brasavex.whatworse.presentation.play.game;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.libraries.consents.model.ConsentPreferences;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.HelpMaterialPrompt;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.domain.AppSharedPreferences;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.play.PlayPresenter;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class GameFragment extends Fragment implements GamePresenter.GameView {

    @BindView(R.id.tvPercentFirst)
    TextView tvPercentFirst;
    @BindView(R.id.tvPercentSecond)
    TextView tvPercentSecond;
    @BindView(R.id.tvTextSecond)
    TextView tvTextSecond;
    @BindView(R.id.tvTextFirst)
    TextView tvTextFirst;
    @BindView(R.id.tvTapContinue)
    TextView tvTapContinue;
    @BindView(R.id.ivPlayComment)
    ImageView ivComments;
    @BindView(R.id.imPlayShare)
    ImageView imShare;
    @BindView(R.id.vContinue)
    View vContinue;
    @BindView(R.id.vRoot)
    View vRoot;

    /**
     * Host activity, set in onAttach and cleared in onDetach; every click handler dereferences it,
     * so they assume the fragment is attached when they run.
     */
    private OnGameInteraction mListener;
    /**
     * Zoom given to the first text by the last animateAnswer: R.anim.zoom_in, R.anim.zoom_out, or
     * 0 after a tie or before any answer. animateNewLevel and animateQuestionJokeClosed read it to
     * pick the matching reset animations.
     */
    private int animFirst;
    private AppSharedPreferences preferences;
    private SocialLinksHelper socialLinksHelper;
    private GamePresenter presenter;

    public GameFragment() {
        // Required empty public constructor
    }

    /**
     * Creates a new instance of this fragment.
     *
     * @return A new instance of fragment GameFragment.
     */
    public static GameFragment newInstance() {
        GameFragment fragment = new GameFragment();
        // An empty argument Bundle is attached; nothing in this fragment reads arguments back.
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        socialLinksHelper = new SocialLinksHelper();
        preferences = new AppSharedPreferences(getContext());

        // The presenter keeps this fragment as its GameView so it can show an error toast when no
        // browser can open the comments.
        presenter = new GamePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game, container, false);
        // The annotated fields and click handlers are wired through GameFragment_ViewBinding here,
        // so the views are usable only from this point on, not in onCreate.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // getContext is null when the fragment is not attached; the consent check is then skipped
        // and the comment icon stays as inflated.
        if (getContext() != null) {
            ConsentPreferences consentPreferences = new ConsentPreferences(getContext());
            int userAgeAnswer = consentPreferences.getConsentAnswer("DETAILED_USER_AGE_CONSENT");
            // When the stored answer for this consent key equals 5, the comment icon is removed
            // from the layout with GONE, so onCommentClick cannot be reached by tapping it; any
            // other answer leaves the icon visible.
            if (userAgeAnswer == 5) {
                ivComments.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing fast here lets every later mListener call assume the host implements the
        // interface; attaching to any other context throws RuntimeException.
        if (context instanceof OnGameInteraction) {
            mListener = (OnGameInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnGameInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public void changeText(String textFirst, String textSecond) {
        tvTextFirst.setText(textFirst);
        tvTextSecond.setText(textSecond);
    }

    @OnClick({R.id.vRoot, R.id.vContinue, R.id.tvTapContinue})
    public void onStatsTouch() {
        // A visible vContinue means an answer was already given; before that, taps on the root,
        // continue or tap-hint views do nothing. Hiding vContinue after requesting the next
        // question returns the fragment to the answering phase, so a repeated tap is ignored until
        // the next answer.
        if (vContinue.getVisibility() == View.VISIBLE) {
            mListener.nextQuestion(PlayPresenter.NEXT_QUESTION_NEW_LEVEL);
            vContinue.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.imPlayShare)
    public void onShareClick() {
        // The share link is built from the hash of the host's current question.
        String hash = mListener.getQuestion().getHash();
        startActivity(socialLinksHelper.getQuestionsShareIntent(getContext(), hash));
        new AnalyticsHelperFactory(getContext()).logEvent(AnalyticsHelperFactory.Game.SHARE_QUESTION);
    }

    @OnClick(R.id.ivPlayComment)
    public void onCommentClick() {
        // While the preference is enabled, a confirmation dialog comes first; once the user ticks
        // the do-not-ask box and agrees, later taps take the else branch and open comments
        // directly.
        if(preferences.isCommentsDialogEnabled()){
            // Without an activity there is no window for the dialog, so the tap is dropped.
            if (getActivity() == null)
                return;

            new MaterialDialog.Builder(getActivity())
                .title(R.string.dialog_comments_title)
                .content(R.string.dialog_comments_content)
                .positiveText(R.string.dialog_comments_agree)
                .negativeText(R.string.dialog_comments_cancel)
                .onPositive((dialog, which) -> {
                    // The checkbox is stored inverted: ticked means the dialog is turned off next
                    // time. The preference is written only on agree, so ticking the box and then
                    // cancelling keeps the dialog.
                    preferences.setCommentsDialogEnabled(!dialog.isPromptCheckBoxChecked());
                    presenter.showComments(getContext(), mListener.getQuestion().getHash());
                })
                .cancelListener(di -> {
                    // Only cancellation is logged here; agreeing is logged by the presenter when
                    // it opens the comments.
                    new AnalyticsHelperFactory(getContext()).logEvent(AnalyticsHelperFactory.Game.COMMENTS_CANCEL);
                })
                .checkBoxPromptRes(R.string.dialog_comments_dont_ask_again, false, null)
                .show();
        } else {
            presenter.showComments(getContext(), mListener.getQuestion().getHash());
        }
    }

    @OnClick(R.id.tvTextFirst)
    public void onTextFirstClick() {
        // The first tap on a text records the answer and enters the result phase; once the result
        // is showing, the same tap acts like tapping to continue.
        if (vContinue.getVisibility() != View.VISIBLE) {
            mListener.answer(PlayPresenter.ANSWER_FIRST);
            vContinue.setVisibility(View.VISIBLE);
        } else {
            onStatsTouch();
        }
    }

    @OnClick(R.id.tvTextSecond)
    public void onTextSecondClick() {
        // Same as onTextFirstClick but reports ANSWER_SECOND.
        if (vContinue.getVisibility() != View.VISIBLE) {
            mListener.answer(PlayPresenter.ANSWER_SECOND);
            vContinue.setVisibility(View.VISIBLE);
        } else {
            onStatsTouch();
        }
    }

    /**
     * Shows the result. The text with the higher percent zooms in and the other zooms out. On a
     * tie neither zooms and animFirst is cleared, so the reset is a plain fade.
     */
    public void animateAnswer(int firstPer, int secondPer) {
        mListener.onFavouriteVisible();
        // The tap hint is shown and animated here; animateNewLevel or animateQuestionJokeClosed
        // later hides it and clears its animation.
        tvTapContinue.setVisibility(View.VISIBLE);
        tvTapContinue.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.tap_to_continue));
        setAndAnimatePercents(firstPer, secondPer);

        Animation biggerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in);
        Animation smallerAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out);

        // Example: 70 against 30 stores zoom_in and grows the first text; 30 against 70 stores
        // zoom_out and grows the second; 50 against 50 starts no zoom on either text.
        if (firstPer > secondPer) {
            animFirst = R.anim.zoom_in;
            tvTextFirst.startAnimation(biggerAnimation);
            tvTextSecond.startAnimation(smallerAnimation);
        } else if (firstPer < secondPer) {
            animFirst = R.anim.zoom_out;
            tvTextFirst.startAnimation(smallerAnimation);
            tvTextSecond.startAnimation(biggerAnimation);
        } else {
            animFirst = 0;
        }
    }

    private void setAndAnimatePercents(int firstPer, int secondPer) {
        // Percents are shown as the plain integer followed by a percent sign, so 42 becomes "42%";
        // values are not clamped.
        String percentFirst = String.valueOf(firstPer) + "%";
        String percentSecond = String.valueOf(secondPer) + "%";
        tvPercentFirst.setText(percentFirst);
        tvPercentSecond.setText(percentSecond);

        tvPercentFirst.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.percent_zoom_out));
        tvPercentSecond.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.percent_zoom_out));

        // The percent views stay VISIBLE until the fade in animateNewLevel ends or
        // animateQuestionJokeClosed hides them.
        tvPercentFirst.setVisibility(View.VISIBLE);
        tvPercentSecond.setVisibility(View.VISIBLE);
    }

    /**
     * Both texts fade out, and only when the fade-out ends are the new strings set and faded back
     * in, so the wording never changes while the texts are fully shown.
     */
    public void animateChangeText(final String textFirst, final String textSecond) {
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvTextSecond.setText(textSecond);
                tvTextFirst.setText(textFirst);
                Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                tvTextSecond.startAnimation(fadeIn);
                tvTextFirst.startAnimation(fadeIn);

                imShare.startAnimation(fadeIn);
                ivComments.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        tvTextSecond.startAnimation(fadeOut);
        tvTextFirst.startAnimation(fadeOut);
        // The icons get fade_in_out now and a further fade_in from the end callback above.
        imShare.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
        ivComments.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
    }

    public void animateNewLevel(final String textFirst, final String textSecond) {
        Animation animationBigger = null;
        Animation animationSmaller = null;

        // With animFirst zoom_in the first text plays zoom_in_reset_fading and the second
        // zoom_out_reset_fading; with zoom_out the roles swap. After a tie both stay null and the
        // plain fade of animateChangeText is used instead.
        if (animFirst == R.anim.zoom_in) {
            animationBigger = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_reset_fading);
            animationSmaller = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_reset_fading);
        } else if (animFirst == R.anim.zoom_out) {
            animationBigger = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_reset_fading);
            animationSmaller = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_reset_fading);
        }

        if (animationBigger != null && animationSmaller != null) {
            animationBigger.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Each text gets its new string and fades in only after its own reset ends, so
                    // the first and second texts may change at different moments.
                    tvTextFirst.setText(textFirst);
                    Animation biggerFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    tvTextFirst.startAnimation(biggerFadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            animationSmaller.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvTextSecond.setText(textSecond);
                    Animation smallerFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                    tvTextSecond.startAnimation(smallerFadeIn);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            tvTextSecond.startAnimation(animationSmaller);
            tvTextFirst.startAnimation(animationBigger);

            imShare.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
            ivComments.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.fade_in_out));
        } else {
            animateChangeText(textFirst, textSecond);
        }

        // This runs in every case, ties included: both percentages fade and become INVISIBLE,
        // keeping their layout space, when the fade ends.
        Animation fadePer = AnimationUtils.loadAnimation(getContext(), R.anim.percent_fade_out);
        fadePer.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tvPercentFirst.setVisibility(View.INVISIBLE);
                tvPercentSecond.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        tvPercentFirst.startAnimation(fadePer);
        tvPercentSecond.startAnimation(fadePer);

        // The tap hint is hidden at once and its animation stopped, without waiting for the text
        // transition.
        tvTapContinue.setVisibility(View.INVISIBLE);
        tvTapContinue.clearAnimation();
    }

    public void showAnswerHelpPrompt() {
        // The prompt needs an activity; when there is none it is skipped and the shown flag is not
        // set, so the prompt can be offered again later.
        if (getActivity() != null) {
            HelpMaterialPrompt.getPrompt(getActivity(), tvTextFirst, R.string.help_answer_primary_text,
                    R.string.help_answer_secondary_text)
                    .setPromptStateChangeListener((prompt, state) -> {
                        // Only a dismissal marks the help as shown; other prompt states are
                        // ignored.
                        if (state == MaterialTapTargetPrompt.STATE_DISMISSED)
                            HelpMaterialPrompt.setPlayFirstHelpShown(getContext());
                    })
                    .show();
        }
    }

    public void showPercentHelpPrompt() {
        if (getActivity() != null) {
            // Same flow as showAnswerHelpPrompt, anchored on the second percent and recording the
            // second help flag.
            HelpMaterialPrompt.getPrompt(getActivity(), tvPercentSecond, R.string.help_percent_primary_text,
                    R.string.help_percent_secondary_text)
                    .setPromptStateChangeListener((prompt, state) -> {
                        if (state == MaterialTapTargetPrompt.STATE_DISMISSED)
                            HelpMaterialPrompt.setPlaySecondHelpShown(getContext());
                    })
                    .show();
        }
    }

    public void animateQuestionJokeClosed(String textFirst, String textSecond) {
        //reset the texts to their initial position
        tvTextFirst.setText(textFirst);
        tvTextSecond.setText(textSecond);
        // Everything is reset at once without fading, then the non-fading reset zooms run if a
        // result zoom was recorded; after a tie nothing animates.
        tvPercentFirst.setVisibility(View.INVISIBLE);
        tvPercentSecond.setVisibility(View.INVISIBLE);
        tvTapContinue.setVisibility(View.INVISIBLE);
        tvTapContinue.clearAnimation();

        Animation animationBigger = null, animationSmaller = null;
        if (animFirst == R.anim.zoom_in) {
            animationBigger = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_reset);
            animationSmaller = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_reset);
        } else if (animFirst == R.anim.zoom_out) {
            animationBigger = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_reset);
            animationSmaller = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_reset);
        }

        if (animationBigger != null && animationSmaller != null) {
            tvTextSecond.startAnimation(animationSmaller);
            tvTextFirst.startAnimation(animationBigger);
        }
    }

    @Override
    public void showError(int errorRes) {
        // Called by GamePresenter when neither Custom Tabs nor a browser could open the comments.
        Toast.makeText(getContext(), errorRes, Toast.LENGTH_LONG).show();
    }

    /**
     * Contract checked in onAttach: the host owns the current question and game progress, while
     * the fragment only reports taps and asks for the question when sharing or opening comments.
     */
    public interface OnGameInteraction {
        Question getQuestion();

        void answer(int whichAnswer);

        void nextQuestion(int nextIndicator);

        void onFavouriteVisible();
    }
}
