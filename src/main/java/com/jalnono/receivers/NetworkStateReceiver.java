package com.jalnono.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.MessageSyncManager;
import com.jalnono.main.MainActivity;

/**
 * MainActivity registers this for "android.net.conn.CONNECTIVITY_CHANGE" while it is in front.
 * It passes the connection state to MainActivity.OnNetworkStateChanged and, once the device is
 * online, sends what was kept locally while offline: the queued chat messages and the pending
 * favourites and notes.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isConnected = AppUtils.isOnline(context);
        if (context instanceof MainActivity) {
            ((MainActivity) context).OnNetworkStateChanged(isConnected);
        }
        if (isConnected) {
            MessageSyncManager.getInstance(context).sincro(context);
            FavouritesManager.getInstance(context).sincro(context);
        }
    }
}
