package com.jalnono.main;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.network.RequestQueueManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/** The start path to an event menu for a seeded attendee, and reads of the backend's state. */
public class LoggedIn {

    /** Ana at DevSummit 2027: login, pending terms, profile step, menu. */
    public static AppDriver ana() throws Exception {
        return menu("DevSummit 2027", "ana@example.com", "secret1",
                "tap:terms_text", "tap:terms_detail_accept", "tap:terms_next_button", "tap:linkedin_skip");
    }

    /** Luis at Design Forum 2027 (rates on, no surveys): he has no terms pending. */
    public static AppDriver luis() throws Exception {
        return menu("Design Forum 2027", "luis@example.com", "secret2");
    }

    static AppDriver menu(String event, String email, String password, String... after) throws Exception {
        AppDriver app = AppDriver.launch();
        app.step("tap:" + event);
        app.step("tap:Log in");
        app.step("type:input_email=" + email);
        app.step("type:input_password=" + password);
        app.step("tap:btn_login");
        for (String step : after) app.step(step);
        // The profile step after login, left as it is.
        if (app.find("linkedin_skip") != null) app.step("tap:linkedin_skip");
        return app;
    }

    /** GET on the backend replacement with the app's token, as the app would ask. */
    public static String get(String path) throws Exception {
        return fetch(System.getProperty("eventapp.backend") + path,
                Collections.singletonMap("authorization", "Bearer " + TokenManager.getInstance(RuntimeEnvironment.getApplication()).getToken()));
    }

    /**
     * What the web view's page is on the backend replacement: its last URL and headers, sent as
     * the device's web view would send them. A redirect gives "-> LOCATION".
     */
    public static String page(WebView view) throws Exception {
        ShadowWebView shadow = shadowOf(view);
        return fetch(RequestQueueManager.rewriteUrl(shadow.getLastLoadedUrl()), shadow.getLastAdditionalHttpHeaders());
    }

    static String fetch(String url, Map<String, String> headers) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setInstanceFollowRedirects(false);
        for (Map.Entry<String, String> header : headers.entrySet()) http.setRequestProperty(header.getKey(), header.getValue());
        if (http.getResponseCode() / 100 == 3) return "-> " + http.getHeaderField("Location");
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
