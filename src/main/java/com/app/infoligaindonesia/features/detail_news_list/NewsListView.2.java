package com.app.infoligaindonesia.features.detail_news_list;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.api.contract.ArticleListView;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods a news list screen exposes to its presenter; showNewsItems and appendNewsItems take a
 * page of items, showRange takes a start and end position.
 */
public interface NewsListView {
    void setLoading(boolean b);

    void showNewsItems(List<NewsModel> newsModelList);

    void setRefreshing(boolean b);

    void showEmpty();

    void appendNewsItems(List<NewsModel> newsModelList);

    RecyclerView getRecyclerView(EndlessScrollListener listener);

    void openNews(NewsModel newsModel);

    ArticleListView getPaginator();

    void showLoadError();

    void showEmptyState();

    void showNewsDetail(NewsModel newsModel);

    void setNewsItems(ArrayList<NewsModel> parcelableArrayList);

    void showRange(int start, int end);
}
