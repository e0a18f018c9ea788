package com.app.infoligaindonesia.features.detail_team.news;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.List;

/**
 * The presenter uses getAppPreferences to record the first news id after a refresh.
 * updateCommentCount can receive -1 for either argument.
 */
interface TeamNewsView {

  void setRefreshing(boolean b);

  void showLoadingItem(boolean b);

  void showLoadError();

  void appendNewsItems(List<NewsModel> newsModelList);

  RecyclerView getRecyclerView(EndlessScrollListener responseNewsEndlessScrollListener);

  void updateNews(NewsModel newsModel);

  void showNewsItems(List<NewsModel> newsModelList);

  void showLastPage();

  void showFailedItem();

  AppPreferences getAppPreferences();

  void updateCommentCount(int contentId, int postedCount);
}
