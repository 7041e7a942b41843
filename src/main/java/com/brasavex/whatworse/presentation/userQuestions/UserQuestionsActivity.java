/*
 * Shows the questions the user has submitted, each with its moderation status and answer split,
 * and lets the user remove or share them. onCreate starts an online or offline load on the
 * presenter. The presenter reports back through onLoadQuestionsCompleted or onLoadQuestionsFailed,
 * which swap the list, the info text and the failure icon in and out of view. After a failed load,
 * touching the screen calls the presenter again. Row taps come back from the adapter as indexes
 * and are resolved to questions through adapter.getItem before the presenter or the share intent
 * uses them.
 */
package com.brasavex.whatworse.presentation.userQuestions;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.common.helpers.LogHelper;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.domain.analytics.CrashlyticsHelper;
import com.brasavex.whatworse.model.UserAddedQuestion;
import com.brasavex.whatworse.presentation.BaseActivity;

import java.util.List;

public class UserQuestionsActivity extends BaseActivity implements UserQuestionsView, UserQuestionsAdapter.UserAdapterListener {

    private final static String TAG = UserQuestionsActivity.class.getName();

    @BindView(R.id.rvUserQuestions)
    RecyclerView rvUserQuestions;
    @BindView(R.id.pbAddedQuestions)
    ProgressBar pbAddedQuestions;
    @BindView(R.id.tvUserQuestionsInfo)
    TextView tvUserQuestionsInfo;
    @BindView(R.id.ivUserQuestionsFailure)
    ImageView ivUserQuestionsFailure;
    @BindView(R.id.ivCloudOff)
    ImageView ivCloudOff;
    /**
     * Replaced by a new instance on each non-empty load; the remove and share callbacks can only
     * fire after rows from it are on screen.
     */
    private UserQuestionsAdapter adapter;
    /**
     * Built on the first help click and reused for every later click.
     */
    private MaterialDialog helpDialog;
    private UserQuestionsPresenter presenter;
    private SocialLinksHelper socialLinksHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_added_questions);
        setTitleBar(R.layout.content_title_user_questions, R.string.add_button_your_questions);
        // Must run after setContentView so the bound views exist, and before any code below
        // touches them.
        ButterKnife.bind(this);
        initActivity();
        socialLinksHelper = new SocialLinksHelper();
        presenter = new UserQuestionsPresenter(this, getApplicationContext());
        // Connectivity is checked only once, here; the cloud-off icon tells the user that the
        // offline load was chosen.
        if (AndroidUtils.isOnline(getApplicationContext())) {
            presenter.loadUserQuestions();
            ivCloudOff.setVisibility(View.INVISIBLE);
        } else {
            ivCloudOff.setVisibility(View.VISIBLE);
            presenter.loadUserQuestionsOffline();
        }
        initRecyclerView(rvUserQuestions);
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy so the presenter is told to stop while the activity's
        // views still exist.
        presenter.unsubscribe();
        super.onDestroy();
    }

    private void showHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new MaterialDialog.Builder(this)
                    .theme(Theme.DARK)
                    .title(R.string.dialog_add_help)
                    .customView(R.layout.dialog_added_help, false)
                    .positiveText(R.string.overall_ok).build();

            // The custom layout's views are reached through the dialog's root view. Each help line
            // gets the icon the rows use for that status, placed in the left drawable slot.
            View view = helpDialog.getView();
            TextView tvHelpAccepted = view.findViewById(R.id.tvHelpAccepted);
            TextView tvHelpNotAccepted = view.findViewById(R.id.tvHelpNotAccepted);
            TextView tvHelpWaiting = view.findViewById(R.id.tvHelpWaiting);
            VectorDrawableCompat acceptedIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_done_white_24dp, null);
            VectorDrawableCompat notAcceptedIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_close_white_24dp, null);
            VectorDrawableCompat waitingIcon = VectorDrawableCompat.create(getResources(), R.drawable.ic_time_white_24dp, null);

            tvHelpAccepted.setCompoundDrawablesWithIntrinsicBounds(acceptedIcon, null, null, null);
            tvHelpNotAccepted.setCompoundDrawablesWithIntrinsicBounds(notAcceptedIcon, null, null, null);
            tvHelpWaiting.setCompoundDrawablesWithIntrinsicBounds(waitingIcon, null, null, null);
        }
        helpDialog.show();
    }

    @OnClick(R.id.bHelp)
    public void onHelpClick() {
        showHelpDialog();
    }

    /**
     * The adapter keeps a reference to this list, not a copy, and removes items from it in place.
     */
    private void setAdapter(List<UserAddedQuestion> addedQuestions) {
        adapter = new UserQuestionsAdapter(getApplicationContext(), addedQuestions, this);
        rvUserQuestions.setAdapter(adapter);
    }

    @Override
    public void onLoadQuestionsCompleted(List<UserAddedQuestion> addedQuestions) {
        // A null or empty list counts as no questions: the info text shows the empty message and
        // the list is hidden rather than bound.
        if (addedQuestions != null && !addedQuestions.isEmpty()) {
            tvUserQuestionsInfo.setVisibility(View.GONE);
            ivUserQuestionsFailure.setVisibility(View.GONE);
            rvUserQuestions.setVisibility(View.VISIBLE);
            setAdapter(addedQuestions);
        } else {
            tvUserQuestionsInfo.setText(R.string.user_questions_no_questions);
            rvUserQuestions.setVisibility(View.INVISIBLE);
            tvUserQuestionsInfo.setVisibility(View.VISIBLE);
        }
        // The progress bar is hidden in both branches, after the list or the empty message is in
        // place.
        hideProgressBar();
    }

    @Override
    public void onLoadQuestionsFailed(Throwable throwable) {
        // The failure is logged locally and reported as a non-fatal exception before the failure
        // state is shown; a later screen touch retries only while presenter.isError() is true.
        LogHelper.d(TAG, "onLoadQuestionsFailed", throwable);
        CrashlyticsHelper.logException(throwable);
        hideProgressBar();
        rvUserQuestions.setVisibility(View.INVISIBLE);
        tvUserQuestionsInfo.setVisibility(View.VISIBLE);
        ivUserQuestionsFailure.setVisibility(View.VISIBLE);
        tvUserQuestionsInfo.setText(R.string.user_questions_loading_failed);
    }

    /**
     * Puts the screen back into its loading state, with only the progress bar visible, then starts
     * an online load through the presenter.
     */
    private void loadQuestions() {
        showProgressBar();
        rvUserQuestions.setVisibility(View.INVISIBLE);
        ivUserQuestionsFailure.setVisibility(View.GONE);
        tvUserQuestionsInfo.setVisibility(View.GONE);
        presenter.loadUserQuestions();
    }

    // Touching the screen after a failed load retries loading
    @OnTouch({R.id.vRoot, R.id.ivUserQuestionsFailure, R.id.tvUserQuestionsInfo, R.id.rvUserQuestions})
    public boolean onScreenTouch() {
        // Returning false leaves the touch unconsumed, so the list still scrolls and the touched
        // view still handles the event.
        if (presenter.isError()) {
            loadQuestions();
        }
        return false;
    }

    @Override
    public void showProgressBar() {
        pbAddedQuestions.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        pbAddedQuestions.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onQuestionRemovedSuccess(UserAddedQuestion addedQuestion) {
        // The progress dialog opened when the user confirmed is closed first; the adapter then
        // drops the item by equality and redraws.
        hideProgressDialog();
        adapter.remove(addedQuestion);
    }

    @Override
    public void onQuestionRemovedFailure() {
        hideProgressDialog();
        // The item stays in the list; the toast is the only sign that removal failed.
        Toast.makeText(this, R.string.user_questions_removing_failed, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRemoveClick(int clickItem) {
        // Nothing is removed until the user confirms. The index is resolved only inside the
        // positive callback, so it names whatever item sits at that position when Yes is pressed.
        // An out-of-range index such as -1 yields null and the wrong-item toast.
        new MaterialDialog.Builder(UserQuestionsActivity.this)
                .title(R.string.dialog_remove_title)
                .content(R.string.dialog_remove_content)
                .positiveText(R.string.overall_yes)
                .negativeText(R.string.overall_no)
                .onPositive((dialog, which) -> {
                    // The dialog stays up until the presenter calls onQuestionRemovedSuccess or
                    // onQuestionRemovedFailure, or it closes at once when the index matches no
                    // item.
                    showProgressDialog();
                    UserAddedQuestion question = adapter.getItem(clickItem);
                    if (question != null) {
                        presenter.remove(question);
                    } else {
                        hideProgressDialog();
                        Toast.makeText(this, R.string.user_questions_wrong_item, Toast.LENGTH_LONG).show();
                    }
                })
                .build()
                .show();
    }

    @Override
    public void onShareClick(int clickItem) {
        UserAddedQuestion question = adapter.getItem(clickItem);
        if (question != null) {
            // The question's hash is the code placed in the share intent; the analytics event is
            // logged after the share activity is started.
            String code = question.getHash();
            startActivity(socialLinksHelper.getQuestionsShareIntent(getApplicationContext(), code));
            new AnalyticsHelperFactory(getApplicationContext()).logEvent(AnalyticsHelperFactory.UserQuestions.SHARE_QUESTION);
        } else {
            Toast.makeText(this, R.string.user_questions_wrong_item, Toast.LENGTH_LONG).show();
        }
    }
}
