/*
 * Loads news articles into the view: cached articles from ArticleLocalDataSource first, then
 * numbered pages from the service, requested by an EndlessScrollListener as the list scrolls. The
 * listener's refreshing flag decides how a page is applied: a non-empty page during a refresh
 * replaces both the cache and the shown list, other non-empty pages are appended, and an empty
 * page blocks further loading. setupScroll has to run before any other scroll method or remote
 * load, since they all use scrollPager. handleActivityResult applies results from other screens to
 * the list.
 */
package com.app.infoligaindonesia.news;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.List;

import io.reactivex.observers.DisposableObserver;

public class NewsPresenter extends BasePresenter<NewsView> {

    /**
     * Stays null until setupScroll runs.
     */
    private EndlessScrollListener scrollPager;

    public NewsPresenter(NewsView view) {
        super.attachView(view);
    }

    void loadLocalNews() {
        DisposableObserver<List<NewsModel>> observer = new DisposableObserver<List<NewsModel>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<NewsModel> newsModels) {
                view.showNews(newsModels, false);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        // Cached articles are shown without the refresh flag; completion and errors are ignored.
        subscribe(ArticleLocalDataSource.getInstance().loadArticles(false), observer);
    }

    void loadPage(int page) {
        ResponseObserver<List<NewsModel>> observer = new ResponseObserver<List<NewsModel>>() {
            @Override
            public void onErrorMessage(String message) {
                // A failure during a refresh keeps the current list without the loading row that
                // the refresh added, offers retry and re-enables loading. Any other failure shows
                // the full error view.
                if (scrollPager.refreshing) {
                    view.setLoadingIndicator(false);
                    view.showLoading(false);
                    view.showRetry();
                    scrollPager.resetLoading();
                } else {
                    view.showErrorView();
                }
            }

            @Override
            public void onCompletedAction() {
                // Only a refresh resets the pager on completion; appended pages leave its state
                // unchanged.
                if (scrollPager.refreshing) scrollPager.reset();
            }

            @Override
            public void onNextItem(List<NewsModel> items) {
                // An empty page during a refresh falls through to the empty branch and does not
                // replace the cache.
                if (scrollPager.refreshing && !items.isEmpty()) {
                    ArticleLocalDataSource.getInstance().replaceAll(items);
                    view.showNews(items, true);
                    view.showLoadedState();
                    view.setLoadingIndicator(false);
                } else if (!items.isEmpty()) {
                    view.appendNews(items);
                } else {
                    scrollPager.blockLoading();
                    view.showEmptyView();
                    view.setLoadingIndicator(false);
                }
            }
        };
        // The page number is sent to the service as a string.
        subscribe(service.getArticles(String.valueOf(page)), observer);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results with request codes 100 or 130 are handled. Code 100 carries a
        // news item that is both added and updated, code 130 carries a content id and count, each
        // -1 when the extra is missing.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            NewsModel added = data.getParcelableExtra("extra_news");
            view.addNews(added);
            view.updateNews(added);
        } else if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            int index = data.getIntExtra("content_id", -1);
            int counts = data.getIntExtra("posted_count", -1);
            view.updateCount(index, counts);
        }
    }

    void resetScroll() {
        scrollPager.restart();
    }

    void loadCurrentPage() {
        // The pager's load threshold is used as the page number to load.
        loadPage(scrollPager.loadThreshold);
    }

    void pauseScroll() {
        scrollPager.reset();
    }

    void setupScroll() {
        // Each scroll-triggered page first shows the loading row, then requests that page.
        scrollPager = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page) {
                view.showLoading(true);
                loadPage(page);
            }
        };
        // The view receives the listener and returns its list; the layout manager is cast, so any
        // manager other than LinearLayoutManager throws a ClassCastException here.
        LinearLayoutManager lm = (LinearLayoutManager) view.getRecyclerView(scrollPager).getLayoutManager();
        scrollPager.setLayoutManager(lm);
    }
}
