/*
 * Queues a login request built from email, password and deviceToken, with UserDao success and
 * error listeners around the callback. Each call queues a new request, with no cache check.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.api.UserLoginRequests;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class UserRequestHandler extends AlertHelper{
	
	public static void handleRequestUser(final Context context,final String email,final String password,final String deviceToken, final  ResponseCallback callback){
			
		RequestQueueManager.getInstance(context).addToRequestQueue(UserLoginRequests.getUserRequest(UserDao.getInstance(context).insertUserSuccessListener(callback), 
		        UserDao.getInstance(context).createErrorListener(callback),context,email,password,deviceToken));
	}
}
