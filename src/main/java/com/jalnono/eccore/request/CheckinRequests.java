/*
 * Posts a check-in for a session and turns the outcome into a DefaultResponseCallback call: a
 * CheckinResult becomes onResponse with its boolean flag, and an ECError becomes onError. The
 * request is queued at once and nothing is returned.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.model.CheckinResult;
import com.jalnono.eccore.model.ECError;
import com.jalnono.eccore.model.SessionDTO;
import com.jalnono.eccore.network.RequestQueueManager;

public class CheckinRequests {

    public static void postRequestChecking(final Context context, SessionDTO sessionDTO, String eventId, final DefaultResponseCallback callback){
        RequestQueueManager.getInstance(context).addToRequestQueue(
                com.jalnono.eccore.api.CheckinRequests.postCheckinOnSessionRequest(new Response.Listener<CheckinResult>() {
                    @Override
                    public void onResponse(CheckinResult response) {
                        // Only the boolean from isResult reaches the callback, tagged with code
                        // 47.
                        callback.onResponse(response.isResult(), 47);
                    }
                }, new ErrorResponseListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {}
                    @Override
                    public void onErrorResponse(ECError error) {
                        // The ECError's detail is dropped; the callback always receives the fixed
                        // text "error".
                        callback.onError("error");
                    }
                }, context, sessionDTO, eventId));
    }

}
