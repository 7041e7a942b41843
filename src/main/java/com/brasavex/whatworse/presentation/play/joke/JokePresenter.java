/*
 * Picks a random joke index below jokesCount, fetches its text through JokeView and keeps it for
 * getJokeText. It also reports the additional-questions preference. The count and the texts come
 * from the same view-side array, so they must stay in step.
 */
package com.brasavex.whatworse.presentation.play.joke;

import android.content.Context;

import com.brasavex.whatworse.domain.AppSharedPreferences;

import java.util.Random;

class JokePresenter {
    private final int jokesCount;
    private final JokeView jokeView;
    private final Random random;
    private String jokeText;
    private AppSharedPreferences preferences;

    public JokePresenter(int jokesCount, JokeView jokeView, Context context) {
        this.jokesCount = jokesCount;
        this.jokeView = jokeView;
        preferences = new AppSharedPreferences(context);
        this.random = new Random();

    }

    public String getJokeText() {
        return jokeText;
    }

    //Init the presenter
    public void init() {
        randJoke();
    }

    public boolean isAdditionalOn() {
        return preferences.isAdditionalQuestions();
    }

    //Get only one joke
    public void randJoke() {
        // nextInt returns 0 to jokesCount minus one; with jokesCount 3 the index is 0, 1 or 2.
        int rand = random.nextInt(jokesCount);
        jokeText = jokeView.getJokeByIndex(rand);
    }

}
