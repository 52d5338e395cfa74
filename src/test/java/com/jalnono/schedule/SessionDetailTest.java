/*
 * Opens the keynote from Ana's agenda and runs each action of its detail screen in turn: share,
 * add to calendar, notes, favourite with the survey, and the online session. Each check reads a
 * different place: the last intent in AppDriver's outside list, the calendar provider through the
 * content resolver, the backend through LoggedIn.get, and the page of a WebView through
 * LoggedIn.page.
 */
package com.jalnono.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.provider.CalendarContract;
import android.webkit.WebView;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A session of the agenda, its speakers and its actions. */
@RunWith(RobolectricTestRunner.class)
public class SessionDetailTest extends BackendTestBase {

    @Test
    public void sessionDetailActions() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Agenda");
        app.step("tap:Jun 11");
        app.step("tap:Jun 10");
        app.step("tap:Opening keynote");
        assertEquals(SessionDetailActivity.class, app.current().getClass());
        // Both speakers of the session are shown in its detail.
        assertNotNull(app.find("Elena Ruiz"));
        assertNotNull(app.find("Tom Baker"));

        app.step("tap:Share");
        // The shared text is the session's own web address, ending in its id.
        assertEquals("https://www.devsummit.example/sessions/1",
                app.outside.get(app.outside.size() - 1).getStringExtra(Intent.EXTRA_TEXT));

        // Three taps on Add to calendar, with an allow step after each of the first two; the
        // calendar is queried only after the third.
        for (String step : new String[]{"tap:Add to calendar", "allow", "tap:Add to calendar", "allow", "tap:Add to calendar"}) app.step(step);
        // try-with-resources closes the cursor even when an assertion inside fails.
        try (Cursor events = RuntimeEnvironment.getApplication().getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events.TITLE}, null, null, null)) {
            // moveToFirst is false on an empty result, so this fails when no event was written;
            // only the first row's title is checked.
            assertTrue(events.moveToFirst());
            assertEquals("Opening keynote", events.getString(0));
        }
        app.step("tap:button1");

        app.step("tap:Notes");
        app.step("type:et_message=Bring questions");
        app.step("tap:notes_fragment_send");
        // Only containment is checked, so other notes of user 1 do not matter.
        assertTrue(LoggedIn.get("/api/v2/users/1/notes").contains("Bring questions"));

        // Favourite, then leave for the survey: the pause sends the favourite to the server.
        app.step("tap:Favourite");
        app.step("tap:Survey");
        // The survey page names the session it is for.
        assertTrue(LoggedIn.page((WebView) app.find("onetwoone_webview")).contains("Survey: Opening keynote"));
        assertTrue(LoggedIn.get("/api/v2/events/1/sessions/likes").contains("\"sessions\":[\"1\"]"));
        app.step("back");

        app.step("tap:Online session");
        // The page text must equal this whole string, not just contain the address.
        assertEquals("-> https://www.devsummit.example/live/keynote", LoggedIn.page((WebView) app.find("webView")));
    }
}
