package com.jalnono.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the host's part of running the app. Starts the backend replacement on loopback,
 * lets Robolectric create MainApplication from the manifest, launches the launcher activity,
 * follows each activity it starts and prints the screen it reaches. Steps come from the system
 * property "steps", separated by ";": tap:ID-NAME-OR-TEXT, type:ID-NAME=TEXT, back, menu:TITLE,
 * png:FILE, allow (grant what the screen asked for), pick:FILE (the picker hands back that
 * picture), web:URL (the shown page goes there), scan:CODE (the capture screen decodes CODE),
 * push:KEY=VALUE&KEY=VALUE (a push message to the app), notification (taps the last one), wait:SECONDS (the device's clock moves).
 * Run: mvn -q test -Dtest=AppLauncher -Dsteps='...'
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends BackendTestBase {

    @Test
    public void start() throws Exception {
        AppDriver app = AppDriver.launch();
        System.out.println(app.screen());
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            app.step(step);
            System.out.println(app.screen());
        }
    }
}
