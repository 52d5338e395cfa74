/*
 * Opens the attendee picker from the chat list as Luis and checks that it offers the other
 * attendees but not Luis himself. Picking Marta must open a chat screen whose intent names the
 * room, the other user and the event, with the message box enabled.
 */
package com.jalnono.attendees.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnono.chat.MainChatActivity;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** From the chat list's add button, picking an attendee opens the chat with them. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesFragmentTest extends BackendTestBase {

    @Test
    public void pickingAnAttendeeOpensTheirRoom() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Chat");
        app.step("tap:s_action_filter");
        String picker = app.screen();
        // The ": " before each name ties the match to a whole text in the screen dump.
        assertTrue(picker, picker.contains(": Marta Lopez") && picker.contains(": Ana Garcia"));
        assertFalse(picker, picker.contains("Luis Martin"));

        app.step("tap:Marta Lopez");
        assertEquals(MainChatActivity.class, app.current().getClass());
        Intent chat = app.current().getIntent();
        // The room key joins the two users' ids with a dash, here Luis 2 and Marta 3; USERKEY
        // holds the other user's id.
        assertEquals("2-3", chat.getStringExtra("ROOMKEY"));
        assertEquals("3", chat.getStringExtra("USERKEY"));
        assertEquals("1", chat.getStringExtra("eventId"));
        // An enabled message box shows the room is ready to send.
        assertTrue(app.find("editTextMessage").isEnabled());
    }
}
