/*
 * Logs in to a private event as someone who does not attend it and checks that the app refuses.
 * The attendee-not-found message shows on a login form that is still visible, and UserDao keeps no
 * user.
 */
package com.jalnono.main.login;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A private event refuses its attendee list to a user who does not attend it: the login is undone. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest extends BackendTestBase {

    @Test
    public void nonAttendeeOfAPrivateEventIsNotLoggedIn() throws Exception {
        AppDriver app = AppDriver.launch();
        app.step("tap:Design Forum 2027");
        // button1 is the platform's id for a dialog's positive button; the login form's fields are
        // typed into next.
        app.step("tap:button1");
        app.step("type:input_email=jon@example.com");
        app.step("type:input_password=secret4");
        app.step("tap:btn_login");
        String screen = app.screen();
        // Both parts are needed: the message alone could show over another screen, and btn_login
        // proves the login form is still there.
        assertTrue(screen, screen.contains("message: Attendee not found") && screen.contains("btn_login"));
        assertNull(UserDao.getInstance(app.current()).getUser());
    }
}
