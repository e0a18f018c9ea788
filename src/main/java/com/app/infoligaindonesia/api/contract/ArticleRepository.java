/*
 * Declares the article source: an ItemListView of NewsModel that loads articles as an Observable
 * with a refresh flag, and that stores articles parsed from a JSON array.
 */
package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

import java.util.List;

public interface ArticleRepository extends ItemListView<NewsModel> {

    Observable<List<NewsModel>> loadArticles(boolean refresh);

    /**
     * Stores the articles of a JSON array and returns them as a plain List, unlike loadArticles,
     * which returns an Observable.
     */
    List<NewsModel> saveArticlesJson(String json);
}
