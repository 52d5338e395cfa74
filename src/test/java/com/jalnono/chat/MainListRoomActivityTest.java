/*
 * Checks the unread state of the chat room list. After Marta writes, the list shows her room with
 * the last message and the event title, the store counts one unread room and the badge view shows.
 * Opening the room and coming back clears both the count and the badge.
 */
package com.jalnono.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The room list shows the rooms with their unread state, read once the room is opened. */
@RunWith(RobolectricTestRunner.class)
public class MainListRoomActivityTest extends BackendTestBase {

    @Test
    public void unreadRoomIsMarkedUntilOpened() throws Exception {
        AppDriver app = LoggedIn.luis();
        MainChatActivityTest.martaWrites("Are you at the keynote?");
        app.step("tap:Chat");
        String list = app.screen();
        // Each row shows the partner's name, the last message and the event's title.
        assertTrue(list, list.contains("txtMessage: Marta Lopez") && list.contains("txtSubMessage: Are you at the keynote?")
                && list.contains("txtMessage: DevSummit 2027"));
        ChatRoomDao rooms = ChatRoomDao.getInstance(app.current());
        // The store is read directly, with the current activity as context.
        assertEquals(1, rooms.getCountChatNotRead());
        assertTrue(rooms.isAnyChatNotReadWithOrWithoutUser("1", UserDao.getInstance(app.current()).getUser()));
        // ivbadget is present while a room is unread.
        assertTrue(app.find("ivbadget") != null);

        app.step("tap:Marta Lopez");
        // Opening the room marks it read; back returns to the room list.
        app.step("back");
        assertEquals(MainListRoomActivity.class, app.current().getClass());
        assertEquals(0, rooms.getCountChatNotRead());
        // find gives null here, so no view with that id is left on screen.
        assertNull(app.find("ivbadget"));
    }
}
