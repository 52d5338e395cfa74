package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.api.SpeakerRequests;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.SpeakerDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class SpeakerListRequestHandler {
	
	public static void handleRequestShortList(final Context context,final String eventid,final ResponseCallback callback){
			// Queues the speaker fetch only when the "C_SPEAKERS" cache entry for this event is due.
			// Otherwise this method never calls the callback.
			if (CacheDao.getInstance(context).doRefreshTable("C_SPEAKERS", eventid)){
				RequestQueueManager.getInstance(context).addToRequestQueue(SpeakerRequests.getSpeakerListRequest(SpeakerDao.getInstance(context).insertSpeakerListSuccessListener(callback),
				SpeakerDao.getInstance(context).createErrorListener(callback),context,eventid));
			}
	}
	
}
