// Stand-in for the event app's backend, which can't be had: what hangs under /events/{e}:
// attendees (check-ins, exhibitor visits, registration answers, leaderboard), the agenda
// (sessions, days, rooms, streams, meetings), speakers, sponsors, exhibitors, files, share links,
// leads, like lists and the survey and one-to-one web pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.AppRoutes.escape;
import static backend.Store.out;
import static backend.Store.outAll;
import static backend.Store.str;
import static backend.Store.strings;
import static backend.Store.wrap;

class EventRoutes {

    /** Resource kinds of the files and share_url paths, with their collections. */
    private static final Map<String, String> KINDS = Map.of(
            "sessions", "Session", "speakers", "Speaker", "sponsors", "Sponsor", "exhibitors", "Exhibitor", "attendees", "Attendee");

    private final Store store;

    private EventRoutes(Store store) {
        this.store = store;
    }

    static void register(BackendServer.Routes r, Store store) {
        EventRoutes h = new EventRoutes(store);
        // attendees
        r.api("GET", "events/*/attendees", (c, a) -> h.attendees(c, a.get(0)));
        r.api("GET", "events/*/attendees/*", (c, a) -> out(store.attendeeView(store.require("attendees", store.eventId(a.get(0)), a.get(1), "Attendee")), c));
        r.api("GET", "events/*/attendees/classification", (c, a) -> h.classification(c, a.get(0)));
        r.api("GET", "events/*/attendees/follows/*", (c, a) -> h.follows(a.get(0), a.get(1)));
        r.api("POST", "events/*/attendees/*/checkin_session", (c, a) -> h.checkin(c, a.get(0), a.get(1)));
        r.api("GET", "events/*/attendees/*/exhibitors_visited", (c, a) -> h.visited(h.ownAttendee(c, a.get(0), a.get(1))));
        r.api("POST", "events/*/attendees/*/visit_exhibitor/*", (c, a) -> h.visit(c, a.get(0), a.get(1), a.get(2)));
        r.api("GET", "events/*/attendees/*/private_registration_questionarie", (c, a) -> h.registration(c, a.get(0), a.get(1), false));
        r.api("GET", "events/*/attendees/*/public_registration_questionarie", (c, a) -> h.registration(c, a.get(0), a.get(1), true));
        r.api("GET", "events/*/questions_filters", (c, a) -> h.questionFilters(a.get(0)));
        r.api("GET", "events/*/questions_filters_responses", (c, a) -> h.questionResponses(a.get(0)));
        // agenda
        r.api("GET", "events/*/sessions", (c, a) -> wrap("data", h.sessions(c, a.get(0))));
        r.api("GET", "events/*/sessions/days", (c, a) -> outAll(store.forEvent("days", store.eventId(a.get(0))), c));
        r.api("GET", "events/*/rooms", (c, a) -> outAll(store.forEvent("rooms", store.eventId(a.get(0))), c));
        r.api("GET", "events/*/streams", (c, a) -> outAll(store.forEvent("streams", store.eventId(a.get(0))), c));
        r.api("GET", "events/*/sessions/*/speakers", (c, a) -> h.sessionSpeakers(c, a.get(0), a.get(1)));
        r.api("GET", "events/*/speakers/*/sessions", (c, a) -> h.speakerSessions(c, a.get(0), a.get(1)));
        r.api("GET", "events/*/onetoone/confirmed_meetings", (c, a) -> h.meetings(c, a.get(0)));
        r.api("GET", "events/*/onetoone/autologin", (c, a) -> h.autologin(c, a.get(0)));
        // speakers, sponsors, exhibitors
        r.api("GET", "events/*/speakers", (c, a) -> wrap("data", h.speakers(c, store.forEvent("speakers", store.eventId(a.get(0))))));
        r.api("GET", "events/*/sponsors", (c, a) -> wrap("data", outAll(store.forEvent("sponsors", store.eventId(a.get(0))), c)));
        r.api("GET", "events/*/sponsors_categories", (c, a) -> outAll(store.forEvent("sponsorCategories", store.eventId(a.get(0))), c));
        r.api("GET", "events/*/exhibitors", (c, a) -> wrap("data", outAll(store.forEvent("exhibitors", store.eventId(a.get(0))), c)));
        r.api("GET", "events/*/exhibitors/categories", (c, a) -> h.exhibitorFilter(c, a.get(0)));
        for (String kind : new String[]{"sessions", "speakers", "sponsors", "exhibitors"}) {
            r.api("GET", "events/*/" + kind + "/likes", (c, a) -> h.likeResource(c, a.get(0)));
            r.api("GET", "events/*/" + kind + "/*/files", (c, a) -> h.files(c, a.get(0), kind, a.get(1)));
        }
        for (String kind : new String[]{"sessions", "speakers", "sponsors", "exhibitors", "attendees"}) {
            r.api("GET", "events/*/" + kind + "/*/share_url", (c, a) -> h.shareUrl(a.get(0), kind, a.get(1)));
        }
        // leads
        r.api("GET", "events/*/leads", (c, a) -> h.leads(c, a.get(0), h.caller(c)));
        r.api("POST", "events/*/leads", (c, a) -> h.saveLead(c, a.get(0)));
        // surveys: the form posts back without the token, so it carries the user's user_token
        r.api("GET", "events/*/sessions/*/webview_session_survey", (c, a) -> h.survey(c, a.get(0), "sessions", a.get(1)));
        r.api("GET", "events/*/speakers/*/webview_speaker_survey", (c, a) -> h.survey(c, a.get(0), "speakers", a.get(1)));
        r.api("GET", "events/*/webview_post_event_survey", (c, a) -> h.survey(c, a.get(0), "events", a.get(0)));
        r.open("POST", "api/v2/events/*/sessions/*/webview_session_survey", (c, a) -> h.answerSurvey(c, a.get(0), "sessions", a.get(1)));
        r.open("POST", "api/v2/events/*/speakers/*/webview_speaker_survey", (c, a) -> h.answerSurvey(c, a.get(0), "speakers", a.get(1)));
        r.open("POST", "api/v2/events/*/webview_post_event_survey", (c, a) -> h.answerSurvey(c, a.get(0), "events", a.get(0)));
    }

    private String caller(Call c) {
        String userId = store.userOf(c);
        if (userId == null) {
            throw new Call.ApiError(403, "Action not allowed");
        }
        return userId;
    }

    /** The attendee, which must belong to the caller when the caller is known. */
    private JsonObject ownAttendee(Call c, String eventId, String attendeeId) {
        JsonObject attendee = store.require("attendees", store.eventId(eventId), attendeeId, "Attendee");
        String userId = store.userOf(c);
        if (userId != null && !userId.equals(str(attendee, "user_id"))) {
            throw new Call.ApiError(403, "Action not allowed");
        }
        return attendee;
    }

    // ----- attendees -----

    /**
     * All attendees, or with user_id only that user's record (an empty list when the user does
     * not attend). A private event shows its attendees to its attendees only; a user may always
     * ask for their own record.
     */
    private JsonElement attendees(Call c, String eventId) {
        JsonObject event = store.event(eventId);
        String caller = store.userOf(c);
        String userId = c.query.get("user_id");
        boolean member = caller != null && store.attendeeOf(caller, eventId) != null;
        boolean own = userId != null && userId.equals(caller);
        if (str(event, "isprivate").equals("true") && !member && !own) {
            throw new Call.ApiError(403, "You don't have permissions to access this event attendees");
        }
        JsonArray list = new JsonArray();
        for (JsonObject attendee : store.forEvent("attendees", eventId)) {
            if (userId == null || userId.equals(str(attendee, "user_id"))) {
                list.add(out(store.attendeeView(attendee), c));
            }
        }
        return wrap("data", list);
    }

    /**
     * One page of the ranking, each entry with its rank. order_by_points=ASC asks for ascending
     * rank, so most points first; DESC the other way round. With user_id, the limit entries around
     * that user's place take the place of the page.
     */
    private JsonElement classification(Call c, String eventId) {
        store.event(eventId);
        List<JsonObject> ranked = new ArrayList<>(store.forEvent("attendees", eventId));
        Comparator<JsonObject> byPoints = Comparator.comparingInt(attendee -> attendee.get("_points").getAsInt());
        ranked.sort("DESC".equalsIgnoreCase(c.param("order_by_points")) ? byPoints : byPoints.reversed());
        int offset = number(c.param("offset"), 0);
        int limit = number(c.param("limit"), ranked.size());
        String userId = c.param("user_id");
        if (userId != null) {
            int place = 0;
            while (place < ranked.size() && !userId.equals(str(ranked.get(place), "user_id"))) {
                place++;
            }
            if (place == ranked.size()) {
                return new JsonArray();
            }
            offset = Math.max(0, Math.min(place - limit / 2, ranked.size() - limit));
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < ranked.size() && i < offset + limit; i++) {
            JsonObject view = store.attendeeView(ranked.get(i));
            JsonObject entry = new JsonObject();
            entry.add("id", view.get("id"));
            entry.add("first_name", view.get("first_name"));
            entry.add("last_name", view.get("last_name"));
            entry.add("photo_url", view.get("photo_url"));
            entry.add("points", ranked.get(i).get("_points"));
            entry.addProperty("rank", i + 1);
            page.add(out(entry, c));
        }
        return page;
    }

    private static int number(String text, int fallback) {
        try {
            return Math.max(0, Integer.parseInt(text));
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** The user ids the user follows among the event's attendees. */
    private JsonElement follows(String eventId, String userId) {
        store.event(eventId);
        store.requireUser(userId);
        JsonArray list = new JsonArray();
        for (String followed : store.likes(userId, "follows")) {
            if (store.attendeeOf(followed, eventId) != null) {
                list.add(wrap("id", new JsonPrimitive(followed)));
            }
        }
        return list;
    }

    /** checkin=1 checks the attendee in to the session, another value checks it out. */
    private JsonElement checkin(Call c, String eventId, String attendeeId) {
        JsonObject attendee = ownAttendee(c, eventId, attendeeId);
        JsonObject session = store.require("sessions", eventId, c.param("session_id"), "Session");
        boolean in = "1".equals(c.param("checkin"));
        store.checkins.removeIf(entry -> str(entry, "attendee").equals(str(attendee, "id")) && str(entry, "session").equals(str(session, "id")));
        if (in) {
            JsonObject entry = new JsonObject();
            entry.addProperty("attendee", str(attendee, "id"));
            entry.addProperty("session", str(session, "id"));
            entry.addProperty("at", String.valueOf(System.currentTimeMillis() / 1000));
            store.checkins.add(entry);
        }
        JsonObject result = new JsonObject();
        result.addProperty("result", in);
        return result;
    }

    private JsonElement visited(JsonObject attendee) {
        JsonArray list = new JsonArray();
        for (JsonObject visit : store.visits) {
            if (str(visit, "_attendee").equals(str(attendee, "id"))) {
                JsonObject entry = new JsonObject();
                entry.add("exhibitorId", visit.get("exhibitorId"));
                entry.add("visitedAt", visit.get("visitedAt"));
                list.add(entry);
            }
        }
        return list;
    }

    /** The first visit counts; allowed_information_sharing=1 lets the exhibitor see the visitor. */
    private JsonElement visit(Call c, String eventId, String attendeeId, String exhibitorId) {
        JsonObject attendee = ownAttendee(c, eventId, attendeeId);
        store.require("exhibitors", eventId, exhibitorId, "Exhibitor");
        boolean sharing = "1".equals(c.param("allowed_information_sharing"));
        JsonObject visit = null;
        for (JsonObject candidate : store.visits) {
            if (str(candidate, "_attendee").equals(attendeeId) && str(candidate, "exhibitorId").equals(exhibitorId)) {
                visit = candidate;
            }
        }
        if (visit == null) {
            visit = new JsonObject();
            visit.addProperty("_attendee", str(attendee, "id"));
            visit.addProperty("exhibitorId", exhibitorId);
            visit.addProperty("visitedAt", String.valueOf(System.currentTimeMillis() / 1000));
            visit.addProperty("_sharing", false);
            store.visits.add(visit);
        }
        if (sharing) {
            visit.addProperty("_sharing", true);
        }
        return visited(attendee);
    }

    /**
     * The attendee's answers to the event's registration questions; the public list only those
     * of public questions, the private one only to the attendee.
     */
    private JsonElement registration(Call c, String eventId, String attendeeId, boolean publicOnly) {
        JsonObject attendee = publicOnly
                ? store.require("attendees", store.eventId(eventId), attendeeId, "Attendee")
                : ownAttendee(c, eventId, attendeeId);
        JsonObject answers = attendee.has("_answers") ? attendee.getAsJsonObject("_answers") : new JsonObject();
        JsonArray list = new JsonArray();
        for (JsonObject question : store.forEvent("registrationQuestions", eventId)) {
            if (publicOnly && !question.get("_public").getAsBoolean()) {
                continue;
            }
            String answer = str(answers, str(question, "id"));
            if (question.has("options") && question.getAsJsonObject("options").has(answer)) {
                answer = question.getAsJsonObject("options").get(answer).getAsString();
            }
            JsonObject entry = new JsonObject();
            entry.add("id", question.get("id"));
            entry.add("question", question.get("question"));
            entry.add("type", question.get("type"));
            entry.add("language", question.get("language"));
            entry.addProperty("response", answer);
            list.add(entry);
        }
        return list;
    }

    /** {questionId: {title, order, options: {optionId: name}}} of the filter questions. */
    private JsonElement questionFilters(String eventId) {
        store.event(eventId);
        JsonObject filters = new JsonObject();
        for (JsonObject question : store.forEvent("registrationQuestions", eventId)) {
            if (question.get("_filter").getAsBoolean()) {
                JsonObject entry = new JsonObject();
                entry.add("title", question.get("question"));
                entry.add("order", question.get("order"));
                entry.add("options", question.get("options"));
                filters.add(str(question, "id"), entry);
            }
        }
        return filters;
    }

    /** {userId: [ids of the filter question options the attendee chose]} of the event's attendees. */
    private JsonElement questionResponses(String eventId) {
        store.event(eventId);
        JsonObject responses = new JsonObject();
        for (JsonObject attendee : store.forEvent("attendees", eventId)) {
            JsonObject answers = attendee.has("_answers") ? attendee.getAsJsonObject("_answers") : new JsonObject();
            JsonArray options = new JsonArray();
            for (JsonObject question : store.forEvent("registrationQuestions", eventId)) {
                String answer = str(answers, str(question, "id"));
                if (question.get("_filter").getAsBoolean() && question.getAsJsonObject("options").has(answer)) {
                    options.add(answer);
                }
            }
            responses.add(str(attendee, "user_id"), options);
        }
        return responses;
    }

    // ----- agenda -----

    /** Sessions with their speaker count and, when a user is named, that user's rate. */
    private JsonArray sessions(Call c, String eventId) {
        store.event(eventId);
        String userId = c.param("user_id");
        JsonArray list = new JsonArray();
        for (JsonObject session : store.forEvent("sessions", eventId)) {
            JsonObject view = session.deepCopy();
            view.addProperty("eventId", eventId);
            view.addProperty("num_speakers", String.valueOf(session.getAsJsonArray("_speakers").size()));
            if (userId != null) {
                view.addProperty("rate", store.rates.getOrDefault("session:" + userId + ":" + str(session, "id"), "0"));
            }
            list.add(out(view, c));
        }
        return list;
    }

    /** Speakers with their session count and the mean of the users' rates. */
    private JsonArray speakers(Call c, List<JsonObject> speakers) {
        JsonArray list = new JsonArray();
        for (JsonObject speaker : speakers) {
            JsonObject view = speaker.deepCopy();
            int count = 0;
            for (JsonObject session : store.forEvent("sessions", Store.eventOf(speaker))) {
                if (session.getAsJsonArray("_speakers").contains(speaker.get("id"))) {
                    count++;
                }
            }
            view.addProperty("num_sessions", String.valueOf(count));
            double sum = 0;
            int rates = 0;
            for (Map.Entry<String, String> rate : store.rates.entrySet()) {
                if (rate.getKey().startsWith("speaker:") && rate.getKey().endsWith(":" + str(speaker, "id"))) {
                    sum += Double.parseDouble(rate.getValue());
                    rates++;
                }
            }
            if (rates > 0) {
                view.addProperty("rate", String.format(Locale.ROOT, "%.1f", sum / rates));
            }
            list.add(out(view, c));
        }
        return list;
    }

    private JsonElement sessionSpeakers(Call c, String eventId, String sessionId) {
        JsonObject session = store.require("sessions", store.eventId(eventId), sessionId, "Session");
        List<JsonObject> speakers = new ArrayList<>();
        for (JsonElement id : session.getAsJsonArray("_speakers")) {
            speakers.add(store.find("speakers", id.getAsString()));
        }
        return speakers(c, speakers);
    }

    /** The speaker's sessions in the SessionPonent shape. */
    private JsonElement speakerSessions(Call c, String eventId, String speakerId) {
        JsonObject speaker = store.require("speakers", store.eventId(eventId), speakerId, "Speaker");
        JsonArray list = new JsonArray();
        for (JsonObject session : store.forEvent("sessions", eventId)) {
            if (!session.getAsJsonArray("_speakers").contains(speaker.get("id"))) {
                continue;
            }
            JsonObject view = session.deepCopy();
            JsonObject stream = store.find("streams", str(session, "event_stream_id"));
            List<String> names = new ArrayList<>();
            for (JsonElement id : session.getAsJsonArray("_speakers")) {
                JsonObject other = store.find("speakers", id.getAsString());
                names.add(str(other, "first_name") + " " + str(other, "last_name"));
            }
            view.addProperty("session_color", stream != null ? str(stream, "color") : "");
            view.addProperty("type", "session");
            view.addProperty("max_attendees", "0");
            view.addProperty("languaje", str(store.event(eventId), "default_languaje"));
            view.addProperty("translation_complete", "1");
            view.addProperty("register_per_session", "0");
            view.addProperty("speakers_alias", String.join(", ", names));
            view.addProperty("privates", "0");
            list.add(out(view, c));
        }
        return list;
    }

    /** The caller's meetings in the event, the other members first. */
    private JsonElement meetings(Call c, String eventId) {
        store.event(eventId);
        String userId = store.userOf(c);
        JsonArray list = new JsonArray();
        for (JsonObject meeting : store.forEvent("meetings", eventId)) {
            JsonArray users = meeting.getAsJsonArray("_users");
            if (userId == null || !users.contains(new JsonPrimitive(userId))) {
                continue;
            }
            JsonArray members = new JsonArray();
            for (boolean self : new boolean[]{false, true}) {
                for (JsonElement id : users) {
                    if (id.getAsString().equals(userId) == self) {
                        JsonObject user = store.user(id.getAsString());
                        JsonObject member = new JsonObject();
                        for (String key : new String[]{"first_name", "last_name", "photo_url", "company", "role"}) {
                            member.add(key, user.get(key));
                        }
                        member.add("real_user_id", user.get("id"));
                        members.add(member);
                    }
                }
            }
            JsonObject view = meeting.deepCopy();
            view.add("members", members);
            view.addProperty("timeStamp", str(store.find("days", str(meeting, "_day")), "day"));
            list.add(out(view, c));
        }
        return list;
    }

    private Call.Reply autologin(Call c, String eventId) {
        JsonObject event = store.event(eventId);
        StringBuilder html = new StringBuilder("<html><body><h1>Meetings at " + escape(str(event, "title")) + "</h1><ul>");
        for (JsonElement meeting : meetings(c, eventId).getAsJsonArray()) {
            JsonObject m = meeting.getAsJsonObject();
            JsonObject other = m.getAsJsonArray("members").get(0).getAsJsonObject();
            html.append("<li>").append(escape(str(m, "timeStart"))).append("-").append(escape(str(m, "timeEnd")))
                    .append(" table ").append(escape(str(m, "tableId"))).append(": ")
                    .append(escape(str(other, "first_name") + " " + str(other, "last_name"))).append("</li>");
        }
        return Call.Reply.html(html.append("</ul></body></html>").toString());
    }

    // ----- exhibitors, likes, files, shares -----

    private JsonElement exhibitorFilter(Call c, String eventId) {
        store.event(eventId);
        JsonObject filter = new JsonObject();
        filter.add("groups", outAll(store.forEvent("exhibitorGroups", eventId), c));
        filter.add("categories", outAll(store.forEvent("exhibitorCategories", eventId), c));
        return filter;
    }

    /** The ids the user likes among the event's sessions, speakers, sponsors and exhibitors. */
    private JsonElement likeResource(Call c, String eventId) {
        store.event(eventId);
        String userId = store.userOf(c);
        JsonObject resource = new JsonObject();
        for (String kind : new String[]{"speakers", "sessions", "sponsors", "exhibitors"}) {
            List<String> ids = new ArrayList<>();
            if (userId != null) {
                for (String id : store.likes(userId, kind)) {
                    JsonObject item = store.find(kind, id);
                    if (item != null && eventId.equals(Store.eventOf(item))) {
                        ids.add(id);
                    }
                }
            }
            resource.add(kind, strings(ids));
        }
        return resource;
    }

    private JsonElement files(Call c, String eventId, String kind, String id) {
        store.require(kind, store.eventId(eventId), id, KINDS.get(kind));
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject file : store.forEvent("files", eventId)) {
            if (str(file, "_type").equals(kind) && str(file, "_resource").equals(id)) {
                files.add(file);
            }
        }
        return outAll(files, c);
    }

    /** The public page of the item on the event's site. */
    private JsonElement shareUrl(String eventId, String kind, String id) {
        JsonObject event = store.event(eventId);
        store.require(kind, eventId, id, KINDS.get(kind));
        return wrap("url", new JsonPrimitive(str(event, "url") + "/" + kind + "/" + id));
    }

    // ----- leads -----

    private JsonElement leads(Call c, String eventId, String userId) {
        store.event(eventId);
        JsonArray list = new JsonArray();
        for (JsonObject lead : store.leads) {
            if (str(lead, "_event").equals(eventId) && str(lead, "userId").equals(userId)) {
                list.add(out(lead, c));
            }
        }
        return list;
    }

    /**
     * Saves (or updates) the caller's lead on the scanned attendee. swap_and_save=true also gives
     * the scanned attendee's user a lead on the caller, when the caller attends.
     */
    private JsonElement saveLead(Call c, String eventId) {
        store.event(eventId);
        String userId = caller(c);
        JsonObject scanned = store.require("attendees", eventId, c.param("attendee_id"), "Attendee");
        JsonObject lead = findLead(eventId, userId, str(scanned, "id"));
        lead.addProperty("note", c.param("note") == null ? "" : c.param("note"));
        lead.addProperty("rate", c.param("rate") == null ? "0" : c.param("rate"));
        JsonObject own = store.attendeeOf(userId, eventId);
        if ("true".equals(c.param("swap_and_save")) && own != null) {
            findLead(eventId, str(scanned, "user_id"), str(own, "id"));
        }
        return leads(c, eventId, userId);
    }

    private JsonObject findLead(String eventId, String userId, String attendeeId) {
        for (JsonObject lead : store.leads) {
            if (str(lead, "_event").equals(eventId) && str(lead, "userId").equals(userId) && str(lead, "attendeeId").equals(attendeeId)) {
                return lead;
            }
        }
        JsonObject lead = new JsonObject();
        lead.addProperty("id", store.nextId());
        lead.addProperty("_event", eventId);
        lead.addProperty("userId", userId);
        lead.addProperty("attendeeId", attendeeId);
        lead.addProperty("note", "");
        lead.addProperty("rate", "0");
        store.leads.add(lead);
        return lead;
    }

    // ----- surveys -----

    private String surveyTitle(String eventId, String kind, String id) {
        JsonObject event = store.event(eventId);
        if (kind.equals("events")) {
            return str(event, "title");
        }
        JsonObject item = store.require(kind, eventId, id, KINDS.get(kind));
        return kind.equals("sessions") ? str(item, "title") : str(item, "first_name") + " " + str(item, "last_name");
    }

    private JsonObject surveyAnswer(String eventId, String kind, String id, String userId) {
        for (JsonObject answer : store.surveyAnswers) {
            if (str(answer, "event").equals(eventId) && str(answer, "kind").equals(kind) && str(answer, "id").equals(id)
                    && str(answer, "user").equals(userId)) {
                return answer;
            }
        }
        return null;
    }

    /** A rating form; it shows the caller's earlier answer. */
    private Call.Reply survey(Call c, String eventId, String kind, String id) {
        String title = surveyTitle(eventId, kind, id);
        String userId = caller(c);
        JsonObject user = store.user(userId);
        if (str(user, "user_token").isEmpty()) {
            user.addProperty("user_token", store.randomToken());
        }
        JsonObject previous = surveyAnswer(eventId, kind, id, userId);
        StringBuilder html = new StringBuilder("<html><body><h1>Survey: " + escape(title) + "</h1>");
        if (previous != null) {
            html.append("<p>Your answer: ").append(escape(str(previous, "rating"))).append("</p>");
        }
        html.append("<form method=\"post\"><input type=\"hidden\" name=\"user_token\" value=\"")
                .append(escape(str(user, "user_token"))).append("\"/>");
        for (int i = 1; i <= 5; i++) {
            html.append("<label><input type=\"radio\" name=\"rating\" value=\"").append(i).append("\"/>").append(i).append("</label>");
        }
        html.append("<textarea name=\"comment\"></textarea><button type=\"submit\">Send</button></form></body></html>");
        return Call.Reply.html(html.toString());
    }

    private Call.Reply answerSurvey(Call c, String eventId, String kind, String id) {
        String title = surveyTitle(eventId, kind, id);
        String userId = store.userOf(c);
        int rating = number(c.param("rating"), 0);
        if (userId == null || rating < 1 || rating > 5) {
            throw new Call.ApiError(400, "A rating from 1 to 5 is required");
        }
        JsonObject answer = surveyAnswer(eventId, kind, id, userId);
        if (answer == null) {
            answer = new JsonObject();
            answer.addProperty("event", eventId);
            answer.addProperty("kind", kind);
            answer.addProperty("id", id);
            answer.addProperty("user", userId);
            store.surveyAnswers.add(answer);
        }
        answer.addProperty("rating", String.valueOf(rating));
        answer.addProperty("comment", c.param("comment") == null ? "" : c.param("comment"));
        return Call.Reply.html("<html><body><h1>Thank you</h1><p>Your rating of " + escape(title) + ": " + rating + "</p></body></html>");
    }
}
