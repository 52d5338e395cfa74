/*
 * Logs in and goes through the LinkedIn sign-in screens. It then sends the web view to a callback
 * address that carries a new name and a picture on the test backend, and waits for the backend's
 * user record to hold both.
 */
package com.jalnono.linkedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The profile step after login: the LinkedIn sign-in hands over a name and a picture. */
@RunWith(RobolectricTestRunner.class)
public class LinkedinActivityTest extends BackendTestBase {

    @Test
    public void linkedInNameAndPictureGoToTheServer() throws Exception {
        AppDriver app = LoggedIn.login("DevSummit 2027", "luis@example.com", "secret2");
        assertEquals(LinkedinActivity.class, app.current().getClass());
        // The first tap asks for a permission. Once that is allowed, the second tap opens the link
        // screen.
        app.step("tap:loggin");
        app.step("allow");
        app.step("tap:loggin");
        assertEquals(LinkedinLinkActivity.class, app.current().getClass());

        String picture = System.getProperty("eventapp.backend") + "/media/people/ana.png";
        app.step("web:https://www.linkedin-signin.example/callback?first_name=Lucho&last_name=Martinez&picture_url=" + picture);
        assertEquals(MainActivity.class, app.current().getClass());

        // The picture is fetched and uploaded in the background.
        String user = LoggedIn.getWhen("/api/v2/users/2", "/media/photos/2-");
        assertTrue(user, user.contains("\"first_name\":\"Lucho\"") && user.contains("\"last_name\":\"Martinez\""));
        assertTrue(user, user.contains("/media/photos/2-"));
    }
}
