/*
 * Relays news-card clicks from NewsAdapter to the home page's HomeListener unchanged, and ignores
 * the empty-list callback.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;

import java.util.List;

public final class NewsClickForwarder implements NewsAdapter.NewsAdapterListener {
  final HomeListener listener;

  NewsClickForwarder(HomeListener listener) {
    this.listener = listener;
  }

  @Override
  public void onNewsClick(@NonNull View view, int position, @NonNull List<NewsModel> newsModelList) {
    listener.onNewsItemClick(view, position, newsModelList);
  }

  @Override
  public void onEmpty() {
  }
}
