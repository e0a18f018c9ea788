/*
 * Drives the team detail activity through Robolectric against TestBackend's API, comparing what
 * each tab shows with what the same ApiService returns when called directly with blockingFirst.
 * Every test opens the screen through openTeam, finds the tab fragment it needs by class, and uses
 * waitFor to poll until the asynchronous load has filled the view before it asserts. Home data
 * stored before each test supplies the header standing, while the static api is created once for
 * the whole class. The helpers bind list rows in fresh holders, collect the text of visible view
 * trees, tap chart points at computed pixel positions, and make one squad request fail.
 */
package com.app.infoligaindonesia.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.infoligaindonesia.TestBackend.pull;
import static com.app.infoligaindonesia.TestBackend.waitFor;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.infoligaindonesia.AppPreferences;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.PlayerModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.base.BasePresenterFragment;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.features.detail_matchday.unfinished.DetailUnfinishedMatch;
import com.app.infoligaindonesia.features.detail_team.DetailTeam;
import com.app.infoligaindonesia.features.detail_team.chart.TeamInfoFragment;
import com.app.infoligaindonesia.features.detail_team.news.TeamNewsFragment;
import com.app.infoligaindonesia.features.detail_team.players.TeamSquatFragment;
import com.app.infoligaindonesia.features.detail_team.schedule.TeamScheduleFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

/** Issue 9: the team screen and its four tabs, opened as Home opens it, on the stand-in's data. */
@RunWith(RobolectricTestRunner.class)
public class TeamScreenTest {
    /**
     * The ids passed to newIntent; the expected header, coach, stadium, form and squad values all
     * belong to this team.
     */
    private static final int TEAM = 35;         // Rajawali Jaya, Liga 1 in the stand-in's data
    private static final int TOURNAMENT = 1;
    private static ApiService api;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        api = TestBackend.api();
    }

    /** The home data as the splash stores it (the team header comes from the stored standings). */
    @Before
    public void storeHomeData() {
        // Runs before every test so each new screen finds standings stored for its header line.
        TestBackend.storeHomeData();
    }

    @Test
    public void teamScreenFromHomeShowsTheTeamWithItsFourTabsFilled() {
        DetailTeam team = openTeam();

        TabLayout tabs = team.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        // Reads the titles in tab order, so both a missing tab and a reordered one fail the list
        // comparison.
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        assertEquals(Arrays.asList("Jadwal", "Berita", "Info", "Pemain"), titles);
        assertTrue(((TextView) team.findViewById(R.id.tv_standing)).getText().toString().contains("Liga 1"));

        View info = fragment(team, TeamInfoFragment.class).requireView();
        // A non-empty info text marks the info load as done; coach and stadium are read only after
        // that.
        waitFor(() -> ((TextView) info.findViewById(R.id.text_info)).length() > 0);
        assertEquals("Budi Santoso", ((TextView) info.findViewById(R.id.text_coach)).getText().toString());
        assertEquals("Stadion Cakrawala", ((TextView) info.findViewById(R.id.text_stadium)).getText().toString());

        RecyclerView news = fragment(team, TeamNewsFragment.class).requireView().findViewById(R.id.recycler_view);
        // Fetches page "0" of the team's articles from the same API so the expected first title
        // matches what the tab was given.
        List<NewsModel> articles = api.getTeamArticles("0", String.valueOf(TEAM)).blockingFirst();
        waitFor(() -> rows(news).contains(articles.get(0).getTitle()));

        RecyclerView schedule = fragment(team, TeamScheduleFragment.class).requireView().findViewById(R.id.recycler_view);
        List<MatchModel> matches = api.getTeamMatches(String.valueOf(TEAM)).blockingFirst();
        // Matches sit under date header rows, so the adapter holds more items than matches once it
        // is filled; an equal count would still mean loading.
        waitFor(() -> schedule.getAdapter().getItemCount() > matches.size());   // the matches under their date headers
        // The rows text is passed as the failure message, so a missing team name prints everything
        // that was bound.
        assertTrue(rows(schedule), rows(schedule).contains(matches.get(matches.size() - 1).getTeamHomeName()));

        View squad = fragment(team, TeamSquatFragment.class).requireView();
        // The striker group gaining a child marks the squad as loaded.
        waitFor(() -> ((ViewGroup) squad.findViewById(R.id.ll_striker)).getChildCount() > 0);
    }

    @Test
    public void favouriteThenUnfavouriteChangesTheStoredTeam() {
        // this test's own preferences (PreferencesHolder keeps the first test's application)
        AppPreferences stored = new AppPreferences(context);
        // Starts with no favourite (-1 and "no_selected") so the first toggle adds rather than
        // removes.
        stored.setFavoriteTeam(-1, "no_selected");
        DetailTeam team = openTeam();
        Toolbar toolbar = team.findViewById(R.id.toolbar);

        // performIdentifierAction runs the item's action as a tap would; idle then lets the work
        // it posted to the main looper, such as the message, run.
        toolbar.getMenu().performIdentifierAction(R.id.favorite_action, 0);   // the menu item's onClick
        idle();
        assertEquals(TEAM, stored.getFavoriteTeam());
        // Searches every visible text under the coordinator layout for the added message formatted
        // with the team name.
        assertTrue(texts(team.findViewById(R.id.coordinatorLayout)).contains(
                context.getString(R.string.str_favorite_added, "Rajawali Jaya")));

        // The same item toggles back, so a second call removes the favourite and -1 is stored
        // again.
        toolbar.getMenu().performIdentifierAction(R.id.favorite_action, 0);
        idle();
        assertEquals(-1, stored.getFavoriteTeam());
    }

    @Test
    public void shareSendsTheTeamAndItsStanding() {
        DetailTeam team = openTeam();
        // Read before sharing because the shared text is expected to contain exactly this header
        // string.
        String standing = ((TextView) team.findViewById(R.id.tv_standing)).getText().toString();

        ((Toolbar) team.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share_action, 0);
        // Sharing starts a chooser; the real send intent travels inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(team).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.str_share_team, "Rajawali Jaya", standing), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAChartPointOpensThatMatch() {
        DetailTeam team = openTeam();
        LineChart chart = fragment(team, TeamInfoFragment.class).requireView().findViewById(R.id.line_chart);
        // Waits for both data and a laid-out width, because tap turns values into pixel positions
        // using the chart's width and height.
        waitFor(() -> chart.getData() != null && chart.getWidth() > 0);
        List<Entry> points = chart.getData().getDataSets().get(0).getEntries();
        List<Float> form = new ArrayList<>();
        // Keeps only the y values, in the chart's left-to-right order; exact float equality holds
        // because these are whole numbers.
        for (Entry e : points) form.add(e.getY());
        // oldest first: win, draw (after a win), then four wins
        assertEquals(Arrays.asList(3f, 2f, 5f, 8f, 11f, 14f), form);
        // Previous matches come newest first, while the chart runs oldest first: the last point
        // maps to index 0 and the first point to the last match.
        List<MatchModel> newestFirst = api.getTeamInfo(String.valueOf(TEAM)).blockingFirst().get(0).getPreviousMatches();

        // Tapping the rightmost point must open the newest match.
        tap(chart, points.get(points.size() - 1));
        assertEquals(newestFirst.get(0).getServerId(), openedMatch(team));
        tap(chart, points.get(0));
        assertEquals(newestFirst.get(newestFirst.size() - 1).getServerId(), openedMatch(team));
    }

    @Test
    public void squadGroupsPlayersByPosition() {
        DetailTeam team = openTeam();
        View squad = fragment(team, TeamSquatFragment.class).requireView();
        // Waits for the strikers, the group the checks below treat as the sign that the squad has
        // arrived.
        waitFor(() -> ((ViewGroup) squad.findViewById(R.id.ll_striker)).getChildCount() > 0);

        // Each position group must list exactly the players with that position id, in the order
        // the API returns them; squadRows and texts build the two sides.
        assertEquals(squadRows(1), texts(squad.findViewById(R.id.ll_goalkeeper)));
        assertEquals(squadRows(2), texts(squad.findViewById(R.id.ll_defender)));
        assertEquals(squadRows(3), texts(squad.findViewById(R.id.ll_midfielder)));
        assertEquals(squadRows(4), texts(squad.findViewById(R.id.ll_striker)));
    }

    @Test
    public void squadThatFailsToLoadShowsTheErrorAndRetryFillsIt() throws Exception {
        DetailTeam team = openTeam();
        TeamSquatFragment fragment = fragment(team, TeamSquatFragment.class);
        View squad = fragment.requireView();
        // The first load must finish before the failure is armed, or the injected error would hit
        // the initial request instead of the retry.
        waitFor(() -> ((ViewGroup) squad.findViewById(R.id.ll_striker)).getChildCount() > 0);
        // Only the next squad request fails, so the second retry below gets real data again.
        failNextSquadCall(fragment);

        squad.findViewById(R.id.btn_error_retry).performClick();   // reloads: this one fails
        waitFor(() -> squad.findViewById(R.id.error_item).getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.err_squat), ((TextView) squad.findViewById(R.id.error_text)).getText().toString());
        // The error state hides the scrolling squad list.
        assertEquals(View.GONE, squad.findViewById(R.id.nestedScrollView).getVisibility());

        squad.findViewById(R.id.btn_error_retry).performClick();
        // A successful retry shows the list again and hides the error item.
        waitFor(() -> squad.findViewById(R.id.nestedScrollView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, squad.findViewById(R.id.error_item).getVisibility());
    }

    @Test
    public void scheduleRowsOpenTheFinishedOrTheUpcomingMatch() {
        DetailTeam team = openTeam();
        RecyclerView schedule = fragment(team, TeamScheduleFragment.class).requireView().findViewById(R.id.recycler_view);
        List<MatchModel> matches = api.getTeamMatches(String.valueOf(TEAM)).blockingFirst();
        waitFor(() -> schedule.getAdapter().getItemCount() > matches.size());
        MatchModel finished = null, upcoming = null;
        for (MatchModel m : matches) {
            // Keeps the first upcoming match (status 0) and the first finished one (any other
            // status), in API order, to match the first row of each view type.
            if (m.getStatus() == 0 && upcoming == null) upcoming = m;
            if (m.getStatus() != 0 && finished == null) finished = m;
        }

        // clickFirstRow binds and clicks its own holder, so the row does not need to be on screen.
        clickFirstRow(schedule, 6);   // a played match
        Intent started = shadowOf(team).getNextStartedActivity();
        assertEquals(DetailFinishedMatch.class.getName(), started.getComponent().getClassName());
        // The started screen must carry the match of the clicked row as the "extra_model"
        // parcelable.
        assertEquals(finished.getServerId(), started.<MatchModel>getParcelableExtra("extra_model").getServerId());
        clickFirstRow(schedule, 5);   // a match still to come
        started = shadowOf(team).getNextStartedActivity();
        assertEquals(DetailUnfinishedMatch.class.getName(), started.getComponent().getClassName());
        assertEquals(upcoming.getServerId(), started.<MatchModel>getParcelableExtra("extra_model").getServerId());
    }

    @Test
    public void reloadingTheScheduleShowsEachMatchOnce() {
        DetailTeam team = openTeam();
        View schedule = fragment(team, TeamScheduleFragment.class).requireView();
        RecyclerView list = schedule.findViewById(R.id.recycler_view);
        List<MatchModel> matches = api.getTeamMatches(String.valueOf(TEAM)).blockingFirst();
        waitFor(() -> list.getAdapter().getItemCount() > matches.size());
        // Count after the first load, headers included; a reload that added rows instead of
        // replacing them would change it.
        int shown = list.getAdapter().getItemCount();

        schedule.findViewById(R.id.btn_try).performClick();   // the retry's reload
        // The progress view going away marks the end of the reload.
        waitFor(() -> schedule.findViewById(R.id.progress).getVisibility() == View.GONE);

        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    public void pullOnTheNewsTabReloadsTheTeamsArticles() throws Exception {
        DetailTeam team = openTeam();
        View news = fragment(team, TeamNewsFragment.class).requireView();
        RecyclerView list = news.findViewById(R.id.recycler_view);
        List<NewsModel> articles = api.getTeamArticles("0", String.valueOf(TEAM)).blockingFirst();
        // The news list has no header rows, so a full list holds exactly one item per article.
        waitFor(() -> list.getAdapter().getItemCount() == articles.size());
        SwipeRefreshLayout swipe = news.findViewById(R.id.swipe_refresh_layout);

        // TestBackend.pull triggers the swipe layout's refresh the way a finger pull would.
        pull(swipe);   // the user's pull
        // The layout stops refreshing when the reload ends; the toast and the list are checked
        // only after that.
        waitFor(() -> !swipe.isRefreshing());

        assertEquals(context.getString(R.string.finish_get_news), ShadowToast.getTextOfLatestToast());
        assertEquals(articles.size(), list.getAdapter().getItemCount());
        assertTrue(rows(list).contains(articles.get(0).getTitle()));
    }

    @Test
    public void teamWithoutNewsShowsTheNoNewsMessage() {
        // Opened directly with team 44 and without openTeam's title wait; the assertions below
        // expect this team to have no articles.
        DetailTeam team = Robolectric.buildActivity(DetailTeam.class, DetailTeam.Companion.newIntent(context, 44, 1)).setup().get();
        View news = fragment(team, TeamNewsFragment.class).requireView();
        waitFor(() -> news.findViewById(R.id.error_reload_item).getVisibility() == View.VISIBLE);

        assertEquals("Belum ada berita terkait", ((TextView) news.findViewById(R.id.error_text)).getText().toString());
        assertEquals(View.GONE, news.findViewById(R.id.recycler_view).getVisibility());
        // For an empty result the retry button stays hidden and only the message shows.
        assertEquals(View.GONE, news.findViewById(R.id.btn_try).getVisibility());
    }

    // ---------------------------------------------------------------------------------------------

    /** Opens the team screen with the launcher Home's standings row and More's favourite card call. */
    private DetailTeam openTeam() {
        DetailTeam team = Robolectric.buildActivity(DetailTeam.class, DetailTeam.Companion.newIntent(context, TEAM, TOURNAMENT))
                .setup().get();
        // The toolbar title showing the team name is the sign that the screen has loaded its team.
        waitFor(() -> "Rajawali Jaya".contentEquals(((Toolbar) team.findViewById(R.id.toolbar)).getTitle()));
        return team;
    }

    /**
     * Returns the first attached fragment of the given class; a missing tab fails the test with
     * the type's name.
     */
    private static <T extends Fragment> T fragment(DetailTeam team, Class<T> type) {
        for (Fragment f : team.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The id of the match whose finished-match screen was started last. */
    private static int openedMatch(DetailTeam team) {
        // Pops the next recorded start, which must be the finished-match screen; its match id is
        // returned.
        Intent started = shadowOf(team).getNextStartedActivity();
        assertEquals(DetailFinishedMatch.class.getName(), started.getComponent().getClassName());
        return started.<MatchModel>getParcelableExtra("extra_model").getServerId();
    }

    /** A finger down and up on the point, where the chart draws it (its plot area is inset 12 dp). */
    private static void tap(LineChart chart, Entry point) {
        // Converts 12 dp to pixels: at density 1.5 the inset is 18 px.
        float inset = 12 * chart.getResources().getDisplayMetrics().density;
        LineData data = chart.getData();
        float left = chart.getPaddingLeft() + inset, right = chart.getWidth() - chart.getPaddingRight() - inset;
        float top = chart.getPaddingTop() + inset, bottom = chart.getHeight() - chart.getPaddingBottom() - inset;
        // Maps the value range linearly onto the plot width: with x from 0 to 5, x 5 lands on the
        // right edge and x 0 on the left.
        float x = left + (point.getX() - data.getXMin()) / (data.getXMax() - data.getXMin()) * (right - left);
        // Screen y grows downward, so the highest value is placed at the top edge of the plot
        // area.
        float y = bottom - (point.getY() - data.getYMin()) / (data.getYMax() - data.getYMin()) * (bottom - top);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, read as a tap.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the chart's selection handling and the activity start it posts run before the
        // caller checks them.
        idle();
    }

    /** Binds the first row of the given view type in a holder of its own and taps it. */
    private static void clickFirstRow(RecyclerView list, int viewType) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItemViewType(i) != viewType) continue;
            // A fresh holder per row keeps the list's own attached views untouched.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, viewType);
            adapter.bindViewHolder(holder, i);
            holder.itemView.performClick();
            return;
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /** "<jersey>. <name>" of the stand-in's players of one position, in the order it sends them. */
    private static List<String> squadRows(int positionId) {
        List<String> out = new ArrayList<>();
        for (PlayerModel p : api.getTeamSquad(String.valueOf(TEAM)).blockingFirst()) {
            // Each row reads as jersey number, a dot and the name: jersey 7 gives "7. " followed
            // by the name.
            if (p.getPositionId() == positionId) out.add(p.getJerseyNumber() + ". " + p.getName());
        }
        return out;
    }

    /** The squad presenter's backend answers the next squad request with a network error. */
    private static void failNextSquadCall(TeamSquatFragment fragment) throws Exception {
        // Hooks the getTeamSquad call the fragment reaches through its BasePresenterFragment part,
        // so that call's next answer is an Observable that fails with an IOException.
        TestBackend.answerOnce(BasePresenterFragment.class, fragment, "getTeamSquad", () -> Observable.error(new IOException("offline")));
    }

    private static void idle() {
        // Runs every task queued on the main looper before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Text of every row of the list, each bound in a holder of its own. */
    private static String rows(RecyclerView list) {
        // One line per adapter position, headers included, each line being the list of that row's
        // texts.
        StringBuilder out = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.append(texts(holder.itemView)).append('\n');
        }
        return out.toString();
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A hidden or gone view adds nothing, and neither does any view inside it.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty text views are skipped, so blank labels never appear in the compared lists.
        if (view instanceof TextView && ((TextView) view).length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
