/*
 * Declares one callback, readFirebaseFeeds, which an implementer runs to load feeds.
 */
package app.feed.callback;

public interface FeedLoadView {

    void readFirebaseFeeds();
}
