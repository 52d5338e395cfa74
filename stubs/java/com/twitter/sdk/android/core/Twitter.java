// Stand-in for Twitter Kit (not served): configuration is accepted and kept; search timelines
// are read from the local backend replacement (see SearchTimeline).
package com.twitter.sdk.android.core;

public class Twitter {
    private static TwitterConfig config;

    private Twitter() {
    }

    public static synchronized void initialize(TwitterConfig config) {
        Twitter.config = config;
    }
}
