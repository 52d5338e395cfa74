package com.jalnono.main;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.UserDao;

import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The way in for tests of the event's private parts: from the launcher, the first event and a
 * login as luis@example.com, the seeded attendee whose ticket carries the leads right; and the
 * backend asked directly, as the app asks it, for what it stored.
 */
public final class SignedIn {

    private SignedIn() {
    }

    /** The event menu of DevSummit 2027 as luis sees it. */
    public static AppDriver luis() throws Exception {
        AppDriver app = AppDriver.launch();
        for (String step : new String[]{"tap:DevSummit 2027", "tap:Log in", "type:input_email=luis@example.com",
                "type:input_password=secret2", "tap:btn_login"}) {
            app.step(step);
        }
        // The profile step after login, left as it is.
        if (app.find("linkedin_skip") != null) app.step("tap:linkedin_skip");
        assertTrue(app.screen(), app.screen().contains(": My leads"));
        return app;
    }

    /**
     * The backend's answer to a GET of path, sent with the headers the app sends for its user,
     * whether or not the app has its network.
     */
    public static String get(String path) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + BackendTestBase.server.port() + path).openConnection();
        for (Map.Entry<String, String> header : AppUtils.getHeaders(UserDao.getInstance(context).getUser(), context).entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
