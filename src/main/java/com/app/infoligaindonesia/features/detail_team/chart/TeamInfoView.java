/*
 * Screen contract for the team info tab: it supplies the team colour and standings repository, and
 * it receives the chart, standings, info and coach, plus requests to open a match.
 */
package com.app.infoligaindonesia.features.detail_team.chart;

import com.app.infoligaindonesia.api.contract.StandingsRepository;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;

import com.github.mikephil.charting.data.LineData;

interface TeamInfoView {
  int getTeamColor(int teamId);

  void showChart(LineData lineData);

  void showEmptyChart();

  void openMatch(MatchModel match);

  StandingsRepository getTeamDetailApi();

  void showStandings(StandingsModel standings);
  
  void setTeamInfo(String info);

  void setCoach(String coach);
}
