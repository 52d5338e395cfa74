/*
 * Logs in, opens the DevSummit menu and checks that push topics are subscribed. It then taps Log
 * out and verifies that the stored user, the stored eventId and every Firebase topic subscription
 * are gone, and that the Events title is shown.
 */
package com.jalnono.main.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.firebase.messaging.FirebaseMessaging;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Log out from the event menu: the user, the event and the push topics go; the events list is back. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends BackendTestBase {

    @Test
    public void logOutClearsTheUserAndGoesBackToTheEvents() throws Exception {
        AppDriver app = LoggedIn.menu("DevSummit 2027", "luis@example.com", "secret2");
        // Precondition: without a subscribed topic here, the empty check after logout would prove
        // nothing.
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());

        app.step("tap:Log out");
        assertNull(UserDao.getInstance(app.current()).getUser());
        // getString returns the default empty string when eventId is missing, so both a removed id
        // and a blanked id pass.
        assertEquals("", AppPreferences.getString("eventId", "", app.current()));
        // The topics themselves are the assertion message, so a failure shows which ones remain.
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().toString(), FirebaseMessaging.getInstance().getSubscribedTopics().isEmpty());
        assertTrue(app.screen(), app.screen().contains("title_text_2: Events"));
    }
}
