/*
 * Drives the video screen in two modes picked by videoType: highlights or other videos. Initial
 * data comes from a local store. Further pages come from the remote service through fetchVideos,
 * triggered by the EndlessScrollListener that setupPaging attaches to the view's recycler. The
 * listener's refreshing flag decides whether a fetched page replaces the list and the local store
 * or is appended, and its blockLoading, resetLoading and reset calls follow each result.
 * setupPaging must run before any fetch, refresh or loadNextPage, since they all dereference
 * pagingListener.
 */
package com.app.infoligaindonesia.features.detail_videos;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.infoligaindonesia.LigaIndonesia;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.HighlightStore;
import com.app.infoligaindonesia.data.source.local.FunVideoLocalDataSource;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

public class VideosPresenter extends BasePresenter<VideosView>{
	private EndlessScrollListener pagingListener;

	// 1 shows highlights, any other value shows fun videos
	private int videoType = 0;

	public VideosPresenter( VideosView view) {
		super.attachView(view);
	}

	private void loadFunVideos(){
		// Shows the stored list with last set to false, so no toast appears and the spinner is
		// left as it is.
		DisposableObserver<List<VideoModel>> observer = new DisposableObserver<List<VideoModel>>() {
			@Override
			public void onComplete() {}

			@Override
			public void onNext( List<VideoModel> t) {
				view.showFunVideosPage(t, false);
			}

			@Override
			public void onError( Throwable e) {}
		};

		subscribe(FunVideoLocalDataSource.getInstance().loadVideos(false), observer);
	}

	private void loadHighlightVideos(){
		DisposableObserver<List<HighlightModel>> observable = new DisposableObserver<List<HighlightModel>>() {
			@Override
			public void onComplete(){}

			@Override
			public void onNext(List<HighlightModel> t) {
				view.showHighlightsPage(t, false);
			}

			@Override
			public void onError(Throwable e) {}
		};

		subscribe(HighlightStore.getInstance().loadHighlights(false), observable);
	}

	void initAdapter(){
		if (videoType == 1) {
			view.showTitle(LigaIndonesia.getContext().getString(R.string.str_highlight));
			view.initHighlightAdapter();
		} else {
			view.showTitle(LigaIndonesia.getContext().getString(R.string.str_otherVideo));
			view.initFunAdapter();
		}
	}

	void loadVideos(){
		if (videoType == 1) loadHighlightVideos();
		else loadFunVideos();
	}

	/**
	 * Raw types let both branches share one observable and one observer variable. Example: with
	 * videoType 1, a scroll calling onLoadMore(3) shows the footer, then requests
	 * service.getHighlights("3"); any other type would request getVideos("3").
	 */
	void fetchVideos(int nextPage){
		Observable observable;
		ResponseObserver observer;
		if (videoType == 1) {
			observable = service.getHighlights(String.valueOf(nextPage));
			observer = new ResponseObserver<List<HighlightModel>>() {
                @Override
                public void onErrorMessage(String message) {
                    // During a refresh, a failure stops the spinner, shows the refresh error and
                    // resets the listener's loading state; during normal paging it adds a failed
                    // row instead.
                    if (pagingListener.refreshing) {
                        view.setRefreshing(false);
                        view.showRefreshError();
                        pagingListener.resetLoading();
                    } else {
                        view.showPageFailed();
                    }
                }

                @Override
                public void onCompletedAction() {
                    // reset runs only after a refresh, once the stream completes.
                    if (pagingListener.refreshing) pagingListener.reset();
                }

                @Override
                public void onNextItem(List<HighlightModel> highlightModels) {
                    // An empty list, even during a refresh, takes the last branch: loading is
                    // blocked, the spinner stopped and the last-page message shown.
                    if (pagingListener.refreshing && !highlightModels.isEmpty()) {
                        HighlightStore.getInstance().replaceAll(highlightModels);
                        view.showHighlightsPage(highlightModels, true);
                        view.setRefreshing(false);
                    } else if (!highlightModels.isEmpty()) {
                        view.showHighlights(highlightModels);
                    } else {
                        pagingListener.blockLoading();
                        view.setRefreshing(false);
                        view.showLastPage("Highlight");
                    }
                }
            };
		} else {
			observable = service.getVideos(String.valueOf(nextPage));
			observer = new ResponseObserver<List<VideoModel>>() {
                @Override
                public void onErrorMessage(String message) {
                    if (pagingListener.refreshing) {
                        view.setRefreshing(false);
                        view.showRefreshError();
                        pagingListener.resetLoading();
                    } else {
                        view.showPageFailed();
                    }
                }

                @Override
                public void onCompletedAction() {
                    if (pagingListener.refreshing) pagingListener.reset();
                }

                @Override
                public void onNextItem(List<VideoModel> videoModels) {
                    // Same three cases as the highlight branch: a refreshed non-empty page
                    // replaces the store and the list, a non-empty page is appended, and an empty
                    // one ends paging.
                    if (pagingListener.refreshing && !videoModels.isEmpty()) {
                        FunVideoLocalDataSource.getInstance().replaceAll(videoModels);
                        view.showFunVideosPage(videoModels, true);
                        view.setRefreshing(false);
                    } else if (!videoModels.isEmpty()) {
                        view.showFunVideos(videoModels);
                    } else {
                        pagingListener.blockLoading();
                        view.setRefreshing(false);
                        view.showLastPage("Fun Video");
                    }
                }
            };
		}

		subscribe(observable, observer);
	}

	/**
	 * Must be called before initAdapter and loadVideos, which read this value once at setup.
	 */
	void setVideoType(int type){
		videoType = type;
	}

	public void resetPaging(){
		pagingListener.restart();
	}

	public void loadNextPage(){
		// Fetches the page at the listener's current threshold without showing the footer row; the
		// adapter's header-state callback uses it.
		fetchVideos(pagingListener.loadThreshold);
	}

	void setupPaging(){
		pagingListener = new EndlessScrollListener() {
			@Override
			public void onLoadMore(int loadThreshold) {
				view.setFooterLoading(true);
				fetchVideos(loadThreshold);
			}
		};

		// The view returns its recycler after adding the scroll listener, and the recycler's
		// layout manager is cast to LinearLayoutManager, so the recycler must already use one.
		pagingListener.setLayoutManager(
				(LinearLayoutManager)view.addPagingListener(pagingListener).getLayoutManager()
		);
	}
}
