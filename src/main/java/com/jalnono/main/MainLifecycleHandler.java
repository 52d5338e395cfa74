package com.jalnono.main;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Tells the listener when the app comes to the foreground and when it leaves it. An activity
 * resumed while the app counts as in the background brings it to the foreground; the system's
 * TRIM_MEMORY_UI_HIDDEN, sent once the app's last visible activity is gone, sends it to the
 * background. The app starts in the background, so its first screen counts as coming to the
 * foreground.
 */
public class MainLifecycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    public interface AppStateListener {
        void onAppForeground();

        void onAppBackground();
    }

    private final AppStateListener listener;
    private boolean inBackground = true;

    public MainLifecycleHandler(AppStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (inBackground) {
            inBackground = false;
            listener.onAppForeground();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            inBackground = true;
            listener.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }
}
