/*
 * Builds the GET request for the app's client record, parsed into Client, with a retry policy
 * whose timeout is far above Volley's default.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import com.jalnono.eccore.model.Client;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class ClientRequests {

    public static GsonTypedGetRequest<Client> getClientRequest(Response.Listener<Client> listener,
                                                               ErrorResponseListener errorListener,
                                                               Context context, String appId){

        Type type = new TypeToken<Client>() {
        }.getType();

        String url = "https://www.portal.example/api/v2/apps/YOUR_APP_ID";
        GsonTypedGetRequest request =  new GsonTypedGetRequest<>(url,  Client.class, null, null, listener, errorListener, context);
        // DefaultRetryPolicy takes the initial timeout in milliseconds first, then the retry count
        // and the backoff multiplier, which here keep Volley's defaults. The policy is set before
        // the request is returned.
        request.setRetryPolicy(new DefaultRetryPolicy(300000000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }
}
