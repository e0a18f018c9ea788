/*
 * Holds one finished match as delivered in JSON: team names and ids, score, per-side statistics,
 * and lists of events, articles, both teams' match lists and comments. The no-argument constructor
 * routes through the mask constructor with every bit set, so a fresh instance has 0 for numbers,
 * "" for strings and new empty lists rather than nulls. All fields are final and set once, and the
 * getters return the stored values, including the list objects themselves. equals, hashCode and
 * toString all cover the same 33 fields, so two instances compare equal exactly when every field
 * matches.
 */
package com.app.infoligaindonesia.api.model;

import java.util.ArrayList;
import java.util.List;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Nothing here validates values; scores, statistics and counts are stored and compared exactly as
 * they arrive.
 */
public final class FinishedMatch {
    /**
     * Each SerializedName gives the JSON key that Gson reads into the field below it; the Java
     * name can differ from the key, as it does here.
     */
    @SerializedName("id_match")
    private final int idMatch;
    @SerializedName("game_week")
    private final int gameWeek;
    @SerializedName("tim_home")
    private final String homeTeam;
    @SerializedName("tim_away")
    private final String awayTeam;
    @SerializedName("stadion")
    private final String stadium;
    @SerializedName("score_home")
    private final int scoreHome;
    @SerializedName("score_away")
    private final int scoreAway;
    @SerializedName("waktu")
    private final String time;
    @SerializedName("channel_tv")
    private final String channelTv;
    /**
     * The per-side statistics are plain ints for home and away; a key absent from the JSON leaves
     * the 0 set by the no-argument constructor.
     */
    @SerializedName("akurasi_home")
    private final int accuracyHome;
    @SerializedName("shots_home")
    private final int shotsHome;
    @SerializedName("shots_target_home")
    private final int shotsTargetHome;
    @SerializedName("corner_home")
    private final int cornerHome;
    @SerializedName("fouls_home")
    private final int foulsHome;
    @SerializedName("offside_home")
    private final int offsideHome;
    @SerializedName("akurasi_away")
    private final int accuracyAway;
    @SerializedName("shots_away")
    private final int shotsAway;
    @SerializedName("shots_target_away")
    private final int shotsTargetAway;
    @SerializedName("corner_away")
    private final int cornerAway;
    @SerializedName("fouls_away")
    private final int foulsAway;
    @SerializedName("offside_away")
    private final int offsideAway;
    /**
     * status is kept as the raw int from JSON and takes part in equals and hashCode; no values are
     * interpreted here.
     */
    @SerializedName("status")
    private final int status;
    @SerializedName("id_tim_home")
    private final int homeTeamId;
    @SerializedName("id_tim_away")
    private final int awayTeamId;
    @SerializedName("kandang")
    private final String homeGround;
    @SerializedName("video")
    private final String videoUrl;

    /**
     * The lists are replaced as whole objects from JSON; when a key is missing, the empty list
     * from the no-argument constructor remains.
     */
    @SerializedName("detail")
    private final List<MatchEventModel> summaryList;
    /**
     * Read from the "artikel" key and exposed through getNewsList; the constructor receives it as
     * highlightList.
     */
    @SerializedName("artikel")
    private final List<NewsModel> newsList;

    @SerializedName("matchlist_home")
    private final List<MatchModel> homeMatch;

    /**
     * Counts are kept as sent; nothing here checks commentCount against the size of the comments
     * list.
     */
    @SerializedName("like_count")
    private final int likeCount;
    @SerializedName("comment_count")
    private final int commentCount;

    @SerializedName("matchlist_away")
    private final List<MatchModel> awayMatch;

    /**
     * Each element is a full Comment with its own comment_count, which is separate from the outer
     * commentCount.
     */
    @SerializedName("comment")
    private final List<Comment> comments;

    /**
     * Masks -1 and 1 set every bit: -1 covers the 32 arguments up to awayMatch, and bit 0 of the
     * second mask covers comments, so all the placeholder values passed here are replaced.
     */
    public FinishedMatch() {
        this(0, 0, null, null, null, 0, 0, null, null, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, null, null, null, null, null, 0, 0, null, null, -1, 1, null);
    }

    /**
     * Stores every argument as given, nulls included; parameters such as waktu and idTimHome fill
     * the fields time and homeTeamId, and highlightList fills newsList.
     */
    public FinishedMatch(int idMatch,
                         int gameWeek,
                         String nameHomeTeam,
                         String nameAwayTeam,
                         String stadium,
                         int scoreHome,
                         int scoreAway,
                         String waktu,
                         String channelTv,
                         int akurasiHome,
                         int shotsHome,
                         int shotsTargetHome,
                         int cornerHome,
                         int foulsHome,
                         int offsideHome,
                         int akurasiAway,
                         int shotAway,
                         int shotsTargetAway,
                         int cornerAway,
                         int foulsAway,
                         int offsideAway,
                         int status,
                         int idTimHome,
                         int idTimAway,
                         String homeGround,
                         String video,
                         List<MatchEventModel> summaryList,
                         List<NewsModel> highlightList,
                         List<MatchModel> homeMatch,
                         int likeCount,
                         int commentCount,
                         List<MatchModel> awayMatch,
                         List<Comment> comments) {
        // Assignments follow declaration order. A new field needs a parameter here, a default bit
        // in the mask constructor (bit 1 of defaultsMask2, since the first mask is full), and a
        // term in equals, hashCode and toString.
        this.idMatch = idMatch;
        this.gameWeek = gameWeek;
        this.homeTeam = nameHomeTeam;
        this.awayTeam = nameAwayTeam;
        this.stadium = stadium;
        this.scoreHome = scoreHome;
        this.scoreAway = scoreAway;
        this.time = waktu;
        this.channelTv = channelTv;
        this.accuracyHome = akurasiHome;
        this.shotsHome = shotsHome;
        this.shotsTargetHome = shotsTargetHome;
        this.cornerHome = cornerHome;
        this.foulsHome = foulsHome;
        this.offsideHome = offsideHome;
        this.accuracyAway = akurasiAway;
        this.shotsAway = shotAway;
        this.shotsTargetAway = shotsTargetAway;
        this.cornerAway = cornerAway;
        this.foulsAway = foulsAway;
        this.offsideAway = offsideAway;
        this.status = status;
        this.homeTeamId = idTimHome;
        this.awayTeamId = idTimAway;
        this.homeGround = homeGround;
        this.videoUrl = video;
        this.summaryList = summaryList;
        this.newsList = highlightList;
        this.homeMatch = homeMatch;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.awayMatch = awayMatch;
        this.comments = comments;
    }

    // Fills in a default for every argument whose bit is set in the masks
    public FinishedMatch(int idMatch, int gameWeek, String nameHomeTeam, String nameAwayTeam, String stadium,
                         int scoreHome, int scoreAway, String waktu, String channelTv, int akurasiHome,
                         int shotsHome, int shotsTargetHome, int cornerHome, int foulsHome, int offsideHome,
                         int akurasiAway, int shotAway, int shotsTargetAway, int cornerAway, int foulsAway,
                         int offsideAway, int status, int idTimHome, int idTimAway, String homeGround, String video,
                         List<MatchEventModel> summaryList, List<NewsModel> highlightList, List<MatchModel> homeMatch,
                         int likeCount, int commentCount, List<MatchModel> awayMatch, List<Comment> comments,
                         int defaultsMask, int defaultsMask2, DefaultConstructorMarker marker) {
        // Bit n of defaultsMask selects argument n+1, from idMatch at bit 0 to awayMatch at bit
        // 31, and bit 0 of defaultsMask2 selects comments. Example: defaultsMask 0x14 has bits 2
        // and 4 set, so nameHomeTeam and stadium become "" while every other argument passes
        // through. 0x80000000 is a negative int, but the AND still tests only bit 31. Each
        // defaulted list is a new ArrayList, so no two instances share one, and the marker is
        // never read.
        this((defaultsMask & 1) != 0 ? 0 : idMatch,
                (defaultsMask & 2) != 0 ? 0 : gameWeek,
                (defaultsMask & 4) != 0 ? "" : nameHomeTeam,
                (defaultsMask & 8) != 0 ? "" : nameAwayTeam,
                (defaultsMask & 0x10) != 0 ? "" : stadium,
                (defaultsMask & 0x20) != 0 ? 0 : scoreHome,
                (defaultsMask & 0x40) != 0 ? 0 : scoreAway,
                (defaultsMask & 0x80) != 0 ? "" : waktu,
                (defaultsMask & 0x100) != 0 ? "" : channelTv,
                (defaultsMask & 0x200) != 0 ? 0 : akurasiHome,
                (defaultsMask & 0x400) != 0 ? 0 : shotsHome,
                (defaultsMask & 0x800) != 0 ? 0 : shotsTargetHome,
                (defaultsMask & 0x1000) != 0 ? 0 : cornerHome,
                (defaultsMask & 0x2000) != 0 ? 0 : foulsHome,
                (defaultsMask & 0x4000) != 0 ? 0 : offsideHome,
                (defaultsMask & 0x8000) != 0 ? 0 : akurasiAway,
                (defaultsMask & 0x10000) != 0 ? 0 : shotAway,
                (defaultsMask & 0x20000) != 0 ? 0 : shotsTargetAway,
                (defaultsMask & 0x40000) != 0 ? 0 : cornerAway,
                (defaultsMask & 0x80000) != 0 ? 0 : foulsAway,
                (defaultsMask & 0x100000) != 0 ? 0 : offsideAway,
                (defaultsMask & 0x200000) != 0 ? 0 : status,
                (defaultsMask & 0x400000) != 0 ? 0 : idTimHome,
                (defaultsMask & 0x800000) != 0 ? 0 : idTimAway,
                (defaultsMask & 0x1000000) != 0 ? "" : homeGround,
                (defaultsMask & 0x2000000) != 0 ? "" : video,
                (defaultsMask & 0x4000000) != 0 ? new ArrayList<MatchEventModel>() : summaryList,
                (defaultsMask & 0x8000000) != 0 ? new ArrayList<NewsModel>() : highlightList,
                (defaultsMask & 0x10000000) != 0 ? new ArrayList<MatchModel>() : homeMatch,
                (defaultsMask & 0x20000000) != 0 ? 0 : likeCount,
                (defaultsMask & 0x40000000) != 0 ? 0 : commentCount,
                (defaultsMask & 0x80000000) != 0 ? new ArrayList<MatchModel>() : awayMatch,
                (defaultsMask2 & 1) != 0 ? new ArrayList<Comment>() : comments);
    }

    // Accessor Methods
    public final int getAccuracyAway() { return this.accuracyAway; }
    /**
     * A returned list is the stored object itself, so changes made through it show up in this
     * instance, including in equals and hashCode.
     */
    public final int getAccuracyHome() { return this.accuracyHome; }
    public final List<MatchModel> getAwayMatch() { return this.awayMatch; }
    public final int getCommentCount() { return this.commentCount; }
    public final List<Comment> getComments() { return this.comments; }
    public final int getCornerAway() { return this.cornerAway; }
    public final int getCornerHome() { return this.cornerHome; }
    public final int getFoulsAway() { return this.foulsAway; }
    public final int getFoulsHome() { return this.foulsHome; }
    public final int getOffsideHome() { return this.offsideHome; }
    public final int getOffsideAway() { return this.offsideAway; }
    public final int getGameWeek() { return this.gameWeek; }
    public final List<MatchModel> getHomeMatch() { return this.homeMatch; }
    public final int getIdMatch() { return this.idMatch; }
    public final int getAwayTeamId() { return this.awayTeamId; }
    public final int getHomeTeamId() { return this.homeTeamId; }
    public final int getLikeCount() { return this.likeCount; }
    public final List<NewsModel> getNewsList() { return this.newsList; }
    public final int getShotsAway() { return this.shotsAway; }
    public final int getShotsHome() { return this.shotsHome; }
    public final int getShotsTargetAway() { return this.shotsTargetAway; }
    public final int getShotsTargetHome() { return this.shotsTargetHome; }
    public final List<MatchEventModel> getSummaryList() { return this.summaryList; }
    public final String getVideoUrl() { return this.videoUrl; }
    /**
     * Returns the raw string from the "waktu" key; no parsing or formatting happens here.
     */
    public final String getTime() { return this.time; }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once; anything that is not a FinishedMatch, including
        // null, returns false.
        if (this != other) {
            if (other instanceof FinishedMatch) {
                FinishedMatch model = (FinishedMatch) other;
                // Primitives compare with ==. Strings and lists go through Intrinsics.areEqual,
                // which treats two nulls as equal and otherwise calls equals, so lists must hold
                // equal elements in the same order.
                return this.idMatch == model.idMatch && this.gameWeek == model.gameWeek &&
                        Intrinsics.areEqual(this.homeTeam, model.homeTeam) && Intrinsics.areEqual(this.awayTeam, model.awayTeam) &&
                        Intrinsics.areEqual(this.stadium, model.stadium) && this.scoreHome == model.scoreHome &&
                        this.scoreAway == model.scoreAway && Intrinsics.areEqual(this.time, model.time) &&
                        Intrinsics.areEqual(this.channelTv, model.channelTv) && this.accuracyHome == model.accuracyHome &&
                        this.shotsHome == model.shotsHome && this.shotsTargetHome == model.shotsTargetHome &&
                        this.cornerHome == model.cornerHome && this.foulsHome == model.foulsHome &&
                        this.offsideHome == model.offsideHome && this.accuracyAway == model.accuracyAway &&
                        this.shotsAway == model.shotsAway && this.shotsTargetAway == model.shotsTargetAway &&
                        this.cornerAway == model.cornerAway && this.foulsAway == model.foulsAway &&
                        this.offsideAway == model.offsideAway && this.status == model.status &&
                        this.homeTeamId == model.homeTeamId && this.awayTeamId == model.awayTeamId &&
                        Intrinsics.areEqual(this.homeGround, model.homeGround) && Intrinsics.areEqual(this.videoUrl, model.videoUrl) &&
                        Intrinsics.areEqual(this.summaryList, model.summaryList) && Intrinsics.areEqual(this.newsList, model.newsList) &&
                        Intrinsics.areEqual(this.homeMatch, model.homeMatch) && this.likeCount == model.likeCount &&
                        this.commentCount == model.commentCount && Intrinsics.areEqual(this.awayMatch, model.awayMatch) &&
                        Intrinsics.areEqual(this.comments, model.comments);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Uses the same 33 fields as equals, so equal instances always hash alike.
     */
    @Override
    public int hashCode() {
        // Folds the fields in declaration order with the multiplier 31, counting a null as 0, and
        // overflow wraps as in any int arithmetic. Example: idMatch 1 and gameWeek 2 give 1 * 31 +
        // 2 = 33 after the second step.
        int result = this.idMatch;
        result = (result * 31) + this.gameWeek;
        int hashTmp = this.homeTeam != null ? this.homeTeam.hashCode() : 0;
        result = (result * 31) + hashTmp;
        hashTmp = this.awayTeam != null ? this.awayTeam.hashCode() : 0;
        result = (result * 31) + hashTmp;
        hashTmp = this.stadium != null ? this.stadium.hashCode() : 0;
        // One statement can fold several terms: stadium, scoreHome and scoreAway each get their
        // own multiply by 31 here.
        result = ((((result * 31) + hashTmp) * 31) + this.scoreHome) * 31 + this.scoreAway;
        hashTmp = this.time != null ? this.time.hashCode() : 0;
        // The trailing * 31 prepares for the next term, which is why the next statement adds
        // channelTv's hash without multiplying first; the result equals the plain result * 31 +
        // hash form.
        result = ((result * 31) + hashTmp) * 31;
        hashTmp = this.channelTv != null ? this.channelTv.hashCode() : 0;
        result = ((result + hashTmp) * 31) + this.accuracyHome;
        result = (((result * 31) + this.shotsHome) * 31) + this.shotsTargetHome;
        result = (((result * 31) + this.cornerHome) * 31) + this.foulsHome;
        result = (((result * 31) + this.offsideHome) * 31) + this.accuracyAway;
        result = (result * 31) + this.shotsAway;
        result = (((result * 31) + this.shotsTargetAway) * 31) + this.cornerAway;
        result = (((result * 31) + this.foulsAway) * 31) + this.offsideAway;
        result = ((((result * 31) + this.status) * 31) + this.homeTeamId) * 31 + this.awayTeamId;
        hashTmp = this.homeGround != null ? this.homeGround.hashCode() : 0;
        // The same pattern covers homeGround, videoUrl, summaryList and newsList: each statement
        // ends with * 31, and the following one adds the next hash to it.
        result = ((result * 31) + hashTmp) * 31;
        hashTmp = this.videoUrl != null ? this.videoUrl.hashCode() : 0;
        result = ((result + hashTmp) * 31);
        hashTmp = this.summaryList != null ? this.summaryList.hashCode() : 0;
        result = ((result + hashTmp) * 31);
        hashTmp = this.newsList != null ? this.newsList.hashCode() : 0;
        result = ((result + hashTmp) * 31);
        hashTmp = this.homeMatch != null ? this.homeMatch.hashCode() : 0;
        // homeMatch's hash is followed by likeCount and commentCount before awayMatch, matching
        // declaration order rather than grouping the two match lists.
        result = ((((result + hashTmp) * 31) + this.likeCount) * 31) + this.commentCount;
        hashTmp = this.awayMatch != null ? this.awayMatch.hashCode() : 0;
        result = ((result * 31) + hashTmp) * 31;
        hashTmp = this.comments != null ? this.comments.hashCode() : 0;
        // Only adds the comments hash, because the previous statement already applied the
        // multiply.
        result = result + hashTmp;
        return result;
    }

    @Override
    public String toString() {
        // The text starts with FinishedMatchModel and labels several fields by constructor
        // parameter names, such as waktu, nameHomeTeam and video, so logs show those labels; lists
        // print through their own toString, nested models included.
        return "FinishedMatchModel(idMatch=" + this.idMatch + ", gameWeek=" + this.gameWeek +
                ", nameHomeTeam=" + this.homeTeam + ", nameAwayTeam=" + this.awayTeam +
                ", stadium=" + this.stadium + ", scoreHome=" + this.scoreHome +
                ", scoreAway=" + this.scoreAway + ", waktu=" + this.time +
                ", channelTv=" + this.channelTv + ", akurasiHome=" + this.accuracyHome +
                ", shotsHome=" + this.shotsHome + ", shotsTargetHome=" + this.shotsTargetHome +
                ", cornerHome=" + this.cornerHome + ", foulsHome=" + this.foulsHome +
                ", offsideHome=" + this.offsideHome + ", akurasiAway=" + this.accuracyAway +
                ", shotsAway=" + this.shotsAway + ", shotsTargetAway=" + this.shotsTargetAway +
                ", cornerAway=" + this.cornerAway + ", foulsAway=" + this.foulsAway +
                ", offsideAway=" + this.offsideAway + ", status=" + this.status +
                ", idTimHome=" + this.homeTeamId + ", idTimAway=" + this.awayTeamId +
                ", homeGround=" + this.homeGround + ", video=" + this.videoUrl +
                ", summaryList=" + this.summaryList + ", newsList=" + this.newsList +
                ", homeMatch=" + this.homeMatch + ", likeCount=" + this.likeCount +
                ", commentCount=" + this.commentCount + ", awayMatch=" + this.awayMatch +
                ", comments=" + this.comments + ")";
    }
}
