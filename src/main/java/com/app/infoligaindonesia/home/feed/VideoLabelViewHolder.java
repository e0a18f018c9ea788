/*
 * Binds a header row of the video feed from a MatchListItem's value. It sets the label text and
 * routes a tap to one of two VideoFeedAdapter.Listener callbacks. The listener is fixed when the
 * holder is built, so every header this holder shows reports to the same listener.
 */
package com.app.infoligaindonesia.home.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.MatchListItem;
import com.app.infoligaindonesia.base.BaseViewHolder;

/**
 * Header row above either the highlight section or the other-video section.
 */
public final class VideoLabelViewHolder extends BaseViewHolder<MatchListItem> {

    /**
     * Captured by the click listeners below, which read it only when a tap happens, not when bind
     * runs.
     */
    private final VideoFeedAdapter.Listener listener;

    public VideoLabelViewHolder(@NonNull View itemView, @NonNull VideoFeedAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(MatchListItem item) {
        // Value 1 is the highlight header and 2 the other-video header, as added by VideoFeedPresenter.
        // Any other value leaves the label text and click listener unchanged, so a recycled row
        // keeps those of its previous header.
        switch (item.getValue()) {
            case 1:
                ((TextView) itemView.findViewById(R.id.label_name)).setText(itemView.getContext().getString(R.string.str_highlight));
                // The tap is caught on header1, not on the whole row.
                itemView.findViewById(R.id.header1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the listener is used here, not the bound item, so a later rebind of
                        // the row changes nothing about this call.
                        listener.onHighlightHeaderClick();
                    }
                });

                break;

            // Setting a new click listener on header1 replaces the one a highlight header set. A
            // row recycled from one kind of header to the other therefore calls only the callback
            // that matches its current label.
            case 2:
                ((TextView) itemView.findViewById(R.id.label_name)).setText(itemView.getContext().getString(R.string.str_otherVideo));
                itemView.findViewById(R.id.header1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOtherVideoHeaderClick();
                    }
                });

                break;
        }

    }
}
