// Stand-in for Twitter Kit (not served): configuration is accepted and kept; search timelines
// are read from the local backend replacement (see SearchTimeline).
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Nothing reads the stored keys or debug flag, whereas Twitter Kit signs its API calls with the
 * keys and logs when debugging.
 */
public class TwitterConfig {
    private final Context context;
    private final TwitterAuthConfig authConfig;
    private final boolean debug;

    private TwitterConfig(Context context, TwitterAuthConfig authConfig, boolean debug) {
        this.context = context;
        this.authConfig = authConfig;
        this.debug = debug;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;
        private boolean debug;

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(context, authConfig, debug);
        }
    }
}
