// Stand-in for the event app's backend, which can't be had: the in-memory state, seeded from the
// data file (stubs/server/data.json) and changed by the requests, plus the issued tokens.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Store {

    /** One client_credentials grant: its refresh token and the user who logged in with it. */
    static class Grant {
        final String refreshToken;
        final long refreshExpiresAt;
        String userId;

        Grant(String refreshToken, long refreshExpiresAt) {
            this.refreshToken = refreshToken;
            this.refreshExpiresAt = refreshExpiresAt;
        }
    }

    /** An access token: the grant it belongs to and when it expires. */
    static class Access {
        final Grant grant;
        final long expiresAt;

        Access(Grant grant, long expiresAt) {
            this.grant = grant;
            this.expiresAt = expiresAt;
        }
    }

    final JsonObject data;
    final JsonObject app;
    private final Map<String, List<JsonObject>> collections = new HashMap<>();

    // Settings of this machine.
    final String credentials = setting("eclib.credentials", "ECLIB_CREDENTIALS", "");
    final String regex = setting("eclib.regex", "ECLIB_REGEX", "");
    final long tokenSeconds = Long.parseLong(setting("backend.tokenSeconds", "BACKEND_TOKEN_SECONDS", "3600"));
    final long refreshSeconds = Long.parseLong(setting("backend.refreshSeconds", "BACKEND_REFRESH_SECONDS", "1209600"));

    // Tokens.
    final Map<String, Access> accessTokens = new HashMap<>();
    final Map<String, Grant> grants = new HashMap<>();

    // What the requests store.
    /** user id → kind (sessions, speakers, sponsors, exhibitors, follows) → ids. */
    final Map<String, Map<String, Set<String>>> likes = new HashMap<>();
    final List<JsonObject> notes = new ArrayList<>();
    /** "speaker:user:id" or "session:user:id" → rate. */
    final Map<String, String> rates = new LinkedHashMap<>();
    final List<JsonObject> leads = new ArrayList<>();
    final List<JsonObject> visits = new ArrayList<>();
    final List<JsonObject> checkins = new ArrayList<>();
    /** user id → term id → accepted version. */
    final Map<String, Map<String, String>> acceptedTerms = new HashMap<>();
    /** photo name → PNG bytes. */
    final Map<String, byte[]> photos = new HashMap<>();
    final List<JsonObject> surveyAnswers = new ArrayList<>();
    final List<JsonObject> pushes = new ArrayList<>();
    private int lastId = 1000;
    private final SecureRandom random = new SecureRandom();

    Store() throws IOException {
        data = load();
        app = data.getAsJsonObject("app");
        leads.addAll(list("leads"));
        for (JsonObject acceptance : list("termAcceptances")) {
            accept(str(acceptance, "user_id"), str(acceptance, "id"), str(acceptance, "version"));
        }
    }

    /**
     * The file named by the system property backend.data (default stubs/server/data.json,
     * relative to the working directory); when there is no such file, the same name, then
     * data.json, on the classpath.
     */
    private static JsonObject load() throws IOException {
        String name = System.getProperty("backend.data", "stubs/server/data.json");
        Path path = Paths.get(name);
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(reader).getAsJsonObject();
            }
        }
        for (String resource : new String[]{name.replaceFirst("^/+", ""), "data.json"}) {
            InputStream in = Store.class.getClassLoader().getResourceAsStream(resource);
            if (in != null) {
                try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(reader).getAsJsonObject();
                }
            }
        }
        throw new IOException("backend data not found: " + name);
    }

    static String setting(String property, String env, String fallback) {
        String value = System.getProperty(property);
        if (value == null) {
            value = System.getenv(env);
        }
        return value != null ? value : fallback;
    }

    // ----- records -----

    List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, name -> {
            List<JsonObject> records = new ArrayList<>();
            JsonArray array = data.getAsJsonArray(name);
            if (array != null) {
                for (JsonElement element : array) {
                    records.add(element.getAsJsonObject());
                }
            }
            return records;
        });
    }

    /** The records of one event, whichever of _event, event_id or eventId names it. */
    List<JsonObject> forEvent(String collection, String eventId) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject record : list(collection)) {
            if (eventId.equals(eventOf(record))) {
                records.add(record);
            }
        }
        return records;
    }

    static String eventOf(JsonObject record) {
        for (String key : new String[]{"_event", "event_id", "eventId"}) {
            if (record.has(key)) {
                return record.get(key).getAsString();
            }
        }
        return null;
    }

    JsonObject find(String collection, String idKey, String id) {
        for (JsonObject record : list(collection)) {
            if (id != null && id.equals(str(record, idKey))) {
                return record;
            }
        }
        return null;
    }

    JsonObject find(String collection, String id) {
        return find(collection, "id", id);
    }

    /** The record of that event, or a 404 named after what was asked for. */
    JsonObject require(String collection, String eventId, String id, String what) {
        JsonObject record = find(collection, id);
        if (record == null || (eventId != null && !eventId.equals(eventOf(record)))) {
            throw new Call.ApiError(404, what + " not found");
        }
        return record;
    }

    JsonObject event(String eventId) {
        JsonObject event = find("events", eventId);
        if (event == null || !appEvents().contains(eventId)) {
            throw new Call.ApiError(404, "Event not found");
        }
        return event;
    }

    /** The id of an event of the app, or a 404. */
    String eventId(String id) {
        event(id);
        return id;
    }

    List<String> appEvents() {
        List<String> ids = new ArrayList<>();
        for (JsonElement id : app.getAsJsonArray("_events")) {
            ids.add(id.getAsString());
        }
        return ids;
    }

    JsonObject user(String userId) {
        return find("users", userId);
    }

    JsonObject requireUser(String userId) {
        JsonObject user = user(userId);
        if (user == null) {
            throw new Call.ApiError(404, "User not found");
        }
        return user;
    }

    /**
     * Who the call is for: user_id in the query or body, else the user whose user_token comes in
     * the User-Token header or user_token field, else the user who logged in with the call's
     * token. Null when none of them names a known user.
     */
    String userOf(Call call) {
        String userId = call.param("user_id");
        if (userId != null && user(userId) != null) {
            return userId;
        }
        String userToken = call.header("User-Token");
        if (userToken == null) {
            userToken = call.param("user_token");
        }
        if (userToken != null && !userToken.isEmpty()) {
            JsonObject user = find("users", "user_token", userToken);
            if (user != null) {
                return str(user, "id");
            }
        }
        return call.grant != null ? call.grant.userId : null;
    }

    /** The user's attendee record in that event, or null. */
    JsonObject attendeeOf(String userId, String eventId) {
        for (JsonObject attendee : forEvent("attendees", eventId)) {
            if (userId != null && userId.equals(str(attendee, "user_id"))) {
                return attendee;
            }
        }
        return null;
    }

    static final String[] PROFILE = {"first_name", "last_name", "role", "company", "photo_url", "email", "motto",
            "long_bio", "public_account", "linkedin_url", "googleplus_url", "facebook_url", "twitter_user"};

    /** An attendee as sent: its own fields plus the profile of its user. */
    JsonObject attendeeView(JsonObject attendee) {
        JsonObject view = attendee.deepCopy();
        view.addProperty("eventId", eventOf(attendee));
        JsonObject user = user(str(attendee, "user_id"));
        for (String key : PROFILE) {
            if (!view.has(key)) {
                view.addProperty(key, user != null ? str(user, key) : "");
            }
        }
        return view;
    }

    // ----- likes, terms, ids -----

    Set<String> likes(String userId, String kind) {
        return likes.computeIfAbsent(userId, u -> new HashMap<>()).computeIfAbsent(kind, k -> new LinkedHashSet<>());
    }

    void accept(String userId, String termId, String version) {
        acceptedTerms.computeIfAbsent(userId, u -> new HashMap<>()).put(termId, version);
    }

    synchronized String nextId() {
        return String.valueOf(++lastId);
    }

    String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    // ----- output -----

    static String str(JsonObject record, String key) {
        JsonElement value = record.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * What is sent of a value: keys starting with _ are left out, and a string starting with
     * /media/ becomes a URL on this server.
     */
    static JsonElement out(JsonElement value, Call call) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (value.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
                if (!entry.getKey().startsWith("_")) {
                    copy.add(entry.getKey(), out(entry.getValue(), call));
                }
            }
            return copy;
        }
        if (value.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement element : value.getAsJsonArray()) {
                copy.add(out(element, call));
            }
            return copy;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isString() && primitive.getAsString().startsWith("/media/")) {
            return new JsonPrimitive(call.base() + primitive.getAsString());
        }
        return primitive;
    }

    static JsonArray outAll(List<JsonObject> records, Call call) {
        JsonArray array = new JsonArray();
        for (JsonObject record : records) {
            array.add(out(record, call));
        }
        return array;
    }

    static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array;
    }
}
