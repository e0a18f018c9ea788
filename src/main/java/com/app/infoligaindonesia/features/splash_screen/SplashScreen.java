/*
 * Splash activity that passes the shared preferences to its presenter on creation and then draws
 * whatever the presenter asks for. That is either the splash layout with progress and failure
 * panels, an update prompt, or a jump to the main screen. On the failure panel, retry reloads
 * through the presenter and cancel moves on without data. All view lookups go through a
 * per-activity id cache.
 */
package com.app.infoligaindonesia.features.splash_screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BasePresenterActivity;
import com.app.infoligaindonesia.features.main.MainActivity;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.HashMap;

public final class SplashScreen extends BasePresenterActivity<SplashPresenter> implements SplashView {
	/**
	 * Maps a view id to the View found for it. It is created on first lookup and never emptied.
	 */
	private HashMap viewCache;

	public static final SplashPresenter getPresenter(SplashScreen splashScreen) {
		return splashScreen.presenter;
	}

	/**
	 * Wired from showSplash after the splash layout is set. The cancel button is made visible
	 * here, so the failure panel always offers both choices.
	 */
	private final void setupButtons() {
		Button button = (Button) findViewCached(R.id.btn_cancel);
		button.setVisibility(View.VISIBLE);
		findViewCached(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Asks the presenter to reload, then swaps the failure panel back to the progress
				// panel.
				presenter.retry();
				View findViewCached = SplashScreen.this.findViewCached(R.id.container_failed);
				findViewCached.setVisibility(View.GONE);
				LinearLayout linearLayout = (LinearLayout) SplashScreen.this.findViewCached(R.id.container_progress);
				linearLayout.setVisibility(View.VISIBLE);
			}
		});
		findViewCached(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SplashScreen.this.goToMain();
			}
		});
	}

	@Override
	public void goToMain() {
		startActivity(new Intent(this, MainActivity.class));
		// Finishing removes the splash from the back stack, so Back on the main screen does not
		// return here.
		finish();
	}

	/**
	 * A null stored for an id counts as a miss and is searched again on the next call. Found views
	 * stay cached, so each lookup assumes the layout set before that id was first requested.
	 */
	public View findViewCached(int id) {
		if (viewCache == null) {
			viewCache = new HashMap();
		}
		View currentView = (View) viewCache.get(id);
		if (currentView == null) {
			currentView = findViewById(id);
			viewCache.put(id, currentView);
		}
		return currentView;
	}

	@Override
	public void showError() {
		// The progress panel and failure panel are swapped so only one shows at a time.
		LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.container_progress);
		linearLayout.setVisibility(View.GONE);
		View findViewCached = findViewCached(R.id.container_failed);
		findViewCached.setVisibility(View.VISIBLE);
		TextView textView = (TextView) findViewCached(R.id.error_text);
		textView.setText(getString(R.string.err_splash, ""));
	}

	@Override
	public void showProgress() {
		TextView textView = (TextView) findViewCached(R.id.progress_text);
		textView.setText(getString(R.string.str_progress_splash, ""));
	}

	@Override
	public void showSplash() {
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.activity_splash_screen);
		setupButtons();
	}

	@Override
	public void showUpdate(String str) {
		getWindow().setBackgroundDrawable(null);
		setContentView(R.layout.update_app);
		// Both buttons leave the splash. Update opens the store link from UiHelper in a view
		// intent and finishes, and Later goes to the main screen.
		TextView textView = (TextView) findViewCached(R.id.update_info);
		textView.setText(str);
		findViewCached(R.id.btn_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				Intent intent = new Intent("android.intent.action.VIEW");
				intent.setData(UiHelper.getPlayStoreUrl());
				SplashScreen.this.startActivity(intent);
				SplashScreen.this.finish();
			}
		});
		findViewCached(R.id.btn_later).setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				SplashScreen.this.goToMain();
			}
		});
	}

	@Override
	protected SplashPresenter createPresenter() {
		return new SplashPresenter(this);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Routing starts as soon as the activity is created. The presenter decides which show
		// method or goToMain runs.
		presenter.start(PreferencesHolder.getInstance());
	}
}
