/*
 * Exercises the local cache through its data sources under Robolectric. Each test writes through
 * one source's save, replace or insert method, then reads back through that source's load or
 * observe method, taking the first emission with blockingFirst. The sources are singletons reached
 * through getInstance, getDefault or a holder, so every test works against the storage they share.
 * The home test shows one saveHomeModel call spreading a HomeModel over the article, standings,
 * top scorer, highlight, type and match tables, and observeHome building typed sections back out
 * of them. Small factories build rows in which only ids, tournaments and times vary.
 */
package com.app.infoligaindonesia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.model.detail.HomeViewModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.MatchViewModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.app.infoligaindonesia.api.model.detail.TournamentModel;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.data.source.local.CommentLocalDataSource;
import com.app.infoligaindonesia.data.source.local.CommentReportLocalDataSource;
import com.app.infoligaindonesia.data.source.local.ContentStatusStore;
import com.app.infoligaindonesia.data.source.local.HighlightStore;
import com.app.infoligaindonesia.data.source.local.LocalDataSource;
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource;
import com.app.infoligaindonesia.data.source.local.LocalSourceHolder;
import com.app.infoligaindonesia.data.source.local.MatchLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TopPlayerLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TypeLocalDataSource;
import com.app.infoligaindonesia.data.source.local.UserLocalDataSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The local cache as the app uses it: the data sources, through the content provider. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

    /**
     * Runs before every test, because the like, comment and report sources used below queue work
     * when they write.
     */
    @Before
    public void setUp() {
        // Queued like/comment/report work stays queued (it has a delay or a network constraint).
        TestBackend.runWorkInline();
    }

    @Test
    public void savesHomeDataAndReadsBackEachSection() throws Exception {
        // blockingFirst waits for the first emission, so the rest of the test works on a complete
        // HomeModel from the test backend.
        HomeModel home = TestBackend.api().getStartData().blockingFirst();
        // One call stores every section. The checks below read each table through its own source,
        // so a section dropped during the save shows up as a size mismatch.
        LocalDataSource.getInstance().saveHomeModel(home);

        // loadArticles(false) returns the full stored list, not the shortened list the home page
        // gets with true.
        assertEquals(home.getNewNewsList().size(), ArticleLocalDataSource.getInstance().loadArticles(false).blockingFirst().size());
        TournamentLocalDataSource standings = TournamentLocalDataSource.getDefault();
        // Standings are stored per tournament id, so the three HomeModel lists are read back
        // separately under ids 1, 2 and 3.
        assertEquals(home.getStandingsListLiga1().size(), standings.observeStandingsByTournament(1).blockingFirst().size());
        assertEquals(home.getStandingsListLiga2().size(), standings.observeStandingsByTournament(2).blockingFirst().size());
        assertEquals(home.getStandingsListOthers().size(), standings.observeStandingsByTournament(3).blockingFirst().size());
        assertEquals(home.getTopScoreList().size(), TopPlayerLocalDataSource.getDefault().observePlayers().blockingFirst().size());
        // The highlight store keeps at most eight. With ten highlights in the start data the test
        // expects 8; with five it expects 5.
        assertEquals(Math.min(8, home.getHighlightList().size()), HighlightStore.getInstance().loadHighlights(false).blockingFirst().size());
        assertEquals(home.getTournamentList().size(), TypeLocalDataSource.companion.getInstance().loadTypes().size());
        // The schedule stream mixes header rows with match rows. Only rows that carry a MatchModel
        // are counted, so the total can equal the stored match count.
        int matches = 0;
        for (MatchViewModel item : MatchLocalDataSource.getInstance().observeScheduleGroups().blockingFirst()) {
            if (item.getMatchModel() != null) matches++;
        }
        assertEquals(home.getMatchList().size(), matches);

        // observeHome rebuilds sections from the stored tables. The first section has view type 4
        // and carries every article, type 7 holds the highlights, type 3 holds the tournaments,
        // and type 6 appears once per standings table.
        List<HomeViewModel> sections = LocalDataSource.getInstance().observeHome().blockingFirst();
        assertEquals(4, sections.get(0).getViewType());
        assertEquals(home.getNewNewsList().size(), sections.get(0).getNewsList().size());
        // Capped at three: the home section shows fewer highlights than the store keeps.
        assertEquals(Math.min(3, home.getHighlightList().size()), section(sections, 7).getHighlights().size());
        assertEquals(home.getTournamentList().size(), section(sections, 3).getTournaments().size());
        int standingBlocks = 0;
        for (HomeViewModel s : sections) if (s.getViewType() == 6) standingBlocks++;
        assertEquals(3, standingBlocks);
    }

    @Test
    public void articlesAreReplacedAndTheHomePageTakesTheNewestThree() {
        ArticleLocalDataSource articles = ArticleLocalDataSource.getInstance();
        // The second replaceAll must drop all five earlier rows. If it appended instead, ids 1 to
        // 5 would also appear in the lists read below.
        articles.replaceAll(news(1, 2, 3, 4, 5));
        articles.replaceAll(news(10, 13, 11, 12));

        // Rows come back ordered by server id, descending, whatever the insert order: 10, 13, 11,
        // 12 reads as 13, 12, 11, 10. loadArticles(true) keeps only the first three of that order.
        assertEquals(Arrays.asList(13, 12, 11, 10), ids(articles.loadArticles(false).blockingFirst()));
        assertEquals(Arrays.asList(13, 12, 11), ids(articles.loadArticles(true).blockingFirst()));
    }

    @Test
    public void matchScheduleIsGroupedByDateThenTournament() {
        // Three matches fall on one day, two in tournament 1 and one in tournament 2. The fourth
        // is on the next day, in tournament 1.
        MatchLocalDataSource.getInstance().replaceAll(Arrays.asList(
                match(1, 1, "2026-12-20 15:30:00"),
                match(2, 1, "2026-12-20 17:00:00"),
                match(3, 2, "2026-12-20 19:00:00"),
                match(4, 1, "2026-12-21 15:30:00")));

        // Trace of the nine rows: day one gives a header, tournament 1's title and its two
        // matches, then tournament 2's title and its match; day two gives a header, a title and
        // one match.
        List<Integer> types = new ArrayList<>();
        for (MatchViewModel item : MatchLocalDataSource.getInstance().observeScheduleGroups().blockingFirst()) {
            types.add(item.getViewType());
        }
        // date header 1, tournament title 2, match not started 5
        assertEquals(Arrays.asList(1, 2, 5, 5, 2, 5, 1, 2, 5), types);
    }

    @Test
    public void likeAndCommentQueueRows() {
        MatchLikeLocalDataSource matchLikes = MatchLikeLocalDataSource.getInstance();
        // updateLikeCount returns the count after the change. Liking from 10 gives 11, and
        // unliking from 11 gives 10 again.
        assertEquals(11, matchLikes.updateLikeCount(true, 10, 501));
        assertTrue(matchLikes.isLiked(501));
        // With match 501 marked liked, adjustLikeCount turns a count of 10 into 11.
        assertEquals(11, matchLikes.adjustLikeCount(501, 10));
        assertEquals(10, matchLikes.updateLikeCount(false, 11, 501));
        assertFalse(matchLikes.isLiked(501));

        NewsModel article = news(7).get(0);
        ContentStatusStore newsLikes = ContentStatusStore.getInstance();
        // Liking returns an updated model whose liked count is 1, and it leaves a status row keyed
        // by server id 7.
        assertEquals(1, newsLikes.updateFavoriteCount(true, article).getLikedCount());
        assertTrue(newsLikes.hasStatus(7));

        CommentLocalDataSource comments = CommentLocalDataSource.getInstance();
        // The queued comment is found again by its send time, 1234567, not by a row id.
        comments.insertComment(new Comment(0, 7, "Mantap", 1234567L, 5, "Budi", "budi.png", null));
        Comment queued = comments.getCommentBySendTime(1234567L);
        assertEquals("Mantap", queued.getText());
        assertEquals(7, queued.getLikeCount());
        // Deleting the row read back clears it, so a second lookup by the same send time returns
        // null.
        comments.deleteComment(queued);
        assertNull(comments.getCommentBySendTime(1234567L));

        CommentReportLocalDataSource reports = CommentReportLocalDataSource.getInstance();
        // Reporting and cancelling are both keyed by comment id 900, and isReported reflects each
        // step at once.
        reports.report(900);
        assertTrue(reports.isReported(900));
        reports.cancelReport(900);
        assertFalse(reports.isReported(900));
    }

    @Test
    public void highlightFromAPushMessageIsStored() {
        // Stores one highlight in the shape a push message delivers. The read-back checks that the
        // video key and match id survive the round trip, with this single row as the whole stored
        // list.
        HighlightStore.getInstance().saveHighlight(new HighlightModel(0, "hlA101xYz01", 1, 101, 35, 36, "Tim A", "Tim B",
                "a.png", "b.png", 2, 1));
        List<HighlightModel> stored = HighlightStore.getInstance().loadHighlights(true).blockingFirst();
        assertEquals(1, stored.size());
        assertEquals("hlA101xYz01", stored.get(0).getVideoKey());
        assertEquals(101, stored.get(0).getMatchId());
    }

    @Test
    public void userTableKeepsTheSignedInUserUntilCleared() {
        // The user source comes from LocalSourceHolder rather than a getInstance call, and the
        // test expects it to hold no user at first.
        UserLocalDataSource users = LocalSourceHolder.instance.getProvider();
        assertNull(users.getUser());
        // Saving stores the auth id, insert id 42, name and picture from the model; getUser reads
        // them back into a new model.
        users.saveUser(new UserModel("g-123", 42, "budi@contoh.id", "Budi", "budi.png", 1));
        UserModel user = users.getUser();
        assertEquals(42, user.getInsertId());
        assertEquals("Budi", user.getName());
        assertEquals("g-123", user.getAuthId());
        // clear removes the signed-in user, after which getUser returns null, just as before any
        // save.
        users.clear();
        assertNull(users.getUser());
    }

    @Test
    public void emptyStandingsListsDoNotStopTheHomeSave() {
        // A HomeModel with one standings row, one article, one tournament and every other list
        // empty. The save has to pass over the empty lists without stopping.
        List<StandingsModel> liga1 = Collections.singletonList(new StandingsModel(0, 1, "Liga 1", "", 35, "Tim A",
                "a.png", "", "", "", 3, 1, 1, 0, 0, 2, 1, 1));
        HomeModel home = new HomeModel(liga1, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), news(3),
                new ArrayList<>(), new ArrayList<>(), Collections.singletonList(new TournamentModel(1, "Liga 1", "l1.png")));
        // The article and the tournament must still be stored after the empty lists.
        LocalDataSource.getInstance().saveHomeModel(home);

        assertEquals(1, ArticleLocalDataSource.getInstance().loadArticles(false).blockingFirst().size());
        assertEquals(1, TypeLocalDataSource.companion.getInstance().loadTypes().size());
        // The fifth section is a standings block (view type 6), so the one filled table still
        // reaches observeHome.
        assertEquals(6, LocalDataSource.getInstance().observeHome().blockingFirst().get(4).getViewType());
    }

    /**
     * Returns the first section of the given view type. It fails with a named AssertionError when
     * there is none, instead of returning null.
     */
    private static HomeViewModel section(List<HomeViewModel> sections, int viewType) {
        for (HomeViewModel s : sections) if (s.getViewType() == viewType) return s;
        throw new AssertionError("no section " + viewType);
    }

    /**
     * One article per id, with the id as its server id and every other field fixed, so rows can
     * only be told apart by server id.
     */
    private static List<NewsModel> news(int... ids) {
        List<NewsModel> list = new ArrayList<>();
        for (int id : ids) {
            list.add(new NewsModel(0, id, "Berita " + id, "", "Sumber", "https://contoh.id/" + id, "img.png", "",
                    "2026-12-15 10:00:00", 0, 0, 0));
        }
        return list;
    }

    /**
     * Reduces articles to their server ids, so order can be compared against a plain list.
     */
    private static List<Integer> ids(List<NewsModel> list) {
        List<Integer> ids = new ArrayList<>();
        for (NewsModel m : list) ids.add(m.getServerId());
        return ids;
    }

    /**
     * A match with the given id, tournament and kick-off time; the tournament name is built as
     * Liga plus the id, and every other field is fixed.
     */
    private static MatchModel match(int id, int tournamentId, String time) {
        return new MatchModel(id, tournamentId, "Liga " + tournamentId, 1, 0, 35, 36, "Tim A", "Tim B",
                "a.png", "b.png", 0, 0, time, 0L, "TV", "Stadion", 0, 0);
    }
}
