/*
 * Walks a lead from scan to chat. It scans attendee 103's badge, rates and notes the lead, saves
 * it through a menu item and confirms sharing. It then reads the backend's lead list and the app's
 * list, reopens the lead and opens its chat.
 */
package com.jalnono.myleads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.chat.MainChatActivity;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.myleads.platform.LeadsMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A scanned lead rated, noted and saved is kept by the backend, listed, and chatted with. */
@RunWith(RobolectricTestRunner.class)
public class LeadsDetailTest extends BackendTestBase {

    @Test
    public void savedLeadIsStoredListedAndOpensItsChat() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:My leads");
        app.step("tap:Scan");
        app.step("scan:ATT-1-103");
        // One tap on the bar; the rate stored below is 2.5.
        app.step("tap:ratingBarLeads");
        app.step("type:item_detail_lead_note=Wants a demo");
        // Saving goes through the s_action_filter menu item, which first asks whether to share
        // with the lead.
        app.step("menu:s_action_filter");
        assertTrue(app.screen(), app.screen().contains("share your information with Marta Lopez?"));
        app.step("tap:Yes");

        assertEquals(LeadsMainActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("item_text1: Marta Lopez"));
        // The backend is read directly, apart from what the screen shows.
        String stored = LoggedIn.get("/api/v2/events/1/leads");
        // The backend keeps the rate as the string "2.5", and the fields must appear in exactly
        // this order next to each other.
        assertTrue(stored, stored.contains("\"attendeeId\":\"103\",\"note\":\"Wants a demo\",\"rate\":\"2.5\""));

        app.step("tap:Marta Lopez");
        // The note is read back in the detail after the lead is reopened from the list.
        assertTrue(app.screen(), app.screen().contains("item_detail_lead_note: Wants a demo"));
        app.step("tap:Chat");
        assertEquals(MainChatActivity.class, app.current().getClass());
    }
}
