package com.jalnono.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnono.chat.MainListRoomActivity;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An organizer message on the event's public topic arrives while the menu is shown; it is
 * stored in the event's rooms and its notification opens the room list, which shows it unread
 * until its room is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends BackendTestBase {

    @Test
    public void organizerMessageInFrontIsListedInTheRooms() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("push:from=/topics/public_event_1&action=chat&id=organizer&event_id=1"
                + "&gcm.notification.title=DevSummit&gcm.notification.body=Lunch moved to 13:00");
        app.step("notification");
        assertEquals(MainListRoomActivity.class, app.current().getClass());
        assertEquals("1", app.current().getIntent().getStringExtra("eventId"));
        String rooms = app.screen();
        assertTrue(rooms, rooms.contains("txtMessage: DevSummit 2027") && rooms.contains("txtSubMessage: Lunch moved to 13:00"));
        assertNotNull(app.find("ivbadget"));

        // back from the room, opened from that list, leaves the room
        LoggedIn.steps(app, "tap:DevSummit 2027", "back");
        assertEquals(MainListRoomActivity.class, app.current().getClass());

        // read once its room is opened
        LoggedIn.steps(app, "tap:action_bar_btn", "tap:Chat", "tap:DevSummit 2027", "back");
        assertEquals(MainListRoomActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("txtSubMessage: Lunch moved to 13:00"));
        assertNull(app.find("ivbadget"));
    }
}
