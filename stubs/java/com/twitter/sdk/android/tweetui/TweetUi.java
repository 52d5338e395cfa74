// Stand-in for Twitter Kit (not served): configuration is accepted and kept; search timelines
// are read from the local backend replacement (see SearchTimeline).
package com.twitter.sdk.android.tweetui;

public class TweetUi {
    private static TweetUi instance;

    private TweetUi() {
    }

    public static synchronized TweetUi getInstance() {
        if (instance == null) {
            instance = new TweetUi();
        }
        return instance;
    }
}
