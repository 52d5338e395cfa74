package app.onetoone;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The one-to-one meetings page, signed in by the headers the web view sends. */
@RunWith(RobolectricTestRunner.class)
public class OneToOneTest extends BackendTestBase {

    @Test
    public void meetingsPageOpensSignedInWithTheAppsToken() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Meetings");
        // Under the loading dialog, which stays until the page reports it has finished.
        WebView view = app.current().findViewById(ViewIds.onetwoone_webview);
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/api/v2/events/1/onetoone/autologin"));
        String page = LoggedIn.page(view);
        assertTrue(page, page.contains("Meetings at DevSummit 2027") && page.contains("table 4: Luis Martin"));
    }
}
