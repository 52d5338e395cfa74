/*
 * Posts a lead to the server by queueing a post request built from the DTO; the given listener is
 * handed to that request, which reports whether the post succeeded.
 */
package com.jalnono.myleads.remote;

import android.content.Context;

import com.jalnono.eccore.support.CompletionListener;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LeadRequest;

public final class LeadSaver {

    private Context context;
    private RequestQueueManager requestManager;

    public LeadSaver(Context context) {
        this.context = context;
        // The queue manager is fetched once here and reused for every post.
        this.requestManager = RequestQueueManager.getInstance(context);
    }

    public void execute(LeadDTO leadDTO, CompletionListener listener) {
        EcStringRequest request = LeadRequest.getPostRequest(context, leadDTO, true, listener);
        requestManager.addToRequestQueue(request);
    }

}
