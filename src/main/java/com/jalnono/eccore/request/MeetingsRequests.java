/*
 * Produces the request that fetches confirmed one-to-one meetings for an event, parses them into
 * Meeting objects and saves them through SessionDao together with a day map read from the
 * database. getCachedRequest puts a cache gate in front of getRequest, keyed by "C_ONE" and the
 * event id. Each callback use is null-checked, so a null callback turns this into a save-only
 * fetch.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.model.Meeting;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.support.ResponseCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class MeetingsRequests extends AlertHelper {


	public static EcJsonArrayRequest getCachedRequest(final Context context, final ResponseCallback callback, final String event_id, final User user) {


		EcJsonArrayRequest ecJsonArrayRequest = null;

		// When doRefreshTable returns false no request is built and null comes back, so callers
		// must check before queuing.
		if (CacheDao.getInstance(context).doRefreshTable("C_ONE", event_id)) {
			ecJsonArrayRequest = getRequest(context, callback, event_id, user);
			// The timestamp is written as soon as the request is built, not when it succeeds, so a
			// later call for the same event may return null even if this request fails.
			CacheDao.getInstance(context).inserTimestampActual("C_ONE", event_id);
		}

		return ecJsonArrayRequest;
	}



	public static EcJsonArrayRequest getRequest(  final Context context, final ResponseCallback callback, final String event_id, final User user) {

		DatabaseHelper databaseHelper = new DatabaseHelper(context);

		// Read once on the building thread and captured by the listener; this same map goes to
		// insertMeetingList for the response.
		final HashMap hashDays = databaseHelper.getHashDaysbyEventId(event_id);

		final String url = String.format("https://www.app-backend.example/api/v2/events/%s/onetoone/confirmed_meetings", event_id);

		HashMap<String, String> params = new HashMap<>();

		// Comma-separated dotted field names, attached to the request through setParams below.
		String strFields = "attendance.user_id,attendance.id,users.public_account";
		params.put("fields", strFields);

		EcJsonArrayRequest ecJsonArrayRequest = new EcJsonArrayRequest(context,Request.Method.GET,url, null, callback, new Response.Listener<JSONArray>() {
			@Override
			public void onResponse(JSONArray jsonArray) {
				try {
					Gson gson = new Gson();
					Type type = new TypeToken<List<Meeting>>() { }.getType();
					ArrayList<Meeting> arrayMeetings = gson.fromJson(jsonArray.toString(), type);

					// Saving comes before the callback; an exception here skips onResponse and
					// reports onError instead.
					SessionDao.getInstance(context).insertMeetingList(arrayMeetings, event_id, hashDays);

					if ( callback != null) {

						callback.onResponse(arrayMeetings, 30);
					}

				} catch (Exception e) {
					System.out.println(e.toString());
					if ( callback != null) {
						callback.onError(e.toString());
					}
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				if ( callback != null) {
					callback.onError(error.toString());
				}
			}
		});

		ecJsonArrayRequest.setParams(params);
		ecJsonArrayRequest.setPriority(Request.Priority.HIGH);
		return ecJsonArrayRequest;

	}


}
