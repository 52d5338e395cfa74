/*
 * Logs into the event menu and checks that the sponsor strip is visible and holds an image. It
 * then opens the event from the Events list and checks two things: the full banner activity was
 * started on the way, and the app ends back on the main menu.
 */
package com.jalnono.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.MainActivity;
import com.jalnono.main.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sponsor banners: the rotating strip over the event menu, the full banner when an event opens. */
@RunWith(RobolectricTestRunner.class)
public class FullBannerActivityTest extends BackendTestBase {

    @Test
    public void stripRotatesAndFullBannerShowsBeforeTheMenu() throws Exception {
        AppDriver app = LoggedIn.menu("DevSummit 2027", "luis@example.com", "secret2");
        // The strip is visible with an image before any event is opened.
        assertEquals(View.VISIBLE, app.current().findViewById(ViewIds.view_banner).getVisibility());
        assertNotNull(((ImageView) app.current().findViewById(ViewIds.content_banner)).getDrawable());

        app.step("tap:Events");
        app.step("tap:DevSummit 2027");
        // app.opened keeps every activity started. Here the full banner is found there even though
        // the main activity is current again by the time the step returns.
        assertTrue(app.opened.toString(), app.opened.contains(FullBannerActivity.class.getName()));
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains(": Log out"));
    }
}
