package com.app.infoligaindonesia.features.detail_team;

import com.app.infoligaindonesia.base.BasePresenter;

public class TeamDetailPresenter extends BasePresenter<TeamDetailView> {

  boolean selected = false;
  private int teamId;

  public TeamDetailPresenter(TeamDetailView view) {
    super.attachView(view);
  }

  public void setTeamId(int teamId) {
    this.teamId = teamId;
    // A team counts as selected only when it equals the favorite team id stored in the
    // preferences.
    selected = teamId == view.getAppPreferences().getFavoriteTeam();
    view.refreshView();
  }

  /**
   * Uses the team id from the last setTeamId call, which is 0 until then. Unselecting stores
   * -1 with "no_selected".
   */
  public void toggleSelected(String teamName) {
    if (selected) {
      view.getAppPreferences().setFavoriteTeam(-1, "no_selected");
      selected = false;
      view.showUnselected();
    } else {
      view.getAppPreferences().setFavoriteTeam(teamId, teamName);
      selected = true;
      view.showSelected();
    }
    view.refreshView();
  }
}
