/*
 * Backs the feed screen of an event with Firebase Realtime Database reads and writes under
 * feeds/eventID. It also looks up the user, attendees, banners, feed status and the current event
 * id in local stores. Callers attach and detach their own ValueEventListener through
 * addValueEventListener and removeEventListener. requestAttendees fetches the attendee list and
 * calls view.readFirebaseFeeds once it answers, so the feed is read only after that request
 * succeeds. Posts and like lists are written straight to the database without waiting for
 * completion.
 */
package app.feed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.feed.callback.FeedLoadView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.FeedStatusDao;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.support.ResponseCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class FeedPresenter implements GoogleApiClient.OnConnectionFailedListener {
    DatabaseHelper userStore;
    private Context context;
    FeedLoadView view;

    private DatabaseReference database;

    private FirebaseAuth auth;
    private FirebaseUser user;

    public FeedPresenter(Context context, FeedLoadView view) {
        this.context = context;
        this.view = view;

        auth = FirebaseAuth.getInstance();
        // Stored but not read by getFirebaseUser, which asks FirebaseAuth again on each call.
        user = auth.getCurrentUser();
        userStore = new DatabaseHelper(context);

        database = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();
    }


    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("MAINFEEDACTIVITY", "onConnectionFailed:" + connectionResult);
    }


    /**
     * The listener covers the whole feeds/eventID subtree, so a change to any post, its likes or
     * its comments delivers every post of the event again.
     */
    public void addValueEventListener(ValueEventListener childEventListener, String eventID) {
        database.child("feeds").child(eventID).addValueEventListener(childEventListener);
    }

    /**
     * Removal only matches when the same listener instance and the same eventID are passed as when
     * it was added.
     */
    public void removeEventListener(ValueEventListener childEventListener, String eventID) {
        database.child("feeds").child(eventID).removeEventListener(childEventListener);
    }



    public Banner getbanner(String userID){
        return BannerDao.getInstance(context).getBannerById(userID);
    }

    public Attendee getAttendee(String id) {
        return AttendeeManager.getInstance(context).getAttendeeInfo(id);
    }



    // replaces the stored likes list of the post
    public void setFeedLikes(String messageID , String eventID , ArrayList<String> like) {
        // These are two separate writes, so listeners may first see the post with no likes before
        // the new list arrives. An empty or null list leaves no likes node, as Firebase stores no
        // empty collections.
        database.child("feeds")
                .child(eventID)
                .child(messageID)
                .child("likes").removeValue();
        database.child("feeds")
                .child(eventID)
                .child(messageID)
                .child("likes")
                .setValue(like);
    }


    public User getuser() {
        return userStore.getUser();
    }



    public void instertFeedStatus(String certainAttendee, String certainAttendee1) {
        FeedStatusDao.getInstance(context).insertFeedStatus(certainAttendee, certainAttendee1);
    }



    public void requestAttendees(String eventID) {
        AttendeeRequests.handleRequestBasicAttendeeList(context,
                eventID, new ResponseCallback() {
                    @Override
                    public void onResponse(Object object, int requestCode) {
                        // The response object is ignored, and onError below does nothing, so a
                        // failed request never triggers readFirebaseFeeds.
                        view.readFirebaseFeeds();
                    }

                    @Override
                    public void onError(String message) {
                    }
                });

    }


    public void sendMessageFirebase(FeedMessage feedMessage, String code) {
        // Same path as FeedPoster.sendFeedPost, but the likes are left as the caller set them and
        // nothing is notified.
        FirebaseChatManager.getInstance()
                .getFirebaseReference().child("feeds").child(code).push().setValue(feedMessage);

    }


    public FirebaseUser getFirebaseUser(){
        return auth.getCurrentUser();
    }


    public String getEventId() {
        return EventActualCache.getInstance(context).getEventActual();
    }
}
