// Stand-in for the event app's backend, which can't be had: what hangs under /users/{u}: the
// profile and its photo, notes, rates, likes and follows (one at a time and the offline sync).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import static backend.Store.out;
import static backend.Store.str;
import static backend.Store.strings;
import static backend.Store.wrap;

class UserRoutes {

    /** Profile fields update_profile may change. */
    private static final String[] EDITABLE = {"first_name", "last_name", "long_bio", "company", "facebook_url", "latitude",
            "longitude", "linkedin_url", "motto", "phone", "site_url", "twitter_user", "role"};

    private static final Set<String> RESOURCE_TYPES = Set.of("session", "speaker", "sponsor", "exhibitor", "user");

    private final Store store;

    private UserRoutes(Store store) {
        this.store = store;
    }

    static void register(BackendServer.Routes r, Store store) {
        UserRoutes h = new UserRoutes(store);
        r.api("GET", "users/*", (c, a) -> wrap("user", out(store.requireUser(a.get(0)), c)));
        r.api("PUT", "users/*/update_profile", (c, a) -> h.updateProfile(c, a.get(0)));
        r.api("POST", "users/*/save_photo", (c, a) -> h.savePhoto(c, a.get(0)));
        r.api("GET", "users/*/notes", (c, a) -> h.notes(c, a.get(0)));
        r.api("POST", "users/*/notes", (c, a) -> h.addNote(c, a.get(0)));
        r.api("PUT", "users/*/notes/*", (c, a) -> h.updateNote(c, a.get(0), a.get(1)));
        r.api("GET", "users/*/rate_speaker/*", (c, a) -> h.rate(c, "speaker", a.get(0), a.get(1), false));
        r.api("PUT", "users/*/rate_speaker/*", (c, a) -> h.rate(c, "speaker", a.get(0), a.get(1), true));
        r.api("GET", "users/*/rate_session/*", (c, a) -> h.rate(c, "session", a.get(0), a.get(1), false));
        r.api("PUT", "users/*/rate_session/*", (c, a) -> h.rate(c, "session", a.get(0), a.get(1), true));
        String[][] likes = {{"like_session", "sessions"}, {"like_speaker", "speakers"}, {"like_sponsor", "sponsors"},
                {"like_exhibitor", "exhibitors"}, {"follow_user", "follows"}};
        for (String[] like : likes) {
            r.api("POST", "users/*/" + like[0] + "/*", (c, a) -> h.like(c, a.get(0), like[1], a.get(1), true));
            r.api("DELETE", "users/*/" + like[0] + "/*", (c, a) -> h.like(c, a.get(0), like[1], a.get(1), false));
        }
        r.api("POST", "users/follows_users/*", (c, a) -> h.sync(c, a.get(0), "follows", true));
        r.api("POST", "users/*/delete_follows_users", (c, a) -> h.sync(c, a.get(0), "follows", false));
        r.api("POST", "users/*/likes_speakers", (c, a) -> h.sync(c, a.get(0), "speakers", true));
        r.api("POST", "users/*/delete_likes_speakers", (c, a) -> h.sync(c, a.get(0), "speakers", false));
        r.api("POST", "users/likes_sessions/*", (c, a) -> h.sync(c, a.get(0), "sessions", true));
        r.api("POST", "users/delete_likes_sessions/*", (c, a) -> h.sync(c, a.get(0), "sessions", false));
        r.api("POST", "users/*/likes_sponsors/*", (c, a) -> h.sync(c, a.get(0), "sponsors", true));
        r.api("POST", "users/*/delete_likes_sponsors/*", (c, a) -> h.sync(c, a.get(0), "sponsors", false));
    }

    // ----- profile -----

    /** Sets the fields the body carries; null values leave a field as it is. */
    private JsonElement updateProfile(Call c, String userId) {
        JsonObject user = store.requireUser(userId);
        for (String key : EDITABLE) {
            String value = c.form.get(key);
            if (value != null) {
                user.addProperty(key, value);
            }
        }
        return wrap("user", out(user, c));
    }

    /** Keeps the uploaded image and makes it the user's photo, served back from /media/photos/. */
    private JsonElement savePhoto(Call c, String userId) {
        JsonObject user = store.requireUser(userId);
        byte[] photo = c.files.get("photo");
        if (photo == null || photo.length == 0) {
            throw new Call.ApiError(400, "photo is required");
        }
        boolean png = photo.length > 4 && (photo[0] & 0xFF) == 0x89 && photo[1] == 'P' && photo[2] == 'N' && photo[3] == 'G';
        boolean jpeg = photo.length > 3 && (photo[0] & 0xFF) == 0xFF && (photo[1] & 0xFF) == 0xD8;
        if (!png && !jpeg) {
            throw new Call.ApiError(400, "photo is not an image");
        }
        String name = userId + "-" + store.nextId() + (png ? ".png" : ".jpg");
        store.photos.put(name, photo);
        user.addProperty("photo_url", "/media/photos/" + name);
        return wrap("photo_url", out(user.get("photo_url"), c));
    }

    // ----- notes -----

    private JsonElement notes(Call c, String userId) {
        store.requireUser(userId);
        List<JsonObject> notes = new ArrayList<>();
        for (JsonObject note : store.notes) {
            if (str(note, "_user").equals(userId)) {
                notes.add(note);
            }
        }
        return Store.outAll(notes, c);
    }

    private JsonElement addNote(Call c, String userId) {
        store.requireUser(userId);
        JsonObject note = new JsonObject();
        note.addProperty("id", store.nextId());
        note.addProperty("_user", userId);
        fillNote(c, note);
        store.notes.add(note);
        return out(note, c);
    }

    private JsonElement updateNote(Call c, String userId, String noteId) {
        store.requireUser(userId);
        for (JsonObject note : store.notes) {
            if (str(note, "_user").equals(userId) && str(note, "id").equals(noteId)) {
                fillNote(c, note);
                return out(note, c);
            }
        }
        throw new Call.ApiError(404, "Note not found");
    }

    private void fillNote(Call c, JsonObject note) {
        String type = c.form.get("resource_type");
        String resourceId = c.form.get("resource_id");
        if (type == null || !RESOURCE_TYPES.contains(type) || resourceId == null || resourceId.isEmpty()) {
            throw new Call.ApiError(400, "resource_type and resource_id are required");
        }
        note.addProperty("note", c.form.get("note") == null ? "" : c.form.get("note"));
        note.addProperty("resource_type", type);
        note.addProperty("resource_id", resourceId);
    }

    // ----- rates -----

    /** The user's rate of a speaker or session ("0" when none); PUT sets it from 0 to 5. */
    private JsonElement rate(Call c, String kind, String userId, String itemId, boolean put) {
        store.requireUser(userId);
        if (store.find(kind + "s", itemId) == null) {
            throw new Call.ApiError(404, (kind.equals("speaker") ? "Speaker" : "Session") + " not found");
        }
        String key = kind + ":" + userId + ":" + itemId;
        if (put) {
            double value;
            try {
                value = Double.parseDouble(String.valueOf(c.form.get("rate")));
            } catch (NumberFormatException e) {
                throw new Call.ApiError(400, "rate must be a number");
            }
            if (value < 0 || value > 5) {
                throw new Call.ApiError(400, "rate must be from 0 to 5");
            }
            store.rates.put(key, String.valueOf(value));
        }
        JsonObject rate = new JsonObject();
        rate.addProperty(kind + "Id", itemId);
        rate.addProperty("rate", store.rates.getOrDefault(key, "0"));
        return rate;
    }

    // ----- likes and follows -----

    /**
     * Likes or unlikes one item (follows take a user id) and answers with the item; a follow
     * answers with the followed user's attendee record, or {} when there is none.
     */
    private JsonElement like(Call c, String userId, String kind, String itemId, boolean add) {
        store.requireUser(userId);
        JsonObject item;
        if (kind.equals("follows")) {
            store.requireUser(itemId);
            item = new JsonObject();
            for (JsonObject attendee : store.list("attendees")) {
                if (itemId.equals(str(attendee, "user_id"))) {
                    item = store.attendeeView(attendee);
                    break;
                }
            }
        } else {
            item = store.find(kind, itemId);
            if (item == null) {
                throw new Call.ApiError(404, "Item not found");
            }
        }
        if (add) {
            store.likes(userId, kind).add(itemId);
        } else {
            store.likes(userId, kind).remove(itemId);
        }
        return out(item, c);
    }

    /** likes = JSON array of {"id"} (or of ids); answers with the ids liked after the change. */
    private JsonElement sync(Call c, String userId, String kind, boolean add) {
        store.requireUser(userId);
        JsonArray likes;
        try {
            likes = JsonParser.parseString(String.valueOf(c.param("likes"))).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Call.ApiError(400, "likes must be a JSON array");
        }
        for (JsonElement like : likes) {
            String id = like.isJsonObject() ? str(like.getAsJsonObject(), "id") : like.getAsString();
            if (id.isEmpty()) {
                continue;
            }
            if (add) {
                store.likes(userId, kind).add(id);
            } else {
                store.likes(userId, kind).remove(id);
            }
        }
        return wrap("likes", strings(store.likes(userId, kind)));
    }
}
