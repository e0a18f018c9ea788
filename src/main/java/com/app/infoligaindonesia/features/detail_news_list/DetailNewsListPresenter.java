/*
 * Loads articles for the news list: stored articles first, then server pages requested by an
 * EndlessScrollListener built in startPaging. startPaging must run before any refresh, load-more
 * or page result, because those handlers read that listener. A refresh result replaces both the
 * local store and the list, later pages append, and an empty page blocks further loading. News the
 * user opens or likes is collected so it can be returned when the screen closes.
 */
package com.app.infoligaindonesia.features.detail_news_list;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

public class DetailNewsListPresenter extends BasePresenter<NewsListView> {
    private EndlessScrollListener pagingHelper;
    /**
     * News opened or liked on this screen, in order; it may hold the same item more than once.
     */
    private ArrayList<NewsModel> selectedNews = new ArrayList<>();

    public DetailNewsListPresenter(NewsListView view) {
        super.attachView(view);
    }

    private void loadNewsPage(int page) {
        subscribe(this.service.getArticles(page + ""), new ResponseObserver<List<NewsModel>>() {
            @Override
            public void onErrorMessage(String s) {
                // A failed refresh stops the spinner, shows the empty toast and resets loading; a
                // failed later page shows a failed row instead.
                if (DetailNewsListPresenter.this.pagingHelper.refreshing) {
                    DetailNewsListPresenter.this.view.setLoading(false);
                    DetailNewsListPresenter.this.view.showEmpty();
                    DetailNewsListPresenter.this.pagingHelper.resetLoading();
                    return;
                }
                DetailNewsListPresenter.this.view.showPageFailed();
            }

            @Override
            public void onCompletedAction() {
                if (DetailNewsListPresenter.this.pagingHelper.refreshing) {
                    // The listener resets only when a refresh completes, not when a later page
                    // completes.
                    DetailNewsListPresenter.this.pagingHelper.reset();
                }
            }

            @Override
            public void onNextItem(List<NewsModel> newsModels) {
                // Nonempty refresh data replaces the store and the list. Any empty page blocks
                // further loading, including one during refresh, and other pages are appended.
                if (DetailNewsListPresenter.this.pagingHelper.refreshing && !newsModels.isEmpty()) {
                    DetailNewsListPresenter.this.view.getPaginator().replaceAll(newsModels);
                    DetailNewsListPresenter.this.view.showNewsItems(newsModels);
                    DetailNewsListPresenter.this.view.setLoading(false);
                } else if (newsModels.isEmpty()) {
                    DetailNewsListPresenter.this.pagingHelper.blockLoading();
                    DetailNewsListPresenter.this.view.showLoadError();
                } else {
                    DetailNewsListPresenter.this.view.appendNewsItems(newsModels);
                }
            }
        });
    }

    void addSelectedNews(NewsModel news) {
        // The size is checked before adding, so only the first two selections set the single-item
        // result; for example, the third call sees size 2 and only adds.
        if (this.selectedNews.size() <= 1) {
            this.view.showNewsDetail(news);
        }
        this.selectedNews.add(news);
    }

    void returnSelectedNews() {
        // With no selection, no list result is set and any earlier result stands.
        if (this.selectedNews.size() != 0) {
            this.view.setNewsItems(this.selectedNews);
        }
    }

    public void loadLatestNews() {
        // Errors and completion are ignored, and an empty stored list leaves the screen unchanged.
        subscribe(this.view.getPaginator().loadArticles(false), new DisposableObserver<List<NewsModel>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<NewsModel> models) {
                if (!models.isEmpty()) {
                    DetailNewsListPresenter.this.view.showNewsItems(models);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A preview returning RESULT_OK refreshes that row, sets it as the single result and
        // records it as selected.
        if (requestCode == 100 && resultCode == -1) {
            NewsModel news = (NewsModel) data.getParcelableExtra("extra_news");
            this.view.openNews(news);
            this.selectedNews.add(news);
        } else if (requestCode == 130 && resultCode == -1) {
            // Missing extras arrive as -1 for both the id and the count.
            this.view.updateCommentCount(data.getIntExtra("content_id", -1), data.getIntExtra("posted_count", -1));
        }
    }

    public void onRefresh() {
        this.pagingHelper.restart();
    }

    public void onLoadMore() {
        // The scroll listener's loadThreshold is sent as the page number.
        loadNewsPage(this.pagingHelper.loadThreshold);
    }

    public void startPaging() {
        this.pagingHelper = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page) {
                // The loading footer is shown before the request, and later responses remove or
                // replace it.
                DetailNewsListPresenter.this.view.setFooterLoading(true);
                DetailNewsListPresenter.this.loadNewsPage(page);
            }
        };
        // getRecyclerView attaches this listener as a side effect; the cast requires the list to
        // use a LinearLayoutManager, and any other manager throws ClassCastException.
        this.pagingHelper.setLayoutManager((LinearLayoutManager) this.view.getRecyclerView(this.pagingHelper).getLayoutManager());
    }
}
