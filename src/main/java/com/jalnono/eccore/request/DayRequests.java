/*
 * Fetches the session days of an event, stores them through DatabaseHelper and reports them to a
 * callback. getCachedRequest builds getRequest only when CacheDao says the "C_DAYS" table for
 * eventId needs a refresh, and records a timestamp at build time. The listener turns the JSON
 * array into Days objects, inserts them and then calls onResponse. Errors in parsing or storage,
 * and network errors, become onError strings. The request is marked high priority.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.EcJsonArrayRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DayRequests extends AlertHelper
{

    public static EcJsonArrayRequest getCachedRequest(final Context context, final ResponseCallback callback, final String eventId)
    {

        // Only builds a request when the cached table is due for refresh
        if (CacheDao.getInstance(context).doRefreshTable("C_DAYS", eventId))
        {
            EcJsonArrayRequest request = getRequest(context, callback, eventId);
            // The timestamp is written before the request is queued, not after a successful reply.
            CacheDao.getInstance(context).inserTimestampActual("C_DAYS", eventId);
            return request;
        }
        // Null signals that no refresh is due, and the caller must not queue it.
        return null;
    }

    public static EcJsonArrayRequest getRequest(final Context context, final ResponseCallback callback, final String eventId)
    {
        JSONObject body = new JSONObject();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        String url = String.format("https://www.gdlatitudes.com/api/v2/events/%s/sessions/days", eventId);
        EcJsonArrayRequest request;

        // This GET gets an empty JSON body. The callback is passed to EcJsonArrayRequest as well
        // as used inside the listeners below.
        request = new EcJsonArrayRequest(context, Request.Method.GET,  url, body, callback, new Response.Listener<JSONArray>()
        {
            @Override
            public void onResponse(JSONArray response)
            {
                try
                {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Days>>()
                    {
                    }.getType();
                    // The JSONArray is turned back into text so that Gson can bind it to the Days
                    // list type.
                    ArrayList<Days> days = gson.fromJson(response.toString(), type);

                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    // A new DatabaseHelper is made inside the listener from the captured context;
                    // the one built above is not used here.
                    databaseHelper.insertDaysList(days, eventId);

                    if (callback != null)
                    {

                        // Days are reported with code 19 after the insert, so the database already
                        // holds them when the callback runs.
                        callback.onResponse(days, 19);
                    }
                }
                catch (Exception ex)
                {
                    // The exception is printed to standard output and then forwarded to the
                    // callback.
                    System.out.println(ex.toString());
                    if (callback != null)
                    {
                        callback.onError(ex.toString());
                    }
                }
            }
        },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (callback != null)
                        {
                            callback.onError(error.toString());
                        }
                    }
                });
        // HIGH priority lets Volley send this request ahead of normal-priority requests in the
        // same queue.
        request.setPriority(Request.Priority.HIGH);
        return request;
    }
}
