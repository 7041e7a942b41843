/*
 * Shows the favourite questions in a list, with a count, an empty-state message and a loading
 * spinner. onCreate binds the views, sets up the list and asks the presenter to load. The
 * presenter answers through onFavouritesLoaded, onFavouriteRemoved or onError on the main thread.
 * Taps on a row come back through onRemoveClick and onShareClick, which either confirm a removal
 * or start a share intent, and each logs an analytics event.
 */
package com.brasavex.whatworse.presentation.favourites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brasavex.whatworse.R;
import com.brasavex.whatworse.common.helpers.SocialLinksHelper;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.model.Question;
import com.brasavex.whatworse.presentation.BaseActivity;

import java.util.List;

public class FavouritesActivity extends BaseActivity implements FavouritesView, FavouritesAdapter.FavouritesAdapterListener {

    /**
     * Created only once the list arrives, so it stays null until onFavouritesLoaded runs; row taps
     * can only come from rows it created.
     */
    private FavouritesAdapter favouritesAdapter;
    private FavouritesPresenter favouritesPresenter;
    private SocialLinksHelper socialLinksHelper;

    @BindView(R.id.pbListLoading)
    ProgressBar pbListLoading;
    @BindView(R.id.tvListNoQuestions)
    TextView tvNoQuestions;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.rvQuestions)
    RecyclerView rvQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks the annotated views up
        // in it, and init in turn relies on rvQuestions already being bound.
        setContentView(R.layout.activity_list_questions);
        setTitleBar(R.layout.content_title_favourites, R.string.favourites_title);
        ButterKnife.bind(this);
        super.initActivity();
        init();

        favouritesPresenter = new FavouritesPresenter(getApplicationContext(), this);
        // The spinner is shown before the asynchronous load starts and is hidden by whichever of
        // onFavouritesLoaded or onError the presenter calls.
        pbListLoading.setVisibility(View.VISIBLE);
        favouritesPresenter.loadFavourites();
    }

    private void init() {
        socialLinksHelper = new SocialLinksHelper();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        rvQuestions.setLayoutManager(linearLayoutManager);
        rvQuestions.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onFavouritesLoaded(List<Question> favouriteQuestions) {
        pbListLoading.setVisibility(View.GONE);

        String countText = Integer.toString(favouriteQuestions.size());
        tvCount.setText(countText);

        // The adapter keeps this very list, so removals through the adapter change it in place,
        // and the count is then re-read from getItemCount.
        favouritesAdapter = new FavouritesAdapter(getApplicationContext(), favouriteQuestions, this);
        rvQuestions.setAdapter(favouritesAdapter);

        setNoQuestionsVisibility();
    }

    private void setNoQuestionsVisibility() {
        // A null adapter means nothing has loaded yet, which is treated the same as an empty list.
        if (favouritesAdapter == null || favouritesAdapter.getItemCount() == 0) {
            tvNoQuestions.setVisibility(View.VISIBLE);
            tvNoQuestions.setText(R.string.favourites_no_questions);
        } else {
            tvNoQuestions.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFavouriteRemoved() {
        pbListLoading.setVisibility(View.GONE);
        setNoQuestionsVisibility();
    }

    @Override
    public void onError() {
        // Only the spinner is hidden; the list and the empty-state text keep whatever they showed
        // before.
        pbListLoading.setVisibility(View.GONE);
    }

    @Override
    public void onRemoveClick(int position) {
        new MaterialDialog.Builder(this)
                .title(R.string.dialog_remove_title)
                .content(R.string.dialog_remove_content)
                .positiveText(R.string.overall_yes)
                .negativeText(R.string.overall_no)
                .onPositive((dialog, which) -> {
                    Question question = favouritesAdapter.getItem(position);
                    pbListLoading.setVisibility(View.VISIBLE);
                    // The position is the one captured when the row was tapped. The row leaves the
                    // screen at once, without waiting for the database write, whose completion
                    // only hides the spinner and refreshes the empty-state text.
                    favouritesPresenter.remove(question);
                    favouritesAdapter.remove(position);
                    tvCount.setText(Integer.toString(favouritesAdapter.getItemCount()));

                    new AnalyticsHelperFactory(getApplicationContext())
                            .logEvent(AnalyticsHelperFactory.FavoriteQuestions.REMOVE);
                })
                .build().show();
    }

    @Override
    public void onShareClick(int position) {
        String hash = favouritesAdapter.getItem(position).getHash();
        Intent shareIntent = socialLinksHelper.getQuestionsShareIntent(getApplicationContext(), hash);
        startActivity(shareIntent);

        new AnalyticsHelperFactory(getApplicationContext())
                .logEvent(AnalyticsHelperFactory.FavoriteQuestions.SHARE_QUESTION);
    }
}
