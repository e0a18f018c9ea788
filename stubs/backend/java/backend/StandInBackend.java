/*
 * Stand-in for the app's REST backend, written for this project from the calls the app makes
 * (api/service/ApiService.java and api/service/CommentApi.java). It is not the real server: it
 * serves its own small data set (resources /backend/*.json) and keeps what clients post in memory.
 *
 * Plain JDK HttpServer + Gson. Every path is <base>/isl/api/<name>/<segments...>/demoapp88.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves BackendData as JSON through the JDK HttpServer on the loopback address, with four daemon
 * threads sharing the one data object. Each request passes handle, route, then getRoute or
 * postRoute: route strips the prefix and token and splits the rest on "/", keeping empty segments,
 * so the first segment names the call and the others are its arguments. A POST name with no
 * further segments reads a URL-encoded form; otherwise a null from getRoute gives 404 before a
 * wrong method gives 405. A Failure becomes its status with an {"error": message} body, other
 * runtime exceptions 500, and bad arguments 400.
 */
public final class StandInBackend {

    private static final String PREFIX = "/isl/api/";
    private static final String TOKEN = "demoapp88";

    /** Writes JSON nulls too: "video": null is how a finished match says "no media". */
    private static final Gson OUT = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final BackendData data;
    private volatile boolean logRequests;

    private StandInBackend(HttpServer server, ExecutorService pool, BackendData data) {
        this.server = server;
        this.pool = pool;
        this.data = data;
    }

    /** Loads the data and serves it on 127.0.0.1 at a free port. */
    public static StandInBackend start() {
        return start(0);
    }

    /** Same as {@link #start()} on the given port (0 = any free port). */
    public static StandInBackend start(int port) {
        BackendData data = BackendData.load();
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "stand-in-backend");
                t.setDaemon(true);
                return t;
            });
            StandInBackend backend = new StandInBackend(server, pool, data);
            server.createContext("/", backend::handle);
            server.setExecutor(pool);
            server.start();
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e);
        }
    }

    /** Base URL for the app's Retrofit builders, with the trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInBackend backend = start(port);
        backend.logRequests = true;
        System.out.println(backend.url());
    }

    // ------------------------------------------------------------------------------------------

    /** An HTTP error reply; the message goes into the JSON body. */
    static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
        try {
            body = route(exchange);
        } catch (Failure f) {
            status = f.status;
            body = error(f.getMessage());
        } catch (RuntimeException e) {
            status = 500;
            body = error(String.valueOf(e));
        }
        byte[] bytes = OUT.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        if (logRequests) {
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        }
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private JsonElement route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String suffix = "/" + TOKEN;
        if (path == null || !path.startsWith(PREFIX) || !path.endsWith(suffix)
                || path.length() <= PREFIX.length() + suffix.length()) {
            throw new Failure(404, "no such path: " + path);
        }
        String[] s = path.substring(PREFIX.length(), path.length() - suffix.length()).split("/", -1);
        String name = s[0];
        String[] args = Arrays.copyOfRange(s, 1, s.length);
        boolean post = "POST".equalsIgnoreCase(exchange.getRequestMethod());
        boolean get = "GET".equalsIgnoreCase(exchange.getRequestMethod());

        // POST, application/x-www-form-urlencoded
        if (args.length == 0 && isPostName(name)) {
            if (!post) throw new Failure(405, name + " takes POST");
            return postRoute(name, readForm(exchange));
        }

        JsonElement reply = getRoute(name, args);
        if (reply == null) throw new Failure(404, "no such path: " + path);
        if (!get) throw new Failure(405, name + " takes GET");
        return reply;
    }

    private static boolean isPostName(String name) {
        switch (name) {
            case "register": case "logout": case "comment": case "report":
            case "like": case "cancel_like": case "cancel_report": case "comment_delete":
                return true;
            default:
                return false;
        }
    }

    /** Returns null for an unknown name or a wrong number of segments (404). */
    private JsonElement getRoute(String name, String[] a) {
        switch (name) {
            case "start":
                if (a.length != 1) return null;
                num(a[0]);
                return data.home();
            case "artikel":
                if (a.length != 2) return null;
                return data.articles(offset(a[0]), size(a[1]), -1);
            case "artikel_tim":
                if (a.length != 3) return null;
                return data.articles(offset(a[0]), size(a[1]), num(a[2]));
            case "highlight":
                if (a.length != 2) return null;
                return data.highlights(offset(a[0]), size(a[1]));
            case "videofun":
                if (a.length != 2) return null;
                return data.funVideos(offset(a[0]), size(a[1]));
            case "topscorer":
                if (a.length != 0) return null;
                return data.topScorers();
            case "matchlist_by_date":
                if (a.length != 1) return null;
                return data.matchesByDate(date(a[0]));
            case "matchlist_tim_new":
                if (a.length != 1) return null;
                return data.teamMatches(num(a[0]));
            case "timinfo":
                if (a.length != 1) return null;
                return data.teamInfo(num(a[0]));
            case "tim_skuat":
                if (a.length != 1) return null;
                return data.squad(num(a[0]));
            case "upcoming_match_detail":
                if (a.length != 1) return null;
                return data.upcomingMatchDetail(num(a[0]));
            case "match_detail":
                if (a.length != 1) return null;
                return data.matchDetail(num(a[0]));
            case "comment_preview":
                if (a.length != 4) return null;
                return data.commentPreview(num(a[0]), num(a[1]), offset(a[2]), size(a[3]));
            case "comment":
                if (a.length != 4) return null;
                return data.comments(num(a[0]), num(a[1]), offset(a[2]), size(a[3]));
            default:
                return null;
        }
    }

    private JsonElement postRoute(String name, Map<String, String> form) {
        switch (name) {
            case "register":
                return data.register(required(form, "uniq_id"), form.getOrDefault("nama", ""),
                        form.getOrDefault("email", ""), form.getOrDefault("image_url", ""),
                        optionalInt(form, "login_app", 0),
                        optionalLong(form, "regis_date", System.currentTimeMillis()));
            case "logout":
                return str(data.logout(required(form, "uniq_id"), form.getOrDefault("email", "")));
            case "comment":
                return str(data.postComment(requiredInt(form, "content_type"), requiredInt(form, "content_id"),
                        requiredInt(form, "user_id"),
                        optionalLong(form, "comment_time", System.currentTimeMillis()),
                        form.getOrDefault("comment", ""), form.get("emoji")));
            case "report":
                return str(data.report(requiredInt(form, "comment_id"), +1));
            case "cancel_report":
                return str(data.report(requiredInt(form, "comment_id"), -1));
            case "comment_delete":
                return str(data.deleteComment(requiredInt(form, "comment_id")));
            case "like":
                return str(data.like(requiredInt(form, "content_type"), requiredInt(form, "content_id"), +1));
            case "cancel_like":
                return str(data.like(requiredInt(form, "content_type"), requiredInt(form, "content_id"), -1));
            default:
                throw new Failure(404, "no such path: " + name);
        }
    }

    // --- argument parsing ---------------------------------------------------------------------

    private static JsonPrimitive str(String s) {
        return new JsonPrimitive(s);
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            throw new Failure(400, "not a number: " + s);
        }
    }

    private static int offset(String s) {
        int n = num(s);
        if (n < 0) throw new Failure(400, "negative index: " + s);
        return n;
    }

    private static int size(String s) {
        int n = num(s);
        if (n < 1 || n > 100) throw new Failure(400, "page size out of range: " + s);
        return n;
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s);
        } catch (DateTimeParseException e) {
            throw new Failure(400, "date must be yyyy-MM-dd: " + s);
        }
    }

    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        Map<String, String> form = new HashMap<>();
        String body = new String(raw, StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String required(Map<String, String> form, String key) {
        String v = form.get(key);
        if (v == null || v.isEmpty()) throw new Failure(400, "missing form field: " + key);
        return v;
    }

    private static int requiredInt(Map<String, String> form, String key) {
        return num(required(form, key));
    }

    private static int optionalInt(Map<String, String> form, String key, int fallback) {
        String v = form.get(key);
        return v == null || v.isEmpty() ? fallback : num(v);
    }

    private static long optionalLong(Map<String, String> form, String key, long fallback) {
        String v = form.get(key);
        if (v == null || v.isEmpty()) return fallback;
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            throw new Failure(400, "not a number: " + v);
        }
    }
}
