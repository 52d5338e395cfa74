/*
 * Signs luis in and opens his profile to check his stored company and a registration question. It
 * then picks a generated photo, edits the company and saves. The user record on the server must
 * end up with the new company and a photo path under his id.
 */
package app.myprofile;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** My profile: the registration answers, an edited field and a new photo saved to the server. */
@RunWith(RobolectricTestRunner.class)
public class MyProfileFragmentTest extends BackendTestBase {

    @Test
    public void editAndPhotoAreSaved() throws Exception {
        AppDriver app = LoggedIn.menu("DevSummit 2027", "luis@example.com", "secret2");
        app.step("tap:My profile");
        String profile = app.screen();
        assertTrue(profile, profile.contains("my_profile_company: Orbit Apps") && profile.contains(": Which track interests you most?"));

        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40 by 30 PNG file is written so the picker step has an actual image to hand
            // over.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        app.step("allow");
        app.step("tap:my_profile_change_pic_btn");
        app.step("pick:" + photo);
        app.step("type:my_profile_company=Orbit Labs");
        // On this screen, the s_action_filter menu item is the one that saves the profile.
        app.step("menu:s_action_filter");

        // The photo goes up in the background.
        String user = LoggedIn.getWhen("/api/v2/users/2", "/media/photos/2-");
        // The 2 in the photo path prefix is luis's user id, the same one as in the request path.
        assertTrue(user, user.contains("\"company\":\"Orbit Labs\"") && user.contains("/media/photos/2-"));
    }
}
