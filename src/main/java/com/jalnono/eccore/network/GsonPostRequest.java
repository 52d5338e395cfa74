/*
 * Sends a form POST and parses the body with Gson, an object with the Class type and an array with
 * responseType. Progress goes to an optional ProgressListener, which starts in the constructor and
 * ends once parsing or error handling finishes. The useAuth flag is true unless the first
 * constructor is given false. With it, the URL gains the language string, headers come from
 * AppUtils with the UserDao user, and only user and password are sent. Without it, the URL,
 * headers and params are used as given. Network errors become an ECError passed to both the
 * progress listener and the error listener.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.ECError;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.support.ProgressListener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GsonPostRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Response.Listener<T> listener;
    private Class<T> type;
    private final Map<String, String> headers;
    private final Context context;
    private String url = "";
    Map<String, String> params = new HashMap<>();
    ErrorResponseListener errorListener;
    private ProgressListener progressCallback;
    /**
     * Boxed flag defaulting to true; the second constructor keeps that default, and getUrl,
     * getHeaders and getParams each read it.
     */
    private Boolean useAuth = true;
    Type responseType;

    public GsonPostRequest(boolean useAuth, final String url, final Class<T> type, final Map<String, String> headers,
                           final Map<String, String> params,
                           final Response.Listener<T> listener,
                           final ErrorResponseListener errorListener,
                           final Context context,
                           final ProgressListener callback) {

        super(Request.Method.POST, url, errorListener);
        this.useAuth = useAuth;
        this.type = type;
        this.headers = headers;
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;
        this.progressCallback = callback;

        // Progress starts when the object is built, not when it is queued, so an unqueued request
        // never gets the matching end call.
        if(this.progressCallback != null)
            this.progressCallback.OnStartProgressContext();

    }

    public GsonPostRequest(final String url, final Class<T> type, final Map<String, String> headers,
                           final Map<String, String> params,
                           final Response.Listener<T> listener,
                           final ErrorResponseListener errorListener,
                           final Context context,
                           final ProgressListener callback) {

        super(Request.Method.POST, url, errorListener);
        this.type = type;
        this.headers = headers;
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;
        this.progressCallback = callback;

        if(this.progressCallback != null)
            this.progressCallback.OnStartProgressContext();

    }

    @Override
    public String getUrl() {

        if(useAuth)
            return this.url + "?"+ AppUtils.getLanguage(context);
        else
            return this.url;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        if(useAuth) {

            return AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context);
        }
        else {
            return headers;
        }
    }

    @Override
    protected Map<String, String> getParams()
    {
        // With auth only the credentials are sent as form parameters
        if(useAuth) {

            Map<String, String> newParams = new HashMap<>();
            // params must be non-null in this mode; a missing user or password key puts null into
            // the new map.
            newParams.put("user",params.get("user"));
            newParams.put("password",params.get("password"));
            return newParams;
        }
        else {
            return params;
        }
    }

    @Override
    protected void deliverResponse(T response) {
        // Unlike the GET requests there is no null check here, so listener must be non-null.
        listener.onResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {
        ECError error = null;

        if(volleyError.networkResponse != null) {

            try {
                String res = new String(volleyError.networkResponse.data,
                        HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
                Gson g = new Gson();

                error = g.fromJson(res, ECError.class);
            } catch (UnsupportedEncodingException | JsonSyntaxException e1) {

                AppUtils.printMessage(e1.getMessage());
                error = null;
            }
        }
        else {

            // With no response, the listener gets an ECError holding the message from the call
            // below.
            error = new ECError("", "", volleyError.getMessage(), "");
        }

        if(progressCallback != null) {

            // Ends progress with the error, or null when none was parsed.
            progressCallback.OnEndProgressContext(error);
        }

        // errorListener must be non-null; it is also the parent's error listener, so Volley calls
        // it again with the returned VolleyError.
        errorListener.onErrorResponse(error);

        super.parseNetworkError(volleyError);
        return volleyError;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {


        ArrayList<T> type_arr = null;
        T type_obj = null;

        try {
            String json = new String(
                    response.data, HttpHeaderParser.parseCharset(response.headers));

            // An object is parsed with type, an array with responseType
            Object jsonObject = new JSONTokener(json).nextValue();

            if(jsonObject instanceof JSONObject) {

                type_obj = gson.fromJson(json, type);
            }
            else if(jsonObject instanceof JSONArray) {

                // responseType is not set by either constructor and is visible to the package.
                type_arr = (ArrayList<T>) gson.fromJson(json, responseType );
            }

            // Progress ends with null on every parse outcome; only parseNetworkError passes an
            // ECError.
            if(progressCallback != null) {

                progressCallback.OnEndProgressContext(null);
            }


        }
        catch (UnsupportedEncodingException e) {


            if(progressCallback != null) {

                progressCallback.OnEndProgressContext(null);
            }

            return Response.error(new ParseError(e));
        }

        catch (JsonSyntaxException e) {


            if(progressCallback != null) {

                progressCallback.OnEndProgressContext(null);
            }

            return Response.error(new ParseError(e));
        }
        catch (JSONException e) {

            // An empty body or bad syntax falls through to the success path with both results
            // still null.
            if(progressCallback != null) {

                progressCallback.OnEndProgressContext(null);
            }
        }

        Cache.Entry cacheEntry = HttpHeaderParser.parseCacheHeaders(response);

        // An object result wins; otherwise the list is returned, or null when neither was parsed.
        // For example, the body [1,2] leaves type_obj null and delivers the list read with
        // responseType.
        if(type_obj == null)
            return  Response.success((T) type_arr, cacheEntry);
        else
            return Response.success(type_obj, cacheEntry);
    }
}
