/*
 * Scroll listener that asks subclasses for more items when the last visible row nears the end of
 * the list. The loading flag stays set until the item count grows past the count recorded at the
 * previous load. After that, a scroll near the end calls onLoadMore with a size that grows by one
 * page each time.
 */
package com.app.infoligaindonesia.util;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * EndlessScrollListener is a pagination data controller class.
 * Acts as load on scroll class handler implementation.
 */

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Size most recently passed to onLoadMore: the current page number times 8.
     */
    public int loadThreshold = 8;
    public boolean refreshing = false;
    /**
     * Must be set, normally through setLayoutManager, before the first scroll event, because
     * onScrolled reads it at once.
     */
    RecyclerView.LayoutManager layoutManager;
    private int visibleThreshold = 3;
    private int previousTotal = 0;
    /**
     * Starts true, so no load fires until items have first arrived past previousTotal.
     */
    private boolean loading = true;
    private int initialPageSize = 8;
    private int currentPage = 1;
    private boolean loadBlocked = false;

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {

        int totalItemCount = layoutManager.getItemCount();
        int lastVisibleItem = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // A staggered grid reports one last position per span, and the largest of them is
            // used.
            lastVisibleItem = findMaxValue(staggeredGridLayoutManager.findLastVisibleItemPositions(null));
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            lastVisibleItem = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
        }

        // Loading clears only when the count exceeds previousTotal by at least two. For example,
        // with previousTotal 8 and 10 items, 9 > 8, so loading ends and previousTotal becomes 10.
        if (!loadBlocked && loading && totalItemCount - 1 > previousTotal) {
            loading = false;
            previousTotal = totalItemCount;
        }
        // Fires when the last visible position plus 3 is greater than the total item count.
        if (!loading && (lastVisibleItem + visibleThreshold) > totalItemCount) {
            // Page 1 requests 8 and page 2 requests 16, so each request covers all pages loaded so
            // far.
            loadThreshold = currentPage * initialPageSize;
            onLoadMore(loadThreshold);
            loading = true;
            currentPage = currentPage + 1;
        }
    }

    /**
     * Returns 0 for an empty array. Otherwise it starts from the first element and keeps the
     * largest.
     */
    public int findMaxValue(int[] elements) {
        int max = 0;
        for (int i = 0; i < elements.length; i++) {
            if (i == 0)
                max = elements[i];
            else if (elements[i] > max)
                max = elements[i];
        }
        return max;
    }

    public void resetLoading() {
        this.loading = false;
        this.refreshing = false;
    }

    public abstract void onLoadMore(int pageSize);

    /**
     * Stops the item-count check from clearing the loading flag. resetLoading or reset can still
     * clear it.
     */
    public void blockLoading() {
        this.loadBlocked = true;
    }

    /**
     * previousTotal is set to one page (8), so loading clears again once 10 or more items are
     * present.
     */
    public void reset() {
        this.loadThreshold =
                initialPageSize;
        this.currentPage = 1;
        this.previousTotal = initialPageSize;
        this.loading = false;
        this.refreshing = false;
        this.loadBlocked = false;

    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void restart() {
        this.refreshing = true;
        this.loading = true;
        // A size of 0 marks this as a full reload rather than a page request. The loading flag
        // stays set until new items arrive.
        this.onLoadMore(0);
    }
}
