/*
 * Holds one video entry read from JSON through Gson keys, plus viewType, which Gson maps by its
 * field name because it has no SerializedName. All fields are final. The no-argument constructor
 * passes mask 127 to the mask constructor, so every field starts as 0 or "" instead of null.
 * equals and hashCode both cover all seven fields.
 */
package com.app.infoligaindonesia.api.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class VideoModel {
    private final int viewType;

    @SerializedName("id_video")
    private final int serverId;

    @SerializedName("youtube_id")
    private final String youtubeId;

    @SerializedName("judul")
    private final String title;

    @SerializedName("image")
    private final String image;

    @SerializedName("channel")
    private final String channelName;

    @SerializedName("publish_date")
    private final String publishDate;

    public VideoModel() {
        // 127 is binary 1111111, bits 0 to 6, one bit per argument, so all the nulls and zeros
        // passed here are replaced.
        this(0, 0, null, null, null, null, null, 127, null);
    }

    public VideoModel(int viewType, int serverId, String videoKey, String title, String image, String channelName, String date) {
        this.viewType = viewType;
        this.serverId = serverId;
        this.youtubeId = videoKey;
        this.title = title;
        this.image = image;
        this.channelName = channelName;
        this.publishDate = date;
    }

    // Default parameters conversion to bytecode synthetic constructor
    public VideoModel(int viewType, int serverId, String youtubeId, String title, String image, String channelName, String publishDate, int defaultsMask, DefaultConstructorMarker marker) {
        // Each set bit swaps in a default: 0 for the two ints and "" for the strings. The serverId
        // test is written inverted, with == 0 keeping the argument, but has the same effect.
        // Example: mask 0x24 (bits 2 and 5) blanks only youtubeId and channelName. The marker is
        // never read.
        this((defaultsMask & 1) != 0 ? 0 : viewType, (defaultsMask & 2) == 0 ? serverId : 0, (defaultsMask & 4) != 0 ? "" : youtubeId, (defaultsMask & 8) != 0 ? "" : title, (defaultsMask & 16) != 0 ? "" : image, (defaultsMask & 32) != 0 ? "" : channelName, (defaultsMask & 64) != 0 ? "" : publishDate);
    }

    public final String getChannelName() {
        return channelName;
    }

    public final String getPublishDate() {
        return publishDate;
    }

    public final String getImage() {
        return image;
    }

    public final int getServerId() {
        return serverId;
    }

    public final String getTitle() {
        return title;
    }

    public final String getYoutubeId() {
        return youtubeId;
    }

    public final int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(Object other) {
        // Checks identity first, then a type check that also rejects null, then all seven fields,
        // comparing strings in a null-safe way.
        if (this != other) {
            if (other instanceof VideoModel) {
                VideoModel model = (VideoModel) other;
                return viewType == model.viewType &&
                        serverId == model.serverId &&
                        Intrinsics.areEqual(youtubeId, model.youtubeId) &&
                        Intrinsics.areEqual(title, model.title) &&
                        Intrinsics.areEqual(image, model.image) &&
                        Intrinsics.areEqual(channelName, model.channelName) &&
                        Intrinsics.areEqual(publishDate, model.publishDate);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: viewType 0, serverId 5 and five null strings give 5 * 31^5 = 143145755, since
        // each null adds 0 and each step multiplies by 31.
        int result = viewType;
        result = result * 31 + serverId;
        result = result * 31 + (youtubeId != null ? youtubeId.hashCode() : 0);
        result = result * 31 + (title != null ? title.hashCode() : 0);
        result = result * 31 + (image != null ? image.hashCode() : 0);
        result = result * 31 + (channelName != null ? channelName.hashCode() : 0);
        result = result * 31 + (publishDate != null ? publishDate.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The text starts with FunvidModel and labels youtubeId as videoKey and publishDate as
        // date, matching the constructor's parameter names.
        return "FunvidModel(viewType=" + viewType + ", serverId=" + serverId +
                ", videoKey=" + youtubeId + ", title=" + title +
                ", image=" + image + ", channelName=" + channelName +
                ", date=" + publishDate + ")";
    }
}
