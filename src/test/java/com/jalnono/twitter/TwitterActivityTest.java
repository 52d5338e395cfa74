/*
 * Opens the Twitter wall and checks that the screen shows the event hashtag's tweet with its
 * author line, and no tweet of another hashtag.
 */
package com.jalnono.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu's Twitter wall lists the tweets for the event's hashtag. */
@RunWith(RobolectricTestRunner.class)
public class TwitterActivityTest extends BackendTestBase {

    @Test
    public void wallListsTheTweetsOfTheEventHashtag() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Twitter");
        // the timeline is read on its own thread
        for (int i = 0; i < 5 && !app.screen().contains("#DevSummit27"); i++) app.settle();
        String screen = app.screen();
        assertEquals(TwitterActivity.class, app.current().getClass());
        assertTrue(screen, screen.contains("Doors open at 08:30 tomorrow. See you at #DevSummit27!"));
        assertTrue(screen, screen.contains("Elena Ruiz @elenaruiz"));
        // This fails if tweets of another hashtag are listed on the wall too.
        assertFalse(screen, screen.contains("#DesignForum27"));
    }
}
