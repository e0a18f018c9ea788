/*
 * Immutable value pairing a news id with that item's new comment count, read back through the two
 * getters.
 */
package com.app.infoligaindonesia.event;

/**
 * A news item's comment count changed: the news id and its new count.
 */
public class CommentCountChangeEvent {
    private final int newsId;
    private final int count;

    public CommentCountChangeEvent(int newsId, int count) {
        this.newsId = newsId;
        this.count = count;
    }

    public int getNewsId() {
        return newsId;
    }

    public int getCount() {
        return count;
    }
}
