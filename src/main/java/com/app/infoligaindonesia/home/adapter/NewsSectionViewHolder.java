/*
 * Holds one home-page section that shows a news list. It builds a NewsAdapter wired to the home
 * listener, fills the adapter from the HomeViewModel on each bind, and passes single-item updates
 * on to the adapter.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.decoration.FirstItemDecoration;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;

import java.util.List;

/**
 * Displaying news information in Home page
 */
public final class NewsSectionViewHolder extends BaseViewHolder<HomeViewModel> {
  private final NewsAdapter adapter;

  public NewsSectionViewHolder(@NonNull View itemView, @NonNull HomeListener listener) {
    super(itemView);

    // Clicks reach the HomeListener through NewsClickForwarder.
    adapter = new NewsAdapter(new NewsClickForwarder(listener));
    // The nested list is looked up by the same id three times, and all three calls configure that
    // one RecyclerView.
    itemView.<RecyclerView>findViewById(R.id.recycler_view).setHasFixedSize(true);
    RecyclerView r = itemView.findViewById(R.id.recycler_view);
    r.setAdapter(adapter);
    itemView.<RecyclerView>findViewById(R.id.recycler_view).addItemDecoration(new FirstItemDecoration());
  }

  @Override
  public void bind(@NonNull HomeViewModel homeViewModel) {
    List<NewsModel> newsModels = homeViewModel.getNewsList();
    // Each bind replaces the adapter's contents with the section's current news list.
    adapter.setItems(newsModels);
  }

  /**
   * Update the comment count of the news.
   */
  public void updateCommentCount(int newsId, int commentCount) {
    // The update changes only the row whose server id matches, and only if that row is currently
    // in the adapter.
    adapter.updateCommentCount(newsId, commentCount);
  }

  /**
   * Update the content of the news.
   */
  public void updateNews(@NonNull NewsModel news) {
    adapter.updateNews(news);
  }
}
