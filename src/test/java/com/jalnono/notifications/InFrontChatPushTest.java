package com.jalnono.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.jalnono.notifications.MyFirebaseMessagingServiceTest.notifications;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;

import com.jalnono.chat.MainChatActivity;
import com.jalnono.chat.MainChatActivityTest;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.FirebaseRead;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat pushes while the app is in front: only public organizer messages pass without the event's
 * chat right; with the right a chat is stored and notified, unless its chat screen is open, which
 * marks the room read in place of a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class InFrontChatPushTest extends BackendTestBase {

    private static String posted() {
        Notification notification = shadowOf(notifications()).getNotification(0);
        return notification == null ? null : notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    @Test
    public void chatPushesFollowTheChatRightAndTheOpenRoom() throws Exception {
        // Design Forum's menu has no chat: Luis attends it without the chat right
        AppDriver app = LoggedIn.luisAtDesignForum();
        app.push("from=/topics/user_2&action=chat&id=2-3&event_id=2&gcm.notification.title=Marta&gcm.notification.body=Hi Luis");
        app.push("from=/topics/event_2&action=chat&id=organizer&event_id=2&gcm.notification.title=Design Forum&gcm.notification.body=Badges at the desk");
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        assertTrue(ChatRoomDao.getInstance(app.current()).getAllChatRooms("2").isEmpty());
        app.push("from=/topics/public_event_2&action=chat&id=organizer&event_id=2&gcm.notification.title=Design Forum&gcm.notification.body=Doors open at 09:00");
        assertEquals("Doors open at 09:00", posted());
        assertEquals("Doors open at 09:00", ChatRoomDao.getInstance(app.current()).getAllChatRooms("2").get(0).getLastMessage().getMessage());

        // DevSummit has a chat: Marta's message is notified while the menu is shown...
        LoggedIn.steps(app, "tap:Events", "tap:DevSummit 2027");
        notifications().cancelAll();
        MainChatActivityTest.martaWrites("Hi Luis");
        app.push("from=/topics/user_2&action=chat&id=2-3&event_id=1&gcm.notification.title=Marta&gcm.notification.body=Hi Luis");
        assertEquals("Hi Luis", posted());

        // ...and not while her room is open: the room is marked read
        LoggedIn.steps(app, "tap:Chat", "tap:Marta Lopez");
        assertEquals(MainChatActivity.class, app.current().getClass());
        notifications().cancelAll();
        MainChatActivityTest.martaWrites("Still at the stand?");
        app.push("from=/topics/user_2&action=chat&id=2-3&event_id=1&gcm.notification.title=Marta&gcm.notification.body=Still at the stand?");
        assertNull(posted());
        assertEquals(true, FirebaseRead.value("rooms/1/2/2-3/lastMessage/read"));
    }
}
