/*
 * Receives loading, error and empty states, plus the built schedule rows.
 */
package com.app.infoligaindonesia.features.detail_team.schedule;

import com.app.infoligaindonesia.api.model.detail.MatchViewModel;

import java.util.List;

interface TeamScheduleView {
  void setLoading(boolean b);

  void setError(boolean b);

  void showEmpty();

  void showMatches(List<MatchViewModel> items);
}
