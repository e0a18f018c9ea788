package com.app.infoligaindonesia.features.detail_team;

import com.app.infoligaindonesia.AppPreferences;

/**
 * getAppPreferences returns the preferences that hold the favorite team selection.
 */
public interface TeamDetailView {
  void refreshView();

  AppPreferences getAppPreferences();

  void showUnselected();

  void showSelected();
}
