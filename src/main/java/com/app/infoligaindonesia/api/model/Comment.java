/*
 * Holds one comment on a match. A comment is read from server JSON through Gson keys, built
 * locally, or created as a loading placeholder. getType picks the list row kind from the
 * placeholder flag and the emoji field. A sendStatus of -1 changes two outputs: the time label
 * becomes a fixed text, and updateVisibility hides the given view. Instances travel as
 * Parcelables, written and read field by field in one fixed order.
 */
package com.app.infoligaindonesia.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.app.infoligaindonesia.MatchHelper;
import com.google.gson.annotations.SerializedName;

public class Comment implements Parcelable {
    /**
     * The row-type values overlap: TYPE_UNKNOWN and TYPE_TEXT are both 0, and TYPE_DEFAULT and
     * TYPE_EMOJI are both 1, so a view type from getType cannot tell those pairs apart.
     */
    public static int TYPE_UNKNOWN = 0;
    public static int TYPE_DEFAULT = 1;
    public static int TYPE_TEXT = 0;
    public static int TYPE_EMOJI = 1;

    public static int TYPE_LOADING = 2;

    @SerializedName("user_id")
    private int userId;
    @SerializedName("comment_id")
    private int commentId;
    /**
     * With no SerializedName, Gson maps likeCount and parentId by their field names.
     */
    private int likeCount;
    @SerializedName("reported")
    private int reported;
    private int parentId;
    @SerializedName("comment")
    private String text;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("comment_time")
    private long time;
    @SerializedName("nama")
    private String name;
    @SerializedName("image_url")
    private String imageUrl;
    @SerializedName("emoji")
    private String emoji;

    //=== Not from Server ===//
    private int sendStatus = 0;
    private boolean isPlaceholder = false;
    private boolean selected= false;


    //=== Normal Constructor ===//
    public Comment(int parentId, int likeCount, String comment, int userId, String nama, String imageUrl, String emoji) {
        // The time is the current epoch milliseconds; commentId stays 0 until setCommentId is
        // called.
        this(parentId, likeCount, comment, System.currentTimeMillis(), userId, nama, imageUrl, emoji);
    }

    public Comment(int parentId, int likeCount, String text, long time, int userId, String name, String imageUrl, String emoji) {
        this.parentId = parentId;
        this.likeCount = likeCount;
        this.text = text;
        this.time = time;
        this.userId = userId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.emoji = emoji;
    }


    /**
     * Reads in exactly the order writeToParcel writes, so changing either order alone shifts every
     * later field. isPlaceholder is not read, so a recreated comment is never a placeholder.
     */
    protected Comment(Parcel parcel) {
        this.userId = parcel.readInt();
        this.parentId = parcel.readInt();
        this.likeCount = parcel.readInt();
        this.commentId = parcel.readInt();
        this.text = parcel.readString();
        this.time = parcel.readLong();
        this.reported = parcel.readInt();
        this.name = parcel.readString();
        this.imageUrl = parcel.readString();
        this.emoji = parcel.readString();
        this.selected = parcel.readByte() != 0;
        this.sendStatus = parcel.readInt();
        this.commentCount = parcel.readInt();
    }


    //=== Placeholder Constructor ===//
    public Comment(boolean placeholder) {
        // Every other field keeps its default of 0 or null; with true, getType returns
        // TYPE_LOADING.
        this.isPlaceholder = placeholder;
    }


    private String formatTime() {
        // For sendStatus -1 the relative time is not computed; any other value, including the
        // default 0, formats the stored time.
        if (sendStatus == -1) {
            return "Mengirim";
        }
        return MatchHelper.formatRelativeTime(time);
    }

    public void updateVisibility(View view, boolean show) {
        // INVISIBLE rather than GONE keeps the view's space in the layout; the view shows only
        // when show is true and sendStatus is not -1.
        view.setVisibility(getSendStatus() != -1 && show ? View.VISIBLE : View.INVISIBLE);
    }


    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getText() {
        return text;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommentId() {
        return commentId;
    }


    public int getLikeCount() {
        return likeCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getParentId() {
        return parentId;
    }

    public String getNameAndTime() {
        // For sendStatus -1 the result is the name, " - " and the fixed label; a null name prints
        // as "null".
        return name + " - " + formatTime();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getTime() {
        return time;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public String getEmoji() {
        return emoji;
    }

    public int getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        // The placeholder flag wins over content; otherwise a non-null, non-empty emoji gives
        // TYPE_EMOJI, and a null or empty one gives TYPE_TEXT.
        return isPlaceholder ? TYPE_LOADING : emoji != null && !emoji.isEmpty() ? TYPE_EMOJI: TYPE_TEXT;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order here must match the Parcel constructor; selected is stored as one byte, 1
        // for true and 0 for false.
        parcel.writeInt(this.userId);
        parcel.writeInt(this.parentId);
        parcel.writeInt(this.likeCount);
        parcel.writeInt(this.commentId);
        parcel.writeString(this.text);
        parcel.writeLong(this.time);
        parcel.writeInt(this.reported);
        parcel.writeString(this.name);
        parcel.writeString(this.imageUrl);
        parcel.writeString(this.emoji);
        parcel.writeByte((byte) (this.selected ? 1 : 0));
        parcel.writeInt(this.sendStatus);
        parcel.writeInt(this.commentCount);
    }

    /**
     * Lets Android rebuild comments, and arrays of them, from a Parcel through the protected
     * constructor.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };


    public void setCommentId(int commentId) {
        this.commentId = commentId;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }


}
