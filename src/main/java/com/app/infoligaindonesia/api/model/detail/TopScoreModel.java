/*
 * Holds one entry of a top scorer list, as read by Gson from the annotated JSON keys: a player
 * with name and image, the goals scored, the ranking, and the player's team. All fields are final,
 * and instances travel between Android components as a Parcelable. The private Parcel constructor
 * reads the fields in the same order writeToParcel writes them.
 */
package com.app.infoligaindonesia.api.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class TopScoreModel implements Parcelable {

    @SerializedName("pemain")
    private final String playerName;
    @SerializedName("player_img_path")
    private final String playerImgPath;
    @SerializedName("ranking")
    private final int ranking;
    @SerializedName("goal")
    private final int goalCount;
    @SerializedName("tim")
    private final String teamName;
    @SerializedName("team_id")
    private final int teamId;
    @SerializedName("team_logo_path")
    private final String teamLogoPath;

    /**
     * Gson builds instances through this no-arg constructor, so keys absent from the JSON leave
     * strings empty and numbers at 0.
     */
    public TopScoreModel() {
        this("", "", 0, 0, "", 0, "");
    }

    public TopScoreModel(String playerName, String playerImgPath, int ranking, int goalCount, String teamName, int teamId, String teamLogoPath) {
        this.playerName = playerName;
        this.playerImgPath = playerImgPath;
        this.ranking = ranking;
        this.goalCount = goalCount;
        this.teamName = teamName;
        this.teamId = teamId;
        this.teamLogoPath = teamLogoPath;
    }

    private TopScoreModel(Parcel parcel) {
        // Arguments are evaluated left to right, so the reads run name, image path, ranking,
        // goals, team name, team id, then logo path, matching writeToParcel. Any mismatch would
        // put values into the wrong fields or read a string where an int was written.
        this(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                parcel.readString(), parcel.readInt(), parcel.readString());
    }

    public int getGoalCount() {
        return goalCount;
    }

    public String getPlayerImgPath() {
        return playerImgPath;
    }

    public String getPlayerName() {
        return playerName;
    }

    public int getRanking() {
        return ranking;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getTeamId() {
        return teamId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TopScoreModel)) return false;
        TopScoreModel that = (TopScoreModel) other;
        // All seven fields decide equality. Objects.equals treats two null strings as equal, in
        // step with hashCode, which counts a null string as 0.
        return Objects.equals(playerName, that.playerName) &&
                Objects.equals(playerImgPath, that.playerImgPath) &&
                ranking == that.ranking &&
                goalCount == that.goalCount &&
                Objects.equals(teamName, that.teamName) &&
                teamId == that.teamId &&
                Objects.equals(teamLogoPath, that.teamLogoPath);
    }

    public String getTeamLogoPath() {
        return teamLogoPath;
    }

    public String getTeamName() {
        return teamName;
    }

    @Override
    public int hashCode() {
        int result = playerName != null ? playerName.hashCode() : 0;
        result = 31 * result + (playerImgPath != null ? playerImgPath.hashCode() : 0);
        result = 31 * result + ranking;
        result = 31 * result + goalCount;
        result = 31 * result + (teamName != null ? teamName.hashCode() : 0);
        result = 31 * result + teamId;
        result = 31 * result + (teamLogoPath != null ? teamLogoPath.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TopScoreModel(playerName=" + playerName + ", playerImgPath=" + playerImgPath +
                ", ranking=" + ranking + ", goalCount=" + goalCount + ", teamName=" + teamName +
                ", teamId=" + teamId + ", teamLogoPath=" + teamLogoPath + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Must stay in step with the Parcel constructor's read order whenever fields are added or
        // moved.
        parcel.writeString(this.playerName);
        parcel.writeString(this.playerImgPath);
        parcel.writeInt(this.ranking);
        parcel.writeInt(this.goalCount);
        parcel.writeString(this.teamName);
        parcel.writeInt(this.teamId);
        parcel.writeString(this.teamLogoPath);
    }

    /**
     * Used by Android to recreate single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<TopScoreModel> CREATOR = new Parcelable.Creator<TopScoreModel>() {
        @Override
        public TopScoreModel createFromParcel(Parcel in) {
            return new TopScoreModel(in);
        }

        @Override
        public TopScoreModel[] newArray(int size) {
            return new TopScoreModel[size];
        }
    };
}
