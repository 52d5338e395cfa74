package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.MessageToSend;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.PushRequests;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;

/**
 * Sends locally queued chat messages for the current event as push requests, then clears them from
 * the local store; a message whose request fails is stored again.
 */
public class MessageSyncManager {
    private static MessageSyncManager instance = new MessageSyncManager();

    public static MessageSyncManager getInstance(Context context){
        DatabaseHelper helper=new DatabaseHelper(context);
        return instance;
    }

    public void sincro(final Context context){
        // The event id is read only while a user is stored. Otherwise it is empty and nothing is
        // sent.
        final String eventId=UserDao.getInstance(context).getUser() != null ? AppPreferences.getString("eventId","",context):"";
        if (eventId!=null&&!eventId.isEmpty()) {
            // Messages are loaded only when at least one chat is marked as not sent.
            if(ChatRoomDao.getInstance(context).isAnyChatNotSent()){
                ArrayList<MessageToSend> messages=ChatRoomDao.getInstance(context).getAllMessagesToSend(eventId);
                Event event = EventStore.getInstance(context).getEventById(eventId);
                for (final MessageToSend message : messages){
                    // A message whose request fails is queued again for the next sync.
                    RequestQueueManager.getInstance(context).addToRequestQueue(PushRequests.getPostRequest(context,new ResponseCallback() {
                        @Override
                        public void onResponse(Object object, int request_code) {
                        }

                        @Override
                        public void onError(String msg) {
                            ChatRoomDao.getInstance(context).insertChatTOSEND(message.getTopic(), message.getBody(), eventId);
                        }
                    },message.getTopic(),message.getBody(),null,event.getId()));
                }
                // Runs once every message has been handed to the request queue. A failed request
                // stores its message again when its error arrives.
                ChatRoomDao.getInstance(context).deleteAllMessagesSent(eventId);
            }
        }
    }
}
