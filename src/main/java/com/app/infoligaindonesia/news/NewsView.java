/*
 * Screen contract for the news list: full replacement via showNews, appended pages, loading,
 * empty, error and retry states, and in-place updates for results returned from other screens.
 */
package com.app.infoligaindonesia.news;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.List;

interface NewsView {

    void showNews(List<NewsModel> news, boolean refresh);

    void appendNews(List<NewsModel> news);

    void showErrorView();

    void showLoading(boolean loading);

    void showLoadedState();

    /**
     * Receives the scroll listener to attach and returns the list whose layout manager the
     * presenter uses.
     */
    RecyclerView getRecyclerView(EndlessScrollListener scroller);

    void showEmptyView();

    void showRetry();

    void setLoadingIndicator(boolean active);

    void addNews(NewsModel data);

    void updateNews(NewsModel data);

    void updateCount(int contentId, int count);
}
