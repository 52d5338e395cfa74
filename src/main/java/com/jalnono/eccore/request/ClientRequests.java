/*
 * Queues the client request with ClientDao's insert and error listeners; there is no cache check,
 * so each call sends a new request and results come back only through the callback.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.ClientDao;
import com.jalnono.eccore.network.RequestQueueManager;

public class ClientRequests {

    public static void HandleRequestClient(Context context,ResponseCallback callback){

        RequestQueueManager.getInstance(context).addToRequestQueue(
                com.jalnono.eccore.api.ClientRequests.getClientRequest(ClientDao.getInstance(context).insertClientSuccessListener(callback),
                    ClientDao.getInstance(context).createErrorListener(callback), context, ""));
    }

}
