/*
 * Shows the questions the user has answered, with a header giving the answered count against the
 * unanswered count and the omitted count. On create it binds the views, sets up the list, builds
 * the presenter and starts the load. The presenter calls back onAnsweredLoaded or onError on the
 * main thread. A loaded list goes into a new adapter, whose share taps come back here as positions
 * and become a share intent plus an analytics event.
 */
package com.brasavex.whatworse.presentation.answered;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.BaseActivity;

import java.util.List;

public class AnsweredActivity extends BaseActivity implements AnsweredView,
        AnsweredAdapter.AnsweredAdapterListener {

    @BindView(R.id.tvCount)
    TextView tvAnsweredLeft;
    @BindView(R.id.tvOmitted)
    TextView tvOmittedLeft;
    @BindView(R.id.rvQuestions)
    RecyclerView rvQuestions;
    @BindView(R.id.pbListLoading)
    ProgressBar pbListLoading;
    private AnsweredAdapter answeredAdapter;
    private SocialLinksHelper socialLinksHelper;
    private AnsweredQuestionsPresenter answeredQuestionsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be in place before ButterKnife.bind, or the annotated fields
        // cannot be found in it.
        setContentView(R.layout.activity_list_questions);
        setTitleBar(R.layout.content_title_answered, R.string.title_done);
        ButterKnife.bind(this);
        initActivity();
        init();
        // setTexts reads its counts from this presenter, so the presenter must exist before any
        // load result arrives.
        answeredQuestionsPresenter = new AnsweredQuestionsPresenter(getApplicationContext(), this);
        answeredQuestionsPresenter.loadAnswered();
        // The result is posted to the main thread and so arrives after onCreate returns; the
        // spinner is therefore always shown before onAnsweredLoaded or onError hides it.
        pbListLoading.setVisibility(View.VISIBLE);
    }

    private void init() {
        socialLinksHelper = new SocialLinksHelper();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvQuestions.setLayoutManager(linearLayoutManager);
        rvQuestions.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The header reads loaded count over unanswered count, so 12 answered and 30 unanswered shows
     * "12/30". Both counts are queried here, on the calling thread.
     */
    private void setTexts(int answeredCount) {
        int unansweredQuestionsCount = answeredQuestionsPresenter.getUnansweredQuestionsCount();
        int omittedQuestionsCount = answeredQuestionsPresenter.getOmittedQuestionsCount();
        String answeredText = answeredCount + "/" + unansweredQuestionsCount;
        String omittedText = Integer.toString(omittedQuestionsCount);
        tvAnsweredLeft.setText(answeredText);
        tvOmittedLeft.setText(omittedText);
    }

    @Override
    public void onAnsweredLoaded(List<Question> questions) {
        pbListLoading.setVisibility(View.GONE);
        setTexts(questions.size());
        // A fresh adapter is made for each load, and onShareClick reads its items by position.
        answeredAdapter = new AnsweredAdapter(getApplicationContext(), questions, this);
        rvQuestions.setAdapter(answeredAdapter);
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.error_unexpected_reload, Toast.LENGTH_LONG).show();
        pbListLoading.setVisibility(View.GONE);
    }

    @Override
    public void onShareClick(int position) {
        String questionHash = answeredAdapter.getItem(position).getHash();
        startActivity(socialLinksHelper.getQuestionsShareIntent(getApplicationContext(), questionHash));
        new AnalyticsHelperFactory(getApplicationContext()).logEvent(AnalyticsHelperFactory.DoneQuestions.SHARE_QUESTION);
    }
}
