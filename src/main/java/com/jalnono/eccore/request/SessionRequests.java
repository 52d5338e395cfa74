/*
 * Builds, without sending, the GET request for an event's sessions. On success the JSON body is
 * parsed by Gson into a session list, written to the database for that event, and then handed to
 * the callback. getCachedRequest wraps getRequest with the C_SESSIONS freshness check and stamps
 * the table whenever it builds a request. Callers queue the returned request themselves and must
 * handle null from the cached variant.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;

import java.util.HashMap;

public class SessionRequests extends AlertHelper {


    // Returns null when the cached sessions of the event are still fresh.
    public static EcStringRequest getCachedRequest(final Context context, final ResponseCallback callback, final String eventId) {
        EcStringRequest request = null;
        if (CacheDao.getInstance(context).doRefreshTable("C_SESSIONS", eventId)) {
            request = getRequest(context, callback, eventId);
            // The timestamp is written when the request is built, before any reply, so the next
            // doRefreshTable check for this event sees the new time whatever happens to the
            // request.
            CacheDao.getInstance(context).inserTimestampActual("C_SESSIONS", eventId);
        }
        return request;
    }

    public static EcStringRequest getRequest(final Context context, final ResponseCallback callback, final String eventId) {
        HashMap<String, String> params = new HashMap<>();

        String url = String.format("https://www.events-host.example/api/v2/events/%s/sessions", eventId);
        final User user = UserDao.getInstance(context).getUser();
        // A null user makes getId throw NullPointerException; the catch leaves params without
        // user_id, and the request is still built.
        try {
            params.put("user_id", user.getId());
        } catch (Exception E) {
        }
        final EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Any parse or database failure, including a body that does not map onto
                // ListSessionDTO, lands in the catch and reaches the callback as onError with the
                // exception text.
                try {
                    Gson gson = new Gson();

                    Session.ListSessionDTO sessionData = gson.fromJson(String.valueOf(response), Session.ListSessionDTO.class);
                    DatabaseHelper helper = new DatabaseHelper(context);

                    helper.insertSessionList(sessionData.getSessions(), eventId);

                    // The callback gets the whole DTO with code 13, and only after
                    // insertSessionList has stored the sessions.
                    if (callback != null)
                        callback.onResponse(sessionData, 13);

                } catch (Exception e) {
                    if (callback != null)
                        callback.onError(e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Both listeners check for a null callback, so passing null just drops the result
                // or error.
                if (callback != null)
                    callback.onError(error.toString());
            }
        });
        // params holds at most user_id; it is empty when the user lookup failed.
        request.setParams(params);
        return request;
    }


}
