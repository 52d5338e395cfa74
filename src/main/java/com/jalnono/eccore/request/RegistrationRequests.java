/*
 * Builds the GET for an attendee's public registration questionnaire within an event. It sends
 * user_id when a user is stored, and headers from AppUtils.getHeaders for that user. An empty
 * attendeeId gives null instead of a request. A parsed reply is saved through RegistrationManager
 * under attendeeId and then passed to the callback with code 23. Non-array replies and parse
 * errors send the error_on_login string to onError; network errors send the VolleyError text.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.RegistrationManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.EcStringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrationRequests extends AlertHelper
{
    public static EcStringRequest getRegistrationRequest(final Context context, final ResponseCallback callback, final String eventId, final String attendeeId)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        String url = "";
        EcStringRequest request;
        HashMap<String, String> params = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();
        if (user != null)
        {
            params.put("user_id", user.getId());
        }
        // attendeeId must not be null, because equals is called on it directly.
        if (!attendeeId.equals(""))
        {
            url = String.format("https://www.gdlatitudes.com/api/v2/events/%s/attendees/%s/public_registration_questionarie",eventId, attendeeId);
            request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>()
            {
                // Only a body that is a JSON array is read as a registration list; any other reply
                // takes the error branch.
                @Override
                public void onResponse(String response)
                {
                    // A response that is not a JSON array is an error reply
                    if (response.trim().startsWith("["))
                    {
                        Gson gson = new Gson();
                        Type type = new TypeToken<List<Registration>>()
                        {
                        }.getType();
                        ArrayList<Registration> registrations;
                        try
                        {
                            // Only JsonParseException is caught; any other exception thrown here
                            // leaves onResponse without calling the callback.
                            registrations = gson.fromJson(response.toString(), type);
                        }
                        catch (JsonParseException e)
                        {
                            callback.onError(context.getString(R.string.error_on_login));
                            // The return stops a failed parse from reaching storage or onResponse.
                            return;
                        }
                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        // Registrations are stored under attendeeId before the callback runs, so
                        // the callback can read them from storage.
                        RegistrationManager.getInstance(context).insertRegistrationList(registrations, attendeeId);
                        callback.onResponse(registrations, 23);

                    }
                    else
                    {
                        callback.onError(context.getString(R.string.error_on_login));
                    }
                }
            }, new Response.ErrorListener()
            {
                @Override
                public void onErrorResponse(VolleyError error)
                {
                    callback.onError(error.toString());
                }
            })
            {
                @Override
                public Map<String, String> getHeaders()
                {
                    // Headers are built from the user captured when the request was built.
                    return AppUtils.getHeaders(user, context);
                }
            };
            request.setParams(params);
            return request;
        }
        // Null means attendeeId was empty, so there is nothing to queue.
        return null;
    }
}
