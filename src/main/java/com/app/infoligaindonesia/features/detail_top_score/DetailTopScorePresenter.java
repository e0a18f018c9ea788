/*
 * Feeds the top-scorer screen from two sources. loadTopScores subscribes to the local store and
 * shows each list it emits. refreshTopScores fetches from the remote service, shows the result and
 * writes it back to the local store with replaceAll. The refresh spinner is cleared on completion
 * or on error, and an error also shows the update-failure message.
 */
package com.app.infoligaindonesia.features.detail_top_score;

import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.TopPlayerLocalDataSource;

import io.reactivex.observers.DisposableObserver;

import java.util.List;

public class DetailTopScorePresenter extends BasePresenter<DetailTopScoreView>{

	public DetailTopScorePresenter(DetailTopScoreView view) {
		super.attachView(view);
	}

	void loadTopScores(){
		subscribe(TopPlayerLocalDataSource.getDefault().observePlayers(), new DisposableObserver<List<TopScoreModel>>() {
			@Override
			public void onComplete() {

			}

			@Override
			public void onNext(List<TopScoreModel> topScoreModels) {
				view.showTopScorers(topScoreModels);
			}

			@Override
			public void onError(Throwable throwable) {

			}
		});
	}

	void refreshTopScores(){
		subscribe(service.getTopScorers(), new ResponseObserver<List<TopScoreModel>>() {
            @Override
            public void onErrorMessage(String message) {
                view.showRefreshing(false);
                view.showUpdateError();
            }

            @Override
            public void onCompletedAction() {
                view.showRefreshing(false);
            }

            @Override
            public void onNextItem(List<TopScoreModel> topScoreModels) {
                view.showTopScorers(topScoreModels);
                // The store is replaced only after the list is shown, and only on a successful
                // emission.
                TopPlayerLocalDataSource.getDefault().replaceAll(topScoreModels);
            }
        });
	}
}
