/*
 * Sends a GET and parses the whole body with Gson, choosing by the shape of the first JSON value:
 * an object goes through the Class type, an array through responseType. The first constructor
 * fills only type and the second only responseType, so each suits one body shape. The URL carries
 * the language string and the params map, and headers come from AppUtils with the user from
 * UserDao. Network errors are parsed into an ECError for the ErrorResponseListener, which Volley
 * also calls with the VolleyError because it is registered with the parent.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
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

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class GsonTypedGetRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Response.Listener<T> listener;
    private Class<T> type;
    private final Context context;
    private String url = "";
    Map<String, String> params = new HashMap<>();
    private ErrorResponseListener errorListener;
    Type responseType;

    public GsonTypedGetRequest(final String url, final Class<T> type, final Map<String, String> headers,
                                                final Map<String, String> params,
                                                final Response.Listener<T> listener,
                                                final ErrorResponseListener errorListener,
                                                final Context context) {

        super(Request.Method.GET, url, errorListener);
        this.type = type;
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.errorListener = errorListener;

    }


    /**
     * No Class is given here, so type stays null and only array bodies have a parser type set.
     */
    public GsonTypedGetRequest(final String url, final Map<String, String> headers,
                          final Map<String, String> params,
                          final Response.Listener<T> listener,
                          final ErrorResponseListener errorListener,
                          final Context context,
                          final Type typetoken) {

        super(Request.Method.GET, url, errorListener);
        this.listener = listener;
        this.context = context;
        this.params = params;
        this.url = url;
        this.responseType = typetoken;
        this.errorListener = errorListener;

    }

    @Override
    public String getUrl() {

        String qParams = "";

        // A null map adds no parameters; with base U, language string L and the entry a=1 the URL
        // is U?L&a=1.
        if(params != null) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                qParams +=  "&"+(entry.getKey() + "=" + entry.getValue());
            }
        }

        return this.url + "?"+ AppUtils.getLanguage(context)+qParams;
    }



    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        return AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context);
    }


    @Override
    protected void deliverResponse(T response) {
        // A null listener drops the result without any callback.
        if (listener != null) {

            listener.onResponse(response);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        AppUtils.printMessage("GsonGETRequest parseNetworkError "+volleyError.getMessage());
        ECError error = null;
        try {
            // When no response arrived, networkResponse is null, the dereference throws, and the
            // generic catch leaves error null for the listener.
            String res = new String(volleyError.networkResponse.data,
                    HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            Gson g = new Gson();

            error = g.fromJson(res, ECError.class);
        } catch (UnsupportedEncodingException e1) {

            if(errorListener != null) {
                errorListener.onErrorResponse((ECError) null);
            }
            // The charset failure alone returns early, before the parent call.
            return volleyError;
        } catch (Exception e1) {
            // the listener below then receives a null error
        }

        if(errorListener != null) {

            errorListener.onErrorResponse(error);
        }

        super.parseNetworkError(volleyError);
        return volleyError;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {

        ArrayList<T> type_arr = null;
        T type_obj = null;

        String json = "";


        try {
            json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));


            // An object is parsed with type, an array with responseType
            Object jsonObject = new JSONTokener(json).nextValue();

            if(jsonObject instanceof JSONObject) {

                type_obj = gson.fromJson(json, type);
                return Response.success(
                        (T) type_obj, HttpHeaderParser.parseCacheHeaders(response));
            }
            else if(jsonObject instanceof JSONArray) {

                // The list is cast to T; for example, a Type describing a list of some model hands
                // that list to the listener.
                type_arr = (ArrayList<T>) gson.fromJson(json, responseType );
                return Response.success(
                        (T) type_arr, HttpHeaderParser.parseCacheHeaders(response));
            }


        }
        catch (UnsupportedEncodingException e) {

            AppUtils.printMessage("GsonGETRequest UnsupportedEncodingException "+e);
            return Response.error(new ParseError(e));
        }

        catch (JsonSyntaxException e) {

            AppUtils.printMessage("GsonGETRequest JsonSyntaxException "+e + " -- "+json);
            return Response.error(new ParseError(e));
        }
        catch (JSONException e) {

            // An empty body or bad syntax ends up here and then in a null success, not an error.
            AppUtils.printMessage("GsonGETRequest JSONException "+e);
            AppUtils.printMessage(e.getMessage());
        }
        // Also reached when the first value is neither an object nor an array, such as a bare
        // number, so the listener gets null.
        return  Response.success(null, HttpHeaderParser.parseCacheHeaders(response));

    }
}
