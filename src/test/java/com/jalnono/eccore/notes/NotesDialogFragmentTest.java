/*
 * Drives the app with AppDriver steps. A note is written twice on one speaker and reopened, then
 * one is written on a sponsor, and the backend's notes list is matched at the end.
 */
package com.jalnono.eccore.notes;

import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A private note written on a speaker and a sponsor, edited, kept by the backend, read back. */
@RunWith(RobolectricTestRunner.class)
public class NotesDialogFragmentTest extends BackendTestBase {

    @Test
    public void notesAreWrittenEditedAndReadBack() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Speakers");
        app.step("tap:Elena Ruiz");
        write(app, "Ask about caching");
        // The second send on the same speaker edits that note instead of adding one, so the
        // backend later lists a single speaker note.
        write(app, "Ask about caching and queues");
        app.step("back");
        app.step("tap:Elena Ruiz");
        app.step("tap:detail_note");
        assertTrue(app.screen(), app.screen().contains("et_message: Ask about caching and queues"));
        app.step("back");
        app.step("back");
        app.step("tap:action_bar_btn");

        app.step("tap:Sponsors");
        app.step("tap:Cloudbase");
        write(app, "Ask for the startup plan");

        String kept = LoggedIn.get("/api/v2/users/2/notes");
        // The ids are whatever digits the backend gave. The rest must match in this order.
        assertTrue(kept, kept.matches("\\[\\{\"id\":\"\\d+\",\"note\":\"Ask about caching and queues\",\"resource_type\":\"speaker\",\"resource_id\":\"1\"},"
                + "\\{\"id\":\"\\d+\",\"note\":\"Ask for the startup plan\",\"resource_type\":\"sponsor\",\"resource_id\":\"1\"}]"));
    }

    /**
     * Each step settles the app, so a send has finished before the next step runs.
     */
    private static void write(AppDriver app, String note) throws Exception {
        app.step("tap:detail_note");
        app.step("type:et_message=" + note);
        app.step("tap:notes_fragment_send");
    }
}
