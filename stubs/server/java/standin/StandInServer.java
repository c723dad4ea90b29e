/*
 * Stand-in for the app's outside servers: the forced-update and urgent-notice files, users/me,
 * schools, situation constraints, the videos proxy, the about file, the report API and the
 * content database / media downloads of the asset manager. One HTTPS server on 127.0.0.1 that
 * dispatches on the Host header; its data lives in stubs/server/data.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.Normalizer;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import org.sqlite.JDBC;

public final class StandInServer {

    /** The only content database served: app id 5105, name sent in X-Database-Name. */
    public static final String CONTENT_APP_ID = "5105";
    public static final String DATABASE_NAME = "content_5105_v1";
    /** Page size of the videos proxy, small so that the playlists come in two pages. */
    static final int PAGE_SIZE = 2;

    private static final String OWNER = "stand-in server owner";
    private static StandInServer running;

    /** Profiles stored by PATCH users/me, keyed by the e-mail of the bearer token. */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Reports received by POST /reports, in order. */
    public final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    /** The SQLite file built from data/content.sql. */
    public final Path databaseFile;

    /** data/ with content.sql and the JSON files; the keystore sits in its parent folder. */
    private final Path dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /** The JSON files served, by name without .json; a test may change one for its own case. */
    public final Map<String, JsonObject> data = new HashMap<>();
    private final Map<String, String> mediaMimeTypes = new HashMap<>();
    private final byte[] database;
    private final HttpsServer server;
    /** Waits until interrupted, then stops the server. */
    private final Thread owner;

    /**
     * Starts the server once per JVM; later calls return the running one. Robolectric loads one
     * copy of this class per sandbox: a copy from another sandbox that holds the port is stopped
     * first, through its owner thread (and a copy stopped that way starts anew when called again).
     */
    public static synchronized StandInServer start() {
        if (running == null || !running.owner.isAlive()) {
            try {
                for (Thread t : Thread.getAllStackTraces().keySet()) {
                    if (t.getName().equals(OWNER)) {
                        t.interrupt();
                        t.join();
                    }
                }
                running = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/server/data")),
                        Integer.getInteger("standin.port", 443));
            } catch (Exception e) {
                throw new IllegalStateException("stand-in server failed to start", e);
            }
        }
        return running;
    }

    public static void main(String[] args) {
        StandInServer s = start();
        System.out.println("stand-in server on https://127.0.0.1:" + s.server.getAddress().getPort());
    }

    public void stop() {
        synchronized (StandInServer.class) {
            if (running == this) running = null;
        }
        owner.interrupt();
        try {
            owner.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private StandInServer(Path dataDir, int port) throws Exception {
        this.dataDir = dataDir;
        for (String name : new String[]{"update", "remote_message", "schools", "situation", "reasons", "about", "youtube"}) {
            JsonObject o = JsonParser.parseString(Files.readString(dataDir.resolve(name + ".json"))).getAsJsonObject();
            o.remove("_comment");
            data.put(name, o);
        }
        databaseFile = buildDatabase();
        database = Files.readAllBytes(databaseFile);

        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dataDir.toAbsolutePath().getParent().resolve("standin-keystore.p12"))) {
            keyStore.load(in, "standin".toCharArray());
        }
        // The first provider's TLS: where Conscrypt comes first (Robolectric), the JDK's own TLS
        // fails to set up its EC groups through Conscrypt's parameters. An engine made now sets
        // them up before Conscrypt may be put first later.
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "standin".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        ssl.createSSLEngine();

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
        owner = new Thread(() -> {
            try {
                Thread.sleep(Long.MAX_VALUE);
            } catch (InterruptedException e) {
                server.stop(0);
                pool.shutdown();
            }
        }, OWNER);
        owner.setDaemon(true);
        owner.start();
    }

    private Path buildDatabase() throws Exception {
        Path tmp = Files.createTempDirectory("standin");
        tmp.toFile().deleteOnExit();
        Path db = tmp.resolve(DATABASE_NAME + ".db");
        db.toFile().deleteOnExit();
        // The driver itself, not DriverManager: Robolectric's sandbox class loader hides it from DriverManager.
        try (Connection c = new JDBC().connect("jdbc:sqlite:" + db, new Properties()); Statement st = c.createStatement()) {
            st.executeUpdate(Files.readString(dataDir.resolve("content.sql")));
            try (ResultSet rs = st.executeQuery("SELECT okulus_id, mime_type FROM media")) {
                while (rs.next()) mediaMimeTypes.put(rs.getString(1), rs.getString(2));
            }
        }
        return db;
    }

    // ---- dispatch ----

    private record Reply(int code, String type, byte[] body, Map<String, String> headers) {
        Reply(int code, String type, byte[] body) {
            this(code, type, body, Map.of());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            reply = route(host, ex.getRequestMethod(), ex.getRequestURI().getPath(), query(ex.getRequestURI().getRawQuery()), ex);
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = error(400, "bad request: " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "server error: " + e);
        }
        reply.headers().forEach((k, v) -> ex.getResponseHeaders().add(k, v));
        ex.getResponseHeaders().add("Content-Type", reply.type());
        ex.sendResponseHeaders(reply.code(), reply.body().length == 0 ? -1 : reply.body().length);
        if (reply.body().length > 0) ex.getResponseBody().write(reply.body());
        ex.close();
    }

    private Reply route(String host, String method, String path, Map<String, String> q, HttpExchange ex) throws Exception {
        boolean get = method.equals("GET");
        switch (host) {
            case "files.app.example":
                if (get && path.equals("/ApplicationsMobiles/MiseAJourForcee/mise_a_jour_forcee.json")) return json(200, data.get("update"));
                break;
            case "notifications.example":
                if (get && path.equals("/mobile-apps/urgent-notification/urgent_push_notification.json")) return json(200, data.get("remote_message"));
                break;
            case "garrino-mobile.s3.eu-west-1.amazonaws.com":
                if (get && path.equals("/ApplicationsMobilesGarrino/Apropos/apropos.json")) return json(200, data.get("about"));
                break;
            case "api.app.example":
                if (path.equals("/users/me")) return usersMe(method, ex);
                if (get && path.equals("/schools/search")) return schools(q.get("schoolType"), q.getOrDefault("query", ""));
                if (get && path.equals("/situation/constraints")) return json(200, data.get("situation"));
                break;
            case "videos.garrino.io":
                if (get) return videos(path, q, ex.getRequestHeaders().getFirst("X-API-KEY"));
                break;
            case "report.example":
                if (get && path.equals("/reasons/public-list")) return json(200, reasons(q.get("locale")));
                if (method.equals("POST") && path.equals("/reports")) return report(body(ex));
                break;
            case "assets.app.example":
                if (get) return assets(path, q);
                break;
            default:
                return error(421, "unknown host " + host);
        }
        return error(404, "no route " + method + " " + path);
    }

    // ---- api.app.example ----

    private Reply usersMe(String method, HttpExchange ex) throws IOException {
        String email = emailOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (email == null) return error(401, "missing or unreadable bearer token");
        switch (method) {
            case "GET": {
                JsonObject user = users.get(email);
                if (user == null) {
                    user = new JsonObject();
                    user.addProperty("email", email);
                }
                return json(200, user);
            }
            case "PATCH": {
                JsonObject body = body(ex).getAsJsonObject();
                JsonObject user = users.computeIfAbsent(email, k -> new JsonObject());
                synchronized (user) {
                    body.entrySet().forEach(e -> user.add(e.getKey(), e.getValue()));
                    user.addProperty("email", email);
                    return json(200, user);
                }
            }
            case "DELETE": {
                JsonObject user = users.get(email);
                JsonElement clients = user == null ? null : user.get("subscribedClients");
                if (clients != null && clients.isJsonArray() && clients.getAsJsonArray().size() > 0) {
                    JsonObject refusal = new JsonObject();
                    refusal.add("subscribedClients", clients);
                    return json(409, refusal);
                }
                users.remove(email);
                JsonObject done = new JsonObject();
                done.addProperty("deleted", email);
                return json(200, done);
            }
            default:
                return error(405, method + " not allowed");
        }
    }

    /** The e-mail in the payload of an unsigned JWT "Bearer header.payload.", or null. */
    static String emailOf(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String[] parts = authorization.substring(7).trim().split("\\.");
        if (parts.length < 2) return null;
        try {
            JsonElement payload = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8));
            JsonElement email = payload.isJsonObject() ? payload.getAsJsonObject().get("email") : null;
            return email != null && email.isJsonPrimitive() && !email.getAsString().isBlank() ? email.getAsString() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Reply schools(String schoolType, String query) {
        JsonArray found = new JsonArray();
        String wanted = fold(query);
        if ("LYCEE".equals(schoolType)) {
            for (JsonElement s : data.get("schools").getAsJsonArray("schools")) {
                JsonObject school = s.getAsJsonObject();
                if (fold(school.get("name").getAsString()).contains(wanted) || fold(school.get("town").getAsString()).contains(wanted)) {
                    found.add(school);
                }
            }
        }
        return json(200, found);
    }

    /** Lower case without accents, so "lycee" finds "Lycée". */
    private static String fold(String s) {
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }

    // ---- videos.garrino.io ----

    private Reply videos(String path, Map<String, String> q, String apiKey) {
        JsonObject yt = data.get("youtube");
        switch (path) {
            case "/api-key": {
                if (apiKey == null || apiKey.isBlank()) return error(401, "missing X-API-KEY");
                JsonObject key = new JsonObject();
                key.add("key", yt.get("apiKey"));
                return json(200, key);
            }
            // Unlike the YouTube Data API, which refuses a request without a part parameter or
            // without a key, this stub ignores part, key, channelId, id and maxResults and always
            // lists every playlist in the data file, with contentDetails.itemCount set to the
            // length of that playlist's item array.
            case "/youtube/v3/playlists": {
                JsonArray playlists = new JsonArray();
                for (JsonElement p : yt.getAsJsonArray("playlists")) {
                    JsonObject playlist = p.getAsJsonObject().deepCopy();
                    JsonObject details = new JsonObject();
                    details.addProperty("itemCount", yt.getAsJsonObject("playlistItems").getAsJsonArray(playlist.get("id").getAsString()).size());
                    playlist.add("contentDetails", details);
                    playlists.add(playlist);
                }
                return page(playlists, q.get("pageToken"));
            }
            case "/youtube/v3/playlistItems": {
                // A request with no playlistId looks up the empty name and so gets 404
                // playlistNotFound here, where the YouTube Data API answers 400 because a filter
                // parameter is required.
                JsonArray items = yt.getAsJsonObject("playlistItems").getAsJsonArray(q.getOrDefault("playlistId", ""));
                return items == null ? error(404, "playlistNotFound") : page(items, q.get("pageToken"));
            }
            case "/youtube/v3/videos": {
                JsonArray found = new JsonArray();
                for (String id : q.getOrDefault("id", "").split(",")) {
                    for (JsonElement v : yt.getAsJsonArray("videos")) {
                        if (v.getAsJsonObject().get("id").getAsString().equals(id)) found.add(v);
                    }
                }
                JsonObject list = new JsonObject();
                list.add("items", found);
                return json(200, list);
            }
            default:
                return error(404, "no route " + path);
        }
    }

    /** One page of a list; the page token is the offset of the page's first item. */
    private Reply page(JsonArray all, String pageToken) {
        int from;
        try {
            from = pageToken == null || pageToken.isEmpty() ? 0 : Integer.parseInt(pageToken);
        } catch (NumberFormatException e) {
            return error(400, "invalid pageToken");
        }
        if (from < 0 || from > all.size()) return error(400, "invalid pageToken");
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) items.add(all.get(i));
        JsonObject page = new JsonObject();
        if (from + PAGE_SIZE < all.size()) page.addProperty("nextPageToken", String.valueOf(from + PAGE_SIZE));
        page.add("items", items);
        return json(200, page);
    }

    // ---- report.example ----

    private JsonArray reasons(String locale) {
        JsonObject all = data.get("reasons");
        return all.has(locale == null ? "" : locale) ? all.getAsJsonArray(locale) : all.getAsJsonArray("en");
    }

    private Reply report(JsonElement body) {
        if (!body.isJsonObject()) return error(400, "report must be a JSON object");
        JsonObject report = body.getAsJsonObject();
        for (String field : new String[]{"client", "contentId", "contentTitle", "contentType", "reasonSlug", "platform"}) {
            if (!report.has(field) || report.get(field).getAsString().isBlank()) return error(400, "missing " + field);
        }
        String type = report.get("contentType").getAsString();
        if (!type.equals("quiz") && !type.equals("lesson")) return error(400, "unknown contentType " + type);
        String reason = report.get("reasonSlug").getAsString();
        boolean known = false;
        for (JsonElement r : reasons("en")) known |= r.getAsJsonObject().get("slug").getAsString().equals(reason);
        if (!known) return error(400, "unknown reasonSlug " + reason);
        if (reason.equals("other") && (!report.has("comment") || report.get("comment").getAsString().isBlank())) {
            return error(400, "reason other needs a comment");
        }
        reports.add(report);
        JsonObject created = report.deepCopy();
        created.addProperty("id", reports.size());
        return json(201, created);
    }

    // ---- assets.app.example ----

    private Reply assets(String path, Map<String, String> q) throws IOException {
        String[] parts = path.split("/");
        if (parts.length != 3) return error(404, "no route " + path);
        String id = URLDecoder.decode(parts[2], StandardCharsets.UTF_8);
        switch (parts[1]) {
            case "databases": {
                String state = q.getOrDefault("state", "ACTIVE");
                if (!id.equals(CONTENT_APP_ID) || !state.equalsIgnoreCase("ACTIVE")) return error(404, "no database " + id + " " + state);
                return new Reply(200, "application/vnd.sqlite3", database, Map.of("X-Database-Name", DATABASE_NAME));
            }
            case "medias": {
                String mime = mediaMimeTypes.get(id);
                if (mime == null) return error(404, "no media " + id);
                if (mime.startsWith("image/")) return new Reply(200, "image/png", png(id, width(q.get("width"))));
                if (mime.startsWith("audio/")) return new Reply(200, "audio/wav", wav());
                return error(404, "no content for " + mime);
            }
            case "images":
                return new Reply(200, "image/png", png(id, width(q.get("width"))));
            default:
                return error(404, "no route " + path);
        }
    }

    private static int width(String w) {
        try {
            return w == null ? 480 : Math.max(1, Math.min(2048, Integer.parseInt(w)));
        } catch (NumberFormatException e) {
            return 480;
        }
    }

    /** A PNG of one solid colour picked from the id, width x 2/3 width. */
    static byte[] png(String id, int width) throws IOException {
        BufferedImage image = new BufferedImage(width, Math.max(1, width * 2 / 3), BufferedImage.TYPE_INT_RGB);
        int hash = id.hashCode();
        int rgb = ((0x40 + (hash & 0x7f)) << 16) | ((0x40 + ((hash >> 8) & 0x7f)) << 8) | (0x40 + ((hash >> 16) & 0x7f));
        Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** One second of a 440 Hz tone, 8 kHz 8-bit mono WAV. */
    static byte[] wav() throws IOException {
        byte[] pcm = new byte[8000];
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
        AudioFormat format = new AudioFormat(AudioFormat.Encoding.PCM_UNSIGNED, 8000f, 8, 1, 1, 8000f, false);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, pcm.length), AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private Reply json(int code, JsonElement body) {
        return new Reply(code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Reply error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return json(code, o);
    }

    private static JsonElement body(HttpExchange ex) throws IOException {
        return JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return q;
    }
}
