/*
 * Connects the local app user to Firebase chat. An anonymous sign-in is followed by creating a
 * users record and seeding a room at rooms/<eventId>/<userId>/00000000, based on what exists under
 * messages/<eventId>. The local User comes from UserDao, and it must be present for anything
 * beyond sign-in; rooms written remotely are also stored through ChatRoomDao. The remaining
 * methods are thin helpers for the auth uid, the instance token, the database root and paths, and
 * room ids. All database work runs through asynchronous listeners, so results arrive after the
 * calling method has returned.
 */
package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.DataFirebaseUser;
import com.jalnono.eccore.model.EmptyChatRoom;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.support.ChatLoginListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Date;

/**
 * Eagerly created singleton with no state of its own. Every call goes through the Firebase
 * singletons.
 */
public class FirebaseChatManager {

    private static FirebaseChatManager instance = new FirebaseChatManager();

    private FirebaseChatManager() {
    }

    public static FirebaseChatManager getInstance() {
        return instance;
    }

    /**
     * Signs in anonymously and runs the setup below only on success. interf is told once the
     * listeners are registered, not once they finish; a failed sign-in reports nothing.
     */
    public void SignToFirebase(final Context context, final String eventId, final ChatLoginListener interf) {
        // Read once, before sign-in. A null user still signs in and notifies interf, but skips all
        // chat setup.
        final User currentUser = UserDao.getInstance(context).getUser();
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(Task<AuthResult> task) {
                if (task.isSuccessful()) {
                    if (currentUser != null) {
                        // Subscribes to the topic for this event after every successful sign-in
                        // with a local user.
                        TopicSubscriptionManager.getInstance().suscribreToTopic(TopicSubscriptionManager.getEventTopic(eventId), context);
                        // Persistent listener on users/<uid>. The first time, the node is empty
                        // and a DataFirebaseUser is written with the local id, the current time,
                        // the instance token and the uid. That write fires the listener again,
                        // which now finds data and does nothing.
                        getFirebaseReference("users", getCurrentUserUid()).addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                if (dataSnapshot.getValue() == null) {
                                    getFirebaseReference("users", getCurrentUserUid()).setValue(new DataFirebaseUser(currentUser.getId(), new Date().getTime(), getFirebaseInstanceToken(), getCurrentUserUid()));
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                        // Persistent listener on messages/<eventId>/00000000. It fires again
                        // whenever that branch changes, rerunning the room checks below each time.
                        FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child("00000000").addValueEventListener(new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // With no messages under that key, an EmptyChatRoom is written at
                                // rooms/<eventId>/<userId>/00000000 and nothing is stored locally.
                                if (dataSnapshot.getValue() == null) {
                                    ChatUser sender = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseInstanceId.getInstance().getToken());
                                    EmptyChatRoom firsRoomInfo = new EmptyChatRoom("00000000", "0000", sender.getUserId());
                                    FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(sender.getUserId()).child("00000000").setValue(firsRoomInfo);
                                } else {
                                    // Messages exist, so the user's rooms are read once to decide
                                    // whether a room must be created.
                                    FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(currentUser.getId()).addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                            // The user has no rooms yet, so the 00000000 room is
                                            // seeded from the newest message under
                                            // messages/<eventId>/organizer.
                                            if (dataSnapshot.getValue() == null) {
                                                // orderByKey together with limitToLast(1) returns at
                                                // most the one child with the greatest key, so the
                                                // loop below runs at most once.
                                                FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child("organizer").getRef().orderByKey().limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onDataChange(DataSnapshot dataSnapshot) {
                                                        if (dataSnapshot.getValue() == null) {
                                                            ChatUser sender = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseInstanceId.getInstance().getToken());
                                                            // With no message, the room's last message is null.
                                                            // The room is written remotely and also inserted
                                                            // locally for this event.
                                                            ChatRoom room = new ChatRoom("00000000", "0000", sender.getUserId(), null, "organizer");
                                                            FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(sender.getUserId()).child("00000000").setValue(room);
                                                            ChatRoomDao.getInstance(context).insertChat(room, eventId);
                                                        } else {
                                                            for (DataSnapshot snapChild : dataSnapshot.getChildren()) {
                                                                ChatUser sender = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseInstanceId.getInstance().getToken());
                                                                // Only the message text is copied. The child must
                                                                // have a message field, since toString is called on
                                                                // its value.
                                                                ChatMessage message = new ChatMessage("0000", snapChild.child("message").getValue().toString(), 0L, false, "", "");
                                                                ChatRoom room = new ChatRoom("00000000", "0000", sender.getUserId(), message, "organizer");
                                                                FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(sender.getUserId()).child("00000000").setValue(room);
                                                                ChatRoomDao.getInstance(context).insertChat(room, eventId);
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onCancelled(DatabaseError databaseError) {

                                                    }
                                                });
                                            } else {
                                                // Scans the user's existing rooms. A room whose id
                                                // child equals 00000000 or organizer sets the flag.
                                                boolean isOrganizerRoom = false;
                                                for (DataSnapshot snapChild : dataSnapshot.getChildren()) {
                                                    String id = AppUtils.checkObjectForNull(snapChild.child("id").getValue());
                                                    if (id.equals("00000000") || id.equals("organizer")) {
                                                        isOrganizerRoom = true;
                                                    }
                                                }
                                                // Only when no such room exists is the 00000000 room
                                                // seeded, this time from the newest message under
                                                // messages/<eventId>/00000000. Empty and non-empty
                                                // results are handled as in the branch above.
                                                if (!isOrganizerRoom) {
                                                    FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child("00000000").getRef().orderByKey().limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                            if (dataSnapshot.getValue() == null) {
                                                                ChatUser sender = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseInstanceId.getInstance().getToken());
                                                                ChatRoom room = new ChatRoom("00000000", "0000", sender.getUserId(), null, "organizer");
                                                                FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(sender.getUserId()).child("00000000").setValue(room);
                                                                ChatRoomDao.getInstance(context).insertChat(room, eventId);
                                                            } else {
                                                                for (DataSnapshot snapChild : dataSnapshot.getChildren()) {
                                                                    ChatUser sender = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseInstanceId.getInstance().getToken());
                                                                    ChatMessage message = new ChatMessage("0000", snapChild.child("message").getValue().toString(), 0L, false, "", "");
                                                                    ChatRoom room = new ChatRoom("00000000", "0000", sender.getUserId(), message, "organizer");
                                                                    FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(sender.getUserId()).child("00000000").setValue(room);
                                                                    ChatRoomDao.getInstance(context).insertChat(room, eventId);
                                                                }
                                                            }
                                                        }

                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {

                                                        }
                                                    });
                                                }
                                            }
                                        }

                                        @Override
                                        public void onCancelled(DatabaseError databaseError) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                    }
                    // Runs for any successful sign-in, with or without a local user.
                    if (interf != null) {
                        interf.onChatLoggedOK(context);
                    }
                }
            }
        });
    }

    /**
     * Reads the newest organizer message once. Only when one exists is a room written, at
     * rooms/<eventId>/<userId>/organizer.
     */
    public void createOrganizerRoom(final User currentUser, final String eventId) {
        getInstance().getFirebaseReference().child("messages").child(eventId).child("organizer").orderByKey().limitToLast(1).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // A null currentUser leaves a sender whose fields are all empty strings, and its
                // id is then used in the room path.
                ChatUser sender = new ChatUser("", "", "", "");
                if (currentUser != null) {
                    sender = new ChatUser(currentUser.getFirst_name(), currentUser.getPhoto_url(), currentUser.getId(), FirebaseInstanceId.getInstance().getToken());
                }
                ChatMessage message = new ChatMessage(sender.getUserId(), "", 0L, false, "", "");
                ChatRoom room = new ChatRoom("organizer", "0000", sender.getUserId(), message, "organizer");
                if (dataSnapshot.getValue() == null) {
                    ChatRoom tempRoom = new ChatRoom("organizer", "0000", sender.getUserId(), new ChatMessage(sender.getUserId(), AppUtils.checkObjectForNull(dataSnapshot.child("message").getValue()), 0L, false, "", ""), "organizer");
                } else {
                    // The stored room carries the empty-text message built above, not the fetched
                    // text.
                    getInstance().getFirebaseReference().child("rooms").child(eventId).child(sender.getUserId()).child("organizer").setValue(room);
                    ChatMessage msg = new ChatMessage(sender.getUserId(), "", 0L, false, "", "");
                    for (DataSnapshot snap :
                            dataSnapshot.getChildren()) {
                        ChatRoom tempRoomInfo = new ChatRoom("organizer", "0000", sender.getUserId(), new ChatMessage(sender.getUserId(), AppUtils.checkObjectForNull(dataSnapshot.child("message").getValue()), 0L, false, "", ""), "organizer");
                        ChatMessage aMessage = new ChatMessage(sender.getUserId(), AppUtils.checkObjectForNull(snap.child("message").getValue()), 0L, false, AppUtils.checkObjectForNull(snap.child("topic").getValue()), AppUtils.checkObjectForNull(snap.child("topic_id").getValue()));
                        aMessage.isPublishableMessage(null);
                        ChatRoom bigNewRoom = new ChatRoom("organizer", "0000", sender.getUserId(), aMessage, "organizer");
                    }
                }


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Cancellation, such as a denied read, only prints a line.
                System.out.println("No-Last-MESSAGE-EXIT");
            }
        });
    }

    /**
     * Throws NullPointerException when no user is signed in, so callers need a completed sign-in
     * first.
     */
    public String getCurrentUserUid() {
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    public FirebaseUser getFirebaseCurrentUser() {
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    /**
     * May be null before the instance token has been generated.
     */
    public String getFirebaseInstanceToken() {
        return FirebaseInstanceId.getInstance().getToken();
    }

    public DatabaseReference getFirebaseReference() {
        return FirebaseDatabase.getInstance().getReference();
    }

    /**
     * Shortcut for <root>/<key> under the database root, for example users/<uid>.
     */
    public DatabaseReference getFirebaseReference(String root, String key) {
        return getInstance().getFirebaseReference().child(root).child(key);
    }

    /**
     * Orders the two numeric ids so both participants get the same room id. getRoomId("12","7")
     * and getRoomId("7","12") both return 7-12. Both ids must parse as int, or
     * NumberFormatException is thrown. Equal ids take the else branch, so 5 and 5 give 5-5.
     */
    public String getRoomId(String senderId, String reciveId) {
        if (Integer.parseInt(senderId) < Integer.parseInt(reciveId)) {
            return senderId + "-" + reciveId;
        } else {
            return reciveId + "-" + senderId;
        }
    }

    /**
     * Signs out of Firebase auth only. The users record, the topic subscription and the local
     * rooms are left in place.
     */
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    /**
     * Signs in, with no listener, only when no Firebase user is cached. Repeated calls therefore
     * do not register the setup listeners again.
     */
    public void signToFirebaseIfNeeded(final Context context, final String eventId) {
        if (getFirebaseCurrentUser() == null) {
            SignToFirebase(context, eventId, null);
        }
    }

}
