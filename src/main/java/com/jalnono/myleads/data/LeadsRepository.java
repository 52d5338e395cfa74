/*
 * Fetches an event's leads over the network by queueing a lead request built from the event id,
 * and passes its result back to the caller's callback.
 */
package com.jalnono.myleads.data;

import android.content.Context;

import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LeadRequest;

import java.util.ArrayList;

public final class LeadsRepository implements LeadsDataSource {

    /**
     * Kept so each call can build its request and reach the request queue.
     */
    private Context context;

    public LeadsRepository(Context context) {
        this.context = context;
        // Obtains the queue manager instance at construction; the result is not kept, and getList
        // looks it up again on each call.
        RequestQueueManager.getInstance(context);
    }

    @Override
    public void getList(String eventId, final DefaultResponseCallback callback) {
        // Wraps the caller's callback so the response object and code, or the error string, pass
        // through unchanged.
        RequestQueueManager.getInstance(context).addToRequestQueue(LeadRequest.getRequest(context, eventId, new DefaultResponseCallback() {
            @Override
            public void onResponse(Object object, int responseCode) {
                callback.onResponse(object, responseCode);
            }

            @Override
            public void onError(String error) {
                callback.onError(error);
            }
        }));
    }

    @Override
    public void getListBySearchwordAndEventid(String searchWord, String eventId, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList list, DefaultResponseCallback callback) {

    }
}
