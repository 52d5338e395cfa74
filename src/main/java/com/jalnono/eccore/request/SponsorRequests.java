/*
 * Builds, without sending, a high-priority GET for an event's sponsor categories. The JSON array
 * reply is mapped by Gson onto a SponsorCategory list, stored through SponsorDao for the event,
 * and passed to the callback with code 36. Parse or store failures and Volley errors both reach
 * onError as text, and every callback use is null-checked, so a null callback silently drops
 * results.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.database.SponsorDao;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SponsorRequests extends AlertHelper {

    public static EcJsonArrayRequest getSponsorCategoriesRequest(final Context context, final ResponseCallback callback, final String eventId) {

        // An empty JSONObject is passed as the request body argument of this GET.
        JSONObject jsonRequest = new JSONObject();
        String url = String.format("https://www.events-host.example/api/v2/events/%s/sponsors_categories", eventId);

        EcJsonArrayRequest request = new EcJsonArrayRequest(context, Request.Method.GET, url, jsonRequest, callback, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ArrayList<SponsorCategory> cats = null;
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<SponsorCategory>>() {
                    }.getType();
                    // Gson creates an ArrayList for a List type, which is what lets the result be
                    // assigned to an ArrayList variable.
                    cats = gson.fromJson(response.toString(), type);
                    SponsorDao.getInstance(context).insertSponsorCatList(cats, eventId);

                    if (callback != null)
                        callback.onResponse(cats, 36);

                } catch (Exception e) {

                    if (callback != null)
                        callback.onError(e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null)
                    callback.onError(error.toString());
            }
        });

        // HIGH priority lets the Volley queue dispatch this ahead of normal-priority requests
        // waiting with it.
        request.setPriority(Request.Priority.HIGH);
        return request;
    }


}
