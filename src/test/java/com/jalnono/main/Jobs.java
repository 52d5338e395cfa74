package com.jalnono.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnono.eccore.database.TokenManager;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What several job tests share: a login from the launcher, and a look at the backend's state. */
public final class Jobs {

    private Jobs() {
    }

    /** From the launcher: picks the event, logs in, and leaves the profile step (no terms pending). */
    public static AppDriver loggedInMenu(String event, String email, String password) throws Exception {
        AppDriver app = loggedIn(event, email, password);
        app.step("tap:linkedin_skip");
        return app;
    }

    /** From the launcher: picks the event and logs in; the app is then at its post-login step. */
    public static AppDriver loggedIn(String event, String email, String password) throws Exception {
        AppDriver app = AppDriver.launch();
        app.step("tap:" + event);
        app.step("tap:Log in");
        app.step("type:input_email=" + email);
        app.step("type:input_password=" + password);
        app.step("tap:btn_login");
        return app;
    }

    /** GET /api/v2/PATH again while the app works in the background, until the answer holds text. */
    public static String getWhen(String path, String text) throws Exception {
        String answer = get(path);
        for (int i = 0; i < 100 && !answer.contains(text); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            answer = get(path);
        }
        return answer;
    }

    /** The backend's answer to GET /api/v2/PATH with the app's token, as any client sees it. */
    public static String get(String path) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("eventapp.backend") + "/api/v2/" + path).openConnection();
        http.setRequestProperty("authorization", "Bearer " + TokenManager.getInstance(RuntimeEnvironment.getApplication()).getToken());
        try (InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
