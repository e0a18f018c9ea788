/*
 * Fetches a team's matches and flattens them into schedule rows, inserting a header row before
 * each run of matches that share a date. setTeamId must be called before loadSchedule, because the
 * request uses teamId.
 */
package com.app.infoligaindonesia.features.detail_team.schedule;

import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.util.DateHelper;

import java.util.ArrayList;
import java.util.List;

public class TeamSchedulePresenter extends BasePresenter<TeamScheduleView> {

  private List<MatchViewModel> items = new ArrayList<>();
  int firstUpcomingIndex = -1;
  private int teamId;

  TeamSchedulePresenter(TeamScheduleView view) {
    super.attachView(view);
  }

  void loadSchedule(boolean isFirstLoad) {
    if (isFirstLoad) {
      view.setError(false);
    }
    view.setLoading(true);
    subscribe(service.getTeamMatches(String.valueOf(teamId)), new ResponseObserver<List<MatchModel>>() {
      @Override
      public void onErrorMessage(String message) {
        view.setError(true);
        view.setLoading(false);
      }

      @Override
      public void onCompletedAction() {
        view.setLoading(false);
      }

      @Override
      public void onNextItem(List<MatchModel> matchModelList) {
        if (!matchModelList.isEmpty()) {
          buildItems(matchModelList);
        } else {
          view.showEmpty();
        }
      }
    });
  }

  void buildItems(List<MatchModel> matches) {
    long lastDate = 0;
    // The same items list is cleared and refilled on every build, then handed to the view.
    items.clear();
    for (MatchModel item : matches) {
      long date = item.getDateMillis();
      // lastDate starts at 0, so the first match gets a header unless its date is 0 millis;
      // consecutive equal dates share one header.
      if (lastDate != date) {
        items.add(MatchViewModel.ofTopScorer(item.getTournamentIdValue(), item.getTournamentNameValue(), DateHelper.friendlyDate(date)));
        lastDate = date;
      }
      items.add(MatchViewModel.ofMatch(item));
      // Set once, at the first match with status 0, to matches.size() rather than that match's
      // position; the field is not reset between builds.
      if (firstUpcomingIndex == -1) {
        firstUpcomingIndex = (item.getStatus() == 0) ? matches.size() : -1;
      }
    }
    view.showMatches(items);
  }

  void setTeamId(int teamId) {
    this.teamId = teamId;
  }
}
