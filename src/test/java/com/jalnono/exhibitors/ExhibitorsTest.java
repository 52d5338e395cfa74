/*
 * Opens the exhibitors tile and narrows the list to one category through the filter screen. It
 * then likes an entry and checks the backend's likes and the favourites view.
 */
package com.jalnono.exhibitors;

import static com.jalnono.main.LoggedIn.get;
import static com.jalnono.main.LoggedIn.steps;
import static com.jalnono.main.LoggedIn.until;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The exhibitors list, its category filter and a favourite. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest extends BackendTestBase {

    @Test
    public void listFilteredByCategoryAndFavourite() throws Exception {
        AppDriver app = LoggedIn.openTile("Exhibitors");
        String all = until(app, s -> s.contains("Buildkit"));
        assertTrue(all, all.contains("Cloudbase") && all.contains("Testly"));

        // Tools holds Testly and Buildkit; Cloudbase is Cloud and Startup.
        steps(app, "tap:s_action_filter", "tap:Tools", "tap:s_action_filterbytime");
        String tools = until(app, s -> s.contains("Buildkit"));
        assertTrue(tools, tools.contains("Testly") && !tools.contains("Cloudbase"));

        steps(app, "tap:item_favourite");
        assertTrue(get("/api/v2/events/1/exhibitors/likes").contains("\"exhibitors\":[\"2\"]"));
        steps(app, "tap:Favourites");
        String favourites = app.screen();
        // Three parts after the split mean the entry's name is shown exactly twice on that screen.
        assertTrue(favourites, favourites.split("item_text1: Testly").length == 3);
    }
}
