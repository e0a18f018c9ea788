/*
 * Carries the changed news model to subscribers; getNews returns the same reference the
 * constructor was given.
 */
package com.app.infoligaindonesia.event;

import com.app.infoligaindonesia.api.model.detail.NewsModel;

/**
 * A news item's like changed on the news tab.
 */
public class LikedNewsEvent {
    private final NewsModel news;

    public LikedNewsEvent(NewsModel news) {
        this.news = news;
    }

    public NewsModel getNews() {
        return news;
    }
}
