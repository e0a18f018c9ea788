/*
 * Base activity for screens with a collapsing AppBarLayout. As the app bar scrolls, the toolbar
 * switches between a transparent and a colored background, and the title moves between the toolbar
 * and an animated header view. setContentView installs the toolbar and registers the offset
 * listener, which turns the offset into a 0-to-1 progress and passes it to both update methods. It
 * also hosts a banner ad, analytics logging, an optional back-press interstitial set up through
 * initAdViewManager, and an EventBus registration from onStart to onStop.
 */
package com.app.infoligaindonesia.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.InterstitialCounter;
import com.app.infoligaindonesia.ads.BannerAdManager;
import com.app.infoligaindonesia.ads.InterstitialManager;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;
import com.google.android.material.appbar.AppBarLayout;

import com.app.infoligaindonesia.ViewAnimations;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

public abstract class BaseToolbarActivity<P extends BasePresenter> extends AppCompatActivity {

  protected P presenter;
  /**
   * Both start true; each update method acts only when progress crosses its threshold in the
   * direction that flips the flag, so offsets within one band do no work.
   */
  private boolean toolbarTransparent = true, titleVisible = true;
  private ViewGroup container;
  private BannerAdManager adViewManager;
  private InterstitialManager backPressHandler;
  private InterstitialCounter interstitialCounter;
  private AnalyticsTracker fcmHelper;

  /**
   * Kept as one field so setContentView registers this same listener object.
   */
  private AppBarLayout.OnOffsetChangedListener offsetListener = this::onAppBarOffsetChanged;

  protected abstract P createPresenter();

  protected abstract AppBarLayout getAppBarLayout();
  protected abstract Toolbar getToolbar();
  /**
   * May return null; then title switching is skipped and only the background changes.
   */
  protected abstract View getAnimatedView();
  protected abstract String getTitleText();

  public void onTitleExpanded() {

  }

  public void onTitleCollapsed() {

  }

  /**
   * A ViewStub can inflate only once, so later calls find the inflated view by viewId and just
   * show it; viewId must be the id the inflated layout ends up with.
   */
  public void showViewLazily(ViewGroup parent, ViewStub viewStub, int viewId) {
    View viewInflated = parent.findViewById(viewId);
    if (viewInflated != null) {
      viewInflated.setVisibility(View.VISIBLE);
    } else {
      viewStub.inflate();
    }
  }

  public ViewGroup createContainer() {
    return null;
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    if (getSupportActionBar() == null) {
      setSupportActionBar(getToolbar());
    }
    // The title starts empty; updateTitleVisibility fills it in once the bar has scrolled far
    // enough.
    getSupportActionBar().setTitle("");
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    AppBarLayout appBarLayout = getAppBarLayout();
    // getAppBarLayout must return a view by now, since the listener is attached here.
    appBarLayout.addOnOffsetChangedListener(offsetListener);
  }

  public void initAdViewManager() {
    container = createContainer();
    adViewManager = new BannerAdManager(container.getContext(), adViewListener);
    adViewManager.loadAd();
    startNavigationController();
  }

  public void initFcmHelper() {
    if (fcmHelper == null) {
      fcmHelper = new AnalyticsTracker(this);
    }
  }

  public void logUserAction(String name, String from) {
    fcmHelper.logUserAction(name, from);
  }

  public void logViewItem(String itemName, String locationId) {
    fcmHelper.logViewItem(itemName, locationId);
  }

  public void logShare(String itemName) {
    fcmHelper.logShare(itemName);
  }

  /**
   * -1 means no interstitial counter, so no interstitial is ever prepared.
   */
  public int getControllerId() {
    return -1;
  }

  @Override
  public void onBackPressed() {
    // backPressHandler is only created through limitListener, which the counter receives after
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

  @Override
  protected void onStart() {
    super.onStart();
    // greenrobot EventBus rejects registering an object with no @Subscribe methods, so each
    // subclass needs at least one.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    final int totalScrollRange = appBarLayout.getTotalScrollRange();
    final int abs = Math.abs(verticalOffset);
    // Example: a scroll range of 400 and an offset of -320 give 0.8, which colors the toolbar
    // (0.775) and moves the title (0.35); an offset of -100 gives 0.25, which does neither. With
    // range 0 and offset 0 the result is NaN, which fails every >= test, so the below-threshold
    // branches run.
    final float progress = abs / (float) totalScrollRange;
    if (getAnimatedView() != null) {
      updateTitleVisibility(progress);
    }
    updateToolbarBackground(progress);
  }

  private void applyIndonesianLocale() {
    Locale locale = new Locale("in");
    Locale.setDefault(locale);
    Configuration configuration = new Configuration();
    configuration.locale = locale;
    getBaseContext().getResources().updateConfiguration(configuration,
        getBaseContext().getResources().getDisplayMetrics());
  }

  private void updateToolbarBackground(float progress) {
    final boolean targetTransparent;

    if (progress >= 0.775F) {
      if (!toolbarTransparent) {
        return;
      }
      getToolbar().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
      targetTransparent = false;
    } else {
      if (toolbarTransparent) {
        return;
      }
      getToolbar().setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.transparent));
      targetTransparent = true;
    }

    toolbarTransparent = targetTransparent;
  }

  /**
   * At or past 0.35 the toolbar shows getTitleText and the animated view fades out with duration
   * 200; below it the title is cleared and the view fades back in. titleVisible true means the
   * animated view is the one showing.
   */
  private void updateTitleVisibility(final float progress) {
    final boolean targetVisible;
    if (progress >= 0.35F) {
      if (!titleVisible) {
        return;
      }
      getToolbar().setTitle(getTitleText());
      ViewAnimations.fadeWithDuration(getAnimatedView(), 200, View.INVISIBLE);
      onTitleExpanded();
      targetVisible = false;
    } else {
      if (titleVisible) {
        return;
      }
      getToolbar().setTitle("");
      ViewAnimations.fadeWithDuration(getAnimatedView(), 200, View.VISIBLE);
      onTitleCollapsed();
      targetVisible = true;
    }

    titleVisible = targetVisible;
  }

  private void initBackPressHandler() {
    backPressHandler = new InterstitialManager(container.getContext());
  }

  private void startNavigationController() {
    // With -1, backPressHandler is never created and back always leaves normally.
    if (getControllerId() == -1) {
      return;
    }

    interstitialCounter = InterstitialCounter.getInstance();
    interstitialCounter.init(getControllerId(), limitListener);
  }

  /**
   * Passed to the counter in startNavigationController; running it creates backPressHandler from
   * the container's context.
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
