/*
 * Sends a request with the caller's method and delivers the body to the listener as a string,
 * decoded with the charset named in the response headers. When getUrl is called, the URL is built
 * from the base URL, the language string and any map given to setParams. Headers come from
 * AppUtils with no user.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.jalnono.eccore.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Map;

/**
 * Class for handling server requests
 * and send response back to calling object
 */
public class EcStringRequest extends Request<String> {

    private Response.Listener<String> listener;
    private String url;
    /**
     * Null until setParams is called; while it is null, getUrl adds only the language string after
     * "?".
     */
    private Map<String, String> params;
    private Context context;

    public EcStringRequest(final Context context, final int method, final String url, final Response.Listener<String> listener, final Response.ErrorListener errorListener) {

        super(method, url, errorListener);
        this.context = context;
        this.listener = listener;
        this.url = url;


        new Date().getTime();


    }

    @Override
    public String getUrl() {

        String qParams = "";

        if(params != null) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                qParams +=  "&"+(entry.getKey() + "=" + entry.getValue());
            }
        }

        // Each entry is added as "&key=value" after the language string, in the map's iteration
        // order.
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
    protected void deliverResponse(String response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // An unknown charset name raises UnsupportedEncodingException, which becomes a
            // ParseError, so the error listener runs instead of deliverResponse. On success, the
            // parsed cache headers let Volley cache the string.
            return Response.success(new String(response.data, HttpHeaderParser.parseCharset(response.headers)),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setParams(Map<String, String> params)
    {
        this.params = params;
    }

}
