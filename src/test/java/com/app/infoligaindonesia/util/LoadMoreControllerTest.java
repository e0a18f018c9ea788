/*
 * Records each LoadMoreListener callback in order in calls, so every test compares the whole
 * sequence the controller fired. JUnit builds a new instance for each test, giving each one a
 * fresh controller and an empty list.
 */
package com.app.infoligaindonesia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** LoadMoreController's paging edges: sizes 10, 20, ...; one load at a time; deferred refresh; no more data. */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreControllerTest {

    private final List<String> calls = new ArrayList<>();

    private final LoadMoreController controller = new LoadMoreController(new LoadMoreController.LoadMoreListener() {
        @Override
        public void onRefresh() {
            calls.add("refresh");
        }

        @Override
        public void onLoadDeferred() {
            calls.add("deferred");
        }

        @Override
        public void onShowRefresh() {
            calls.add("showRefresh");
        }

        @Override
        public void onLoadData() {
            calls.add("loadData");
        }

        @Override
        public void onLoadPage(int pageSize) {
            calls.add("page " + pageSize);
        }
    });

    @Test
    public void pagesGrowByTenAndWaitForTheRunningLoad() {
        // The first load fires loadData and then asks for 10 items.
        controller.loadPage(false);
        // Ignored, because the first load is still running.
        controller.loadPage(false);
        // finishRefresh ends the running load, so the next call goes through and asks for 20.
        controller.finishRefresh();
        controller.loadPage(false);

        assertEquals(List.of("loadData", "page 10", "loadData", "page 20"), calls);
    }

    @Test
    public void aRetryGoesThroughWhileAPageIsLoading() {
        controller.loadPage(false);
        // true marks a retry, which passes the running-load check and asks for the same 10 again.
        controller.loadPage(true);

        assertEquals(List.of("loadData", "page 10", "loadData", "page 10"), calls);
    }

    @Test
    public void refreshWhileAPageLoadsIsDeferredAndAFinishedRefreshStartsAgainAtTen() {
        controller.loadPage(false);
        // A refresh while a page loads is only deferred, without a reload.
        controller.refresh();
        assertEquals(List.of("loadData", "page 10", "deferred"), calls);

        calls.clear();
        controller.finishRefresh();
        controller.refresh();
        // Ignored, because the refresh started just before is still running.
        controller.loadPage(false);
        controller.finishRefresh();
        // Once the refresh has finished, paging starts again at 10.
        controller.loadPage(false);
        assertEquals(List.of("refresh", "page 0", "loadData", "page 10"), calls);
    }

    @Test
    public void noMoreDataStopsPagingUntilTheNextRefresh() {
        // After markNoMoreData, loadPage fires nothing until a refresh clears the mark.
        controller.markNoMoreData();
        controller.loadPage(false);
        assertEquals(List.of(), calls);

        controller.refresh();
        controller.finishRefresh();
        controller.loadPage(false);
        assertEquals(List.of("refresh", "page 0", "loadData", "page 10"), calls);
    }
}
