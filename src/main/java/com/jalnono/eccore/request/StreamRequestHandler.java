/*
 * Queues the stream request for an event only when CacheDao reports C_STREAMS as due for eventid,
 * with StreamDao listeners wrapped around the callback. Otherwise it returns without queueing and
 * without calling the callback.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.api.StreamRequests;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class StreamRequestHandler {
	
	public static void getRequestStream(final Context context, final String eventid, final ResponseCallback callback){
		
		CacheDao cacheDao = CacheDao.getInstance(context);
		
		if (cacheDao.doRefreshTable("C_STREAMS", eventid)){
			
			RequestQueueManager.getInstance(context).addToRequestQueue(
					StreamRequests.getStreamRequest(StreamDao.getInstance(context).insertStreamSuccessListener(callback), StreamDao.getInstance(context).createErrorListener(callback),context, eventid));
		}
	
	}//end method
	
}//end class
