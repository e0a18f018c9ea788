/*
 * Screen that pages through either match highlights or other videos in one RecyclerView, chosen by
 * the int passed as "extra_id" in the launching intent. onCreate hands that type to
 * VideosPresenter, which sets the title and installs one of two adapters, wires endless scrolling
 * and pull-to-refresh, then loads stored items. The presenter then calls back to replace a page,
 * append items, toggle the refresh spinner or footer row, or report errors. Which adapter those
 * calls touch is decided by whether highlightAdapter was set.
 */
package com.app.infoligaindonesia.features.detail_videos;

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

import com.app.infoligaindonesia.MatchHelper;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseMultiTypeAdapter;
import com.app.infoligaindonesia.base.BaseResultActivity;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.util.EndlessScrollListener;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.HashMap;
import java.util.List;

public final class DetailVideosActivity extends BaseResultActivity<VideosPresenter> implements VideosView {

	public static final Companion companion = new Companion();
	private DetailVideoAdapter funAdapter;
	private HighlightAdapter highlightAdapter;
	private HashMap viewCache;
	/**
	 * Item callbacks shared by both adapters. A match opens its finished-match detail. The given
	 * url string is formatted into the str_youtube_url resource and opened in a custom tab. The
	 * header-state callback asks the presenter for the page at the paging listener's current
	 * threshold.
	 */
	private final VideoItemListener listener = new VideoItemListener() {
		@Override
		public void onMatchClicked( MatchModel model) {
			startActivity(DetailFinishedMatch.newInstance(DetailVideosActivity.this, model));
		}

		@Override
		public void onYoutubeClicked( String url) {
			MatchHelper.openCustomTab(getString(R.string.str_youtube_url, url), DetailVideosActivity.this);
		}

		@Override
		public void onEmpty() {

		}

		@Override
		public void onHeaderState() {
			getPresenter(DetailVideosActivity.this).loadNextPage();
		}

	};

	private void setupViews() {
		UiHelper.styleSwipeRefresh((SwipeRefreshLayout) findCachedViewById(R.id.swipe_refresh_layout));
		DetailVideosActivity detailVideosActivity = this;
		((SwipeRefreshLayout) findCachedViewById(R.id.swipe_refresh_layout)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public final void onRefresh() {
				// Refresh is handed to the paging listener's restart; the fetch callbacks then
				// check its refreshing flag to replace the list rather than append to it.
				getPresenter(detailVideosActivity).resetPaging();
			}
		});
		UiHelper.setupLinearRecycler((RecyclerView) findCachedViewById(R.id.recycler_view), true, true);
		// Must follow setupLinearRecycler, because setupPaging casts this recycler's layout
		// manager to LinearLayoutManager via addPagingListener.
		presenter.setupPaging();
	}

	private final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showFunVideos(List<VideoModel> models) {
		DetailVideoAdapter detailVideoAdapter = funAdapter;

		detailVideoAdapter.addItems(models);
	}

	@Override
	public void showTitle(String text) {
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setTitle(text);
		}
	}

	@Override
	public void showFunVideosPage(List<VideoModel> models,boolean done) {
		// setItems replaces the adapter contents, unlike showFunVideos, which appends with
		// addItems. done is true only for a refreshed page, which also gets the finished toast and
		// stops the spinner.
		BaseMultiTypeAdapter detailVideoAdapter = funAdapter;

		detailVideoAdapter.setItems(models);
		if (done) {
			String text = getString(R.string.finish_get_data);
			showToast(text);
			setRefreshing(false);
		}
	}

	@Override
	public void showHighlightsPage(List<HighlightModel> models, boolean finished) {
		BaseMultiTypeAdapter highlightBaseAdapter = highlightAdapter;

		highlightBaseAdapter.setItems(models);
		if (finished) {
			String text = getString(R.string.finish_get_data);
			showToast(text);
			setRefreshing(false);
		}
	}

	@Override
	public void setRefreshing(boolean refreshing) {
		SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findCachedViewById(R.id.swipe_refresh_layout);
		swipeRefreshLayout.setRefreshing(refreshing);
	}

	@Override
	public void setFooterLoading(boolean loading) {
		// A non-null highlightAdapter means highlight mode, since initAdapter installs only one
		// adapter; otherwise the fun-video adapter gets the footer row.
		if (highlightAdapter != null) {
			RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
			// The change is posted to the recycler's queue, so the adapter is modified after the
			// current callback returns rather than during it.
			recyclerView.post(new Runnable() {
				@Override
				public final void run() {
					if (loading) {
						getHiAdapter(DetailVideosActivity.this).addLoadingItem();
					} else {
						getHiAdapter(DetailVideosActivity.this).removeLoadingItem();
					}
				}
			});
			return;
		}
		RecyclerView funRecyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
		funRecyclerView.post(new Runnable() {
			@Override
			public final void run() {
				if (loading) {
					getFunAdapter(DetailVideosActivity.this).addLoadingItem();
				} else {
					getFunAdapter(DetailVideosActivity.this).removeLoadingItem();
				}
			}
		});
	}

	@Override
	public void showRefreshError() {
		String text = getString(R.string.str_failed_refresh_videos);
		showToast(text);
	}

	@Override
	public void initFunAdapter() {
		funAdapter = new DetailVideoAdapter(listener);
		RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);

		DetailVideoAdapter detailVideoAdapter = funAdapter;

		recyclerView.setAdapter(detailVideoAdapter);
	}

	@Override
	public void showLastPage(String typeName) {
		// The same fixed toast is shown in both modes, then the footer loading row is removed from
		// the active adapter on a later pass.
		showToast("Data Terakhir dalam data kami");
		if (highlightAdapter != null) {
			RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
			recyclerView.post(new Runnable() {
				@Override
				public final void run() {
					getHiAdapter(DetailVideosActivity.this).removeLoadingItem();
				}
			});
		} else {
			RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
			recyclerView.post(new Runnable() {
				@Override
				public final void run() {
					getFunAdapter(DetailVideosActivity.this).removeLoadingItem();
				}
			});
		}
	}

	@Override
	public RecyclerView addPagingListener( EndlessScrollListener pagingScrollListener) {
		RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
		// Returns the same recycler so the presenter can read its layout manager for the scroll
		// listener.
		recyclerView.addOnScrollListener(pagingScrollListener);
		RecyclerView recyclerView1 = (RecyclerView) findCachedViewById(R.id.recycler_view);
		return recyclerView1;
	}

	@Override
	public void initHighlightAdapter() {
		highlightAdapter = new HighlightAdapter(listener);
		RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
		HighlightAdapter highlightAdapter1 = highlightAdapter;

		recyclerView.setAdapter(highlightAdapter1);
	}

	@Override
	public Toolbar getToolbar() {
		Toolbar toolbar = (Toolbar) findCachedViewById(R.id.toolbar);
		return toolbar;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail_videos);
		// A missing extra yields 0, which selects other videos. The type must be set before
		// initAdapter and loadVideos, which branch on it.
		presenter.setVideoType(getIntent().getIntExtra("extra_id", 0));
		// setupViews needs the layout in place, since it looks up the swipe and recycler views and
		// starts paging.
		setupViews();
		presenter.initAdapter();
		presenter.loadVideos();
		initAdViewManager();
	}

	@Override
	public void showPageFailed() {
		// A failed next page adds a failed-item row to the active adapter, posted in the same way
		// as the footer changes.
		if (highlightAdapter != null) {
			RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
			recyclerView.post(new Runnable() {
				@Override
				public final void run() {
					getHiAdapter(DetailVideosActivity.this).addFailedItem();
				}
			});
			return;
		}
		final RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recycler_view);
		recyclerView.post(new Runnable() {
			@Override
			public final void run() {
				getFunAdapter(DetailVideosActivity.this).addFailedItem();
			}
		});
	}

	@Override
	public ViewGroup createContainer() {
		FrameLayout frameLayout = (FrameLayout) findCachedViewById(R.id.ads_container);
		return frameLayout;
	}

	@Override
	public int getControllerId() {
		return 7;
	}

	// Looks views up by id once and keeps them for later calls
	public View findCachedViewById(int id) {
		// Same lazy per-id cache as the top-score screen: a null lookup is stored but treated as a
		// miss, so it is retried on the next call.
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
	public void showHighlights(List<HighlightModel> models) {
		HighlightAdapter highlightBaseAdapter = highlightAdapter;

		// Appends a fetched page to the highlight list; the presenter calls it only from its
		// highlight branch.
		highlightBaseAdapter.addItems(models);
	}

	@Override
	protected VideosPresenter createPresenter() {
		return new VideosPresenter(this);
	}

	/**
	 * Static accessors let the anonymous listeners and Runnables reach this activity's adapters
	 * and presenter.
	 */
	public static final DetailVideoAdapter getFunAdapter( DetailVideosActivity activity) {
		DetailVideoAdapter detailVideoAdapter = activity.funAdapter;

		return detailVideoAdapter;
	}

	public static final HighlightAdapter getHiAdapter( DetailVideosActivity activity) {
		HighlightAdapter highlightAdapter = activity.highlightAdapter;

		return highlightAdapter;
	}

	public static final VideosPresenter getPresenter(DetailVideosActivity activity) {
		return activity.presenter;
	}

	public static final class Companion {
		private Companion() {}

		/**
		 * The videoType is stored under "extra_id", the key onCreate reads; 1 selects highlights.
		 */
		public final Intent createIntent( Context context, int videoType) {
			Intent intent = new Intent(context, DetailVideosActivity.class);
			intent.putExtra("extra_id", videoType);
			return intent;
		}

	}
}
