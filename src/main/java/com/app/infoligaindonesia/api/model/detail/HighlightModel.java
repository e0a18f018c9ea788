/*
 * Describes one match highlight: a video key, tournament and match ids, both teams' ids, names,
 * logo paths and scores, plus a view type. Gson fills it after the no-arg constructor has set the
 * defaults. Equality, hashing and toString all cover the twelve fields in the same order.
 * toMatchModel turns a highlight into a MatchModel for code that works with matches. The two bold
 * methods style a TextView when the home or away team equals the favorite team kept in
 * PreferencesHolder.
 */
package com.app.infoligaindonesia.api.model.detail;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.google.gson.annotations.SerializedName;

public final class HighlightModel {

    @SerializedName("video")
    private final String videoKey;

    @SerializedName("id_turnament")
    private final int tournamentId;

    @SerializedName("id_match")
    private final int matchId;

    @SerializedName("id_tim_home")
    private final int teamHomeId;

    @SerializedName("id_tim_away")
    private final int teamAwayId;

    @SerializedName("tim_home")
    private final String teamHomeName;

    @SerializedName("tim_away")
    private final String teamAwayName;

    @SerializedName("logo_tim_home")
    private final String teamHomeLogoPath;

    @SerializedName("logo_tim_away")
    private final String teamAwayLogoPath;

    @SerializedName("score_home")
    private final int teamHomeScore;

    @SerializedName("score_away")
    private final int teamAwayScore;

    private final int viewType;

    public HighlightModel() {
        // Mask 4095 has all twelve low bits set, so every argument takes its default: 0 for the
        // ints and "" for the strings. Any key missing from the JSON keeps these values.
        this(0, null, 0, 0, 0, 0, null, null, null, null, 0, 0, 4095, null);
    }

    public HighlightModel(int viewType, String videoKey, int tournamentId, int matchId, int teamHomeId, int teamAwayId, String teamHomeName, String teamAwayName, String teamHomeLogoPath, String teamAwayLogoPath, int teamHomeScore, int teamAwayScore) {
        // Each of the five string arguments is checked, and the call throws on null. The int
        // arguments need no check.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoKey, "videoKey");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(teamHomeName, "teamHomeName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(teamAwayName, "teamAwayName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(teamHomeLogoPath, "teamHomeLogoPath");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(teamAwayLogoPath, "teamAwayLogoPath");
        this.viewType = viewType;
        this.videoKey = videoKey;
        this.tournamentId = tournamentId;
        this.matchId = matchId;
        this.teamHomeId = teamHomeId;
        this.teamAwayId = teamAwayId;
        this.teamHomeName = teamHomeName;
        this.teamAwayName = teamAwayName;
        this.teamHomeLogoPath = teamHomeLogoPath;
        this.teamAwayLogoPath = teamAwayLogoPath;
        this.teamHomeScore = teamHomeScore;
        this.teamAwayScore = teamAwayScore;
    }

    // Each set bit in the mask replaces the matching argument with its default value.
    public HighlightModel(int viewType, String videoKey, int tournamentId, int matchId, int teamHomeId, int teamAwayId, String teamHomeName, String teamAwayName, String teamHomeLogoPath, String teamAwayLogoPath, int teamHomeScore, int teamAwayScore, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 2 | 64 = 66 keeps every argument except videoKey and teamHomeName,
        // which both become "".
        this((mask & 1) != 0 ? 0 : viewType, (mask & 2) != 0 ? "" : videoKey, (mask & 4) != 0 ? 0 : tournamentId, (mask & 8) != 0 ? 0 : matchId, (mask & 16) != 0 ? 0 : teamHomeId, (mask & 32) != 0 ? 0 : teamAwayId, (mask & 64) != 0 ? "" : teamHomeName, (mask & 128) != 0 ? "" : teamAwayName, (mask & 256) != 0 ? "" : teamHomeLogoPath, (mask & 512) != 0 ? "" : teamAwayLogoPath, (mask & 1024) != 0 ? 0 : teamHomeScore, (mask & 2048) != 0 ? 0 : teamAwayScore);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise another HighlightModel must match on
        // every field, with ints compared by == and strings by null-safe equality.
        if (this != obj) {
            if (obj instanceof HighlightModel) {
                HighlightModel highlightModel = (HighlightModel) obj;
                if (this.viewType == highlightModel.viewType && kotlin.jvm.internal.Intrinsics.areEqual(this.videoKey, highlightModel.videoKey) && this.tournamentId == highlightModel.tournamentId && this.matchId == highlightModel.matchId && this.teamHomeId == highlightModel.teamHomeId && this.teamAwayId == highlightModel.teamAwayId && kotlin.jvm.internal.Intrinsics.areEqual(this.teamHomeName, highlightModel.teamHomeName) && kotlin.jvm.internal.Intrinsics.areEqual(this.teamAwayName, highlightModel.teamAwayName) && kotlin.jvm.internal.Intrinsics.areEqual(this.teamHomeLogoPath, highlightModel.teamHomeLogoPath) && kotlin.jvm.internal.Intrinsics.areEqual(this.teamAwayLogoPath, highlightModel.teamAwayLogoPath) && this.teamHomeScore == highlightModel.teamHomeScore && this.teamAwayScore == highlightModel.teamAwayScore) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int getMatchId() {
        return this.matchId;
    }

    public final int getTeamAwayId() {
        return this.teamAwayId;
    }

    public final String getTeamAwayLogoPath() {
        return this.teamAwayLogoPath;
    }

    public final String getTeamAwayName() {
        return this.teamAwayName;
    }

    public final int getTeamAwayScore() {
        return this.teamAwayScore;
    }

    public final int getTeamHomeId() {
        return this.teamHomeId;
    }

    public final String getTeamHomeLogoPath() {
        return this.teamHomeLogoPath;
    }

    public final String getTeamHomeName() {
        return this.teamHomeName;
    }

    public final int getTeamHomeScore() {
        return this.teamHomeScore;
    }

    public final int getTournamentId() {
        return this.tournamentId;
    }

    public final String getVideoKey() {
        return this.videoKey;
    }

    public final int getViewType() {
        return this.viewType;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual 31 multiplier, in the order equals checks them, starting
        // from viewType and counting a null string as 0. This keeps equal instances hashing alike,
        // so a new field must be added to equals, this method and toString together.
        int viewTypeHash = this.viewType * 31;
        String video = this.videoKey;
        int idsHash = (((((((((viewTypeHash + (video != null ? video.hashCode() : 0)) * 31) + this.tournamentId) * 31) + this.matchId) * 31) + this.teamHomeId) * 31) + this.teamAwayId) * 31;
        String homeName = this.teamHomeName;
        int homeNameHash = (idsHash + (homeName != null ? homeName.hashCode() : 0)) * 31;
        String awayName = this.teamAwayName;
        int awayNameHash = (homeNameHash + (awayName != null ? awayName.hashCode() : 0)) * 31;
        String homeLogo = this.teamHomeLogoPath;
        int homeLogoHash = (awayNameHash + (homeLogo != null ? homeLogo.hashCode() : 0)) * 31;
        String awayLogo = this.teamAwayLogoPath;
        return ((((homeLogoHash + (awayLogo != null ? awayLogo.hashCode() : 0)) * 31) + this.teamHomeScore) * 31) + this.teamAwayScore;
    }

    public final MatchModel toMatchModel() {
        // Passes matchId and tournamentId first, then three constants, then the team ids, names,
        // logo paths and scores, and fixed constants for the rest. These positions must follow
        // MatchModel's constructor order.
        return new MatchModel(this.matchId, this.tournamentId, "", 0, 1, this.teamHomeId, this.teamAwayId, this.teamHomeName, this.teamAwayName, this.teamHomeLogoPath, this.teamAwayLogoPath, this.teamHomeScore, this.teamAwayScore, "", 0L, "", "", 0, 0);
    }

    @Override
    public String toString() {
        return "HighlightModel(viewType=" + this.viewType + ", videoKey=" + this.videoKey + ", tournamentId=" + this.tournamentId
                + ", matchId=" + this.matchId + ", teamHomeId=" + this.teamHomeId + ", teamAwayId=" + this.teamAwayId
                + ", teamHomeName=" + this.teamHomeName + ", teamAwayName=" + this.teamAwayName
                + ", teamHomeLogoPath=" + this.teamHomeLogoPath + ", teamAwayLogoPath=" + this.teamAwayLogoPath
                + ", teamHomeScore=" + this.teamHomeScore + ", teamAwayScore=" + this.teamAwayScore + ")";
    }

    public final void boldIfAwayFavorite(TextView textView) {
        // Throws if textView is null, and the error names the parameter "text".
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "text");
        // Reads the favorite team on every call. When it differs from the away id, the method
        // returns without touching the typeface, so setting a regular font on non-favorite rows is
        // left to the caller.
        if (this.teamAwayId != PreferencesHolder.getInstance().getFavoriteTeam()) {
            return;
        }
        // Loads the bold font from resources through ResourcesCompat, using the view's own
        // context.
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.montserrat_bold));
    }

    public final void boldIfHomeFavorite(TextView textView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "text");
        // Makes the same check as the away version, but against the home team id.
        if (this.teamHomeId != PreferencesHolder.getInstance().getFavoriteTeam()) {
            return;
        }
        textView.setTypeface(ResourcesCompat.getFont(textView.getContext(), R.font.montserrat_bold));
    }
}
