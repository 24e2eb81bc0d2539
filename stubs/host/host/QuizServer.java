// Stand-in for the app's quiz backend (api.example, quizapp.example, config.example, files.example).
// The app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort), which start() sets.
// Answers come from stubs/host/quiz-data.json or from what was stored in memory (users, results, images).
package host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves a local HTTP backend that picks each reply by the last path segment of the request, so
 * the host a client names does not matter once its traffic reaches this server. handle merges
 * query and POST form fields into one parameter map, and route hands that map to a handler while
 * holding the class lock. Most handlers wrap their output in a graph/status/data JSON envelope.
 * Fixed content comes from the data file, read once by start(). Users, results and uploaded images
 * live in static collections that every request shares until the JVM exits, so start() must run
 * before any request.
 */
public final class QuizServer {
    private static final String DATA_FILE = "stubs/host/quiz-data.json";
    private static final String PLACEHOLDER = "stubs/host/placeholder.png";
    private static final String IMAGE_BASE = "http://api.example/rajasthangk/images/";
    /**
     * Only these keys are copied from a result upload; other parameters are dropped, and a missing
     * one is left out of the stored map rather than stored empty.
     */
    private static final String[] RESULT_FIELDS =
            {"user", "catId", "totalQuestion", "correctAnswer", "wrongAnswer", "level", "quizModel", "date"};
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;
    private static int port;
    private static JsonObject data;
    private static byte[] placeholder;
    private static final List<Map<String, String>> users = new ArrayList<>();
    private static final List<Map<String, String>> results = new ArrayList<>();
    private static final Map<String, byte[]> images = new HashMap<>();
    /**
     * Ids start at 1 and are used up only by a successful registration.
     */
    private static int nextUserId = 1;

    private QuizServer() {
    }

    /** Starts the server on first call and points the JVM HTTP proxy at it; returns its port. */
    public static synchronized int start() {
        // Later calls return the first port without rereading the data file, so edits to the file
        // after the first start are not seen.
        if (server != null) {
            return port;
        }
        try {
            data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(DATA_FILE)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            placeholder = Files.readAllBytes(Paths.get(PLACEHOLDER));
            // Port 0 lets the OS choose a free port, and the server listens on loopback only.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", QuizServer::handle);
        // Four daemon workers run the exchanges, but handlers still take turns in route because it
        // locks the class.
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "quiz-server");
            t.setDaemon(true);
            return t;
        }));
        // started from a daemon thread so the server's dispatcher thread does not keep the JVM alive
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            // Joining means start() returns only after server.start() has returned.
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        port = server.getAddress().getPort();
        // HttpURLConnection-based clients in this JVM now send every plain http request here,
        // whatever host they name; https requests use the separate https.proxy properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return port;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            // For example "/rajasthangk/api.php" gives "api.php", and a trailing slash gives "",
            // which ends in notFound.
            String path = uri.getPath() == null ? "" : uri.getPath();
            String script = path.substring(path.lastIndexOf('/') + 1);
            String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
            // Query fields go in first, so a POST body field with the same name overwrites its
            // query value through putAll.
            Map<String, String> params = parseForm(query);
            if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
                params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
            }
            Reply reply = route(script, query, params);
            ex.getResponseHeaders().set("Content-Type", reply.type);
            // A length of -1 tells HttpServer the reply has no body, so writing the empty array
            // afterwards sends nothing.
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        } finally {
            // Closing in finally ends the exchange even when a handler throws.
            ex.close();
        }
    }

    /**
     * The class lock makes the users, results and images collections and nextUserId change for one
     * request at a time.
     */
    private static synchronized Reply route(String script, String query, Map<String, String> p) {
        String lower = script.toLowerCase(Locale.ROOT);
        // Any name with an image extension, in any letter case, is served. A stored upload is
        // found by its exact name, and every other name gets the placeholder.
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
            byte[] img = images.containsKey(script) ? images.get(script) : placeholder;
            // The first two bytes decide the type: 0x89 followed by 'P' begins a PNG, and anything
            // else, including GIF or WebP data, is labelled image/jpeg.
            boolean png = img.length > 1 && (img[0] & 0xff) == 0x89 && img[1] == 'P';
            return new Reply(200, png ? "image/png" : "image/jpeg", img);
        }
        switch (script) {
            case "_c.json":
                // The switch object is returned as it is, without the envelope.
                return json(GSON.toJson(data.get("switch")));
            case "api.php":
                return api(query, p);
            case "user_login_api.php":
                return login(p);
            case "user_register_api.php":
                return register(p);
            case "user_forgot_pass_api.php":
                Map<String, String> known = userByEmail(p.get("email"));
                return known == null ? fail("Email not registered")
                        : ok("Password reset link sent to " + known.get("email"), new ArrayList<>());
            case "user_profile_update_api.php":
                return updateProfile(p);
            case "upload_quiz_result_api.php":
                return uploadResult(p);
            default:
                return notFound();
        }
    }

    private static Reply api(String query, Map<String, String> p) {
        if (query.isEmpty()) {
            // A bare api.php with no query answers with app_info wrapped as a one-element array.
            return ok("Success", single("app_info"));
        }
        // Only the name of the first query field picks the action. For example
        // "topics_cat_id=7&x=1" gives "topics_cat_id", and its value 7 is read from the parameter
        // map.
        String action = query.split("&", 2)[0].split("=", 2)[0];
        switch (action) {
            case "cat_list":
                return ok("Success", data.get("categories"));
            case "home_banner":
                return ok("Success", data.get("banners"));
            case "convo":
                return ok("Success", data.get("convo"));
            case "social":
                return ok("Success", single("social"));
            case "topics_cat_id":
                String cid = p.get("topics_cat_id");
                // A missing or empty id gives a failure, whereas select would treat the empty
                // value as a wildcard and return every topic.
                JsonArray topics = isEmpty(cid) ? new JsonArray() : select("topics", "cid", cid);
                return topics.size() == 0 ? fail("No topics found") : ok("Success", topics);
            case "quiz":
                // Here a missing level or id is a wildcard, so a quiz request with neither returns
                // every question.
                JsonArray quiz = select("quiz", "level", p.get("level"), "cid", p.get("id"));
                return quiz.size() == 0 ? fail("No quiz found") : ok("Success", quiz);
            case "quiz_result":
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> r : results) {
                    // The quiz_result value is compared, case-sensitively, with the user id stored
                    // in each result.
                    if (r.get("user") != null && r.get("user").equals(p.get("quiz_result"))) {
                        mine.add(r);
                    }
                }
                return mine.isEmpty() ? fail("No result found") : ok("Success", mine);
            default:
                return notFound();
        }
    }

    private static Reply login(Map<String, String> p) {
        Map<String, String> u = userByEmail(p.get("email"));
        // The email matches in any letter case through userByEmail, but the password must match
        // exactly.
        if (u == null || !u.get("password").equals(p.get("password"))) {
            return fail("Invalid email or password");
        }
        return ok("Login successful", list(u));
    }

    private static Reply register(Map<String, String> p) {
        if (userByEmail(p.get("email")) != null) {
            return fail("Email already registered");
        }
        // The id is read before the image check, and the counter only advances after it, so a
        // rejected image does not use up a number.
        String id = String.valueOf(nextUserId);
        byte[] img = decodeImage(p.get("image"));
        if (img == null) {
            return fail("Invalid image data");
        }
        nextUserId++;
        Map<String, String> u = new LinkedHashMap<>();
        u.put("id", id);
        for (String k : new String[] {"name", "email", "password", "phone"}) {
            // Missing fields are stored as "", which keeps the get("email") and get("password")
            // calls in userByEmail and login from meeting null.
            u.put(k, p.containsKey(k) ? p.get(k) : "");
        }
        u.put("image", storeImage(id, img));
        users.add(u);
        return ok("Registration successful", list(u));
    }

    private static Reply updateProfile(Map<String, String> p) {
        Map<String, String> u = null;
        for (Map<String, String> x : users) {
            // Ids come from the counter and are unique, so at most one user matches.
            if (x.get("id").equals(p.get("user_id"))) {
                u = x;
            }
        }
        if (u == null) {
            return fail("User not found");
        }
        Map<String, String> other = userByEmail(p.get("email"));
        // Keeping one's own email passes, and a request without an email gives null here and
        // passes too.
        if (other != null && other != u) {
            return fail("Email already registered");
        }
        // The image is checked before any field changes, so a bad image leaves the user unchanged.
        byte[] img = decodeImage(p.get("image"));
        if (img == null) {
            return fail("Invalid image data");
        }
        // Only fields that were sent are overwritten, and a field sent empty is cleared.
        for (String k : new String[] {"name", "email", "phone", "password"}) {
            if (p.containsKey(k)) {
                u.put(k, p.get(k));
            }
        }
        // When no image is sent, the old image URL stays.
        if (img.length > 0) {
            u.put("image", storeImage(u.get("id"), img));
        }
        return ok("Profile updated", list(u));
    }

    private static Reply uploadResult(Map<String, String> p) {
        boolean known = false;
        for (Map<String, String> x : users) {
            // The user param must equal some registered id for the result to be stored.
            known |= x.get("id").equals(p.get("user"));
        }
        if (!known) {
            return fail("User not found");
        }
        Map<String, String> r = new LinkedHashMap<>();
        for (String k : RESULT_FIELDS) {
            if (p.containsKey(k)) {
                r.put(k, p.get(k));
            }
        }
        results.add(r);
        return ok("Result uploaded", list(r));
    }

    private static Map<String, String> userByEmail(String email) {
        for (Map<String, String> u : users) {
            // A null email matches no user, and the comparison ignores letter case.
            if (email != null && u.get("email").equalsIgnoreCase(email)) {
                return u;
            }
        }
        return null;
    }

    /** Empty array when there is no image, null when it is not valid base64. */
    private static byte[] decodeImage(String b64) {
        if (isEmpty(b64)) {
            return new byte[0];
        }
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(b64);
            // The MIME decoder skips characters outside the base64 alphabet, so input such as
            // "!!!" decodes to zero bytes and is treated as invalid.
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String storeImage(String userId, byte[] img) {
        if (img.length == 0) {
            return "";
        }
        // The name is fixed per user, so a new upload replaces the old bytes under the same URL.
        // It always ends in .jpg, while route picks the content type from the bytes.
        String name = "user_" + userId + ".jpg";
        images.put(name, img);
        return IMAGE_BASE + name;
    }

    /** Items of data[key] matching every (field, value) pair; an empty value matches anything. */
    private static JsonArray select(String key, String... fieldValues) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(key)) {
            boolean match = true;
            // fieldValues holds field and value pairs. For example
            // select("quiz","level","2","cid","5") keeps the items whose level is "2" and cid is
            // "5", ignoring case.
            for (int i = 0; i < fieldValues.length; i += 2) {
                String want = fieldValues[i + 1];
                // An item without the field gives null, which never equals a non-empty wanted
                // value.
                match &= isEmpty(want) || want.equalsIgnoreCase(str(e, fieldValues[i]));
            }
            if (match) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonArray single(String key) {
        JsonArray a = new JsonArray();
        a.add(data.get(key));
        return a;
    }

    private static List<Map<String, String>> list(Map<String, String> item) {
        List<Map<String, String>> l = new ArrayList<>();
        l.add(item);
        return l;
    }

    private static String str(JsonElement e, String field) {
        JsonElement v = e.getAsJsonObject().get(field);
        // A JSON number gives its text, so a cid of 5 matches the value "5".
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Reply ok(String msg, Object items) {
        // Gson serializes the items, whether they are a JsonElement or a list of maps.
        return envelope(true, msg, GSON.toJsonTree(items));
    }

    private static Reply fail(String msg) {
        return envelope(false, msg, new JsonArray());
    }

    /**
     * Replies take the form {"graph":{"status":{"success":…,"msg":…},"data":…}}, and fail() always
     * sends an empty data array.
     */
    private static Reply envelope(boolean success, String msg, JsonElement items) {
        JsonObject status = new JsonObject();
        status.addProperty("success", success);
        status.addProperty("msg", msg);
        JsonObject graph = new JsonObject();
        graph.add("status", status);
        graph.add("data", items);
        JsonObject root = new JsonObject();
        root.add("graph", graph);
        return json(GSON.toJson(root));
    }

    private static Reply json(String text) {
        return new Reply(200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            // A pair without '=' becomes a key with an empty value, so "cat_list" maps to "". A
            // repeated key keeps its last value.
            m.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            // An undecodable escape such as "%zz" makes the raw text be returned unchanged.
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }
}
