/*
 * Robolectric tests for the story player and the two video lists, using data fetched from the
 * TestBackend API in @BeforeClass. Story tests build ListStoriesActivity through its launcher,
 * send synthetic touches, and move the main looper forward in 50 ms steps through playUntil, so
 * the story clock runs without real waiting. Video tests fill HighlightStore or
 * FunVideoLocalDataSource with one page. They open DetailVideosActivity with type 1 or 2 and
 * scroll through pageToTheEnd until the last-page toast appears, then check clicks, adapter
 * notifications and refresh.
 */
package com.app.infoligaindonesia.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BaseMultiTypeAdapter;
import com.app.infoligaindonesia.data.source.local.HighlightStore;
import com.app.infoligaindonesia.data.source.local.FunVideoLocalDataSource;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.features.detail_videos.DetailVideosActivity;
import com.app.infoligaindonesia.features.stories.ListStoriesActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Issue 10: the story player and the two video lists, started through their launchers. */
@RunWith(RobolectricTestRunner.class)
public class StoriesVideosTest {
    /**
     * Shared by every test and helper in the class; set once before any test runs.
     */
    private static ApiService service;

    @BeforeClass
    public static void connect() {
        service = TestBackend.api();
    }

    @Before
    public void setUp() {
        // Runs at the start of every test so scheduled work runs inline instead of being left
        // queued.
        TestBackend.runWorkInline();
    }

    @Test
    public void storyPlayerAdvancesPausesWhileHeldAndReturnsTheViewedStoriesOnBack() throws Exception {
        // Three stories are needed so that two are viewed and one stays unviewed, which shows that
        // only the stories actually shown are returned.
        List<NewsModel> stories = unviewedStories(3);
        ListStoriesActivity player = playFirstStory(stories);
        TextView title = player.findViewById(R.id.tv_stories_title);

        View touch = player.findViewById(R.id.touch_area_secondary);
        // The press is held across the 140 steps below (7 s of looper time), so the title must
        // still be the first story's.
        touch.dispatchTouchEvent(touchEvent(MotionEvent.ACTION_DOWN));
        playUntil(() -> false, 7000 / 50);
        assertEquals(stories.get(0).getTitle(), title.getText().toString());
        touch.dispatchTouchEvent(touchEvent(MotionEvent.ACTION_UP));
        // After release the clock runs again, allowing up to 140 more steps for the second story
        // to appear.
        playUntil(() -> stories.get(1).getTitle().contentEquals(title.getText()), 7000 / 50);
        assertEquals(stories.get(1).getTitle(), title.getText().toString());
        // Ten extra steps (500 ms) let the second story settle before back is pressed.
        playUntil(() -> false, 500 / 50);

        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(2, shadowOf(player).getResultCode());
        // The list under "extra_news" holds the viewed stories in the order they played, first
        // then second.
        ArrayList<NewsModel> viewed = shadowOf(player).getResultIntent().getParcelableArrayListExtra("extra_news");
        assertEquals(2, viewed.size());
        assertEquals(stories.get(0).getServerId(), viewed.get(0).getServerId());
        assertEquals(stories.get(1).getServerId(), viewed.get(1).getServerId());
    }

    @Test
    public void tapRightGoesToTheNextStoryAndTapLeftBackThenPastTheFirstCloses() throws Exception {
        List<NewsModel> stories = unviewedStories(2);
        ListStoriesActivity player = playFirstStory(stories);
        TextView title = player.findViewById(R.id.tv_stories_title);
        tap(player.findViewById(R.id.touch_area_secondary));
        // A plain tap changes the story at once, so 10 steps (500 ms) is a generous limit.
        playUntil(() -> stories.get(1).getTitle().contentEquals(title.getText()), 10);
        assertEquals(stories.get(1).getTitle(), title.getText().toString());
        // Six steps (300 ms) separate the taps so the next one is not merged with the transition.
        playUntil(() -> false, 300 / 50);

        tap(player.findViewById(R.id.touch_area_primary));
        playUntil(() -> stories.get(0).getTitle().contentEquals(title.getText()), 10);
        assertEquals(stories.get(0).getTitle(), title.getText().toString());
        playUntil(() -> false, 300 / 50);
        assertFalse(player.isFinishing());
        // A tap on the primary area at the first story has no story to go back to, so the player
        // finishes.
        tap(player.findViewById(R.id.touch_area_primary));
        assertTrue(player.isFinishing());
    }

    @Test
    public void readingTheArticlePausesAndBackFirstClosesTheSheetThenReturnsTheOneViewedStory() throws Exception {
        List<NewsModel> stories = unviewedStories(2);
        ListStoriesActivity player = playFirstStory(stories);
        player.findViewById(R.id.tv_read_more).performClick();
        // 140 steps while the article is open; the title check below shows the story did not
        // advance.
        playUntil(() -> false, 7000 / 50);
        assertEquals(stories.get(0).getTitle(), ((TextView) player.findViewById(R.id.tv_stories_title)).getText().toString());
        assertEquals(stories.get(0).getSourceUrl(), shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());

        player.onBackPressed();
        // The first back press closes the article sheet only, so the activity must keep running.
        assertFalse(player.isFinishing());
        playUntil(() -> false, 500 / 50);
        player.onBackPressed();
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());
        // Unlike the multi-story case, "extra_news" here holds one parcelable NewsModel, not a
        // list.
        assertEquals(stories.get(0).getServerId(), ((NewsModel) shadowOf(player).getResultIntent().getParcelableExtra("extra_news")).getServerId());
    }

    @Test
    public void highlightsPageFromTheStandInAndOpenTheirFinishedMatch() throws Exception {
        List<HighlightModel> first = service.getHighlights("0").blockingFirst();
        // The expected row count is the size of the "0" response plus the size of the "8"
        // response, and pageToTheEnd asserts exactly this count.
        int total = first.size() + service.getHighlights("8").blockingFirst().size();
        // Only the first response is stored locally, so the remaining rows can reach the list only
        // by paging from the backend.
        HighlightStore.getInstance().replaceAll(first);

        DetailVideosActivity screen = open(1);
        BaseMultiTypeAdapter<?> rows = pageToTheEnd(screen, total);
        HighlightModel last = (HighlightModel) rows.items.get(total - 1);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // pageToTheEnd scrolled to this position, so its view holder is bound and can be clicked.
        list.findViewHolderForAdapterPosition(total - 1).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(DetailFinishedMatch.class.getName(), opened.getComponent().getClassName());
        // The opened match is identified by the highlight's match id, carried as the server id of
        // the MatchModel extra.
        assertEquals(last.getMatchId(), ((MatchModel) opened.getParcelableExtra("extra_model")).getServerId());
    }

    @Test
    public void funVideosPageFromTheStandInAndOpenYoutube() throws Exception {
        List<VideoModel> first = service.getVideos("0").blockingFirst();
        int total = first.size() + service.getVideos("8").blockingFirst().size();
        FunVideoLocalDataSource.getInstance().replaceAll(first);

        DetailVideosActivity screen = open(2);
        BaseMultiTypeAdapter<?> rows = pageToTheEnd(screen, total);
        VideoModel last = (VideoModel) rows.items.get(total - 1);

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(total - 1).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The intent's data is the watch URL built from the last video's YouTube id.
        assertEquals("https://www.youtube.com/watch?v=" + last.getYoutubeId(), opened.getDataString());
    }

    @Test
    public void pagesAndPlaceholdersAreAnnouncedAtTheRowsTheyAdd() throws Exception {
        List<HighlightModel> highlights = service.getHighlights("0").blockingFirst();
        List<VideoModel> videos = service.getVideos("0").blockingFirst();
        HighlightStore.getInstance().replaceAll(highlights);
        FunVideoLocalDataSource.getInstance().replaceAll(videos);
        int[] totals = {highlights.size() + service.getHighlights("8").blockingFirst().size(),
                videos.size() + service.getVideos("8").blockingFirst().size()};
        for (int type = 1; type <= 2; type++) {
            // Cleared per screen; otherwise the previous screen's last-page toast would end
            // pageToTheEnd at once.
            ShadowToast.reset();
            DetailVideosActivity screen = open(type);
            BaseMultiTypeAdapter<?> rows = (BaseMultiTypeAdapter<?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();
            List<String> misplaced = new ArrayList<>();
            rows.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onItemRangeInserted(int start, int count) {
                    // every insertion here appends, so the announced rows must be the last ones
                    if (start + count != rows.getItemCount()) misplaced.add(start + "+" + count + " of " + rows.getItemCount());
                }
            });
            pageToTheEnd(screen, totals[type - 1]);
            // a failed page as the presenter reports it: the loading row, then the failed row in its place
            screen.setFooterLoading(true);
            screen.showPageFailed();
            // The failed-page row ends up at index total, just past the last data row, and carries
            // the footer view type.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(rows.TYPE_FOOTER, rows.getItemViewType(totals[type - 1]));
            assertEquals(new ArrayList<String>(), misplaced);
        }
    }

    /** Stories from the stand-in not viewed before in this JVM (only those come back as viewed). */
    private static List<NewsModel> unviewedStories(int count) {
        List<NewsModel> stories = new ArrayList<>();
        List<NewsModel> all = new ArrayList<>(service.getArticles("0").blockingFirst());
        all.addAll(service.getArticles("8").blockingFirst());
        for (NewsModel n : all) {
            // Backend order is kept, so stories.get(0) is the story the player opens first.
            if (stories.size() < count && PreferencesHolder.getInstance().getViewCount(n.getServerId()) == 0) stories.add(n);
        }
        // Fails early if earlier runs in this JVM have already viewed too many of the stories.
        assertEquals(count, stories.size());
        return stories;
    }

    /** Opens the player through its launcher at the first story and lets that story come up. */
    private static ListStoriesActivity playFirstStory(List<NewsModel> stories) throws Exception {
        // The 0 is the start index passed to the launcher, matching the first story the helper
        // waits for.
        Intent intent = ListStoriesActivity.launcher.createIntent(RuntimeEnvironment.getApplication(), 0, stories);
        ListStoriesActivity player = Robolectric.buildActivity(ListStoriesActivity.class, intent).setup().get();
        TextView title = player.findViewById(R.id.tv_stories_title);
        // Allows up to 300 steps (15 s of looper time) for the first story's title to load and
        // show.
        playUntil(() -> stories.get(0).getTitle().contentEquals(title.getText()), 300);
        // Six more steps so the tests start from a story that is already playing.
        playUntil(() -> false, 300 / 50);
        return player;
    }

    @Test
    public void refreshReplacesTheStoredVideosWithTheStandInsFirstPage() throws Exception {
        List<VideoModel> first = service.getVideos("0").blockingFirst();
        // The store is seeded with two videos from the middle of the first page, so a refresh is
        // needed to reach the full first page.
        FunVideoLocalDataSource.getInstance().replaceAll(first.subList(2, 4));
        DetailVideosActivity screen = open(2);
        BaseMultiTypeAdapter<?> rows = (BaseMultiTypeAdapter<?>) ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter();

        // Triggers a refresh through the presenter; the wait ends when the presenter's
        // confirmation toast appears.
        DetailVideosActivity.getPresenter(screen).resetPaging();
        TestBackend.waitFor(() -> ShadowToast.showedToast("Data berhasil diperbarui"));
        List<VideoModel> stored = FunVideoLocalDataSource.getInstance().loadVideos(false).blockingFirst();
        assertEquals(first.size(), stored.size());
        for (int i = 0; i < first.size(); i++) {
            // The adapter rows must follow the first page's order one by one, not just have the
            // same count.
            assertEquals(first.get(i).getYoutubeId(), ((VideoModel) rows.items.get(i)).getYoutubeId());
        }
    }

    /**
     * Type 1 opens the highlights list and type 2 opens the fun-videos list, as the tests above
     * use them.
     */
    private static DetailVideosActivity open(int type) {
        Intent intent = DetailVideosActivity.companion.createIntent(RuntimeEnvironment.getApplication(), type);
        return Robolectric.buildActivity(DetailVideosActivity.class, intent).setup().get();
    }

    /** Scrolls down while pages come from the stand-in, until the empty page says it was the last. */
    private static BaseMultiTypeAdapter<?> pageToTheEnd(DetailVideosActivity screen, int total) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        BaseMultiTypeAdapter<?> rows = (BaseMultiTypeAdapter<?>) list.getAdapter();
        // The loop is capped at 400 rounds so a screen that never shows the last-page toast fails
        // the assertions below instead of hanging.
        for (int i = 0; i < 400 && !"Data Terakhir dalam data kami".equals(ShadowToast.getTextOfLatestToast()); i++) {
            // Scrolling to the last row is what makes the screen ask for the next page.
            list.scrollToPosition(rows.getItemCount() - 1);
            // Real sleep lets backend responses on other threads arrive before the main looper is
            // drained.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Data Terakhir dalam data kami", ShadowToast.getTextOfLatestToast());
        assertEquals(total, rows.getItemCount());
        // The final row is brought into view so that callers can find its view holder.
        list.scrollToPosition(total - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return rows;
    }

    /** A touch released at once (under the 100 ms that make a hold). */
    private static void tap(View area) {
        area.dispatchTouchEvent(touchEvent(MotionEvent.ACTION_DOWN));
        area.dispatchTouchEvent(touchEvent(MotionEvent.ACTION_UP));
    }

    private static MotionEvent touchEvent(int action) {
        // The down time and the event time are equal, and tap sends both events at the same
        // moment, so the press lasts no time at all.
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, 10f, 10f, 0);
    }

    /** Lets the story clock run in 50 ms steps (the backend answering meanwhile) until done holds or the steps run out. */
    private static void playUntil(BooleanSupplier done, int steps) throws InterruptedException {
        for (int i = 0; i < steps && !done.getAsBoolean(); i++) {
            // A short real sleep lets backend threads deliver before 50 ms of looper time is run.
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
