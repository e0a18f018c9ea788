/*
 * Represents one news article that Gson fills from JSON, with SerializedName mapping the server's
 * keys onto the fields, and that is passed between Android components as a Parcelable. The
 * description and the three counts can be changed in place through setters, while copy and
 * copyWith produce new instances. Every constructor path ends in the twelve-argument constructor,
 * which rejects null strings; the masked and no-argument constructors replace omitted strings with
 * empty ones and omitted numbers with 0. writeToParcel and NewsCreator.createFromParcel must keep
 * the same field order, and equals and hashCode cover all twelve fields.
 */
package com.app.infoligaindonesia.api.model.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.PreferencesHolder;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NewsModel implements Parcelable {

    /**
     * Android locates the parcel factory through a static field with exactly this name, so
     * renaming it breaks reading instances back from a Parcel.
     */
    public static final Parcelable.Creator<NewsModel> CREATOR = new NewsModel.NewsCreator();
    @SerializedName("artikel_id")
    private final int serverId;
    @SerializedName("judul")
    private final String title;
    @SerializedName("source")
    private final String source;
    @SerializedName("link")
    private final String sourceUrl;
    @SerializedName("deskripsi")
    private String desc;
    @SerializedName("image")
    private final String imgUrl;
    @SerializedName("tags")
    private final String tags;
    @SerializedName("date")
    private final String date;
    @SerializedName("like_count")
    private int likedCount;
    @SerializedName("comment_count")
    private int commentCount;
    /**
     * viewed and viewType carry no SerializedName annotation. viewed can change later through
     * setViewed, while viewType has no setter.
     */
    private int viewed;
    private int viewType;

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        // A null description is rejected.
        Intrinsics.checkNotNullParameter(desc, "<set-?>");
        this.desc = desc;
    }

    public void setViewed(int viewed) {
        this.viewed = viewed;
    }

    /**
     * Shows the view only when the preferences store returns 0 for this article's serverId. For
     * any other count it hides the view with GONE, which also removes its layout space.
     */
    public void bindBookmarkVisibility(ImageView view) {
        Intrinsics.checkNotNullParameter(view, "view");
        AppPreferences holder = PreferencesHolder.getInstance();
        view.setVisibility(holder.getViewCount(this.serverId) == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds a fresh instance from the twelve given values without reading this object; copy
     * supplies this object's values for the fields a caller leaves out.
     */
    public final NewsModel copyWith(int viewType,int serverId,
                                    String title,String desc,
                                    String source,String sourceUrl,
                                    String imgUrl,String tags,
                                    String date,int commentCount,
                                    int likedCount,int viewed) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(date, "date");
        return new NewsModel(viewType, serverId, title, desc, source, sourceUrl, imgUrl, tags, date, commentCount, likedCount, viewed);
    }

    public final int getCommentCount() {
        return this.commentCount;
    }

    public final String getDate() {
        return this.date;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    public final String getSource() {
        return this.source;
    }

    public final String getSourceUrl() {
        return this.sourceUrl;
    }

    public final String getImgUrl() {
        return this.imgUrl;
    }

    public final String getTags() {
        return this.tags;
    }

    public final int getLikedCount() {
        return this.likedCount;
    }

    public final int getServerId() {
        return this.serverId;
    }

    public final String getTitle() {
        return this.title;
    }

    public int getViewType() {
        return this.viewType;
    }

    public final int getViewed() {
        return this.viewed;
    }

    public final void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public final void setLikedCount(int likedCount) {
        this.likedCount = likedCount;
    }

    public NewsModel(int viewType,int serverId,
                     String title,String desc,
                     String source,String sourceUrl,
                     String imgUrl,String tags,
                     String date,int commentCount,
                     int likedCount,int viewed) {
        // Null strings are rejected here, so every instance built through a constructor has
        // non-null text fields.
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(source, "source");
        Intrinsics.checkNotNullParameter(sourceUrl, "sourceUrl");
        Intrinsics.checkNotNullParameter(imgUrl, "imgUrl");
        Intrinsics.checkNotNullParameter(tags, "tags");
        Intrinsics.checkNotNullParameter(date, "date");
        this.viewType = viewType;
        this.serverId = serverId;
        this.title = title;
        this.desc = desc;
        this.source = source;
        this.sourceUrl = sourceUrl;
        this.imgUrl = imgUrl;
        this.tags = tags;
        this.date = date;
        this.commentCount = commentCount;
        this.likedCount = likedCount;
        this.viewed = viewed;
    }

    // Each bit set in mask replaces the matching argument with its default value
    public NewsModel(int viewType,int serverId,
                     String title,String desc,
                     String source,String sourceUrl,
                     String imgUrl,String tags,
                     String date,int commentCount,
                     int likedCount,int viewed, int mask, DefaultConstructorMarker marker) {
        // Bits follow the parameter order, from 0x01 for viewType to 0x800 for viewed, and a set
        // bit replaces that argument with 0 or an empty string. The date test is written with the
        // branches swapped (bit clear keeps the date) but has the same meaning.
        this((mask & 0x01) != 0 ? 0 : viewType, (mask & 0x02) != 0 ? 0 : serverId, (mask & 0x04) != 0 ? "" : title, (mask & 0x08) != 0 ? "" : desc, (mask & 0x10) != 0 ? "" : source, (mask & 0x20) != 0 ? "" : sourceUrl, (mask & 0x40) != 0 ? "" : imgUrl, (mask & 0x80) != 0 ? "" : tags, (mask & 0x100) == 0 ? date : "", (mask & 0x200) != 0 ? 0 : commentCount, (mask & 0x400) != 0 ? 0 : likedCount, (mask & 0x800) != 0 ? 0 : viewed);
    }

    public NewsModel() {
        // 4095 is 0xFFF, all twelve bits, so every field gets its default of zero or an empty
        // string, and the null arguments never reach the null checks.
        this(0, 0, null, null, null, null, null, null, null, 0, 0, 0, 4095, null);
    }

    // Copies model, keeping its own value for every argument whose bit is set in mask
    public static NewsModel copy(NewsModel model, int viewType, int serverId, String title, String desc, String source, String sourceUrl, String imgUrl, String tags, String date, int commentCount, int likedCount, int viewed, int mask, Object marker) {
        // Bits follow the masked constructor's order, but here a set bit keeps the model's value
        // instead of a default. Example: mask 4087 (4095 without bit 8) with a new desc yields a
        // copy that differs from model only in its description.
        if ((mask & 1) != 0) {
            viewType = model.getViewType();
        }

        if ((mask & 2) != 0) {
            serverId = model.serverId;
        }

        String newTitle;
        if ((mask & 4) != 0) {
            newTitle = model.title;
        } else {
            newTitle = title;
        }

        String newDesc;
        if ((mask & 8) != 0) {
            newDesc = model.desc;
        } else {
            newDesc = desc;
        }

        String newSource;
        if ((mask & 16) != 0) {
            newSource = model.source;
        } else {
            newSource = source;
        }

        String newSourceUrl;
        if ((mask & 32) != 0) {
            newSourceUrl = model.sourceUrl;
        } else {
            newSourceUrl = sourceUrl;
        }

        String newImgUrl;
        if ((mask & 64) != 0) {
            newImgUrl = model.imgUrl;
        } else {
            newImgUrl = imgUrl;
        }

        String newTags;
        if ((mask & 128) != 0) {
            newTags = model.tags;
        } else {
            newTags = tags;
        }

        String newDate;
        if ((mask & 256) != 0) {
            newDate = model.date;
        } else {
            newDate = date;
        }

        if ((mask & 512) != 0) {
            commentCount = model.commentCount;
        }

        if ((mask & 1024) != 0) {
            likedCount = model.likedCount;
        }

        if ((mask & 2048) != 0) {
            viewed = model.viewed;
        }

        // The result comes from copyWith, so its null checks apply to every string, including
        // those taken from model.
        return model.copyWith(viewType, serverId, newTitle, newDesc, newSource, newSourceUrl, newImgUrl, newTags, newDate, commentCount, likedCount, viewed);
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier chain in declaration order, with null counting as 0. Because desc
        // and the counts are mutable, a setter call changes the hash, so an instance stored as a
        // hash key or set element must not be changed while stored.
        int result = (this.getViewType() * 31 + this.serverId) * 31;
        String value = this.title;
        int valueHash;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.desc;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.source;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.sourceUrl;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.imgUrl;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.tags;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        result = (result + valueHash) * 31;
        value = this.date;
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }

        // The three int counts are folded in last, in the order commentCount, likedCount, viewed.
        result = ((result + valueHash) * 31 + this.commentCount) * 31 + this.likedCount;
        return result * 31 + this.viewed;
    }

    @Override
    public String toString() {
        return "NewsModel(viewType=" + this.getViewType() + ", serverId=" + this.serverId + ", title=" + this.title + ", desc=" + this.desc + ", source=" + this.source + ", sourceUrl=" + this.sourceUrl + ", imgUrl=" + this.imgUrl + ", tags=" + this.tags + ", date=" + this.date + ", commentCount=" + this.commentCount + ", likedCount=" + this.likedCount + ", viewed=" + this.viewed + ")";
    }

    @Override
    public boolean equals(Object obj) {
        boolean result;
        if (this != obj) {
            if (obj instanceof NewsModel) {
                NewsModel other = (NewsModel)obj;
                // Every field takes part, including the mutable counts and description, so an
                // object edited through a setter stops equalling an unedited copy.
                if (this.getViewType() == other.getViewType() && this.serverId == other.serverId && Intrinsics.areEqual(this.title, other.title) && Intrinsics.areEqual(this.desc, other.desc) && Intrinsics.areEqual(this.source, other.source) && Intrinsics.areEqual(this.sourceUrl, other.sourceUrl) && Intrinsics.areEqual(this.imgUrl, other.imgUrl) && Intrinsics.areEqual(this.tags, other.tags) && Intrinsics.areEqual(this.date, other.date) && this.commentCount == other.commentCount && this.likedCount == other.likedCount && this.viewed == other.viewed) {
                    result = true;
                    return result;
                }
            }

            result = false;
        } else {
            result = true;
        }

        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order is viewType, serverId, the seven strings from title to date, then
        // commentCount, likedCount and viewed. createFromParcel reads in exactly this order, so
        // the two methods must change together.
        parcel.writeInt(this.getViewType());
        parcel.writeInt(this.serverId);
        parcel.writeString(this.title);
        parcel.writeString(this.desc);
        parcel.writeString(this.source);
        parcel.writeString(this.sourceUrl);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.tags);
        parcel.writeString(this.date);
        parcel.writeInt(this.commentCount);
        parcel.writeInt(this.likedCount);
        parcel.writeInt(this.viewed);
    }

    public static final class NewsCreator implements Parcelable.Creator<NewsModel> {
        @Override
        public final NewsModel createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the reads happen in write order and each
            // value lands in the matching constructor parameter. A string read back as null is
            // rejected by the constructor.
            return new NewsModel(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt());
        }

        @Override
        public final NewsModel[] newArray(int size) {
            // Returns an array of null slots of the requested size, as Parcelable.Creator
            // requires.
            return new NewsModel[size];
        }
    }
}
