/*
 * Turns incoming push messages into local notifications for an events app, choosing a route from
 * the "action" data key. Chat pushes that arrive while the app's own package is on top go through
 * attendee checks and then notifyMessage. That method either posts a notification and stores the
 * message locally or, when the matching chat screen is already open, marks the room's last message
 * read in Firebase. All other pushes build a notification that opens the chat room list or the
 * splash screen, with extras naming the target, and the fallback route also stores a chat entry
 * and broadcasts an unread signal. Both paths post on one fixed channel id, which
 * notificationChannelId and notifyMessage create only when it is missing.
 */
package com.jalnono.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.jalnono.chat.MainListRoomActivity;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.main.ColorIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StringResources;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Date;
import java.util.Map;

/**
 * For pushes carrying a notification payload, the messaging library calls onMessageReceived only
 * while the app is in the foreground; data-only pushes reach it in the background too.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * The platform creates the service through this no-argument constructor.
     */
    public MyFirebaseMessagingService() {
    }

    /**
     * Parses one push into a route code and a few strings, then either filters a chat push through
     * attendee checks or builds a notification directly. A push without a notification payload
     * does not throw here, because the try blocks below absorb the null payload.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

            // Starts at 1, so a push with no action key, or with an action value outside the five
            // listed ones, takes the fallback route. For example, action "news" leaves it at 1.
            int actionBroadCast = 1;
            //chat 0, other 1, session 2, speaker 3, sponsor 4, web 5

            String title = "";
            // Every string starts empty, so a missing key leaves a harmless value; for example, a
            // push without an id key sends an empty ID extra.
            String subtitle = "";
            String from = "";
            String eventId = "";
            String id = "";
            String object = "";

            Map<String, String> data = remoteMessage.getData();

            // With no notification payload, getNotification() returns null, so this call throws
            // and the outer catch empties title and subtitle. The inner block is then never
            // entered, so from stays empty and the "public" sender check later fails.
            try {
                title = remoteMessage.getNotification().getTitle();
                try {
                    // Because this sits after the title read, from is set only when a notification
                    // payload exists.
                    from = remoteMessage.getFrom();
                    subtitle = remoteMessage.getNotification().getBody();
                } catch (Exception e){
                    subtitle = "";
                }
            } catch (Exception e){
                title = "";
                subtitle = "";
            }

            // Each entry is matched on its own, so map order does not matter. A data "title"
            // overwrites the notification title read above, but only the filtered chat path keeps
            // it, since the else branch reads the notification again.
            for (Map.Entry<String, String> entry : data.entrySet()) {

                // Matching is case-sensitive, so "Chat" or "CHAT" leaves the code at its default
                // of 1.
                if(entry.getKey().equals("action")){

                    String action = entry.getValue();

                    if(entry.getValue().equals("chat")){
                        actionBroadCast = 0;
                    } else if(entry.getValue().equals("session")){
                        actionBroadCast = 2;
                    } else if(entry.getValue().equals("speaker")){
                        actionBroadCast = 3;
                    } else if(entry.getValue().equals("sponsor")){
                        actionBroadCast = 4;
                    } else if(entry.getValue().equals("web")){
                        actionBroadCast = 5;
                    }
                }

                // The "body" key is matched but ignored, so the text shown always comes from the
                // notification payload, never from the data map.
                if(entry.getKey().equals("event_id")){
                    eventId = entry.getValue();
                } else if(entry.getKey().equals("title")){
                    title = entry.getValue();
                } else if(entry.getKey().equals("body")){
                    
                } else if(entry.getKey().equals("id")){
                    id = entry.getValue();
                } else if(entry.getKey().equals("object")){
                    object = entry.getValue();
                }
            }

            android.app.ActivityManager am = (android.app.ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
            // Only the single most recent task is requested. cn stays null when the list comes
            // back empty, and then every push goes to the else branch.
            java.util.List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            ComponentName cn = tasks.isEmpty() ? null : tasks.get(0).topActivity;

        // Apart from the package check, this condition holds only when actionBroadCast is 0. A
        // chat push that arrives while a task of the "com.jalnono.bievents" package is on top
        // takes the filtered path below. Every other case, including chat pushes while that
        // package is not on top, falls to the else branch.
        if(actionBroadCast != 1 && actionBroadCast != 5 && actionBroadCast != 4 && actionBroadCast != 3 && actionBroadCast != 2 && cn != null && cn.getPackageName().equalsIgnoreCase("com.jalnono.bievents")){

                if(actionBroadCast == 0) {
                    // user is null when no user is stored. Then exist and showChatAttendee stay
                    // false, and only an organizer push from a sender containing "public" can
                    // notify.
                    User user = UserDao.getInstance(this).getUser();
                    // The event the app treats as active; notifyMessage compares it with the
                    // pushed event to decide whether an open chat screen shows the same event.
                    String actualEventId = EventActualCache.getInstance(this).getEventActual();
                    boolean exist = false;
                    boolean showChatAttendee = false;

                    if(user!=null) {

                        // Both checks use the pushed event_id, not the active event, so membership
                        // is judged for the event the message belongs to.
                        exist = AttendeeManager.getInstance(this).isUserAttendee(user.getId(), eventId);

                        AttendeeManager attendeeManager1 = AttendeeManager.getInstance(getApplicationContext());
                        showChatAttendee = attendeeManager1.hasAttendeeRightForChat(user.getId(), eventId);
                    }

                    // An organizer push whose sender string contains "public" notifies even a
                    // non-attendee. Any other id needs the user to be an attendee with chat rights
                    // for the pushed event.
                    if(id.equals("organizer")){

                        if(from.contains("public") || (exist && showChatAttendee)){
                            notifyMessage(actualEventId,eventId, user, id, title, subtitle, from);
                        }
                    } else {

                        if(exist && showChatAttendee){
                            notifyMessage(actualEventId,eventId, user, id, title, subtitle, from);
                        }
                    }
                }

            } else {

                // Re-reading here replaces any data title with the notification title. With no
                // payload the empty strings stay, so the posted notification has an empty content
                // title.
                if (remoteMessage.getNotification() != null){

                    title = remoteMessage.getNotification().getTitle();
                    subtitle = remoteMessage.getNotification().getBody();
                }

                //To Chat list room
                if(actionBroadCast == 0) {
                    // The local count of unread rooms becomes the badge number on the
                    // notification.
                    int number = ChatRoomDao.getInstance(getBaseContext()).getCountChatNotRead();
                    // The event id saved in preferences, not the pushed event_id, goes to the room
                    // list, so the list opens on the saved event, or on an empty id when none is
                    // saved.
                    String eventId2 = AppPreferences.getString("eventId", "", getBaseContext());

                    //Active Chat
                    final Intent notificationIntent = new Intent(this.getApplicationContext(), MainListRoomActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    notificationIntent.putExtra("eventId", eventId2);

                    // PendingIntents match on request code and intent identity, ignoring extras.
                    // This one and the one in notifyMessage both use 1234 and
                    // MainListRoomActivity, so they are the same PendingIntent, and
                    // FLAG_UPDATE_CURRENT lets the latest eventId extra replace the earlier one.
                    final PendingIntent intent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 1234, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    // The push body becomes the title and a fixed resource string the text, unlike
                    // notifyMessage, which shows the title above the body.
                    mBuilder.setContentText(this.getApplicationContext().getString(StringResources.newmessages));
                    mBuilder.setNumber(number);
                    mBuilder.setContentTitle(subtitle);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);
                    Notification notification = mBuilder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Tag "12" with id 12345 is one slot shared by the chat, session, sponsor, web
                    // and fallback routes, so each new one replaces the previous notification
                    // instead of stacking.
                    notificationManager.notify("12",12345, notification);
                } //To Sessions
                else if(actionBroadCast == 2) {

                    Intent notificationIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Worked example: if the cast leaves 0x12345678, the mask keeps the low 28
                    // bits, 0x02345678. A negative int such as -1 becomes 268435455, so the code
                    // is never negative. A fresh code per push keeps each splash PendingIntent
                    // separate, so a later push does not overwrite its extras.
                    int requestID = (int) System.currentTimeMillis();
                    requestID = (int) ((long) requestID & 0x0FFFFFFFL);

                    Bundle bundle = new Bundle();
                    // The route code and target ids travel to the splash screen as extras under
                    // these keys.
                    bundle.putInt("NOTIFICATION",actionBroadCast);
                    bundle.putString("EVENTID",eventId);
                    bundle.putString("ID",id);
                    notificationIntent.putExtras(bundle);

                    final PendingIntent intent = PendingIntent.getActivity(this, requestID, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setContentTitle(subtitle);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);


                    Notification notification = mBuilder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify("12",12345, notification);

                } //To Sponsor
                else if(actionBroadCast == 4) {

                    // Built the same way as the session route; only the NOTIFICATION value
                    // differs.
                    Intent notificationIntent = new Intent(this.getApplicationContext(),SplashActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    int requestID = (int) System.currentTimeMillis();

                    requestID = (int) ((long) requestID & 0x0FFFFFFFL);

                    Bundle bundle = new Bundle();
                    bundle.putInt("NOTIFICATION",actionBroadCast);
                    bundle.putString("EVENTID",eventId);
                    bundle.putString("ID",id);
                    notificationIntent.putExtras(bundle);

                    final PendingIntent intent = PendingIntent.getActivity(this, requestID, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    mBuilder.setContentTitle(subtitle);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);

                    Notification notification = mBuilder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify("12",12345, notification);

                } //To Web
                else if(actionBroadCast == 5) {

                    // Same as the session route, plus the OBJECT extra that carries the data
                    // "object" value.
                    Intent notificationIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    int requestID = (int) System.currentTimeMillis();
                    requestID = (int) ((long) requestID & 0x0FFFFFFFL);

                    Bundle bundle = new Bundle();
                    bundle.putInt("NOTIFICATION",actionBroadCast);
                    bundle.putString("EVENTID",eventId);
                    bundle.putString("ID",id);
                    bundle.putString("OBJECT",object);
                    notificationIntent.putExtras(bundle);

                    final PendingIntent intent = PendingIntent.getActivity(this, requestID, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    mBuilder.setContentTitle(subtitle);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);

                    Notification notification = mBuilder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify("12",12345, notification);

                } //To Speaker
                else if(actionBroadCast == 3) {

                    // Built like the session route, apart from the tag used when posting.
                    Intent notificationIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    int requestID = (int) System.currentTimeMillis();
                    requestID = (int) ((long) requestID & 0x0FFFFFFFL);

                    Bundle bundle = new Bundle();
                    bundle.putInt("NOTIFICATION",actionBroadCast);
                    bundle.putString("EVENTID",eventId);
                    bundle.putString("ID",id);
                    notificationIntent.putExtras(bundle);

                    final PendingIntent intent = PendingIntent.getActivity(this, requestID, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    mBuilder.setContentTitle(subtitle);
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);

                    Notification notification = mBuilder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    // Tag "123" gives speaker notifications their own slot, so they neither
                    // replace nor get replaced by the routes using tag "12".
                    notificationManager.notify("123",12345, notification);

                } //To Chat
                else if(actionBroadCast == 1) {

                    // Reached when the action key is missing or unknown. The extras carry fixed
                    // values, action "chat" and id "organizer", together with the pushed event.
                    Intent notificationIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
                    int requestID = (int) System.currentTimeMillis();
                    requestID = (int) ((long) requestID & 0x0FFFFFFFL);
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    Bundle bundle = new Bundle();
                    bundle.putInt("NOTIFICATION",actionBroadCast);
                    bundle.putString("action","chat");
                    bundle.putString("id","organizer");
                    bundle.putString("EVENTID",eventId);
                    notificationIntent.putExtras(bundle);

                    final PendingIntent intent = PendingIntent.getActivity(this, requestID, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setContentTitle(subtitle);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);

                    Notification notification = mBuilder.build();
                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify("12",12345, notification);

                    //Save on Bd
                    Date date = new Date();
                    long timeMilli = date.getTime();
                    
                    // The body is stored with the current time and an empty sender, under the same
                    // fixed room ids that notifyMessage uses, and filed under the pushed event.
                    ChatMessage chatMessage = new ChatMessage("0000",subtitle, timeMilli, false, "","");
                    ChatRoom chat = new ChatRoom("00000000","0000", "me",chatMessage, "organizer");
                    ChatRoomDao.getInstance(this.getApplicationContext()).insertChat(chat, eventId);

                    // The broadcast has no extras, so receivers learn only that an unread message
                    // may exist.
                    Intent intent1 = new Intent("com.jalnono.newmessagenotread");
                    this.sendBroadcast(intent1);

                } else {

                    Intent notificationIntent = new Intent(this.getApplicationContext(), SplashActivity.class);
                    notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    final PendingIntent intent = PendingIntent.getActivity(this, 1234, notificationIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getApplicationContext(), notificationChannelId());
                    mBuilder.setSmallIcon(DrawableIds.ic_notification);
                    mBuilder.setColor(getBaseContext().getResources().getColor(ColorIds.notification));
                    mBuilder.setContentText(title);
                    mBuilder.setContentTitle(subtitle);

                    mBuilder.setAutoCancel(true);
                    mBuilder.setContentIntent(intent);

                    Notification notification = mBuilder.build();

                    NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                    notificationManager.notify(0, notification);

                }
            }
    }

    /**
     * Returns the fixed channel id on every version. On Android O and later it first creates the
     * channel, if missing, with the app label as its name, default importance and vibration.
     * Before O channels do not exist, so the id has no effect there. notifyMessage creates the
     * same id named after a message title, so whichever runs first fixes the channel's name.
     */
    private String notificationChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm.getNotificationChannel("00000000") == null) {
                NotificationChannel channel = new NotificationChannel("00000000", getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(true);
                nm.createNotificationChannel(channel);
            }
        }
        return "00000000";
    }

    /**
     * Reads rooms/eventId/userId/id2 once and, only if that node exists, sets its lastMessage/read
     * flag to true. The existence check matters because setValue on a missing path would create
     * the node. The read completes asynchronously, so the flag is written after this method
     * returns, and a cancelled read leaves it unchanged.
     */
    private void setMessageAsRead(final String eventId, final String userId, final String id2) {
        DatabaseReference getLastMessages = FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(userId).child(id2);
        getLastMessages.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(dataSnapshot.exists()) {
                    FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(userId).child(id2).child("lastMessage").child("read").setValue(true);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }


    /**
     * Called only from the filtered chat path, after the attendee checks. It reads the top
     * activity again and decides by class name. Outside MainChatActivity, or inside it but for
     * another event, it stores the message, posts a notification and broadcasts the unread signal.
     * Inside MainChatActivity on the same event, it posts nothing, marks the room's last message
     * read in Firebase and still broadcasts.
     */
    private void notifyMessage(String actualEventId2, String eventId2, User user, String id1, String title, String subtitle, String from){
        android.app.ActivityManager am = (android.app.ActivityManager) this.getSystemService(this.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;

        final Intent notificationIntent = new Intent(this.getApplicationContext(), MainListRoomActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("eventId",eventId2);

        final PendingIntent intent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 1234, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        //When active event is different that actual event for user
        if(!cn.getClassName().contains("MainChatActivity") || (cn.getClassName().contains("MainChatActivity") && !eventId2.equals(actualEventId2))) {

            //Save on room

            Date date = new Date();
            // Reached, for example, when the top class contains MainChatActivity with eventId2 "A"
            // and actualEventId2 "B"; with both "A" the read-marking branch runs instead. contains
            // is used, so any class name holding that text counts.
            long timeMilli = date.getTime();

            // Unlike the fallback route in onMessageReceived, the sender string is stored with the
            // message.
            final ChatMessage chatMessage = new ChatMessage("0000",subtitle, timeMilli, false, from,"");

            ChatRoom chat = new ChatRoom("00000000","0000", "me",chatMessage, "organizer");
            // Filed under the pushed event rather than the active one, so the entry belongs to the
            // event the message came for.
            ChatRoomDao.getInstance(this.getApplicationContext()).insertChat(chat, eventId2);

            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);

            // On O and later the channel's settings govern sound and importance, so the builder
            // only needs the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // The channel is created only when it is missing, so its name stays the one given
                // when it was first created. Later titles do not rename it.
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel("00000000");

                if (notificationChannel == null) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT;
                    NotificationChannel notificationChannel1 = new NotificationChannel("00000000", title, importance);
                    notificationChannel1.enableVibration(true);
                    notificationManager.createNotificationChannel(notificationChannel1);
                }

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this.getApplicationContext(), "00000000");
                builder.setContentTitle(title);
                builder.setSmallIcon(DrawableIds.ic_notification);
                builder.setContentText(subtitle);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setAutoCancel(true);

                builder.setContentIntent(intent);
                Notification notification = builder.build();
                // Id 0 with no tag makes each notification from this method replace the previous
                // one. It never collides with the tagged slots in onMessageReceived, since the tag
                // is part of the key.
                notificationManager.notify(0, notification);

            } else {

                // Before O there are no channels, so HIGH priority and DEFAULT_ALL are what give
                // the notification sound, vibration and prominence.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                builder.setSmallIcon(DrawableIds.ic_notification);
                builder.setContentTitle(title);
                builder.setContentText(subtitle);
                builder.setAutoCancel(true);
                builder.setDefaults(Notification.DEFAULT_ALL);
                builder.setPriority(Notification.PRIORITY_HIGH);

                builder.setContentIntent(intent);

                Notification notification = builder.build();
                notificationManager.notify(0, notification);
            }

            // Sent after the local insert, so a receiver that reloads unread data already finds
            // the new message.
            Intent intent11 = new Intent("com.jalnono.newmessagenotread");
            this.sendBroadcast(intent11);

        } else if (cn.getClassName().contains("MainChatActivity")) {

            // Skipped when no user is stored, since the Firebase path needs the user id; the
            // broadcast below still fires.
            if (user != null) {
                setMessageAsRead(eventId2, user.getId(), id1);
            }

            Intent intent11 = new Intent("com.jalnono.newmessagenotread");
            this.sendBroadcast(intent11);
        } else {
            return;
        }
    }
}
