package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.LeaderboardCache;
import com.jalnono.eccore.network.RequestQueueManager;

public class ClassificationRequests {

    /**
     * Queued only when C_LEADERBOARD is stale for the event. Otherwise no request is made and the
     * callback is never called.
     */
    public static void handleRequestClassificationList(final Context context, final String eventId, final ResponseCallback callback){

                if(CacheDao.getInstance(context).doRefreshTable("C_LEADERBOARD", eventId))
                    RequestQueueManager.getInstance(context).addToRequestQueue(
                            com.jalnono.eccore.api.LeaderboardRequests.getClassificationList(LeaderboardCache.getInstance(context).insertClassificationSuccessListener(callback)
                                    ,LeaderboardCache.getInstance(context).createErrorListener(callback),context, eventId));

    }

}
