/*
 * Feeds a RecyclerView with a list of NewsModel rows, and each row's own view type picks an
 * article card, a loading indicator or a failed-paging row. Paging goes through appendModels,
 * addLoadingItem and addFailedItem; appendModels and addFailedItem first drop a trailing loading
 * or failed row through removeFooter. Article cards read their liked state from the
 * ContentStatusStore singleton on every bind. A like toggle updates that store, puts the model
 * back at the holder's position and reports it through Listener.onLikeUpdated. Count updates
 * arriving from outside find the row by server id, swap in a copied model and rebind only that
 * row.
 */
package com.app.infoligaindonesia.decoration;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.base.BaseMultiTypeAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.data.source.local.ContentStatusStore;
import com.app.infoligaindonesia.fcm.AnalyticsTracker;
import com.app.infoligaindonesia.util.UiHelper;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.List;

/**
 * Adapter for articles and loading indicator (TYPE_ITEM)
 * also failed view (TYPE_FOOTER) for loading more indicator
 */
public final class NewsListAdapter extends BaseMultiTypeAdapter<NewsModel> {

    /**
     * Used only to log the like action on article cards.
     */
    private final AnalyticsTracker analytics;
    /**
     * Kept as the Listener type because the card and retry callbacks need methods that the
     * superclass's parameter type does not declare.
     */
    private final Listener articleListener;
    /**
     * Process-wide singleton that holds liked status by server id; bind reads it and
     * replaceLikedModel writes it.
     */
    private final ContentStatusStore likeStore;

    public NewsListAdapter(@NonNull Listener articleAdapterListener,
                           @NonNull AnalyticsTracker analytics) {
        super(articleAdapterListener);
        this.articleListener = articleAdapterListener;
        this.analytics = analytics;
        likeStore = ContentStatusStore.getInstance();
    }

    // -- business logic ----------------------------------------------------------------------------------------------

    private int findIndexById(int id) {
        // Linear scan that returns the first row whose server id matches, so with ids [7, 9, 9]
        // and id 9 the result is 1; the loading and failed placeholders carry id 0.
        for (int i = 0, size = items.size(); i < size; i++) {
            if (items.get(i).getServerId() == id) return i;
        }
        return -1;
    }

    // -- adapter basic ----------------------------------------------------------------------------------------------

    @Override
    public int getItemViewType(int position) {
        // The view type comes from the model itself, so the loading and failed rows are NewsModel
        // placeholders built with a type constant.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other class are left unbound.
        if (holder instanceof ArticleViewHolder) {
            ((ArticleViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof FailedViewHolder) {
            ((FailedViewHolder) holder).bind(getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Mapping kept here: TYPE_HEADER gives the article card, TYPE_ITEM the loading row and
        // TYPE_FOOTER the failed row; any other type throws, so every model's view type must be
        // one of these three.
        final BaseViewHolder viewHolder;
        if (viewType == TYPE_HEADER) {
            viewHolder = new ArticleViewHolder(inflateItemView(R.layout.item_article_detail, parent));
        } else if (viewType == TYPE_ITEM) {
            viewHolder = new LoadingViewHolder(inflateItemView(R.layout.item_loading_indicator, parent));
        } else if (viewType == TYPE_FOOTER) {
            viewHolder = new FailedViewHolder(inflateItemView(R.layout.item_failed_paging, parent));
        } else {
            throw new UnsupportedOperationException("Unknown viewType " + viewType);
        }
        return viewHolder;
    }

    // -- business logic ----------------------------------------------------------------------------------------------

    private NewsModel replaceLikedModel(@NonNull ArticleViewHolder holder, boolean liked, @NonNull NewsModel model) {
        // The store is updated before the row is replaced; no notify follows, so liked() and
        // unLiked() refresh the holder's views themselves.
        likeStore.updateFavoriteCount(liked, model);
        // Removing and re-adding at the holder's current adapter position keeps the list order and
        // size unchanged.
        items.remove(holder.getAdapterPosition());
        items.add(holder.getAdapterPosition(), model);
        articleListener.onLikeUpdated(model);
        return model;
    }

    // replaces the comment count of the item with the given id
    public void updateCommentCount(int id, int commentCount) {
        // Gives -1 when no row has this id, and the update is then dropped without any
        // notification.
        final int index = findIndexById(id);
        if (index == -1) return;

        final NewsModel oldModel = items.get(index);
        // Builds a replacement from the old model and the new comment count through NewsModel.copy
        // instead of changing the old instance.
        final NewsModel newModel = NewsModel.copy(oldModel, 0, 0, null, null, null, null, null, null, null, commentCount, 0, 0, 3583, null);
        items.remove(index);
        items.add(index, newModel);
        // Only a change is signalled because the list size and order stay the same, so
        // RecyclerView rebinds just this row.
        notifyItemChanged(index);
    }

    // copies both counts of the given news into the item with the same id
    public void updateNews(@NonNull NewsModel news) {
        final int index = findIndexById(news.getServerId());
        if (index == -1) return;

        final NewsModel oldModel = items.get(index);
        final int likeCount = news.getLikedCount();
        // Both the comment count and the liked count of the incoming news go into the copy of the
        // row already in the list.
        final NewsModel newModel = NewsModel.copy(oldModel, 0, 0, null, null, null, null, null, null, null, news.getCommentCount(), likeCount, 0, 2559, null);
        items.remove(index);
        items.add(index, newModel);
        notifyItemChanged(index);
    }

    // -- append items or failed item ---------------------------------------------------------------------------------

    public void addFailedItem() {
        // Clears any trailing loading or failed row so the new failed row takes its place instead
        // of stacking.
        removeFooter();
        items.add(new NewsModel(TYPE_FOOTER, 0, null, null, null, null, null, null, null, 0, 0, 0, 4094, null));
        // After the add, the last position is the index of the new row.
        notifyItemInserted(getLastPosition());
    }

    /**
     * without footer
     */
    public void appendModels(@NonNull List<NewsModel> newModels) {
        // The footer is removed before oldSize is read, so the inserted range starts where it was;
        // 10 articles plus a loading row give 10 after removal, and 5 new models notify range (10,
        // 5).
        removeFooter();
        final int oldSize = getItemCount();
        items.addAll(newModels);
        notifyItemRangeInserted(oldSize, newModels.size());
    }

    public void addLoadingItem() {
        // Appends without clearing an existing trailing row.
        items.add(new NewsModel(TYPE_ITEM, 0, null, null, null, null, null, null, null, 0, 0, 0, 4094, null));
        notifyItemInserted(getLastPosition());
    }

    public void removeFooter() {
        // Removes the last row only when it is a loading or failed row, never an article.
        if (items.isEmpty() || getItemViewType(getLastPosition()) == TYPE_HEADER) return;
        // After the removal getItemCount() equals the removed row's former index; with 11 rows,
        // row 10 is removed and notifyItemRemoved(10) follows.
        items.remove(getLastPosition());
        notifyItemRemoved(getItemCount());
    }

    /**
     * Adds card, comment and like callbacks to the inherited OnItemStateListener, whose
     * onHeaderState is called by the failed row's retry tap.
     */
    public interface Listener extends OnItemStateListener {
        void onItemClick(@NonNull NewsModel model);

        void onCommentClick(@NonNull NewsModel model);

        void onLikeUpdated(@NonNull NewsModel model);
    }

    // -- View Holders ------------------------------------------------------------------------------------------------

    @SuppressWarnings("CodeBlock2Expr")
    public final class ArticleViewHolder extends BaseViewHolder<NewsModel> {

        public ArticleViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Holders are recycled, so each bind resets the like state from the store and reattaches
         * every listener so it captures the current model.
         */
        @Override
        public void bind(@NonNull NewsModel model) {
            ((LikeButton) itemView.findViewById(R.id.btn_like)).setLiked(likeStore.hasStatus(model.getServerId()));
            // The label colour follows the button state just restored from the store: accent when
            // liked, primary text otherwise.
            final int color = ContextCompat.getColor(itemView.getContext(),
                    ((LikeButton) itemView.findViewById(R.id.btn_like)).isLiked() ? R.color.colorAccent : R.color.colorTextPrimary);
            ((TextView) itemView.findViewById(R.id.tv_like)).setTextColor(color);

            ((TextView) itemView.findViewById(R.id.tv_like_and_comment_count)).setText(itemView.getContext().getString(
                    R.string.like_comment_count,
                    String.valueOf(model.getLikedCount()),
                    String.valueOf(model.getCommentCount())
            ));

            // -- load image
            final String imageUrl = model.getImgUrl();
            // Loads the model's image URL into the card's image view through UiHelper.
            UiHelper.loadArticleImage(imageUrl, (ImageView) itemView.findViewById(R.id.iv_article));

            // -- bind data
            ((TextView) itemView.findViewById(R.id.article_title)).setText(model.getTitle());
            ((TextView) itemView.findViewById(R.id.article_from)).setText(model.getSource());

            // -- set click
            ((RelativeLayout) itemView.findViewById(R.id.rl_comment)).setOnClickListener(view -> {
                // The comment area reports the bound model, not a position.
                articleListener.onCommentClick(model);
            });
            ((RelativeLayout) itemView.findViewById(R.id.rl_like_wrap)).setOnClickListener(view -> {
                ((LikeButton) itemView.findViewById(R.id.btn_like)).onClick(view);
            });
            ((LikeButton) itemView.findViewById(R.id.btn_like)).setOnLikeListener(new OnLikeListener() {
                // The store and the list are updated first; the counts text is then read again
                // from the model.
                @Override
                public void liked(LikeButton likeButton) {
                    replaceLikedModel(ArticleViewHolder.this, true, model);
                    ((TextView) itemView.findViewById(R.id.tv_like)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorAccent));
                    ((TextView) itemView.findViewById(R.id.tv_like_and_comment_count)).setText(itemView.getContext().getString(
                            R.string.like_comment_count,
                            String.valueOf(model.getLikedCount()),
                            String.valueOf(model.getCommentCount())
                    ));
                    // Only liking is logged; unliking sends no analytics event.
                    analytics.logUserAction("liked_news", "news_list");
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    // Marks the model not liked and restores the primary text colour that bind gives it.
                    replaceLikedModel(ArticleViewHolder.this, false, model);
                    ((TextView) itemView.findViewById(R.id.tv_like)).setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.colorTextPrimary));
                    ((TextView) itemView.findViewById(R.id.tv_like_and_comment_count)).setText(itemView.getContext().getString(
                            R.string.like_comment_count,
                            String.valueOf(model.getLikedCount()),
                            String.valueOf(model.getCommentCount())
                    ));
                }
            });

            // Taps on the card outside the comment and like areas, which have their own listeners,
            // open the article.
            itemView.setOnClickListener(view -> {
                articleListener.onItemClick(model);
            });
        }
    }

    /**
     * The loading row needs no data; its layout alone shows the indicator.
     */
    public final class LoadingViewHolder extends BaseViewHolder<NewsModel> {

        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull NewsModel m) {
            // nothing to do
        }

    }

    /**
     * bind resets the row to its failed state because a recycled holder may still show the loading
     * view from an earlier retry tap.
     */
    public final class FailedViewHolder extends BaseViewHolder<NewsModel> {

        public FailedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(@NonNull NewsModel m) {
            itemView.findViewById(R.id.failed_view).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            itemView.findViewById(R.id.failed_view).setOnClickListener(view -> {
                // The tap swaps to the loading view at once; onHeaderState is the only signal the
                // listener gets that a retry was asked for.
                itemView.findViewById(R.id.failed_view).setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                articleListener.onHeaderState();
            });
        }
    }
}
