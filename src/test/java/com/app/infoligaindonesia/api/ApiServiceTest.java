/*
 * Tests the app's ApiService and comment API against the backend's data. The class connects once,
 * before its tests, through TestBackend.api, so all tests share one service and one backend. Each
 * test makes a blocking call, which throws and fails the test if the request fails, and then
 * checks the shape or the values of the parsed answer.
 */
package com.app.infoligaindonesia.api;

import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.FinishedMatch;
import com.app.infoligaindonesia.api.model.MatchApiModel;
import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.service.ApiService;
import com.app.infoligaindonesia.api.service.ApiServiceProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** ApiService and CommentApi, built as BasePresenter and the workers build them, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    private static ApiService service;

    @BeforeClass
    public static void connect() {
        service = TestBackend.api();
    }

    @Test
    public void homeStartData() {
        HomeModel home = service.getStartData().blockingFirst();
        // Only non-emptiness is checked, so the test holds for any home data the backend serves.
        assertFalse(home.getNewNewsList().isEmpty());
        assertFalse(home.getStandingsListLiga1().isEmpty());
        assertFalse(home.getTournamentList().isEmpty());
    }

    @Test
    public void articlesPageByOffset() {
        // The argument is an offset given as a string. "0" starts at the first article and "8" at
        // the ninth, so a full first page holds 8 and the second page must start with a different
        // article.
        List<NewsModel> first = service.getArticles("0").blockingFirst();
        List<NewsModel> second = service.getArticles("8").blockingFirst();
        assertEquals(8, first.size());
        assertFalse(second.isEmpty());
        // Server ids are compared rather than objects, since two parsed instances are never the
        // same object.
        assertNotEquals(first.get(0).getServerId(), second.get(0).getServerId());
    }

    @Test
    public void matchesByDateStayInTheWeekAndCarryBounds() {
        // ISO dates from LocalDate compare correctly as strings, so the week runs from today
        // through today plus 6 days, both ends included.
        String today = LocalDate.now().toString(), weekEnd = LocalDate.now().plusDays(6).toString();
        MatchApiModel week = service.getMatchesByDate(today).blockingFirst();
        assertFalse(week.getMatchLists().isEmpty());
        for (MatchModel match : week.getMatchLists()) {
            // The first 10 characters of a match date are its yyyy-MM-dd part, the same form as
            // today and weekEnd.
            String day = match.getDate().substring(0, 10);
            assertTrue(day, day.compareTo(today) >= 0 && day.compareTo(weekEnd) <= 0);
        }
        assertNotNull(week.getStartDate());
        assertNotNull(week.getEndDate());
    }

    @Test
    public void finishedMatchDetail() {
        // The detail is requested by id as a string and must come back with the same id, 101, and
        // with 14 home shots from the backend's data.
        FinishedMatch match = service.getMatchDetail("101").blockingFirst();
        assertEquals(101, match.getIdMatch());
        assertFalse(match.getSummaryList().isEmpty());
        assertEquals(14, match.getShotsHome());
    }

    @Test
    public void postedCommentIsListed() throws Exception {
        // postComment is a suspend function, so Java calls it through runBlocking, which supplies
        // the continuation; it returns the new comment's id as a string.
        String id = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ApiServiceProvider.getCommentApi().postComment(0, 1, 1, System.currentTimeMillis(), "Mantap", null, continuation));
        // Read with the same first two arguments, 0 and 1, that the post used. The new comment
        // must come first, so the list is newest first.
        List<Comment> comments = service.getComments(0, 1, 0).blockingFirst();
        assertEquals(Integer.parseInt(id), comments.get(0).getCommentId());
        assertEquals("Mantap", comments.get(0).getText());
    }
}
