package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

import java.util.List;

public interface ArticleListView extends ItemListView<NewsModel> {

    Observable<List<NewsModel>> loadArticles(boolean refresh);

    /**
     * Returns a plain List directly, unlike loadArticles, which returns an f_2.
     */
    List<NewsModel> searchArticles(String query);
}
