/*
 * Base activity that creates a presenter before super.onCreate, forces the "in" locale, and can
 * host a banner ad and an analytics tracker. A subclass opts into the banner by overriding
 * createAdContainer and calling initAdViewManager. The ad manager then follows onPause, onResume
 * and onDestroy, and adViewListener places the loaded AdView in the container. logViewItem needs
 * initFcmHelper to have run first.
 */
package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.app.infoligaindonesia.ads.BannerAdManager;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;

import java.util.Locale;

public abstract class BasePresenterActivity<P extends BasePresenter> extends AppCompatActivity {
  protected P presenter;
  private BannerAdManager adViewManager;
  private ViewGroup adContainer;
  private AnalyticsTracker fcmHelper;

  protected abstract P createPresenter();

  public void initAdViewManager() {
    adContainer = createAdContainer();
    adViewManager = new BannerAdManager(adContainer.getContext(), adViewListener);
    adViewManager.loadAd();
  }

  /**
   * Returns null by default; a subclass that calls initAdViewManager must return a real container,
   * because its context is read at once.
   */
  public ViewGroup createAdContainer() {
    return null;
  }

  public void initFcmHelper() {
    if (fcmHelper == null) {
      fcmHelper = new AnalyticsTracker(this);
    }
  }

  public void logViewItem(String itemName, String locationId) {
    fcmHelper.logViewItem(itemName, locationId);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    presenter = createPresenter();
    // Applied before super.onCreate so resources read during and after it use this locale.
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

  private final BannerAdManager.BannerAdListener adViewListener = new BannerAdManager.BannerAdListener() {
    @Override
    public void onFirstLoad(com.google.android.gms.ads.AdView adView) {
      adContainer.addView(adView);
    }

    @Override
    public void onReload(com.google.android.gms.ads.AdView adView) {
      // Removing first keeps addView from failing on a view that already has a parent, and puts
      // the view back as the last child.
      adContainer.removeView(adView);
      adContainer.addView(adView);
    }
  };
}
