/*
 * Builds the GET request for one menu of the app, parsed straight into a Menu object.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MenuRequests {

    public static GsonTypedGetRequest<Menu> getMenuListRequest(Response.Listener<Menu> listener,
                                                               ErrorResponseListener errorListener,
                                                               Context context,
                                                               String menuId) {
        Type type = new TypeToken<Menu>() {
        }.getType();
        // menuId is the only variable part of the path; the app segment is fixed.
        String url = String.format("https://www.portal.example/api/v2/apps/YOUR_APP_ID/menu/%s", menuId);


        // A fresh empty headers map is passed rather than null, and Menu.class drives the parsing.
        return new GsonTypedGetRequest<Menu>(url, Menu.class, null, new HashMap<String, String>(), listener, errorListener, context);

    }
}
