/*
 * Represents one football match read from JSON through Gson key names, carrying teams, score,
 * status, kickoff time and a list position. It can be passed between Android components as a
 * Parcelable, where the write order in writeToParcel must line up with the constructor argument
 * order used by MatchModelCreator. Display helpers turn the status code into text and a colour
 * resource through MatchStatus and MatchHelper. They also switch a team name to bold when its id
 * matches the favourite team stored in PreferencesHolder. MatchSorter numbers a list by position
 * and then reverses it.
 */
package com.app.infoligaindonesia.api.model.detail;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import com.app.infoligaindonesia.MatchHelper;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.google.gson.annotations.SerializedName;

import java.util.Comparator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MatchModel implements Parcelable {

    /**
     * Shared sorter instance. MatchSorter's constructor is private, so callers reach it through
     * this field or through sortMatchesByIndex.
     */
    public static final MatchSorter sorter = new MatchSorter();

    @SerializedName("id_match")
    private int serverId;
    @SerializedName("type_match")
    private final int tournamentId;
    @SerializedName("nama_type")
    private final String tournamentName;
    @SerializedName("game_week")
    private int gameWeek;
    /**
     * Gson fills this from either the status key or the all_status key.
     */
    @SerializedName(alternate = "all_status", value = "status")
    private int status;
    @SerializedName("id_tim_home")
    private final int teamHomeId;
    @SerializedName("id_tim_away")
    private final int teamAwayId;
    @SerializedName("nama_home")
    private final String teamHomeName;
    @SerializedName("nama_away")
    private final String teamAwayName;
    @SerializedName("logo_home")
    private final String teamHomeLogoPath;
    @SerializedName("logo_away")
    private final String teamAwayLogoPath;
    @SerializedName("score_home")
    private int scoreHome;
    @SerializedName("score_away")
    private int scoreAway;
    @SerializedName("waktu")
    private String date;
    /**
     * Not annotated, so Gson matches it under its own field name. getDateMillis treats 0 as not
     * set and falls back to parsing the date string.
     */
    private final long dateInMillis;
    @SerializedName("channel_tv")
    private final String tvChannel;
    @SerializedName("stadion")
    private final String stadium;
    @SerializedName("comment_count")
    private final int commentCount;
    /**
     * Position assigned by MatchSorter.sortByIndex. It takes part in equals and hashCode, so
     * renumbering a match changes how it compares and hashes.
     */
    private int indexId;

    public MatchModel(int serverId, int tournamentId, String tournamentName, int gameWeek, int status, int teamHomeId, int teamAwayId, String teamHomeName, String teamAwayName, String teamHomeLogoPath, String teamAwayLogoPath, int scoreHome, int scoreAway, String date, long dateInMillis, String tvChannel, String stadium, int commentCount, int indexId) {
        this.serverId = serverId;
        this.tournamentId = tournamentId;
        this.tournamentName = tournamentName;
        this.gameWeek = gameWeek;
        this.status = status;
        this.teamHomeId = teamHomeId;
        this.teamAwayId = teamAwayId;
        this.teamHomeName = teamHomeName;
        this.teamAwayName = teamAwayName;
        this.teamHomeLogoPath = teamHomeLogoPath;
        this.teamAwayLogoPath = teamAwayLogoPath;
        this.scoreHome = scoreHome;
        this.scoreAway = scoreAway;
        this.date = date;
        this.dateInMillis = dateInMillis;
        this.tvChannel = tvChannel;
        this.stadium = stadium;
        this.commentCount = commentCount;
        this.indexId = indexId;
    }

    /**
     * Sets every string to empty and every number to zero. Because status is 0, getStatusText
     * formats the date, which is the empty string here.
     */
    public MatchModel() {
        this(0, 0, "", 0, 0, 0, 0, "", "", "", "", 0, 0, "", 0L, "", "", 0, 0);

    }

    /**
     * Sorts the given list in place through the shared sorter and returns that same list object.
     */
    public static final List<MatchModel> sortMatchesByIndex(List<MatchModel> list) {
        sorter.sortByIndex(list);
        return list;
    }

    public String getTeamHomeName() {
        return teamHomeName;
    }

    public final int getTournamentIdValue() {
        return tournamentId;
    }

    public String getTournamentNameValue() {
        return tournamentName;
    }

    public String getTvChannel() {
        return tvChannel;
    }

    /**
     * Applies the bold font only when the away team id equals the favourite team id from
     * PreferencesHolder; otherwise the TextView keeps whatever typeface it already had.
     */
    public void applyAwayTeamTypeface(TextView text) {
        int favoriteTeamId = PreferencesHolder.getInstance().getFavoriteTeam();
        if (teamAwayId != favoriteTeamId) {
            return;
        }
        Context context = text.getContext();
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.montserrat_bold);
        text.setTypeface(typeface);
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGameWeek(int gameWeek) {
        this.gameWeek = gameWeek;
    }

    /**
     * Follows the same rule as applyAwayTeamTypeface, checked against the home team id.
     */
    public void applyHomeTeamTypeface(TextView text) {
        int favoriteTeamId = PreferencesHolder.getInstance().getFavoriteTeam();
        if (teamHomeId != favoriteTeamId) {
            return;
        }
        Context context = text.getContext();
        Typeface typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.montserrat_bold);
        text.setTypeface(typeface);
    }

    public void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Reads nothing from this instance. It builds a fresh default match and sets only serverId and
     * the two scores, so every other field is empty or zero, including status 0.
     */
    public MatchModel createWithScore(int serverId, int scoreHome, int scoreAway) {
        MatchModel match = new MatchModel();
        match.setServerId(serverId);
        match.scoreHome = scoreHome;
        match.scoreAway = scoreAway;

        return match;
    }

    /**
     * Returns the stored millis when they are non-zero; when they are 0, the value comes from
     * MatchHelper.parseToJulianDay applied to the date string.
     */
    public long getDateMillis() {
        return dateInMillis == 0L ? MatchHelper.parseToJulianDay(date) : dateInMillis;
    }

    public String getDate() {
        return date;
    }

    public long getDateInMillis() {
        return dateInMillis;
    }

    public int getGameWeek() {
        return gameWeek;
    }

    public int getIndexId() {
        return indexId;
    }

    public static final class MatchSorter {

        private MatchSorter() {
        }

        // numbers the matches by position, then sorts by descending index (reverses the order)
        public List<MatchModel> sortByIndex(List<MatchModel> matchModel) {
            // Indexes follow the current list order. For example, [A, B, C] is numbered 0, 1, 2
            // and after the sort becomes [C, B, A], with each match keeping its index.
            int index = 0, count = matchModel.size();
            while (index < count) {
                MatchModel match = matchModel.get(index);
                match.setIndexId(index);
                index++;
            }
            // A list of zero or one items is numbered but not sorted.
            if (matchModel.size() > 1) {
                Comparator indexComparator = new IndexDescComparator();
                // Sorts the caller's list in place, so the list passed in must be mutable.
                kotlin.collections.CollectionsKt.sortWith(matchModel, indexComparator);
            }
            return matchModel;
        }

        private final class IndexDescComparator<T> implements Comparator<MatchModel> {
            @Override
            public int compare(MatchModel firstModel, MatchModel secondModel) {
                // Passes the second match first, so larger indexes sort ahead. Comparing index 2
                // with index 0 gives compareValues(0, 2), which is negative, so the match with
                // index 2 comes first.
                return kotlin.comparisons.ComparisonsKt.compareValues(secondModel.getIndexId(), firstModel.getIndexId());
            }
        }
    }

    public int getScoreAway() {
        return scoreAway;
    }

    public int getScoreHome() {
        return scoreHome;
    }

    public int getServerId() {
        return serverId;
    }

    public String getStadium() {
        return stadium;
    }

    public int getStatus() {
        return status;
    }

    public int getTeamAwayId() {
        return teamAwayId;
    }

    public String getTeamAwayLogoPath() {
        return teamAwayLogoPath;
    }

    public String getTeamAwayName() {
        return teamAwayName;
    }

    public int getTeamHomeId() {
        return teamHomeId;
    }

    public String getTeamHomeLogoPath() {
        return teamHomeLogoPath;
    }

    /**
     * Parcelable creator that Android uses to rebuild a MatchModel from a Parcel.
     */
    public static final Creator<MatchModel> CREATOR = new MatchModelCreator();

    /**
     * Status codes 5 and 1 use colorTextPrimary; every other code, 0 included, uses colorAccent.
     */
    public final int getStatusColorRes() {
        int color;

        switch (status) {
            case 5: // half time
            case 1: // full time
                color = R.color.colorTextPrimary;
                break;
            default:
                color = R.color.colorAccent;
        }
        return color;
    }

    /**
     * Status 0 shows the time that MatchHelper formats from date. Any other code shows the
     * MatchStatus label, which is an empty string for codes that table does not list.
     */
    public final String getStatusText() {
        String label;
        if (status != 0) {
            MatchStatus status = MatchStatus.instance;
            label =  status.getStatusLabel(this.status);
        } else {
            label = MatchHelper.formatMatchTime(date);
        }
        return label;
    }

    @Override
    public String toString() {
        return "MatchModel(serverId=" + serverId + ", tournamentId=" + tournamentId
                + ", tournamentName=" + tournamentName + ", gameWeek=" + gameWeek + ", status="
                + status + ", teamHomeId=" + teamHomeId + ", teamAwayId=" + teamAwayId
                + ", teamHomeName=" + teamHomeName + ", teamAwayName=" + teamAwayName
                + ", teamHomeLogoPath=" + teamHomeLogoPath + ", teamAwayLogoPath="
                + teamAwayLogoPath + ", scoreHome=" + scoreHome + ", scoreAway=" + scoreAway
                + ", date=" + date + ", dateInMillis=" + dateInMillis + ", tvChannel=" + tvChannel
                + ", stadium=" + stadium + ", commentCount=" + commentCount + ", indexId=" + indexId + ")";
    }

    @Override
    public int hashCode() {
        // Folds all nineteen fields in declaration order with the 31 multiplier, counting a null
        // string as 0. It covers exactly the fields that equals compares.
        int result = serverId;
        result = result * 31 + tournamentId;
        result *= 31;
        if (tournamentName != null) result = result + tournamentName.hashCode();
        result *= 31;

        result += gameWeek;
        result *= 31;

        result += status;
        result *= 31;

        result += teamHomeId;
        result *= 31;

        result += teamAwayId;
        result *= 31;

        if (teamHomeName != null) result = result + teamHomeName.hashCode();
        result *= 31;

        if (teamAwayName != null) result = result + teamAwayName.hashCode();
        result *= 31;

        if (teamHomeLogoPath != null) result = result + teamHomeLogoPath.hashCode();
        result *= 31;

        if (teamAwayLogoPath != null) result = result + teamAwayLogoPath.hashCode();
        result *= 31;

        result += scoreHome;
        result *= 31;

        result += scoreAway;
        result *= 31;

        if (date != null) result = result + date.hashCode();
        result *= 31;

        // Long.hashCode combines the high and low 32 bits, so millis values beyond the int range
        // still affect the hash.
        result += Long.hashCode(dateInMillis);
        result *= 31;

        if (tvChannel != null) result = result + tvChannel.hashCode();
        result *= 31;

        if (stadium != null) result = result + stadium.hashCode();
        result *= 31;

        result += commentCount;
        result *= 31;

        return result + indexId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatchModel)) return false;

        MatchModel d = (MatchModel) other;
        // Compares every field, strings null-safely, so two otherwise identical matches are
        // unequal if their indexId values differ.
        return serverId == d.serverId
                && tournamentId == d.tournamentId
                && Intrinsics.areEqual(tournamentName, d.tournamentName)
                && gameWeek == d.gameWeek
                && status == d.status
                && teamHomeId == d.teamHomeId
                && teamAwayId == d.teamAwayId
                && Intrinsics.areEqual(teamHomeName, d.teamHomeName)
                && Intrinsics.areEqual(teamAwayName, d.teamAwayName)
                && Intrinsics.areEqual(teamHomeLogoPath, d.teamHomeLogoPath)
                && Intrinsics.areEqual(teamAwayLogoPath, d.teamAwayLogoPath)
                && scoreHome == d.scoreHome
                && scoreAway == d.scoreAway
                && Intrinsics.areEqual(date, d.date)
                && dateInMillis == d.dateInMillis
                && Intrinsics.areEqual(tvChannel, d.tvChannel)
                && Intrinsics.areEqual(stadium, d.stadium)
                && commentCount == d.commentCount
                && indexId == d.indexId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all nineteen fields in constructor order, and createFromParcel reads them back by
     * position. A field added, removed or moved here must change there in the same place, or
     * values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeInt(serverId);
        parcel.writeInt(tournamentId);
        parcel.writeString(tournamentName);
        parcel.writeInt(gameWeek);
        parcel.writeInt(status);
        parcel.writeInt(teamHomeId);
        parcel.writeInt(teamAwayId);
        parcel.writeString(teamHomeName);
        parcel.writeString(teamAwayName);
        parcel.writeString(teamHomeLogoPath);
        parcel.writeString(teamAwayLogoPath);
        parcel.writeInt(scoreHome);
        parcel.writeInt(scoreAway);
        parcel.writeString(date);
        parcel.writeLong(dateInMillis);
        parcel.writeString(tvChannel);
        parcel.writeString(stadium);
        parcel.writeInt(commentCount);
        parcel.writeInt(indexId);
    }

    public static final class MatchModelCreator implements Creator<MatchModel> {
        @Override
        public MatchModel[] newArray(int size) {
            return new MatchModel[size];
        }

        @Override
        public MatchModel createFromParcel(Parcel in) {
            // Each read takes the next value in the order writeToParcel wrote it. Java evaluates
            // arguments left to right, which is what lines each read up with its constructor
            // parameter.
            return new MatchModel(in.readInt(), in.readInt(), in.readString(), in.readInt(), in.readInt(), in.readInt(),
                    in.readInt(), in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readInt(), in.readInt(), in.readString(), in.readLong(), in.readString(),
                    in.readString(), in.readInt(), in.readInt());
        }
    }
}
