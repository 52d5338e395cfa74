package com.jalnono.main;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.UserDao;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.function.Predicate;

/** Logs in as the seeded attendee ana from the launcher, as README's start does, and taps a menu tile. */
public class MenuTiles {

    public static AppDriver openTile(String tile) throws Exception {
        AppDriver app = AppDriver.launch();
        for (String step : new String[]{"tap:DevSummit 2027", "tap:Log in", "type:input_email=ana@example.com",
                "type:input_password=secret1", "tap:btn_login", "tap:terms_text", "tap:terms_detail_accept",
                "tap:terms_next_button", "tap:linkedin_skip", "tap:" + tile}) {
            steps(app, step);
        }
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

    /** A GET of the backend replacement with the headers the app sends. */
    public static String serverGet(String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("eventapp.backend") + "/api/v2/" + path).openConnection();
        for (Map.Entry<String, String> h : AppUtils.getHeaders(UserDao.getInstance(RuntimeEnvironment.getApplication()).getUser(),
                RuntimeEnvironment.getApplication()).entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
