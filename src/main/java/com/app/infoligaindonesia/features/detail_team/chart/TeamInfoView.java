package com.app.infoligaindonesia.features.detail_team.chart;

import com.app.infoligaindonesia.api.contract.TeamDetailApi;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;

import e.a.a.a.d.j_2;

/**
 * getTeamColor receives the presenter's teamId; its result is passed twice into the chart styling.
 */
interface TeamInfoView {
  int getTeamColor(int teamId);

  void showChart(j_2 lineData);

  void showEmptyChart();

  void openMatch(MatchModel match);

  TeamDetailApi getTeamDetailApi();

  void showStandings(StandingsModel standings);
  
  void setTeamInfo(String info);

  void setCoach(String coach);
}
