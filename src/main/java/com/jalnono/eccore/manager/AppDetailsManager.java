package com.jalnono.eccore.manager;

/**
 * Holds the app-details token that every request sends, as Gson JSON, in the X-App-Details
 * header. Nothing in the app sets it, so the header carries the JSON text "null".
 */
public class AppDetailsManager {

    private static AppDetailsManager instance = new AppDetailsManager();

    private Object token;

    private AppDetailsManager() {
    }

    public static AppDetailsManager getInstance() {
        return instance;
    }

    public Object getToken() {
        return token;
    }
}
