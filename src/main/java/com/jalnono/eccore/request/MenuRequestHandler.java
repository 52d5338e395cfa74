/*
 * Refreshes an event's menu and tabs together, but only when the C_MENU cache table is due for
 * eventid and the device is online. Both requests go on the shared RequestQueueManager, with
 * listeners from MenuRepository and TabsDao built around the same callback.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.api.MenuRequests;
import com.jalnono.eccore.api.TabRequests;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.TabsDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;

public class MenuRequestHandler {
	
	public static void handleRequestMenu(final Context context, final String eventid, final ResponseCallback callback){
		
		CacheDao catche = CacheDao.getInstance(context);
		if (catche.doRefreshTable("C_MENU", eventid) && AppUtils.isOnline(context)){
			RequestQueueManager.getInstance(context).addToRequestQueue(MenuRequests.getMenuListRequest(MenuRepository.getInstance(context).insertMenuSuccessListener(callback), MenuRepository.getInstance(context).createErrorListener(callback),context, eventid));
			RequestQueueManager.getInstance(context).addToRequestQueue(TabRequests.getTabListRequest(TabsDao.getInstance(context).insertTabListSuccessListener(callback), TabsDao.getInstance(context).createErrorListener(callback), context, eventid));
		}else{
			// When no refresh is due or the device is offline, a non-null callback is answered at
			// once with a null result and type 46, and no request is made.
			if (callback!=null ){
				callback.onResponse(null, 46);
			}	
		}
	}

}
