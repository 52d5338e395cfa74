/*
 * Builds, but does not queue, a Volley GET for the event category list, which takes no event id.
 * On success, Gson parses the JSON array into EventCategory objects, which are written to
 * EventStore and then passed to the callback with type 6. A parse or store exception or a Volley
 * error reaches callback.onError as text, so callers must pass a non-null callback.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.EventCategory;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class EventCategoryRequest extends AlertHelper {
	public static EcStringRequest getEventCategoryListRequest(final Context context,
			final ResponseCallback callback) {

		String URL = String.format("https://www.backend.example/api/v2/categories_events");

		EcStringRequest req = new EcStringRequest(
				context, Method.GET, URL,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// create Gson parser
							Gson gson = new Gson();

							// TypeToken keeps the List<EventCategory> element type, which Java
							// erasure would otherwise drop, so Gson builds EventCategory objects
							// rather than generic maps.
							Type type = new com.google.gson.reflect.TypeToken<List<EventCategory>>(){}.getType();

							ArrayList<EventCategory> categories = gson.fromJson(response.toString(), type);

							EventStore.getInstance(context).insertCategoryEventsList(categories);

							callback.onResponse(categories, 6);
						} catch (Exception e) {
							callback.onError(e.toString());
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						callback.onError(error.toString());
					}
				});

		return req;

	}

}
