/*
 * Writes a blue 1200 by 900 PNG to a temporary file and posts it with a message from the feed's
 * add screen. It then checks the feed screen, the post stored under feeds/1 in Firebase, and the
 * image file that post points to. Native graphics mode lets the bitmap be encoded and decoded as
 * real pixels.
 */
package com.jalnono.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.FirebaseRead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** A post with text and a photo from the picker is stored, then listed in the feed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFeedActivityTest extends BackendTestBase {

    @Test
    @SuppressWarnings("unchecked")
    public void photoPostIsStoredAndListed() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        AppDriver app = LoggedIn.luis();
        app.step("tap:Feed");
        app.step("tap:s_action_filter");
        assertEquals(AddFeedActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("feed_item_user_name: Luis Martin"));
        // Grants the permission the add screen asked for before the camera button is used.
        app.step("allow");
        app.step("tap:button_camera");
        // Hands the temporary file back as the result of the last intent sent outside the app.
        app.step("pick:" + photo.getPath());
        app.step("type:feed_message=Our stand is open");
        app.step("tap:button_send");

        assertEquals(MainFeedActivity.class, app.current().getClass());
        String feed = app.screen();
        assertTrue(feed, feed.contains(": Our stand is open") && feed.contains("feed_item_user_name: Luis Martin"));

        Map<String, Object> posts = (Map<String, Object>) FirebaseRead.value("feeds/1");
        assertEquals(1, posts.size());
        Map<String, Object> post = (Map<String, Object>) posts.values().iterator().next();
        assertEquals("2", post.get("userId"));
        Map<String, Object> image = (Map<String, Object>) post.get("image");
        File stored = new File(Uri.parse((String) image.get("url")).getPath());
        // The stored file sits in a folder named after the poster's id 2, and its name ends in
        // .jpg though a PNG was picked.
        assertTrue(stored.getPath(), stored.getParentFile().getName().equals("2") && stored.getName().endsWith(".jpg"));
        // the picture is halved when picked, then scaled to 800 wide for the upload
        Bitmap uploaded = BitmapFactory.decodeFile(stored.getPath());
        // 1200 by 900 halves to 600 by 450, and 800 wide at the same 4:3 ratio gives 800 by 600.
        assertEquals(800, uploaded.getWidth());
        assertEquals(600, uploaded.getHeight());
        // The post records the uploaded height, not the height of the picked file.
        assertEquals(600L, ((Number) image.get("height")).longValue());
    }
}
