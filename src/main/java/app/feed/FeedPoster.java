/*
 * Gathers the author details for a new feed post from the locally stored user and writes the post
 * to the Firebase feed of an event. sendFeedPost clears the likes and pushes the message under
 * feeds/code. It then reports request code 3 with the code to the listener and closes the host
 * activity without waiting for the write.
 */
package app.feed;

import android.content.Context;

import app.config.BuildFlags;
import app.feed.callback.ActivityHost;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.FeedMessage;
import com.jalnono.eccore.support.ChatRequestListener;

import java.util.ArrayList;

public class FeedPoster {
    Context context;



    private ActivityHost activity;

    public FeedPoster(Context context, ActivityHost activity){
        this.activity = activity;
        this.context = context;
    }

    public StorageReference getStorageReference(String child){
        return FirebaseStorage.getInstance().getReference().child(child);
    }

    public String getUserID(){
        return UserDao.getInstance(context).getUser().getId();
    }


    public String getUserName(){
        String fName = UserDao.getInstance(context).getUser().getFirst_name();
        String lName = UserDao.getInstance(context).getUser().getLast_name();
        // the build flag selects the "last,first" form
        String name = ((BuildFlags.reverseName)?(lName+","+fName):(fName + " " + lName));
        // With first name F and last name L this gives "L,F" (no space) when the flag is set,
        // otherwise "F L".
        return name;
    }

    public String getUserPhoto(){
        return UserDao.getInstance(context).getUser().getPhoto_url();
    }


    public void sendFeedPost(FeedMessage message, ChatRequestListener requestListener, String code){
        // Any likes the caller set on the message are replaced by an empty list.
        message.setLikes(new ArrayList<String>());
        FirebaseChatManager.getInstance()
                .getFirebaseReference().child("feeds").child(code).push().setValue(message);
        requestListener.onChatRequestBack(3 , context ,code);
        activity.finishActivity();
    }

}
