/*
 * Drives a paged match schedule: cached schedule groups are shown first, then single dates are
 * fetched remotely and fed into a MatchPagingController, whose listener either hands ready view
 * models to the view or asks for another date to be loaded. The controller's isPrevious flag goes
 * with each view call so the view knows which paging direction a result belongs to. loadLocal
 * seeds the controller's last date from the cached list's final entry, and loadRemote updates the
 * from, to and last dates from each response. An empty response asks again in the same direction
 * through loadByDirection.
 */
package com.app.infoligaindonesia.match;

import com.app.infoligaindonesia.api.model.MatchApiModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.api.service.ResponseObserver;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.MatchLocalDataSource;
import com.app.infoligaindonesia.util.DateHelper;
import com.app.infoligaindonesia.util.MatchPagingController;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.DisposableObserver;

public class MatchPresenter extends BasePresenter<MatchView> {

    public MatchPagingController paginator;
    private MatchPagingController.MatchPagingListener listener;
    /**
     * Starts at 2; loadLocal overwrites it with the index before the first group dated today, e.g.
     * today at index 5 gives 4 and today at index 0 gives -1.
     */
    int currentIndex = 2;

    public MatchPresenter(MatchView matchView) {
        // The callbacks read the paginator field when they run, not when the listener is built, so
        // the field can be assigned after this object exists.
        listener = new MatchPagingController.MatchPagingListener() {
            @Override
            public void onItemsReady(ArrayList<MatchViewModel> viewModels) {
                view.showMatches(viewModels, paginator.isPrevious());
            }

            @Override
            public void onRequestPaging(String date) {
                // The empty state for the current direction is shown before the remote load for
                // the requested date starts.
                view.showEmptyState(paginator.isPrevious());
                loadRemote(date);
            }
        };
        super.attachView(matchView);
        paginator = new MatchPagingController(listener);
    }

    void loadLocal() {
        DisposableObserver<List<MatchViewModel>> observer = new DisposableObserver<List<MatchViewModel>>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(List<MatchViewModel> viewModels) {
                // An empty cache skips the today search and leaves the last date unchanged, but
                // the empty list still reaches showCachedMatches.
                if (!viewModels.isEmpty()) {
                    for (int i = 0; i < viewModels.size(); i++) {
                        String date = viewModels.get(i).getDate();
                        // Each group's date string is compared with today's date formatted by
                        // friendlyDate; null dates are skipped and only the first match counts.
                        if (date != null && date.equals(DateHelper.friendlyDate(DateHelper.nowMillis()))) {
                            // remember the entry just before today's group
                            currentIndex = i - 1;
                            break;
                        }
                    }
                    // The last cached entry sets where forward paging resumes: its match time if
                    // it has a match model, otherwise three days from now.
                    if (viewModels.get(viewModels.size() - 1).getMatchModel() == null) {
                        paginator.setLastDate(DateHelper.threeDaysFromNowMillis());
                    } else {
                        paginator.setLastDate(viewModels.get(viewModels.size() - 1).getMatchModel().getDateInMillis());
                    }
                }
                view.showCachedMatches(viewModels);
            }

            @Override
            public void onError(Throwable throwable) {

            }
        };
        // Completion and errors from the local source are ignored.
        subscribe(MatchLocalDataSource.getInstance().observeScheduleGroups(), observer);
    }

    void loadRemote(String date) {
        ResponseObserver<MatchApiModel> observer = new ResponseObserver<MatchApiModel>() {

            @Override
            public void onErrorMessage(String message) {
                // A failed request shows no message; the view is only told to show loading for the
                // current direction.
                view.showLoading(paginator.isPrevious());
            }

            @Override
            public void onCompletedAction() {
                paginator.onPagingSuccess();
            }

            @Override
            public void onNextItem(MatchApiModel matchApiResponse) {
                paginator.setLocked(true);
                List<MatchModel> items = matchApiResponse.getMatchLists();
                // Both response bounds are parsed with the "yyyy-MM-dd HH:mm:ss" pattern into
                // milliseconds.
                paginator.setFromDate(DateHelper.parseToMillis(matchApiResponse.getStartDate(), "yyyy-MM-dd HH:mm:ss"));
                paginator.setToDate(DateHelper.parseToMillis(matchApiResponse.getEndDate(), "yyyy-MM-dd HH:mm:ss"));
                // Only forward paging moves the last date: to the last item's time, or seven days
                // past the old last date when the page is empty. For example, an empty page with
                // last date on day D sets day D+7, so the next forward request asks for day D+8.
                if (!paginator.isPrevious()) {
                    if (!items.isEmpty()) {
                        paginator.setLastDate(items.get(items.size() - 1).getDateMillis());
                    } else {
                        paginator.setLastDate(DateHelper.plusSevenDaysMillis(paginator.getLastDate()));
                    }
                }
                paginator.checkPaging();
                // An empty page retries in the same direction; loadByDirection stops the chain
                // once the controller reports that direction as already requested.
                if (items.isEmpty()) {
                    loadByDirection(paginator.isPrevious());
                } else {
                    paginator.buildItems(items);
                }
            }
        };
        subscribe(service.getMatchesByDate(date), observer);
    }

    void loadNextPage() {
        // Returns at once unless the controller is active, and clears the flag, so repeated calls
        // do nothing until something sets it active again.
        if (!paginator.isActive()) return;
        view.hideRefresh();
        paginator.setActive(false);
    }

    /**
     * Backwards loading uses the controller's day offset, forwards loading uses the day after the
     * last date. When the direction was already requested no request is made: going back
     * re-enables paging on the view, going forward disables it.
     */
    void loadByDirection(boolean previous) {
        String date;
        if (previous) {
            if (paginator.isPrevRequested()) {
                view.setPagingEnabled(true);
                return;
            }
            date = DateHelper.offsetDateString(previous, paginator.getDayOffset());
        } else {
            if (paginator.isNextRequested()) {
                view.setPagingEnabled(false);
                return;
            }
            date = DateHelper.tomorrowDateString(paginator.getLastDate());
        }
        loadRemote(date);
    }

}
