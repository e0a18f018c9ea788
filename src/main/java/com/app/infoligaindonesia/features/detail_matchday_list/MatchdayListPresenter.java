/*
 * Feeds the matchday list. loadLatest shows locally stored schedule groups and records the last
 * date. loadMatches fetches a date range from the service and hands the matches to a
 * MatchPagingController, which calls back through listCallback to show items or request another
 * page. The constructor builds the controller, and its isPrevious flag tells the view which end of
 * the list each loading row, error or page belongs to. An empty page triggers loadMore again in
 * the same direction.
 */
package com.app.infoligaindonesia.features.detail_matchday_list;

import com.app.infoligaindonesia.api.model.MatchApiModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.MatchLocalDataSource;
import com.app.infoligaindonesia.util.DateHelper;
import com.app.infoligaindonesia.util.MatchPagingController;

import io.reactivex.observers.DisposableObserver;

import java.util.ArrayList;
import java.util.List;

public class MatchdayListPresenter extends BasePresenter<MatchdayListView> {
    /**
     * Group index the view selects. It becomes the index before today's group, which is -1 when
     * today is the first group, and keeps its old value when no group matches today.
     */
    int selectedIndex = 2;
    /**
     * Controller callback: finished items go to the view, and paging requests show a loading row
     * and then fetch from the given date.
     */
    private MatchPagingController.MatchPagingListener listCallback = new MatchPagingController.MatchPagingListener() {
        @Override
        public void onItemsReady(ArrayList<MatchViewModel> models) {
            MatchdayListPresenter.this.view.showMatches(models, MatchdayListPresenter.this.paging.isPrevious());
        }

        @Override
        public void onRequestPaging(String date) {
            MatchdayListPresenter.this.view.showLoadingMore(MatchdayListPresenter.this.paging.isPrevious());
            MatchdayListPresenter.this.loadMatches(date);
        }
    };
    public MatchPagingController paging;

    public MatchdayListPresenter(MatchdayListView view) {
        super.attachView(view);
        this.paging = new MatchPagingController(this.listCallback);
    }

    void loadLatest() {
        subscribe(MatchLocalDataSource.getInstance().observeScheduleGroups(), new DisposableObserver<List<MatchViewModel>>() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(List<MatchViewModel> viewModels) {
                for (int i = 0; i < viewModels.size(); i++) {
                    String title = viewModels.get(i).getDate();
                    // Group titles are matched against today's date formatted the same friendly
                    // way.
                    if (title != null && title.equals(DateHelper.friendlyDate(DateHelper.nowMillis()))) {
                        // select the group just before today's
                        MatchdayListPresenter.this.selectedIndex = i - 1;
                        break;
                    }
                }
                // The last group's match date becomes the forward paging anchor; a group with no
                // match model falls back to the current time.
                long lastDate = viewModels.get(viewModels.size() - 1).getMatchModel() == null ? DateHelper.nowMillis() : viewModels.get(viewModels.size() - 1).getMatchModel().getDateInMillis();
                MatchdayListPresenter.this.paging.setLastDate(lastDate);
                MatchdayListPresenter.this.view.appendMatches(viewModels);
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    void loadMatches(final String startDate) {
        subscribe(this.service.getMatchesByDate(startDate), new ResponseObserver<MatchApiModel>() {
            @Override
            public void onErrorMessage(String message) {
                MatchdayListPresenter.this.view.showLoadError(MatchdayListPresenter.this.paging.isPrevious());
            }

            @Override
            public void onCompletedAction() {
                // The controller is told the request finished only on successful completion, not
                // on error.
                MatchdayListPresenter.this.paging.onPagingSuccess();
            }

            @Override
            public void onNextItem(MatchApiModel m) {
                // Locked while the response updates the controller's dates.
                MatchdayListPresenter.this.paging.setLocked(true);
                List<MatchModel> matches = m.getMatchLists();
                MatchdayListPresenter.this.paging.setFromDate(DateHelper.parseToMillis(m.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
                MatchdayListPresenter.this.paging.setToDate(DateHelper.parseToMillis(m.getEndDate(), "yyyy-MM-dd HH:mm:ss"));
                if (!MatchdayListPresenter.this.paging.isPrevious()) {
                    // Only forward paging moves the anchor: to the last match's date, or seven
                    // days past the old anchor when the page is empty, so the next forward request
                    // starts past that week.
                    MatchdayListPresenter.this.paging.setLastDate(matches.isEmpty() ? DateHelper.plusSevenDaysMillis(MatchdayListPresenter.this.paging.getLastDate()) : matches.get(matches.size() - 1).getDateMillis());
                }
                MatchdayListPresenter.this.paging.checkPaging();
                // An empty page asks for the next page straight away. The chain ends once loadMore
                // finds that direction already requested.
                if (matches.isEmpty()) {
                    MatchdayListPresenter.this.loadMore(MatchdayListPresenter.this.paging.isPrevious());
                    return;
                }
                MatchdayListPresenter.this.paging.buildItems(matches);
            }
        });
    }

    /**
     * Backward requests start from a date offset by the controller's day offset, and forward
     * requests start the day after the last date. Each direction stops with showNoMoreMatches once
     * the controller reports it as already requested.
     */
    void loadMore(boolean previous) {
        String startDate;
        if (previous) {
            if (this.paging.isPrevRequested()) {
                this.view.showNoMoreMatches(true);
                return;
            }
            startDate = DateHelper.offsetDateString(previous, this.paging.getDayOffset());
        } else if (this.paging.isNextRequested()) {
            this.view.showNoMoreMatches(false);
            return;
        } else {
            startDate = DateHelper.tomorrowDateString(this.paging.getLastDate());
        }
        loadMatches(startDate);
    }
}
