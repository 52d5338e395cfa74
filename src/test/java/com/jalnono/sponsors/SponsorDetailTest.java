/*
 * Opens one sponsor from the Sponsors tile and checks its detail, then each of its actions. until
 * is given a predicate on the screen text and must return text that contains the file row before
 * the detail is asserted. The favourite and the note are read back from the backend. Share,
 * website and file are checked as outside intents in the order they were tapped.
 */
package com.jalnono.sponsors;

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

/** A sponsor's detail with its files, favourite, notes, share and web link. */
@RunWith(RobolectricTestRunner.class)
public class SponsorDetailTest extends BackendTestBase {

    @Test
    public void filesFavouriteNotesShareAndWebsite() throws Exception {
        AppDriver app = LoggedIn.openTile("Sponsors");
        steps(app, "tap:Cloudbase");
        String detail = until(app, s -> s.contains("file_text"));
        assertTrue(detail, detail.contains("category_label: Gold") && detail.contains("file_text: Cloudbase brochure"));

        steps(app, "tap:Favourite");
        assertTrue(get("/api/v2/events/1/sponsors/likes").contains("\"sponsors\":[\"1\"]"));
        steps(app, "tap:Notes", "type:et_message=Ask for the trial", "tap:notes_fragment_send");
        // The note is matched as one exact JSON fragment, so its text, resource type and resource
        // id must appear in this field order.
        assertTrue(get("/api/v2/users/1/notes").contains("\"note\":\"Ask for the trial\",\"resource_type\":\"sponsor\",\"resource_id\":\"1\""));

        steps(app, "tap:Share", "tap:Website", "tap:Cloudbase brochure");
        // Index 0 is the share, 1 the website and 2 the file, in the order of the three taps
        // above.
        assertEquals("https://www.devsummit.example/sponsors/1", app.outside.get(0).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("https://www.cloudbase.example", app.outside.get(1).getDataString());
        assertTrue(app.outside.get(2).getDataString().contains("/media/files/cloudbase.pdf"));
    }
}
