/*
 * Holds one team's row in a league standings table, filled by Gson from the JSON keys named in the
 * annotations and passed between Android components as a Parcelable. Besides plain getters it
 * drives two pieces of row styling: updateStateImage colors a marker by table position, and
 * applyBoldFont bolds the row of the favorite team stored in PreferencesHolder. tournamentPosition
 * and tournamentName are the only mutable fields, changed through their setters after creation,
 * and both take part in equals and hashCode. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them.
 */
package com.app.infoligaindonesia.api.model.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class StandingsModel implements Parcelable {

    @SerializedName("id_turnament")
    private final int tournamentId;
    /**
     * Gson accepts either "group" or "group_klasement" as the key for this field.
     */
    @SerializedName(value = "group", alternate = "group_klasement")
    private final String tournamentGroup;
    @SerializedName("id_tim")
    private final int teamId;
    @SerializedName("nama_tim")
    private final String teamName;
    @SerializedName("logo")
    private final String teamLogoPath;
    @SerializedName("kandang")
    private final String teamHomeGround;
    @SerializedName("info")
    private final String teamInfo;
    @SerializedName("pelatih")
    private final String teamCoach;
    @SerializedName("point")
    private final int point;
    @SerializedName("main")
    private final int played;
    @SerializedName("menang")
    private final int win;
    @SerializedName("seri")
    private final int draw;
    @SerializedName("kalah")
    private final int lose;
    @SerializedName("goal")
    private final int goalCount;
    @SerializedName("bobol")
    private final int conceded;
    @SerializedName("selisih_goal")
    private final int goalDifference;
    @SerializedName("nama_turnament")
    private String tournamentName;
    /**
     * Unlike the fields above it carries no SerializedName key; it gets its value from the
     * constructor or from setTournamentPosition.
     */
    private int tournamentPosition;

    /**
     * Gson builds instances through this no-arg constructor, so a JSON object lacking id_turnament
     * or nama_turnament keeps tournamentId 1 and tournamentName "Liga 1". Other strings default to
     * empty rather than null, and counts default to 0.
     */
    public StandingsModel() {
        this(0, 1, "Liga 1", "", 0, "", "", "", "", "",
                0, 0, 0, 0, 0, 0, 0, 0);
    }

    public StandingsModel(int tournamentPosition, int tournamentId, String tournamentName, String tournamentGroup,
                          int teamId, String teamName, String teamLogoPath, String teamHomeGround, String teamInfo,
                          String teamCoach, int point, int played, int win, int draw, int lose,
                          int goalCount, int conceded, int goalDifference) {
        this.tournamentPosition = tournamentPosition;
        this.tournamentId = tournamentId;
        this.tournamentName = tournamentName;
        this.tournamentGroup = tournamentGroup;
        this.teamId = teamId;
        this.teamName = teamName;
        this.teamLogoPath = teamLogoPath;
        this.teamHomeGround = teamHomeGround;
        this.teamInfo = teamInfo;
        this.teamCoach = teamCoach;
        this.point = point;
        this.played = played;
        this.win = win;
        this.draw = draw;
        this.lose = lose;
        this.goalCount = goalCount;
        this.conceded = conceded;
        this.goalDifference = goalDifference;
    }

    private StandingsModel(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads follow the parameter order:
        // position, id, name, group, teamId, five strings, then eight counts. This must match
        // writeToParcel exactly, or values shift into the wrong fields.
        this(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(),
                parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
                parcel.readInt());
    }

    /**
     * Only tournament ids 1 and 2 have a position color scheme, and updateStateImage uses this
     * check to skip every other id.
     */
    private boolean isSupportedTournament(int tournamentId) {
        if (tournamentId == 1 || tournamentId == 2) {
            return true;
        }
        return false;
    }

    // Positions below the tournament's threshold fall into the relegation zone
    private int getPositionColor() {
        // Positions above this threshold get the relegation color: 15 for tournament 1 and 9 for
        // any other id. Example: tournament 1 at position 16 gets degradations and at 15 gets
        // shading, while tournament 2 at position 10 gets degradations.
        int degradations = tournamentId == 1 ? 15 : 9;
        // Positions 1 and 2 are checked before the threshold, so they keep their own colors
        // whatever it is. Position 0, the default, falls through to shading.
        if (tournamentPosition == 1) {
            return R.color.playoff;
        }

        if (tournamentPosition == 2) {
            return R.color.afc;
        }

        if (tournamentPosition > degradations) {
            return R.color.degradations;
        }

        return R.color.shading;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTournamentGroup() {
        return tournamentGroup;
    }

    /**
     * Returns the same value as getTournamentId.
     */
    public int getTournamentIdentifier() {
        return tournamentId;
    }

    /**
     * Returns the same value as getTournamentName.
     */
    public String getTournamentNameText() {
        return tournamentName;
    }

    public int getTournamentPosition() {
        return tournamentPosition;
    }

    public int getWin() {
        return win;
    }

    /**
     * For an unsupported tournament the view is left exactly as it was, neither hidden nor
     * recolored. Otherwise the marker is made visible and given the color resource chosen by
     * getPositionColor, resolved against the view's own Context.
     */
    public void updateStateImage(ImageView imgState) {
        if (!isSupportedTournament(tournamentId)) {
            return;
        }
        imgState.setVisibility(View.VISIBLE);
        imgState.setBackgroundColor(ContextCompat.getColor(imgState.getContext(), getPositionColor()));
    }

    public void applyBoldFont(TextView text) {
        // The favorite team id is read from PreferencesHolder on every call. For any other team
        // the font is left as it is, not reset to a regular weight.
        if (teamId != PreferencesHolder.getInstance().getFavoriteTeam()) {
            return;
        }
        text.setTypeface(ResourcesCompat.getFont(text.getContext(), R.font.montserrat_bold));
    }

    /**
     * Both setters change fields that equals and hashCode read, so an instance should not be
     * mutated while it sits in a hash-based collection.
     */
    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }

    public void setTournamentPosition(int tournamentPosition) {
        this.tournamentPosition = tournamentPosition;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public int getConceded() {
        return conceded;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    public int getDraw() {
        return draw;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StandingsModel)) return false;
        StandingsModel that = (StandingsModel) other;
        // Every field is compared, including the mutable position and name. Strings go through
        // Objects.equals, so two nulls count as equal.
        return tournamentPosition == that.tournamentPosition &&
                tournamentId == that.tournamentId &&
                Objects.equals(tournamentName, that.tournamentName) &&
                Objects.equals(tournamentGroup, that.tournamentGroup) &&
                teamId == that.teamId &&
                Objects.equals(teamName, that.teamName) &&
                Objects.equals(teamLogoPath, that.teamLogoPath) &&
                Objects.equals(teamHomeGround, that.teamHomeGround) &&
                Objects.equals(teamInfo, that.teamInfo) &&
                Objects.equals(teamCoach, that.teamCoach) &&
                point == that.point &&
                played == that.played &&
                win == that.win &&
                draw == that.draw &&
                lose == that.lose &&
                goalCount == that.goalCount &&
                conceded == that.conceded &&
                goalDifference == that.goalDifference;
    }

    public int getGoalCount() {
        return goalCount;
    }

    public int getGoalDifference() {
        return goalDifference;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals, in the same order, multiplying by 31 at each step. Null
        // strings contribute 0, and int overflow simply wraps.
        int result = tournamentPosition;
        result = 31 * result + tournamentId;
        result = 31 * result + (tournamentName != null ? tournamentName.hashCode() : 0);
        result = 31 * result + (tournamentGroup != null ? tournamentGroup.hashCode() : 0);
        result = 31 * result + teamId;
        result = 31 * result + (teamName != null ? teamName.hashCode() : 0);
        result = 31 * result + (teamLogoPath != null ? teamLogoPath.hashCode() : 0);
        result = 31 * result + (teamHomeGround != null ? teamHomeGround.hashCode() : 0);
        result = 31 * result + (teamInfo != null ? teamInfo.hashCode() : 0);
        result = 31 * result + (teamCoach != null ? teamCoach.hashCode() : 0);
        result = 31 * result + point;
        result = 31 * result + played;
        result = 31 * result + win;
        result = 31 * result + draw;
        result = 31 * result + lose;
        result = 31 * result + goalCount;
        result = 31 * result + conceded;
        result = 31 * result + goalDifference;
        return result;
    }

    public String getRegion() {
        // For tournament 2 the group letter is turned into a region name: "A" gives "Barat" and
        // any other value, null included, gives "Timur". Every other tournament returns the raw
        // group.
        if (tournamentId == 2) {
            return Objects.equals(tournamentGroup, "A") ? "Barat" : "Timur";
        }

        return tournamentGroup;
    }

    public int getLose() {
        return lose;
    }

    public int getPlayed() {
        return played;
    }

    public int getPoint() {
        return point;
    }

    @Override
    public String toString() {
        return "StandingsModel(tournamentPosition=" + tournamentPosition + ", tournamentId=" + tournamentId +
                ", tournamentName=" + tournamentName + ", tournamentGroup=" + tournamentGroup +
                ", teamId=" + teamId + ", teamName=" + teamName + ", teamLogoPath=" + teamLogoPath +
                ", teamHomeGround=" + teamHomeGround + ", teamInfo=" + teamInfo + ", teamCoach=" + teamCoach +
                ", point=" + point + ", played=" + played + ", win=" + win + ", draw=" + draw +
                ", lose=" + lose + ", goalCount=" + goalCount + ", conceded=" + conceded +
                ", goalDifference=" + goalDifference + ")";
    }

    public String getTeamCoach() {
        return teamCoach;
    }

    public String getTeamHomeGround() {
        return teamHomeGround;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This write order is the read order of the Parcel constructor, so adding or reordering a
        // field means changing both.
        parcel.writeInt(this.tournamentPosition);
        parcel.writeInt(this.tournamentId);
        parcel.writeString(this.tournamentName);
        parcel.writeString(this.tournamentGroup);
        parcel.writeInt(this.teamId);
        parcel.writeString(this.teamName);
        parcel.writeString(this.teamLogoPath);
        parcel.writeString(this.teamHomeGround);
        parcel.writeString(this.teamInfo);
        parcel.writeString(this.teamCoach);
        parcel.writeInt(this.point);
        parcel.writeInt(this.played);
        parcel.writeInt(this.win);
        parcel.writeInt(this.draw);
        parcel.writeInt(this.lose);
        parcel.writeInt(this.goalCount);
        parcel.writeInt(this.conceded);
        parcel.writeInt(this.goalDifference);
    }

    public int getTeamId() {
        return teamId;
    }

    public String getTeamInfo() {
        return teamInfo;
    }

    public String getTeamLogoPath() {
        return teamLogoPath;
    }

    /**
     * Android uses this Creator to rebuild instances and arrays from a Parcel, and it is the only
     * caller of the private Parcel constructor.
     */
    public static final Parcelable.Creator<StandingsModel> CREATOR = new Parcelable.Creator<StandingsModel>() {
        @Override
        public StandingsModel createFromParcel(Parcel in) {
            return new StandingsModel(in);
        }

        @Override
        public StandingsModel[] newArray(int size) {
            return new StandingsModel[size];
        }
    };
}
