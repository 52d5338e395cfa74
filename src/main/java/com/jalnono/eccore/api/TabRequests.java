/*
 * Builds the GET request for one additional-tab entry of the app, returned to the listener as an
 * ArrayList of Tabs.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class TabRequests {

    public static GsonTypedGetRequest<ArrayList<Tabs>> getTabListRequest(Response.Listener<ArrayList<Tabs>> listener,
                                                                         ErrorResponseListener errorListener,
                                                                         Context context,
                                                                         String tabId) {
        // Only tabId varies; the app segment of the path is a fixed literal.
        String url = String.format("https://www.portal.example/api/v2/apps/%s/additional_tabs/%s", "YOUR_APP_ID", tabId);
        // The TypeToken keeps List<Tabs> at runtime so the element type is known when the response
        // is parsed.
        Type type = new TypeToken<List<Tabs>>() {
        }.getType();
        return new GsonTypedGetRequest<>(url, null, null, listener, errorListener, context, type);

    }
}
