/*
 * Builds an unqueued Volley GET for the exhibitor category filter of one event. The current user
 * is read from UserDao once at build time and captured. Headers from AppUtils.getHeaders and the
 * user_id/user_token params therefore reflect that moment, not a later login. A successful body is
 * parsed into one ExhibitorFilter, stored through ExhibitorDao under eventid, and passed to the
 * callback with type 39.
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
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.ExhibitorFilter;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class ExhibitorFilterRequest extends AlertHelper {

	public static EcStringRequest getRequest(final Context context,
			final ResponseCallback callback, final String eventid) {

		String URL = String.format("https://www.backend.example/api/v2/events/%s/exhibitors/categories",
				eventid);

		HashMap<String, String> map = new HashMap<String, String>();
		UserDao.getInstance(context).getUser();

		final User user = UserDao.getInstance(context).getUser();
		
		final HashMap<String, String> headerParams = new HashMap<String, String>();
		// headerParams gets user_id only when both the user and its id exist; with no stored user
		// it stays empty.
		if (user != null && user.getId() != null){
			String id = user.getId();
			headerParams.put("user_id", user.getId());
		}

		EcStringRequest req = new EcStringRequest(
				context, Method.GET, URL,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						// create Gson parser
						Gson gson = new Gson();
						// Only JsonSyntaxException is caught, so any other exception, such as one
						// thrown while storing the filter, propagates out of this listener.
						try {

							// parse the response into an ExhibitorFilter
							ExhibitorFilter filter = gson.fromJson(
									String.valueOf(response),
									ExhibitorFilter.class);
							// update contents on database
							ExhibitorDao.getInstance(context)
									.insertExhibitorFilterList(filter, eventid);

							if (callback != null) {
								callback.onResponse(filter, 39);
							}

						} catch (JsonSyntaxException e) {
							// Unlike the success path, this call and the one in onErrorResponse
							// need a non-null callback.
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
			public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
			}

			@Override
			protected Map<String, String> getParams() {
				// Volley asks for the params when it builds the body, and the map is rebuilt each
				// time from the captured user. Without a user id the map is empty, and
				// headerParams is not read here.
				Map<String, String> params = new HashMap<String, String>();
				Gson  g = new Gson();
				if (user!=null && user.getId() != null){
				params.put("user_id",
						user.getId());
				params.put("user_token", user.getUser_token(context));
				}

				return params;
			}

		};

		req.setParams(headerParams);
		return req;
	}

}
