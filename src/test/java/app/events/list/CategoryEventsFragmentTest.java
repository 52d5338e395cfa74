/*
 * Starts the backend on a copy of the stub data in which has_event_categories is switched to true.
 * The test then checks that the app opens on the category list and that a tapped category shows
 * only its own events, with no dialog.
 */
package app.events.list;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** An app whose events come in categories starts on the categories; one opens its events. */
@RunWith(RobolectricTestRunner.class)
public class CategoryEventsFragmentTest extends BackendTestBase {

    @BeforeClass
    public static void startBackend() throws Exception {
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        Path copy = Files.createTempFile("categories", ".json");
        // The replace needs the exact text, including the space after the colon; if the stub is
        // spaced differently, the copy stays unchanged and the app starts without categories.
        Files.write(copy, data.replace("\"has_event_categories\": false", "\"has_event_categories\": true").getBytes(StandardCharsets.UTF_8));
        System.setProperty("backend.data", copy.toString());
        BackendTestBase.startBackend();
    }

    @Test
    public void aCategoryOpensItsEvents() throws Exception {
        AppDriver app = AppDriver.launch();
        String screen = app.screen();
        // Entries in the screen dump read as a view id, a colon and the text, so the leading colon
        // matches shown text.
        assertTrue(screen, screen.contains(": Technology") && screen.contains(": Design"));

        app.step("tap:Design");
        screen = app.screen();
        assertTrue(screen, screen.contains(": Design Forum 2027") && !screen.contains("DevSummit"));
        // Any open dialog would appear in the dump under this marker.
        assertFalse(screen, screen.contains("-- dialog"));
    }
}
