/*
 * Decides at startup whether to fetch start data, offer an app update, or go straight to the main
 * screen, using flags read from the preferences passed to start. A fetch stores the home data
 * locally as it arrives. When it completes, the fetch clears the launch flag, records the update
 * date and leaves for the main screen. An error instead shows the failure panel.
 */
package com.app.infoligaindonesia.features.splash_screen;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.LocalDataSource;

import timber.log.Timber;

public class SplashPresenter extends BasePresenter<SplashView> {
	/**
	 * Assigned only in start. The completion handler of loadStartData dereferences it, so start
	 * must run before any load or retry.
	 */
	private AppPreferences settings;

	public SplashPresenter(SplashView splashView) {
		super.attachView(splashView);
	}

	private void loadStartData() {
		view.showProgress();
		subscribe(service.getStartData(), new ResponseObserver<HomeModel>() {
			@Override
			public void onErrorMessage(String str) {
				view.showError();
			}

			@Override
			public void onCompletedAction() {
				settings.disableLaunch();
				settings.markUpdateDate();
				view.goToMain();
				Timber.d("onFinish: ");
			}

			@Override
			public void onNextItem(HomeModel homeModel) {
				LocalDataSource.getInstance().saveHomeModel(homeModel);
			}
		});
	}

	private void startLoading() {
		view.showSplash();
		loadStartData();
	}

	/**
	 * Checks run in order: an enabled launch flag and a due update both reload, so the update
	 * prompt appears only when neither holds.
	 */
	private void routeNext() {
		if (settings.isLaunchEnabled()) {
			startLoading();
		} else if (settings.isUpdateDue()) {
			startLoading();
		} else if (settings.shouldPromptUpdate()) {
			view.showUpdate(settings.getUpdateText());
		} else {
			view.goToMain();
		}
	}

	public void start(AppPreferences appPreferences) {
		this.settings = appPreferences;
		routeNext();
	}

	/**
	 * Reloads without calling showSplash again, so the splash layout and buttons already set stay
	 * in place.
	 */
	public void retry() {
		loadStartData();
	}
}
