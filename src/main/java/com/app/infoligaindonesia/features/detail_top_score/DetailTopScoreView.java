/*
 * What the top-scorer presenter drives: the list, the refresh spinner and a refresh-failure
 * notice.
 */
package com.app.infoligaindonesia.features.detail_top_score;

import com.app.infoligaindonesia.api.model.detail.TopScoreModel;

import java.util.List;

public interface DetailTopScoreView{
	void showTopScorers(List<TopScoreModel> models);
	void showRefreshing(boolean refreshing);
	void showUpdateError();
}
