/*
 * Base activity with toolbar up navigation, a banner ad, analytics logging and an optional
 * interstitial on back press. Calling initAdViewManager sets the container and loads the banner.
 * When getControllerId is not -1, it also registers limitListener with the InterstitialCounter;
 * running that listener builds backPressHandler, and a later back press shows the loaded ad
 * instead of leaving. Activity results go to onResultReceived before the normal handling.
 */
package com.app.infoligaindonesia.base;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.infoligaindonesia.InterstitialCounter;
import com.app.infoligaindonesia.ads.BannerAdManager;
import com.app.infoligaindonesia.ads.InterstitialManager;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;

import java.util.Locale;

/**
 * Activity base with a presenter, an optional banner ad, an interstitial counter that may enable a
 * back-press interstitial, and a result hook.
 */
public abstract class BaseResultActivity<P extends BasePresenter> extends AppCompatActivity {

	protected P presenter;
	private ViewGroup container;
	private AnalyticsTracker fcmHelper;
	private BannerAdManager adViewManager;
	private InterstitialManager backPressHandler;
	private InterstitialCounter interstitialCounter;

	/**
	 * Empty hook; subclasses override it to handle results from activities they started.
	 */
	public void onResultReceived(int requestCode, int resultCode, Intent data) {
	}

	protected abstract P createPresenter();

	public Toolbar getToolbar() {
		return null;
	}

	public AnalyticsTracker getFcmHelper() {
		return fcmHelper;
	}

	public ViewGroup createContainer() {
		return null;
	}

	/**
	 * If the theme gave no action bar, the subclass's getToolbar becomes the action bar; one of
	 * the two must exist, because up is enabled on it right after.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (getSupportActionBar() == null) {
			setSupportActionBar(getToolbar());
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	public void initAdViewManager() {
		container = createContainer();
		adViewManager = new BannerAdManager(container.getContext(), adViewListener);
		adViewManager.loadAd();
		// Runs after container is set, since initBackPressHandler reads the container's context.
		startNavigationController();
	}

	public void initFcmHelper() {
		if (fcmHelper == null) {
			fcmHelper = new AnalyticsTracker(this);
		}
	}

	/**
	 * The log methods need initFcmHelper to have run first; fcmHelper is null before that.
	 */
	public void logUserAction(String name, String from) {
		fcmHelper.logUserAction(name, from);
	}

	public void logViewItem(String itemName, String locationId) {
		fcmHelper.logViewItem(itemName, locationId);
	}

	public void logShare(String itemName) {
		fcmHelper.logShare(itemName);
	}

	public int getControllerId() {
		return -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The hook runs before super's handling of the result.
		onResultReceived(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// backPressHandler exists only after limitListener ran, which happens after
		// interstitialCounter is set, so reset() has a target.
		if (backPressHandler != null && backPressHandler.adLoaded) {
			// A loaded ad consumes this back press: it is shown and the activity stays open.
			backPressHandler.show();
			interstitialCounter.reset();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow goes through onBackPressed, so it gets the same interstitial
		// check.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		presenter = createPresenter();
		applyIndonesianLocale();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.detachView();
		}
		if (adViewManager != null) {
			adViewManager.destroyAd();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (adViewManager != null) {
			adViewManager.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adViewManager != null) {
			adViewManager.onResume();
		}
	}

	private void applyIndonesianLocale() {
		Locale locale = new Locale("in");
		Locale.setDefault(locale);
		Configuration configuration = new Configuration();
		configuration.locale = locale;
		getBaseContext().getResources().updateConfiguration(configuration,
				getBaseContext().getResources().getDisplayMetrics());
	}

	private void initBackPressHandler() {
		backPressHandler = new InterstitialManager(container.getContext());
	}

	private void startNavigationController() {
		// With the default -1, no counter is set and backPressHandler stays null, so back always
		// leaves normally.
		if (getControllerId() == -1) {
			return;
		}

		interstitialCounter = InterstitialCounter.getInstance();
		interstitialCounter.init(getControllerId(), limitListener);
	}

	/**
	 * Passed to the counter in startNavigationController; running it creates backPressHandler.
	 */
	InterstitialCounter.OnPromptListener limitListener = this::initBackPressHandler;

	private final BannerAdManager.BannerAdListener adViewListener = new BannerAdManager.BannerAdListener() {
		@Override
		public void onFirstLoad(com.google.android.gms.ads.AdView adView) {
			container.addView(adView);
		}

		@Override
		public void onReload(com.google.android.gms.ads.AdView adView) {
			// Removing first keeps addView from failing on a view that already has a parent.
			container.removeView(adView);
			container.addView(adView);
		}
	};
}
