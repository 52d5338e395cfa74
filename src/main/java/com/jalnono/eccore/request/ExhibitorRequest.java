/*
 * Builds three unqueued Volley requests for an event's exhibitors: the full list, the current
 * attendee's visited exhibitors, and a POST that marks one exhibitor as visited. Each success path
 * parses the body with Gson, writes the result through ExhibitorDao keyed by eventid, and reports
 * it to the callback with type 43. The two visited requests resolve the attendee id from the
 * stored user through AttendeeManager before building the URL, so both need a local user and
 * attendee record.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.ExhibitorVisited;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.prefs.AppPreferences;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExhibitorRequest extends AlertHelper {

	public static EcStringRequest getShortRequest(final Context context,
			final ResponseCallback callback, final String eventid) {

		// The map stays empty and is handed to setParams unchanged.
		final HashMap<String, String> map = new HashMap<String, String>();

		String URL = String.format("https://www.backend.example/api/v2//events/%s/exhibitors", eventid);

		EcStringRequest req = new EcStringRequest(
				context, Method.GET, URL,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// create object from response
							Gson gson = new Gson();
							// The body is one JSON object that Gson maps onto
							// Exhibitor.ListExhibitor, and its exhibitor list is what gets stored.
							Exhibitor.ListExhibitor listExhibitor = gson.fromJson(
									String.valueOf(response), Exhibitor.ListExhibitor.class);

							// insert into the database
							ExhibitorDao.getInstance(context)
									.insertExhibitorList(
											listExhibitor.getExhibitors(),
											true, eventid);

							// With a null callback, this line throws inside the try and the null
							// check in the catch drops the error. The list is still stored, so a
							// null callback is tolerated here.
							callback.onResponse(listExhibitor, 43);

						} catch (Exception e) {
							if (callback != null){
								callback.onError(e.toString());
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (callback != null){
							callback.onError(error.toString());
						}
					}
				}) {

		};

		req.setParams(map);

		return req;
	}

	public static EcStringRequest getVisitedRequest(final Context context,
			final ResponseCallback callback, final String eventid) {
		final HashMap<String, String> map = new HashMap<String, String>();

		String userId = UserDao.getInstance(context).getUserId(
				context);
		// The chained getId() expects an attendee record for this user at build time. If
		// getAttendeeInfo returns null, the exception reaches the caller of this method, not the
		// callback.
		String attendeeId = AttendeeManager.getInstance(context)
				.getAttendeeInfo(userId).getId();
		String URL = String.format("https://www.backend.example/api/v2/events/%s/attendees/%s/exhibitors_visited", eventid,
				attendeeId);

		// setup the request object
		EcStringRequest req = new EcStringRequest(
				context, Method.GET, URL,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							// create Gson parser
							Gson gson = new Gson();

							Type type = new com.google.gson.reflect.TypeToken<List<ExhibitorVisited>>(){}.getType();

							// The body is a JSON array of ExhibitorVisited, read through the same
							// TypeToken pattern.
							ArrayList<ExhibitorVisited> listVisitedExhibitor = gson.fromJson(response.toString(), type);

							// insert into the database
							ExhibitorDao.getInstance(context)
									.insertExhibitorVisitedList(
											listVisitedExhibitor, eventid);

							// As in getShortRequest, a null callback throws here and is absorbed
							// by the guarded catch after the list has been stored.
							callback.onResponse(listVisitedExhibitor, 43);
						} catch (Exception e) {
							if (callback != null){
								callback.onError(e.toString());
							}
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (callback != null){
							callback.onError(error.toString());
						}
					}
				}) {

		};

		req.setParams(map);

		return req;
	}

	public static EcStringRequest setVisitedPostRequest(final Context context,
			final ResponseCallback callback, final String eventid,
			final String visitedExhibitorId) {

		final DatabaseHelper dbhelper = new DatabaseHelper(context);
		final HashMap<String, String> map = new HashMap<String, String>();


		// A fresh DatabaseHelper supplies the user, and the attendee lookup runs only when a user
		// exists. The method returns null unless the user, user id and attendee are all present,
		// so callers must check for null before queueing.
		final User user = dbhelper.getUser();
		Attendee attendee = user != null ? AttendeeManager.getInstance(context).getAttendeeInfo(user.getId()) : null;
		if (attendee != null && user != null && user.getId() != null){
		String URL = String.format("https://www.backend.example/api/v2/events/%s/attendees/%s/visit_exhibitor/%s", eventid,
				attendee.getId(), visitedExhibitorId);
		
		map.put("user_id", user.getId());
		// The shared preference givedetailswhenscan, false when unset, adds
		// allowed_information_sharing=1. For example, with the preference on, the map holds
		// user_id and allowed_information_sharing=1.
		if (AppPreferences.getBoolean("givedetailswhenscan", false, context)) {
			map.put("allowed_information_sharing", "1");
		}

		// setup the request object
		EcStringRequest req = new EcStringRequest(
				context, Method.POST, URL,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// create Gson parser
						Gson gson = new Gson();
						// The POST answer is parsed as a visited list, the same shape as the GET
						// response, and stored through the same DAO call. Here the parsing runs
						// outside any try block.
						Type type = new com.google.gson.reflect.TypeToken<List<ExhibitorVisited>>(){}.getType();
						
						ArrayList<ExhibitorVisited> listVisitedExhibitor = gson.fromJson(response.toString(), type);
						
						// insert into the database
						ExhibitorDao.getInstance(context)
								.insertExhibitorVisitedList(
										listVisitedExhibitor, eventid);

						if (callback != null) {
							callback.onResponse(listVisitedExhibitor, 43);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						if (callback != null) {
							callback.onError(error.toString());
						}
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Headers come from the user captured when the request was built.
				Map<String, String> headers = AppUtils.getHeaders(user,context);
				return headers;
			}

			// Returns the AppUtils header map as the body params. It does not read the map
			// given to setParams.
			@Override
			protected Map<String, String> getParams() {
				return AppUtils.getHeaders(user,context);
			}
		};

		req.setParams(map);

		return req;
		}else{
			return null;
		}
	}
}
