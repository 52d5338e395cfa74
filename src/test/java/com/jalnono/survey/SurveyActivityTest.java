/*
 * Opens the survey from the menu and checks the web view's last load through Robolectric's shadow:
 * the event's survey URL and the extra headers sent with it. The token is read from TokenManager
 * and must be non-empty before the comparison. Without that check, an empty token would still make
 * the header equal to the bare "Bearer " prefix.
 */
package com.jalnono.survey;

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

import java.util.Map;

/** The post-event survey loads the event's survey page with the user's bearer token. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest extends BackendTestBase {

    @Test
    public void surveyPageGetsTheEventUrlAndToken() throws Exception {
        AppDriver app = LoggedIn.luis();
        app.step("tap:Survey");
        assertEquals(SurveyActivity.class, app.current().getClass());
        WebView web = (WebView) app.find("onetwoone_webview");
        assertEquals("https://www.eventsapp.example/api/v2/events/1/webview_post_event_survey", shadowOf(web).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        String token = TokenManager.getInstance(app.current()).getToken();
        assertEquals(false, token == null || token.isEmpty());
        // The header map is looked up with the lower-case name, so a header stored under another
        // case would read as null.
        assertEquals("Bearer " + token, headers.get("authorization"));
        assertEquals("local-signature-seed", headers.get("signature"));
    }
}
