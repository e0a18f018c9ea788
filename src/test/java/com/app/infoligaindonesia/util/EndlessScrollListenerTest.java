/*
 * Drives EndlessScrollListener by hand: FakeLayoutManager reports a chosen item count and last
 * visible position, scrollTo sets both and fires one downward onScrolled, and the anonymous
 * subclass records every value passed to onLoadMore. setUp builds a fresh listener and layout
 * manager before each test, so the recorded offsets start over every time.
 */
package com.app.infoligaindonesia.util;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.LinearLayoutManager;
import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** EndlessScrollListener's paging edges: item offsets 8, 16, ..., one request per load, block, restart and reset. */
@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    /** A layout manager that reports the given item count and last visible position. */
    private static class FakeLayoutManager extends LinearLayoutManager {
        /**
         * Set directly by scrollTo before each scroll event.
         */
        int total;
        int lastVisible;

        FakeLayoutManager() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        public int getItemCount() {
            return total;
        }

        @Override
        public int findLastVisibleItemPosition() {
            return lastVisible;
        }
    }

    private final List<Integer> requested = new ArrayList<>();
    private FakeLayoutManager layoutManager;
    private EndlessScrollListener listener;

    @Before
    public void setUp() {
        layoutManager = new FakeLayoutManager();
        listener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int pageSize) {
                // Records the argument, named pageSize, which these tests read as the offset to
                // load from.
                requested.add(pageSize);
            }
        };
        // The listener reads the item count and last position from this manager.
        listener.setLayoutManager(layoutManager);
    }

    private void scrollTo(int total, int lastVisible) {
        layoutManager.total = total;
        layoutManager.lastVisible = lastVisible;
        // The RecyclerView argument is null, so only the layout manager supplies positions; dy 10
        // is a downward scroll.
        listener.onScrolled(null, 0, 10);
    }

    @Test
    public void asksForTheNextOffsetOnceEachPageHasArrived() {
        // The last visible item 3 of 8 is not the end, so nothing is asked for.
        scrollTo(8, 3);
        assertEquals(List.of(), requested);

        scrollTo(8, 7);
        // A second scroll at the same end asks for nothing more: one request per load until the
        // next page arrives.
        scrollTo(8, 7);
        assertEquals(List.of(8), requested);

        // The list growing to 16 items re-arms the listener, which then asks for offset 16.
        scrollTo(16, 15);
        assertEquals(List.of(8, 16), requested);
    }

    @Test
    public void blockedLoadingAsksForNothingMore() {
        scrollTo(8, 7);
        listener.blockLoading();

        // Once blocked, even reaching the end of a new page asks for nothing.
        scrollTo(16, 15);
        assertEquals(List.of(8), requested);
    }

    @Test
    public void restartAsksForTheFirstPageAndResetStartsTheOffsetsAgain() {
        scrollTo(8, 7);
        scrollTo(16, 15);

        // restart asks for offset 0, and reset starts the offsets again, so the end of 10 items
        // asks for 8 again.
        listener.restart();
        listener.reset();
        scrollTo(10, 9);
        assertEquals(List.of(8, 16, 0, 8), requested);
    }
}
