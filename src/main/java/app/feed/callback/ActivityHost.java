/*
 * One-method callback asking the implementer to finish its activity.
 */
package app.feed.callback;

public interface ActivityHost {
    void finishActivity();
}
