/*
 * Feeds push messages straight into MessagingService.onMessageReceived and checks what each
 * message type stores locally and which notification it posts. Before each test the preferences
 * singleton is reset and TestBackend's home data is stored. An upcoming match that has a TV
 * channel is picked as the subject of the match pushes. data() builds each message as a plain map
 * whose id_message selects the handling. send() creates a fresh service for each message and idles
 * the main looper, and waitFor covers work that finishes later. Match notifications use id 100
 * times the match id, and article notifications use id 100.
 */
package com.app.infoligaindonesia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.app.infoligaindonesia.TestBackend.waitFor;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.TwoStatePreference;

import com.app.infoligaindonesia.PreferencesHolder;
import com.app.infoligaindonesia.R;
import com.app.infoligaindonesia.TestBackend;
import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.data.source.local.ArticleLocalDataSource;
import com.app.infoligaindonesia.data.source.local.MatchLocalDataSource;
import com.app.infoligaindonesia.data.source.local.TournamentLocalDataSource;
import com.app.infoligaindonesia.fcm.MessagingService;
import com.app.infoligaindonesia.features.detail_matchday.finished.DetailFinishedMatch;
import com.app.infoligaindonesia.features.news_preview.NewsPreviewActivity;
import com.app.infoligaindonesia.features.settings.SettingsActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Push messages delivered to MessagingService, for matches of the stand-in's home data stored locally. */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {
    private Context context;
    private HomeModel home;
    private MatchModel upcoming;

    @BeforeClass
    public static void backend() {
        // Resolved once before any test in the class runs; the returned value is not needed here.
        TestBackend.url();
    }

    @Before
    public void storeHomeData() throws ReflectiveOperationException {
        context = RuntimeEnvironment.getApplication();
        // The app's preferences singleton outlives Robolectric's per-test application: point it at this test's one,
        // as in one app process.
        Field holder = PreferencesHolder.class.getDeclaredField("instance");
        holder.setAccessible(true);
        // Nulling the instance makes the next getInstance build against this test's application.
        holder.set(null, null);
        home = TestBackend.storeHomeData();
        // Picks the last match with status 0 and a non-empty TV channel. If none qualifies,
        // upcoming stays null and every match test fails.
        for (MatchModel m : home.getMatchList()) {
            if (m.getStatus() == 0 && !m.getTvChannel().isEmpty()) upcoming = m;
        }
    }

    @After
    public void unpublishConfig() {
        FirebaseRemoteConfig.getInstance().setServerValues(Collections.emptyMap());
    }

    @Test
    public void matchPushesStoreTheMatchStateAndPostItsNotification() {
        int id = upcoming.getServerId();
        // The override replaces id_match with 999999, a match that was not stored, so no
        // notification may appear under 100 × 999999 = 99999900.
        send(data(1, id, "score_home", "1", "score_away", "0", "klasement", "[]"), "id_match", "999999");
        assertNull(notification(99999900));

        // Type 3 must post a notification whose text holds the TV channel and must store status 4.
        send(data(3, id));
        assertMatchNotification(id, "Pertandingan Dimulai", upcoming.getTvChannel());
        assertEquals(4, stored(id).getStatus());

        // Type 10 with goal_type 0 is a goal. Its text is the scorer, a full stop, then the score
        // line, for example "<scorer>. Home 1 - 0 Away".
        send(data(10, id, "score_home", "1", "score_away", "0", "goal_type", "0", "goal_content", "Budi",
                "team_goal_name", upcoming.getTeamHomeName()));
        assertMatchNotification(id, "GOALLL!!", "Budi. " + score(1, 0));
        assertEquals(1, stored(id).getScoreHome());

        // Type 8 must store status 5 and the new away score; type 9 below must store status 6.
        send(data(8, id, "score_home", "1", "score_away", "1"));
        assertMatchNotification(id, "Babak Pertama Berakhir", score(1, 1));
        assertEquals(5, stored(id).getStatus());
        assertEquals(1, stored(id).getScoreAway());

        send(data(9, id, "score_home", "1", "score_away", "1"));
        assertMatchNotification(id, "Babak ke-2 Dimulai", score(1, 1));
        assertEquals(6, stored(id).getStatus());

        // goal_type 1 gives a different title from goal_type 0, with the same scorer and score
        // format.
        send(data(10, id, "score_home", "2", "score_away", "1", "goal_type", "1", "goal_content", "Andi",
                "team_goal_name", upcoming.getTeamHomeName()));
        assertMatchNotification(id, "Goal Bunuh diri", "Andi. " + score(2, 1));
        assertEquals(2, stored(id).getScoreHome());

        // The first two standings rows are serialised with Gson as the klasement value. Type 1
        // must then store status 1 and leave exactly those 2 rows for tournament 1.
        String standings = new Gson().toJson(home.getStandingsListLiga1().subList(0, 2));
        send(data(1, id, "score_home", "2", "score_away", "1", "klasement", standings));
        assertMatchNotification(id, "Pertandingan Berakhir", score(2, 1));
        assertEquals(1, stored(id).getStatus());
        assertEquals(2, TournamentLocalDataSource.getDefault().observeStandingsByTournament(1).blockingFirst().size());
    }

    @Test
    public void highlightPushStoresTheHighlightAndPostsItsThumbnail() throws IOException {
        int id = upcoming.getServerId();
        ProxySelector original = ProxySelector.getDefault();
        // The proxy points at a closed local port, so any connection made through the default
        // ProxySelector fails at once.
        ProxySelector.setDefault(deadProxy());   // the thumbnail host is never reached: the bundled thumbnail shows
        try {
            send(data(4, id, "video", "hlPush01"));
            waitFor(() -> notification(100 * id) != null);
        } finally {
            // Restored in finally, so a failing waitFor does not leave the broken proxy for later
            // tests.
            ProxySelector.setDefault(original);
        }
        assertMatchNotification(id, "Cuplikan Pertandingan", upcoming.getTeamHomeName());
        // The picture is present even though the thumbnail download fails.
        assertNotNull(notification(100 * id).extras.get(Notification.EXTRA_PICTURE));
        // The highlight must be stored once, as the provider row matching this video key and match
        // id.
        try (Cursor stored = context.getContentResolver().query(Uri.parse("content://com.app.infoligaindonesia/video_highlight"),
                null, "video_key = ? AND id_match = ?", new String[]{"hlPush01", String.valueOf(id)}, null)) {
            assertEquals(1, stored.getCount());
        }
    }

    @Test
    public void articlePushStoresTheArticlesAndNotifiesTheNewOneOnce() {
        // The newest backend articles; the first one is the one expected in the notification.
        List<NewsModel> fresh = TestBackend.api().getArticles("8").blockingFirst();
        String json = new Gson().toJson(fresh);

        send(data(5, 0, "artikel", json));
        assertTrue(ArticleLocalDataSource.getInstance().loadArticles(false).blockingFirst().stream()
                .anyMatch(n -> n.getServerId() == fresh.get(0).getServerId()));
        Notification n = notification(100);
        assertEquals("Berita Terbaru", title(n));
        assertEquals(fresh.get(0).getTitle(), n.extras.getString(Notification.EXTRA_TEXT));
        // The last saved intent is the one the tap delivers.
        Intent open = shadowOf(n.contentIntent).getSavedIntents()[shadowOf(n.contentIntent).getSavedIntents().length - 1];
        assertEquals(NewsPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(fresh.get(0).getServerId(), ((NewsModel) open.getParcelableExtra("extra_news")).getServerId());

        // After clearing notifications, sending the same articles again must post nothing, so an
        // article is notified only when it is new.
        manager().cancelAll();
        send(data(5, 0, "artikel", json));
        assertNull(notification(100));
    }

    @Test
    public void resetAndConfigPushesChangeTheStoredSettings() {
        // Both type 2 and type 6 must make an update due again right after an update date was
        // marked.
        PreferencesHolder.getInstance().markUpdateDate();
        send(data(2, 0));
        assertTrue(PreferencesHolder.getInstance().isUpdateDue());
        PreferencesHolder.getInstance().markUpdateDate();
        send(data(6, 0));
        assertTrue(PreferencesHolder.getInstance().isUpdateDue());

        FirebaseRemoteConfig.getInstance().setServerValues(Collections.singletonMap("weird_words", "kasar,jorok"));
        // Type 7 makes the service read Remote Config. The words are written asynchronously, so
        // they are polled for, and no notification of any kind may be posted.
        send(data(7, 0));
        waitFor(() -> "kasar,jorok".equals(PreferencesHolder.getInstance().getWords()));
        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void settingsSwitchesOffSilenceTheirNotificationTypes() {
        int id = upcoming.getServerId();
        // The real settings screen is built so that toggling its switches stores the preferences
        // as a user's taps would.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        pref(settings, R.string.pref_match_kickoff_key).setChecked(false);
        send(data(3, id));
        // With kickoff notices off there is no notification to wait on, so the stored status 4
        // shows the message was handled.
        waitFor(() -> stored(id).getStatus() == 4);
        assertNull(notification(100 * id));

        // The home team is made the favourite before the finished-match switch is turned off.
        PreferencesHolder.getInstance().setFavoriteTeam(upcoming.getTeamHomeId(), upcoming.getTeamHomeName());
        pref(settings, R.string.pref_match_finished_key).setChecked(false);
        send(data(1, id, "score_home", "0", "score_away", "0", "klasement", "[]"));
        waitFor(() -> notification(100 * id) != null);   // the user's own team is notified all the same

        // Turning the news switch off must also disable the "show all news" switch.
        pref(settings, R.string.pref_n_k).setChecked(false);
        assertFalse(pref(settings, R.string.pref_show_all_n_nk).isEnabled());
        List<NewsModel> fresh = TestBackend.api().getArticles("8").blockingFirst();
        send(data(5, 0, "artikel", new Gson().toJson(fresh)));
        // With news off, the articles are still stored but no notification is posted.
        assertNull(notification(100));
        assertTrue(ArticleLocalDataSource.getInstance().loadArticles(false).blockingFirst().stream()
                .anyMatch(n -> n.getServerId() == fresh.get(0).getServerId()));

        // "show all news" off: only the favourite team's article is notified
        pref(settings, R.string.pref_n_k).setChecked(true);
        pref(settings, R.string.pref_show_all_n_nk).setChecked(false);
        // Tags are a bracketed, comma-separated list; the brackets are stripped and the first tag
        // of the last article is taken as the team id, which must parse as an integer.
        String team = fresh.get(fresh.size() - 1).getTags().replaceAll("[\\[\\]]", "").split(",")[0];
        PreferencesHolder.getInstance().setFavoriteTeam(Integer.parseInt(team), "Tim");
        // Finds the first article tagged with that team.
        NewsModel teamNews = fresh.stream()
                .filter(n -> Arrays.asList(n.getTags().replaceAll("[\\[\\]]", "").split(",")).contains(team)).findFirst().get();
        // The team's article must differ from the first article, so the final assertion can tell
        // the favourite-team filter apart from the default choice.
        assertFalse(fresh.get(0) == teamNews);
        send(data(5, 0, "artikel", new Gson().toJson(fresh)));
        assertEquals(teamNews.getTitle(), notification(100).extras.getString(Notification.EXTRA_TEXT));
    }

    // ---------------------------------------------------------------------------------------------

    private String score(int home, int away) {
        // Builds the score line as it appears in match texts: home name, home score, a dash, away
        // score, away name.
        return upcoming.getTeamHomeName() + " " + home + " - " + away + " " + upcoming.getTeamAwayName();
    }

    private TwoStatePreference pref(SettingsActivity settings, int key) {
        // The preference is looked up by the string resource holding its key and must be a
        // two-state switch.
        return (TwoStatePreference) settings.findPreference(context.getString(key));
    }

    /**
     * id_message carries the message type. The extra arguments are key and value pairs, so an odd
     * count throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> data(int type, int matchId, String... more) {
        Map<String, String> data = new HashMap<>();
        data.put("id_message", String.valueOf(type));
        data.put("id_match", String.valueOf(matchId));
        for (int i = 0; i < more.length; i += 2) data.put(more[i], more[i + 1]);
        return data;
    }

    /** Delivers the message as FCM does; later keys override the data map's. */
    private static void send(Map<String, String> data, String... override) {
        // The overrides are written into the caller's map, so they replace keys that data()
        // already set.
        for (int i = 0; i < override.length; i += 2) data.put(override[i], override[i + 1]);
        // Each message gets a newly created service, as separate deliveries would.
        MessagingService service = Robolectric.buildService(MessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push@fcm.googleapis.com").setData(data).build());
        // Idling runs main-thread work the service posted; work that ends later is left to
        // waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MatchModel stored(int id) {
        return MatchLocalDataSource.getInstance().loadMatch(String.valueOf(id)).blockingFirst();
    }

    private NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private Notification notification(int id) {
        return shadowOf(manager()).getNotification(id);
    }

    private static String title(Notification n) {
        // Returns null for a missing notification, so waitFor can poll before it is posted.
        return n == null ? null : n.extras.getString(Notification.EXTRA_TITLE);
    }

    /** The notification of the match: its title, a word of its text, and a tap opening the match. */
    private void assertMatchNotification(int id, String title, String inText) {
        // Every match push reuses the id 100 × id, so the wait is on the expected title, which
        // tells the new notification apart from the previous one.
        waitFor(() -> title.equals(title(notification(100 * id))));
        Notification n = notification(100 * id);
        assertTrue(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains(inText));
        Intent[] saved = shadowOf(n.contentIntent).getSavedIntents();
        Intent open = saved[saved.length - 1];
        // Tapping any match notification must open DetailFinishedMatch, even for a match that has
        // not started.
        assertEquals(DetailFinishedMatch.class.getName(), open.getComponent().getClassName());
        assertEquals(id, ((MatchModel) open.getParcelableExtra("extra_model")).getServerId());
    }

    private static ProxySelector deadProxy() throws IOException {
        int port;
        // Port 0 makes the system pick a free port. The socket is then closed, so nothing is
        // listening there and connections are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", port));
        return new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI is sent to the same proxy; failures are not reported, since
                // connectFailed does nothing.
                return Collections.singletonList(proxy);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        };
    }
}
