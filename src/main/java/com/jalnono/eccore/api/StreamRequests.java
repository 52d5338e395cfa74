/*
 * Builds the GET request for all streams of an event, returned to the listener as an ArrayList of
 * Stream.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StreamRequests {

    public static GsonTypedGetRequest<ArrayList<Stream>> getStreamRequest(Response.Listener<ArrayList<Stream>> listener,
                                                                          ErrorResponseListener errorListener,
                                                                          Context context,
                                                                          String eventId) {
        String url = String.format("https://www.portal.example/api/v2/events/%s/streams", eventId);
        // The reflected List<Stream> type takes the place of a class argument, so this uses the
        // GsonTypedGetRequest constructor that takes no class literal.
        Type type = new TypeToken<List<Stream>>() {
        }.getType();
        return new GsonTypedGetRequest<>(url, null, null, listener, errorListener, context, type);

    }
}
