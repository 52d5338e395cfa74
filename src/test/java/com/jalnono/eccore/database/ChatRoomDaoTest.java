package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Unread counts of the chat rooms, as the room list stores them for the user they belong to, and a
 * pushed message kept when the list brings its room without one.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomDaoTest {

    private static ChatRoom room(String id, String lastFrom, String text, boolean read) {
        return new ChatRoom(id, "2", id, new ChatMessage(lastFrom, text, 100, read, "", ""), "dialog");
    }

    @Test
    public void onlyOthersUnreadMessagesCount() {
        Context context = RuntimeEnvironment.getApplication();
        ChatRoomDao dao = ChatRoomDao.getInstance(context);
        User luis = new User("2");

        dao.insertChatList(new ArrayList<>(Arrays.asList(
                room("2-3", "3", "Hi Luis", false),       // from Marta, not read: unread
                room("1-2", "2", "Hi Ana", false),        // Luis's own message: read
                room("2-4", "4", "Seen", true),           // read already
                room("00000000", "0000", "", false))),    // organizer room without message: read
                "1", "2");
        assertEquals(1, dao.getCountChatNotRead());
        assertTrue(dao.isAnyChatNotReadWithOrWithoutUser("1", luis));

        // another event's rooms count too; the user check looks at the given event only
        dao.insertChatList(new ArrayList<>(Arrays.asList(room("2-5", "5", "Welcome", false))), "2", "2");
        assertEquals(2, dao.getCountChatNotRead());

        // the list read again replaces the event's rooms: Marta's message is read now
        dao.insertChatList(new ArrayList<>(Arrays.asList(room("2-3", "3", "Hi Luis", true))), "1", "2");
        assertEquals(1, dao.getCountChatNotRead());
        assertFalse(dao.isAnyChatNotReadWithOrWithoutUser("1", luis));
        assertTrue(dao.isAnyChatNotReadWithOrWithoutUser("2", null));

        // a room the list brings without a message keeps the one a push stored for it, unread
        dao.insertChat(room("00000000", "0000", "Lunch moved to 13:00", false), "1");
        dao.insertChatList(new ArrayList<>(Arrays.asList(room("00000000", "0000", "", false))), "1", "2");
        assertEquals("Lunch moved to 13:00", dao.getChatRoomById("00000000").getLastMessage().getMessage());
        assertTrue(dao.isAnyChatNotReadWithOrWithoutUser("1", luis));
    }
}
