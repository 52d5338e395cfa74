package com.jalnono.myleads.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule a scan rests on: only a code on a local attendee of the event opens a lead. Another
 * code is refused with an alert, which tells when it is an exhibitor's stand code; a scan given
 * up leaves the list as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class LeadsQrTest extends BackendTestBase {

    @Test
    public void codesOfNoLocalAttendeeAreRefused() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:My leads");

        app.step("tap:Scan");
        app.step("scan:ATT-2-202");
        assertEquals(LeadsMainActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("message: Attendee not found"));
        assertFalse(app.screen().contains("exhibitor"));
        app.step("tap:OK");

        app.step("tap:Scan");
        app.step("scan:EXH-1-2");
        assertTrue(app.screen(), app.screen().contains("message: Attendee not found It could be an exhibitor code."));
        app.step("tap:OK");

        app.step("tap:Scan");
        app.step("back");
        assertEquals(LeadsMainActivity.class, app.current().getClass());
        assertFalse(app.screen(), app.screen().contains("message:"));
    }
}
