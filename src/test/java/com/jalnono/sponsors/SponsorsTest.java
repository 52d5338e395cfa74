/*
 * Checks the sponsors list: every sponsor under its category, then the category filter, then a
 * favourite that reaches the backend and shows in the favourites tab.
 */
package com.jalnono.sponsors;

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

/** The sponsors under their categories right after login, the category filter and a favourite. */
@RunWith(RobolectricTestRunner.class)
public class SponsorsTest extends BackendTestBase {

    @Test
    public void byCategoryFilteredAndFavourite() throws Exception {
        AppDriver app = LoggedIn.openTile("Sponsors");
        String all = until(app, s -> s.contains("Testly"));
        // (?s) lets .* cross newlines, so the regex needs five lines in this order, each category
        // followed by its sponsors, with any text between them.
        assertTrue(all, all.matches("(?s).*: Gold\n.*: Cloudbase\n.*: Silver\n.*: Appworks\n.*: Testly\n.*"));

        steps(app, "tap:s_action_filter", "tap:Silver", "tap:stream_filter_ok");
        String silver = app.screen();
        assertTrue(silver, silver.contains("Appworks") && silver.contains("Testly") && !silver.contains("Cloudbase"));

        steps(app, "tap:sponsor_favourite");
        // The favourite tapped under the Silver filter must be stored as id 2.
        assertTrue(get("/api/v2/events/1/sponsors/likes").contains("\"sponsors\":[\"2\"]"));
        steps(app, "tap:Favourites");
        String favourites = app.screen();
        // Splitting on the title gives three parts only when it occurs exactly twice in the screen
        // text.
        assertTrue(favourites, favourites.split("sponsor_tittle: Appworks").length == 3 && !favourites.contains("No favourites"));
    }
}
