/*
 * Contract the video presenter drives. Results arrive either as whole pages, where last marks a
 * refreshed page, or as appended items, alongside spinner, footer, error and last-page feedback.
 * addPagingListener attaches the scroll listener and returns the recycler whose layout manager
 * paging uses.
 */
package com.app.infoligaindonesia.features.detail_videos;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.List;

public interface VideosView{
	void showPageFailed();
	void showFunVideos(List<VideoModel> models);
	void showTitle(String title);
	void showFunVideosPage(List<VideoModel> models, boolean last);
	void showHighlightsPage(List<HighlightModel> models, boolean last);

	void setRefreshing(boolean refreshing);
	void setFooterLoading(boolean loading);
	void showRefreshError();
	void initFunAdapter();
	void showLastPage(String typeName);

	RecyclerView addPagingListener(EndlessScrollListener pagingListener);
	void initHighlightAdapter();
	void showHighlights(List<HighlightModel> models);
}
