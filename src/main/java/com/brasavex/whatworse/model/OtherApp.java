/*
 * Immutable holder for one listed app: a title, a link, a description and a drawable resource id,
 * all set in the constructor and only read through getters.
 */
package com.brasavex.whatworse.model;

import androidx.annotation.DrawableRes;

/**
 * Another app of ours, listed in the exit dialog.
 */
public class OtherApp {
    private final String title;
    private final String link;
    private final String description;
    /**
     * The annotation lets lint check that callers pass a drawable id.
     */
    @DrawableRes
    private final int imageId;

    public OtherApp(String title, String link, String description, @DrawableRes int imageId) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.imageId = imageId;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getDescription() {
        return description;
    }

    @DrawableRes
    public int getImageId() {
        return imageId;
    }
}
