/*
 * Drives one launch of the app against the backend replacement, stepping through screens by view
 * id or shown text. After each stage it checks which activity is in front. It then launches a
 * second time to see that what the server stored changes the route.
 */
package com.jalnono.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start path: launcher, splash, events, login, terms, profile step, event menu, and a restart. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {

    @Test
    public void launcherReachesTheEventMenuThroughLoginAndTerms() throws Exception {
        AppDriver app = AppDriver.launch();
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("DevSummit 2027"));

        app.step("tap:DevSummit 2027");
        assertTrue(app.screen().contains(": Log in"));

        app.step("tap:Log in");
        app.step("type:input_email=ana@example.com");
        app.step("type:input_password=secret1");
        app.step("tap:btn_login");
        // The terms and profile activities are compared by class name as strings rather than by
        // class literal.
        assertEquals("com.jalnono.terms.platform.TermsMainActivity", app.current().getClass().getName());

        app.step("tap:terms_text");
        app.step("tap:terms_detail_accept");
        app.step("tap:terms_next_button");
        assertEquals("com.jalnono.linkedin.LinkedinActivity", app.current().getClass().getName());

        app.step("tap:linkedin_skip");
        String menu = app.screen();
        assertEquals(MainActivity.class, app.current().getClass());
        // The whole screen text is passed as the failure message, so a failed run shows what was
        // displayed.
        assertTrue(menu, menu.contains(": Agenda") && menu.contains(": Log out"));

        // The server keeps the acceptance: started again, the app asks for no terms.
        AppDriver again = AppDriver.launch();
        // The opened record is printed on failure, and it must not include the terms activity this
        // second time.
        assertFalse(again.opened.toString(), again.opened.contains("com.jalnono.terms.platform.TermsMainActivity"));
        assertTrue(again.screen(), again.screen().contains(": Log out"));
    }
}
