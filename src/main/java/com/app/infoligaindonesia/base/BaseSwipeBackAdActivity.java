/*
 * Base activity on the Fragmentation SupportActivity that creates a presenter, forces the "in"
 * locale, and can show a banner ad whose container height is reported once. initContainer takes
 * the container from createContainer, stores the height listener and starts loading. On the first
 * load the ad is added and a one-shot layout listener sends the container's height to
 * OnHeightListener. Reloads only swap the view and report nothing.
 */
package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.app.infoligaindonesia.ads.BannerAdManager;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;

import java.util.Locale;

public abstract class BaseSwipeBackAdActivity<P extends BasePresenter> extends me.yokeyword.fragmentation.SupportActivity {

	protected P presenter;
	private ViewGroup container;
	private BannerAdManager adViewManager;
	private OnHeightListener heightListener;
	private AnalyticsTracker fcmHelper;

	protected abstract P createPresenter();

	public AnalyticsTracker getFcmHelper() {
		return fcmHelper;
	}

	/**
	 * Returns null by default; a subclass calling initContainer must return the ad container.
	 */
	public ViewGroup createContainer() {
		return null;
	}

	public void initContainer(OnHeightListener listener) {
		container = createContainer();
		heightListener = listener;
		adViewManager = new BannerAdManager(container.getContext(), adViewListener);
		adViewManager.loadAd();
	}

	public void initFcmHelper() {
		if (fcmHelper == null) {
			fcmHelper = new AnalyticsTracker(this);
		}
	}

	/**
	 * Needs initFcmHelper to have run first; fcmHelper starts null.
	 */
	public void logUserAction(String name, String from) {
		fcmHelper.logUserAction(name, from);
	}

	public void logViewItem(String itemName, String locationId) {
		fcmHelper.logViewItem(itemName, locationId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		presenter = createPresenter();
		// Set before super.onCreate so resources read from then on use this locale.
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

	/**
	 * The height is read in onGlobalLayout, after the added ad has been laid out, and the listener
	 * removes itself so later layouts don't report again.
	 */
	private void observeLayoutHeight() {
		final ViewTreeObserver observer = container.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				heightListener.onHeightChanged(container.getHeight());
				observer.removeOnGlobalLayoutListener(this);
			}
		});
	}

	public interface OnHeightListener {

		void onHeightChanged(int height);
	}

	private final BannerAdManager.BannerAdListener adViewListener = new BannerAdManager.BannerAdListener() {
		@Override
		public void onFirstLoad(com.google.android.gms.ads.AdView adView) {
			container.addView(adView);
			observeLayoutHeight();
		}

		@Override
		public void onReload(com.google.android.gms.ads.AdView adView) {
			// Removing first keeps addView from failing on a view that already has a parent.
			container.removeView(adView);
			container.addView(adView);
		}
	};
}
