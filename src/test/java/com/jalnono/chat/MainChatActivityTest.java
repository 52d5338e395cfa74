/*
 * Checks a chat round trip between Luis and Marta. martaWrites puts a message into the realtime
 * database the way the chat screen would: one message under the room and one room copy per user,
 * both carrying it as last message. The test opens that room as Luis and replies. It then reads
 * back the database paths and the push requests the test backend received.
 */
package com.jalnono.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.FirebaseRead;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** In a room the reply is sent, listed, stored for both users and pushed to the other. */
@RunWith(RobolectricTestRunner.class)
public class MainChatActivityTest extends BackendTestBase {

    /** Marta (user 3) writes to Luis (user 2) from her phone, as the chat screen writes it. */
    public static void martaWrites(String text) {
        // The timestamp is in seconds, and the message is marked not read.
        ChatMessage message = new ChatMessage("3", text, System.currentTimeMillis() / 1000, false, "", "");
        // push() stores the message under a new generated key, so each call adds one more message
        // to room 2-3 of event 1.
        FirebaseDatabase.getInstance().getReference("messages/1/2-3").push().setValue(message);
        // Each user gets a copy of the room under rooms/<event>/<user>/<room>, with the sides
        // swapped. Marta's copy (user 3) names 3 then 2; Luis's copy (user 2) names 2 then 3.
        FirebaseDatabase.getInstance().getReference("rooms/1/3/2-3").setValue(new ChatRoom("2-3", "3", "2", message, "dialog"));
        FirebaseDatabase.getInstance().getReference("rooms/1/2/2-3").setValue(new ChatRoom("2-3", "2", "3", message, "dialog"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void replyIsListedStoredAndPushed() throws Exception {
        AppDriver app = LoggedIn.luis();
        // Written before the chat list opens, so the room is there when the list loads.
        martaWrites("Coffee at the stand?");
        app.step("tap:Chat");
        app.step("tap:Marta Lopez");
        assertEquals(MainChatActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("txtMessage: Coffee at the stand?"));

        app.step("type:editTextMessage=On my way");
        app.step("tap:buttonMessage");
        String room = app.screen();
        assertTrue(room, room.contains("txtMessage: Coffee at the stand?") && room.contains("txtMessage: On my way"));

        Map<String, Object> messages = (Map<String, Object>) FirebaseRead.value("messages/1/2-3");
        // Two messages: Marta's and the reply.
        assertEquals(2, messages.size());
        // The reply updates Marta's copy of the room too, with Luis (user 2) as its sender.
        Map<String, Object> last = (Map<String, Object>) FirebaseRead.value("rooms/1/3/2-3/lastMessage");
        assertEquals("On my way", last.get("message"));
        assertEquals("2", last.get("user"));

        // Exactly one push reached the backend, addressed to Marta's user topic.
        List<JsonObject> pushes = server.pushes();
        assertEquals(1, pushes.size());
        assertEquals("/topics/user_3", pushes.get(0).get("to").getAsString());
        // The data field is itself a JSON string, so it is parsed a second time.
        JSONObject data = new JSONObject(pushes.get(0).get("data").getAsString());
        assertEquals("On my way", data.getString("body"));
        assertEquals("chat", data.getString("action"));
        assertEquals("2-3", data.getString("id"));
        assertEquals("1", data.getString("event_id"));
    }
}
