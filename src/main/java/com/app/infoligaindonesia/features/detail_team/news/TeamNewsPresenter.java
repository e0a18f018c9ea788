/*
 * Loads a team's news articles into a list, driven by an EndlessScrollListener that asks for more
 * as the user scrolls. One response handler serves the first page, pull-to-refresh and later
 * pages, and tells them apart by the page argument and the listener's refreshing flag.
 * setupScrollListener must run before any response arrives, because the handlers read the
 * listener.
 */
package com.app.infoligaindonesia.features.detail_team.news;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.List;

public class TeamNewsPresenter extends BasePresenter<TeamNewsView> {

  private EndlessScrollListener scrollListener;
  private int teamId;

  TeamNewsPresenter(TeamNewsView view) {
    super.attachView(view);
  }

  /**
   * page is sent as the paging value; onLoadMore passes the current item count, so later calls
   * send an item offset.
   */
  private void loadNews(final int page) {
    subscribe(service.getTeamArticles(String.valueOf(page), String.valueOf(teamId)), new ResponseObserver<List<NewsModel>>() {
      @Override
      public void onErrorMessage(String message) {
        if (page == 0) {
          view.setRefreshing(false);
          view.showLoadError();
        } else if (scrollListener.refreshing) {
          view.setRefreshing(false);
          view.showLoadError();
          scrollListener.resetLoading();
        } else {
          view.showFailedItem();
        }
      }

      @Override
      public void onCompletedAction() {
        // When a refresh completes, the listener's paging state is reset.
        if (scrollListener.refreshing) {
          scrollListener.reset();
        }
      }

      @Override
      public void onNextItem(List<NewsModel> newsModelList) {
        // A first page without a refresh shows the items. A refresh with items records the first
        // article id and replaces the list. An empty reply on a later page or a refresh blocks
        // further loading and shows the last-page marker. A non-empty later page is appended.
        if (page != 0 || scrollListener.refreshing) {
          if (!scrollListener.refreshing || newsModelList.isEmpty()) {
            if (!newsModelList.isEmpty()) {
              view.appendNewsItems(newsModelList);
              return;
            }
            scrollListener.blockLoading();
            view.showLastPage();
            return;
          }
          view.getAppPreferences().setLastTeamArticleId(newsModelList.get(0).getServerId());
        }
        view.showNewsItems(newsModelList);
        view.setRefreshing(false);
      }
    });
  }

  public void loadFirstPage() {
    loadNews(0);
  }

  void setTeamId(int teamId) {
    this.teamId = teamId;
    view.setRefreshing(true);
    loadFirstPage();
  }

  void handleResult(int requestCode, int resultCode, Intent data) {
    // Request 100 updates the returned news item. Request 130 updates its comment count, and either
    // value is -1 when the extra is missing.
    if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
      NewsModel newsModel = data.getParcelableExtra("extra_news");
      view.updateNews(newsModel);
    } else if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
      int contentId = data.getIntExtra("content_id", -1);
      int postedCount = data.getIntExtra("posted_count", -1);
      view.updateCommentCount(contentId, postedCount);
    }
  }

  void restartPaging() {
    scrollListener.restart();
  }

  void loadNextPage() {
    loadNews(scrollListener.loadThreshold);
  }

  void setupScrollListener() {
    EndlessScrollListener scrollListener = new EndlessScrollListener() {
      @Override
      public void onLoadMore(int totalItemsCount) {
        view.showLoadingItem(true);
        loadNews(totalItemsCount);
      }
    };
    this.scrollListener = scrollListener;
    // The listener is stored before the recycler view is fetched with it; the view's layout
    // manager must be a LinearLayoutManager.
    scrollListener.setLayoutManager((LinearLayoutManager) view.getRecyclerView(scrollListener).getLayoutManager());
  }
}
