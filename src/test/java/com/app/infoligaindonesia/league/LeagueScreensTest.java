/*
 * Drives the league screen and the top scorer screen under Robolectric on a very tall display.
 * Before each test the home data is copied into the local cache, so screens open from stored
 * tournaments. Each test builds an activity, finds the standings or statistics fragment among the
 * activity's fragments, waits until the list has rows, and checks the visible text collected from
 * the view tree. The retry tests make the statistics presenter's next top scorer call fail, click
 * retry twice, and read the adapter's items to prove the second load neither duplicates rows nor
 * loads another tournament. The top scorer test seeds one old row to show that a pull replaces it
 * and writes the new list back.
 */
package com.app.infoligaindonesia.league;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.app.infoligaindonesia.TestBackend.pull;
import static com.app.infoligaindonesia.TestBackend.waitFor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.ListItemModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BaseListAdapter;
import com.app.infoligaindonesia.base.BasePresenterFragment;
import com.app.infoligaindonesia.data.source.local.TopPlayerLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TypeLocalDataSource;
import com.app.infoligaindonesia.features.detail_league.DetailLeagueActivity;
import com.app.infoligaindonesia.features.detail_league.StatsFragment;
import com.app.infoligaindonesia.features.detail_top_score.DetailTopScoreActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Observable;

/** Issue 8: the league screen (standings and statistics tabs) and the top-scorer screen, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LeagueScreensTest {
    /**
     * Set once in startBackend. Used to fetch the expected top scorers that the screens are
     * compared against.
     */
    private static ApiService api;
    /**
     * Application context, used to resolve expected strings and to build intents.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        // Fetched once per class, because every test compares against the same backend data.
        api = TestBackend.api();
    }

    /** The home data as the splash stores it: start/-1 from the stand-in into the local cache. */
    @Before
    public void storeHomeData() {
        // Runs before every test, so openLeague always finds the tournament rows in the type
        // table.
        TestBackend.storeHomeData();
    }

    @Test
    public void standingsTabShowsGroupHeadersAndTeamRows() {
        // The standings page is the one fragment() returns for any page number other than 1, that
        // is, the fragment that is not a StatsFragment.
        Activity league = openLeague(2);
        RecyclerView standings = fragmentView(league, 0).findViewById(R.id.recycler_view);
        // The adapter fills asynchronously, so no text is read until rows exist.
        waitFor(() -> standings.getAdapter().getItemCount() > 0);

        assertEquals("Liga 2", league.getTitle().toString());
        // The tall h2000dp configuration lays out every row at once. texts then sees every header,
        // team and the legend, and skips nothing but invisible views.
        List<String> text = texts(standings);
        // Liga 2's groups A and B show as regions Barat and Timur, each header above its own teams, then the legend
        assertEquals(text.toString(), 0, text.indexOf("Grup Barat"));
        // Index order stands for layout order: the group A team sits above the second header, and
        // the group B team sits below it.
        assertTrue(text.toString(), text.indexOf("Kijang Pesisir") < text.indexOf("Grup Timur"));
        assertTrue(text.toString(), text.indexOf("Grup Timur") < text.indexOf("Kasuari Timur"));
        assertTrue(text.contains(context.getString(R.string.fst_legend_league2_desc)));
        // the sticky header decoration draws over the list
        standings.draw(new Canvas(Bitmap.createBitmap(standings.getWidth(), standings.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void statisticsTabShowsTheTopFiveScorers() {
        Activity league = openLeague(1);
        TabLayout tabs = league.findViewById(R.id.tabLayout);
        // Selecting the second tab brings up the StatsFragment, which fragment() picks by its
        // class.
        tabs.getTabAt(1).select();
        RecyclerView stats = fragmentView(league, 1).findViewById(R.id.recycler_view);
        waitFor(() -> stats.getAdapter().getItemCount() > 0);

        List<String> text = texts(stats);
        assertEquals("Statistik", tabs.getTabAt(1).getText().toString());
        assertTrue(text.contains(context.getString(R.string.str_top_score)));
        // The expected scorers come from the backend in its order. The tab must show the first
        // five and not the sixth, so the backend list needs at least six entries.
        List<TopScoreModel> scorers = api.getTopScorers().blockingFirst();
        for (int i = 0; i < 5; i++) assertTrue(text.contains(scorers.get(i).getPlayerName()));
        assertFalse(text.contains(scorers.get(5).getPlayerName()));
        assertTrue(text.contains(context.getString(R.string.str_most_goal)));
    }

    @Test
    public void liga2StatisticsTabLeavesItsSpinnerWithBothTeamSections() {
        Activity league = openLeague(2);
        ((TabLayout) league.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The root is kept so the spinner can be checked after the rows arrive.
        View root = fragmentView(league, 1);
        RecyclerView stats = root.findViewById(R.id.recycler_view);
        waitFor(() -> stats.getAdapter().getItemCount() > 0);

        List<String> text = texts(stats);
        assertTrue(text.contains(context.getString(R.string.str_most_goal)));
        assertTrue(text.contains(context.getString(R.string.str_most_conceded)));
        assertTrue(text.contains("Anoa Utara"));     // group B's third team: groups A and B's five teams all kept
        // The progress bar must be gone once both team sections are built, so loading Liga 2's
        // statistics ends cleanly.
        assertEquals(View.GONE, root.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void failedRetryThenRetryShowsTheStatsOnce() throws Exception {
        List<Integer> mostGoals = new ArrayList<>();
        // Rows of type 2 that carry a standing are collected as the most-goals block.
        for (ListItemModel row : statsAfterAFailedRetryAndARetry(1, true)) {
            if (row.getStanding() != null && row.getType() == 2) mostGoals.add(row.getStanding().getTeamId());
        }
        assertEquals(5, mostGoals.size());
        // The HashSet drops repeated team ids. If rows from the failed retry and the later load
        // were merged, the set would hold fewer than five.
        assertEquals(mostGoals.toString(), 5, new HashSet<>(mostGoals).size());
    }

    @Test
    public void retryOnTheLiga2StatisticsTabReloadsLiga2() throws Exception {
        List<String> teams = new ArrayList<>();
        // sameCount is false here, so only which teams appear is checked, not how many rows there
        // are.
        for (ListItemModel row : statsAfterAFailedRetryAndARetry(2, false)) {
            if (row.getStanding() != null) teams.add(row.getStanding().getTeamName());
        }
        assertTrue(teams.toString(), teams.contains("Anoa Utara"));         // a Liga 2 team
        assertFalse(teams.toString(), teams.contains("Rajawali Jaya"));     // a Liga 1 team
    }

    @Test
    public void topScorerScreenRefreshesFromTheBackendAndStoresTheList() throws Exception {
        TopPlayerLocalDataSource store = TopPlayerLocalDataSource.getDefault();
        // One old row is stored first, so the screen has something to show before the refresh and
        // the final check can prove it was replaced.
        store.replaceAll(Collections.singletonList(new TopScoreModel("Pemain Lama", "", 1, 1, "Tim Lama", 1, "")));
        Activity screen = Robolectric.buildActivity(DetailTopScoreActivity.class,
                DetailTopScoreActivity.companion.createIntent(context)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // The screen first shows the store, so exactly one row appears before any pull.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe_refresh_layout);
        // pull triggers the screen's refresh, which asks the backend for top scorers.
        pull(swipe);
        List<TopScoreModel> scorers = api.getTopScorers().blockingFirst();
        // Waits both for the full backend list and for the spinner to stop, so the checks read a
        // finished refresh.
        waitFor(() -> list.getAdapter().getItemCount() == scorers.size() && !swipe.isRefreshing());

        assertTrue(texts(list).contains(scorers.get(0).getPlayerName()));
        // The store must now hold the backend names in the same order, with the old row gone.
        assertEquals(names(scorers), names(store.observePlayers().blockingFirst()));
    }

    // ---------------------------------------------------------------------------------------------

    /** Opens the league screen as Home's tournament chip does, with the stored tournament. */
    private Activity openLeague(int tournamentId) {
        // Every stored tournament is checked, and the last one with the id is kept for the intent.
        TournamentModel tournament = null;
        for (TournamentModel t : TypeLocalDataSource.companion.getInstance().loadTypes()) {
            if (t.getTournamentId() == tournamentId) tournament = t;
        }
        return Robolectric.buildActivity(DetailLeagueActivity.class,
                DetailLeagueActivity.Companion.newIntent(context, tournament)).setup().get();
    }

    private static Fragment fragment(Activity league, int page) {
        // Waiting for two fragments means both tab pages exist. Page 1 then maps to the
        // StatsFragment, and any other page to the fragment that is not one.
        waitFor(() -> ((androidx.fragment.app.FragmentActivity) league).getSupportFragmentManager().getFragments().size() >= 2);
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) league).getSupportFragmentManager().getFragments()) {
            if ((page == 1) == (f instanceof StatsFragment)) return f;
        }
        throw new AssertionError("no page " + page);
    }

    private static View fragmentView(Activity league, int page) {
        // requireView throws when the fragment has no view, so it is called only after fragment()
        // has waited.
        return fragment(league, page).requireView();
    }

    /** The statistics tab's rows after a retry that fails and a second retry; sameCount: as many as at first. */
    @SuppressWarnings("unchecked")
    private List<ListItemModel> statsAfterAFailedRetryAndARetry(int tournamentId, boolean sameCount) throws Exception {
        // The statistics fragment itself is needed, not just its view, so its presenter's backend
        // call can be made to fail.
        StatsFragment fragment = (StatsFragment) fragment(openLeague(tournamentId), 1);
        View root = fragment.requireView();
        RecyclerView stats = root.findViewById(R.id.recycler_view);
        waitFor(() -> stats.getAdapter().getItemCount() > 0);
        // Row count before any retry, compared at the end when sameCount is true.
        int shown = stats.getAdapter().getItemCount();
        // Set after the first load has finished, so only the retry's call fails.
        failFirstTopScorerCall(fragment);

        // The first retry meets the failing call and must show the failed view. Only then does the
        // second retry load normally, and this order is what the test depends on.
        root.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> root.findViewById(R.id.failed_view).getVisibility() == View.VISIBLE);
        root.findViewById(R.id.btn_retry).performClick();
        // Finished means neither the failed view nor the spinner is visible.
        waitFor(() -> root.findViewById(R.id.failed_view).getVisibility() != View.VISIBLE
                && root.findViewById(R.id.progress_bar).getVisibility() != View.VISIBLE);
        if (sameCount) assertEquals(shown, stats.getAdapter().getItemCount());
        // Reads the adapter's backing items rather than the views, so rows outside the screen
        // count too. The cast is unchecked, hence the suppression.
        return (List<ListItemModel>) ((BaseListAdapter<?>) stats.getAdapter()).items;
    }

    /** The stats presenter's backend answers the next top-scorer request with a network error. */
    private static void failFirstTopScorerCall(StatsFragment fragment) throws Exception {
        // Hooks the getTopScorers call reached through the BasePresenterFragment part of this
        // fragment, so the next call emits an IOException; later calls are left alone.
        TestBackend.answerOnce(BasePresenterFragment.class, fragment, "getTopScorers", () -> Observable.error(new IOException("offline")));
    }

    /** What a pull on the list does: the spinner shows and the screen's refresh listener runs. */
    private static List<String> texts(View view) {
        // Collects text depth-first from visible views only. A hidden group hides all its
        // children, so text inside a gone failed view or a gone list never counts.
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /**
     * Names only, so lists can be compared even when their other fields differ.
     */
    private static List<String> names(List<TopScoreModel> scorers) {
        List<String> out = new ArrayList<>();
        for (TopScoreModel s : scorers) out.add(s.getPlayerName());
        return out;
    }
}
