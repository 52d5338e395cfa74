/*
 * Starts the app without a login, picks the event, opens the login and follows the
 * forgotten-password link. The web view returned by app.find("web:") must then have loaded the
 * portal's forgot-password page for mobile.
 */
package com.jalnono.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The login's forgotten-password link opens the portal's page in the app. */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest extends BackendTestBase {

    @Test
    public void forgottenPasswordOpensThePortalPage() throws Exception {
        // AppDriver.launch is used instead of a LoggedIn helper, because the link is on the login
        // screen.
        AppDriver app = AppDriver.launch();
        app.step("tap:DevSummit 2027");
        app.step("tap:Log in");
        app.step("tap:login_forgot_password");
        WebView page = (WebView) app.find("web:");
        assertEquals("https://www.eventportal.example/account/forgot_password_mobile", shadowOf(page).getLastLoadedUrl());
    }
}
