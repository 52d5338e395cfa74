/*
 * Static factories that build Volley GET requests against the portal's v2 events API for one
 * attendee, an event's attendee list, and an event's question filters and their responses. Each
 * method formats a URL from the ids it is given, builds a headers map and returns a request object
 * carrying the caller's listener and error listener. Nothing here adds the request to a queue, and
 * no state is kept between calls.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Attendee.ListAttendeesDTO;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionResponse;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.GsonGetRequest;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class AttendeeRequests {

    /**
     * Builds the request for a single attendee of an event, with the body parsed into
     * Attendee.class; applicationId fills the events segment of the path and attId the attendees
     * segment, so ids 12 and 7 give a path ending in events/12/attendees/7.
     */
    public static GsonTypedGetRequest<Attendee> getAttendeeInfoRequest(Response.Listener<Attendee> listener,
                                                                                 ErrorResponseListener errorListener,
                                                                                 Context context,
                                                                                 String applicationId,
                                                                                 String attId) {
        // String.format inserts the ids exactly as given, with no URL encoding, so they must
        // already be path-safe; a null id turns into the text null inside the path.
        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees/%s", applicationId, attId);

        HashMap<String, String> headers = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();
        if (user != null) {
            // In case of null user, the header won't be inserted...
            headers.put("user_id", user.getId());
        }

        return new GsonTypedGetRequest<Attendee>(url, Attendee.class, null, null, listener, errorListener, context);
    }

    /**
     * Requests an event's whole attendee list, parsed into ListAttendeesDTO, and passes an empty
     * headers map, unlike getUserAttendeeInfoRequest, which adds user_id.
     */
    public static GsonTypedGetRequest<ListAttendeesDTO> getAttendeeListRequest(Response.Listener<ListAttendeesDTO> listener,
                                                                               ErrorResponseListener errorListener,
                                                                               Context context,
                                                                               String applicationId) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees", applicationId);

        HashMap<String, String> headers = new HashMap<>();

        return new GsonTypedGetRequest<ListAttendeesDTO>(url, ListAttendeesDTO.class, null, headers, listener, errorListener, context);
    }

    /**
     * Same attendees URL and DTO as getAttendeeListRequest, but the headers map passed on carries
     * the stored user's id under user_id. UserDao is read through the Context on every call, so a
     * signed-out state (null user) leaves the map empty and the request is still built.
     */
    public static GsonTypedGetRequest<ListAttendeesDTO> getUserAttendeeInfoRequest(Response.Listener<ListAttendeesDTO> listener,
                                                                                   ErrorResponseListener errorListener,
                                                                                   Context context, String eventId) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees", eventId);

        HashMap<String, String> headers = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();
        if (user != null) {
            // In case of null user, the header won't be inserted...
            headers.put("user_id", user.getId());
        }

        return new GsonTypedGetRequest<>(url, ListAttendeesDTO.class, null, headers, listener, errorListener, context);
    }


    /**
     * Fetches the event's question filters from the questions_filters path and parses them into
     * AttendeeQuestion through GsonGetRequest rather than the typed variant.
     */
    public static GsonGetRequest<AttendeeQuestion> getAttendeeQuestionRequest(Response.Listener<AttendeeQuestion> listener,
                                                                              ErrorResponseListener errorListener,
                                                                              Context context,
                                                                              String eventId) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/questions_filters", eventId);

        HashMap<String, String> headers = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();
        if (user != null) {
            // In case of null user, the header won't be inserted...
            headers.put("user_id", user.getId());
        }

        return new GsonGetRequest<>(url, AttendeeQuestion.class, null, null, listener, errorListener, context);
    }

    /**
     * Fetches the responses for the question filters from the questions_filters_responses path;
     * unlike getAttendeeQuestionRequest, it uses the GsonGetRequest constructor that also takes a
     * reflection Type as its last argument.
     */
    public static GsonGetRequest<AttendeeQuestionResponse> getAttendeeQuestionResponsesRequest(Response.Listener<AttendeeQuestionResponse> listener,
                                                                                               ErrorResponseListener errorListener,
                                                                                               Context context,
                                                                                               String eventId) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/questions_filters_responses", eventId);

        HashMap<String, String> headers = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();
        if (user != null) {
            // In case of null user, the header won't be inserted...
            headers.put("user_id", user.getId());
        }

        // The anonymous TypeToken subclass keeps its generic argument at runtime, which a plain
        // class literal cannot carry.
        Type type = new TypeToken<List<String>>() {
        }.getType();

        return new GsonGetRequest<>(url, AttendeeQuestionResponse.class, null, null, listener, errorListener, context, type);
    }

    /**
     * Matches getAttendeeListRequest in URL pattern, DTO class and empty headers map; only the
     * parameter name, eventId, differs.
     */
    public static GsonTypedGetRequest<ListAttendeesDTO> getBasicAttendeeListRequest(Response.Listener<ListAttendeesDTO> listener,
                                                                                    ErrorResponseListener errorListener,
                                                                                    Context context,
                                                                                    String eventId) {

        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees", eventId);

        HashMap<String, String> headers = new HashMap<>();

        return new GsonTypedGetRequest<ListAttendeesDTO>(url, ListAttendeesDTO.class, null, headers, listener, errorListener, context);
    }
}
