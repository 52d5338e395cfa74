package com.jalnono.main;

/** The common route of the job tests: launcher, DevSummit, login of a seeded attendee, event menu. */
public final class EventMenu {

    private EventMenu() {
    }

    /** Luis attends DevSummit and has no terms pending, so login lands on the event menu. */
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
        return app;
    }
}
