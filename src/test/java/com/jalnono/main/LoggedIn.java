package com.jalnono.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
import java.util.function.Predicate;

/** The start path to an event menu for a seeded attendee, and reads of the backend's state. */
public class LoggedIn {

    /** Ana at DevSummit 2027: login, pending terms, profile step, menu. */
    public static AppDriver ana() throws Exception {
        return menu("DevSummit 2027", "ana@example.com", "secret1",
                "tap:terms_text", "tap:terms_detail_accept", "tap:terms_next_button", "tap:linkedin_skip");
    }

    /** Ana's event menu, then its tile of that title. */
    public static AppDriver openTile(String tile) throws Exception {
        AppDriver app = ana();
        steps(app, "tap:" + tile);
        return app;
    }

    /** Luis at DevSummit 2027: no terms pending, and his ticket carries the leads right. */
    public static AppDriver luis() throws Exception {
        return menu("DevSummit 2027", "luis@example.com", "secret2");
    }

    /** Luis at Design Forum 2027 (rates on, no surveys). */
    public static AppDriver luisAtDesignForum() throws Exception {
        return menu("Design Forum 2027", "luis@example.com", "secret2");
    }

    /** From the launcher: picks the event, logs in, takes the steps after, leaves the profile step. */
    public static AppDriver menu(String event, String email, String password, String... after) throws Exception {
        AppDriver app = login(event, email, password);
        for (String step : after) app.step(step);
        // The profile step after login, left as it is.
        if (app.find("linkedin_skip") != null) app.step("tap:linkedin_skip");
        return app;
    }

    /** From the launcher: picks the event and logs in; the app is then at its post-login step. */
    public static AppDriver login(String event, String email, String password) throws Exception {
        AppDriver app = AppDriver.launch();
        app.step("tap:" + event);
        app.step("tap:Log in");
        app.step("type:input_email=" + email);
        app.step("type:input_password=" + password);
        app.step("tap:btn_login");
        return app;
    }

    /** Each step once the view it names is shown. */
    public static void steps(AppDriver app, String... steps) throws Exception {
        for (String step : steps) {
            String target = step.substring(step.indexOf(':') + 1).split("=")[0];
            if (step.startsWith("tap:") || step.startsWith("type:")) until(app, s -> app.find(target) != null);
            app.step(step);
        }
    }

    /** Lets the app run until its screen passes the check, or a while has gone by. */
    public static String until(AppDriver app, Predicate<String> check) throws Exception {
        for (int i = 0; i < 10 && !check.test(app.screen()); i++) app.settle();
        return app.screen();
    }

    /**
     * GET on the backend replacement with the app's token, as the app would ask, whether or not
     * the app has its network.
     */
    public static String get(String path) throws Exception {
        return fetch("http://127.0.0.1:" + BackendTestBase.server.port() + path,
                Collections.singletonMap("authorization", "Bearer " + TokenManager.getInstance(RuntimeEnvironment.getApplication()).getToken()));
    }

    /** GET again while the app works in the background, until the answer holds text. */
    public static String getWhen(String path, String text) throws Exception {
        String answer = get(path);
        for (int i = 0; i < 100 && !answer.contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            answer = get(path);
        }
        return answer;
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
