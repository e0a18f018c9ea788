/*
 * Shows the home page's news cards in a RecyclerView list and updates single cards in place after
 * a news item changes elsewhere. The items list inherited from BaseListAdapter is the shared
 * state: the holder binds from it, the click handler passes it on, and the update methods swap one
 * element of it. Each update finds the row by server id, replaces the model at the same index, and
 * redraws only that row.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.List;

/**
 * Displaying news information in Home page
 */
public final class NewsAdapter extends BaseListAdapter<NewsModel> {
  /**
   * Receives card clicks. The same object is also passed to the base class as its OnEmptyListener.
   */
  private final NewsAdapterListener listener;

  public interface NewsAdapterListener extends OnEmptyListener {
    void onNewsClick(View view, int position, List<NewsModel> newsModelList);
  }

  public NewsAdapter(NewsAdapterListener listener) {
    super(listener);
    this.listener = listener;
  }

  /**
   * Linear scan by server id that returns the first matching index. With duplicate ids, only the
   * earliest row is ever updated; -1 means the id is not in the current list.
   */
  private int findPositionById(int newsId) {
    for (int i = 0, size = this.items.size(); i < size; i++) {
      if (items.get(i).getServerId() == newsId) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Update the comment count for the given news ID.
   */
  public void updateCommentCount(int newsId, int commentCount) {
    int position = findPositionById(newsId);
    // An id that is not shown, or an empty list, makes the update a silent no-op.
    if (position == -1) {
      return;
    }

    NewsModel oldItem = items.get(position);
    // The new model comes from NewsModel.copy on the old item, with the new comment count as the
    // only caller value; all other arguments are the fixed values shown.
    NewsModel newModel = NewsModel.copy(oldItem,
        0, 0, null, null, null, null,
        null, null, null, commentCount, 0, 0, 0x00000DFF, null);
    // Removing and then inserting at the same index keeps every other row's position. For example,
    // updating index 2 of five items still leaves five items in the same order.
    items.remove(position);
    items.add(position, newModel);
    // Redraws only the changed row instead of the whole list.
    notifyItemChanged(position);
  }

  /**
   * Update the news content
   */
  public void updateNews(NewsModel news) {
    int newsId = news.getServerId();
    int position = findPositionById(newsId);
    if (position == -1) {
      return;
    }

    NewsModel oldItem = items.get(position);
    // Chooses between two copy calls. Both pass the liked and viewed counts. The first also passes
    // the new description, while the second passes null in that slot with a different trailing
    // constant.
    boolean hasContent = news.getDesc().length() > 0;
    NewsModel newModel = (hasContent)
        ? NewsModel.copy(oldItem, 0, 0, null, news.getDesc(), null, null,
        null, null, null, 0, news.getLikedCount(), news.getViewed(), 0x000003F7, null)
        : NewsModel.copy(oldItem, 0, 0, null, null, null, null,
        null, null, null, 0, news.getLikedCount(), news.getViewed(), 0x000003FF, null);
    // Same in-place replacement as in updateCommentCount, so the row keeps its position.
    items.remove(position);
    items.add(position, newModel);
    notifyItemChanged(position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    ((NewsViewHolder) holder).bind(getItem(position));
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Passing false for attachToRoot lets RecyclerView attach the row view itself.
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_article_story, parent, false);
    return new NewsViewHolder(view);
  }

  public final class NewsViewHolder extends BaseViewHolder<NewsModel> {
    public NewsViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    @Override
    public void bind(@NonNull NewsModel model) {
      String thumbNail = model.getImgUrl();
      UiHelper.loadContainerImage(thumbNail, itemView.<ImageView>findViewById(R.id.iv_thumbnail));

      ImageView newBadge = itemView.findViewById(R.id.new_badge);
      // The model decides the badge's visibility.
      model.bindBookmarkVisibility(newBadge);

      TextView title = itemView.findViewById(R.id.tv_title);
      title.setText(model.getTitle());

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The position is read when the click happens, not when the row is bound, so it follows
          // later insertions. The live items list is handed over, not a snapshot.
          listener.onNewsClick(itemView, getAdapterPosition(), items);
        }
      });
    }
  }
}
