/*
 * Opens the exhibitors tile and goes into one exhibitor. It then checks that screen, the backend's
 * likes and notes after the taps, and the intents that the share and file taps send outside the
 * app.
 */
package com.jalnono.exhibitors;

import static com.jalnono.main.LoggedIn.get;
import static com.jalnono.main.LoggedIn.steps;
import static com.jalnono.main.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An exhibitor's detail with its files, favourite, notes and its own share link. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorDetailTest extends BackendTestBase {

    @Test
    public void filesFavouriteNotesAndShare() throws Exception {
        AppDriver app = LoggedIn.openTile("Exhibitors");
        steps(app, "tap:Testly");
        // until waits for the detail screen to show both the files and the Share action.
        String detail = until(app, s -> s.contains("file_text") && s.contains(": Share"));
        assertTrue(detail, detail.contains("file_text: Testly price list") && detail.contains(": Favourite"));

        steps(app, "tap:Favourite");
        assertTrue(get("/api/v2/events/1/exhibitors/likes").contains("\"exhibitors\":[\"2\"]"));
        steps(app, "tap:Notes", "type:et_message=Book a device demo", "tap:notes_fragment_send");
        assertTrue(get("/api/v2/users/1/notes").contains("\"note\":\"Book a device demo\",\"resource_type\":\"exhibitor\",\"resource_id\":\"2\""));

        steps(app, "tap:Share", "tap:Testly price list");
        // outside holds the intents with a chooser unwrapped, so the first is the share itself,
        // carrying the exhibitor's address with its id 2.
        assertEquals("https://www.devsummit.example/exhibitors/2", app.outside.get(0).getStringExtra(Intent.EXTRA_TEXT));
        // The second outside intent opens the tapped file's address.
        assertTrue(app.outside.get(1).getDataString().contains("/media/files/testly.pdf"));
    }
}
