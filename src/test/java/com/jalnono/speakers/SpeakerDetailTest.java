/*
 * Walks one speaker's detail screen and checks each action by its outward effect. Opened files and
 * shares appear as intents in app.outside, read by index in the order their taps came. The survey
 * shows up as the page loaded into a web view. The favourite and the note are read back from the
 * backend through LoggedIn.get.
 */
package com.jalnono.speakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A speaker's sessions, files and actions. */
@RunWith(RobolectricTestRunner.class)
public class SpeakerDetailTest extends BackendTestBase {

    @Test
    public void speakerDetailActions() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Speakers");
        app.step("tap:Elena Ruiz");
        assertEquals(SpeakerDetailActivity.class, app.current().getClass());
        for (String session : new String[]{"Opening keynote", "Queues in practice", "Closing panel"}) assertNotNull(app.find(session));

        app.step("tap:Keynote slides");
        // Only the end of the data string is compared, so scheme and host may vary, but the
        // user_id query must follow the file path.
        assertTrue(app.outside.get(0).getDataString().endsWith("/media/files/keynote.pdf?user_id=1"));
        app.step("tap:Share");
        assertEquals("https://www.devsummit.example/speakers/1",
                app.outside.get(1).getStringExtra(Intent.EXTRA_TEXT));
        app.step("tap:Survey");
        String page = LoggedIn.page((WebView) app.find("onetwoone_webview"));
        assertTrue(page, page.contains("Survey: Elena Ruiz"));
        // The detail finishes when it stops: back leads to the speakers.
        app.step("back");
        // The speaker is opened again from the list because back has finished the detail.
        app.step("tap:Elena Ruiz");

        app.step("tap:Favourite");
        // The likes must hold exactly one speaker id, written as a string.
        assertTrue(LoggedIn.get("/api/v2/events/1/speakers/likes").contains("\"speakers\":[\"1\"]"));
        app.step("tap:Notes");
        app.step("type:et_message=Ask about queues");
        app.step("tap:notes_fragment_send");
        // Only the resource type of the stored note is checked, not its text.
        assertTrue(LoggedIn.get("/api/v2/users/1/notes").contains("\"resource_type\":\"speaker\""));
    }
}
