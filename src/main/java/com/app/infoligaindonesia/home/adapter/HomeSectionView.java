/*
 * Declares the callbacks a home screen view receives: section lists with a refresh flag, one news
 * item, per-news comment counts, refresh, empty state and loading state.
 */
package com.app.infoligaindonesia.home.adapter;

import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;

import java.util.List;

interface HomeSectionView {
    void showSections(List<HomeViewModel> models, boolean refresh);

    void showItem(NewsModel model);

    void onCommentCountChanged(int newsId, int count);

    void onRefresh();

    void onEmpty();

    void setLoading(boolean loading);
}
