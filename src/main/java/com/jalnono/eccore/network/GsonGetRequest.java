/*
 * Sends a GET and turns a JSON object body into a map from each top-level key to a Gson-parsed
 * value, which is delivered to the listener cast as T. Array values use the Type given to the
 * second constructor, and all other values use the Class type; the first constructor leaves
 * responseType unset. The URL carries the language string and the params map, and headers come
 * from AppUtils with the user read through UserDao. On a network error the body is read as an
 * ECError and handed to the ErrorResponseListener, which Volley also calls because it is the
 * parent's error listener.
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
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonGetRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Response.Listener<T> listener;
    private Class<T> type;
    private final Context context;
    private String url = "";
    /**
     * Replaced by the constructor argument; a null map leaves only the language string in the URL.
     */
    HashMap<String, String> params = new HashMap<>();
    private ErrorResponseListener errorListener;
    /**
     * Set only by the second constructor and used for values that arrive as JSON arrays.
     */
    Type responseType;

    public GsonGetRequest(final String url, final Class<T> type, final Map<String, String> headers,
                          final HashMap<String, String> params,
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


    public GsonGetRequest(final String url, final Class<T> type, final Map<String, String> headers,
                          final HashMap<String, String> params,
                          final Response.Listener<T> listener,
                          final ErrorResponseListener errorListener,
                          final Context context,
                          final Type typetoken) {

        super(Request.Method.GET, url, errorListener);
        this.type = type;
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
        if (listener != null) {

            listener.onResponse(response);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        // Volley calls this before delivering the error, so the ECError callback below comes
        // first; the same listener is then called by Volley with the VolleyError returned here.
        AppUtils.printMessage("GsonGETRequest parseNetworkError "+volleyError.getMessage());
        ECError error = null;
        try {
            // networkResponse is null when no response arrived, so this dereference throws and the
            // generic catch leaves error null.
            String res = new String(volleyError.networkResponse.data,
                    HttpHeaderParser.parseCharset(volleyError.networkResponse.headers));
            Gson g = new Gson();

            error = g.fromJson(res, ECError.class);
        } catch (UnsupportedEncodingException e1) {

            if(errorListener != null) {
                // A charset failure reports null and returns before the parent call.
                errorListener.onErrorResponse((ECError) null);
            }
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

        // The whole map is returned cast to T, so the listener receives a HashMap keyed by
        // top-level names whatever T is.
        HashMap<String, T> results = new HashMap<String, T>();
        String json = "";


        try {
            json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));


            JSONObject jsonObject = new JSONObject (json);
            Iterator keys = jsonObject.keys();


            // Each top-level value is parsed on its own: arrays with responseType, the rest with type
            while(keys.hasNext() ) {

                String nextKey = (String) keys.next();

                // Branches on the runtime class name, since org.json holds nested arrays as
                // JSONArray. For a body {"items":[...],"meta":{...}} the map gets items parsed
                // with responseType and meta parsed with type.
                String jsoncheck = jsonObject.get(nextKey).getClass().toString();

                if(jsoncheck.contains("org.json.JSONArray")) {

                    type_arr = (ArrayList<T>) gson.fromJson(jsonObject.get(nextKey).toString(), responseType );
                    results.put(nextKey, (T) type_arr);
                }
                else {

                    type_obj = gson.fromJson(jsonObject.get(nextKey).toString(), type);
                    results.put(nextKey, (T) type_obj);
                }


            }

        }
        catch (UnsupportedEncodingException e) {

            AppUtils.printMessage("GsonGETRequest UnsupportedEncodingException "+e);
            return Response.error(new ParseError(e));
        }

        catch (JsonSyntaxException e) {

            AppUtils.printMessage("GsonGETRequest JsonSyntaxException "+e + " -- "+json);
            // A syntax error in any one value discards the map built so far and ends in a
            // ParseError.
            return Response.error(new ParseError(e));
        }
        catch (JSONException e) {

            // A body that is not a JSON object is reported as a parse error.
            AppUtils.printMessage("GsonGETRequest JSONException "+e);
            AppUtils.printMessage(e.getMessage());
            return Response.error(new ParseError(e));
        }
        return Response.success(
                (T) results, HttpHeaderParser.parseCacheHeaders(response));

    }
}
