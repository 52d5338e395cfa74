/*
 * Sends a JSON object request with the caller's method and body, and getUrl returns the stored URL
 * as it is. setParams rewrites that stored URL in place, so it has to run before the request is
 * queued, and each call adds the language and parameters again. Network errors with status 401 are
 * checked for an invalid-token message, and a flag is then saved through AppPreferences using the
 * context kept at construction.
 */
package com.jalnono.eccore.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.Map;

import org.json.JSONObject;

public class EcJsonObjectRequest extends JsonObjectRequest {

    private Context context;
    private String url;

    public EcJsonObjectRequest(final Context context, final int method, final String url, final JSONObject jsonRequest, final ResponseCallback responseCallback, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {

        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        this.context = context;
    }


    public void setPriority(Priority priority) {
    }


    @Override
    public String getUrl() {

        // The URL gains the language and parameters only through setParams; without that call the
        // base URL is sent unchanged.
        return this.url;
    }

    public static String getLanguage(Context context) {

        return AppUtils.getLanguage(context);
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {


        return super.parseNetworkResponse(response);
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError) {

        NetworkResponse response = volleyError.networkResponse;
        if (response != null) {

            int statusCode = response.statusCode;

            switch (statusCode) {
                case 401:

                    // The error body goes through the success parser so its JSON text can be
                    // searched; a body that does not parse gives a null result, and the check is
                    // skipped.
                    Response  responseObj = parseNetworkResponse(response);

                    // An invalid token is flagged in the preferences
                    if( responseObj.result != null && ((JSONObject)responseObj.result).toString().contains("Invalid token") ) {

                        AppPreferences.put("asktodatus",1,context);

                        System.out.println("SOUT_parseNetworkError INVALID TOKEN");
                    }

                    break;

                case 403:

                    Response  responseObj2 = parseNetworkResponse(response);

                    if (responseObj2.result != null) ((JSONObject)responseObj2.result).toString().contains("Incorrect details");

                    break;
            }
        }


        super.parseNetworkError(volleyError);
        return volleyError;
    }

    public void setParams(Map<String, String> params)
    {

        // Each entry is wrapped as "&key=value&", so with base U, language string L and the entry
        // a=1 the URL becomes U?L&a=1&.
        this.url += "?"+getLanguage(context);

        if(params != null) {

            for (Map.Entry<String, String> entry : params.entrySet()) {

                this.url +=  "&"+(entry.getKey() + "=" + entry.getValue()+"&");
            }
        }

    }
}
