/*
 * Runs the whole app start under Robolectric. startApp launches the launcher activity, waits for
 * it to start MainActivity, then builds that activity and keeps its controller so a test can
 * recreate it. Tests switch tabs through the bottom navigation and use await, which sleeps and
 * advances the main looper in 50 ms steps until a condition holds. They read text from views, or
 * bind every adapter position into a fresh holder to read rows that are off screen. Screens a tap
 * would open are not launched: the test reads the intent the shadow activity recorded and sends
 * results back with receiveResult. Some tests replace one backend call with an error or a subject
 * to reach the paging and failure paths.
 */
package com.app.infoligaindonesia.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.decoration.NewsListAdapter;
import com.app.infoligaindonesia.base.BaseSwipeBackFragment;
import com.app.infoligaindonesia.event.RefreshEvent;
import com.app.infoligaindonesia.features.detail_league.DetailLeagueActivity;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch;
import com.app.infoligaindonesia.features.detail_news_list.DetailNewsList;
import com.app.infoligaindonesia.features.detail_team.DetailTeam;
import com.app.infoligaindonesia.features.detail_videos.DetailVideosActivity;
import com.app.infoligaindonesia.features.main.MainActivity;
import com.app.infoligaindonesia.features.settings.SettingsActivity;
import com.app.infoligaindonesia.features.terms.Terms;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.features.stories.ListStoriesActivity;
import com.app.infoligaindonesia.home.adapter.HomeFragment;
import com.app.infoligaindonesia.home.adapter.NewsAdapter;
import com.app.infoligaindonesia.home.feed.VideosFragment;
import com.app.infoligaindonesia.match.MatchFragment;
import com.app.infoligaindonesia.menu.MoreFragment;
import com.app.infoligaindonesia.news.NewsFragment;
import com.app.infoligaindonesia.ui.team.ChooseTeamDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.like.LikeButton;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import static org.junit.Assert.assertEquals;
import static com.app.infoligaindonesia.TestBackend.pull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the start into MainActivity and the jobs of its five tabs, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Set fresh for each test in setUp.
     */
    private Context context;
    /**
     * Set by startApp. recreatedMainKeepsItsTabsAndTheirSwitching uses it to recreate the same
     * activity.
     */
    private ActivityController<MainActivity> controller;

    @BeforeClass
    public static void backend() {
        TestBackend.url();
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TestBackend.runWorkInline();
    }

    @Test
    public void startReachesMainWithHomeSectionsFromBackend() throws Exception {
        // startApp resets the update date first, so every test starts from a fresh download.
        MainActivity main = startApp();
        HomeFragment home = main.findFragment(HomeFragment.class);
        assertFalse(home.isHidden());
        // The home list fills only after the download arrives, so the test waits for a standings
        // title before reading any text.
        await(() -> text(home.requireView()).contains("Klasemen Liga 1"));
        String shown = text(home.requireView());
        assertTrue(shown, shown.contains("Klasemen Liga 1"));                                   // standings section
        assertTrue(shown, shown.contains("Operator liga umumkan jeda kompetisi akhir tahun"));  // news strip
        assertTrue(shown, shown.contains("Cendrawasih Putra"));                                 // a match of the week
    }

    @Test
    public void homeSectionsOpenTheirScreens() throws Exception {
        MainActivity main = startApp();
        View home = main.findFragment(HomeFragment.class).requireView();
        // Waits for the Piala Nusantara title so the sections searched below are all bound.
        await(() -> text(home).contains("Klasemen Piala Nusantara"));
        Intent team = open(main, find(home, R.id.name_team_standing, "Rajawali Jaya"));   // first row of the first table
        assertEquals(DetailTeam.class.getName(), team.getComponent().getClassName());
        // The extras are read by their string keys, and the -1 default makes a missing extra fail
        // the check.
        assertEquals(35, team.getIntExtra("extra_team_id", -1));
        assertEquals(3, team.getIntExtra("extra_tournament_id", -1));                     // Piala Nusantara
        assertEquals(DetailLeagueActivity.class.getName(),
                open(main, find(home, R.id.label_desc, "Klasemen Piala Nusantara")).getComponent().getClassName());
        assertEquals(DetailVideosActivity.class.getName(),
                open(main, find(home, R.id.label_name, context.getString(R.string.str_highlight))).getComponent().getClassName());
        assertEquals(DetailFinishedMatch.class.getName(),
                open(main, find(home, R.id.name_team_home_match_day, "Harimau Kota")).getComponent().getClassName());   // a highlight
    }

    @Test
    public void homePullRefreshesFromBackend() throws Exception {
        MainActivity main = startApp();
        HomeFragment home = main.findFragment(HomeFragment.class);
        SwipeRefreshLayout swipe = home.requireView().findViewById(R.id.swipe_refresh_layout);
        // pull starts the home refresh. The finished toast signals that the data came back.
        pull(swipe);
        await(() -> context.getString(R.string.finish_get_data).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(context.getString(R.string.finish_get_data), ShadowToast.getTextOfLatestToast());
        // The spinner must have stopped by the time the toast shows.
        assertFalse(swipe.isRefreshing());
        assertTrue(text(home.requireView()).contains("Klasemen Liga 1"));
    }

    @Test
    public void storyResultFromHomeUpdatesTheNewsTab() throws Exception {
        MainActivity main = startApp();
        RecyclerView sections = main.findFragment(HomeFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> sections.getChildCount() > 0);
        RecyclerView stories = null;
        // Only sections that are laid out are scanned, so the story strip has to be among the
        // bound rows.
        for (int i = 0; i < sections.getChildCount() && stories == null; i++) {
            View strip = sections.getChildAt(i).findViewById(R.id.recycler_view);
            if (strip instanceof RecyclerView && ((RecyclerView) strip).getAdapter() instanceof NewsAdapter) stories = (RecyclerView) strip;
        }
        stories.getChildAt(0).performClick();   // opens the stories screen for result 1014
        idle();
        // peek leaves the recorded intent in place, so the same request can later be matched by
        // receiveResult.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(ListStoriesActivity.class.getName(), request.getComponent().getClassName());
        // The first article handed to the stories screen is the one whose like count is raised
        // below.
        NewsModel story = request.<NewsModel>getParcelableArrayListExtra("extra_news_list").get(0);

        select(main, R.id.bt_nav_news);
        RecyclerView news = main.findFragment(NewsFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> news.getAdapter().getItemCount() > 0);
        // The expected label uses the like_comment_count string with the liked count plus five and
        // an unchanged comment count.
        String liked = context.getString(R.string.like_comment_count,
                String.valueOf(story.getLikedCount() + 5), String.valueOf(story.getCommentCount()));
        // The news tab must not show the raised count before the result comes back; otherwise the
        // final check would prove nothing.
        assertFalse(row(news, story.getTitle()).contains(liked));
        story.setLikedCount(story.getLikedCount() + 5);   // liked in the stories screen
        // Sends the stories screen's result back to Main under the original request, with the
        // updated article in extra_news for the news tab to apply.
        shadowOf(main).receiveResult(request, android.app.Activity.RESULT_OK, new Intent().putExtra("extra_news", story));
        idle();
        assertTrue(row(news, story.getTitle()), row(news, story.getTitle()).contains(liked));
    }

    @Test
    public void newsListFromHomeHandsTheCommentCountBack() throws Exception {
        MainActivity main = startApp();
        RecyclerView sections = main.findFragment(HomeFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> sections.getChildCount() > 0);
        View newsSection = null;
        for (int i = 0; i < sections.getChildCount() && newsSection == null; i++) {
            View strip = sections.getChildAt(i).findViewById(R.id.recycler_view);
            if (strip instanceof RecyclerView && ((RecyclerView) strip).getAdapter() instanceof NewsAdapter) newsSection = sections.getChildAt(i);
        }
        // View.NO_ID matches the view-more text only when that text view has no id.
        find(newsSection, View.NO_ID, context.getString(R.string.str_view_more)).performClick();   // the news list, for result 1014
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        assertEquals(DetailNewsList.class.getName(), request.getComponent().getClassName());

        // Unlike the other screens here, the news list activity is really built from the recorded
        // intent, so its own comment result can be driven.
        DetailNewsList list = Robolectric.buildActivity(DetailNewsList.class, request).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_article);
        await(() -> rows.getChildCount() > 0);
        NewsModel article = ((NewsListAdapter) rows.getAdapter()).items.get(0);
        rows.getChildAt(0).findViewById(R.id.rl_comment).performClick();   // its comments, for result 130
        // get, unlike peek, removes the recorded intent. It is then answered as the comments
        // screen's result, with two more comments posted.
        Intent comments = shadowOf(list).getNextStartedActivityForResult().intent;
        shadowOf(list).receiveResult(comments, android.app.Activity.RESULT_OK,
                new Intent().putExtra("content_id", article.getServerId()).putExtra("posted_count", article.getCommentCount() + 2));
        // After taking the comment result, the news list sets result code 1. That code and its
        // intent are passed on to Main below.
        assertEquals(1, shadowOf(list).getResultCode());

        select(main, R.id.bt_nav_news);
        RecyclerView news = main.findFragment(NewsFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> news.getChildCount() > 0);
        String counted = context.getString(R.string.like_comment_count,
                String.valueOf(article.getLikedCount()), String.valueOf(article.getCommentCount() + 2));
        assertFalse(row(news, article.getTitle()).contains(counted));
        // Main receives exactly what the news list set as its result, which joins the two hops.
        shadowOf(main).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
        assertTrue(row(news, article.getTitle()), row(news, article.getTitle()).contains(counted));
    }

    @Test
    public void scheduleShowsMatchesByDateAndPagesBothWays() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_schedule);
        MatchFragment schedule = main.findFragment(MatchFragment.class);
        RecyclerView list = schedule.requireView().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Rows of types 5 and 6 are counted as matches and type 1 as date headers. These first
        // counts are the baseline for both pages loaded below.
        int matches = count(list, 5, 6), dates = count(list, 1);
        assertTrue(all(list), matches > 0 && dates > 0 && all(list).contains("Cendrawasih Putra"));
        // Scrolling to an end first puts the target row in the layout, because find searches only
        // views that exist.
        list.scrollToPosition(0);
        idle();
        assertEquals(DetailFinishedMatch.class.getName(),     // 9 December, finished
                open(main, find(list, R.id.name_team_home_match_day, "Badak Barat")).getComponent().getClassName());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle();
        assertEquals(DetailUnfinishedMatch.class.getName(),   // 20 December, still to play
                open(main, find(list, R.id.name_team_home_match_day, "Rajawali Jaya")).getComponent().getClassName());
        list.scrollToPosition(0);
        idle();

        list.scrollBy(0, 100000);   // scrolling down to the bottom asks for the next dates (matchlist_by_date)
        // Waits until the match rows grow, so the counts below read a finished page.
        await(() -> count(list, 5, 6) > matches);
        assertEquals(matches + 4, count(list, 5, 6));   // 23, 26 and 27 December
        assertEquals(dates + 3, count(list, 1));

        int paged = count(list, 5, 6);
        list.scrollBy(0, -100000);   // scrolling up to the top asks for the week before
        await(() -> count(list, 5, 6) > paged);
        assertEquals(paged + 5, count(list, 5, 6));   // 2, 5, 6 (two) and 7 December
        // The earlier page adds four more date headers on top of the three from the later page.
        assertEquals(dates + 3 + 4, count(list, 1));
    }

    @Test
    public void newsPagesOnScrollAndLikeCountsUp() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_news);
        NewsFragment news = main.findFragment(NewsFragment.class);
        RecyclerView list = news.requireView().findViewById(R.id.recycler_view);
        // The first page holds eight articles, so once it loads the count must be exactly eight.
        await(() -> list.getAdapter().getItemCount() >= 8);
        assertEquals(8, list.getAdapter().getItemCount());

        list.scrollBy(0, 100000);   // scrolling down to the end loads the next page (artikel/8)
        await(() -> list.getAdapter().getItemCount() >= 12);   // the four articles after the first eight
        assertEquals(12, list.getAdapter().getItemCount());    // and no loading row left
        list.scrollBy(0, 100000);   // past the last article: an empty page ends the paging
        await(() -> context.getString(R.string.last_news).equals(ShadowToast.getTextOfLatestToast()));
        // The empty page adds no rows and leaves no loading row behind.
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        idle();

        // After scrolling to the top, position 0 is laid out, so its row can be tapped.
        View row = list.getLayoutManager().findViewByPosition(0);
        TextView counts = row.findViewById(R.id.tv_like_and_comment_count);
        String was = counts.getText().toString();
        row.findViewById(R.id.rl_like_wrap).performClick();
        idle();
        // The label starts with the like count; removing everything from the first non-digit on
        // leaves it. For example, "3" followed by text gives 3, and the new label must then start
        // with 4.
        int likes = Integer.parseInt(was.replaceAll("\\D.*", ""));
        assertTrue(counts.getText().toString(), counts.getText().toString().startsWith((likes + 1) + ""));
        list.getAdapter().notifyItemChanged(0);   // bound again, the row reads its liked state from the store
        idle();
        assertTrue(((LikeButton) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.btn_like)).isLiked());

        SwipeRefreshLayout swipe = news.requireView().findViewById(R.id.swipe_refresh_layout);
        pull(swipe);   // the first page again, in place of the list
        await(() -> context.getString(R.string.finish_get_news).equals(ShadowToast.getTextOfLatestToast()));
        // After the refresh the list holds only the first page again: eight rows, not twelve.
        assertEquals(8, list.getAdapter().getItemCount());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void newsShowsALoadingRowWhilePagingAndARetryRowWhenThePageFails() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_news);
        NewsFragment news = main.findFragment(NewsFragment.class);
        RecyclerView list = news.requireView().findViewById(R.id.recycler_view);
        NewsListAdapter adapter = (NewsListAdapter) list.getAdapter();
        await(() -> adapter.getItemCount() >= 8);
        // A subject answers the next getArticles call, so the page stays in flight until the test
        // ends it.
        PublishSubject<List<NewsModel>> page = PublishSubject.create();
        TestBackend.answerOnce(BaseSwipeBackFragment.class, news, "getArticles", () -> page);
        list.scrollBy(0, 100000);   // the next page (artikel/8) is on its way
        // Nine items: the eight articles plus the loading row added while the subject has not
        // emitted.
        await(() -> page.hasObservers() && adapter.getItemCount() == 9);
        assertEquals(adapter.TYPE_ITEM, adapter.getItemViewType(8));     // the loading row
        // Failing the subject makes the list replace the loading row with the failed row.
        page.onError(new IOException("offline"));
        // The last position becoming TYPE_FOOTER marks that replacement.
        await(() -> adapter.getItemViewType(adapter.getItemCount() - 1) == adapter.TYPE_FOOTER);
        assertEquals(9, adapter.getItemCount());                          // the failed row, in place of the loading row
    }

    @Test
    public void videosShowHighlightsAndRefreshBringsFunVideos() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_videos);
        VideosFragment videos = main.findFragment(VideosFragment.class);
        RecyclerView list = videos.requireView().findViewById(R.id.recycler_view);
        // Waits for more than one row before reading the list.
        await(() -> list.getAdapter().getItemCount() > 1);
        assertTrue(all(list), all(list).contains("Harimau Kota"));   // a highlight of the start data

        SwipeRefreshLayout swipe = videos.requireView().findViewById(R.id.swipe_refresh_layout);
        pull(swipe);
        await(() -> all(list).contains("Rekap sepekan dalam tiga menit"));   // the newest fun video
        // Splitting on the other-videos title counts how often it appears. A result of one means
        // exactly one such header, so the refresh did not add a second.
        assertEquals(1, all(list).split(context.getString(R.string.str_otherVideo)).length - 1);
        assertEquals(context.getString(R.string.finish_get_data), ShadowToast.getTextOfLatestToast());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void refreshEventRefreshesTheVideosAndNewsTabs() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_videos);
        RecyclerView videos = main.findFragment(VideosFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> videos.getAdapter().getItemCount() > 1);
        // A RefreshEvent with 3, posted on the activity-scoped bus, makes the videos tab reload;
        // the fun video title appearing proves it.
        EventBusActivityScope.getDefault(main).post(new RefreshEvent(3));
        await(() -> all(videos).contains("Rekap sepekan dalam tiga menit"));   // the fun videos of the refresh

        select(main, R.id.bt_nav_news);
        RecyclerView news = main.findFragment(NewsFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> news.getAdapter().getItemCount() >= 8);
        // A RefreshEvent with 2 reloads the news tab, which ends with its finished toast.
        EventBusActivityScope.getDefault(main).post(new RefreshEvent(2));
        await(() -> context.getString(R.string.finish_get_news).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videosRefreshAfterAFailedFunVideoPageShowsTheVideosOnce() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_videos);
        VideosFragment videos = main.findFragment(VideosFragment.class);
        RecyclerView list = videos.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getAdapter().getItemCount() > 1);
        // An array so the lambda can set the flag. The flag proves the failing answer was actually
        // used.
        boolean[] failed = {false};
        TestBackend.answerOnce(BaseSwipeBackFragment.class, videos, "getVideos", () -> {
            failed[0] = true;
            return Observable.error(new IOException("offline"));
        });
        SwipeRefreshLayout swipe = videos.requireView().findViewById(R.id.swipe_refresh_layout);
        pull(swipe);   // highlights come, the fun video page fails
        // Waits until the failure has been used and the spinner has stopped before pulling again.
        await(() -> failed[0] && !swipe.isRefreshing());

        pull(swipe);   // tried again
        await(() -> all(list).contains("Rekap sepekan dalam tiga menit"));
        assertEquals(context.getString(R.string.finish_get_data), ShadowToast.getTextOfLatestToast());
        assertEquals(1, all(list).split(context.getString(R.string.str_otherVideo)).length - 1);
        // Both counts of one mean the title and the fun video appear once each, so the failed page
        // did not cause a duplicate.
        assertEquals(1, all(list).split("Rekap sepekan dalam tiga menit").length - 1);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void moreChoosesFavouriteTeamAndShowsIt() throws Exception {
        // Clears any favourite first, so the More tab's first card is the empty card that opens
        // the chooser.
        PreferencesHolder.getInstance().setFavoriteTeam(-1, "no_selected");
        MainActivity main = startApp();
        select(main, R.id.bt_nav_more);
        MoreFragment more = main.findFragment(MoreFragment.class);
        RecyclerView menu = more.requireView().findViewById(R.id.recyclerView);
        // Five rows: the favourite card and four sections below it.
        await(() -> menu.getChildCount() == 5);
        assertTrue(all(menu), all(menu).contains("Setelan") && all(menu).contains("Bagikan"));
        // Index 0 stays unused, so array indexes match row positions.
        Intent[] opened = new Intent[5];
        for (int i = 1; i < 5; i++) {   // Setelan, Ketentuan, Privasi, Bagikan
            menu.getChildAt(i).performClick();
            // get removes each recorded start, so every click's own intent is read rather than the
            // one before it.
            opened[i] = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(SettingsActivity.class.getName(), opened[1].getComponent().getClassName());
        // Terms and privacy open the same screen and are told apart only by the type extra.
        assertEquals(Terms.getTermsType(), opened[2].getIntExtra(Terms.getExtraType(), -1));
        assertEquals(Terms.getPrivacyType(), opened[3].getIntExtra(Terms.getExtraType(), -1));
        assertEquals(Intent.ACTION_CHOOSER, opened[4].getAction());

        menu.getChildAt(0).performClick();   // the empty favourite card opens the chooser
        idle();
        ChooseTeamDialog dialog = null;
        // The dialog is looked up among the fragments of the More fragment's parent manager, where
        // the chooser shows it.
        for (Fragment f : more.getParentFragmentManager().getFragments()) {
            if (f instanceof ChooseTeamDialog) dialog = (ChooseTeamDialog) f;
        }
        RecyclerView teams = dialog.requireView().findViewById(R.id.recycler_view);
        await(() -> teams.getChildCount() > 0);
        View team = teams.getChildAt(0);
        // The chosen team's name is read before the click and then expected in the toast and on
        // the favourite card.
        String name = ((TextView) team.findViewById(R.id.text_name_team)).getText().toString();
        team.findViewById(R.id.button_team).performClick();
        idle();

        // -1 is the no-favourite value set at the start, so any other id means the choice was
        // saved.
        assertNotEquals(-1, PreferencesHolder.getInstance().getFavoriteTeam());
        assertEquals(context.getString(R.string.str_favorite_added, name), ShadowToast.getTextOfLatestToast());
        assertEquals(name, ((TextView) menu.getChildAt(0).findViewById(R.id.tv_team_name)).getText().toString());

        menu.getChildAt(0).performClick();   // the favourite card opens the team
        Intent detail = shadowOf(main).getNextStartedActivity();
        // With a favourite set, the card opens the team screen with that team's id.
        assertEquals(PreferencesHolder.getInstance().getFavoriteTeam(), detail.getIntExtra("extra_team_id", -1));
    }

    /**
     * Native graphics mode makes drawing write real pixels that assertDividerAbove can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dividersAreDrawnInTheGapsAboveMoreSectionsAndScheduleMatches() throws Exception {
        MainActivity main = startApp();
        select(main, R.id.bt_nav_more);
        RecyclerView menu = main.findFragment(MoreFragment.class).requireView().findViewById(R.id.recyclerView);
        await(() -> menu.getChildCount() == 5);
        for (int i = 1; i < 5; i++) assertDividerAbove(menu, i);   // the four section rows under the favourite card

        select(main, R.id.bt_nav_schedule);
        RecyclerView schedule = main.findFragment(MatchFragment.class).requireView().findViewById(R.id.recyclerView);
        await(() -> count(schedule, 5, 6) > 0);
        int checked = 0;
        // The first child is skipped, because only the gaps between rows are checked.
        for (int i = 1; i < schedule.getChildCount(); i++) {
            int type = schedule.getAdapter().getItemViewType(schedule.getChildAdapterPosition(schedule.getChildAt(i)));
            if (type == 5 || type == 6) { assertDividerAbove(schedule, i); checked++; }
        }
        // Keeps the test from passing when no match row was laid out.
        assertTrue(checked > 0);
    }

    @Test
    public void reselectScrollsTheTabBackUp() throws Exception {
        MainActivity main = startApp();
        NestedScrollView homeScroll = main.findFragment(HomeFragment.class).requireView().findViewById(R.id.nestedScrollView);
        await(() -> homeScroll.getChildAt(0).getHeight() > homeScroll.getHeight());
        // Scrolling by 300 needs content taller than the scroll view, which the wait above
        // ensures.
        homeScroll.scrollTo(0, 300);
        assertEquals(300, homeScroll.getScrollY());
        // Selecting the home tab while it is already selected scrolls it back to the top.
        select(main, R.id.bt_nav_home);
        assertEquals(0, homeScroll.getScrollY());

        select(main, R.id.bt_nav_news);
        RecyclerView news = main.findFragment(NewsFragment.class).requireView().findViewById(R.id.recycler_view);
        await(() -> news.getChildCount() > 0);
        news.scrollToPosition(7);
        idle();
        assertNotEquals(0, ((LinearLayoutManager) news.getLayoutManager()).findFirstVisibleItemPosition());
        // Reselecting the news tab brings its first item back to the top.
        select(main, R.id.bt_nav_news);
        assertEquals(0, ((LinearLayoutManager) news.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void backOnATabReturnsHomeAndBackOnHomeFinishes() throws Exception {
        MainActivity main = startApp();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation);
        select(main, R.id.bt_nav_schedule);
        assertTrue(main.findFragment(HomeFragment.class).isHidden());

        // From another tab, back returns to home and hides that tab without finishing the
        // activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(R.id.bt_nav_home, nav.getSelectedItemId());
        assertFalse(main.findFragment(HomeFragment.class).isHidden());
        assertTrue(main.findFragment(MatchFragment.class).isHidden());
        assertFalse(main.isFinishing());

        // On home, back finishes the activity.
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainKeepsItsTabsAndTheirSwitching() throws Exception {
        startApp();
        select(controller.get(), R.id.bt_nav_news);
        // recreate rebuilds Main from its saved state, and the news tab must still be the one
        // shown.
        MainActivity main = controller.recreate().get();
        idle();
        assertFalse(main.findFragment(NewsFragment.class).isHidden());
        assertTrue(main.findFragment(HomeFragment.class).isHidden());
        // Switching tabs after recreation must hide the restored news fragment, so the new
        // activity still controls the restored fragments.
        select(main, R.id.bt_nav_videos);
        assertFalse(main.findFragment(VideosFragment.class).isHidden());
        assertTrue(main.findFragment(NewsFragment.class).isHidden());
        main.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(main.findFragment(HomeFragment.class).isHidden());
    }

    /** From the launcher: a due refresh makes the splash download start/-1 before it opens MainActivity. */
    private MainActivity startApp() throws Exception {
        // Resetting the update date makes a refresh due, so the splash always downloads before
        // opening Main.
        PreferencesHolder.getInstance().resetUpdateDate();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The splash class is read from the launcher intent and loaded by reflection, so no splash
        // type is named here.
        Class<?> splashType = Class.forName(launch.getComponent().getClassName());
        android.app.Activity splash = Robolectric.buildActivity(splashType.asSubclass(android.app.Activity.class), launch).setup().get();
        // Waits until the splash has started another activity, then takes that intent and checks
        // that it targets Main.
        await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Kept in the field so a test can later recreate the same activity.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        idle();
        return controller.get();
    }

    /** The list as drawn holds the divider's colour (drawable/divider, #E0E0E0) in the gap above its child. */
    private static void assertDividerAbove(RecyclerView list, int child) {
        // Draws the whole list into a bitmap, then samples the pixel at mid-width on the top edge
        // of the child's decorated bounds, which include the gap above the child.
        Bitmap drawn = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(drawn));
        Rect bounds = new Rect();
        list.getDecoratedBoundsWithMargins(list.getChildAt(child), bounds);
        assertEquals("row " + child, 0xFFE0E0E0, drawn.getPixel(list.getWidth() / 2, bounds.top));
    }

    private static void select(MainActivity main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(itemId);
        // Lets the tab switch's fragment work run before the caller reads any view.
        idle();
    }

    private static void idle() {
        // Runs the main looper's tasks due within the next 300 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds. The real sleep gives background threads time to post their results,
        // and the looper step then runs them, about 20 s in all before giving up.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Checks once more after the loop, so a condition that became true in the last round still
        // passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Text of every row of the list, each bound in a holder of its own. */
    private static String all(RecyclerView list) {
        return row(list, null);
    }

    /** Text of the first row that holds the given text (all rows for null). */
    private static String row(RecyclerView list, String containing) {
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a new holder bound outside the layout, so rows off screen are
            // read too and the visible rows are left untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            String row = text(holder.itemView);
            if (containing != null && row.contains(containing)) return row;
            out.append(row);
        }
        // When a search text matches no row, an empty string is returned, so contains checks fail
        // plainly.
        return containing == null ? out.toString() : "";
    }

    /** Taps the list row that holds the view and returns the screen it opened. */
    private static Intent open(MainActivity main, View view) {
        while (!(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        // The loop above climbs until the parent is the list, so the click goes to the row view
        // itself.
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static TextView find(View view, int id, String text) {
        // Depth-first search for a TextView that has both the id and the exact text. It returns
        // null when there is none, which makes open fail.
        if (view instanceof TextView && view.getId() == id && text.equals(((TextView) view).getText().toString())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), id, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static int count(RecyclerView list, int... types) {
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Counts adapter positions whose view type is any of the given types, so rows that are
            // not laid out count too.
            for (int type : types) if (list.getAdapter().getItemViewType(i) == type) n++;
        }
        return n;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Each text is followed by a newline, so texts from neighbouring views do not run together
        // in contains checks.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
