package com.app.infoligaindonesia.features.splash_screen;

/**
 * Screen actions the splash presenter drives: splash, progress, error, update prompt, or leaving.
 */
public interface SplashView {
	void goToMain();

	void showError();

	void showProgress();

	void showSplash();

	void showUpdate(String str);
}
