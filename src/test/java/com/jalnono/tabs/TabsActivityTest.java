/*
 * Opens a custom tab and checks what its web view was given. The HTML arrives as Base64 load data,
 * so it is decoded as UTF-8 before it is searched. A mailto link is then handed to the web view
 * client directly, and the next activity started must be a SENDTO intent for that address.
 */
package com.jalnono.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The custom tab shows its stored HTML under its header image; a mail link goes to the mail app. */
@RunWith(RobolectricTestRunner.class)
public class TabsActivityTest extends BackendTestBase {

    @Test
    public void tabShowsItsHtmlAndHandsOnMailLinks() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Venue");
        assertEquals(TabsActivity.class, app.current().getClass());
        WebView web = (WebView) app.find("tab_webview");
        String html = new String(Base64.decode(shadowOf(web).getLastLoadData().data, Base64.DEFAULT), "UTF-8");
        assertTrue(html, html.contains("<h1>Palacio de Congresos</h1>"));
        // server.port() comes from the base class, so the expected image URL follows whichever
        // port the test server got.
        assertTrue(html, html.contains("src=\" http://127.0.0.1:" + server.port() + "/media/tabs/venue.png\""));

        // No page is rendered to click in, so the link is passed to the client's
        // shouldOverrideUrlLoading by hand.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@devsummit.example");
        Intent mail = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:info@devsummit.example", mail.getDataString());
    }
}
