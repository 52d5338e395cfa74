/*
 * Fetches a JSON array through Volley's JsonArrayRequest. The URL is built each time getUrl is
 * called, from the stored base URL, the language string and the current parameter map. The context
 * kept by the constructor feeds both getUrl and getHeaders through AppUtils, so it is needed for
 * as long as the request can run. Parsing, retries and error delivery stay with the parent class.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EcJsonArrayRequest extends JsonArrayRequest {

    private Context context;
    /**
     * Starts empty so getUrl works before setParams is called; setParams swaps in the caller's
     * map, and a null map adds no parameters.
     */
    private Map<String, String> params = new HashMap<>();
    private String url;
    private Request.Priority priority;

    public EcJsonArrayRequest(final Context context, final int method, final String url, final JSONObject jsonRequest, final ResponseCallback responseCallback, final Response.Listener<JSONArray> listener, final Response.ErrorListener errorListener) {

        // Always sent as GET without a body; method and jsonRequest are not used
        super(Request.Method.GET, url, null, listener, errorListener);
        this.context = context;
        this.url = url;
    }


    @Override
    public void deliverError(final VolleyError error) {
        super.deliverError(error);
    }

    @Override
    public String getUrl() {
        String qParams = "";

        if(params != null) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                qParams +=  "&"+(entry.getKey() + "=" + entry.getValue());
            }
        }

        // The language string always follows "?", so each entry is joined with "&": with base U,
        // language string L and the single entry a=1 the result is U?L&a=1. Several entries come
        // in the map's iteration order.
        return this.url + "?"+getLanguage(context)+qParams;


    }

    public static String getLanguage(Context context) {

        return AppUtils.getLanguage(context);
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        return AppUtils.getHeaders(null, context);
    }

    @Override
    public RetryPolicy getRetryPolicy() {

        return super.getRetryPolicy();
    }

    @Override
    public Priority getPriority() {
        // Stays NORMAL until setPriority gets a non-null value; Volley's queue reads this to order
        // waiting requests.
        return this.priority == null ? Priority.NORMAL : this.priority;
    }

    public void setPriority(final Priority priority) {
        this.priority = priority;
    }

    @Override
    protected Response<JSONArray> parseNetworkResponse(final NetworkResponse response) {
        return super.parseNetworkResponse(response);
    }

    public void setParams(Map<String, String> params)
    {
        this.params = params;
    }
}
