/*
 * Pushes messages into a freshly launched app through AppDriver.push and reads back what they
 * posted: the notification found by tag and id, and the intent saved in its content PendingIntent.
 * The app is first in front with nobody logged in, then behind the launcher's task, then with no
 * task at all. The shadow ActivityManager's task list is the state that moves it between these
 * cases. notifications() is also used by InFrontChatPushTest.
 */
package com.jalnono.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.jalnono.chat.MainListRoomActivity;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** Push routing by the message's action: what each notification opens, and the organizer fallback. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest extends BackendTestBase {

    /**
     * The application's NotificationManager, whose Robolectric shadow lists what the pushes
     * posted.
     */
    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Intent opened(String tag) {
        // Every notification looked up here has id 12345; only the tag differs, 123 for speaker
        // and 12 for the others.
        Notification notification = shadowOf(notifications()).getNotification(tag, 12345);
        // getSavedIntent returns the intent the PendingIntent was built from, that is, the screen
        // a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void eachActionOpensItsScreen() throws Exception {
        AppDriver app = AppDriver.launch();

        // in front, with nobody logged in, a chat push posts nothing
        app.push("action=chat&id=2-3&event_id=1&gcm.notification.body=Hi");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());

        // the user leaves for the home screen: another app's task is in front
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
        shadowOf((ActivityManager) app.current().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(home));

        // The same push as before, now with the app behind, gets a notification that opens the
        // room list.
        app.push("action=chat&id=2-3&event_id=1&gcm.notification.body=Hi");
        assertEquals(MainListRoomActivity.class.getName(), opened("12").getComponent().getClassName());

        // actions and codes are parallel arrays: action i must carry NOTIFICATION code codes[i],
        // for example sponsor gives 4.
        String[] actions = {"session", "speaker", "sponsor", "web"};
        int[] codes = {2, 3, 4, 5};
        for (int i = 0; i < actions.length; i++) {
            app.push("action=" + actions[i] + "&id=7&event_id=1&object=https://www.devsummit.example&gcm.notification.body=News");
            // speaker is the only action here posted under tag 123.
            Intent splash = opened(actions[i].equals("speaker") ? "123" : "12");
            assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
            assertEquals(codes[i], splash.getIntExtra("NOTIFICATION", 0));
            // The push's event_id and id reach the splash screen as the EVENTID and ID strings.
            assertEquals("1", splash.getStringExtra("EVENTID"));
            assertEquals("7", splash.getStringExtra("ID"));
            // object reaches OBJECT only for web; for the other actions the extra is absent, so
            // getStringExtra returns null.
            assertEquals(actions[i].equals("web") ? "https://www.devsummit.example" : null, splash.getStringExtra("OBJECT"));
        }

        // no action: an organizer message, stored unread, announced, and its notification opens
        // the organizer chat through the splash screen
        app.push("from=/topics/event_1&event_id=1&gcm.notification.body=Doors open at 08:30");
        Intent organizer = opened("12");
        assertEquals("chat", organizer.getStringExtra("action"));
        assertEquals("organizer", organizer.getStringExtra("id"));
        // The organizer room is looked up by its fixed id.
        ChatRoom room = ChatRoomDao.getInstance(app.current()).getChatRoomById("00000000");
        assertEquals("Doors open at 08:30", room.getLastMessage().getMessage());
        // The count covers all rooms, so the earlier chat pushes left no unread message behind.
        assertEquals(1, ChatRoomDao.getInstance(app.current()).getCountChatNotRead());
        // The broadcast is matched by action anywhere in the list of sent broadcasts, not by its
        // position.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.jalnono.newmessagenotread".equals(i.getAction())));

        // the user swipes the app away, so it has no task: the push still gets its notification
        shadowOf((ActivityManager) app.current().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.emptyList());
        // A later organizer message replaces the last message of the same room.
        app.push("from=/topics/event_1&event_id=1&gcm.notification.body=Doors open at 09:00");
        assertEquals("Doors open at 09:00", ChatRoomDao.getInstance(app.current()).getChatRoomById("00000000").getLastMessage().getMessage());
        assertEquals("organizer", opened("12").getStringExtra("id"));
    }
}
