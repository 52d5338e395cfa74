/*
 * Rates a Design Forum session and one of its speakers, leaves both screens and opens them again,
 * checking that each rating bar reads back 2.5. The speaker is reached from the session detail, so
 * backing out goes from speaker to session and then to the list.
 */
package com.jalnono.schedule;

import static org.junit.Assert.assertEquals;

import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A rating given to a session and to a speaker is read back when they open again. */
@RunWith(RobolectricTestRunner.class)
public class RateReadBackTest extends BackendTestBase {

    @Test
    public void ratingsAreStoredAndReadBack() throws Exception {
        AppDriver app = LoggedIn.luisAtDesignForum();
        app.step("tap:Programme");
        app.step("tap:Sep 16");
        app.step("tap:Sep 15");
        app.step("tap:Design systems that last");
        // One tap on the bar gives 2.5, the value both checks expect.
        app.step("tap:ratingBarSession");
        app.step("tap:Joao Silva");
        app.step("tap:ratingBarPonents");
        // Leaving the speaker screen returns to the session detail, where the speaker is tapped
        // again.
        app.step("back");
        app.step("tap:Joao Silva");
        // A zero delta: the rating must be exactly 2.5.
        assertEquals(2.5f, ((SimpleRatingBar) app.find("ratingBarPonents")).getRating(), 0f);
        app.step("back");
        // Two backs leave the session too, so it is rebuilt when opened again.
        app.step("back");
        app.step("tap:Design systems that last");
        assertEquals(2.5f, ((SimpleRatingBar) app.find("ratingBarSession")).getRating(), 0f);
    }
}
