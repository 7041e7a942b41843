/*
 * Shows a random joke from the jokes string array while questions load, and switches its buttons,
 * progress bar and info text between the loading, failed, loaded, joke-only and end-of-game
 * states. JokePresenter picks the index and reads the text back through getJokeByIndex, so
 * onCreate must build the presenter before onCreateView binds the views and shows the first joke.
 * Clicks go to the host activity through OnJokeInteraction, which onAttach requires. Each state
 * method sets all four buttons, the progress bar and the info text, so the result does not depend
 * on the state before it.
 */
package com.brasavex.whatworse.presentation.play.joke;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.domain.analytics.AnalyticsHelperFactory;
import com.brasavex.whatworse.presentation.getAdditional.GetAdditionalActivity;

public class JokeFragment extends Fragment implements JokeView {

    /**
     * Filled by ButterKnife.bind in onCreateView and null until then, so methods that touch these
     * views must not run before the view exists.
     */
    @BindView(R.id.tvJokeText)
    TextView tvJokeText;
    @BindView(R.id.tvJokeInfo)
    TextView tvJokeInfo;
    @BindView(R.id.bJokeContinue)
    Button bJokeContinue;
    @BindView(R.id.bJokeRetry)
    Button bJokeRetry;
    @BindView(R.id.pbJokeLoading)
    ProgressBar pbJokeLoading;
    @BindView(R.id.bJokeEndGame)
    Button bJokeEndGame;
    @BindView(R.id.bJokeGetAdditional)
    Button bJokeGetAdditional;

    /**
     * Host activity, set in onAttach and cleared in onDetach; the click handlers call it, so they
     * rely on the fragment being attached.
     */
    private OnJokeInteraction mListener;
    /**
     * Created in onCreate, which runs before onCreateView, so updateViewsJoke there already has a
     * presenter.
     */
    private JokePresenter jokePresenter;


    public JokeFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment JokeFragment.
     */
    public static JokeFragment newInstance() {
        // The arguments are an empty Bundle; the fragment reads nothing from them.
        JokeFragment fragment = new JokeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The array length bounds the random index the presenter picks, so getJokeByIndex always
        // gets an index in range; an empty array makes Random.nextInt throw in init.
        int jokesCount = getResources().getStringArray(R.array.jokes).length;
        jokePresenter = new JokePresenter(jokesCount, this, getContext());
        // init picks a first joke, so getJokeText returns a value before any view shows it.
        jokePresenter.init();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout
        View view = inflater.inflate(R.layout.fragment_joke, container, false);
        // Binding must come before updateViewsJoke and setLoadingView, because both write to the
        // bound views.
        ButterKnife.bind(this, view);
        updateViewsJoke();
        setLoadingView();
        return view;
    }

    /**
     * Shows a fresh joke and puts the controls into the loading state, the same two steps
     * onCreateView runs on a new view.
     */
    public void initLoading() {
        updateViewsJoke();
        setLoadingView();
    }

    @OnClick(R.id.bJokeContinue)
    public void onJokeContinueClick() {
        mListener.onJokeClosed();
    }

    @OnClick(R.id.bJokeEndGame)
    public void onJokeEndGameClick() {
        mListener.onGameEnd();
    }


    @OnClick(R.id.bJokeRetry)
    public void onJokeRetryClick() {
        // The loading state is shown before the host is asked to download again, so Retry hides at
        // once and a second tap cannot reach it.
        setLoadingView();
        mListener.onJokeRetryQuestionsDownload();
    }

    @OnClick(R.id.bJokeGetAdditional)
    public void onJokeGetAdditionalClick() {
        // Logs the open event, then starts the additional-questions screen as a new activity.
        new AnalyticsHelperFactory(getContext()).logEvent(AnalyticsHelperFactory.Additional.OPEN);
        startActivity(new Intent(getContext(), GetAdditionalActivity.class));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnJokeInteraction; any other context fails at once with a
        // RuntimeException that names it.
        if (context instanceof OnJokeInteraction) {
            mListener = (OnJokeInteraction) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnJokeInteraction");
        }
    }

    private void updateViewsJoke() {
        // Picks a new random index in the presenter, then copies the matching text into the joke
        // view.
        jokePresenter.randJoke();
        //Update views with presenter
        tvJokeText.setText(jokePresenter.getJokeText());
    }


    /**
     * Loading state: the progress bar is shown, the info text says downloading and all four
     * buttons are hidden. Get Additional uses GONE so it takes no layout space, while the others
     * keep theirs.
     */
    public void setLoadingView() {
        bJokeRetry.setVisibility(View.INVISIBLE);
        bJokeContinue.setVisibility(View.INVISIBLE);
        bJokeEndGame.setVisibility(View.INVISIBLE);
        bJokeGetAdditional.setVisibility(View.GONE);
        pbJokeLoading.setVisibility(View.VISIBLE);
        tvJokeInfo.setText(R.string.joke_downloading);
    }

    /**
     * End-of-game state: only End Game is shown, plus Get Additional when the additional-questions
     * preference is off. With the preference on the info reads joke_end_text, and with it off it
     * reads joke_end_text_additional.
     */
    private void onGameEnd() {
        bJokeRetry.setVisibility(View.INVISIBLE);
        pbJokeLoading.setVisibility(View.INVISIBLE);
        bJokeContinue.setVisibility(View.INVISIBLE);
        bJokeEndGame.setVisibility(View.VISIBLE);
        tvJokeInfo.setText(R.string.joke_end_text);

        if (jokePresenter.isAdditionalOn()) {
            tvJokeInfo.setText(R.string.joke_end_text);
        } else {
            tvJokeInfo.setText(R.string.joke_end_text_additional);
        }
        if (jokePresenter.isAdditionalOn())
            bJokeGetAdditional.setVisibility(View.GONE);
        else
            bJokeGetAdditional.setVisibility(View.VISIBLE);
    }

    /**
     * Shows a new joke with only Continue visible and an empty info text, with nothing loading.
     */
    public void onlyJoke() {
        updateViewsJoke();
        bJokeContinue.setVisibility(View.VISIBLE);
        bJokeEndGame.setVisibility(View.INVISIBLE);
        pbJokeLoading.setVisibility(View.INVISIBLE);
        bJokeRetry.setVisibility(View.GONE);
        bJokeGetAdditional.setVisibility(View.GONE);
        tvJokeInfo.setText("");
    }

    /**
     * Failure state: only Retry is visible, next to the download error text.
     */
    public void onLoadingFailed() {
        bJokeEndGame.setVisibility(View.INVISIBLE);
        pbJokeLoading.setVisibility(View.INVISIBLE);
        bJokeContinue.setVisibility(View.INVISIBLE);
        bJokeGetAdditional.setVisibility(View.GONE);
        bJokeRetry.setVisibility(View.VISIBLE);
        tvJokeInfo.setText(R.string.joke_error_download);
    }

    /**
     * While unanswered questions are left, Continue leads on. Otherwise the fragment goes to the
     * end-of-game state.
     */
    public void onLoadingCompleted(boolean hasUnansweredQuestions) {
        if (hasUnansweredQuestions) {
            bJokeRetry.setVisibility(View.INVISIBLE);
            bJokeEndGame.setVisibility(View.INVISIBLE);
            bJokeGetAdditional.setVisibility(View.GONE);
            pbJokeLoading.setVisibility(View.INVISIBLE);
            bJokeContinue.setVisibility(View.VISIBLE);
            tvJokeInfo.setText(R.string.joke_downloading_complete);
        } else {
            onGameEnd();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference means the fragment no longer holds the activity after it
        // detaches.
        mListener = null;
    }

    @Override
    public String getJokeByIndex(int index) {
        // Reads the array again on each call. The index must lie between 0 and length minus one,
        // which the presenter keeps by using the same array's length.
        return getResources().getStringArray(R.array.jokes)[index];
    }

    /**
     * Implemented by the host activity. Each method is called from one click handler: End Game,
     * Continue and Retry.
     */
    public interface OnJokeInteraction {
        void onGameEnd();

        void onJokeClosed();

        void onJokeRetryQuestionsDownload();
    }
}
