/*
 * Drives the login screen through AppDriver. LoggedIn.login first tries a password this account
 * refuses, so the test checks for the error dialog and that UserDao holds no user. It then retypes
 * the password and logs in. The second half relies on the dialog from the first still showing,
 * since its first step taps the dialog's OK.
 */
package com.jalnono.main.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.linkedin.LinkedinActivity;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Login: a wrong password gets the app's error and keeps nobody; the right one goes on. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends BackendTestBase {

    @Test
    public void wrongPasswordIsRefusedRightOneLogsIn() throws Exception {
        // The password given here is refused; the accepted one is typed after the dialog is
        // closed.
        AppDriver app = LoggedIn.login("DevSummit 2027", "luis@example.com", "secret1");
        String screen = app.screen();
        assertTrue(screen, screen.contains("-- dialog") && screen.contains("message: Incorrect details"));
        // A refused login must leave no stored user behind.
        assertNull(UserDao.getInstance(app.current()).getUser());

        app.step("tap:OK");
        app.step("type:input_password=secret2");
        app.step("tap:btn_login");
        // A successful login lands on LinkedinActivity, and the typed email is now the stored
        // user's.
        assertEquals(LinkedinActivity.class, app.current().getClass());
        assertEquals("luis@example.com", UserDao.getInstance(app.current()).getUser().getEmail());
    }
}
