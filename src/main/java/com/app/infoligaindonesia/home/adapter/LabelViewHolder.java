/*
 * Binds the header row of a home section. The section type picks the label text and, for some
 * types, a click action that forwards to the shared HomeListener.
 */
package com.app.infoligaindonesia.home.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.home.adapter.HomeSectionAdapter.HomeListener;

public final class LabelViewHolder extends BaseViewHolder<HomeViewModel> {
    private final HomeListener listener;

    public LabelViewHolder(View itemView, HomeListener listener) {
        super(itemView);
        this.listener = listener;
    }

    /**
     * Only types 10, 6, 8, 4 and 7 are handled. Settings made here, such as a click listener or a
     * hidden view-more button, are not reset in the other branches.
     */
    public void bind(HomeViewModel homeViewModel) {
        // Section type decides the label text and click action; other types are left untouched
        switch (homeViewModel.getSectionType()) {
            case 10:
                TextView labelName = itemView.findViewById(R.id.label_name);
                labelName.setText(itemView.getContext().getString(R.string.str_otherVideo));
                break;
            case 6:
                labelName = itemView.findViewById(R.id.label_name);
                labelName.setText(itemView.getContext().getString(R.string.standing_string));
                break;
            case 8:
                labelName = itemView.findViewById(R.id.label_name);
                labelName.setText(itemView.getContext().getString(R.string.top_score));
                // Only the top-score label becomes clickable and reports the tap through the
                // listener.
                itemView.setOnClickListener(view -> listener.onTopScoreClick());
                break;
            case 4:
                // Type 4 also drops the row background, uses a fixed literal title instead of a
                // string resource, and hides the view-more button.
                itemView.setBackground(null);
                labelName = itemView.findViewById(R.id.label_name);
                labelName.setText("Football Story");
                TextView viewMore = itemView.findViewById(R.id.btn_cta_view_more);
                viewMore.setVisibility(View.GONE);
                break;
            case 7:
                labelName = itemView.findViewById(R.id.label_name);
                labelName.setText(itemView.getContext().getString(R.string.str_highlight));
                // The highlight label passes the fixed argument 1 to onHighlightClick.
                itemView.setOnClickListener(view -> listener.onHighlightClick(1));
                break;
        }
    }
}
