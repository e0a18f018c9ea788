/*
 * Shows a paged list of video entries with a trailing placeholder row that is either a loading
 * indicator or a retry prompt. Each model's own view type decides which holder is created and
 * bound. Callers append a loading placeholder before a page request, then either addItems or
 * addFailedItem, both of which first drop the last row. Tapping the retry row swaps it back to a
 * spinner and reports through the shared VideoItemListener, which also receives taps on real
 * videos.
 */
package com.app.infoligaindonesia.features.detail_videos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.base.BaseMultiTypeAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.List;

public final class DetailVideoAdapter extends BaseMultiTypeAdapter<VideoModel> {
    /**
     * Kept here because the non-static holder classes read it to forward clicks.
     */
    private final VideoItemListener listener;

    public DetailVideoAdapter(VideoItemListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Assumes the last row is the loading placeholder. Example: 10 videos plus the placeholder
     * make 11 rows; after removal addIndex is 10, and 5 new models are announced as inserted at
     * positions 10 to 14.
     */
    public final void addItems(List<VideoModel> newModels) {
        removeLoadingItem();
        int addIndex = getItemCount();
        items.addAll(newModels);
        notifyItemRangeInserted(addIndex, newModels.size());
    }

    /**
     * Appends one row at the end; getLastPosition then points at it for the insert notice.
     */
    public final void addLoadingItem() {
        // placeholder item that only carries its view type, other fields keep their defaults
        items.add(new VideoModel(TYPE_ITEM, 0, null, null, null, null, null, 126, null));
        notifyItemInserted(getLastPosition());
    }

    /**
     * Replaces the trailing loading row with a failed-paging row, so the list again ends in
     * exactly one placeholder.
     */
    public final void addFailedItem() {
        removeLoadingItem();
        // placeholder item that only carries its view type, other fields keep their defaults
        items.add(new VideoModel(TYPE_FOOTER, 0, null, null, null, null, null, 126, null));
        notifyItemInserted(getLastPosition());
    }

    /**
     * Removes whatever row is last without checking its type; once it is gone, getItemCount()
     * equals the removed index, so that value is passed to notifyItemRemoved.
     */
    public final void removeLoadingItem() {
        items.remove(getLastPosition());
        notifyItemRemoved(getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholders built above set TYPE_ITEM or TYPE_FOOTER here, which is how they get
        // their own layouts.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoViewHolder) {
            ((VideoViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).bind(getItem(position));
        } else if (holder instanceof FailedViewHolder) {
            ((FailedViewHolder) holder).bind(getItem(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // TYPE_HEADER is used for real video rows, TYPE_ITEM for the spinner and TYPE_FOOTER for
        // the retry prompt.
        if (viewType == TYPE_HEADER) {
            View view = inflateItemView(R.layout.fun_video_item_detail, parent);
            holder = new VideoViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = inflateItemView(R.layout.item_loading_indicator, parent);
            holder = new LoadingViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflateItemView(R.layout.item_failed_paging, parent);
            holder = new FailedViewHolder(view);
        } else {
            // Any other view type value ends up here.
            throw new UnsupportedOperationException("Unknown viewType " + viewType);
        }
        return holder;
    }

    public final class VideoViewHolder extends BaseViewHolder<VideoModel> {
        public VideoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(VideoModel model) {
            UiHelper.loadVideoThumbnail(model.getImage(), (ImageView) itemView.findViewById(R.id.img_thumbnail), true);
            TextView textView = itemView.findViewById(R.id.txt_title);
            textView.setText(model.getTitle());
            TextView txtInfo = itemView.findViewById(R.id.txt_info);
            // Info line reads as channel name, a bar, then the publish date.
            txtInfo.setText(model.getChannelName() + " | " + model.getPublishDate());
            // A tap passes only the model's YouTube id to the listener.
            itemView.setOnClickListener(v -> listener.onYoutubeClicked(model.getYoutubeId()));
        }
    }

    public final class LoadingViewHolder extends BaseViewHolder<VideoModel> {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(VideoModel model) {

        }
    }

    public final class FailedViewHolder extends BaseViewHolder<VideoModel> {
        public FailedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(VideoModel model) {
            TextView textError = itemView.findViewById(R.id.tv_failed_text);
            textError.setText(itemView.getContext().getString(R.string.err_video_paging));
            // Binding resets the row to its failed state, so a recycled row does not keep showing
            // the spinner from an earlier tap.
            View failedView = itemView.findViewById(R.id.failed_view);
            failedView.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            // On tap the retry prompt is hidden and the spinner shown before the listener is told;
            // the row itself stays in the list.
            itemView.findViewById(R.id.failed_view).setOnClickListener(v -> {
                failedView.setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                listener.onHeaderState();
            });
        }
    }
}
