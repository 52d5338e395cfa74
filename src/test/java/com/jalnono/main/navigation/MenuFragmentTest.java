/*
 * Compares the menus of two events. It logs into DevSummit and checks its items, then goes back
 * through Events to Design Forum and checks a different set.
 */
package com.jalnono.main.navigation;

import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The event menu shows the items the server sends for the event in use. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest extends BackendTestBase {

    @Test
    public void eachEventHasItsOwnMenu() throws Exception {
        AppDriver app = LoggedIn.menu("DevSummit 2027", "luis@example.com", "secret2");
        String menu = app.screen();
        // The negative check on Programme shows the menu holds only this event's items, not both
        // events' items together.
        assertTrue(menu, menu.contains(": Agenda") && menu.contains(": Stand hunt") && !menu.contains(": Programme"));

        // No new login step runs between the two events.
        app.step("tap:Events");
        app.step("tap:Design Forum 2027");
        menu = app.screen();
        assertTrue(menu, menu.contains(": Programme") && menu.contains(": Members") && !menu.contains(": Agenda"));
    }
}
