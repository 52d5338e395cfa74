/*
 * Builds the GET request that fetches one banner entry of the app as a list of Banner objects,
 * parsed through a reflected list type.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BannerRequests {

    public static GsonTypedGetRequest<ArrayList<Banner>> getBannerRequest(Response.Listener<ArrayList<Banner>> listener,
                                                                          ErrorResponseListener errorListener,
                                                                          Context context, String bannerId) {
        // The TypeToken subclass keeps List<Banner> at runtime, so the element type survives
        // erasure and no class literal is needed.
        Type type = new TypeToken<List<Banner>>() {
        }.getType();
        // Only bannerId varies; the app segment of the path is a fixed literal.
        String url = String.format("https://www.portal.example/api/v2/apps/%s/banners/%s", "YOUR_APP_ID", bannerId);
        return new GsonTypedGetRequest<ArrayList<Banner>>(url, null, null, listener, errorListener, context, type);
    }


}
