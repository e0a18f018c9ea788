/*
 * Wraps one row of a match list: either a MatchModel or a header, separator, loading, footer or
 * title row, marked by an integer view type. The factory fixes the view-type code and fills only
 * the fields that row kind uses. Every factory method except createMatch leaves matchModel null.
 * Value equality and hashing cover all five fields.
 */
package com.app.infoligaindonesia.api.model.detail;

import kotlin.jvm.internal.Intrinsics;

public final class MatchViewModel {

    /**
     * The only instance of the factory, whose constructor is private; ofMatch and ofTopScorer both
     * go through it.
     */
    public static final MatchViewModelFactory factory = new MatchViewModelFactory();

    private final MatchModel matchModel;
    private final int tournamentId;
    private final String tournamentName;
    private final int viewType;
    private final String date;

    public MatchViewModel(int viewType, MatchModel matchModel, int tournamentId, String tournamentName, String date) {
        this.viewType = viewType;
        this.matchModel = matchModel;
        this.tournamentId = tournamentId;
        this.tournamentName = tournamentName;
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public int getTournamentId() {
        return tournamentId;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public MatchModel getMatchModel() {
        return matchModel;
    }

    public int getViewType() {
        return viewType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MatchViewModel)) return false;

        MatchViewModel hashCode = (MatchViewModel) other;
        return viewType == hashCode.viewType
                && Intrinsics.areEqual(matchModel, hashCode.matchModel)
                && tournamentId == hashCode.tournamentId
                && Intrinsics.areEqual(tournamentName, hashCode.tournamentName)
                && Intrinsics.areEqual(date, hashCode.date);
    }

    /**
     * Folds the same five fields that equals compares with the 31 multiplier, counting a null
     * reference as 0. A match row's hash therefore includes its MatchModel's hash.
     */
    @Override
    public int hashCode() {
        int result = viewType;
        result *= 31;

        if (matchModel != null)
            result += matchModel.hashCode();

        result *= 31;
        result += tournamentId;
        result *= 31;

        if (tournamentName != null)
            result += tournamentName.hashCode();

        result *= 31;

        if (date != null)
            result += date.hashCode();

        return result;
    }

    @Override
    public String toString() {
        return "MatchViewModels(viewType=" + viewType
                + ", matchModel=" + matchModel
                + ", tournamentId=" + tournamentId
                + ", tournamentName=" + tournamentName
                + ", date=" + date + ")";
    }

    public static final MatchViewModel ofMatch(MatchModel matchModel) {
        return factory.createMatch(matchModel);
    }

    /**
     * Passes teamName into the date slot of createTopScorer. For these rows the name sits in
     * tournamentName and getDate returns the team name.
     */
    public static final MatchViewModel ofTopScorer(int id , String name, String teamName) {
        return factory.createTopScorer(id, name, teamName);
    }

    /**
     * Codes used: loading 0, date header 1, tournament title 2, footer 3, separator 4, not-started
     * match 5, started match 6, named tournament 7 and top scorer 8.
     */
    public static final class MatchViewModelFactory {

        private MatchViewModelFactory() {
        }

        public MatchViewModel createDateHeader(String date) {
            return new MatchViewModel(1, null, 0, "", date);
        }

        public MatchViewModel createLoading() {
            return new MatchViewModel(0, null, 0, "", null);
        }

        public MatchViewModel createSeparator() {
            return new MatchViewModel(4, null, 0, "", null);
        }

        public MatchViewModel createNamedTournament(int tournamentId, String tournamentName) {
            return new MatchViewModel(7, null, tournamentId, tournamentName, null);
        }

        public MatchViewModel createFooter() {
            return new MatchViewModel(3, null, 0, "", null);
        }

        public MatchViewModel createMatch(MatchModel match) {

            // Started statuses 1, 4, 5 and 6 give view type 6, and any other status gives 5; for
            // example, a status 2 match gets 5. The match must not be null, because getStatus is
            // called on it.
            int viewType = MatchStatus.instance.isStarted(match.getStatus()) ? 6 : 5;

            return new MatchViewModel(viewType, match, 0, "", null);
        }

        public MatchViewModel createTopScorer(int tournamentId, String tournamentName, String date) {
            return new MatchViewModel(8, null, tournamentId, tournamentName, date);
        }

        public MatchViewModel createTournamentTitle(int id, String name) {
            return new MatchViewModel(2, null, id, name, null);
        }
    }
}
