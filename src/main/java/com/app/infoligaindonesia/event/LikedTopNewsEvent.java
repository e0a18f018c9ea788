/*
 * Wraps the changed news model in a final field; getNews hands subscribers the reference the
 * poster passed in.
 */
package com.app.infoligaindonesia.event;

import com.app.infoligaindonesia.api.model.detail.NewsModel;

/**
 * A news item changed on the home tab.
 */
public class LikedTopNewsEvent {
    private final NewsModel news;

    public LikedTopNewsEvent(NewsModel news) {
        this.news = news;
    }

    public NewsModel getNews() {
        return news;
    }
}
