/*
 * Holds one section of a home screen list: a view-type code plus whichever payload that section
 * carries, such as match lists, news, standings, highlights, top scorers or a tournament header.
 * Callers build sections through the shared factory. Each factory method picks a fixed view-type
 * code and fills only its own payload, so the other lists stay empty. The payload fields can be
 * changed through setters, but the view type is fixed at construction and alone decides equality,
 * hashing and the text form.
 */
package com.app.infoligaindonesia.api.model.detail;

import java.util.ArrayList;
import java.util.List;

public final class HomeViewModel {

    /**
     * Single shared factory. Its constructor is private, so this field is how outside code reaches
     * the create methods.
     */
    public static final HomeViewModelFactory factory = new HomeViewModelFactory();

    /**
     * Every list starts as an empty ArrayList in the constructor, so a section reads an unused
     * payload as empty rather than null unless a setter stores null.
     */
    private List<MatchViewModel> todayMatches;
    private List<MatchViewModel> recentMatches;
    private List<TournamentModel> tournaments;
    private List<NewsModel> newsList;
    private List<CommentModel> standings;
    private List<HighlightModel> highlights;
    private List<TopScoreModel> topScorers;
    /**
     * Boxed, so it stays null in every section except those built by createTournamentHeader, the
     * only factory method that sets it.
     */
    private Long tournamentId;
    private String tournamentName;
    private int tournamentRank;
    private int sectionType;

    /**
     * Final, so a section cannot change its kind after creation; equals, hashCode and toString
     * read only this field.
     */
    private final int viewType;

    /**
     * Defaults to view type 0, a code that none of the factory methods use.
     */
    public HomeViewModel() {
        this(0);
    }

    public HomeViewModel(int viewType) {
        this.viewType = viewType;
        this.todayMatches = new ArrayList<>();
        this.recentMatches = new ArrayList<>();
        this.tournaments = new ArrayList<>();
        this.newsList = new ArrayList<>();
        this.standings = new ArrayList<>();
        this.highlights = new ArrayList<>();
        // allocated but never kept
        new ArrayList<>();
        this.topScorers = new ArrayList<>();
        this.tournamentName = "";
    }

    public Long getTournamentId() {
        return tournamentId;
    }

    public List<HighlightModel> getHighlights() {
        return highlights;
    }

    public int getSectionType() {
        return sectionType;
    }

    public List<NewsModel> getNewsList() {
        return newsList;
    }

    public List<MatchViewModel> getRecentMatches() {
        return recentMatches;
    }


    public List<CommentModel> getStandings() {
        return standings;
    }

    public List<MatchViewModel> getTodayMatches() {
        return todayMatches;
    }

    public List<TopScoreModel> getTopScorers() {
        return topScorers;
    }

    public int getTournamentRank() {
        return tournamentRank;
    }

    public List<TournamentModel> getTournaments() {
        return tournaments;
    }

    public String getTournamentName() {
        return tournamentName;
    }

    public int getViewType() {
        return viewType;
    }

    public void setTournamentId(Long tournamentId) {
        this.tournamentId = tournamentId;
    }

    public void setHighlights(List<HighlightModel> highlights) {
        // Stores the caller's list reference as given, so later changes to that list show through
        // this section; the other list setters work the same way.
        this.highlights = highlights;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public void setNewsList(List<NewsModel> newsList) {
        this.newsList = newsList;
    }

    public void setRecentMatches(List<MatchViewModel> recentMatches) {
        this.recentMatches = recentMatches;
    }


    public void setStandings(List<CommentModel> standings) {
        this.standings = standings;
    }

    public void setTodayMatches(List<MatchViewModel> todayMatches) {
        this.todayMatches = todayMatches;
    }

    public void setTopScorers(List<TopScoreModel> topScorers) {
        this.topScorers = topScorers;
    }

    public void setTournamentRank(int tournamentRank) {
        this.tournamentRank = tournamentRank;
    }

    public void setTournaments(List<TournamentModel> tournaments) {
        this.tournaments = tournaments;
    }

    public void setTournamentName(String tournamentName) {
        this.tournamentName = tournamentName;
    }


    @Override
    public String toString() {
        return "HomeViewModels(viewType=" + viewType + ")";
    }

    /**
     * Hash and equality use only viewType, so two sections of the same kind are equal even when
     * their payloads differ; for example two createNews results holding different news lists
     * compare equal and share a hash.
     */
    @Override
    public int hashCode() {
        return viewType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeViewModel)) return false;

        HomeViewModel d = (HomeViewModel) other;
        return viewType == d.viewType;

    }

    /**
     * Maps each payload to a fixed view-type code: today matches 1, recent matches 2, tournaments
     * 3, news 4, standings 6, highlights 7, top scorers 8, section type 9 and tournament header
     * 11.
     */
    public static final class HomeViewModelFactory {

        private HomeViewModelFactory() {
        }

        public HomeViewModel createHighlights(List<HighlightModel> highlightList) {
            HomeViewModel viewModels = new HomeViewModel(7);
            viewModels.setHighlights(highlightList);
            return viewModels;
        }

        public HomeViewModel createWithSectionType(int sectionType) {
            HomeViewModel viewModels = new HomeViewModel(9);
            viewModels.setSectionType(sectionType);
            return viewModels;
        }

        /**
         * The primitive long id is boxed into the Long field here, so a header's id is never null.
         * The name replaces the empty-string default as passed, null included.
         */
        public HomeViewModel createTournamentHeader(long tournamentId, int rank, String name) {
            HomeViewModel viewModels = new HomeViewModel(11);
            viewModels.setTournamentId(tournamentId);
            viewModels.setTournamentRank(rank);
            viewModels.setTournamentName(name);
            return viewModels;
        }

        public HomeViewModel createNews(List<NewsModel> newsList) {
            HomeViewModel viewModels = new HomeViewModel(4);
            viewModels.setNewsList(newsList);
            return viewModels;
        }

        public HomeViewModel createRecentMatches(List<MatchViewModel> matchList) {
            HomeViewModel viewModels = new HomeViewModel(2);
            viewModels.setRecentMatches(matchList);
            return viewModels;
        }


        public HomeViewModel createStandings(List<CommentModel> standingList) {
            HomeViewModel viewModels = new HomeViewModel(6);
            viewModels.setStandings(standingList);
            return viewModels;
        }

        public HomeViewModel createTodayMatches(List<MatchViewModel> matchList) {
            HomeViewModel viewModels = new HomeViewModel(1);
            viewModels.setTodayMatches(matchList);
            return viewModels;
        }

        public HomeViewModel createTopScorers(List<TopScoreModel> topscoreList) {
            HomeViewModel viewModels = new HomeViewModel(8);
            viewModels.setTopScorers(topscoreList);
            return viewModels;
        }

        public HomeViewModel createTournaments(List<TournamentModel> tournaments) {
            HomeViewModel viewModels = new HomeViewModel(3);
            viewModels.setTournaments(tournaments);
            return viewModels;
        }

    }
}
