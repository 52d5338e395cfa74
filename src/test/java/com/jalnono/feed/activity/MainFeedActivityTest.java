/*
 * Writes a post from another user straight into Firebase under feeds/1, then drives the feed
 * screen. It checks the post's author, text and counts, then likes it, opens the full image screen
 * and comments, checking Firebase and the screens after each step.
 */
package com.jalnono.feed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.jalnono.eccore.model.FeedImage;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.FirebaseRead;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Read the event feed, like a post, open its image, comment on it. */
@RunWith(RobolectricTestRunner.class)
public class MainFeedActivityTest extends BackendTestBase {

    @Test
    public void readsLikesOpensTheImageAndComments() throws Exception {
        AppDriver app = LoggedIn.luis();
        // Marta (user 3) posted from her phone before Luis opens the feed.
        String image = "http://127.0.0.1:" + server.port() + "/media/events/devsummit.png";
        DatabaseReference post = FirebaseDatabase.getInstance().getReference("feeds/1").push();
        // The time goes in as seconds, and the likes start as an empty list.
        post.setValue(new FeedMessage("", "3", "Stage is ready", System.currentTimeMillis() / 1000,
                new FeedImage(image, 800, 600), false, new ArrayList<String>()));

        app.step("tap:Feed");
        String feed = app.screen();
        assertTrue(feed, feed.contains("feed_item_user_name: Marta Lopez") && feed.contains(": Stage is ready")
                && feed.contains(": 0 likes") && feed.contains(": 0 comments"));

        app.step("tap:feed_likes_button");
        assertTrue(app.screen().contains(": 1 likes"));
        // Likes are kept as the list of ids of the users who liked the post, here the logged-in
        // user 2.
        assertEquals("[2]", String.valueOf(FirebaseRead.value("feeds/1/" + post.getKey() + "/likes")));

        app.step("tap:feed_item_image");
        assertEquals(FullImageActivity.class, app.current().getClass());
        // The full image screen gets the image address in the feedImage extra.
        assertEquals(image, app.current().getIntent().getStringExtra("feedImage"));
        app.step("back");

        app.step("tap:feed_comments_button");
        app.step("type:edittext_feed_comment=See you there");
        app.step("tap:buttonMessage");
        assertTrue(app.screen().contains("txtMessage: See you there"));
        app.step("back");
        assertEquals(MainFeedActivity.class, app.current().getClass());
        // The feed's comment count has followed the comment once the user is back on the feed.
        assertTrue(app.screen().contains(": 1 comments"));
    }
}
