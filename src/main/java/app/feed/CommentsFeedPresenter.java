/*
 * Loads and posts the comments of one feed post through the Firebase Realtime Database and reports
 * to a CommentsView. readComments shows a progress popup and detaches any earlier listener through
 * stopReadingComments. It then listens at feeds/eventID/postID/comments and hands the whole
 * rebuilt list to view.initAdapter. sendComment pushes new comments to that same path, which makes
 * an attached listener fire again. The signed-in Firebase user is read once at construction, and
 * the locally stored user comes from DatabaseHelper.
 */
package app.feed;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import app.feed.callback.CommentsView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.model.FeedComments;
import com.jalnono.eccore.model.User;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;

public class CommentsFeedPresenter implements GoogleApiClient.OnConnectionFailedListener {
    DatabaseHelper userStore;

    CommentsView view;
    private DatabaseReference database;
    private DatabaseReference commentsRef;
    private ValueEventListener commentsListener;


    private FirebaseAuth auth;
    private FirebaseUser user;

    public CommentsFeedPresenter(Context context, CommentsView view){
        this.view = view;
        auth = FirebaseAuth.getInstance();
        // Read once here, so getFirebaseUser keeps returning this value even if the sign-in state
        // changes later.
        user = auth.getCurrentUser();
        userStore = new DatabaseHelper(context);
        database = com.google.firebase.database.FirebaseDatabase.getInstance().getReference();

    }

    public FirebaseUser getFirebaseUser(){
        return user;
    }

    public User getuser(){
        return userStore.getUser();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("CommentsFeedPresenter", "onConnectionFailed:" + connectionResult);

    }



    public void readComments(String eventID, String postID){
        view.showProgressPopup();
        // The listener stays attached, so onDataChange runs again on each later change and
        // rebuilds the full list. A later readComments call replaces the previous listener.
        stopReadingComments();
        commentsRef = database.child("feeds").child(eventID).child(postID).child("comments");
        commentsListener = new ValueEventListener(){

            @Override
            public void onDataChange(com.google.firebase.database.DataSnapshot dataSnapshot) {
                view.dismissProgressPopup();
                ArrayList<FeedComments> list = new ArrayList<>();
                for (com.google.firebase.database.DataSnapshot snapshot:dataSnapshot.getChildren()) {
                    // Children arrive in key order, and push() keys sort by creation time, so the
                    // list runs oldest first.
                    list.add(snapshot.getValue(FeedComments.class));
                }
                view.initAdapter(list);
            }

            @Override
            public void onCancelled(com.google.firebase.database.DatabaseError databaseError) {
                // On cancel the view only loses its popup, and initAdapter is not called.
                view.dismissProgressPopup();
            }
        };
        commentsRef.addValueEventListener(commentsListener);



    }



    public void stopReadingComments() {
        // Both are null until the first readComments call, so calling this earlier does nothing.
        if (commentsRef != null && commentsListener != null) {
            commentsRef.removeEventListener(commentsListener);
        }
    }

    public void sendComment(String eventID, FeedComments comment, String postID) {
        // Only spaces are stripped before the emptiness check: "   " is dropped, while "a b" is
        // sent as written.
        if (!comment.getMessage().toString().replace(" ", "").equals("")) {
            database.child("feeds").child(eventID).child(postID).child("comments").push()
                    .setValue(comment);
        }

    }
}
