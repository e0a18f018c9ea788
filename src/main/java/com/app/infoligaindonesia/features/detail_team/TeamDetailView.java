package com.app.infoligaindonesia.features.detail_team;

import com.app.infoligaindonesia.AppPreferences;

/**
 * getTeamInfo returns the preferences that hold the favorite team selection.
 */
public interface TeamDetailView {
  void refreshView();

  AppPreferences getTeamInfo();

  void showUnselected();

  void showSelected();
}
