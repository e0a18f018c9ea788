/*
 * Item callbacks for the video adapters, adding match and YouTube clicks to the base item-state
 * callbacks.
 */
package com.app.infoligaindonesia.features.detail_videos;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseMultiTypeAdapter;

public interface VideoItemListener extends BaseMultiTypeAdapter.OnItemStateListener{
	void onMatchClicked( MatchModel model);
	void onYoutubeClicked( String url);
}
