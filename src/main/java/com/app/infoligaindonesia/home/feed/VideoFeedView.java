/*
 * Declares what the video feed's presenter needs from its screen: the two repositories it reads
 * and replaces, a way to show the combined row list, separate loading switches for the list and
 * the highlight section, and a call that ends pull-to-refresh.
 */
package com.app.infoligaindonesia.home.feed;

import com.app.infoligaindonesia.api.contract.HighlightRepository;
import com.app.infoligaindonesia.api.contract.VideoRepository;
import com.app.infoligaindonesia.api.model.MatchListItem;

import java.util.List;

/**
 * Screen contract for the video feed. The presenter reads from and replaces the data in the two
 * data sources.
 */
public interface VideoFeedView {
    VideoRepository getFunvidDataSource();
    HighlightRepository getHighlightDataSource();
    void showItems(List<MatchListItem> items);
    void showLoading(boolean toggle);
    void showHighlightLoading(boolean toggle);
    void hideRefreshing();
}
