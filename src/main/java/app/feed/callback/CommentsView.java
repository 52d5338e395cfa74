/*
 * Contract for a comments view: hand it comments for its adapter, and show or hide progress.
 */
package app.feed.callback;

import com.jalnono.eccore.model.FeedComments;

import java.util.ArrayList;

public interface CommentsView {

    void initAdapter(ArrayList<FeedComments> msg);

    void showProgressPopup();

    void dismissProgressPopup();

}
