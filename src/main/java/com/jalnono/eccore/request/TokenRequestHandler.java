/*
 * Queues token requests on the shared RequestQueueManager on every call, with no cache check: one
 * for a new token and one for a refresh. Both use the TokenManager error listener around the
 * callback. Only the success listener differs: insertTokenSuccessListener for a new token and
 * insertRefreshTokenSuccessListener for a refresh.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.api.TokenRequests;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class TokenRequestHandler {


	public static void handleRequestToken(Context context, ResponseCallback callback){		
		RequestQueueManager.getInstance(context).addToRequestQueue(TokenRequests.getTokenRequest(TokenManager.getInstance(context).insertTokenSuccessListener(
				callback),
			TokenManager.getInstance(context).createErrorListener(callback),			
			context));
	}

	public static void handleRequestRefreshToken(Context context, ResponseCallback callback){

		RequestQueueManager.getInstance(context).addToRequestQueue(
				TokenRequests.getRefreshTokenRequest(TokenManager.getInstance(context).insertRefreshTokenSuccessListener(
				callback),
			TokenManager.getInstance(context).createErrorListener(callback),
			context));
	}

}
