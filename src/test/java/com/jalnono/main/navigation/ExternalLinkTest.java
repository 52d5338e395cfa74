/*
 * Taps the Website menu item as a logged-in user and checks that the last intent AppDriver
 * recorded is a VIEW intent for the event's site.
 */
package com.jalnono.main.navigation;

import static org.junit.Assert.assertEquals;
import android.content.Intent;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's external link hands its URL to the browser and the menu stays. */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest extends BackendTestBase {

    @Test
    public void externalLinkOpensTheBrowser() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Website");
        // The newest entry is taken, so any earlier entries in the list do not matter.
        Intent browser = app.external.get(app.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.devsummit.example", browser.getDataString());
        // The app stays on MainActivity; the link does not replace the menu screen.
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
