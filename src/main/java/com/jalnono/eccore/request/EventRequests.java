/*
 * Queues the event-list request for the given client URL, with EventDao supplying the listener
 * that inserts the returned events and the error listener; there is no cache gate, so every call
 * sends a request.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.EventDao;
import com.jalnono.eccore.network.RequestQueueManager;

public class EventRequests  {

    public static void handleRequestEventList(Context context, String clientUrl, ResponseCallback callback){

        RequestQueueManager.getInstance(context).addToRequestQueue(
                com.jalnono.eccore.api.EventRequests.getEventListRequest(EventDao.getInstance(context).insertEventListSuccessListener(callback),
                EventDao.getInstance(context).createErrorListener(callback),context,clientUrl));

    }
}
