/*
 * Holds the data for one home screen response: three standings lists, matches, new articles, top
 * scorers, highlights and tournaments, each under its own JSON key. The no-arg constructor fills
 * every list with a new empty ArrayList before Gson overwrites the keys it finds, so a missing
 * section reads as empty. The getters return the stored lists themselves, so any change made
 * through one is seen by every holder of this instance. Equality, hashing and toString all run
 * over the eight lists in declaration order.
 */
package com.app.infoligaindonesia.api.model.detail;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class HomeModel {

    @SerializedName("klasement_liga1")
    private final List<StandingsModel> standingsListLiga1;

    @SerializedName("klasement_liga2")
    private final List<StandingsModel> standingsListLiga2;

    @SerializedName("klasement_lainnya")
    private final List<StandingsModel> standingsListOthers;

    @SerializedName("matchlist")
    private final List<MatchModel> matchList;

    @SerializedName("artikelbaru")
    private final List<NewsModel> newNewsList;

    @SerializedName("topskor")
    private final List<TopScoreModel> topScoreList;

    @SerializedName("highlight")
    private final List<HighlightModel> highlightList;

    @SerializedName("turnament")
    private final List<TournamentModel> tournamentList;

    public HomeModel() {
        // Mask 255 sets all eight low bits, so each list becomes its own new empty ArrayList.
        this(null, null, null, null, null, null, null, null, 255, null);
    }

    public HomeModel(List<StandingsModel> standingsListLiga1, List<StandingsModel> standingsListLiga2, List<StandingsModel> standingsListOthers, List<MatchModel> matchList, List<NewsModel> newNewsList, List<TopScoreModel> topScoreList, List<HighlightModel> highlightList, List<TournamentModel> tournamentList) {
        // Every list is required: a null argument throws before any field is assigned, so an
        // instance built here holds eight non-null lists.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(standingsListLiga1, "standingsListLiga1");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(standingsListLiga2, "standingsListLiga2");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(standingsListOthers, "standingsListOthers");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(matchList, "matchList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newNewsList, "newNewsList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(topScoreList, "topScoreList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(highlightList, "highlightList");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tournamentList, "tournamentList");
        this.standingsListLiga1 = standingsListLiga1;
        this.standingsListLiga2 = standingsListLiga2;
        this.standingsListOthers = standingsListOthers;
        this.matchList = matchList;
        this.newNewsList = newNewsList;
        this.topScoreList = topScoreList;
        this.highlightList = highlightList;
        this.tournamentList = tournamentList;
    }

    // Each set bit in the mask replaces the matching list with a new empty one.
    public HomeModel(List standingsListLiga1, List standingsListLiga2, List standingsListOthers, List matchList, List newNewsList, List topScoreList, List highlightList, List tournamentList, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // For example, mask 1 | 8 = 9 replaces only standingsListLiga1 and matchList with empty
        // lists and keeps the other six arguments.
        this((mask & 1) != 0 ? new ArrayList() : standingsListLiga1, (mask & 2) != 0 ? new ArrayList() : standingsListLiga2, (mask & 4) != 0 ? new ArrayList() : standingsListOthers, (mask & 8) != 0 ? new ArrayList() : matchList, (mask & 16) != 0 ? new ArrayList() : newNewsList, (mask & 32) != 0 ? new ArrayList() : topScoreList, (mask & 64) != 0 ? new ArrayList() : highlightList, (mask & 128) != 0 ? new ArrayList() : tournamentList);
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise another HomeModel must have all eight
        // lists equal under null-safe List.equals, which compares elements in order, so two empty
        // lists match.
        if (this != obj) {
            if (obj instanceof HomeModel) {
                HomeModel homeModel = (HomeModel) obj;
                return kotlin.jvm.internal.Intrinsics.areEqual(this.standingsListLiga1, homeModel.standingsListLiga1) && kotlin.jvm.internal.Intrinsics.areEqual(this.standingsListLiga2, homeModel.standingsListLiga2) && kotlin.jvm.internal.Intrinsics.areEqual(this.standingsListOthers, homeModel.standingsListOthers) && kotlin.jvm.internal.Intrinsics.areEqual(this.matchList, homeModel.matchList) && kotlin.jvm.internal.Intrinsics.areEqual(this.newNewsList, homeModel.newNewsList) && kotlin.jvm.internal.Intrinsics.areEqual(this.topScoreList, homeModel.topScoreList) && kotlin.jvm.internal.Intrinsics.areEqual(this.highlightList, homeModel.highlightList) && kotlin.jvm.internal.Intrinsics.areEqual(this.tournamentList, homeModel.tournamentList);
            }
            return false;
        }
        return true;
    }

    public final List<HighlightModel> getHighlightList() {
        return this.highlightList;
    }

    public final List<MatchModel> getMatchList() {
        return this.matchList;
    }

    public final List<NewsModel> getNewNewsList() {
        return this.newNewsList;
    }

    public final List<StandingsModel> getStandingsListLiga1() {
        return this.standingsListLiga1;
    }

    public final List<StandingsModel> getStandingsListLiga2() {
        return this.standingsListLiga2;
    }

    public final List<StandingsModel> getStandingsListOthers() {
        return this.standingsListOthers;
    }

    public final List<TopScoreModel> getTopScoreList() {
        return this.topScoreList;
    }

    public final List<TournamentModel> getTournamentList() {
        return this.tournamentList;
    }

    @Override
    public int hashCode() {
        List<StandingsModel> liga1 = this.standingsListLiga1;
        // lastHash starts at 0, so a null tournament list adds nothing to the final sum.
        int lastHash = 0;
        // Each step adds one list's hash, with 0 for null, and multiplies by 31. This gives
        // ((l1*31 + l2)*31 + ...)*31 + tournaments, where an empty list contributes 1 by the List
        // hashCode rule.
        int liga1Hash = (liga1 != null ? liga1.hashCode() : 0) * 31;
        List<StandingsModel> liga2 = this.standingsListLiga2;
        int liga2Hash = (liga1Hash + (liga2 != null ? liga2.hashCode() : 0)) * 31;
        List<StandingsModel> others = this.standingsListOthers;
        int othersHash = (liga2Hash + (others != null ? others.hashCode() : 0)) * 31;
        List<MatchModel> matches = this.matchList;
        int matchesHash = (othersHash + (matches != null ? matches.hashCode() : 0)) * 31;
        List<NewsModel> news = this.newNewsList;
        int newsHash = (matchesHash + (news != null ? news.hashCode() : 0)) * 31;
        List<TopScoreModel> topScores = this.topScoreList;
        int topScoresHash = (newsHash + (topScores != null ? topScores.hashCode() : 0)) * 31;
        List<HighlightModel> highlights = this.highlightList;
        int highlightsHash = (topScoresHash + (highlights != null ? highlights.hashCode() : 0)) * 31;
        List<TournamentModel> tournaments = this.tournamentList;
        if (tournaments != null) {
            lastHash = tournaments.hashCode();
        }
        return highlightsHash + lastHash;
    }

    @Override
    public String toString() {
        // Prints each list through its own toString, so the element types' toString decides how
        // each entry looks.
        return "HomeModel(standingsListLiga1=" + this.standingsListLiga1 + ", standingsListLiga2=" + this.standingsListLiga2
                + ", standingsListOthers=" + this.standingsListOthers + ", matchList=" + this.matchList
                + ", newNewsList=" + this.newNewsList + ", topScoreList=" + this.topScoreList
                + ", highlightList=" + this.highlightList + ", tournamentList=" + this.tournamentList + ")";
    }
}
