/*
 * Drives the attendees list against the seeded backend. It waits for the list, narrows it with the
 * search box, and then adds the registration-answer filter on top. Finally it follows and
 * unfollows an attendee, reading the follow list back from the backend after each tap.
 */
package com.jalnono.attendees;

import static com.jalnono.main.LoggedIn.get;
import static com.jalnono.main.LoggedIn.steps;
import static com.jalnono.main.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The attendees list from the menu, its search, the registration-answer filter and follow. */
@RunWith(RobolectricTestRunner.class)
public class AttendeesTest extends BackendTestBase {

    @Test
    public void listSearchFilterAndFollow() throws Exception {
        AppDriver app = LoggedIn.openTile("Attendees");
        String list = until(app, s -> s.contains("Marta Lopez"));
        assertTrue(list, list.contains("Ana Garcia") && list.contains("Luis Martin"));

        steps(app, "tap:search_button", "type:search_src_text=mar");
        // The screen is read right after typing, with no wait. "mar" matches both "Martin" and
        // "Marta" despite the capital M, and drops Ana Garcia.
        String found = app.screen();
        assertTrue(found, found.contains("Luis Martin") && found.contains("Marta Lopez") && !found.contains("Ana Garcia"));

        // The seeded answers: Ana chose Backend, Luis Mobile, Marta Design.
        steps(app, "tap:s_action_filter", "tap:Mobile", "tap:s_action_filter");
        // The filter takes effect after the filter screen closes, so this waits until Marta, who
        // chose Design, is gone.
        String filtered = until(app, s -> !s.contains("Marta Lopez"));
        assertTrue(filtered, filtered.contains("Luis Martin") && !filtered.contains("Ana Garcia"));

        // The same button toggles the follow: the first tap adds the entry and the second empties
        // the list back to "[]".
        steps(app, "tap:item_favourite");
        assertEquals("[{\"id\":\"2\"}]", get("/api/v2/events/1/attendees/follows/1"));
        steps(app, "tap:item_favourite");
        assertEquals("[]", get("/api/v2/events/1/attendees/follows/1"));
        // The search and filter still hold after the toggles, so Ana stays off the screen.
        assertFalse(app.screen().contains("Ana Garcia"));
    }
}
