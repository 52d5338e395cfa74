/*
 * Builds the GET request for a list of events, parsed into Event.ListEventDTO, with the wanted ids
 * handed over in the headers map.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;

import java.util.HashMap;

public class EventRequests {

    public static GsonTypedGetRequest<Event.ListEventDTO> getEventListRequest(Response.Listener<Event.ListEventDTO> listener,
                                                                              ErrorResponseListener errorListener,
                                                                              Context context,
                                                                              String ids) {
        String url = String.format("https://www.portal.example/api/v2/events");

        HashMap<String, String> headers = new HashMap<>();

        // The ids string goes in unchanged under id_where_in, with no splitting or checking here;
        // a null ids stores a null value, which HashMap allows.
        headers.put("id_where_in", ids);

        return new GsonTypedGetRequest<Event.ListEventDTO>(url, Event.ListEventDTO.class, null, headers, listener, errorListener, context);

    }
}
