/*
 * Favourites a speaker and writes a note on them with the network off, and checks that neither
 * reached the backend. It then turns the network on and checks that both were sent: the speaker in
 * the likes, and exactly one note with the right resource.
 */
package com.jalnono.receivers;

import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A favourite and a note made offline reach the backend once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest extends BackendTestBase {

    @Test
    public void offlineFavouriteAndNoteAreSentWhenTheNetworkIsBack() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("network:off");
        app.step("tap:Speakers");
        app.step("tap:Elena Ruiz");
        app.step("tap:detail_fav");
        app.step("tap:detail_note");
        app.step("type:et_message=Ask about caching");
        app.step("tap:notes_fragment_send");
        app.step("back");
        app.step("back");
        app.step("tap:action_bar_btn");
        // startsWith checks only the opening of the likes object, which must be an empty speakers
        // array.
        assertTrue(LoggedIn.get("/api/v2/events/1/speakers/likes").startsWith("{\"speakers\":[]"));
        // No notes at all for user 2 while offline.
        assertTrue(LoggedIn.get("/api/v2/users/2/notes").equals("[]"));

        app.step("network:on");
        // Turning the network on is the only step between the empty and the filled backend.
        assertTrue(LoggedIn.get("/api/v2/events/1/speakers/likes").startsWith("{\"speakers\":[\"1\"]"));
        String notes = LoggedIn.get("/api/v2/users/2/notes");
        // The note's id is generated, so any digits are accepted; the rest must match exactly,
        // including the field order and speaker 1 as the resource.
        assertTrue(notes, notes.matches("\\[\\{\"id\":\"\\d+\",\"note\":\"Ask about caching\",\"resource_type\":\"speaker\",\"resource_id\":\"1\"}]"));
    }
}
