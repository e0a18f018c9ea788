/*
 * Builds the league stats list from a top-scorer list and a tournament's standings and hands it to
 * StatsView. loadTopPlayers (remote service) or loadCachedPlayers (local source) first fills
 * topPlayers and then calls loadStatsList. Each standings emission refills sortedByScore and
 * sortedByCount, and buildItems sorts both and turns them into header-plus-five-row sections.
 * onStatsFilterChanged sets the shared tournamentId that loadTopPlayers later reuses. showStats
 * and publishTopPlayers hand out whatever lists the last load left behind.
 */
package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.api.model.ListItemModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.TopPlayerLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class StatsPresenter extends BasePresenter<StatsView> {
  /**
   * Both comparators sort in descending order. For example, 10 goals against 7 gives 7 - 10 = -3,
   * so the 10-goal team comes first.
   */
  public static final Comparator<StandingsModel> SORT_BY_SCORE =
      (o1, o2) -> o2.getGoalCount() - o1.getGoalCount();
  public static final Comparator<StandingsModel> SORT_BY_COUNT =
      (o1, o2) -> o2.getConceded() - o1.getConceded();
  private List<TopScoreModel> topPlayers = new ArrayList<>();
  private List<StandingsModel> sortedByScore = new ArrayList<>();
  private List<StandingsModel> sortedByCount = new ArrayList<>();
  /**
   * Defaults to 1 until onStatsFilterChanged sets it. loadTopPlayers uses this value for its
   * standings load.
   */
  private int tournamentId = 1;

  public StatsPresenter(StatsView view) {
    attachView(view);
  }

  private void distributeStats(List<StandingsModel> standings) {
    // With regions A,A,A,A,A,B, the first A sets areaName. Counts 0 to 3 admit four A rows and the
    // fifth A is skipped. Then B is added with count reset to 1. A region that comes back after a
    // different one starts a fresh run.
    String areaName = "";
    int count = 0;

    // Keeps at most the first four standings of each run of the same region.
    for (int index = 0; index < standings.size(); ++index) {
      String region = standings.get(index).getRegion();
      if (areaName.isEmpty()) areaName = region;
      if (count <= 3 && areaName.equals(region)) {
        sortedByScore.add(standings.get(index));
        sortedByCount.add(standings.get(index));
        ++count;
      } else if (!region.equals(areaName)) {
        sortedByScore.add(standings.get(index));
        sortedByCount.add(standings.get(index));
        areaName = region;
        count = 1;
      }
    }

    buildItems();
  }

  private void buildItems() {
    // Each standings section needs five rows, so nothing is shown while fewer than five standings
    // are held.
    if (sortedByCount.size() < 5) return;

    Collections.sort(sortedByScore, SORT_BY_SCORE);
    Collections.sort(sortedByCount, SORT_BY_COUNT);
    final List<ListItemModel> items = new ArrayList<>();
    // The top-scorer section appears only when more than five players are held, even though just
    // five are shown.
    if (!topPlayers.isEmpty() && topPlayers.size() > 5) {
      items.add(new ListItemModel(1));
      for (int i = 0; i < 5; i++) {
        items.add(new ListItemModel(topPlayers.get(i)));
      }
      items.add(new ListItemModel());
    }

    items.add(new ListItemModel(2));
    for (int i = 0; i < 5; i++) {
      items.add(new ListItemModel(sortedByScore.get(i), 2));
    }
    items.add(new ListItemModel());
    items.add(new ListItemModel(3));
    for (int i = 0; i < 5; i++) {
      items.add(new ListItemModel(sortedByCount.get(i), 3));
    }
    items.add(new ListItemModel());
    view.showItems(items);
    view.setLoading(false);
  }

  /**
   * Every emission clears both lists before refilling them, so repeated emissions replace the data
   * instead of adding to it. Errors are ignored.
   */
  private void loadStatsList(final int tournamentId) {
    subscribe(
        TournamentLocalDataSource.getDefault().observeStandingsByTournament(tournamentId),
        new DisposableObserver<List<StandingsModel>>() {

          @Override
          public void onComplete() {}

          @Override
          public void onNext(List<StandingsModel> t) {
            sortedByScore.clear();
            sortedByCount.clear();
            // Tournament 2 is thinned to four teams per region run. Other tournaments use every
            // standing.
            if (tournamentId == 2) {
              distributeStats(t);
            } else {
              sortedByScore.addAll(t);
              sortedByCount.addAll(t);
              buildItems();
            }
          }

          @Override
          public void onError(Throwable e) {}
        });
  }

  void loadTopPlayers() {
    view.setLoading(true);
    subscribe(
        service.getTopScorers(),
        new ResponseObserver<List<TopScoreModel>>() {
          @Override
          public void onErrorMessage(String message) {
            view.setLoading(false);
            view.setError(true);
          }

          @Override
          public void onCompletedAction() {}

          @Override
          public void onNextItem(List<TopScoreModel> topScores) {
            // This replaces the list, as loadCachedPlayers does.
            topPlayers = topScores;
            loadStatsList(tournamentId);
          }
        });
  }

  void loadCachedPlayers() {
    subscribe(
        TopPlayerLocalDataSource.getDefault().observePlayers(),
        new DisposableObserver<List<TopScoreModel>>() {
          @Override
          public void onComplete() {}

          @Override
          public void onNext(List<TopScoreModel> t) {
            topPlayers = t;
            loadStatsList(1);
          }

          @Override
          public void onError(Throwable e) {}
        });
  }

  /**
   * The id is stored before loading, so a later loadTopPlayers uses the new tournament. For
   * tournament 1 the cached players are reloaded first. Otherwise topPlayers keeps its previous
   * list.
   */
  void onStatsFilterChanged(TournamentModel tournament) {
    tournamentId = tournament.getTournamentId();
    if (tournament.getTournamentId() == 1) {
      loadCachedPlayers();
    } else {
      loadStatsList(tournament.getTournamentId());
    }
  }

  void showStats(boolean sortByScore) {
    // Hands the view the presenter's own list, not a copy, unlike publishTopPlayers.
    final List<StandingsModel> standings = sortByScore ? sortedByScore : sortedByCount;
    if (sortByScore) {
      view.showScoreStats(standings);
    } else {
      view.showCountStats(standings);
    }
  }

  void publishTopPlayers() {
    final List<TopScoreModel> players = new ArrayList<>(topPlayers);
    view.showTopPlayers(players);
  }
}
