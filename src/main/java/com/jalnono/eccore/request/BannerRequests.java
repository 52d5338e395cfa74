/*
 * Queues the event's banner request only when CacheDao reports C_BANNERS stale for that event,
 * with BannerDao supplying both the storing success listener and the error listener; otherwise
 * nothing is sent and the callback is never called.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.network.RequestQueueManager;

public class BannerRequests {

    public static void getRequestBanner(final Context context, String eventId, final ResponseCallback callback) {

        if (CacheDao.getInstance(context).doRefreshTable("C_BANNERS", eventId)) {

            RequestQueueManager.getInstance(context).addToRequestQueue(
                    com.jalnono.eccore.api.BannerRequests.getBannerRequest(BannerDao.getInstance(context).insertBannerSuccessListener(callback)
                            , BannerDao.getInstance(context).createErrorListener(callback), context, eventId));
        }


    }
}
