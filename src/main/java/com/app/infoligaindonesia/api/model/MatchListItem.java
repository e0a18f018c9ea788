/*
 * Wraps one row of a mixed list as a plain int value (type 0), an article (type 1) or a video
 * (type 2); each constructor sets only its own payload and leaves the others null or 0.
 */
package com.app.infoligaindonesia.api.model;

import com.app.infoligaindonesia.api.model.detail.HighlightModel;

public class MatchListItem {
    private int value;
    private VideoModel video;
    private HighlightModel article;

    private int type = 0;

    public MatchListItem(int value) {
        this.value = value;
    }

    public MatchListItem(VideoModel video) {
        type = 2;
        this.video = video;
    }

    public MatchListItem(HighlightModel article) {
        type = 1;
        this.article = article;

    }


    public VideoModel getVideo() {
        return video;
    }

    public HighlightModel getArticle() {
        return article;
    }

    public int getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
