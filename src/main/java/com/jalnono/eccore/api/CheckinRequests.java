/*
 * Builds the POST request that checks an attendee in to one session of an event and parses the
 * reply into CheckinResult.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.CheckinResult;
import com.jalnono.eccore.model.SessionDTO;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.GsonPostRequest;
import com.jalnono.eccore.support.ErrorResponseListener;

import java.util.HashMap;
import java.util.Map;

public class CheckinRequests {

    public static GsonPostRequest<CheckinResult> postCheckinOnSessionRequest(Response.Listener<CheckinResult> listener,
                                                                             ErrorResponseListener errorListener,
                                                                             Context context,
                                                                             SessionDTO sessionDTO, String attendeeId) {
        // The event id is taken from the session itself rather than from a separate argument, so
        // sessionDTO must be non-null and have its event id set.
        String url = String.format("https://www.portal.example/api/v2/events/%s/attendees/%s/checkin_session",
                sessionDTO.getEventId(), attendeeId);

        final Map<String, String> params = new HashMap<>();

        // The form body holds two fields: checkin, fixed to "1", and session_id, taken from the
        // same SessionDTO.
        params.put("checkin", "1");
        params.put("session_id", sessionDTO.getId());

        // Headers come from AppUtils.getHeaders, given the user that UserDao has stored at call
        // time together with the Context.
        return new GsonPostRequest<>(false, url, CheckinResult.class, AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context), params, listener, errorListener, context, null);
    }


}
