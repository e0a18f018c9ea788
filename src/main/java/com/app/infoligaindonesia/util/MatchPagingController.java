package com.app.infoligaindonesia.util;

import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * MatchPagingController is a custom paging view controller
 * to load match data by date.
 * <p>
 * Use this within the recycler view .onScrolled() lifecycle.
 * </p>
 * <pre>{@code
 * matchViewer.onScroll(dy, visibleItemCount, totalItemCount, firstVisibleItemPosition);
 * }</pre>
 * <p>After scroll action hit the last or the first item in a collection of group,
 * controller will request paging for a date string.
 * The previous date is made by offsetting the current date by the day offset,
 * which grows by 7 days after each successful previous paging.
 *
 * <p>After fetching process completed you need to call</p>
 * <pre>{@code
 * matchViewer.onPagingSuccess();
 * }</pre>
 * to change the paging indicator state
 *
 * <p>The listener receives a list of {@link MatchViewModel} in each onItemsReady.
 * <p>Each of these retrieved data already grouped by date and tournament</p>
 * <p>It's safe to deliver it to your adapter through multiple view type without grouping them again.
 * </p>
 */

public final class MatchPagingController {

    private boolean active;
    private final ArrayList<MatchViewModel> items;
    private boolean isPrevious;
    private boolean pending;
    private boolean isNextRequested;
    private boolean isPrevRequested;
    private int lastGroupId;
    private long toDateMillis;
    private long fromDateMillis;
    private final MatchPagingListener handler;
    private boolean locked;
    /**
     * Number of days back from today for the next request for earlier dates. It starts at 7 and
     * grows by 7 after each successful earlier page.
     */
    private int currentIndex = 7;
    private long lastDateMillis = 0;

    public MatchPagingController(MatchPagingListener matchPagingHandler) {
        this.active = true;
        this.handler = matchPagingHandler;
        items = new ArrayList<>();
        currentIndex = 7;
        // -1 means no tournament group has been seen yet.
        lastGroupId = -1;
    }

    private void markPaging(boolean isPrevious) {
        // While pending is set, onScroll makes no further requests until onPagingSuccess clears
        // it.
        pending = true;
        this.isPrevious = isPrevious;
    }

    /**
     * Works out whether paging in the last direction has reached its bound. A true flag makes
     * onScroll skip that direction, and a bound of 0 means no bound.
     */
    public void checkPaging() {
        if (isPrevious) {
            if (fromDateMillis == 0) {
                isPrevRequested = false;
                return;
            }

            // Checks the same date that onScroll would request for the next earlier page.
            long current = DateHelper.parseToMillis(DateHelper.offsetDateString(true, currentIndex), "yyyy-MM-dd");
            if (DateHelper.compareDates(true, current, fromDateMillis)) {
                isPrevRequested = true;
                return;
            }

            isPrevRequested = false;
        } else {
            if (toDateMillis == 0) {
                isNextRequested = false;
                return;
            }

            // Checks the day after lastDateMillis, which is the date onScroll would request next.
            long current = DateHelper.parseToMillis(DateHelper.tomorrowDateString(lastDateMillis), "yyyy-MM-dd");

            if (DateHelper.compareDates(false, current, toDateMillis)) {
                isNextRequested = true;
                return;
            }
            isNextRequested = false;
        }

    }

    public long getLastDate() {
        return lastDateMillis;
    }

    public boolean isActive() {
        return active;
    }

    public int getDayOffset() {
        return currentIndex;
    }

    public boolean isNextRequested() {
        return isNextRequested;
    }

    public boolean isPrevRequested() {
        return isPrevRequested;
    }

    /**
     * Input must be sorted by date, then by tournament. For example, matches (day1,T1), (day1,T1),
     * (day1,T2) give: date header, T1 title, match, match, T2 title, match.
     */
    public void buildItems(List<MatchModel> model) {
        long lastDate = 0;
        int count = model.size();
        for (int i = 0; i < count; i++) {

            long currentMillis = model.get(i).getDateMillis();
            int currentGroupId = model.get(i).getTournamentIdValue();

            // lastDate starts at 0, so the first match always opens a date header unless its
            // millis are also 0.
            if (lastDate != currentMillis) {
                items.add(MatchViewModel.factory.createDateHeader(DateHelper.friendlyDate(currentMillis)));
                items.add(MatchViewModel.factory.createTournamentTitle(currentGroupId, model.get(i).getTournamentNameValue()));
                lastGroupId = currentGroupId;
                lastDate = currentMillis;
            }


            // Skipped right after a new date header, because lastGroupId was just set there.
            if (lastGroupId != currentGroupId) {
                items.add(MatchViewModel.factory.createTournamentTitle(currentGroupId, model.get(i).getTournamentNameValue()));
                lastGroupId = currentGroupId;
            }


            items.add(MatchViewModel.factory.createMatch(model.get(i)));
        }

        handler.onItemsReady(items);
        // The same list is cleared right after the callback, so the listener must copy the items
        // it keeps.
        items.clear();
    }



    public void onScroll(int dy, int visibleItemCount, int totalItemCount, int firstVisibleItemPosition) {

        // Only one request runs at a time. If a request fails and onPagingSuccess is never called,
        // scrolling never requests again.
        if (pending) {
            return;
        }

        if (locked) {
            return;
        }

        // Reaching the bottom while scrolling down asks for the day after the last loaded date.
        if ((visibleItemCount + firstVisibleItemPosition >= totalItemCount)
                && firstVisibleItemPosition >= 0
                && dy > 0) {

            if (isNextRequested) return;
            markPaging(false);
            String tomorrowDate = (DateHelper.tomorrowDateString(lastDateMillis));
            handler.onRequestPaging(tomorrowDate);
        } else if (firstVisibleItemPosition == 0
                && dy < 0) {

            //don't bound the paging with toDate.
            if (isPrevRequested) return;
            markPaging(true);
            // Reaching the top while scrolling up asks for the date currentIndex days before
            // today.
            handler.onRequestPaging(DateHelper.offsetDateString(true, currentIndex));
        }
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
    }

    /**
     * whether the last paging request was for previous dates
     */
    public boolean isPrevious() {
        return isPrevious;
    }

    public void onPagingSuccess() {
        //edit here to adjust previous index date requested
        if (isPrevious) currentIndex += 7;
        // Only a page of earlier dates moves the offset back, so it goes 7, then 14, then 21.
        pending = false;
    }

    public void setLocked(boolean isLocked) {
        this.locked = isLocked;
    }

    public void setLastDate(long dateMillis) {
        lastDateMillis = dateMillis;
    }

    public void setToDate(long day) {
        this.toDateMillis = day;
    }

    public void setFromDate(long day) {
        this.fromDateMillis = day;
    }

    public interface MatchPagingListener {
        void onRequestPaging(String requestedDate);

        void onItemsReady(ArrayList<MatchViewModel> items);
    }
}
