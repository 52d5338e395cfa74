/*
 * Opens the Q&A menu item and checks the web view's last load. It must be a redirect URL that
 * carries the item's own address, URL-encoded in the destiny parameter, and the stored token as a
 * Bearer authorization header.
 */
package com.jalnono.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalnono.eccore.database.TokenManager;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A logged-in user's web item (Q&A) goes through the redirect with the item's URL and the token. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest extends BackendTestBase {

    @Test
    public void webItemLoadsTheRedirectWithTheToken() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Q&A");
        assertEquals(WebActivity.class, app.current().getClass());
        WebView web = (WebView) app.find("webView");
        // The destiny value is percent-encoded, so its colon and slashes appear as %3A and %2F.
        assertEquals("https://www.platform.example/api/v2//apps/APP_ID/redirect/1?destiny=https%3A%2F%2Fwww.devsummit.example%2Fqa",
                shadowOf(web).getLastLoadedUrl());
        assertEquals("Bearer " + TokenManager.getInstance(app.current()).getToken(),
                shadowOf(web).getLastAdditionalHttpHeaders().get("authorization"));
    }
}
