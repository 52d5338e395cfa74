package com.jalnono.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnono.eccore.AppUtils;

/**
 * MainActivity registers this for "com.jalnono.newFeednotread". The menu works out the feed's
 * unread state itself from the feed entries newer than its stored time stamp, so this one only
 * logs the arrival.
 */
public class FeedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.printMessage("New feed not read");
    }
}
