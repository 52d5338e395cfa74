package com.jalnono.exhibitorsVisited;

import static com.jalnono.main.LoggedIn.get;
import static com.jalnono.main.LoggedIn.steps;
import static com.jalnono.main.LoggedIn.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stands scanned with the zxing capture screen, whose result comes back to the game; the
 * server keeps the visit and the visited and not visited lists follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorGameTest extends BackendTestBase {

    @Test
    public void scannedStandIsVisited() throws Exception {
        AppDriver app = LoggedIn.openTile("Stand hunt");
        until(app, s -> s.contains("Visited 0 of 3"));

        steps(app, "tap:exhibitor_visited_fragment_scan", "tap:Yes", "scan:ATT-1-102");
        String notFound = until(app, s -> s.contains("message:"));
        assertTrue(notFound, notFound.contains("Exhibitor not found") && notFound.contains("attendee code"));

        steps(app, "tap:button1", "tap:exhibitor_visited_fragment_scan", "tap:Yes", "scan:EXH-1-2");
        until(app, s -> s.contains("Visited 1 of 3"));
        assertTrue(get("/api/v2/events/1/attendees/101/exhibitors_visited").startsWith("[{\"exhibitorId\":\"2\""));

        // Back in the game, its pages show all stands, the visited one and the two not visited.
        steps(app, "back", "tap:Stand hunt", "tap:Visited");
        assertEquals("[Cloudbase, Testly, Buildkit, Testly, Cloudbase, Buildkit]", names(app.screen()));
    }

    private static String names(String screen) {
        java.util.List<String> names = new java.util.ArrayList<>();
        for (String line : screen.split("\\n")) if (line.startsWith("  item_text1: ")) names.add(line.substring(14));
        return names.toString();
    }
}
