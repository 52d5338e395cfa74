/*
 * Builds requests that read and update a user's rating of a speaker or of a session. Each builder
 * makes a URL from userId and the target id, adds user_id from the stored user, and gets headers
 * from AppUtils.getHeaders with the user captured at build time. Replies are parsed into the
 * private RateResponse. The speaker GET and PUT write the returned rate through
 * DatabaseHelper.updatePonentRate, while the session calls store nothing. The GET builders report
 * the rate to a callback with code 11; the PUT builders take no callback and only log their
 * outcomes.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.EcJsonObjectRequest;
import com.jalnono.eccore.network.EcStringRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RateRequests
{

    /**
     * Gson target for rate replies. The JSON keys "speakerId" and "rate" are bound to two String
     * fields.
     */
    private class RateResponse implements Serializable
    {
        @SerializedName("speakerId")
        String speakerId;
        @SerializedName("rate")
        String rate;

        public String getRate()
        {
            return rate;
        }

        public String getSpeakerId()
        {
            return speakerId;
        }
    }

    public static EcStringRequest getPonentRateRequest(final Context context, final ResponseCallback callback, final String userId, final String ponentId)
    {
        String url = String.format("https://www.gdlatitudes.com/api/v2/users/%s/rate_speaker/%s", userId, ponentId);
        User user = UserDao.getInstance(context).getUser();
        HashMap<String, String> params = new HashMap<>();
        EcStringRequest request;
        // user_id is left out when there is no stored user or when the user has no id.
        if (user != null && user.getId() != null)
        {
            params.put("user_id", user.getId());
        }
        request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Gson gson = new Gson();
                // String.valueOf turns a null response into the text "null" rather than passing
                // null to Gson.
                RateResponse rateResponse = gson.fromJson(String.valueOf(response), RateResponse.class);
                DatabaseHelper databaseHelper = new DatabaseHelper(context);

                // The local row is chosen by the speakerId in the reply, not by the ponentId
                // argument, so the stored rate is the server's confirmed value.
                databaseHelper.updatePonentRate(rateResponse.getRate(), rateResponse.getSpeakerId());
                // The rate string goes to the callback with code 11 after the local update.
                callback.onResponse(rateResponse.getRate(), 11);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (callback != null)
                {
                    callback.onError(error.toString());
                }
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return AppUtils.getHeaders(user, context);
            }
        };

        request.setParams(params);
        return request;
    }



    public static EcJsonObjectRequest getPutUpdatePonentRateRequest(final Context context, String rate, final String ponentId, final String userId)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        JSONObject body = new JSONObject();

        try
        {
            // The rate is sent as a JSON body {"rate": rate}. Any exception from put is swallowed,
            // and the request is built anyway.
            body.put("rate", rate);
        }catch (Exception e)
        {
        }
        String url = String.format("https://www.gdlatitudes.com/api/v2/users/%s/rate_speaker/%s", userId, ponentId);

        User user = UserDao.getInstance(context).getUser();
        HashMap<String, String> params = new HashMap<>();
        EcJsonObjectRequest request;
        if (user != null && user.getId() != null)
        {
            params.put("user_id", user.getId());
        }
        // The null in this call is where the GET builders pass a callback, so no caller is
        // notified of the outcome.
        request = new EcJsonObjectRequest(context, Request.Method.PUT, url, body, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {

                try
                {
                    Gson gson = new Gson();
                    RateResponse rateResponse = gson.fromJson(String.valueOf(response), RateResponse.class);
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);

                    // The speaker rate returned by the server is cached locally. A parse or
                    // storage failure is only logged.
                    databaseHelper.updatePonentRate(rateResponse.getRate(), rateResponse.getSpeakerId());
                }
                catch (Exception ex)
                {
                    AppUtils.printMessage(ex.getMessage());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network errors are only logged, and the local rate stays as it was.
                AppUtils.printMessage(error.toString());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                return AppUtils.getHeaders(user, context);
            }

        };

        request.setParams(params);
        // High priority puts this update ahead of normal requests in the Volley queue.
        request.setPriority(Request.Priority.HIGH);
        return request;
    }

    public static EcJsonObjectRequest getPutUpdateSessionRateRequest(final Context context, String rate, final String sessionId, final String userId)
    {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        JSONObject body = new JSONObject();

        try
        {
            body.put("rate", rate);
        }catch (Exception e)
        {
        }
        String url = String.format("https://www.gdlatitudes.com/api/v2/users/%s/rate_session/%s", userId, sessionId);
        EcJsonObjectRequest request;
        HashMap<String, String> params = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();
        if (user != null)
        {
            // Unlike the speaker builders, this checks only that a user exists, so a user without
            // an id puts a null user_id into the map.
            params.put("user_id", user.getId());
        }
        request = new EcJsonObjectRequest(context, Request.Method.PUT, url, body, null, new Response.Listener<JSONObject>()
        {
            @Override
            public void onResponse(JSONObject response)
            {

                try
                {
                    Gson gson = new Gson();
                    // The session reply is parsed, but nothing is written locally, unlike the
                    // speaker update.
                    RateResponse rateResponse = gson.fromJson(String.valueOf(response), RateResponse.class);
                }
                catch (Exception e)
                {
                    AppUtils.printMessage(e.toString());
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                AppUtils.printMessage(error.toString());
            }
        })
        {
            @Override
            public Map<String, String> getHeaders()
            {
                // This override declares no AuthFailureError but otherwise builds the same headers
                // as the speaker requests.
                return AppUtils.getHeaders(user, context);
            }
        };

        request.setParams(params);
        request.setPriority(Request.Priority.HIGH);
        return request;
    }


    public static EcStringRequest getSessionRateRequest(final Context context, final ResponseCallback callback, final String userId, final String sessionId)
    {
        String url = String.format("https://www.gdlatitudes.com/api/v2/users/%s/rate_session/%s", userId, sessionId);
        User user = UserDao.getInstance(context).getUser();
        HashMap<String, String> params = new HashMap<>();
        EcStringRequest request;
        if (user != null)
        {
            params.put("user_id", user.getId());
        }
        request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                Gson gson = new Gson();
                RateResponse rateResponse = gson.fromJson(String.valueOf(response), RateResponse.class);
                // Session reads use the same code 11 as speaker reads, so the callback cannot tell
                // them apart by code alone.
                callback.onResponse(rateResponse.getRate(), 11);
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Network errors go straight to the callback as VolleyError text.
                callback.onError(error.toString());

            }
        })
        {
            @Override
            public Map<String, String> getHeaders()
            {
                return AppUtils.getHeaders(user, context);
            }
        };

        request.setParams(params);
        return request;
    }

}
