/*
 * Lets the presenter read a joke's text by its array index.
 */
package com.brasavex.whatworse.presentation.play.joke;

interface JokeView {
    public String getJokeByIndex(int index);
}
