/*
 * Data and state of the stand-in for the app's REST backend, written for this project from the
 * app's calls and model classes (JSON names as in api/model and api/model/detail). It loads its own
 * small data set from /backend/*.json and builds every reply from it; comments, likes, reports,
 * users and logouts posted by clients are kept in memory, so later requests see them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class BackendData {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static final int TYPE_NEWS = 0;
    static final int TYPE_MATCH = 1;
    static final int STATUS_FINISHED = 1;
    static final int STATUS_NOT_STARTED = 0;

    /** Comments embedded in the match details and the news preview ("view more" after 8). */
    private static final int EMBEDDED_COMMENTS = 8;
    private static final int RELATED_ARTICLES = 5;
    private static final int LAST_MATCHES = 5;
    private static final int NEXT_MATCHES = 3;

    /** Matches sort by day, then tournament, then kick-off: the order the app's list grouping needs. */
    private static final Comparator<JsonObject> MATCH_ORDER = Comparator
            .comparing((JsonObject m) -> time(m).toLocalDate())
            .thenComparingInt(m -> i(m, "type_match"))
            .thenComparing(BackendData::time)
            .thenComparingInt(m -> i(m, "id_match"));

    private final JsonObject settings;
    private final Map<Integer, JsonObject> tournaments = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> teams = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> players = new HashMap<>();
    private final Map<Integer, Integer> playerTeam = new HashMap<>();
    private final List<JsonObject> matches = new ArrayList<>();
    private final Map<Integer, JsonObject> matchById = new HashMap<>();
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<Integer, JsonObject> articleById = new HashMap<>();
    private final List<JsonObject> funVideos = new ArrayList<>();
    private final List<JsonObject> scorers = new ArrayList<>();

    // --- state changed by requests ---
    private final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Integer, JsonObject> commentById = new HashMap<>();
    private final Map<String, Integer> likes = new HashMap<>();
    private final List<JsonObject> logouts = new ArrayList<>();
    private int lastCommentId;
    private int lastUserId;

    private BackendData() {
        settings = read("settings").getAsJsonObject();
        for (JsonElement e : read("tournaments").getAsJsonArray()) {
            tournaments.put(i(e.getAsJsonObject(), "id_type"), e.getAsJsonObject());
        }
        for (JsonElement e : read("teams").getAsJsonArray()) {
            JsonObject team = e.getAsJsonObject();
            teams.put(i(team, "id"), team);
            for (JsonElement p : team.getAsJsonArray("skuat")) {
                players.put(i(p.getAsJsonObject(), "id_pemain"), p.getAsJsonObject());
                playerTeam.put(i(p.getAsJsonObject(), "id_pemain"), i(team, "id"));
            }
        }
        // The data is written around settings' "today": match times move with the calendar to stay around today().
        long shift = java.time.temporal.ChronoUnit.DAYS.between(LocalDate.parse(s(settings, "today")), today());
        for (JsonElement e : read("matches").getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            team(i(m, "id_tim_home"));
            team(i(m, "id_tim_away"));
            m.addProperty("waktu", time(m).plusDays(shift).format(TIME));
            matches.add(m);
            matchById.put(i(m, "id_match"), m);
            likes.put(key(TYPE_MATCH, i(m, "id_match")), i(m, "like_count"));
        }
        matches.sort(MATCH_ORDER);
        for (JsonElement e : read("articles").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            articles.add(a);
            articleById.put(i(a, "artikel_id"), a);
            likes.put(key(TYPE_NEWS, i(a, "artikel_id")), i(a, "like_count"));
        }
        // newest first
        articles.sort(Comparator.comparing((JsonObject a) -> s(a, "date")).thenComparingInt(a -> i(a, "artikel_id")).reversed());
        for (JsonElement e : read("videofun").getAsJsonArray()) funVideos.add(e.getAsJsonObject());
        funVideos.sort(Comparator.comparing((JsonObject v) -> s(v, "publish_date")).thenComparingInt(v -> i(v, "id_video")).reversed());
        for (JsonElement e : read("topscorers").getAsJsonArray()) scorers.add(e.getAsJsonObject());

        JsonObject seeded = read("comments").getAsJsonObject();
        for (JsonElement e : seeded.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            users.put(i(u, "insert_id"), u);
            lastUserId = Math.max(lastUserId, i(u, "insert_id"));
        }
        for (JsonElement e : seeded.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.add(c);
            commentById.put(i(c, "comment_id"), c);
            lastCommentId = Math.max(lastCommentId, i(c, "comment_id"));
        }
    }

    static BackendData load() {
        return new BackendData();
    }

    private static JsonElement read(String name) {
        InputStream in = BackendData.class.getResourceAsStream("/backend/" + name + ".json");
        if (in == null) throw new IllegalStateException("missing class-path resource /backend/" + name + ".json");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read /backend/" + name + ".json", e);
        }
    }

    // =========================================================================================
    // Replies (all return JSON shaped like the app's models)
    // =========================================================================================

    /** start/-1: HomeModel. */
    synchronized JsonObject home() {
        LocalDate today = today();
        LocalDate from = today.minusDays(i(settings, "home_days_before"));
        LocalDate to = today.plusDays(i(settings, "home_days_after"));
        JsonObject o = new JsonObject();
        o.add("klasement_liga1", standings(1));
        o.add("klasement_liga2", standings(2));
        JsonArray others = new JsonArray();
        for (int id : tournaments.keySet()) {
            if (id != 1 && id != 2) others.addAll(standings(id));
        }
        o.add("klasement_lainnya", others);
        o.add("matchlist", matchArray(m -> {
            LocalDate day = time(m).toLocalDate();
            return !day.isBefore(from) && !day.isAfter(to);
        }));
        o.add("artikelbaru", articles(0, i(settings, "home_articles"), -1));
        o.add("topskor", page(topScorers(), 0, i(settings, "home_topscorers")));
        o.add("highlight", highlights(0, i(settings, "home_highlights")));
        JsonArray tours = new JsonArray();
        for (JsonObject t : tournaments.values()) tours.add(t.deepCopy());
        o.add("turnament", tours);
        return o;
    }

    /** artikel/{index}/{size} and artikel_tim/{index}/{size}/{teamId} (teamId -1 = all). */
    synchronized JsonArray articles(int offset, int size, int teamId) {
        if (teamId != -1) team(teamId);
        JsonArray out = new JsonArray();
        articles.stream()
                .filter(a -> teamId == -1 || tagged(a, teamId))
                .skip(offset).limit(size)
                .forEach(a -> out.add(news(a)));
        return out;
    }

    /** highlight/{index}/{size}: finished matches that hold a video, newest first. */
    synchronized JsonArray highlights(int offset, int size) {
        List<JsonObject> withVideo = matches.stream()
                .filter(m -> i(m, "status") == STATUS_FINISHED && !isNull(m, "video"))
                .sorted(MATCH_ORDER.reversed())
                .collect(Collectors.toList());
        JsonArray out = new JsonArray();
        withVideo.stream().skip(offset).limit(size).forEach(m -> {
            JsonObject h = new JsonObject();
            h.addProperty("video", s(m, "video"));
            h.addProperty("id_turnament", i(m, "type_match"));
            h.addProperty("id_match", i(m, "id_match"));
            h.addProperty("id_tim_home", i(m, "id_tim_home"));
            h.addProperty("id_tim_away", i(m, "id_tim_away"));
            h.addProperty("tim_home", s(team(i(m, "id_tim_home")), "nama"));
            h.addProperty("tim_away", s(team(i(m, "id_tim_away")), "nama"));
            h.addProperty("logo_tim_home", s(team(i(m, "id_tim_home")), "logo"));
            h.addProperty("logo_tim_away", s(team(i(m, "id_tim_away")), "logo"));
            h.addProperty("score_home", i(m, "score_home"));
            h.addProperty("score_away", i(m, "score_away"));
            out.add(h);
        });
        return out;
    }

    /** videofun/{index}/{size}: VideoModel list, newest first. */
    synchronized JsonArray funVideos(int offset, int size) {
        JsonArray out = new JsonArray();
        funVideos.stream().skip(offset).limit(size).forEach(v -> out.add(v.deepCopy()));
        return out;
    }

    /** topscorer: TopScoreModel list, most goals first; equal goals share a ranking (1, 2, 2, 4). */
    synchronized JsonArray topScorers() {
        List<JsonObject> sorted = new ArrayList<>(scorers);
        sorted.sort(Comparator.comparingInt((JsonObject t) -> i(t, "goal")).reversed()
                .thenComparing(t -> s(player(i(t, "id_pemain")), "nama")));
        JsonArray out = new JsonArray();
        int rank = 0;
        int previousGoals = -1;
        for (int n = 0; n < sorted.size(); n++) {
            JsonObject t = sorted.get(n);
            int playerId = i(t, "id_pemain");
            JsonObject team = team(playerTeam.get(playerId));
            if (i(t, "goal") != previousGoals) rank = n + 1;
            previousGoals = i(t, "goal");
            JsonObject o = new JsonObject();
            o.addProperty("pemain", s(player(playerId), "nama"));
            o.addProperty("player_img_path", "pemain/" + playerId + ".png");
            o.addProperty("ranking", rank);
            o.addProperty("goal", i(t, "goal"));
            o.addProperty("tim", s(team, "nama"));
            o.addProperty("team_id", i(team, "id"));
            o.addProperty("team_logo_path", s(team, "logo"));
            out.add(o);
        }
        return out;
    }

    /**
     * matchlist_by_date/{date}: MatchApiModel with the matches of the seven days starting at date
     * (date .. date+6), sorted by day/tournament/time. waktu_awal and waktu_akhir are always the
     * earliest and latest kick-off held, so the app's date paging knows where to stop.
     */
    synchronized JsonObject matchesByDate(LocalDate date) {
        LocalDate last = date.plusDays(6);
        JsonObject o = new JsonObject();
        if (matches.isEmpty()) {
            o.addProperty("waktu_awal", date.atStartOfDay().format(TIME));
            o.addProperty("waktu_akhir", date.atStartOfDay().format(TIME));
        } else {
            o.addProperty("waktu_awal", time(matches.get(0)).format(TIME));
            o.addProperty("waktu_akhir", matches.stream().map(BackendData::time)
                    .max(Comparator.naturalOrder()).get().format(TIME));
        }
        o.add("match", matchArray(m -> {
            LocalDate day = time(m).toLocalDate();
            return !day.isBefore(date) && !day.isAfter(last);
        }));
        return o;
    }

    /** matchlist_tim_new/{id}: all matches of a team, in date order. */
    synchronized JsonArray teamMatches(int teamId) {
        team(teamId);
        return matchArray(m -> plays(m, teamId));
    }

    /** timinfo/{teamId}: a one-element list of TeamInfoModel; previousMatch newest first. */
    synchronized JsonArray teamInfo(int teamId) {
        JsonObject team = team(teamId);
        JsonObject o = new JsonObject();
        o.addProperty("info", s(team, "info"));
        o.addProperty("pelatih", s(team, "pelatih"));
        o.add("previousMatch", lastMatches(teamId, Integer.MAX_VALUE, -1));
        JsonArray out = new JsonArray();
        out.add(o);
        return out;
    }

    /** tim_skuat/{teamId}: PlayerModel list, by position (1 goalkeeper .. 4 striker) then number. */
    synchronized JsonArray squad(int teamId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement p : team(teamId).getAsJsonArray("skuat")) list.add(p.getAsJsonObject());
        list.sort(Comparator.comparingInt((JsonObject p) -> i(p, "id_posisi")).thenComparingInt(p -> i(p, "no_punggung")));
        JsonArray out = new JsonArray();
        list.forEach(p -> out.add(p.deepCopy()));
        return out;
    }

    /** upcoming_match_detail/{id}: UnfinishedMatchModel. */
    synchronized JsonObject upcomingMatchDetail(int matchId) {
        JsonObject m = match(matchId);
        int home = i(m, "id_tim_home");
        int away = i(m, "id_tim_away");
        JsonObject o = new JsonObject();
        o.addProperty("id_match", matchId);
        o.addProperty("like_count", likes.getOrDefault(key(TYPE_MATCH, matchId), 0));
        o.addProperty("comment_count", commentCount(TYPE_MATCH, matchId));
        o.addProperty("kandang", s(team(home), "kandang"));
        o.add("match_home", lastMatches(home, LAST_MATCHES, matchId));
        o.add("match_away", lastMatches(away, LAST_MATCHES, matchId));
        o.add("artikel", relatedArticles(home, away));
        o.add("comment", commentPage(TYPE_MATCH, matchId, 0, EMBEDDED_COMMENTS));
        return o;
    }

    /** match_detail/{id}: FinishedMatch (events, statistics, next matches of both teams). */
    synchronized JsonObject matchDetail(int matchId) {
        JsonObject m = match(matchId);
        int home = i(m, "id_tim_home");
        int away = i(m, "id_tim_away");
        JsonObject o = new JsonObject();
        o.addProperty("id_match", matchId);
        o.addProperty("game_week", i(m, "game_week"));
        o.addProperty("tim_home", s(team(home), "nama"));
        o.addProperty("tim_away", s(team(away), "nama"));
        o.addProperty("stadion", s(team(home), "kandang"));
        o.addProperty("score_home", i(m, "score_home"));
        o.addProperty("score_away", i(m, "score_away"));
        o.addProperty("waktu", s(m, "waktu"));
        o.addProperty("channel_tv", s(m, "channel_tv"));
        JsonObject stats = m.has("statistik") ? m.getAsJsonObject("statistik") : new JsonObject();
        // statistik holds [home, away] pairs; a match without them gives zeros ("no statistics")
        for (String n : new String[]{"akurasi", "shots", "shots_target", "corner", "fouls", "offside"}) {
            JsonArray pair = stats.getAsJsonArray(n);
            o.addProperty(n + "_home", pair == null ? 0 : pair.get(0).getAsInt());
            o.addProperty(n + "_away", pair == null ? 0 : pair.get(1).getAsInt());
        }
        o.addProperty("status", i(m, "status"));
        o.addProperty("id_tim_home", home);
        o.addProperty("id_tim_away", away);
        o.addProperty("kandang", s(team(home), "kandang"));
        o.add("video", isNull(m, "video") ? JsonNull.INSTANCE : m.get("video"));
        JsonArray events = new JsonArray();
        if (m.has("detail")) {
            for (JsonElement e : m.getAsJsonArray("detail")) events.add(event(e.getAsJsonObject()));
        }
        o.add("detail", events);
        o.add("artikel", relatedArticles(home, away));
        o.add("matchlist_home", nextMatches(home, matchId));
        o.addProperty("like_count", likes.getOrDefault(key(TYPE_MATCH, matchId), 0));
        o.addProperty("comment_count", commentCount(TYPE_MATCH, matchId));
        o.add("matchlist_away", nextMatches(away, matchId));
        o.add("comment", commentPage(TYPE_MATCH, matchId, 0, EMBEDDED_COMMENTS));
        return o;
    }

    /** comment_preview/{type}/{id}/{index}/{size}: NewsDetailModel (text + a page of comments). */
    synchronized JsonObject commentPreview(int type, int contentId, int offset, int size) {
        requireContent(type, contentId);
        JsonObject o = new JsonObject();
        o.addProperty("deskripsi", type == TYPE_NEWS ? s(articleById.get(contentId), "deskripsi") : "");
        o.add("comments", commentPage(type, contentId, offset, size));
        return o;
    }

    /** comment/{type}/{id}/{index}/{size}: a page of Comment, newest first. */
    synchronized JsonArray comments(int type, int contentId, int offset, int size) {
        requireContent(type, contentId);
        return commentPage(type, contentId, offset, size);
    }

    // --- POSTs ---------------------------------------------------------------------------------

    /** register: stores (or updates, by uniq_id) a user and returns UserModel with insert_id. */
    synchronized JsonObject register(String uniqId, String name, String email, String imageUrl,
                                     int loginApp, long registerDate) {
        JsonObject user = users.values().stream()
                .filter(u -> uniqId.equals(s(u, "authId"))).findFirst().orElse(null);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("insert_id", ++lastUserId);
            user.addProperty("authId", uniqId);
            user.addProperty("regis_date", registerDate);
            users.put(lastUserId, user);
        }
        user.addProperty("nama", name);
        user.addProperty("email", email);
        user.addProperty("image_url", imageUrl);
        user.addProperty("login_app", loginApp);
        user.addProperty("logged_in", true);
        JsonObject reply = new JsonObject();
        for (String k : new String[]{"nama", "insert_id", "authId", "regis_date", "email", "image_url", "login_app"}) {
            reply.add(k, user.get(k));
        }
        return reply;
    }

    /** logout: records the sign-out; "ok" for a known user, "0" when nobody has that uniq_id. */
    synchronized String logout(String uniqId, String email) {
        JsonObject record = new JsonObject();
        record.addProperty("uniq_id", uniqId);
        record.addProperty("email", email);
        record.addProperty("time", System.currentTimeMillis());
        logouts.add(record);
        for (JsonObject u : users.values()) {
            if (uniqId.equals(s(u, "authId"))) {
                u.addProperty("logged_in", false);
                return "ok";
            }
        }
        return "0";
    }

    /** comment: stores a comment on a news article (0) or match (1); returns the new id. */
    synchronized String postComment(int type, int contentId, int userId, long time, String text, String emoji) {
        requireContent(type, contentId);
        JsonObject c = new JsonObject();
        c.addProperty("comment_id", ++lastCommentId);
        c.addProperty("content_type", type);
        c.addProperty("content_id", contentId);
        c.addProperty("user_id", userId);
        c.addProperty("comment", text);
        c.addProperty("comment_time", time);
        c.addProperty("reported", 0);
        if (emoji != null && !emoji.isEmpty()) c.addProperty("emoji", emoji);
        comments.add(c);
        commentById.put(lastCommentId, c);
        return String.valueOf(lastCommentId);
    }

    /** report (+1) / cancel_report (-1): returns the comment's report count. */
    synchronized String report(int commentId, int delta) {
        JsonObject c = liveComment(commentId);
        int n = Math.max(0, i(c, "reported") + delta);
        c.addProperty("reported", n);
        return String.valueOf(n);
    }

    /** comment_delete: removes the comment from every list and count. */
    synchronized String deleteComment(int commentId) {
        JsonObject c = commentById.get(commentId);
        if (c == null) throw new StandInBackend.Failure(404, "no comment " + commentId);
        c.addProperty("deleted", true);
        return "ok";
    }

    /** like (+1) / cancel_like (-1) on a news article (0) or match (1): returns the new count. */
    synchronized String like(int type, int contentId, int delta) {
        requireContent(type, contentId);
        String k = key(type, contentId);
        int n = Math.max(0, likes.getOrDefault(k, 0) + delta);
        likes.put(k, n);
        return String.valueOf(n);
    }

    // =========================================================================================
    // Builders
    // =========================================================================================

    private JsonObject matchModel(JsonObject m) {
        JsonObject home = team(i(m, "id_tim_home"));
        JsonObject away = team(i(m, "id_tim_away"));
        JsonObject o = new JsonObject();
        o.addProperty("id_match", i(m, "id_match"));
        o.addProperty("type_match", i(m, "type_match"));
        o.addProperty("nama_type", s(tournament(i(m, "type_match")), "nama_type"));
        o.addProperty("game_week", i(m, "game_week"));
        o.addProperty("status", i(m, "status"));
        o.addProperty("id_tim_home", i(home, "id"));
        o.addProperty("id_tim_away", i(away, "id"));
        o.addProperty("nama_home", s(home, "nama"));
        o.addProperty("nama_away", s(away, "nama"));
        o.addProperty("logo_home", s(home, "logo"));
        o.addProperty("logo_away", s(away, "logo"));
        o.addProperty("score_home", i(m, "score_home"));
        o.addProperty("score_away", i(m, "score_away"));
        o.addProperty("waktu", s(m, "waktu"));
        o.addProperty("channel_tv", s(m, "channel_tv"));
        o.addProperty("stadion", s(home, "kandang"));
        o.addProperty("comment_count", commentCount(TYPE_MATCH, i(m, "id_match")));
        return o;
    }

    private JsonArray matchArray(Predicate<JsonObject> filter) {
        JsonArray out = new JsonArray();
        matches.stream().filter(filter).forEach(m -> out.add(matchModel(m)));
        return out;
    }

    /** Finished matches of a team, newest first (the app reverses them for its charts). */
    private JsonArray lastMatches(int teamId, int limit, int exceptId) {
        JsonArray out = new JsonArray();
        matches.stream()
                .filter(m -> plays(m, teamId) && i(m, "status") == STATUS_FINISHED && i(m, "id_match") != exceptId)
                .sorted(MATCH_ORDER.reversed())
                .limit(limit)
                .forEach(m -> out.add(matchModel(m)));
        return out;
    }

    /** Not yet started matches of a team, soonest first. */
    private JsonArray nextMatches(int teamId, int exceptId) {
        JsonArray out = new JsonArray();
        matches.stream()
                .filter(m -> plays(m, teamId) && i(m, "status") == STATUS_NOT_STARTED && i(m, "id_match") != exceptId)
                .limit(NEXT_MATCHES)
                .forEach(m -> out.add(matchModel(m)));
        return out;
    }

    private JsonObject news(JsonObject a) {
        int id = i(a, "artikel_id");
        JsonObject o = new JsonObject();
        o.addProperty("artikel_id", id);
        o.addProperty("judul", s(a, "judul"));
        o.addProperty("source", s(a, "source"));
        o.addProperty("link", s(a, "link"));
        o.addProperty("deskripsi", s(a, "deskripsi"));
        o.addProperty("image", s(a, "image"));
        // team ids as the app reads them: "[35,36]"
        o.addProperty("tags", "[" + ids(a.getAsJsonArray("tags")).stream().map(String::valueOf)
                .collect(Collectors.joining(",")) + "]");
        o.addProperty("date", s(a, "date"));
        o.addProperty("like_count", likes.getOrDefault(key(TYPE_NEWS, id), 0));
        o.addProperty("comment_count", commentCount(TYPE_NEWS, id));
        return o;
    }

    private JsonArray relatedArticles(int home, int away) {
        JsonArray out = new JsonArray();
        articles.stream().filter(a -> tagged(a, home) || tagged(a, away))
                .limit(RELATED_ARTICLES).forEach(a -> out.add(news(a)));
        return out;
    }

    private JsonObject event(JsonObject e) {
        JsonObject o = new JsonObject();
        o.addProperty("deskripsi", s(e, "deskripsi"));
        o.addProperty("home_away", i(e, "home_away"));
        o.addProperty("id_moment", i(e, "id_moment"));
        o.addProperty("pemain", s(player(i(e, "id_pemain")), "nama"));
        o.addProperty("moment", momentName(i(e, "id_moment")));
        o.addProperty("menit", i(e, "menit"));
        return o;
    }

    private static String momentName(int id) {
        switch (id) {
            case 1: return "Gol";
            case 3: return "Kartu Kuning";
            case 4: return "Kartu Merah";
            case 5: return "Gol Bunuh Diri";
            case 6: return "Pergantian Pemain";
            default: return "";
        }
    }

    /**
     * Standings of one tournament, computed from its finished matches: rows ordered by group, then
     * points, goal difference, goals scored.
     */
    private JsonArray standings(int tournamentId) {
        JsonObject tour = tournaments.get(tournamentId);
        JsonArray out = new JsonArray();
        if (tour == null) return out;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject team : teams.values()) {
            String group = null;
            for (JsonElement t : team.getAsJsonArray("turnament")) {
                if (i(t.getAsJsonObject(), "id") == tournamentId) group = s(t.getAsJsonObject(), "group");
            }
            if (group == null) continue;
            int id = i(team, "id");
            int played = 0, win = 0, draw = 0, lose = 0, goals = 0, conceded = 0;
            for (JsonObject m : matches) {
                if (i(m, "type_match") != tournamentId || i(m, "status") != STATUS_FINISHED || !plays(m, id)) continue;
                boolean home = i(m, "id_tim_home") == id;
                int own = i(m, home ? "score_home" : "score_away");
                int other = i(m, home ? "score_away" : "score_home");
                played++;
                goals += own;
                conceded += other;
                if (own > other) win++;
                else if (own == other) draw++;
                else lose++;
            }
            JsonObject r = new JsonObject();
            r.addProperty("id_turnament", tournamentId);
            r.addProperty("group", group);
            r.addProperty("id_tim", id);
            r.addProperty("nama_tim", s(team, "nama"));
            r.addProperty("logo", s(team, "logo"));
            r.addProperty("kandang", s(team, "kandang"));
            r.addProperty("info", s(team, "info"));
            r.addProperty("pelatih", s(team, "pelatih"));
            r.addProperty("point", win * 3 + draw);
            r.addProperty("main", played);
            r.addProperty("menang", win);
            r.addProperty("seri", draw);
            r.addProperty("kalah", lose);
            r.addProperty("goal", goals);
            r.addProperty("bobol", conceded);
            r.addProperty("selisih_goal", goals - conceded);
            r.addProperty("nama_turnament", s(tour, "nama_type"));
            rows.add(r);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> s(r, "group"))
                .thenComparing(Comparator.comparingInt((JsonObject r) -> i(r, "point")).reversed())
                .thenComparing(Comparator.comparingInt((JsonObject r) -> i(r, "selisih_goal")).reversed())
                .thenComparing(Comparator.comparingInt((JsonObject r) -> i(r, "goal")).reversed())
                .thenComparing(r -> s(r, "nama_tim")));
        rows.forEach(out::add);
        return out;
    }

    // --- comments ----------------------------------------------------------------------------

    private List<JsonObject> liveComments(int type, int contentId) {
        return comments.stream()
                .filter(c -> i(c, "content_type") == type && i(c, "content_id") == contentId && !deleted(c))
                .sorted(Comparator.comparingLong((JsonObject c) -> c.get("comment_time").getAsLong())
                        .thenComparingInt(c -> i(c, "comment_id")).reversed())
                .collect(Collectors.toList());
    }

    private int commentCount(int type, int contentId) {
        return liveComments(type, contentId).size();
    }

    /** Every element carries comment_count = total for the content (the app reads the first). */
    private JsonArray commentPage(int type, int contentId, int offset, int size) {
        List<JsonObject> all = liveComments(type, contentId);
        JsonArray out = new JsonArray();
        all.stream().skip(offset).limit(size).forEach(c -> {
            JsonObject user = users.get(i(c, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("user_id", i(c, "user_id"));
            o.addProperty("comment_id", i(c, "comment_id"));
            o.addProperty("reported", i(c, "reported"));
            o.addProperty("comment", s(c, "comment"));
            o.addProperty("comment_count", all.size());
            o.addProperty("comment_time", c.get("comment_time").getAsLong());
            o.addProperty("nama", user == null ? "Pengguna " + i(c, "user_id") : s(user, "nama"));
            o.addProperty("image_url", user == null ? "" : s(user, "image_url"));
            o.add("emoji", isNull(c, "emoji") ? JsonNull.INSTANCE : c.get("emoji"));
            // the app's own comment fields: parentId = content type, likeCount = content id
            o.addProperty("parentId", type);
            o.addProperty("likeCount", contentId);
            out.add(o);
        });
        return out;
    }

    private JsonObject liveComment(int commentId) {
        JsonObject c = commentById.get(commentId);
        if (c == null || deleted(c)) throw new StandInBackend.Failure(404, "no comment " + commentId);
        return c;
    }

    private static boolean deleted(JsonObject c) {
        return c.has("deleted") && c.get("deleted").getAsBoolean();
    }

    private void requireContent(int type, int contentId) {
        if (type == TYPE_NEWS && articleById.containsKey(contentId)) return;
        if (type == TYPE_MATCH && matchById.containsKey(contentId)) return;
        throw new StandInBackend.Failure(404, "no content of type " + type + " with id " + contentId);
    }

    // --- lookups and small helpers -------------------------------------------------------------

    private LocalDate today() {
        String override = System.getProperty("backend.today");
        return override != null ? LocalDate.parse(override) : LocalDate.now();
    }

    private JsonObject team(int id) {
        JsonObject t = teams.get(id);
        if (t == null) throw new StandInBackend.Failure(404, "no team " + id);
        return t;
    }

    private JsonObject match(int id) {
        JsonObject m = matchById.get(id);
        if (m == null) throw new StandInBackend.Failure(404, "no match " + id);
        return m;
    }

    private JsonObject tournament(int id) {
        JsonObject t = tournaments.get(id);
        if (t == null) throw new IllegalStateException("no tournament " + id);
        return t;
    }

    private JsonObject player(int id) {
        JsonObject p = players.get(id);
        if (p == null) throw new IllegalStateException("no player " + id);
        return p;
    }

    private static boolean plays(JsonObject m, int teamId) {
        return i(m, "id_tim_home") == teamId || i(m, "id_tim_away") == teamId;
    }

    private static boolean tagged(JsonObject a, int teamId) {
        return ids(a.getAsJsonArray("tags")).contains(teamId);
    }

    private static List<Integer> ids(JsonArray a) {
        List<Integer> out = new ArrayList<>();
        if (a != null) a.forEach(e -> out.add(e.getAsInt()));
        return out;
    }

    private static JsonArray page(JsonArray all, int offset, int size) {
        JsonArray out = new JsonArray();
        for (int n = offset; n < all.size() && n < offset + size; n++) out.add(all.get(n));
        return out;
    }

    private static String key(int type, int id) {
        return type + ":" + id;
    }

    private static LocalDateTime time(JsonObject m) {
        return LocalDateTime.parse(s(m, "waktu"), TIME);
    }

    private static boolean isNull(JsonObject o, String k) {
        return !o.has(k) || o.get(k).isJsonNull();
    }

    private static int i(JsonObject o, String k) {
        return isNull(o, k) ? 0 : o.get(k).getAsInt();
    }

    private static String s(JsonObject o, String k) {
        return isNull(o, k) ? "" : o.get(k).getAsString();
    }
}
