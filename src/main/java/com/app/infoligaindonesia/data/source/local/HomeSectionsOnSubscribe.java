/*
 * Assembles the home screen list in one pass over the local stores and emits it once, then
 * completes. The order is: the news section; today's matches, or the upcoming ones if today has
 * none; a section-type-7 entry followed by the highlights; the tournament types; the tournament
 * match groups; and, only when the top-score preference is on, a section-type-8 entry followed by
 * the top scorers. A raw List holds both factory-built HomeViewModel items and the elements of the
 * match collections. Every store read is synchronous on the subscribing thread.
 */
package com.app.infoligaindonesia.data.source.local;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Holds no state, so the single shared INSTANCE can serve every subscription.
 */
final class HomeSectionsOnSubscribe<T> implements ObservableOnSubscribe<List<HomeViewModel>> {
    public static final HomeSectionsOnSubscribe INSTANCE = new HomeSectionsOnSubscribe();

    @Override
    public final void subscribe(ObservableEmitter<List<HomeViewModel>> e) {
        List list = new ArrayList();
        ArticleLocalDataSource source = ArticleLocalDataSource.getInstance();
        List<NewsModel> newsList = source.getAllArticles();
        HomeViewModel.HomeViewModelFactory factory = HomeViewModel.factory;
        list.add(factory.createNews(newsList));
        MatchLocalDataSource matchSource = MatchLocalDataSource.companion.getInstance();
        // Today's matches, or the upcoming ones when there are none today
        Collection todayMatches = matchSource.getTodayMatches();
        // When both today's and upcoming matches are empty, the list has no match entries at all,
        // and the highlight entries follow the news directly.
        if (!todayMatches.isEmpty()) {
            list.addAll(todayMatches);
        } else {
            Collection upcomingMatches = matchSource.getUpcomingMatches();
            if (!upcomingMatches.isEmpty()) {
                list.addAll(upcomingMatches);
            }
        }

        // getAllHighlights caps this at three rows.
        List<HighlightModel> highlights = HighlightStore.companion.getInstance().getAllHighlights();
        list.add(factory.createWithSectionType(7));
        list.add(factory.createHighlights(highlights));
        TypeLocalDataSource typeSource = TypeLocalDataSource.companion.getInstance();
        list.add(factory.createTournaments(typeSource.loadTypes()));
        TournamentLocalDataSource tournamentSource = TournamentLocalDataSource.FACTORY.getInstance();
        list.addAll(tournamentSource.getMatchGroups());
        // The preference is read on each subscription, so a change takes effect the next time the
        // Observable is subscribed.
        if (PreferencesHolder.getInstance().isTopScoreEnabled()) {
            List<TopScoreModel> topScorers = TopPlayerLocalDataSource.FACTORY.getInstance().getTopPlayers();
            list.add(factory.createWithSectionType(8));
            list.add(factory.createTopScorers(topScorers));
        }

        // An exception thrown by any store earlier in this method skips these calls;
        // Observable.create delivers it as onError.
        e.onNext(list);
        e.onComplete();
    }
}
