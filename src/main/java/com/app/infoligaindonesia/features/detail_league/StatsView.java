/*
 * Flags for loading and error plus four list targets: score and count standings, top scorers and
 * ready-built list items. Each show method is given a complete list.
 */
package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.ListItemModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;

import java.util.List;

/**
 * The screen side of the presenter. setLoading(false) is called after showItems, or when loading
 * top scorers fails.
 */
interface StatsView {
  void setError(boolean error);

  void setLoading(boolean loading);

  void showScoreStats(List<StandingsModel> standings);

  void showCountStats(List<StandingsModel> standings);

  void showTopPlayers(List<TopScoreModel> players);

  void showItems(List<ListItemModel> items);
}
