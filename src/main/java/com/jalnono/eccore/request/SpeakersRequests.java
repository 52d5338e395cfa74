/*
 * Builds the two speaker and session lookups for an event: the speakers of one session and the
 * sessions of one speaker. Both GET a JSON array, parse it with Gson, store the rows through
 * DatabaseHelper keyed by the event id and the other id, and then pass the list to the callback
 * with the tag 1. The second lookup also sends the user id when one exists, plus headers built
 * from that user. Neither method null-checks the callback, so a non-null callback is required.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.support.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class SpeakersRequests extends AlertHelper {


    public static EcJsonArrayRequest getPonentsOfSession(final Context context, final ResponseCallback callback, final String eventId, final String sessionId) {


        // Created at build time and captured by the listener, which uses it to save the speakers.
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        final String url = String.format("https://www.app-backend.example/api/v2/events/%s/sessions/%s/speakers", eventId, sessionId);
        EcJsonArrayRequest ecJsonArrayRequest = new EcJsonArrayRequest(context,Request.Method.GET, url, null, callback, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Speaker>>() {
                    }.getType();
                    ArrayList<Speaker> arrayPonents = gson.fromJson(response.toString(), type);

                    // Rows are stored under both eventId and sessionId before the callback; an
                    // exception in parsing or saving goes to onError instead.
                    databaseHelper.insertPonentsSessionsList(arrayPonents, eventId, sessionId);

                    callback.onResponse(arrayPonents, 1);

                } catch (Exception e) {
                    System.out.println(e.toString());
                    callback.onError(e.toString());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });
        ecJsonArrayRequest.setPriority(Request.Priority.HIGH);
        return ecJsonArrayRequest;
    }




    public static EcJsonArrayRequest getSessionOfPonentsRequest(final Context context, final ResponseCallback callback, final String eventId, final String speakerId) {


        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        final String url = String.format("https://www.app-backend.example/api/v2/events/%s/speakers/%s/sessions", eventId, speakerId);
        final HashMap<String, String> params = new HashMap<>();

        // Read once at build time; it feeds both the user_id parameter and the headers.
        final User currentUser = UserDao.getInstance(context).getUser();

        try {
            params.put("user_id", currentUser.getId());
        }catch (Exception ex){
            // no logged-in user: request goes without user_id
        }


        EcJsonArrayRequest ecJsonArrayRequest = new EcJsonArrayRequest(context,Request.Method.GET, url, null, callback, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<SessionPonent>>() {
                    }.getType();
                    ArrayList<SessionPonent> arrayPonents = gson.fromJson(response.toString(), type);
                    // This listener makes a new DatabaseHelper at response time instead of using
                    // the one created above.
                    DatabaseHelper databaseHelper1 = new DatabaseHelper(context);

                    // Saved through a different DatabaseHelper method than the session lookup,
                    // keyed by eventId and speakerId, before the callback is told.
                    databaseHelper1.insertPonentsSessionList(arrayPonents, eventId, speakerId);

                    callback.onResponse(arrayPonents, 1);

                } catch (Exception e) {
                    System.out.println(e.toString());
                    callback.onError(e.toString());
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }
        ) {

            @Override
            public Map<String, String> getHeaders() {
                // Headers come from the user read at build time, which may be null when nobody was
                // found.
                return AppUtils.getHeaders(currentUser, context);
            }
        };
        // Unlike getPonentsOfSession, this request carries params and overridden headers.
        ecJsonArrayRequest.setParams(params);
        ecJsonArrayRequest.setPriority(Request.Priority.HIGH);
        return ecJsonArrayRequest;
    }


}
