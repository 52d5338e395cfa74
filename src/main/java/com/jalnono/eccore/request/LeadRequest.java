/*
 * Builds unqueued Volley requests for an event's leads: a POST that saves one lead and a GET that
 * loads them all, both with headers from AppUtils.getHeaders for the stored user. Each success
 * path parses a JSON array of Lead with Gson, stores it through LeadDao under eventid, and reports
 * to the callback with type 29. The POST builder returns null when no user with an id is stored,
 * and can first prompt for registration through AlertHelper.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request.Method;
import com.android.volley.Request.Priority;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.support.CompletionListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeadRequest extends AlertHelper {
	/**
	 * These are the form field names for the POST body. Interface fields are implicitly public
	 * static final, so they act as shared constants.
	 */
	interface body{
		String attendeeId = "attendee_id", rate = "rate", notes = "note", swap = "swap_and_save";
	}

	public static EcStringRequest getPostRequest(final Context context,LeadDTO lead, boolean swap_and_save, final CompletionListener completionListener){
		// Adapts a CompletionListener to ResponseCallback, reporting true on any response and
		// false on any error. registrationListener is null, so with no user no alert appears and
		// null is returned. lead must be non-null, since its fields are read before the request is
		// built.
		return getPostRequest(context, new ResponseCallback() {
            @Override
            public void onError(String result) {
                completionListener.completion(false);
            }

            @Override
            public void onResponse(Object result, int type) {
                completionListener.completion(true);
            }
        }, lead.getEventId(), lead.getAttendeeId(), lead.getNote(), lead.getRate(), swap_and_save, null);
    }
	
	public static EcStringRequest getPostRequest(final Context context, final ResponseCallback callback,final String eventid, final String attendee_id, final String notes, final String rate, boolean swap_and_save,
                                                final UserRegistrationListener registrationListener){

		final DatabaseHelper dbhelper = new DatabaseHelper(context);

		HashMap<String, String> map = new HashMap<String, String>();

		final User  user = dbhelper.getUser();
		if (user != null && user.getId() != null){

			// The URL depends only on eventid; String.format ignores the extra user id argument.
			String URL = String.format("https://www.backend.example/api/v2/events/%s/leads", eventid, user.getId());
			
			final EcStringRequest req = new EcStringRequest(
					context, Method.POST, URL,
					new Listener<String>() {

						@Override
						public void onResponse(String response) {
							// create Gson parser
							Gson gson = new Gson();
							Type type = new com.google.gson.reflect.TypeToken<List<Lead>>(){}.getType();
							ArrayList<Lead> leads = gson.fromJson(response.toString(), type);
							LeadDao.getInstance(context).insertLeadsList(leads, eventid);

							if (callback != null) {
								// The callback receives the notes string passed in, not the parsed
								// leads, still with type 29.
								callback.onResponse(notes, 29);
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
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();

					// The user is read again when Volley builds the body. If it is gone by then,
					// onError gets USER ERROR and an empty map is returned.
					User user = dbhelper.getUser();
					if (user != null && user.getId() != null){
						params.put(body.attendeeId, attendee_id);
						params.put(body.rate, rate);
						params.put(body.notes, notes);
						// swap_and_save is sent as the text true or false.
						params.put(body.swap, String.valueOf(swap_and_save));
					}else{
						if (callback != null) {
							callback.onError("USER ERROR");
						}
					}
					return params;
				}

				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					return AppUtils.getHeaders(user, context);
				}
			};

			req.setParams(map);

			return req;
		}else{
            if (registrationListener!=null){
                // Without a stored user, the user_registration_required alert is shown only when a
                // registrationListener is given; null is returned either way.
                AlertHelper.showAlertUserLogged(context.getString(R.string.user_registration_required), registrationListener,context);
            }
			return null;
		}

	}//end postRequest
	
	/** Builds the GET request for the event's leads, parsed with Gson from a JSON array.
	 */
	
	public static EcJsonArrayRequest getRequest(Context context, final String eventid,final ResponseCallback callback){
		
		// An empty JSON object is passed as the body of this GET.
		JSONObject jsonBody = new JSONObject();
		
		DatabaseHelper dbhelper = new DatabaseHelper(context);
		final User  user= UserDao.getInstance(context).getUser();
		String userId = "";
		if (user != null&& user.getId() != null){
			userId =user.getId();
		}else{
			
			// A missing user sends USER ERROR to the callback, which must be non-null, but does
			// not stop the build. The request is still created and returned with userId left
			// empty, which the URL does not use.
			callback.onError("USER ERROR");
		}
		
		
		String URL = String.format("https://www.backend.example/api/v2/events/%s/leads", eventid, userId);
		final Context context2 = context;
		HashMap<String, String> map = new HashMap<String, String>();

		DatabaseHelper helper = new DatabaseHelper(context);
		if (user != null) {
			map.put("user_id", user.getId());
		}
		
		EcJsonArrayRequest req =
				new EcJsonArrayRequest(
						context, Method.GET, URL, jsonBody, callback,
				new Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						
						try {
							
							Gson gson = new Gson();
							Type type = new com.google.gson.reflect.TypeToken<List<Lead>>(){}.getType();
							// The response arrives as a JSONArray and is turned back into text so
							// that Gson can map it through the TypeToken.
							ArrayList<Lead> leads = gson.fromJson(response.toString(), type);
							
							
							LeadDao.getInstance(context2).insertLeadsList(leads, eventid);
							
							if (callback!=null){
								callback.onResponse(leads, 29);
							}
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
				}) {

			@Override
			public Map<String, String> getHeaders() {
				return AppUtils.getHeaders(user, context2);
			}
		};
		
		req.setParams(map);
		// HIGH priority makes Volley dispatch this request before queued requests of normal
		// priority.
		req.setPriority(Priority.HIGH);
		
		return req;
		
	}//end getRequest
}//end class
