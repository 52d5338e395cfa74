/*
 * Queues term requests with no cache or connectivity check: fetching the terms list, fetching the
 * terms still to accept, and posting one accepted term. Each method pairs a TermRequests builder
 * with a TermsManager success listener and the shared TermsManager error listener, both built
 * around the callback.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.api.TermRequests;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.database.TermsManager;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class TermsRequestHandler {
	
	public static void getTermsListsRequest(final Context context, final String eventid, final ResponseCallback callback){
		
		RequestQueueManager.getInstance(context).addToRequestQueue(
				TermRequests.getTermsListsRequest(TermsManager.getInstance(context).insertTermListSuccessListener(callback), TermsManager.getInstance(context).createErrorListener(callback),context, eventid));
		
	}
	
	public static void getTermsNeedToAccepRequest(final Context context,final String eventid, final ResponseCallback callback){
		// This success listener is built with eventid as well as the callback, and the request
		// builder gets the same eventid.
		RequestQueueManager.getInstance(context).addToRequestQueue(
				TermRequests.getTermsNeedToAccepRequest(TermsManager.getInstance(context).evaluateTermListSuccessListener(callback, eventid), TermsManager.getInstance(context).createErrorListener(callback),context, eventid));
	}
	
	
	public static void postAcceptTermRequest(final Context context, final String eventid, final Term term, final String attendeeId, final ResponseCallback callback){
		
		// The same term object goes to both the success listener and the request builder, and only
		// the builder also gets attendeeId.
		RequestQueueManager.getInstance(context).addToRequestQueue(
				TermRequests.postAcceptTermRequest(TermsManager.getInstance(context).updateAcceptedTermSuccessListener(term,callback), TermsManager.getInstance(context).createErrorListener(callback),context, eventid, term, attendeeId));
		
	}
	
}//end class
