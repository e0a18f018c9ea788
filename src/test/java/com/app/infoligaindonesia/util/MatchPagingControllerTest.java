/*
 * Runs a MatchPagingController under Robolectric with a listener that records what it receives.
 * The scroll helpers feed it onScroll calls, and onPagingSuccess ends each pending request. The
 * assertions check the requested dates and the view types delivered, starting from a first match
 * date of 2026-03-14 and a last loaded date of 2026-03-20.
 */
package com.app.infoligaindonesia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** MatchPagingController's paging edges: the dates asked for in both directions, one request at a time, the bounds, and the grouping. */
@RunWith(RobolectricTestRunner.class)
public class MatchPagingControllerTest {

    /**
     * Dates passed to onRequestPaging, in call order; the tests compare the whole list, so a
     * repeated request fails them.
     */
    private final List<String> requested = new ArrayList<>();
    private final List<Integer> viewTypes = new ArrayList<>();
    private MatchPagingController controller;
    private long lastDate;

    @Before
    public void setUp() {
        controller = new MatchPagingController(new MatchPagingController.MatchPagingListener() {
            @Override
            public void onRequestPaging(String requestedDate) {
                requested.add(requestedDate);
            }

            @Override
            public void onItemsReady(ArrayList<MatchViewModel> items) {
                for (MatchViewModel item : items) viewTypes.add(item.getViewType());
            }
        });
        // The first match date is held in the PreferencesHolder singleton, so it is set again
        // before every test.
        PreferencesHolder.getInstance().setFirstMatchDate(DateHelper.parseToMillis("2026-03-14", "yyyy-MM-dd"));
        lastDate = DateHelper.parseToMillis("2026-03-20", "yyyy-MM-dd");
        controller.setLastDate(lastDate);
    }

    private void scrollDownToTheEnd() {
        // These values make the controller treat the list as scrolled to its end, and
        // scrollUpToTheTop's values as scrolled to its start, as the expected requests confirm.
        controller.onScroll(10, 5, 20, 15);
    }

    private void scrollUpToTheTop() {
        controller.onScroll(-10, 5, 20, 0);
    }

    @Test
    public void asksForTheNextDayAndEarlierWeeksOneRequestAtATime() {
        scrollDownToTheEnd();
        // This scroll comes while the first request is still pending, so no second date is
        // recorded.
        scrollDownToTheEnd();
        assertEquals(List.of("2026-03-21"), requested);

        // Each onPagingSuccess clears the pending request so that the next scroll can ask again.
        controller.onPagingSuccess();
        scrollUpToTheTop();
        controller.onPagingSuccess();
        scrollUpToTheTop();
        controller.onPagingSuccess();
        // Upward pages step back a week at a time from 03-14: first 03-07, then 02-28.
        assertEquals(List.of("2026-03-21", "2026-03-07", "2026-02-28"), requested);
        assertEquals(21, controller.getDayOffset());
    }

    @Test
    public void lockedControllerAsksForNothing() {
        controller.setLocked(true);
        scrollDownToTheEnd();
        scrollUpToTheTop();
        assertEquals(List.of(), requested);
    }

    @Test
    public void stopsAtTheServersDateBoundsAndAnEmptyBoundMeansNone() {
        scrollDownToTheEnd();
        // A zero to-date is expected to leave no forward request pending after checkPaging.
        controller.setToDate(0);
        controller.checkPaging();
        assertFalse(controller.isNextRequested());

        controller.setToDate(lastDate);
        controller.checkPaging();
        assertTrue(controller.isNextRequested());
        controller.onPagingSuccess();
        scrollDownToTheEnd();

        scrollUpToTheTop();
        // 03-07 is already requested and lies before this 03-10 bound, so no further upward page
        // follows its success.
        controller.setFromDate(DateHelper.parseToMillis("2026-03-10", "yyyy-MM-dd"));
        controller.checkPaging();
        assertTrue(controller.isPrevRequested());
        controller.onPagingSuccess();
        scrollUpToTheTop();

        assertEquals(List.of("2026-03-21", "2026-03-07"), requested);
    }

    @Test
    public void buildItemsGroupsMatchesByDateThenTournament() {
        List<MatchModel> matches = new ArrayList<>();
        matches.add(match(1, 1, "2026-03-14 15:00:00"));
        matches.add(match(2, 1, "2026-03-14 19:00:00"));
        matches.add(match(3, 2, "2026-03-14 19:30:00"));
        matches.add(match(4, 1, "2026-03-15 15:00:00"));

        // Under 03-15, tournament 1 gets a title of its own even though it was also the last group
        // of 03-14.
        controller.buildItems(matches);

        // 1 = date header, 2 = tournament title, 5 = match not started
        assertEquals(List.of(1, 2, 5, 5, 2, 5, 1, 2, 5), viewTypes);
    }

    /**
     * Only the id, tournament and kick-off time vary, so all four matches share one view type.
     */
    private static MatchModel match(int id, int tournamentId, String date) {
        return new MatchModel(id, tournamentId, "Liga " + tournamentId, 1, 0, 1, 2, "A", "B", "", "", 0, 0,
                date, 0L, "", "", 0, 0);
    }
}
