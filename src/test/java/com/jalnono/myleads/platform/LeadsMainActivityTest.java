/*
 * Opens My leads as Luis and checks that a lead the backend already holds is listed. It then scans
 * badge ATT-1-103 and checks that the lead detail opens with that attendee's name.
 */
package com.jalnono.myleads.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.myleads.LeadsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My leads are listed from the backend; a scanned badge opens its attendee as a lead. */
@RunWith(RobolectricTestRunner.class)
public class LeadsMainActivityTest extends BackendTestBase {

    @Test
    public void leadsAreListedAndAScannedBadgeOpensItsAttendee() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:My leads");
        assertEquals(LeadsMainActivity.class, app.current().getClass());
        // Nothing has been scanned yet, so this entry comes from the backend's list.
        assertTrue(app.screen(), app.screen().contains("item_text1: Ana Garcia"));

        app.step("tap:Scan");
        // This code belongs to an attendee of the event, so the scan opens LeadsDetail instead of
        // an alert.
        app.step("scan:ATT-1-103");
        assertEquals(LeadsDetail.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("lead_detail_name: Marta Lopez"));
    }
}
