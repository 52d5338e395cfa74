// Stand-in for Twitter Kit (not served): configuration is accepted and kept; search timelines
// are read from the local backend replacement (see SearchTimeline).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
