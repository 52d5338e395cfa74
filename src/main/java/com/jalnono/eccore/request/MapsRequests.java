/*
 * Builds a Volley GET request that downloads the map list for one map id, turns the JSON array
 * into Maps objects with Gson, stores them through MapDao and only then hands them to the
 * callback. Parse or storage failures and network errors both reach callback.onError as text. The
 * request is returned unqueued, so the caller must add it to a queue.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.MapDao;
import com.jalnono.eccore.model.Maps;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.support.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapsRequests {
    public static EcJsonArrayRequest getRequest(Context context, ResponseCallback callback, String mapId) {

        JSONObject jsonObject = new JSONObject();
        DatabaseHelper databaseHelper = new DatabaseHelper(context);


        // The first path slot is a fixed constant; only the second slot varies, filled with mapId.
        String url = String.format("https://www.app-backend.example/api/v2/apps/%s/maps/%s", "176", mapId);
        EcJsonArrayRequest ecJsonArrayRequest = new EcJsonArrayRequest(context,Request.Method.GET, url, jsonObject, callback, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Maps>>() { }.getType();
                    // The TypeToken keeps the List<Maps> element type at runtime so Gson builds
                    // Maps objects; an empty array gives an empty list.
                    ArrayList<Maps> maps = gson.fromJson(response.toString(), type);

                    // Storage comes before the callback, so the callback sees data already saved;
                    // if insertMapsList throws, the callback gets onError instead of the list.
                    MapDao.getInstance(context).insertMapsList(maps);
                    callback.onResponse(maps, 8);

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


}
