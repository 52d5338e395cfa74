/*
 * Builds the GET request for an event's speakers, parsed into Speaker.ListSpeakerDTO.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;

import java.util.HashMap;

public class SpeakerRequests {

    public static GsonTypedGetRequest<Speaker.ListSpeakerDTO> getSpeakerListRequest(Response.Listener<Speaker.ListSpeakerDTO> listener,
                                                                                    ErrorResponseListener errorListener,
                                                                                    Context context,
                                                                                    String applicationId) {
        // applicationId fills the segment after events in the path, so the value given is used as
        // the event id of the request.
        String url = String.format("https://www.portal.example/api/v2/events/%s/speakers", applicationId);

        // An empty headers map is passed, so this builder adds no entries of its own.
        HashMap<String, String> headers = new HashMap<>();
        return new GsonTypedGetRequest<Speaker.ListSpeakerDTO>(url, Speaker.ListSpeakerDTO.class, null, headers, listener, errorListener, context);

    }
}
