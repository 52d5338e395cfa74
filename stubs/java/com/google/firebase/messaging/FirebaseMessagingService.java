// Stand-in for Firebase Cloud Messaging (not served): the service the platform starts with an
// intent of action com.google.firebase.MESSAGING_EVENT whose extras hold the message (see
// RemoteMessage); each message is handed to onMessageReceived on a background thread, one at a
// time, as the platform does.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Called on a background thread for each message.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        if (intent != null && ACTION_MESSAGING_EVENT.equals(intent.getAction()) && intent.getExtras() != null) {
            final RemoteMessage message = new RemoteMessage(intent.getExtras());
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        onMessageReceived(message);
                    } finally {
                        stopSelf(startId);
                    }
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
