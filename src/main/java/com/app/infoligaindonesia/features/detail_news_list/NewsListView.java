/*
 * Callbacks DetailNewsListPresenter uses to fill, extend and mark the news list and to set the
 * screen's result for its caller.
 */
package com.app.infoligaindonesia.features.detail_news_list;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.contract.ArticleRepository;
import com.app.infoligaindonesia.util.EndlessScrollListener;

import java.util.ArrayList;
import java.util.List;

public interface NewsListView {

    void appendNewsItems(List<NewsModel> models);

    /**
     * Article store used for the stored load and replaced by refresh results.
     */
    ArticleRepository getPaginator();

    /**
     * Must register the given listener on the list before returning it.
     */
    RecyclerView getRecyclerView(EndlessScrollListener pagingScrollListener);

    void openNews(NewsModel news);

    void setLoading(boolean active);

    void setNewsItems(ArrayList<NewsModel> news);

    void setFooterLoading(boolean loading);

    void showEmpty();

    void showPageFailed();

    void showLoadError();

    void showNewsDetail(NewsModel news);

    void showNewsItems(List<NewsModel> models);

    void updateCommentCount(int contentId, int postedCount);
}
