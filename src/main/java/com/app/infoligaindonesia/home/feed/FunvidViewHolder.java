/*
 * Fills one video row of the feed from a VideoModel: the thumbnail, the title, the channel name
 * and publish date, and a click that hands the video's YouTube id to the shared feed listener.
 */
package com.app.infoligaindonesia.home.feed;

import android.view.View;
import android.widget.TextView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.base.BaseViewHolder;
import com.app.infoligaindonesia.util.UiHelper;

public final class FunvidViewHolder extends BaseViewHolder<VideoModel> {

    private final VideoFeedAdapter.Listener listener;

    public FunvidViewHolder(View itemView, VideoFeedAdapter.Listener listener) {
        super(itemView);
        this.listener = listener;
    }

    public void bind(VideoModel video) {
        String image = video.getImage();
        UiHelper.loadVideoThumbnail(image, this.itemView.findViewById(R.id.imageThumbnail), false);

        TextView tvTitle = this.itemView.findViewById(R.id.txt_title);
        tvTitle.setText(video.getTitle());

        TextView tvInfo = this.itemView.findViewById(R.id.txt_info);
        // Channel name and publish date share one TextView and are joined with a line break, so
        // they show as two lines.
        tvInfo.setText(video.getChannelName() + "\n" + video.getPublishDate());

        // The click listener is replaced on every bind, so a recycled row always reports the video
        // it was last bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFunvidClick(video.getYoutubeId());
            }
        });
    }
}
