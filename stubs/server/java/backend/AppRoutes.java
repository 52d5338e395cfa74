// Stand-in for the event app's backend, which can't be had: tokens, login, the app's
// configuration (client, menu, tabs, banners, maps), events and their categories, terms, chat
// groups, push, the Twitter search stand-in, media and the forgotten-password page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.out;
import static backend.Store.outAll;
import static backend.Store.str;
import static backend.Store.wrap;

class AppRoutes {

    private final Store store;

    private AppRoutes(Store store) {
        this.store = store;
    }

    static void register(BackendServer.Routes r, Store store) {
        AppRoutes h = new AppRoutes(store);
        r.open("POST", "api/v2/oauth/token", (c, a) -> h.token(c));
        r.api("POST", "users/login", (c, a) -> h.login(c));
        r.api("GET", "apps/*", (c, a) -> h.client(c, a.get(0)));
        r.api("GET", "apps/*/menu/*", (c, a) -> h.menu(c, a.get(1)));
        r.api("GET", "apps/*/additional_tabs/*", (c, a) -> outAll(store.forEvent("tabs", store.eventId(a.get(1))), c));
        r.api("GET", "apps/*/banners/*", (c, a) -> outAll(store.forEvent("banners", store.eventId(a.get(1))), c));
        r.api("GET", "apps/*/maps/*", (c, a) -> h.maps(c, a.get(1)));
        r.api("GET", "apps/*/redirect/*", (c, a) -> h.redirect(c, a.get(1)));
        r.api("GET", "categories_events", (c, a) -> outAll(store.list("eventCategories"), c));
        r.api("GET", "events", (c, a) -> h.events(c));
        r.api("GET", "users/*/terms", (c, a) -> h.terms(c, a.get(0), "1".equals(c.param("pending"))));
        r.api("GET", "users/terms", (c, a) -> h.terms(c, "", "1".equals(c.param("pending"))));
        r.api("OPTIONS", "users/*/terms", (c, a) -> h.terms(c, a.get(0), true));
        r.api("OPTIONS", "users/terms", (c, a) -> h.terms(c, "", true));
        r.api("POST", "users/*/terms", (c, a) -> h.acceptTerm(c, a.get(0)));
        r.api("POST", "users/terms", (c, a) -> h.acceptTerm(c, ""));
        r.api("GET", "", (c, a) -> h.chatGroups(c));
        r.api("POST", "push", (c, a) -> h.push(c));
        r.open("GET", "1.1/search/tweets.json", (c, a) -> h.tweets(c));
        r.open("GET", "media/photos/*", (c, a) -> h.photo(a.get(0)));
        r.open("GET", "media/*/*", (c, a) -> h.image(a.get(0) + "/" + a.get(1)));
        r.open("GET", "account/forgot_password_mobile", (c, a) -> h.forgotPassword(c));
        r.open("POST", "account/forgot_password_mobile", (c, a) -> h.forgotPassword(c));
    }

    // ----- token and login -----

    /**
     * client_credentials gives a new grant; refresh_token gives a new access token for the grant
     * of a known, unexpired refresh token (the refresh token stays the same). The Basic
     * credentials and the form signature (SHA-256 hex of the regex string) are checked against
     * the settings of this machine when they are set.
     */
    private JsonElement token(Call c) {
        if (!store.credentials.isEmpty()) {
            String header = c.header("authorization");
            String given = header != null && header.regionMatches(true, 0, "Basic ", 0, 6) ? header.substring(6).trim() : null;
            if (!store.credentials.equals(given)) {
                throw new Call.ApiError(401, "Invalid client credentials");
            }
        }
        if (!store.regex.isEmpty() && !sha256(store.regex).equalsIgnoreCase(String.valueOf(c.param("signature")))) {
            throw new Call.ApiError(401, "Invalid signature");
        }
        long now = System.currentTimeMillis();
        store.accessTokens.values().removeIf(access -> access.expiresAt <= now);
        Store.Grant grant;
        String grantType = String.valueOf(c.param("grant_type"));
        if (grantType.equals("client_credentials")) {
            grant = new Store.Grant(store.randomToken(), now + store.refreshSeconds * 1000);
            store.grants.put(grant.refreshToken, grant);
        } else if (grantType.equals("refresh_token")) {
            grant = store.grants.get(String.valueOf(c.param("refresh_token")));
            if (grant == null) {
                throw new Call.ApiError(401, "Invalid refresh token");
            }
            if (grant.refreshExpiresAt <= now) {
                store.grants.remove(grant.refreshToken);
                throw new Call.ApiError(401, "Refresh token has expired");
            }
        } else {
            throw new Call.ApiError(400, "Unsupported grant type");
        }
        String accessToken = store.randomToken();
        store.accessTokens.put(accessToken, new Store.Access(grant, now + store.tokenSeconds * 1000));
        JsonObject token = new JsonObject();
        token.addProperty("access_token", accessToken);
        token.addProperty("refresh_token", grant.refreshToken);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", store.tokenSeconds);
        return token;
    }

    static String sha256(String text) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Checks user (email or username) and password. The user is then bound to the grant of the
     * call's token, so later calls that name no user are taken as this user's.
     */
    private JsonElement login(Call c) {
        String name = String.valueOf(c.param("user")).trim();
        String password = String.valueOf(c.param("password"));
        JsonObject user = null;
        for (JsonObject candidate : store.list("users")) {
            if (name.equalsIgnoreCase(str(candidate, "email")) || name.equalsIgnoreCase(str(candidate, "username"))) {
                user = candidate;
            }
        }
        if (user == null || !password.equals(str(user, "_password")) || !"1".equals(str(user, "active"))) {
            throw new Call.ApiError(403, "Incorrect details");
        }
        if (str(user, "user_token").isEmpty()) {
            user.addProperty("user_token", store.randomToken());
        }
        user.addProperty("last_login", String.valueOf(System.currentTimeMillis() / 1000));
        c.grant.userId = str(user, "id");
        return wrap("user", out(user, c));
    }

    // ----- app configuration -----

    private JsonElement client(Call c, String appId) {
        JsonObject style = store.app.getAsJsonObject("style");
        JsonArray options = new JsonArray();
        for (String eventId : store.appEvents()) {
            JsonObject event = store.event(eventId);
            JsonObject option = new JsonObject();
            option.addProperty("isprivate", str(event, "isprivate"));
            option.add("style", event.get("_style"));
            option.addProperty("eventId", eventId);
            option.addProperty("menuurl", c.base() + "/api/v2/apps/" + appId + "/menu/" + eventId);
            option.addProperty("jsonmenu", "");
            option.addProperty("multilanguage", event.getAsJsonArray("languages").size() > 1 ? "1" : "0");
            option.addProperty("defaultlanguage", str(event, "default_languaje"));
            option.add("privileges", event.get("_privileges"));
            option.addProperty("bannerTimeRotation", str(event, "_bannerTimeRotation"));
            option.add("surveys", event.get("_surveys"));
            option.addProperty("jsonmenuString", "");
            option.addProperty("wl", "");
            options.add(option);
        }
        JsonObject client = new JsonObject();
        client.add("event_options", options);
        client.add("private_app", store.app.get("private_app"));
        client.add("has_event_categories", store.app.get("has_event_categories"));
        client.add("defaultlanguage", store.app.get("defaultlanguage"));
        client.add("style", style);
        client.add("mainColor", style.get("mainColor"));
        client.add("secundaryColor", style.get("secondaryColor"));
        client.add("backColor", style.get("backgroundColor"));
        client.add("barTintColor", style.get("barTintColor"));
        client.add("barColor", style.get("barColor"));
        client.addProperty("code", 200);
        client.addProperty("msg", "");
        client.addProperty("status", "success");
        return out(client, c);
    }

    /**
     * The event's menu. Each item gets what the app needs of it: its order, a private flag and
     * two rights lists; a list holding null means no restriction.
     */
    private JsonElement menu(Call c, String eventId) {
        store.event(eventId);
        JsonObject menu = store.forEvent("menus", eventId).stream().findFirst()
                .orElseThrow(() -> new Call.ApiError(404, "Menu not found"));
        JsonObject copy = out(menu, c).getAsJsonObject();
        JsonArray items = copy.getAsJsonArray("itemList");
        for (int i = 0; i < items.size(); i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            if (!item.has("order")) {
                item.addProperty("order", i + 1);
            }
            if (!item.has("isPrivate")) {
                item.addProperty("isPrivate", false);
            }
            for (String rights : new String[]{"allDelegateRights", "allTicketRights"}) {
                if (!item.has(rights)) {
                    JsonArray none = new JsonArray();
                    none.add(JsonNull.INSTANCE);
                    item.add(rights, none);
                }
            }
            if (!item.has("isVisited")) {
                item.addProperty("isVisited", false);
            }
        }
        return copy;
    }

    /** The app passes the event id here; a map id gives that one map. */
    private JsonElement maps(Call c, String id) {
        if (store.appEvents().contains(id)) {
            return outAll(store.forEvent("maps", id), c);
        }
        JsonObject map = store.find("maps", id);
        if (map == null) {
            throw new Call.ApiError(404, "Map not found");
        }
        return outAll(List.of(map), c);
    }

    private Call.Reply redirect(Call c, String eventId) {
        store.event(eventId);
        String destiny = c.param("destiny");
        if (destiny == null || destiny.isEmpty()) {
            throw new Call.ApiError(400, "destiny is required");
        }
        return Call.Reply.redirect(destiny);
    }

    private JsonElement events(Call c) {
        List<String> ids = new ArrayList<>(store.appEvents());
        String filter = c.param("id_where_in");
        if (filter != null && !filter.isEmpty() && !filter.equals("null")) {
            ids.retainAll(Arrays.asList(filter.replace(" ", "").split(",")));
        }
        List<JsonObject> events = new ArrayList<>();
        for (String id : ids) {
            events.add(store.event(id));
        }
        return wrap("data", outAll(events, c));
    }

    // ----- terms -----

    /**
     * The app's terms and those of the event named in the path (the app puts the event id
     * there), each with the version the user accepted and whether that is the current one.
     */
    private JsonElement terms(Call c, String eventId, boolean pendingOnly) {
        String userId = store.userOf(c);
        JsonArray list = new JsonArray();
        for (JsonObject term : store.list("terms")) {
            boolean applies = str(term, "type").equals("client")
                    || (str(term, "type").equals("event") && str(term, "referenceId").equals(eventId));
            if (!applies) {
                continue;
            }
            JsonObject view = termView(term, userId);
            if (!pendingOnly || str(view, "accepted").equals("false")) {
                list.add(out(view, c));
            }
        }
        return wrap("data", list);
    }

    private JsonObject termView(JsonObject term, String userId) {
        JsonObject view = term.deepCopy();
        String accepted = userId == null ? null : store.acceptedTerms.getOrDefault(userId, Map.of()).get(str(term, "id"));
        view.addProperty("version", accepted != null ? accepted : "0");
        view.addProperty("accepted", String.valueOf(str(term, "currentVersion").equals(accepted)));
        JsonObject event = str(term, "type").equals("event") ? store.find("events", str(term, "referenceId")) : null;
        view.addProperty("eventTitle", event != null ? str(event, "title") : "");
        view.addProperty("eventDescription", event != null ? str(event, "description") : "");
        view.addProperty("eventShortDescription", event != null ? str(event, "venue_name") : "");
        return view;
    }

    /** Form field terms = {"id","version","user_id","accepted"}; user_id may be an attendee id. */
    private JsonElement acceptTerm(Call c, String eventId) {
        JsonObject acceptance;
        try {
            acceptance = JsonParser.parseString(String.valueOf(c.param("terms"))).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Call.ApiError(400, "terms is required");
        }
        JsonObject term = store.find("terms", str(acceptance, "id"));
        if (term == null) {
            throw new Call.ApiError(404, "Term not found");
        }
        String userId = str(acceptance, "user_id");
        if (store.user(userId) == null) {
            JsonObject attendee = store.find("attendees", userId);
            userId = attendee != null ? str(attendee, "user_id") : store.userOf(c);
        }
        if (userId == null) {
            throw new Call.ApiError(403, "Action not allowed");
        }
        if (str(acceptance, "accepted").equals("false")) {
            store.acceptedTerms.getOrDefault(userId, new HashMap<>()).remove(str(term, "id"));
        } else {
            String version = str(acceptance, "version");
            store.accept(userId, str(term, "id"), version.isEmpty() ? str(term, "currentVersion") : version);
        }
        return out(termView(term, userId), c);
    }

    // ----- chat groups, push -----

    /** The groups of the events the caller attends. */
    private JsonElement chatGroups(Call c) {
        String userId = store.userOf(c);
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject group : store.list("chatGroups")) {
            if (userId != null && store.attendeeOf(userId, Store.eventOf(group)) != null) {
                groups.add(group);
            }
        }
        return outAll(groups, c);
    }

    private JsonElement push(Call c) {
        String to = c.param("to");
        if (to == null || to.isEmpty()) {
            throw new Call.ApiError(400, "to is required");
        }
        JsonObject push = new JsonObject();
        push.addProperty("message_id", store.nextId());
        push.addProperty("to", to);
        push.addProperty("event_id", c.param("event_id"));
        push.addProperty("user_id", store.userOf(c));
        push.addProperty("notification", c.param("notification"));
        push.addProperty("data", c.param("data"));
        store.pushes.add(push);
        return wrap("message_id", push.get("message_id"));
    }

    // ----- Twitter stand-in, media, web pages -----

    /** The seeded tweets whose text holds the query, ignoring case. */
    private JsonElement tweets(Call c) {
        // Twitter's own search endpoint needs app authentication and searches live tweets. This
        // open route takes no token and only returns the seeded tweets whose text contains q. An
        // empty or missing q therefore returns every seeded tweet.
        String query = String.valueOf(c.param("q") == null ? "" : c.param("q")).trim().toLowerCase();
        JsonArray statuses = new JsonArray();
        for (JsonObject tweet : store.list("tweets")) {
            if (str(tweet, "text").toLowerCase().contains(query)) {
                statuses.add(out(tweet, c));
            }
        }
        return wrap("statuses", statuses);
    }

    private Call.Reply photo(String name) {
        byte[] bytes = store.photos.get(name);
        if (bytes == null) {
            throw new Call.ApiError(404, "Photo not found");
        }
        return Call.Reply.bytes("image/png", bytes);
    }

    /** A seeded image: a plain square whose color follows from its name. */
    private Call.Reply image(String name) {
        if (!name.endsWith(".png")) {
            throw new Call.ApiError(404, "Not found");
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = new Color(name.hashCode() & 0xFFFFFF);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Call.Reply.bytes("image/png", png.toByteArray());
    }

    /** A form asking for the e-mail; sending it marks the time on that user's account. */
    private Call.Reply forgotPassword(Call c) {
        String message = "";
        if (c.method.equals("POST")) {
            String email = String.valueOf(c.param("email")).trim();
            JsonObject user = store.find("users", "email", email);
            if (user != null) {
                user.addProperty("forgotten_password_time", String.valueOf(System.currentTimeMillis() / 1000));
                message = "<p>We have sent the instructions to " + escape(email) + ".</p>";
            } else {
                message = "<p>There is no account for " + escape(email) + ".</p>";
            }
        }
        return Call.Reply.html("<html><body><h1>Forgotten password</h1>" + message
                + "<form method=\"post\"><input type=\"email\" name=\"email\"/><button type=\"submit\">Send</button></form>"
                + "</body></html>");
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
