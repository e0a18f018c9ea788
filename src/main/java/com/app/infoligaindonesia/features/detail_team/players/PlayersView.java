/*
 * Callbacks the players presenter drives: a loading toggle, the empty and error states, and one
 * row per player.
 */
package com.app.infoligaindonesia.features.detail_team.players;

import com.app.infoligaindonesia.api.model.PlayerModel;

interface PlayersView{
	void showLoading(boolean loading);
	void showEmpty();
	void addPlayer(PlayerModel player);
	void showError();
}
