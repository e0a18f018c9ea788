/*
 * Robolectric tests of the news preview screen and the news list screen against the backend, with
 * WorkManager reset to run work inline before each test. Tests build activities with Robolectric,
 * read adapters' item lists, wait on the main looper through TestBackend.waitFor, and pass
 * activity results between screens by hand, because Robolectric records started activities without
 * running them. Helpers at the end open a preview, copy an intent through a Parcel, find a row by
 * server id, and swap a presenter's ApiService so that one news page answers from a given
 * Observable.
 */
package com.app.infoligaindonesia.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.base.GifEditText;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BasePresenter;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.decoration.NewsListAdapter;
import com.app.infoligaindonesia.features.detail_comments.CommentAdapter;
import com.app.infoligaindonesia.features.detail_news_list.DetailNewsList;
import com.app.infoligaindonesia.features.main.MainActivity;
import com.app.infoligaindonesia.features.news_preview.NewsPreviewActivity;
import com.app.infoligaindonesia.features.singin.SingInActivity;
import com.app.infoligaindonesia.news.NewsFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Issue 10: the news preview as the News tab opens it, and the news list's stored rows and refresh (Home opens it: MainScreenTest). */
@RunWith(RobolectricTestRunner.class)
public class NewsPreviewTest {
    private static ApiService service;

    @BeforeClass
    public static void connect() {
        // One ApiService for the class. It reads the backend data that each screen is compared
        // against.
        service = TestBackend.api();
    }

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with a fresh test WorkManager in which
        // queued work is released through the test driver.
        TestBackend.runWorkInline();
    }

    @Test
    public void previewFromNewsTabShowsArticleWithCommentsAndHandsTheLikeBackToTheList() throws Exception {
        // Both pages, offsets 0 and 8, are written to the local article store before the main
        // screen opens, so the News tab can list them from storage.
        List<NewsModel> all = new ArrayList<>(service.getArticles("0").blockingFirst());
        all.addAll(service.getArticles("8").blockingFirst());
        ArticleLocalDataSource.getInstance().replaceAll(all);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.bt_nav_news);
        // The News tab's fragment is found by type among the attached fragments; if it is missing,
        // tab stays null and the next line throws.
        NewsFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof NewsFragment) tab = (NewsFragment) f;
        RecyclerView list = tab.requireView().findViewById(R.id.recycler_view);
        NewsListAdapter rows = (NewsListAdapter) list.getAdapter();
        // Waits for the article with server id 1, whose comments and body are fetched further down
        // with getComments(0, 1, 0) and getNewsComments(1).
        TestBackend.waitFor(() -> indexOf(rows.items, 1) >= 0);
        int position = indexOf(rows.items, 1);
        NewsModel article = rows.items.get(position);
        // Scrolling first makes RecyclerView lay out the row, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(position);
        TestBackend.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        // A row tap starts the preview for a result. Robolectric only records the intent, which is
        // read back on the next line.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult opened = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(NewsPreviewActivity.class.getName(), opened.intent.getComponent().getClassName());

        // The preview is built from a parcelled copy of the recorded intent, so the article
        // arrives as a separate object, as it would across activities.
        NewsPreviewActivity preview = Robolectric.buildActivity(NewsPreviewActivity.class, parceled(opened.intent)).setup().get();
        List<String> expected = new ArrayList<>();
        for (Comment c : service.getComments(0, 1, 0).blockingFirst()) expected.add(c.getText());
        CommentAdapter comments = (CommentAdapter) ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter();
        TextView body = preview.findViewById(R.id.tv_news_desc);
        // Comments and body load asynchronously. The wait allows more rows than the backend list
        // holds, and only the first expected.size() rows are compared below.
        TestBackend.waitFor(() -> comments.getItemCount() >= expected.size() && body.length() > 0);
        assertEquals(article.getTitle(), ((TextView) preview.findViewById(R.id.tv_news_title)).getText().toString());
        // The body is shown as rendered HTML, so the expected text is the backend description
        // passed through Html.fromHtml.
        assertEquals(Html.fromHtml(service.getNewsComments(1).blockingFirst().getDescription()).toString(), body.getText().toString());
        List<String> shown = new ArrayList<>();
        for (Comment c : comments.items.subList(0, expected.size())) shown.add(c.getText());
        // Keeps the test from passing on two empty lists.
        assertTrue(expected.size() > 0);
        assertEquals(expected, shown);

        int likes = article.getLikedCount();
        // A like sets the preview's result at once: RESULT_OK, with the article and its like count
        // raised by one in extra_news.
        preview.findViewById(R.id.btn_like).performClick();
        ShadowActivity result = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals(likes + 1, ((NewsModel) result.getResultIntent().getParcelableExtra("extra_news")).getLikedCount());
        // The result is parcelled and delivered to MainActivity for the recorded request, then the
        // looper is idled so the list can apply it.
        shadowOf(main).receiveResult(opened.intent, result.getResultCode(), parceled(result.getResultIntent()));
        shadowOf(Looper.getMainLooper()).idle();
        // The row is looked up by id again, because applying the result may replace the item
        // object.
        assertEquals(likes + 1, rows.items.get(indexOf(rows.items, 1)).getLikedCount());
    }

    @Test
    public void signedInReaderPostsACommentThatReachesTheStandInAndRaisesTheCountForTheCaller() throws Exception {
        // Stores a signed-in user before the preview opens, so the comment box is shown, as the
        // assert below checks.
        TestBackend.signIn("t-articles-reader", "Pembaca Berita", "pembaca@example.com");
        // The third article of the first page; its comment count before posting is the base for
        // the +1 check.
        NewsModel news = service.getArticles("0").blockingFirst().get(2);
        int count = news.getCommentCount();
        Context context = RuntimeEnvironment.getApplication();
        NewsPreviewActivity preview = open(news);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.container_post_view).getVisibility());

        String text = "Mantap, lanjutkan " + System.nanoTime();
        GifEditText field = preview.findViewById(R.id.et_comment);
        field.setText(text);
        // Sending puts the comment at the top of the list and empties the field, both checked
        // right after idling the looper; the post itself is queued as work tagged post_comment.
        preview.findViewById(R.id.fab_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CommentAdapter comments = (CommentAdapter) ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter();
        assertEquals(text, comments.items.get(0).getText());
        assertEquals("", field.getText().toString());

        // Meeting the constraints lets each queued post run against the backend.
        for (WorkInfo work : WorkManager.getInstance(context).getWorkInfosByTag("post_comment").get()) {
            if (!work.getState().isFinished()) WorkManagerTestInitHelper.getTestDriver(context).setAllConstraintsMet(work.getId());
        }
        // The wait ends when the preview has set a result intent, which carries the article with
        // its raised comment count.
        TestBackend.waitFor(() -> shadowOf(preview).getResultIntent() != null);
        NewsModel back = shadowOf(preview).getResultIntent().getParcelableExtra("extra_news");
        assertEquals(count + 1, back.getCommentCount());
        // The backend lists the posted text first for this article's server id, which shows the
        // post reached it under the right article.
        assertEquals(text, service.getComments(0, news.getServerId(), 0).blockingFirst().get(0).getText());
    }

    @Test
    public void withoutAUserThePreviewAsksForSignInAndShowsTheCommentBoxOnceSignedIn() throws Exception {
        // Clearing the local store leaves no signed-in user, so the preview hides the comment box.
        LocalSourceHolder.instance.getProvider().clear();
        NewsPreviewActivity preview = open(service.getArticles("0").blockingFirst().get(3));
        assertEquals(View.GONE, preview.findViewById(R.id.container_post_view).getVisibility());
        preview.findViewById(R.id.btn_sign_in).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(SingInActivity.class.getName(), signIn.intent.getComponent().getClassName());
        // The preview starts sign-in for a result under request code 101.
        assertEquals(101, signIn.requestCode);

        // A user is stored before the result is delivered, as sign-in would do, so the preview
        // finds one when it handles RESULT_OK.
        LocalSourceHolder.instance.getProvider().saveUser(service.registerUser("t-articles-late", "Pembaca Baru",
                "baru@example.com", "", 1, System.currentTimeMillis()).blockingFirst());
        shadowOf(preview).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent());
        // Handling the result hides the sign-in prompt and shows the comment box without reopening
        // the screen.
        assertEquals(View.GONE, preview.findViewById(R.id.empty_user).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.container_post_view).getVisibility());
    }

    @Test
    public void anArticleTheStandInDoesNotKnowShowsTheFailedViewAgainAfterRetry() throws Exception {
        NewsModel known = service.getArticles("0").blockingFirst().get(0);
        // NewsModel.copy builds, from a real article, one carrying 99999 among its values that the
        // backend does not know, so loading its detail fails.
        NewsModel unknown = NewsModel.copy(known, 0, 99999, null, null, null, null, null, null, null, 0, 0, 0, 0xFFF & ~0x02, null);
        NewsPreviewActivity preview = open(unknown);
        // The failed view may not exist yet, so the wait checks for it before reading its
        // visibility.
        TestBackend.waitFor(() -> preview.findViewById(R.id.failed_view) != null && preview.findViewById(R.id.failed_view).getVisibility() == View.VISIBLE);
        assertEquals("Gagal memuat data", ((TextView) preview.findViewById(R.id.error_text)).getText().toString());

        // Retry hides the failed view at once, as checked right after the click. The repeated load
        // fails again, bringing the view back with the progress layout gone.
        preview.findViewById(R.id.btn_retry).performClick();
        assertEquals(View.GONE, preview.findViewById(R.id.failed_view).getVisibility());
        TestBackend.waitFor(() -> preview.findViewById(R.id.failed_view).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, preview.findViewById(R.id.failed_view).getVisibility());
        assertEquals(View.GONE, preview.findViewById(R.id.progress_layout).getVisibility());
    }

    @Test
    public void newsListShowsStoredArticlesAndRefreshStoresTheFirstPage() throws Exception {
        List<NewsModel> page = service.getArticles("0").blockingFirst();
        // Only articles 5 to 7 of the first page are stored. These are three rows that differ from
        // the page's start, so the refreshed list can be told apart by its first id.
        ArticleLocalDataSource.getInstance().replaceAll(page.subList(5, 8));

        DetailNewsList screen = Robolectric.buildActivity(DetailNewsList.class).setup().get();
        NewsListAdapter rows = (NewsListAdapter) ((RecyclerView) screen.findViewById(R.id.rv_article)).getAdapter();
        TestBackend.waitFor(() -> rows.items.size() >= 3);
        for (NewsModel n : page.subList(5, 8)) assertTrue(indexOf(rows.items, n.getServerId()) >= 0);

        // onRefresh is called on the presenter directly, with no pull gesture.
        DetailNewsList.getPresenter(screen).onRefresh();
        // Done once the list holds at least the whole first page, with the page's first article at
        // the top.
        TestBackend.waitFor(() -> rows.items.size() >= 8 && rows.items.get(0).getServerId() == page.get(0).getServerId());
        // The store now holds exactly the first page, so the refresh replaced the three stored
        // rows instead of adding to them.
        List<NewsModel> stored = ArticleLocalDataSource.getInstance().loadArticles(false).blockingFirst();
        assertEquals(page.size(), stored.size());
        for (int i = 0; i < page.size(); i++) assertEquals(page.get(i).getServerId(), rows.items.get(i).getServerId());
    }

    @Test
    public void nextPageThatAnswersAfterThePullKeepsEveryArticleOfBothPages() throws Exception {
        List<NewsModel> first = service.getArticles("0").blockingFirst(), next = service.getArticles("8").blockingFirst();
        ArticleLocalDataSource.getInstance().replaceAll(first.subList(5, 8));
        // Only create runs, so the presenter exists and its service can be swapped before start
        // and resume let the screen load.
        ActivityController<DetailNewsList> controller = Robolectric.buildActivity(DetailNewsList.class).create();
        PublishSubject<List<NewsModel>> late = PublishSubject.create();   // a slow answer to the next page
        // The next page, offset "8", answers only when the test emits on late; every other call
        // reaches the backend.
        answerPageWith(DetailNewsList.getPresenter(controller.get()), "8", late);
        DetailNewsList screen = controller.start().resume().visible().get();
        NewsListAdapter rows = (NewsListAdapter) ((RecyclerView) screen.findViewById(R.id.rv_article)).getAdapter();
        // the three stored rows leave room on screen, so the next page loads under a loading row
        TestBackend.waitFor(() -> rows.getItemCount() == 4 && rows.getItemViewType(3) == rows.TYPE_ITEM);

        // The pull reloads the first page while the next-page request is still pending.
        TestBackend.pull(screen.findViewById(R.id.swipe_refresh_layout));
        // The refresh has filled the list with the first page before the late page arrives.
        TestBackend.waitFor(() -> rows.getItemCount() == first.size());
        // Emitting only now makes the second page arrive after the refresh.
        late.onNext(next);
        late.onComplete();
        TestBackend.waitFor(() -> indexOf(rows.items, next.get(0).getServerId()) >= 0);
        // Every article of both pages is found by id, so the late page was added to the refreshed
        // list and neither page was lost.
        for (NewsModel n : first) assertTrue(n.getTitle(), indexOf(rows.items, n.getServerId()) >= 0);
        for (NewsModel n : next) assertTrue(n.getTitle(), indexOf(rows.items, n.getServerId()) >= 0);
    }

    /** The presenter's backend answers the news page with this id from the given source, every other call as before. */
    private static void answerPageWith(Object presenter, String page, Observable<List<NewsModel>> answer) throws Exception {
        // Same swap as TestBackend.answerOnce, but on the presenter object itself, and for every
        // call that matches the page, not just the first.
        Field serviceField = BasePresenter.class.getDeclaredField("service");
        serviceField.setAccessible(true);
        ApiService real = (ApiService) serviceField.get(presenter);
        serviceField.set(presenter, Proxy.newProxyInstance(ApiService.class.getClassLoader(), new Class<?>[]{ApiService.class},
                (proxy, method, args) -> method.getName().equals("getArticles") && page.equals(args[0]) ? answer : method.invoke(real, args)));
    }

    /** Opens the preview as its callers do and waits for the article to load or fail. */
    private static NewsPreviewActivity open(NewsModel news) throws InterruptedException {
        // NewsPreviewActivity.create builds the intent the way the screen's callers use it.
        NewsPreviewActivity preview = Robolectric.buildActivity(NewsPreviewActivity.class,
                NewsPreviewActivity.create(RuntimeEnvironment.getApplication(), news)).setup().get();
        // The progress layout turns GONE when loading ends either way, so open returns after both
        // success and failure.
        TestBackend.waitFor(() -> preview.findViewById(R.id.progress_layout).getVisibility() == View.GONE);
        return preview;
    }

    /** The intent as another activity gets it (Robolectric would hand over the same objects). */
    private static Intent parceled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        // The intent and its extras are written, and the position is reset to 0 so
        // createFromParcel reads from the start.
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        // Returns the Parcel to the pool once the copy has been read out of it.
        parcel.recycle();
        return copy;
    }

    /**
     * Linear search by server id; it returns -1 when the id is absent, which callers test with >=
     * 0.
     */
    private static int indexOf(List<NewsModel> items, int serverId) {
        for (int i = 0; i < items.size(); i++) if (items.get(i).getServerId() == serverId) return i;
        return -1;
    }
}
