/*
 * Builds a team's info tab: setTeam stores the team and tournament ids, then requests standings
 * and team info. The team info reply supplies text, coach and recent matches. updateChart turns
 * those matches into a running form score, drawn as a line chart whose points carry win, loss or
 * draw border icons. A tapped point maps back to the stored matches list by its x position, so
 * that list must stay in the order the chart was built from.
 */
package com.app.infoligaindonesia.features.detail_team.chart;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.TeamInfoModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.base.BasePresenter;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class TeamInfoPresenter extends BasePresenter<TeamInfoView> {

  /**
   * Starts empty, so updateChart shows the empty chart if it runs before team info arrives; the
   * reply's previous matches replace it.
   */
  private List<MatchModel> matches = new ArrayList<>();
  private int tournamentId;
  private int teamId;

  TeamInfoPresenter(TeamInfoView view) {
    super.attachView(view);
  }

  private void loadTeamInfo() {
    subscribe(service.getTeamInfo(String.valueOf(teamId)), new ResponseObserver<List<TeamInfoModel>>() {
      @Override
      public void onErrorMessage(String message) {
        view.showEmptyChart();
      }

      @Override
      public void onCompletedAction() {

      }

      @Override
      public void onNextItem(List<TeamInfoModel> teamInfo) {
        // Only the first TeamInfoModel of the reply is read, so the reply must hold at least one
        // element.
        TeamInfoModel teamInfoModel = teamInfo.get(0);
        view.setTeamInfo(teamInfoModel.getInfo());
        view.setCoach(teamInfoModel.getCoach());
        matches = teamInfoModel.getPreviousMatches();
        updateChart();
      }
    });
  }

  /**
   * isHome decides which score belongs to the team. For example, an away match ending 1–2 is a
   * win, 2–1 is a loss, and equal scores fall through to the draw border.
   */
  private Drawable getResultBorder(MatchModel matchModel, boolean isHome) {
    Drawable drawable;
    if ((isHome && matchModel.getScoreHome() > matchModel.getScoreAway()) || !isHome && matchModel.getScoreAway() > matchModel.getScoreHome()) {
      drawable = ContextCompat.getDrawable(LigaIndonesia.getContext(), R.drawable.ic_win_border);
    } else if ((isHome && matchModel.getScoreAway() > matchModel.getScoreHome()) || !isHome && matchModel.getScoreHome() > matchModel.getScoreAway()) {
      drawable = ContextCompat.getDrawable(LigaIndonesia.getContext(), R.drawable.ic_loss_border);
    } else {
      drawable = ContextCompat.getDrawable(LigaIndonesia.getContext(), R.drawable.ic_draw_border);
    }
    return drawable;
  }

  private void loadStandings() {
    // Standings come from the view's repository, not the shared service; completion and errors
    // leave the view unchanged.
    subscribe(view.getTeamDetailApi().loadTeamInfo(teamId, tournamentId), new DisposableObserver<StandingsModel>() {
      @Override
      public void onComplete() {

      }

      @Override
      public void onNext(StandingsModel standings) {
        view.showStandings(standings);
      }

      @Override
      public void onError(Throwable e) {

      }
    });
  }

  /**
   * Returns points adjusted for one match. A win adds 3 and a loss subtracts 3. A draw depends on
   * the match before it: +1 for the first match (equal server ids), -1 after a win, +1 after a
   * loss, and 0 after a draw, since no branch matches. Example: win, draw, loss, draw gives 3, 2,
   * -1, 0.
   */
  private int calculatePoints(int points, MatchModel prevMatch, MatchModel currentMatch, boolean isHome,
                              boolean isPrevMatchHome) {

    if ((isHome && currentMatch.getScoreHome() > currentMatch.getScoreAway())
        || (!isHome && currentMatch.getScoreAway() > currentMatch.getScoreHome())) {
      // WIN
      points = points + 3;

    } else if ((isHome && currentMatch.getScoreAway() > currentMatch.getScoreHome())
        || (!isHome && currentMatch.getScoreHome() > currentMatch.getScoreAway())) {
      // LOSS
      points = points - 3;
    } else if (prevMatch.getServerId() == currentMatch.getServerId()) {
      //first match, compared with itself
      points = points + 1;
    } else if ((isPrevMatchHome && prevMatch.getScoreHome() > prevMatch.getScoreAway())
        || (!isPrevMatchHome && prevMatch.getScoreAway() > prevMatch.getScoreHome())) {
      // WIN
      points = points - 1;
    } else if ((isPrevMatchHome && prevMatch.getScoreAway() > prevMatch.getScoreHome())
        || (!isPrevMatchHome && prevMatch.getScoreHome() > prevMatch.getScoreAway())) {
      // LOSS
      points = points + 1;
    }
    return points;
  }

  private void styleChart(LineDataSet lineDataSet) {
    lineDataSet.setDrawIcons(true);

    lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
    lineDataSet.setDrawValues(false);

    lineDataSet.setColor(view.getTeamColor(teamId));

    lineDataSet.setCircleColor(view.getTeamColor(teamId));
    lineDataSet.setCircleHoleRadius(3f);
    lineDataSet.setCircleRadius(5f);
    lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    lineDataSet.setLineWidth(4f);
  }

  void updateChart() {
    // With fewer than two matches, the empty chart is shown instead of a line.
    if (matches.isEmpty() || matches.size() < 2) {
      view.showEmptyChart();
    } else {
      List<MatchModel> sortedMatches = matches;
      // sortedMatches is the same list object as matches, so the loop and onPointSelected both
      // index the sorted order.
      MatchModel.sortMatchesByIndex(sortedMatches);

      this.matches = sortedMatches;
      int numberOfMatches = sortedMatches.size();
      float[] pointFloats = new float[numberOfMatches];
      int points = 0;
      for (int idx = 0; idx < matches.size(); idx++) {
        MatchModel currentMatch = matches.get(idx);
        boolean isHome = currentMatch.getTeamHomeId() == teamId;
        // The first match is paired with itself, so calculatePoints can recognise it by equal
        // server ids.
        MatchModel prevMatch = (idx == 0) ? currentMatch : matches.get(idx - 1);
        boolean isPrevMatchHome = prevMatch.getTeamHomeId() == teamId;
        Log.i("TAG", "getMatchLineChartList: " + prevMatch.getServerId() + " | " + currentMatch.getServerId());
        points = calculatePoints(points, prevMatch, currentMatch, isHome, isPrevMatchHome);

        Log.i("TAG", "getMatchLineChartList: " + points);

        pointFloats[idx] = points;
      }
      List<Entry> matchIndexes = new ArrayList<Entry>();
      for (int j = 0; j < numberOfMatches; j++) {
        MatchModel matchModel = matches.get(j);
        // x is the list position j, which onPointSelected casts back to an index into matches.
        matchIndexes.add(new Entry(j, pointFloats[j], getResultBorder(matchModel, matchModel.getTeamHomeId() == teamId)));
      }
      LineDataSet dataSet = new LineDataSet(matchIndexes, (String) null);
      styleChart(dataSet);
      LineData lineData = new LineData(dataSet);

      lineData.calcMinMaxY(-15f, 15f);

      view.showChart(lineData);
    }
  }

  /**
   * Both ids are stored before the loads because each request reads the fields when it is built.
   */
  void setTeam(int teamId, int tournamentId) {
    this.teamId = teamId;
    this.tournamentId = tournamentId;
    loadStandings();
    loadTeamInfo();
  }

  public void onPointSelected(Entry entry) {
    view.openMatch(matches.get((int) entry.getX()));
  }
}
