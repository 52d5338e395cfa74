/*
 * Builds the GET request for an event's sponsors, parsed into Sponsor.ListSponsorDTO.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.network.GsonTypedGetRequest;
import com.jalnono.eccore.support.ErrorResponseListener;

import java.util.HashMap;

public class SponsorRequests {

    public static GsonTypedGetRequest<Sponsor.ListSponsorDTO> getSponsorListRequest(Response.Listener<Sponsor.ListSponsorDTO> listener,
                                                                                    ErrorResponseListener errorListener,
                                                                                    Context context,
                                                                                    String applicationId) {
        // applicationId fills the segment after events in the path, so the value given is used as
        // the event id of the request.
        String url = String.format("https://www.portal.example/api/v2/events/%s/sponsors", applicationId);

        // An empty headers map is passed, so this builder adds no entries of its own.
        HashMap<String, String> headers = new HashMap<>();
        return new GsonTypedGetRequest<Sponsor.ListSponsorDTO>(url, Sponsor.ListSponsorDTO.class, null, headers, listener, errorListener, context);

    }
}
