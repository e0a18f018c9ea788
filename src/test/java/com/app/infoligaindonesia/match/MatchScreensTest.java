/*
 * Drives the finished-match, upcoming-match and match-day-list activities under Robolectric
 * against TestBackend, and checks what they show against the same data read straight from
 * ApiService. Each test builds its screen through open, which keeps the ActivityController so
 * tearDown can take the screen down. Each test then polls with waitFor until the asynchronous
 * loads fill a RecyclerView, and only then asserts. runWork releases a named job, such as the
 * comment or like upload, at the point the test chooses. The helpers read rows through
 * BaseListAdapter.items, so expected counts must include any extra rows an adapter adds.
 */
package com.app.infoligaindonesia.match;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.infoligaindonesia.TestBackend.runWork;
import static com.app.infoligaindonesia.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.FinishedMatch;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.api.model.detail.UnfinishedMatchModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch;
import com.app.infoligaindonesia.features.detail_matchday_list.DetailMatchDayList;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

/** Issue 6: the finished-match, upcoming-match and match-day-list screens against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MatchScreensTest {
    /**
     * Static so the static helper matchOfWeek can query it; built once per class and shared by
     * every test.
     */
    private static ApiService service;
    /**
     * Only the last screen opened through open is kept here, and tearDown takes only that one
     * down; it stays null when a test opens nothing.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * Kept so the comment test can compare the backend's author id with this user's insert id.
     */
    private UserModel user;

    @BeforeClass
    public static void connect() {
        service = TestBackend.api();
    }

    @Before
    public void setUp() {
        // Called before signIn and before any screen is built, so it is already in place for
        // everything the test enqueues.
        TestBackend.runWorkInline();
        // Signed in as the sign-in screen does it: registered on the backend, then stored locally.
        user = TestBackend.signIn("t-match-user", "Penguji Laga", "laga@example.com");
    }

    @After
    public void tearDown() {
        // The calls follow the lifecycle order: pause, then stop, then destroy. The null guard
        // covers a test that fails before open assigns the controller.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void finishedMatchShowsScoreEventsStatisticsAndComments() throws Exception {
        // The model comes from a date listing, as the app's lists pass it in the intent extra; the
        // detail is fetched separately only to supply expected values.
        MatchModel match = matchOfWeek(107);
        FinishedMatch detail = service.getMatchDetail("107").blockingFirst();
        Activity screen = open(DetailFinishedMatch.newInstance(RuntimeEnvironment.getApplication(), match));
        RecyclerView comments = screen.findViewById(R.id.rv_comments);
        // The comment list is the signal that loading finished; the assertions below assume the
        // summary and statistics arrived with it.
        waitFor(() -> count(comments) > 0);

        assertEquals(match.getTeamHomeName(), text(screen, R.id.name_team_home));
        assertEquals(screen.getString(R.string.score_string, match.getScoreHome(), match.getScoreAway()), text(screen, R.id.tv_score));
        assertEquals(detail.getSummaryList().size(), count(screen.findViewById(R.id.recycler_summary)));
        // Possession is shown as the home accuracy followed by a percent sign, and shots as the
        // bare number.
        assertEquals(detail.getAccuracyHome() + "%", text(screen, R.id.possesion_home));
        assertEquals(String.valueOf(detail.getShotsHome()), text(screen, R.id.shots_home));
        // eight comments and the "view more" row when there are more than eight
        assertEquals(Math.min(8, detail.getCommentCount()) + (detail.getCommentCount() > 8 ? 1 : 0), count(comments));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_comments).getVisibility());
    }

    @Test
    public void upcomingMatchShowsHeaderMeetingsStadiumAndComments() throws Exception {
        MatchModel match = matchOfWeek(203);
        UnfinishedMatchModel detail = service.getUpcomingMatchDetail("203").blockingFirst();
        // This screen's intent comes from a companion factory rather than newInstance; open
        // resolves either one by its component.
        Activity screen = open(DetailUnfinishedMatch.Companion.createIntent(RuntimeEnvironment.getApplication(), match));
        RecyclerView comments = screen.findViewById(R.id.rv_comments);
        waitFor(() -> count(comments) > 0);

        assertEquals(match.getTeamHomeName(), text(screen, R.id.name_team_home));
        assertEquals(match.getStadium(), text(screen, R.id.text_stadium));
        // Guards against a match with no stadium, where the previous equality would pass on two
        // empty strings.
        assertFalse(text(screen, R.id.text_stadium).isEmpty());
        // Only the home side's list of past meetings is counted.
        assertEquals(detail.getMatchHome().size(), count(screen.findViewById(R.id.rv_last_match_home)));
        // Unlike the finished screen, the list here must hold exactly the returned comments, with
        // no cap and no extra row.
        assertEquals(detail.getComments().size(), count(comments));
        // The label is formatted from the detail's local like state and comment count.
        assertEquals(screen.getString(R.string.like_comment_count, detail.getLocalLikeState(), detail.getCommentCount()),
                text(screen, R.id.tv_like_comment_count));
    }

    @Test
    public void postedMatchCommentIsAddedAndReachesTheBackend() throws Exception {
        Activity screen = open(DetailFinishedMatch.newInstance(RuntimeEnvironment.getApplication(), matchOfWeek(108)));
        RecyclerView comments = screen.findViewById(R.id.rv_comments);
        waitFor(() -> count(comments) > 0);
        int before = count(comments);
        // The nanoTime suffix makes the text unique per run, so the backend's first comment can be
        // matched to this post even when earlier runs left comments behind.
        String text = "Gol kedua indah sekali " + System.nanoTime();

        ((TextView) screen.findViewById(R.id.et_comment)).setText(text);
        screen.findViewById(R.id.fab_send).performClick();
        // Idling runs whatever the click posted to the main thread, so the new row is in the
        // adapter before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, count(comments));
        assertEquals(text, item(comments, 0).getText());
        // Before the upload the new comment sits at the top with id 0; the nonzero server id
        // arrives only after the job runs.
        assertEquals(0, item(comments, 0).getCommentId());

        runWork("post_comment", false);
        // The row's id changes from 0 to nonzero once the upload's answer is applied to the list.
        waitFor(() -> item(comments, 0).getCommentId() != 0);
        // The first entry for match 108 is expected to be this post, which ties the backend's
        // record to the text, the author and the id shown on screen.
        Comment posted = service.getComments(1, 108, 0).blockingFirst().get(0);
        assertEquals(text, posted.getText());
        assertEquals(user.getInsertId(), posted.getUserId());
        assertEquals(posted.getCommentId(), item(comments, 0).getCommentId());
    }

    @Test
    public void likedMatchIsStoredAndTheWorkerSendsTheLike() throws Exception {
        // Read before the screen opens, so the expected count is one more than the backend's count
        // at the start of the test.
        int likesBefore = service.getMatchDetail("101").blockingFirst().getLikeCount();
        Activity screen = open(DetailFinishedMatch.newInstance(RuntimeEnvironment.getApplication(), matchOfWeek(101)));
        // The summary list fills from the loaded match detail, so the like tap happens only after
        // the detail is on screen.
        waitFor(() -> count(screen.findViewById(R.id.recycler_summary)) > 0);

        screen.findViewById(R.id.btn_like).performClick();
        // The tap stores the like locally and raises the shown count at once, before anything is
        // sent.
        assertTrue(MatchLikeLocalDataSource.getInstance().isLiked(101));
        assertEquals(screen.getString(R.string.like_comment_count, likesBefore + 1, service.getMatchDetail("101").blockingFirst().getCommentCount()),
                text(screen, R.id.tv_like_comment_count));

        // After the upload job runs, the backend count must be one higher and the local like must
        // still be stored.
        runWork("post_like_match", true);
        assertEquals(likesBefore + 1, service.getMatchDetail("101").blockingFirst().getLikeCount());
        assertTrue(MatchLikeLocalDataSource.getInstance().isLiked(101));
    }

    @Test
    public void matchDayListPagesForwardByDate() throws Exception {
        // The list starts from the stored schedule, as the splash screen stores it.
        TestBackend.storeHomeData();
        Activity screen = open(DetailMatchDayList.Companion.newIntent(RuntimeEnvironment.getApplication(), -1));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        // The row count and the last date header of the stored schedule are the baseline that the
        // next page must go past.
        int stored = count(list);
        String lastStored = lastDateLabel(list);
        // A one-element array lets the observer's anonymous class update the count.
        int[] told = {stored};   // the rows the adapter has told the list of
        // onChanged resets the tally to the full count, while inserts and removals adjust it. For
        // example, 20 stored rows followed by an insert notice of 15 rows give 35. If the adapter
        // added rows without telling the list, the tally would lag behind the real count and the
        // last assertion would fail.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { told[0] = count(list); }
            @Override public void onItemRangeInserted(int start, int n) { told[0] += n; }
            @Override public void onItemRangeRemoved(int start, int n) { told[0] -= n; }
        });

        // Scrolls far past the end of the list to reach the last row, which is what should load
        // the next page.
        list.scrollBy(0, 100000);
        // A new last date header means later dates were appended, rather than the same page being
        // reloaded.
        waitFor(() -> !lastDateLabel(list).equals(lastStored));

        assertTrue(count(list) > stored);
        assertNotEquals(lastStored, lastDateLabel(list));
        assertEquals(count(list), told[0]);
    }

    @Test
    public void matchDayListOpensFinishedAndUpcomingMatchesOnTheirScreens() throws Exception {
        TestBackend.storeHomeData();
        Activity screen = open(DetailMatchDayList.Companion.newIntent(RuntimeEnvironment.getApplication(), -1));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);

        // Status 1 must open the finished screen and status 0 the unfinished one. Each call takes
        // its own started intent off Robolectric's queue.
        assertEquals(DetailFinishedMatch.class.getName(), clickMatch(list, screen, 1));
        assertEquals(DetailUnfinishedMatch.class.getName(), clickMatch(list, screen, 0));
    }

    // ------------------------------------------------------------------------------------------

    /** A match as the app's lists carry it: from the backend's week that holds it (its data days are around today). */
    private static MatchModel matchOfWeek(int id) {
        // Only two listings are searched, 24 and 3 days back, so the id must fall in the week one
        // of them returns; otherwise the helper throws an AssertionError.
        for (String date : new String[]{LocalDate.now().minusDays(24).toString(), LocalDate.now().minusDays(3).toString()}) {
            for (MatchModel m : service.getMatchesByDate(date).blockingFirst().getMatchLists()) if (m.getServerId() == id) return m;
        }
        throw new AssertionError("no match " + id);
    }

    /** Taps the first row holding a match of this status and returns the screen it starts. */
    private static String clickMatch(RecyclerView list, Activity screen, int status) {
        // The cast is unchecked. In this list, rows with a null match model are date headers and
        // are skipped below.
        List<MatchViewModel> items = ((BaseListAdapter<MatchViewModel>) list.getAdapter()).items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getMatchModel() == null || items.get(i).getMatchModel().getStatus() != status) continue;
            // Scrolling and idling lets the row get bound, because
            // findViewHolderForAdapterPosition returns null for a position with no bound view.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent from the queue; if the tap started
            // nothing, it returns null and the next line fails.
            Intent started = shadowOf(screen).getNextStartedActivity();
            // The extra must carry the tapped match, checked through its server id.
            MatchModel opened = started.getParcelableExtra("extra_model");
            assertEquals(items.get(i).getMatchModel().getServerId(), opened.getServerId());
            return started.getComponent().getClassName();
        }
        throw new AssertionError("no match with status " + status);
    }

    private Activity open(Intent intent) throws Exception {
        // The activity class is taken from the intent's component, so the intent from any factory
        // works. asSubclass throws if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume to visible; the controller is
        // stored for tearDown.
        controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    private static int count(RecyclerView list) {
        // Returns 0 while no adapter is attached, so waitFor can poll before the screen sets one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static Comment item(RecyclerView list, int position) {
        // The unchecked cast holds only for comment lists.
        return ((BaseListAdapter<Comment>) list.getAdapter()).items.get(position);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the last date header the match list holds. */
    private static String lastDateLabel(RecyclerView list) {
        // Stays empty when no row is a header with a date.
        String last = "";
        for (MatchViewModel m : ((BaseListAdapter<MatchViewModel>) list.getAdapter()).items) {
            // Header rows have a null match model and a date; later headers overwrite earlier
            // ones, so the result is the last one in list order.
            if (m.getMatchModel() == null && m.getDate() != null) last = m.getDate();
        }
        return last;
    }
}
