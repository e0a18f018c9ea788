/*
 * Screen listing top scorers in a swipe-to-refresh RecyclerView with an ad container. onCreate
 * sets the layout, builds the list, then has the presenter show stored scorers. Pulling down asks
 * the presenter to fetch fresh ones, and the presenter calls back into showTopScorers,
 * showRefreshing and showUpdateError. Views are looked up through a per-activity id cache.
 */
package com.app.infoligaindonesia.features.detail_top_score;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.base.BaseResultActivity;
import com.app.infoligaindonesia.decoration.DividerDecoration;
import com.app.infoligaindonesia.home.adapter.TopScoreAdapter;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.HashMap;
import java.util.List;

public final class DetailTopScoreActivity extends BaseResultActivity<DetailTopScorePresenter> implements DetailTopScoreView {

	public static final Companion companion = new Companion();
	public TopScoreAdapter adapter;
	private HashMap viewCache;
	private final ScoreAdapterListener listener = new ScoreAdapterListener();

	private void setupList() {
		UiHelper.styleSwipeRefresh((SwipeRefreshLayout) findCachedViewById(R.id.swipe_refresh_layout));
		((SwipeRefreshLayout) findCachedViewById(R.id.swipe_refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				// Refresh goes to the network fetch, whose callbacks stop the spinner when it
				// completes or fails.
				presenterOf(DetailTopScoreActivity.this).refreshTopScores();
			}
		});

		UiHelper.setupLinearRecycler((RecyclerView) findCachedViewById(R.id.recycler_view), true, true);
		((RecyclerView) findCachedViewById(R.id.recycler_view)).addItemDecoration(new DividerDecoration(this, false));
		// The adapter is created here, so showTopScorers must not run before setupList; onCreate
		// keeps that order.
		adapter = new TopScoreAdapter(listener);

		((RecyclerView) findCachedViewById(R.id.recycler_view)).setAdapter(adapter);
	}

	@Override
	public void showTopScorers(List<TopScoreModel> models) {
		adapter.setItems(models);
	}

	@Override
	public void showRefreshing(boolean refreshing) {
		((SwipeRefreshLayout) findCachedViewById(R.id.swipe_refresh_layout)).setRefreshing(refreshing);
	}

	@Override
	public Toolbar getToolbar() {
		return (Toolbar) findCachedViewById(R.id.toolbar);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_top_score);
		setupList();
		// Loads from the local store first; in this screen, network data arrives only through
		// pull-to-refresh.
		presenter.loadTopScores();
		initAdViewManager();
	}

	@Override
	public void showUpdateError() {
		Toast.makeText(this, "Gagal Memperbarui Data", Toast.LENGTH_LONG).show();
	}

	@Override
	public ViewGroup createContainer() {
		return (FrameLayout) findCachedViewById(R.id.ads_container);
	}

	@Override
	public int getControllerId() {
		return 5;
	}

	// Looks views up by id once and keeps them for later calls
	public View findCachedViewById(int id) {
		// The map is made lazily on the first lookup. A null result from findViewById is stored
		// but still counts as a miss, so that id is looked up again on the next call.
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = (View) viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	@Override
	protected DetailTopScorePresenter createPresenter() {
		return new DetailTopScorePresenter(this);
	}

	/**
	 * Static accessor the anonymous refresh listener uses to reach the presenter of a given
	 * activity.
	 */
	public static final DetailTopScorePresenter presenterOf(  DetailTopScoreActivity activity) {
		return activity.presenter;
	}

	public static final class Companion {
		private Companion() {}

		/**
		 * Builds a plain intent with no extras; this screen reads none.
		 */
		public final Intent createIntent(  Context context) {
			return new Intent(context, DetailTopScoreActivity.class);
		}

	}
}
