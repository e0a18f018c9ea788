/*
 * Shows the video feed list that VideoFeedPresenter builds. Each MatchListItem's getType selects a
 * header, highlight or funvid holder. When binding, the header holder gets the whole item, while
 * the other two get only the HighlightModel or VideoModel inside it. All holders share one
 * Listener for header taps, highlight selection and funvid taps.
 */
package com.app.infoligaindonesia.home.feed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.MatchListItem;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BaseViewHolder;

/**
 * One list mixing header rows, highlight rows and funvid rows. Each item's getType picks which of
 * the three row layouts it gets.
 */
public final class VideoFeedAdapter extends BaseListAdapter<MatchListItem> {

    /**
     * Header taps, highlight selection and funvid taps each have their own callback; the
     * empty-list callback comes from OnEmptyListener.
     */
    public interface Listener extends BaseListAdapter.OnEmptyListener {

        void onHighlightHeaderClick();

        void onOtherVideoHeaderClick();

        void onHighlightSelected(MatchModel match);

        void onFunvidClick(String youtubeId);
    }

    private final Listener listener;

    /**
     * The listener is passed to the base class as its empty callback and kept here for the
     * holders.
     */
    public VideoFeedAdapter(@NonNull Listener listener) {
        super(listener);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type must be 0, 1 or 2 to match the cases in onCreateViewHolder. Any other value
        // throws there.
        return items.get(position).getType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so each holder reads only the part of the item that
        // matches its own type.
        if (holder instanceof VideoLabelViewHolder) {
            ((VideoLabelViewHolder) holder).bind(items.get(position));
        } else if (holder instanceof HighlightViewHolder) {
            // getArticle gives the HighlightModel carried by a type 1 item.
            HighlightModel highlightModel = items.get(position).getArticle();
            ((HighlightViewHolder) holder).bind(highlightModel);
        } else if (holder instanceof FunvidViewHolder) {
            // getVideo gives the VideoModel carried by a type 2 item.
            VideoModel videoModel = items.get(position).getVideo();
            ((FunvidViewHolder) holder).bind(videoModel);
        } else {
            // onCreateViewHolder only builds these three holder classes, so this is reached only
            // if a fourth is added there without a branch here.
            throw new UnsupportedOperationException("unknown ViewHolder");
        }
    }

    @NonNull @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Declared as a raw BaseViewHolder because the three holders bind different models: the
        // item, a HighlightModel and a VideoModel.
        BaseViewHolder viewHolder;

        switch (viewType) {

            // Type 0 is a header row. Which header it is comes from the item's value, read in
            // VideoLabelViewHolder.
            case 0:
                // highlight and other video header
                View view = inflateItemView(R.layout.home_item_label, parent);
                // Both header kinds share the home_item_label layout and this one holder class.
                viewHolder = new VideoLabelViewHolder(view, listener);
                break;

            case 1:
                // highlight item
                view = inflateItemView(R.layout.home_highlight_item, parent);
                viewHolder = new HighlightViewHolder(view, listener);
                break;

            case 2:
                // funvid item
                view = inflateItemView(R.layout.funvid_item, parent);
                viewHolder = new FunvidViewHolder(view, listener);
                break;

            default:
                throw new UnsupportedOperationException("unknown view type");
        }

        return viewHolder;
    }
}
