package com.jalnono.eccore.network;

import android.content.Context;

import java.io.File;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;

/**
 * Holds the one Volley queue the whole app shares. It is built on the application context the
 * first time getInstance is called, so every screen and helper adds to the same queue and cache.
 *
 * The system property "eventapp.backend", or else the environment variable EVENTAPP_BACKEND,
 * names a backend base such as "http://127.0.0.1:8089". When one is set, the scheme, host and
 * port of every request URL are replaced by it and the path and query are kept. When neither is
 * set, URLs go out as written.
 */
public class RequestQueueManager {

    private static RequestQueueManager instance;
    private RequestQueue requestQueue;
    private Context context;

    private RequestQueueManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestQueueManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built by hand rather than by Volley.newRequestQueue, whose class also names the
            // org.apache.http client that Android no longer has.
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                    new BasicNetwork(new HurlStack(new HurlStack.UrlRewriter() {
                        @Override
                        public String rewriteUrl(String originalUrl) {
                            return RequestQueueManager.rewriteUrl(originalUrl);
                        }
                    })));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * Several request builders return null when there is nothing to send (no user, offline, or a
     * cached table that is still fresh), and their callers queue the result as it is. A null
     * request is therefore skipped.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (request != null) {
            getRequestQueue().add(request);
        }
    }

    /**
     * Points url at the configured backend: "https://www.host.example/api/v2/events?languaje=en"
     * with "http://127.0.0.1:8089" gives "http://127.0.0.1:8089/api/v2/events?languaje=en". A URL
     * without "://", and any URL while no backend is set, is returned unchanged.
     */
    public static String rewriteUrl(String url) {
        String backend = System.getProperty("eventapp.backend");
        if (backend == null || backend.equals("")) {
            backend = System.getenv("EVENTAPP_BACKEND");
        }
        if (backend == null || backend.equals("")) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        // The authority ends at the first '/', '?' or '#' after the scheme.
        int pathStart = url.length();
        for (int i = schemeEnd + 3; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                pathStart = i;
                break;
            }
        }
        if (backend.endsWith("/")) {
            backend = backend.substring(0, backend.length() - 1);
        }
        return backend + url.substring(pathStart);
    }
}
