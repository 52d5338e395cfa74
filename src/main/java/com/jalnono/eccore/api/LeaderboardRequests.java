/*
 * Builds GET requests on one event's attendees/classification path, both asking for entries
 * ordered by points ascending and both parsed into a list of LeaderboardAttendee. The paged
 * builder takes its offset from a value kept in AppPreferences, so a different page needs that
 * stored value to change before the build. The user-centred builder sends the user id and a
 * caller-chosen limit instead, with no offset.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Static builders for one page of the leaderboard and for the user's own part of it.
 */
public class LeaderboardRequests {

    public static GsonTypedGetRequest<ArrayList<LeaderboardAttendee>> getClassificationList(Response.Listener<ArrayList<LeaderboardAttendee>> Listener,
                                                                                            ErrorResponseListener errorListener,
                                                                                            Context context,
                                                                                            String eventId) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees/classification", eventId);
        // The leaderclassification key is read on every call and defaults to 0, so with nothing
        // stored the slice starts at offset 0.
        int pag = AppPreferences.getInt("leaderclassification", 0, context);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("order_by_points", "ASC");
        // Page size is fixed at 20; limit and offset are sent as decimal strings made by string
        // concatenation.
        headers.put("limit", 20 + "");
        // The stored number is used as the offset unchanged, not multiplied by the page size: a
        // stored 40 gives offset 40 with limit 20.
        headers.put("offset", pag + "");

        // TypeToken keeps List<LeaderboardAttendee> at runtime for parsing the response, which a
        // class literal cannot express.
        Type type = new TypeToken<List<LeaderboardAttendee>>() {
        }.getType();
        return new GsonTypedGetRequest<>(url, null, headers, Listener, errorListener, context, type);
    }

    /**
     * The count entries of the ranking around the user, each with its rank.
     */
    public static GsonTypedGetRequest<ArrayList<LeaderboardAttendee>> getMyClassificationList(Response.Listener<ArrayList<LeaderboardAttendee>> Listener,
                                                                                              ErrorResponseListener errorListener,
                                                                                              Context context,
                                                                                              String eventId,
                                                                                              String userId,
                                                                                              int count) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees/classification", eventId);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("order_by_points", "ASC");
        // No offset key is added here, so the slice depends only on user_id and limit.
        headers.put("user_id", userId);
        // count becomes the limit directly; for example, count 5 sends limit 5.
        headers.put("limit", count + "");

        Type type = new TypeToken<List<LeaderboardAttendee>>() {
        }.getType();
        return new GsonTypedGetRequest<>(url, null, headers, Listener, errorListener, context, type);
    }
}
