package com.jalnono.main;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import backend.BackendServer;

/**
 * Starts the backend replacement on a free loopback port before the app is created, and points
 * the app's HTTP at it through the "eventapp.backend" setting.
 */
public abstract class BackendTestBase {

    protected static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = BackendServer.start(0);
        System.setProperty("eventapp.backend", "http://127.0.0.1:" + server.port());
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }
}
