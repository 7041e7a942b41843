/*
 * Screen where the user writes a two-part question, checks it against existing ones, then submits
 * it. A check first runs the presenter's local rules, then asks the presenter for similar
 * questions. Results come back through the view callbacks, which hide the progress dialog, unlock
 * input and either list the matches or show a message. Editing either field disables Add; a
 * successful check or a failed add enables it again. Input and both buttons are locked while a
 * request runs, and back first returns from the match list to the editor.
 */
package com.brasavex.whatworse.presentation.addQuestion;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.AndroidUtils;
import com.brasavex.whatworse.common.helpers.HelpMaterialPrompt;
import com.brasavex.whatworse.domain.rest.daos.SimilarQuestion;
import com.brasavex.whatworse.presentation.BaseActivity;
import com.brasavex.whatworse.presentation.userQuestions.UserQuestionsActivity;

import java.util.List;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

public class AddQuestionActivity extends BaseActivity implements AddQuestionView {

    @BindView(R.id.rvSimilarQuestions)
    RecyclerView rvSimilarQuestions;
    @BindView(R.id.etTextFirst)
    EditText etTextFirst;
    @BindView(R.id.etTextSecond)
    EditText etTextSecond;
    @BindView(R.id.bCheckQuestion)
    Button bCheck;
    @BindView(R.id.bAdd)
    Button bAdd;
    @BindView(R.id.llWritingQuestion)
    LinearLayout llWritingQuestion;
    @BindView(R.id.llSimilarQuestions)
    LinearLayout llSimilarQuestions;
    @BindView(R.id.tvHint)
    TextView tvHint;
    @BindView(R.id.tvNoSimilarQuestions)
    TextView tvAddInfo;

    private MaterialDialog helpDialog;

    private AddQuestionPresenter presenter;

    private SimilarAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_question);
        setTitleBar(R.layout.content_title_add_question, R.string.title_add);
        // Binds after setContentView and setTitleBar so the whole view tree exists. initActivity
        // then uses the bound background view.
        ButterKnife.bind(this);
        initActivity();

        // The presenter reports back through this activity's AddQuestionView callbacks.
        presenter = new AddQuestionPresenter(this, getString(R.string.overall_language), getApplicationContext());
        initRecyclerView(rvSimilarQuestions);

        // Shown only until the user first dismisses it; see showAddHelpPrompt.
        showAddHelpPrompt();
    }

    @OnTextChanged(R.id.etTextFirst)
    public void onTextFirstChanged() {
        // Any edit makes the last check outdated, so a new check is needed before Add is enabled
        // again.
        setButtonEnabled(bAdd, false);
    }

    @OnTextChanged(R.id.etTextSecond)
    public void onTextSecondChanged() {
        setButtonEnabled(bAdd, false);
    }

    @OnClick(R.id.bHelp)
    public void onHelpClick() {
        // Built on the first click and reused for every later one.
        if (helpDialog == null) {
            helpDialog = new MaterialDialog.Builder(this)
                    .title(R.string.dialog_add_help)
                    .content(R.string.dialog_add_help_content)
                    .positiveText(R.string.overall_ok)
                    .build();
        }
        helpDialog.show();
    }

    @OnClick(R.id.bAdd)
    public void onAddClick() {
        // The text is sent as typed, without the trimming applied when checking. Fields and
        // buttons stay locked until onAddSuccess or onAddFailure.
        showProgressDialog();
        String textFirst = etTextFirst.getText().toString();
        String textSecond = etTextSecond.getText().toString();
        String language = getString(R.string.overall_language);

        presenter.addNewQuestion(textFirst, textSecond, language);

        etTextFirst.setEnabled(false);
        etTextSecond.setEnabled(false);
        setButtonEnabled(bAdd, false);
        setButtonEnabled(bCheck, false);
    }

    private void hideHintText(TextView hint) {
        // Posts the hide on the hint view, to run 5000 ms later.
        hint.postDelayed(() -> hint.setVisibility(View.GONE), 5000);
    }

    @OnClick(R.id.bCheckQuestion)
    public void onCheckClick() {
        String textFirst = etTextFirst.getText().toString().trim();
        String textSecond = etTextSecond.getText().toString().trim();
        // The trimmed halves are joined with one space, e.g. "  a " and "b" give "a b".
        String text = textFirst + " " + textSecond;

        // Clears earlier matches before the new input is validated.
        if (adapter != null) {
            adapter.setEmpty();
        }

        // Empty halves are checked first, so isAllowed only sees text with both parts. The
        // common-sentence test below looks at the first half only.
        if (textFirst.isEmpty() || textSecond.isEmpty() || !presenter.isAllowed(text)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.hint_wrong));
            tvHint.setText(R.string.add_hint_not_allowed);
            hideHintText(tvHint);
        } else if (presenter.hasCommonSentences(textFirst)) {
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.hint_wrong));
            tvHint.setText(R.string.add_hint_common_sentences);
            hideHintText(tvHint);
        } else {
            // Locks input until onCheckSuccess or onCheckFailure unlocks it.
            showProgressDialog();
            setButtonEnabled(bAdd, false);
            setButtonEnabled(bCheck, false);
            etTextFirst.setEnabled(false);
            etTextSecond.setEnabled(false);

            presenter.checkQuestion(text, getString(R.string.overall_language));
        }
    }

    /**
     * The adapter is created once, and later results replace its data.
     */
    private void setAdapter(List<SimilarQuestion> questions) {
        if (adapter == null) {
            adapter = new SimilarAdapter(questions);
        } else {
            adapter.setData(questions);
        }
        rvSimilarQuestions.setAdapter(adapter);
    }

    private void hideKeyboard(IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is hidden only when the service
        // exists.
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    private void setButtonEnabled(Button button, boolean enabled) {
        button.setEnabled(enabled);
        if (enabled) {
            AndroidUtils.setBackground(getApplicationContext(), button, R.drawable.button_success_enabled);
        } else {
            AndroidUtils.setBackground(getApplicationContext(), button, R.drawable.button_disabled);
        }
    }

    @Override
    public void onAddSuccess() {
        // After a successful add the form is cleared and the editor shown again, with Add off
        // until the next check.
        hideProgressDialog();

        llSimilarQuestions.setVisibility(View.GONE);
        llWritingQuestion.setVisibility(View.VISIBLE);

        etTextFirst.setText("");
        etTextSecond.setText("");
        etTextFirst.setEnabled(true);
        etTextSecond.setEnabled(true);

        setButtonEnabled(bAdd, false);
        setButtonEnabled(bCheck, true);

        tvHint.setVisibility(View.VISIBLE);
        tvHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.hint_good));
        tvHint.setText(R.string.add_hint_add);

        if (adapter != null) {
            adapter.setEmpty();
        }

        tvAddInfo.setVisibility(View.GONE);
        hideHintText(tvHint);
    }

    @Override
    public void onAddFailure(@StringRes int errorMessage) {
        hideProgressDialog();

        etTextFirst.setEnabled(true);
        etTextSecond.setEnabled(true);

        // Both buttons are enabled again, so the same text can be resent without a new check.
        setButtonEnabled(bAdd, true);
        setButtonEnabled(bCheck, true);

        tvHint.setVisibility(View.VISIBLE);
        tvHint.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.hint_wrong));
        tvHint.setText(errorMessage);
        hideHintText(tvHint);
    }

    @OnClick(R.id.bAdded)
    public void onUserQuestionsClick() {
        Intent intent = new Intent(this, UserQuestionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCheckSuccess(List<SimilarQuestion> similarQuestions) {
        hideProgressDialog();

        setButtonEnabled(bAdd, true);
        setButtonEnabled(bCheck, true);

        etTextFirst.setEnabled(true);
        etTextSecond.setEnabled(true);

        // A null or empty list means no matches: the editor stays and a message is shown.
        // Otherwise the editor is swapped for the match list. Add is enabled in both cases.
        if (similarQuestions == null || similarQuestions.isEmpty()) {
            tvAddInfo.setVisibility(View.VISIBLE);
            tvAddInfo.setText(R.string.add_no_similar_questions);
            if (adapter != null) {
                adapter.setEmpty();
            }
        } else {
            // INVISIBLE keeps the view's space in the layout, unlike GONE.
            tvAddInfo.setVisibility(View.INVISIBLE);
            llWritingQuestion.setVisibility(View.GONE);
            llSimilarQuestions.setVisibility(View.VISIBLE);
            setAdapter(similarQuestions);
        }
        hideKeyboard(etTextFirst.getWindowToken());
    }

    @Override
    public void onBackPressed() {
        // Back while matches are shown returns to the editor instead of closing the screen.
        if (llSimilarQuestions.getVisibility() == View.VISIBLE) {
            llWritingQuestion.setVisibility(View.VISIBLE);
            llSimilarQuestions.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCheckFailure(@StringRes int errorMessage) {
        hideProgressDialog();

        // After a failed check Add stays disabled, so the text must be checked again.
        setButtonEnabled(bAdd, false);
        setButtonEnabled(bCheck, true);

        etTextFirst.setEnabled(true);
        etTextSecond.setEnabled(true);

        tvAddInfo.setVisibility(View.VISIBLE);
        tvAddInfo.setText(errorMessage);
        if (adapter != null) {
            adapter.setEmpty();
        }

        hideKeyboard(etTextFirst.getWindowToken());
    }

    private void showAddHelpPrompt() {
        // The shown state is saved only when the prompt is dismissed, so it appears on each visit
        // until then.
        if (!HelpMaterialPrompt.isAddCheckShown(getApplicationContext())) {
            HelpMaterialPrompt.getPrompt(this, bCheck, R.string.help_check_question_primary_text, R.string.help_check_question_secondary_text)
                    .setPromptStateChangeListener((prompt, state) -> {
                        if (state == MaterialTapTargetPrompt.STATE_DISMISSED) {
                            HelpMaterialPrompt.setAddCheckShown(getApplicationContext());
                        }
                    }).show();
        }
    }
}
