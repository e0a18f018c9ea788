/*
 * Robolectric tests of DetailCommentsActivity and the comment, report and like workers, run
 * against the TestBackend API for content id MATCH. setUp signs in a fresh user, and each test
 * opens the screen through open() or the article intent, which keeps its ActivityController in the
 * field so tearDown can close it. The comment list is filled directly through postOnBackend over
 * HTTP. Report counts are read through reportCount from the raw JSON. Workers are started
 * explicitly with runWork after the screen queues them, so each test can check the local state
 * first and the backend state afterward.
 */
package com.app.infoligaindonesia.comments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.infoligaindonesia.TestBackend.runWork;
import static com.app.infoligaindonesia.TestBackend.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkManager;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.data.source.local.CommentReportLocalDataSource;
import com.app.infoligaindonesia.data.source.local.ContentStatusStore;
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.features.detail_comments.DetailCommentsActivity;
import com.app.infoligaindonesia.features.singin.SingInActivity;
import com.app.infoligaindonesia.ui.team.WordsFilterDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** Issue 7: the comments screen, its menu and the comment/like workers against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class CommentsScreenTest {
    /** Match 110 (upcoming) belongs to these tests: they fill and change its comments. */
    private static final int MATCH = 110;
    /**
     * Set once before any test runs; helpers use it to read the backend state that the screen
     * should match.
     */
    private static ApiService service;
    /**
     * Stays null in tests that open no screen, such as the like-worker test, which is why tearDown
     * checks it.
     */
    private ActivityController<DetailCommentsActivity> controller;
    /**
     * The signed-in user, recreated for each test; its insert id marks a comment as the user's
     * own.
     */
    private UserModel user;

    @BeforeClass
    public static void connect() {
        service = TestBackend.api();
    }

    @Before
    public void setUp() {
        TestBackend.runWorkInline();
        user = TestBackend.signIn("t-match-commenter", "Penguji Komentar", "komentar@example.com");
    }

    @After
    public void tearDown() {
        // The screen is taken through pause, stop and destroy so it does not outlive its test.
        if (controller != null) controller.pause().stop().destroy();
    }

    @Test
    public void showsTheBackendCommentsAndLoadsTheNextPage() throws Exception {
        while (service.getComments(1, MATCH, 0).blockingFirst().size() < 10) postOnBackend(2, "Komentar isi");
        // One more comment guarantees that a second page exists beyond the first 10.
        postOnBackend(1, "Komentar halaman dua");
        // The total comment count is read from the first returned comment's getCommentCount.
        int total = service.getComments(1, MATCH, 0).blockingFirst().get(0).getCommentCount();
        RecyclerView list = open().findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 10);
        assertEquals(service.getComments(1, MATCH, 0).blockingFirst().get(0).getText(), item(list, 0).getText());

        NestedScrollView scroll = controller.get().findViewById(R.id.nested_scroll_view);
        // Scrolling the content to its bottom is what makes the screen load the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        // With 10 per page, two pages give 20 rows, or fewer when the total is smaller.
        waitFor(() -> count(list) == Math.min(total, 20));
        // Row 10 is the first row of the second page, which the backend returns for offset 10.
        assertEquals(service.getComments(1, MATCH, 10).blockingFirst().get(0).getCommentId(), item(list, 10).getCommentId());
    }

    @Test
    public void articleCommentsShowTheArticleHeaderAndItsComments() throws Exception {
        // The first article with at least one comment, so the list checked below is not empty.
        NewsModel news = service.getArticles("0").blockingFirst().stream().filter(n -> n.getCommentCount() > 0).findFirst().get();
        controller = Robolectric.buildActivity(DetailCommentsActivity.class,
                DetailCommentsActivity.Companion.createNewsIntent(RuntimeEnvironment.getApplication(), news)).setup();
        DetailCommentsActivity screen = controller.get();
        waitFor(() -> !loading(screen));
        assertEquals(news.getTitle(), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        // Content type 0 is passed for articles here, whereas the match tests pass 1.
        assertEquals(service.getComments(0, news.getServerId(), 0).blockingFirst().size(), count(screen.findViewById(R.id.recycler_view)));
    }

    @Test
    public void contentWithoutCommentsShowsTheEmptyView() throws Exception {
        // Content 306 is expected to have no comments; open(306) fails if it is not among the
        // matches four days ahead.
        DetailCommentsActivity screen = open(306);
        waitFor(() -> !loading(screen));
        assertEquals(0, count(screen.findViewById(R.id.recycler_view)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals("Belum ada komentar", ((TextView) screen.findViewById(R.id.tv_empty_view)).getText().toString());
    }

    @Test
    public void postedCommentShowsSendingThenPostedWithTheBackendId() throws Exception {
        DetailCommentsActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> !loading(screen));
        // The embedded quotes check escaping, and the nanoTime suffix keeps the text unique across
        // runs.
        String text = "Semoga menang \"besok\" " + System.nanoTime();

        send(screen, text);
        // The stored item may hold backslash-escaped quotes, so they are removed before comparing;
        // the shown text is compared unchanged at the posted step below.
        assertEquals(text, item(list, 0).getText().replace("\\\"", "\""));
        // Before the worker runs, the row's name-and-date text ends with "Mengirim" and the menu
        // is hidden.
        assertTrue(rowText(list, R.id.tv_name_and_date).endsWith("Mengirim"));
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.btn_comment_menu).getVisibility());

        runWork("post_comment", false);
        // An id of 0 means the comment has not been posted yet; a non-zero id shows the worker's
        // response reached the row.
        waitFor(() -> item(list, 0).getCommentId() != 0);
        Comment posted = service.getComments(1, MATCH, 0).blockingFirst().get(0);
        assertEquals(posted.getCommentId(), item(list, 0).getCommentId());
        assertEquals(text, ((TextView) list.getChildAt(0).findViewById(R.id.tv_comments)).getText().toString());
        assertFalse(rowText(list, R.id.tv_name_and_date).endsWith("Mengirim"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.btn_comment_menu).getVisibility());
        // the caller gets the content id and the new comment count back
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(MATCH, result.getIntExtra("content_id", 0));
        // posted_count must equal the backend's count after the post, read from the newest
        // comment.
        assertEquals(posted.getCommentCount(), result.getIntExtra("posted_count", 0));
    }

    @Test
    public void guestGetsTheSignInPromptAndCanPostAfterSigningIn() throws Exception {
        // Clearing the provider removes the signed-in user, so the screen opens as a guest.
        LocalSourceHolder.instance.getProvider().clear();
        DetailCommentsActivity screen = open();
        waitFor(() -> !loading(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.container_post).getVisibility());

        screen.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SingInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The sign-in screen is started for a result with request code 101, which receiveResult
        // below must use too.
        assertEquals(101, signIn.requestCode);

        // The user is saved before the result is delivered, because the screen reads the signed-in
        // state when it receives the result.
        LocalSourceHolder.instance.getProvider().saveUser(user);
        shadowOf(screen).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_post).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.not_sing_in).getVisibility());
        send(screen, "Komentar setelah masuk");
        assertEquals("Komentar setelah masuk", item(screen.findViewById(R.id.recycler_view), 0).getText());
    }

    @Test
    public void forbiddenWordOpensTheFilterDialogAndSendsNothing() throws Exception {
        AppPreferences prefs = PreferencesHolder.getInstance();
        prefs.setWordsEnabled(true);
        // The list holds "judi" in lower case, yet the upper-case "JUDI" below still triggers the
        // dialog.
        prefs.setWords("[{\"word\":\"judi\"}]");
        try {
            DetailCommentsActivity screen = open();
            RecyclerView list = screen.findViewById(R.id.recycler_view);
            waitFor(() -> !loading(screen));
            int shown = count(list);

            send(screen, "Ayo main JUDI bola");
            assertTrue(screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WordsFilterDialog));
            // The text stays in the input field so the user can edit it.
            assertEquals("Ayo main JUDI bola", ((TextView) screen.findViewById(R.id.et_comment)).getText().toString());
            assertEquals(shown, count(list));
            // No post_comment work was queued at all, not just left unrun.
            assertTrue(WorkManager.getInstance(screen).getWorkInfosByTag("post_comment").get().isEmpty());
        } finally {
            // The filter is switched off again so later tests that share PreferencesHolder can
            // post freely.
            prefs.setWordsEnabled(false);
        }
    }

    @Test
    public void menuDeletesOwnCommentAndReportsThenCancelsAnother() throws Exception {
        // Posted as the signed-in user's insert id so the screen treats it as the user's own
        // comment.
        int own = postOnBackend(user.getInsertId(), "Komentar untuk dihapus");
        int other = postOnBackend(2, "Komentar untuk dilaporkan");
        DetailCommentsActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 1);

        // delete: the owner's menu holds only "delete"
        clickMenu(list, own);
        // The row disappears locally before the delete worker has run.
        waitFor(() -> position(list, own) < 0);
        runWork("delete_comment", false);
        assertTrue(service.getComments(1, MATCH, 0).blockingFirst().stream().noneMatch(c -> c.getCommentId() == own));

        // report, then cancel the report: someone else's comment
        int reported = reportCount(other);
        clickMenu(list, other);
        // The comment is marked as reported locally as soon as the menu item is tapped, before the
        // worker runs.
        assertTrue(CommentReportLocalDataSource.getInstance().isReported(other));
        runWork("report_comment", false);
        // The backend count rises by one only after report_comment has run.
        assertEquals(reported + 1, reportCount(other));
        assertTrue(CommentReportLocalDataSource.getInstance().isReported(other));

        // The same menu on an already reported comment now offers cancelling, which clears the
        // local mark.
        clickMenu(list, other);
        assertFalse(CommentReportLocalDataSource.getInstance().isReported(other));
        runWork("cancel_comment", false);
        assertEquals(reported, reportCount(other));
    }

    @Test
    public void eachLikeWorkerSendsItsRequest() throws Exception {
        NewsModel news = service.getArticles("0").blockingFirst().get(0);
        int newsLikes = news.getLikedCount();
        // Like counts are read before the workers run so each step can be checked as +1 or back to
        // the start.
        int matchLikes = service.getMatchDetail("102").blockingFirst().getLikeCount();

        // Marking the article as pending is the local state the post_like_news worker sends.
        ContentStatusStore.getInstance().markAsPending(news.getServerId());
        runWork("post_like_news", true);
        assertEquals(newsLikes + 1, service.getArticles("0").blockingFirst().get(0).getLikedCount());
        // Setting status 0 makes post_unlike_news send the unlike, and the status entry is gone
        // afterward.
        ContentStatusStore.getInstance().updateStatus(news.getServerId(), 0);
        runWork("post_unlike_news", false);
        assertEquals(newsLikes, service.getArticles("0").blockingFirst().get(0).getLikedCount());
        assertFalse(ContentStatusStore.getInstance().hasStatus(news.getServerId()));

        MatchLikeLocalDataSource.getInstance().insertLike(102);
        runWork("post_like_match", true);
        assertEquals(matchLikes + 1, service.getMatchDetail("102").blockingFirst().getLikeCount());
        // updateLike to 0 makes post_unlike_match undo the like, after which the match is no
        // longer liked locally.
        MatchLikeLocalDataSource.getInstance().updateLike(102, 0);
        runWork("post_unlike_match", false);
        assertEquals(matchLikes, service.getMatchDetail("102").blockingFirst().getLikeCount());
        assertFalse(MatchLikeLocalDataSource.getInstance().isLiked(102));
    }

    // ------------------------------------------------------------------------------------------

    /** Opens the comments screen as the match screens' "view more" row does. */
    private DetailCommentsActivity open() {
        return open(MATCH);
    }

    private DetailCommentsActivity open(int id) {
        MatchModel match = null;
        // The match is looked up among those dated four days ahead; if the id is missing, match
        // stays null and the assertion fails.
        for (MatchModel m : service.getMatchesByDate(LocalDate.now().plusDays(4).toString()).blockingFirst().getMatchLists()) if (m.getServerId() == id) match = m;
        assertNotNull(match);
        controller = Robolectric.buildActivity(DetailCommentsActivity.class,
                DetailCommentsActivity.Companion.createMatchIntent(RuntimeEnvironment.getApplication(), match)).setup();
        return controller.get();
    }

    private static void send(Activity screen, String text) {
        ((TextView) screen.findViewById(R.id.et_comment)).setText(text);
        screen.findViewById(R.id.fab_send).performClick();
        // Draining the main looper lets the send click's effects reach the list before the caller
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row's comment menu and taps its one visible item. */
    private static void clickMenu(RecyclerView list, int commentId) {
        int position = position(list, commentId);
        // The row is scrolled into view and the looper drained so its view holder exists for the
        // lookup.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View button = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_comment_menu);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(popup.getContentView());
        // Position 0 is tapped; the menu shows one item for each case (delete for one's own
        // comment, report or cancel for another's).
        items.performItemClick(null, 0, items.getAdapter().getItemId(0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        // Depth-first search of the popup's view tree; returns the first ListView found, or null
        // if there is none.
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Posts a comment straight to the stand-in (setup only) and returns its id. */
    private static int postOnBackend(int userId, String text) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(TestBackend.url() + "comment/demoapp88").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        // content_type 1 is the same type the tests pass to getComments for this match.
        String form = "content_type=1&content_id=" + MATCH + "&user_id=" + userId + "&comment_time=" + System.currentTimeMillis()
                + "&comment=" + URLEncoder.encode(text, StandardCharsets.UTF_8.name());
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        String body = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        Thread.sleep(2); // distinct comment times
        // The body is the new comment's id, possibly quoted; for example "57" becomes 57.
        return Integer.parseInt(body.replace("\"", "").trim());
    }

    /** The backend's report count of a comment, read from its comment list. */
    private static int reportCount(int commentId) throws Exception {
        // Requests go in steps of 10, the page size in the URL, until the comment is found.
        for (int page = 0; ; page += 10) {
            URL url = new URL(TestBackend.url() + "comment/1/" + MATCH + "/" + page + "/10/demoapp88");
            JsonArray comments = JsonParser.parseString(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
            // An empty page means the comment was not on any earlier page, so the test fails
            // instead of looping forever.
            if (comments.size() == 0) throw new AssertionError("no comment " + commentId);
            for (JsonElement c : comments) {
                if (c.getAsJsonObject().get("comment_id").getAsInt() == commentId) return c.getAsJsonObject().get("reported").getAsInt();
            }
        }
    }

    private static boolean loading(Activity screen) {
        return ((SwipeRefreshLayout) screen.findViewById(R.id.swipe_refresh_layout)).isRefreshing();
    }

    private static int count(RecyclerView list) {
        // Returns 0 until the screen has set an adapter.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @SuppressWarnings("unchecked")
    private static Comment item(RecyclerView list, int position) {
        return ((BaseListAdapter<Comment>) list.getAdapter()).items.get(position);
    }

    private static int position(RecyclerView list, int commentId) {
        // Linear search through the adapter items; returns -1 when the comment is not in the list,
        // for example after it was deleted.
        for (int i = 0; i < count(list); i++) if (item(list, i).getCommentId() == commentId) return i;
        return -1;
    }

    private static String rowText(RecyclerView list, int id) {
        // The looper is drained first so the top row shows the latest bound data.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
