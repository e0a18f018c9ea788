package com.app.infoligaindonesia.features.detail_team;

import com.app.infoligaindonesia.base.BasePresenter;

public class TeamDetailPresenter extends BasePresenter<TeamDetailView> {

  boolean selected = false;
  private int selectedPosition;

  public TeamDetailPresenter(TeamDetailView view) {
    super.attachView(view);
  }

  public void selectPosition(int adapterPosition) {
    this.selectedPosition = adapterPosition;
    // A position counts as selected only when it equals the favorite team index stored in the
    // preferences.
    selected = adapterPosition == view.getTeamInfo().getFavoriteTeam();
    view.refreshView();
  }

  /**
   * Uses the position from the last selectPosition call, which is 0 until then. Unselecting stores
   * -1 with "no_selected".
   */
  public void toggleSelected(String teamName) {
    if (selected) {
      view.getTeamInfo().setFavoriteTeam(-1, "no_selected");
      selected = false;
      view.showUnselected();
    } else {
      view.getTeamInfo().setFavoriteTeam(selectedPosition, teamName);
      selected = true;
      view.showSelected();
    }
    view.refreshView();
  }
}
