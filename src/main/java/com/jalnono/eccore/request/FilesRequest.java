/*
 * Builds an unqueued Volley GET for the files attached to one sponsor, speaker, session or
 * exhibitor of an event, chosen by tpentity. The parsed Files list is stored in MediaDatabase
 * together with tagentityid, tpentity and eventid, then passed to the callback with type 25.
 * Headers come from AppUtils for the user read once at build time.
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
import com.jalnono.eccore.database.MediaDatabase;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilesRequest extends AlertHelper {
	
	public static EcStringRequest getRequest(final Context context, final ResponseCallback callback, final String eventid, 
		final String tagentityid, final int tpentity){
			
		// tpentity picks the path segment: 0 sponsors, 1 speakers, 2 sessions, 3 exhibitors, and
		// any other value keeps this empty URL. For example, tpentity 2 with eventid E and
		// tagentityid S gives .../events/E/sessions/S/files.
		String URL = "";
		// select the URL
		if (tpentity == 0){
			URL = String.format("https://www.backend.example/api/v2/events/%s/sponsors/%s/files", eventid,
				tagentityid);
		}else if (tpentity == 1){
			URL = String.format("https://www.backend.example/api/v2/events/%s/speakers/%s/files", eventid,
				tagentityid);
		}else if (tpentity == 2){
			URL = String.format("https://www.backend.example/api/v2/events/%s/sessions/%s/files", eventid,
				tagentityid);
		}else if (tpentity == 3){
			URL = String.format("https://www.backend.example/api/v2/events/%s/exhibitors/%s/files", eventid,
				tagentityid);
		}

		final User user = UserDao.getInstance(context).getUser();
		HashMap<String, String> map = new HashMap<String, String>();

		// Without braces only the put is conditional. user_id is added only when the user, its id
		// and its token are all non-null; otherwise the map reaches setParams empty.
		if (user != null && user.getId() != null
				&& user.getUser_token(context) != null)
		map.put("user_id", user.getId());

		EcStringRequest req = new EcStringRequest(
				context, Method.GET, URL,
				new Listener<String>() {

					@Override
					public void onResponse(String response) {
						
						try {

							// create Gson parser
							Gson gson = new Gson();

							Type type = new com.google.gson.reflect.TypeToken<List<Files>>(){}.getType();

							ArrayList<Files> listFiles = gson.fromJson(response.toString(), type);
							// insert into the database
							MediaDatabase.getInstance(context).insertMediaList(
									listFiles, tagentityid, tpentity, eventid);
							
							// This line and the catch below need a non-null callback; only
							// onErrorResponse checks for null.
							callback.onResponse(listFiles, 25);
							

						} catch (Exception e) {
							callback.onError(e.toString());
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
                return AppUtils.getHeaders(user, context);
			}

		};

		req.setParams(map);

		return req;
	}
	
}//end class
