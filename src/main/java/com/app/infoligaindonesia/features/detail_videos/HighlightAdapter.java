/*
 * Shows paged match highlights with the same trailing-placeholder scheme as the video list: a
 * loading row while a page is requested and a retry row when it fails. Each HighlightModel carries
 * its own view type, which picks the holder created and bound. Callers add the loading placeholder
 * before asking for data, then call addItems or addFailedItem, both of which drop the last row
 * first. Real rows show thumbnail, team logos, names and score; a tap hands the listener a match
 * built from the highlight, and the retry row reports through the same listener.
 */
package com.app.infoligaindonesia.features.detail_videos;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.base.BaseMultiTypeAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

import java.util.List;

public final class HighlightAdapter extends BaseMultiTypeAdapter<HighlightModel> {
    /**
     * Read by the inner holders to forward row taps and retry taps.
     */
    private final VideoItemListener listener;

    public HighlightAdapter(VideoItemListener listener) {
        super(listener);
        this.listener = listener;
    }

    /**
     * Requires the loading placeholder to be last. Example: 20 highlights plus placeholder are 21
     * rows; removal leaves 20, addIndex is 20, and 8 new models are announced at positions 20 to
     * 27.
     */
    public final void addItems(List<HighlightModel> newModels) {
        removeLoadingItem();
        int addIndex = getItemCount();
        items.addAll(newModels);
        notifyItemRangeInserted(addIndex, newModels.size());
    }

    /**
     * Only the view type matters for this row; the holder bound to it ignores the model.
     */
    public final void addLoadingItem() {
        // placeholder item that only carries its view type, other fields keep their defaults
        items.add(new HighlightModel(TYPE_ITEM, null, 0, 0, 0, 0, null, null, null, null, 0, 0, 4094, null));
        notifyItemInserted(getLastPosition());
    }

    /**
     * Swaps the trailing loading row for a failed-paging row, keeping a single placeholder at the
     * end.
     */
    public final void addFailedItem() {
        removeLoadingItem();
        // placeholder item that only carries its view type, other fields keep their defaults
        items.add(new HighlightModel(TYPE_FOOTER, null, 0, 0, 0, 0, null, null, null, null, 0, 0, 4094, null));
        notifyItemInserted(getLastPosition());
    }

    /**
     * Drops the last row whatever its type; after removal getItemCount() is the index that row
     * had.
     */
    public final void removeLoadingItem() {
        items.remove(getLastPosition());
        notifyItemRemoved(getItemCount());
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholders report TYPE_ITEM or TYPE_FOOTER here, which routes them to the spinner or
        // retry layout.
        return items.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HighlightViewHolder) {
            ((HighlightViewHolder) holder).bind(getItem(position));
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
        // Real highlight rows are stored under TYPE_HEADER, not TYPE_ITEM.
        if (viewType == TYPE_HEADER) {
            View view = inflateItemView(R.layout.highlight_item_detail, parent);
            holder = new HighlightViewHolder(view);
        } else if (viewType == TYPE_ITEM) {
            View view = inflateItemView(R.layout.item_loading_indicator, parent);
            holder = new LoadingViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = inflateItemView(R.layout.item_failed_paging, parent);
            holder = new FailedViewHolder(view);
        } else {
            // Reached for any view type other than the three handled above.
            throw new UnsupportedOperationException("Unknown viewType " + viewType);
        }
        return holder;
    }

    public final class HighlightViewHolder extends BaseViewHolder<HighlightModel> {
        public HighlightViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final HighlightModel model) {
            // The thumbnail is looked up by the highlight's video key, not by an image URL.
            UiHelper.loadHighlightThumbnail(model.getVideoKey(), (ImageView) itemView.findViewById(R.id.img_thumbnail), true);
            UiHelper.loadUploadedImage((ImageView) itemView.findViewById(R.id.img_team_home), model.getTeamHomeLogoPath());
            UiHelper.loadUploadedImage((ImageView) itemView.findViewById(R.id.img_team_away), model.getTeamAwayLogoPath());

            TextView nameHome = itemView.findViewById(R.id.name_team_home_match_day);
            // Styling is applied to the name views before their text is set; the lookups below
            // resolve the same two view ids again.
            model.boldIfHomeFavorite(nameHome);
            TextView nameAway = itemView.findViewById(R.id.name_team_away_match_day);
            model.boldIfAwayFavorite(nameAway);

            TextView homeName = itemView.findViewById(R.id.name_team_home_match_day);
            homeName.setText(model.getTeamHomeName());
            TextView awayName = itemView.findViewById(R.id.name_team_away_match_day);
            awayName.setText(model.getTeamAwayName());

            TextView scoreMatch = itemView.findViewById(R.id.text_score);
            // Scores are joined with a spaced dash, so 2 and 1 show as "2 - 1".
            scoreMatch.setText(model.getTeamHomeScore() + " - " + model.getTeamAwayScore());

            // A tap converts the highlight into a match model for the listener rather than passing
            // the highlight itself.
            itemView.setOnClickListener(v -> listener.onMatchClicked(model.toMatchModel()));
        }
    }

    public final class LoadingViewHolder extends BaseViewHolder<HighlightModel> {
        public LoadingViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HighlightModel model) {

        }
    }

    public final class FailedViewHolder extends BaseViewHolder<HighlightModel> {
        public FailedViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(HighlightModel model) {
            TextView textError = itemView.findViewById(R.id.tv_failed_text);
            textError.setText(itemView.getContext().getString(R.string.err_video_paging));
            // Each bind restores the failed state, so a recycled row does not stay stuck on the
            // spinner from an earlier retry.
            View failedView = itemView.findViewById(R.id.failed_view);
            failedView.setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.loading_view).setVisibility(View.GONE);
            // On tap the prompt turns invisible and the spinner visible before the listener is
            // called; removing or replacing the row is left to later calls on the adapter.
            itemView.findViewById(R.id.failed_view).setOnClickListener(v -> {
                failedView.setVisibility(View.INVISIBLE);
                itemView.findViewById(R.id.loading_view).setVisibility(View.VISIBLE);
                listener.onHeaderState();
            });
        }
    }
}
