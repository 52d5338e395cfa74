package com.jalnono.main;

/** The common route of the job tests: launcher, DevSummit, login of a seeded attendee, event menu. */
public final class EventMenu {

    private EventMenu() {
    }

    /** Luis attends DevSummit and has no terms pending, so login leads to the event menu. */
    public static AppDriver open() throws Exception {
        return open("luis@example.com", "secret2");
    }

    public static AppDriver open(String email, String password) throws Exception {
        AppDriver app = AppDriver.launch();
        app.step("tap:DevSummit 2027");
        app.step("tap:Log in");
        app.step("type:input_email=" + email);
        app.step("type:input_password=" + password);
        app.step("tap:btn_login");
        // The profile step after login, left as it is.
        if (app.find("linkedin_skip") != null) app.step("tap:linkedin_skip");
        return app;
    }
}
