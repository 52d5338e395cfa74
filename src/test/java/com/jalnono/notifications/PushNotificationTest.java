package com.jalnono.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.chat.MainListRoomActivity;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 36: a chat push arrives while the menu is shown; its notification opens the event's rooms. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends BackendTestBase {

    @Test
    public void chatPushNotificationOpensTheRoomList() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("push:from=/topics/user_2&action=chat&id=2-3&event_id=1"
                + "&gcm.notification.title=Marta&gcm.notification.body=Hi Luis");
        app.step("notification");
        assertEquals(MainListRoomActivity.class, app.current().getClass());
        assertEquals("1", app.current().getIntent().getStringExtra("eventId"));
        assertTrue(app.screen().contains("txtMessage: DevSummit 2027"));
    }
}
