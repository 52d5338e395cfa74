/*
 * Queues leaderboard requests built by the api LeaderboardRequests class, each gated by its own
 * CacheDao table keyed by event id: C_LEADERBOARD for the full ranking and C_MY_LEADERBOARD for
 * the user's part. LeaderboardCache supplies the listeners that store each reply and notify the
 * callback, plus one error listener factory shared by both. When a table is fresh, nothing is
 * queued and the callback is not called.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.LeaderboardCache;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.RequestQueueManager;

public class ClassificationRequests {

    public static void handleRequestClassificationList(final Context context, final String eventId, final ResponseCallback callback){

                // Without braces the if governs only the queue call, so the whole method body is
                // this one conditional statement.
                if(CacheDao.getInstance(context).doRefreshTable("C_LEADERBOARD", eventId))
                    RequestQueueManager.getInstance(context).addToRequestQueue(
                            com.jalnono.eccore.api.LeaderboardRequests.getClassificationList(LeaderboardCache.getInstance(context).insertClassificationSuccessListener(callback)
                                    ,LeaderboardCache.getInstance(context).createErrorListener(callback),context, eventId));

    }

    /**
     * The user's own part of the ranking, count entries, queued only when C_MY_LEADERBOARD is stale
     * for the event.
     */
    public static void handleRequestMyClassificationList(final Context context, final String eventId, final int count, final ResponseCallback callback){

                // The user id is read from UserDao when the gate passes, so getUser() must return
                // a stored user here, because its id is read directly.
                if(CacheDao.getInstance(context).doRefreshTable("C_MY_LEADERBOARD", eventId))
                    RequestQueueManager.getInstance(context).addToRequestQueue(
                            com.jalnono.eccore.api.LeaderboardRequests.getMyClassificationList(LeaderboardCache.getInstance(context).insertMyClassificationSuccessListener(callback)
                                    ,LeaderboardCache.getInstance(context).createErrorListener(callback),context, eventId, UserDao.getInstance(context).getUser().getId(), count));

    }

}
