/*
 * Queues the sponsor list request for an event only when CacheDao reports the C_SPON table as due
 * for that eventid, using SponsorDao success and error listeners that wrap the callback. When
 * nothing is due, the callback is never called.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.api.SponsorRequests;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.SponsorDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class SponsorListRequestHandler {
	
	public static void handleRequestSponsorList(final Context context,final String eventid, final ResponseCallback callback){
			
			if (CacheDao.getInstance(context).doRefreshTable("C_SPON", eventid)){
				RequestQueueManager.getInstance(context).addToRequestQueue(SponsorRequests.getSponsorListRequest(
						
					SponsorDao.getInstance(context).insertSponsorListSuccessListener(callback), SponsorDao.getInstance(context).createErrorListener(callback), 
					context, 
					eventid));
			}
				
	}
	
}
