/*
 * Single callback taking an int value as the feed response.
 */
package com.jalnono.eccore.support;

public interface FeedListener {
    public void onFeedResponse(int response);
}
