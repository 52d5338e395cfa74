/*
 * Walks the events list: at first only upcoming events show, a search narrows them by title, and
 * the time filter switches the list to past events. Picking a past event stores its id and leads
 * to the login screen.
 */
package app.events.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The events list: upcoming events first, a search, the past ones through the filter, a pick. */
@RunWith(RobolectricTestRunner.class)
public class EventsFragmentTest extends BackendTestBase {

    @Test
    public void searchFilterAndPick() throws Exception {
        AppDriver app = AppDriver.launch();
        String list = app.screen();
        // Only upcoming events are listed at the start, so the 2025 edition must be absent.
        assertTrue(list, list.contains(": DevSummit 2027") && list.contains(": Design Forum 2027") && !list.contains("DevSummit 2025"));

        app.step("tap:search_button");
        app.step("type:search_src_text=design");
        list = app.screen();
        assertTrue(list, list.contains(": Design Forum 2027") && !list.contains(": DevSummit 2027"));

        app.step("menu:s_action_filterbytime");
        app.step("tap:rb_past");
        list = app.screen();
        // With the past filter, no entry containing 2027 is left.
        assertTrue(list, list.contains(": DevSummit 2025") && !list.contains("2027"));

        app.step("tap:DevSummit 2025");
        // Picking the event saves its id, "3", under "eventId" in the preferences.
        assertEquals("3", AppPreferences.getString("eventId", "", app.current()));
        assertTrue(app.screen(), app.screen().contains(": Log in"));
    }
}
