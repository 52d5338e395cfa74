package com.jalnono.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnono.eccore.AppUtils;

/**
 * MainActivity registers this for "com.jalnono.newmessagenotread", sent once a new chat message
 * has been stored. The screens that show the unread state (the menu and the events list)
 * register their own receivers for the same action and redraw from the stored messages, so this
 * one only logs the arrival.
 */
public class ChatBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        AppUtils.printMessage("New message not read");
    }
}
