/*
 * Base activity on the Fragmentation SupportActivity with toolbar up navigation, a presenter, a
 * banner ad and an optional interstitial shown on back. initAdViewManager sets the container and
 * loads the banner, and unless getControllerId is -1 it registers limitListener with the
 * InterstitialCounter. Running that listener creates backPressHandler; after that, a back press
 * with a loaded ad shows the ad instead of leaving. The presenter is created and the "in" locale
 * set before super.onCreate.
 */
package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.app.infoligaindonesia.InterstitialCounter;
import com.app.infoligaindonesia.ads.BannerAdManager;
import com.app.infoligaindonesia.ads.InterstitialManager;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;

import java.util.Locale;

/**
 * Swipe-back variant with a presenter, an optional banner ad and a rating-controlled interstitial.
 * Back handling goes through onBackPressedSupport().
 */
public abstract class BaseSwipeBackToolbarActivity<P extends BasePresenter> extends me.yokeyword.fragmentation.SupportActivity {

  protected P presenter;
  private ViewGroup container;
  private BannerAdManager adViewManager;
  private AnalyticsTracker fcmHelper;
  private InterstitialManager backPressHandler;
  private InterstitialCounter interstitialCounter;

  protected abstract P createPresenter();

  /**
   * Returns null by default and is used only when the theme supplies no action bar; in that case
   * it must return the toolbar, since up is enabled on the action bar right away.
   */
  public Toolbar getToolbar() {
    return null;
  }

  /**
   * Returns null by default; a subclass that calls initAdViewManager must return the ad container.
   */
  public ViewGroup createContainer() {
    return null;
  }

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
    // Runs after container is set, since initBackPressHandler reads its context.
    startNavigationController();
  }

  public void initFcmHelper() {
    if (fcmHelper == null) {
      fcmHelper = new AnalyticsTracker(this);
    }
  }

  /**
   * -1 means no counter, so backPressHandler is never created.
   */
  public int getControllerId() {
    return -1;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The home button takes the same path as onBackPressedSupport(), including the interstitial check.
      onBackPressedSupport();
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
    // Null unless initAdViewManager ran, so activities without a banner skip this.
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

  @Override
  public void onBackPressedSupport() {
    // While an interstitial is loaded, it is shown and the activity stays; otherwise super.onBackPressedSupport()
    // runs. backPressHandler only exists after limitListener, which runs after
    // interstitialCounter is set.
    if (backPressHandler != null && backPressHandler.adLoaded) {
      backPressHandler.show();
      interstitialCounter.reset();
    } else {
      super.onBackPressedSupport();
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
    // With -1, interstitialCounter and backPressHandler stay null and back always goes to
    // super.onBackPressedSupport.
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
      // Removing first keeps addView from failing on a view that already has a parent, and re-adds
      // it as the last child.
      container.removeView(adView);
      container.addView(adView);
    }
  };
}
