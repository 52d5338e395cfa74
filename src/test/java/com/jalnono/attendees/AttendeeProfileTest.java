/*
 * Walks through one attendee's profile against the test backend. It opens the profile from the
 * Attendees tile and checks which registration answers show. Then it follows the attendee, writes
 * a note, shares and opens the chat, checking after each tap what the backend stored or which
 * screen or intent the app produced.
 */
package com.jalnono.attendees;

import static com.jalnono.main.LoggedIn.get;
import static com.jalnono.main.LoggedIn.steps;
import static com.jalnono.main.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.chat.MainChatActivity;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An attendee's profile with the public registration answers, follow, notes, share and chat. */
@RunWith(RobolectricTestRunner.class)
public class AttendeeProfileTest extends BackendTestBase {

    @Test
    public void answersFollowNotesShareAndChat() throws Exception {
        AppDriver app = LoggedIn.openTile("Attendees");
        steps(app, "tap:Luis Martin");
        // Waits until the registration-answers view is in the screen text before reading the
        // answers.
        String profile = until(app, s -> s.contains("item_detail_myregistration_text2"));
        assertTrue(profile, profile.contains("Which track interests you most?") && profile.contains(": Mobile"));
        // The dietary answer must stay hidden while the track answer shows.
        assertTrue(profile, !profile.contains("Dietary"));

        steps(app, "tap:Favourite");
        // After one tap, the follow list read back from the backend holds exactly one entry.
        assertEquals("[{\"id\":\"2\"}]", get("/api/v2/events/1/attendees/follows/1"));

        steps(app, "tap:Notes", "type:et_message=Ask about the beta", "tap:notes_fragment_send");
        // The stored note carries its text and points at the user resource with id 102.
        assertTrue(get("/api/v2/users/1/notes").contains("\"note\":\"Ask about the beta\",\"resource_type\":\"user\",\"resource_id\":\"102\""));

        steps(app, "tap:Share");
        // Share leaves the app, so its intent is caught in app.outside; EXTRA_TEXT carries the
        // attendee's public page.
        assertEquals("https://www.devsummit.example/attendees/102", app.outside.get(0).getStringExtra("android.intent.extra.TEXT"));

        steps(app, "tap:Chat");
        assertEquals(MainChatActivity.class, app.current().getClass());
    }
}
