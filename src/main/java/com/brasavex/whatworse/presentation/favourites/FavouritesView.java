/*
 * Callbacks that FavouritesPresenter delivers on the main thread after loading or removing
 * favourites.
 */
package com.brasavex.whatworse.presentation.favourites;

import com.brasavex.whatworse.model.Question;

import java.util.List;

interface FavouritesView {

    void onFavouritesLoaded(List<Question> questions);

    void onFavouriteRemoved();

    void onError();
}
