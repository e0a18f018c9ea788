/*
 * Loads a team's squad from the remote service and pushes it into a PlayersView: loading is shown,
 * the list arrives through a ResponseObserver, then each player is added one by one or the empty
 * state is shown, while an error shows the error state. The last team id is kept so reload can
 * repeat the same request.
 */
package com.app.infoligaindonesia.features.detail_team.players;

import com.app.infoligaindonesia.api.model.PlayerModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;

import java.util.List;

public class PlayersPresenter extends BasePresenter<PlayersView>{

	private int teamId;

	PlayersPresenter(PlayersView view){
		super.attachView(view);
	}

	private void showPlayers(List<PlayerModel> models) {
		view.showLoading(false);
		if (!models.isEmpty()) for (int i=0; i<models.size();i++) {
			view.addPlayer(models.get(i));
		} else {
			view.showEmpty();
		}
	}

	void loadPlayers(int teamId) {
		this.teamId = teamId;
		view.showLoading(true);
		subscribe(service.getTeamSquad(String.valueOf(teamId)), new ResponseObserver<List<PlayerModel>>() {
			@Override
			public void onErrorMessage(String message) {
				view.showError();
			}

			@Override
			public void onCompletedAction() {

			}

			@Override
			public void onNextItem(List<PlayerModel> playerModels) {
				showPlayers(playerModels);
			}
		});
	}

	void reload(){
		loadPlayers(teamId);
	}
}
