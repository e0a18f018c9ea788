package com.app.infoligaindonesia.event;

import com.app.infoligaindonesia.api.model.detail.NewsModel;

/**
 * A news item changed on the news tab.
 */
public class NewsSelectedEvent {
    private final NewsModel news;

    public NewsSelectedEvent(NewsModel news) {
        this.news = news;
    }

    public NewsModel getNews() {
        return news;
    }
}
