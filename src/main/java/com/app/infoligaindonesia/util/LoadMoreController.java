package com.app.infoligaindonesia.util;

import androidx.core.widget.NestedScrollView;

import com.app.infoligaindonesia.R;

/**
 * LoadMoreController is a pagination data controller class.
 * Acts as load on scroll class handler implementation.
 * <p>This component needs a NestedScroll context to function properly.</p>
 * <p>A View must be wrapped into {@link NestedScrollView} in order to use this component.</p>
 * <p>
 *     <b>Usage:</b>
 * </p>
 * <pre>{@code
 *         mLoadMoreController.loadPage(false);
 *         nestedScroll.setOnScrollChangeListener(mLoadMoreController.scrollListener);
 *         pullRefresh.setOnRefreshListener(mLoadMoreController::refresh);
 * }</pre>
 *
 * <p>
 *     You can listen to this events by extending the implementation from {@link LoadMoreListener}
 *     interface to your view.
 * </p>
 * <p>
 *     onRefresh() is called when a refresh starts,
 *     onShowRefresh() when a refresh is requested while a reload is pending,
 *     onLoadData() when a page is requested,
 *     onLoadDeferred() when a refresh is attempted while a page is still loading,
 *     and onLoadPage(int pageSize) when a request needs to be made.
 * </p>
 * <p>
 * To stop page loading, call {@link #markNoMoreData()}.
 * </p>
 *
 */

public class LoadMoreController {

    private LoadMoreListener listener;
    private int pageSize = 10;
    private boolean loading = false;
    private boolean refreshing = false;
    private boolean reloadPending = false;
    private boolean noMoreData = false;
    private boolean retryPending = false;
    private boolean readyToLoad = true;


    public LoadMoreController(LoadMoreListener loadMoreListener) {
        this.listener = loadMoreListener;
    }

    /**
     * Pass this listener to the NestedScrollView; it forwards every scroll change to onScrolled.
     */
    public NestedScrollView.OnScrollChangeListener scrollListener = this::onScrolled;

    private void onScrolled(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int padding = v.getResources().getDimensionPixelSize(R.dimen.activity_vertical_margin);
        boolean loadCondition = false;
        // Fires within the margin of the bottom. For example, child height 2000, view height 800
        // and margin 16 give a threshold of 1184. It fires on every scroll past that point, and
        // loadPage's loading check stops repeat requests.
        if (scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight()
                - v.getMeasuredHeight() - padding)) {
            loadCondition = true;
        }

        if (loadCondition) {
            timber.log.Timber.d("get more paging data..");
            // A pending retry is used up on the first scroll that qualifies and lets one load
            // through even while loading is set.
            loadPage(retryPending);
            if (retryPending) retryPending = false;
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Drops a refresh that is still running and turns it into a retry if a reload was pending.
     * With no refresh running, it marks a reload as pending.
     */
    public void requestRefresh() {
        if (refreshing) {
            refreshing = false;
            if (reloadPending)
                retryPending = true;
        } else
            reloadPending = true;

        readyToLoad = true;
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;

            // After a refresh pageSize goes back to 10. After a page it grows by 10, giving 10,
            // 20, 30.
            pageSize = 10;
        } else {
            pageSize += 10;

            if (reloadPending)
                reloadPending = false;
        }

        readyToLoad = true;
        loading = false;
    }


    public void markNoMoreData() {
        noMoreData = true;
    }

    public void loadPage(boolean isOnRetry) {

        if (refreshing) {
            timber.log.Timber.d("refreshing");
            return;
        }

        if (noMoreData) {
            timber.log.Timber.d("no more data");
            return;
        }

        // A retry may run while an earlier load is still in progress.
        if (loading && !isOnRetry) {
            timber.log.Timber.d("loading and not retry");
            return;
        }

        if (!loading) {
            loading = true;
        }

        // While readyToLoad is false, refresh() defers instead of starting while this page loads.
        readyToLoad = false;
        listener.onLoadData();
        listener.onLoadPage(pageSize);
    }

    public void refresh() {

        //if already loading then user attempt to refresh on the same connection
        if (loading && !readyToLoad) {
            listener.onLoadDeferred();
            return;
        }

        refreshing = true;
        if (reloadPending)
            listener.onShowRefresh();

        //reset state
        if (noMoreData)
            noMoreData = false;

        loading = true;
        listener.onRefresh();
        // A refresh asks for size 0, and finishRefresh then resets pageSize to 10.
        listener.onLoadPage(0);
    }

    public interface LoadMoreListener {
        void onRefresh();

        void onLoadDeferred();

        void onShowRefresh();

        void onLoadData();

        void onLoadPage(int pageSize);
    }
}
