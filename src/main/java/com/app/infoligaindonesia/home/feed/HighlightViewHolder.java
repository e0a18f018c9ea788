/*
 * Fills one match-highlight row of the video feed from a HighlightModel. It shows a video
 * thumbnail, both team logos, both team names and the scores, and turns a tap into a match
 * selection for the shared feed listener.
 */
package com.app.infoligaindonesia.home.feed;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

public final class HighlightViewHolder extends BaseViewHolder<HighlightModel> {

    private final VideoFeedAdapter.Listener listener;

    public HighlightViewHolder(@NonNull View itemView, @NonNull VideoFeedAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(HighlightModel highlight) {
        // The thumbnail comes from the highlight's video key, not from an image path, so it goes
        // through the highlight-specific loader.
        String highlightThumbnail = highlight.getVideoKey();
        UiHelper.loadHighlightThumbnail(highlightThumbnail, this.itemView.findViewById(R.id.imageThumbnail), false);

        // Team logos are uploaded-image paths, loaded the same way for the home and away sides.
        UiHelper.loadUploadedImage(itemView.findViewById(R.id.imageHome), highlight.getTeamHomeLogoPath());
        UiHelper.loadUploadedImage(itemView.findViewById(R.id.imageAway), highlight.getTeamAwayLogoPath());

        ((TextView) itemView.findViewById(R.id.name_team_home_match_day)).setText(highlight.getTeamHomeName());
        ((TextView) itemView.findViewById(R.id.name_team_away_match_day)).setText(highlight.getTeamAwayName());
        ((TextView) itemView.findViewById(R.id.text_score_home)).setText(String.valueOf(highlight.getTeamHomeScore()));
        ((TextView) itemView.findViewById(R.id.text_score_away)).setText(String.valueOf(highlight.getTeamAwayScore()));

        // The listener is set again on each bind, so a recycled row never reports an earlier
        // highlight.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets a match model built from the highlight, not the highlight
                // itself.
                listener.onHighlightSelected(highlight.toMatchModel());
            }
        });
    }
}
