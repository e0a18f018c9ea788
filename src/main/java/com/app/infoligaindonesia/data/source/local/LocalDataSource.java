/*
 * Acts as the home screen's gateway to local storage: saveHomeModel spreads one HomeModel across
 * the per-type stores, and observeHome returns an Observable that rebuilds the home list from
 * those stores through HomeSectionsOnSubscribe. The instance holds no state of its own and is
 * created lazily through Companion with the same double-checked locking HighlightStore uses.
 */
package com.app.infoligaindonesia.data.source.local;

import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.base.ItemListView;

import java.util.List;

import io.reactivex.Observable;

public final class LocalDataSource implements ItemListView {

    private LocalDataSource() { }

    /**
     * volatile lets the lock-free first check in Companion.getInstance see a fully constructed
     * instance.
     */
    private static volatile LocalDataSource instance;

    public static final Companion companion = new Companion();

    /**
     * Runs each store write in turn on the caller's thread. If one throws, the later stores are
     * not written, leaving earlier stores updated and later ones unchanged.
     */
    public final void saveHomeModel(HomeModel model) {

        TournamentLocalDataSource tournamentSource = TournamentLocalDataSource.FACTORY.getInstance();
        // Liga 1 and Liga 2 standings go through replaceAll, one after the other; the remaining
        // standings go through saveGroupedStandings.
        tournamentSource.replaceAll(model.getStandingsListLiga1());
        tournamentSource.replaceAll(model.getStandingsListLiga2());
        tournamentSource.saveGroupedStandings(model.getStandingsListOthers());

        MatchLocalDataSource.companion.getInstance().replaceAll(model.getMatchList());
        ArticleLocalDataSource.getInstance().replaceAll(model.getNewNewsList());
        TopPlayerLocalDataSource.FACTORY.getInstance().replaceAll(model.getTopScoreList());
        HighlightStore.companion.getInstance().replaceAll(model.getHighlightList());
        TypeLocalDataSource.companion.getInstance().replaceAll(model.getTournamentList());

    }


    /**
     * Each subscription re-reads the stores, so it reflects whatever saveHomeModel has written by
     * then.
     */
    public Observable<List<HomeViewModel>> observeHome() {
        Observable<List<HomeViewModel>> observable = Observable.create(HomeSectionsOnSubscribe.INSTANCE);
        return observable;
    }

    private static LocalDataSource peekInstance() {
        return instance;
    }

    public static final LocalDataSource getInstance() {
        return companion.getInstance();
    }

    public static final class Companion {
        private Companion() { }

        /**
         * The check is repeated inside the synchronized block so two racing callers still end up
         * with a single instance.
         */
        public final LocalDataSource getInstance() {
            LocalDataSource localDataSource = peekInstance();
            if (localDataSource == null) {
                synchronized (this) {
                    localDataSource = peekInstance();
                    if (localDataSource == null) {
                        instance = localDataSource = new LocalDataSource();

                    }

                }
            }
            return localDataSource;
        }

    }

}
