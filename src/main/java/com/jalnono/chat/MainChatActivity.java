/*
 * Shows one event chat room and lets an attendee send messages into it. onCreate reads the intent
 * extras and loads the event, room and user from local stores. For a logged-in attendee, it marks
 * the room's last message as read in Firebase and listens to that room's messages, or to the
 * organizer feed for the two organizer keys. Everyone else only gets the organizer feed, sometimes
 * after the attendee list is fetched first. Each listener rebuilds the list adapter on every
 * change, and onDestroy detaches whichever listener was attached.
 */
package com.jalnono.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.chat.adapters.ChatMessageAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.ChatGroup;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.ChatGroupDao;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.request.PushRequests;
import com.jalnono.eccore.request.AttendeeRequests;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The activity itself is the send button's click listener after bindViews, but its onClick is
 * empty. Only the attendee branch of onCreate replaces it with a listener that really sends.
 */
public class MainChatActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, View.OnClickListener, MenuClickListener {

    /**
     * Used only as the log tag in onConnectionFailed.
     */
    static final String TAG = MainChatActivity.class.getSimpleName();
    private DatabaseReference databaseReference;
    private ListView messageList;
    private EmojiconEditText messageEditText;

    private View contentRoot;
    private EmojIconActions emojiconPopup;
    private ImageView sendButton;
    private ImageView emojiButton;
    /**
     * The values "organizer" and "00000000" mark read-only organizer rooms, both in bindViews and
     * in onCreate's choice of feed.
     */
    private String roomKey;
    /**
     * Id of the other participant. It becomes the receiver of sent messages and the push topic
     * suffix.
     */
    private String userKey;
    private String eventId;
    private TextView titleText;
    private ChatRoom chatRoom;
    private ChatUser chatUser;
    private Event event;
    private ChatRequestListener chatRequestListener;
    private LinearLayoutManager layoutManager;
    /**
     * Handed back to the listener in onBackPressed. It stays 0 when the intent has no extras.
     */
    private int from;
    private Context context;
    private User currentUser;
    /**
     * The reference and listener are kept as a pair so onDestroy can detach exactly what was
     * attached.
     */
    private DatabaseReference messagesReference;
    private ValueEventListener messagesListener;
    private DatabaseReference organizerReference;
    private ValueEventListener organizerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chat);

        // With no extras, eventId and chatRequestListener also stay null, not just the two keys
        // set below.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            roomKey = null;
            userKey = null;
        } else {
            roomKey = extras.getString("ROOMKEY");
            userKey = extras.getString("USERKEY");
            eventId = extras.getString("eventId");
            // Read as a Serializable under the key "s". It is null when absent, and every later
            // use checks for that.
            chatRequestListener = (ChatRequestListener) extras.getSerializable("s");
            from =  extras.getInt("FROM");
        }
        setActionBarStyle(eventId, this);
        ActionBar actionBar = getSupportActionBar();
        setMenuIcon(actionBar, this, eventId);

        // The event is dereferenced on the next line, so eventId must resolve to a stored event.
        event = EventStore.getInstance(this).getEventById(eventId);
        setTitle(actionBar, event.getTitle(), event.getId());
        AppUtils.setStatusBarCustomColor(this, event.getId());
        // Set to true here and back to false in onPause.
        saveChatStateReading(true);
        currentUser  = UserDao.getInstance(this).getUser();
        context = this;
        chatRoom = ChatRoomDao.getInstance(this).getRoomById(roomKey);
        bindViews();
        FirebaseAuth.getInstance();
        com.jalnono.eccore.model.User user = getDatabaseHandler(getApplicationContext()).getUser();
        Boolean isUserAttendee = false;
        if (user != null) {
        	// Boolean.TRUE.equals turns a null answer from isUserAttendee into false.
        	isUserAttendee = Boolean.TRUE.equals(AttendeeManager.getInstance(this).isUserAttendee(user.getId(), eventId));
        }
        if (user != null && isUserAttendee) {
            // chatUser is only built in this branch. lerMessagensBasicFirebase and
            // sendMessageFirebase both call chatUser.getUserId(), and both are only reached from
            // here.
            chatUser = new ChatUser(user.getFirst_name(), user.getPhoto_url(), user.getId(), "uid");
            // Reads the room entry once and writes lastMessage/read only if the entry exists.
            // Setting the flag blindly would create a partial room entry under this user.
            FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(chatUser.getUserId()).child(roomKey).addListenerForSingleValueEvent(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            if (dataSnapshot.exists()) {
                                FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(chatUser.getUserId()).child(roomKey).child("lastMessage").child("read").setValue(true);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    }
            );
            removeRoomNotRead(roomKey);
            bindViews();
            // roomKey is dereferenced here, so this branch needs the ROOMKEY extra.
            if (roomKey.equals("organizer") || roomKey.equals("00000000")) {
                lerOrganizerMessagensFirebase();
            } else {
                lerMessagensBasicFirebase();
            }
            // Replaces the listener bindViews just set to this activity, so taps here actually
            // send.
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendMessageFirebase();
                }
            });
        } else if (MenuRepository.getInstance(this).isItemPrivateIncluded("chats") && AttendeeManager.getInstance(this).getAttendeeCount(event.getId()) == 0) {
            AttendeeRequests.handleRequestAttendeeList(context, eventId, new ResponseCallback() {

                @Override
                public void onError(String message) {
                    bindViews();
                    lerOrganizerMessagensFirebase();
                }
                @Override
                public void onResponse(Object object, int code) {

                    bindViews();
                    lerOrganizerMessagensFirebase();
                }
            });

        } else {
            // No attendee fetch is needed, so the organizer feed loads at once.
            bindViews();
            lerOrganizerMessagensFirebase();

        }


    }

    /**
     * Finds the views and wires the emoji popup, which binds the edit text and emoji button. It
     * can run twice on the attendee path, and each run creates a new popup object. Messages appear
     * in messageList, not in the RecyclerView looked up here.
     */
    private void bindViews() {
        contentRoot = findViewById(R.id.contentRoot);
        messageEditText = (EmojiconEditText) findViewById(R.id.editTextMessage);
        sendButton = (ImageView) findViewById(R.id.buttonMessage);
        sendButton.setOnClickListener(this);
        emojiButton = (ImageView) findViewById(R.id.buttonEmoji);
        emojiconPopup = new EmojIconActions(this, contentRoot, messageEditText, emojiButton);
        emojiconPopup.ShowEmojIcon();
        messageEditText.setEmojiconSize(60);
        RecyclerView recList = (RecyclerView) findViewById(R.id.messageRecyclerView);
        messageList = (ListView) findViewById(R.id.messageList);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        // organizer rooms are read-only: hide the input controls
        if (roomKey != null && roomKey.equals("00000000") || (roomKey != null && roomKey.equals("organizer"))) {
            messageEditText.setVisibility(View.GONE);
            sendButton.setVisibility(View.GONE);
            emojiButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Only one of the two pairs is normally set, depending on which feed loaded, so each is
        // checked separately.
        if (messagesReference != null && messagesListener != null) {
            messagesReference.removeEventListener(messagesListener);
        }
        if (organizerReference != null && organizerListener != null) {
            organizerReference.removeEventListener(organizerListener);
        }
        super.onDestroy();
    }


    @Override
    protected void onPause() {
        // Clears the reading flag set to true in onCreate before the activity leaves the
        // foreground.
        saveChatStateReading(false);
        super.onPause();
    }

    /**
     * Listens on messages/eventId/roomKey. Group rooms parse each field by hand; other rooms use
     * the snapshot constructor of ChatMessage. If the room is not a group and both currentAttendee
     * and userKey are null, no listener is attached at all.
     */
    private void lerMessagensBasicFirebase() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        Attendee currentAttendee = AttendeeManager.getInstance(this).getAttendeeInfo(userKey);
        // chatUser holds the logged-in user's id, so this is the local user's attendee record. It
        // is the one passed to the adapter.
        Attendee currentChatAttendee = AttendeeManager.getInstance(this).getAttendeeInfo(chatUser.getUserId());
        if (chatRoom != null && chatRoom.getType() != null && chatRoom.getType().equals("group")) {

            messagesReference = FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child(roomKey);
            messagesListener = messagesReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<ChatMessage> messages = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        // Boolean.parseBoolean yields true only for the text "true", ignoring
                        // case. A missing or other read value becomes false.
                        ChatMessage chatMessage = new ChatMessage(AppUtils.checkObjectForNull(postSnapshot.child("user").getValue()), AppUtils.checkObjectForNull(postSnapshot.child("message").getValue()), AppUtils.getLongFromObject(postSnapshot.child("timeStamp").getValue()), Boolean.parseBoolean(AppUtils.checkForNull(String.valueOf(postSnapshot.child("read").getValue()))), AppUtils.checkObjectForNull(postSnapshot.child("topic").getValue()), AppUtils.checkObjectForNull(postSnapshot.child("topic_id").getValue()));
                        messages.add(chatMessage);
                    }
                    // A new adapter is built from the full snapshot on every change rather than
                    // appending.
                    ChatMessageAdapter adapter = new ChatMessageAdapter(getBaseContext(), messages, eventId, chatRequestListener, currentChatAttendee, userKey);
                    messageList.setAdapter(adapter);
                    // Selects the last row so the newest message is in view after each update.
                    messageList.setSelection(adapter.getCount() - 1);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        } else if (currentAttendee != null || userKey != null) {

            messagesReference = FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child(roomKey);
            messagesListener = messagesReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    ArrayList<ChatMessage> messages = new ArrayList<>();
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        messages.add(new ChatMessage(postSnapshot, true, 1));
                    }
                    ChatMessageAdapter adapter = new ChatMessageAdapter(getBaseContext(), messages, eventId, chatRequestListener, currentChatAttendee, userKey);
                    messageList.setAdapter(adapter);
                    messageList.setSelection(adapter.getCount() - 1);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });
        }
    }

    /**
     * Always listens on messages/eventId/organizer, whatever roomKey is. attendee stays null when
     * chatUser is null, as in the non-attendee path, and it is then passed to both the publish
     * filter and the adapter.
     */
    private void lerOrganizerMessagensFirebase() {
        databaseReference = FirebaseDatabase.getInstance().getReference();
        Attendee attendee = null;
        if (chatUser != null)
           attendee = AttendeeManager.getInstance(this).getAttendeeInfo(chatUser.getUserId());
        // The key is built by prefixing "false" to the event id; for eventId "42" it is "false42".
        AppPreferences.put("false"+eventId, false, getApplicationContext());
            final Attendee finalAttendee = attendee;
            organizerReference = FirebaseChatManager.getInstance().getFirebaseReference().child("messages").child(eventId).child("organizer");
            organizerListener = organizerReference.addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<ChatMessage> messages = new ArrayList<>();
                        long timestamp = 0;
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            ChatMessage chatMessage = new ChatMessage(postSnapshot, true, 1);
                            // Only messages that isPublishableMessage accepts for this attendee
                            // are shown and counted for the timestamp.
                            if (chatMessage.isPublishableMessage(finalAttendee)) {
                                // Overwritten on each accepted message, so it ends as the
                                // timeStamp of the last accepted child in snapshot order.
                                timestamp = (long) AppUtils.getLongFromObject(postSnapshot.child("timeStamp").getValue());
                                messages.add(chatMessage);
                            }
                        }
                        // Saved under "timeStampChat" plus the event id. It is 0 when no message
                        // was accepted.
                        AppPreferences.put("timeStampChat" + eventId, timestamp, getApplicationContext());
                        ChatMessageAdapter adapter = new ChatMessageAdapter(getBaseContext(), messages, eventId, chatRequestListener, finalAttendee, userKey);
                        messageList.setAdapter(adapter);
                        messageList.setSelection(adapter.getCount() - 1);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    private void sendMessageFirebase() {
        // Both sides' room entries are rewritten on every tap with text. Each first carries an
        // empty placeholder message with time 0.
        ChatRoom chatSender = new ChatRoom(roomKey, currentUser.getId(), userKey, new ChatMessage(currentUser.getId(), "", 0, false, "", ""), "dialog");
        ChatRoom chatReceiver = new ChatRoom(roomKey, userKey, currentUser.getId(), new ChatMessage(currentUser.getId(), "", 0, false, "", ""), "dialog");

        // Empty text sends nothing and only clears the field below. Text of only spaces still
        // counts as non-empty and is sent.
        if (!messageEditText.getText().toString().equals("")) {
            FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(chatSender.getSender()).child(chatSender.getId()).setValue(chatSender);
            FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(chatSender.getReceiver()).child(chatReceiver.getId()).setValue(chatReceiver);

            // Milliseconds are divided down to whole seconds, so 123456789 ms becomes 123456.
            ChatMessage chatMessage = new ChatMessage(chatUser.getUserId(), messageEditText.getText().toString(), Calendar.getInstance().getTime().getTime() / 1000L, false, "", "");
            // push() creates a new unique child key for each message under the room.
            databaseReference.child("messages").child(eventId).child(roomKey).push().setValue(chatMessage);
            Event currEvent = EventStore.getInstance(getApplicationContext()).getEventById(eventId);
            // JSONObject.quote escapes the user's text so the JSON body stays valid.
            String pushBody = "{\"body\" : " + JSONObject.quote(messageEditText.getText().toString()) + ",\"action\" : \"chat\",\"title\" : \"\",\"id\" : \"" + roomKey + "\",\"title\" : " + JSONObject.quote(chatUser.getName()) + ",\"event_id\" : \"" + eventId + "\",\"icon\" : \"\"}";
            if (AppUtils.isOnline(getApplicationContext())) {
                // Online, the push goes straight to the receiver's topic "/topics/user_" +
                // userKey.
                RequestQueueManager.getInstance(context).addToRequestQueue(PushRequests.getPostRequest(context, null, "/topics/user_" + userKey, pushBody, null, currEvent.getId()));
            } else {
                // Offline, the push is queued locally with the same body as the online push.
                ChatRoomDao.getInstance(getApplicationContext()).insertChatTOSEND("/topics/user_" + userKey, pushBody, currEvent.getId());
            }
            // This local chatRoom shadows the field. A room missing from the local store is
            // replaced by a new dialog room with the empty placeholder message.
            ChatRoom chatRoom = ChatRoomDao.getInstance(context).getChatRoomById(roomKey);
            if (chatRoom == null) {
                chatRoom = new ChatRoom(roomKey, currentUser.getId(), userKey, new ChatMessage(currentUser.getId(), "", 0, false, "", ""), "dialog");
            }


            // Every field is set again, so a stored room of another type or direction is turned
            // into a sender-side dialog room.
            chatRoom.setSender(currentUser.getId());
            chatRoom.setType("dialog");
            chatRoom.setReceiver(userKey);
            chatRoom.setLastMessage(chatMessage);
            chatRoom.setId(roomKey);
            FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(chatMessage.getUser()).child(roomKey).setValue(chatRoom);
            // Looked up again by the same roomKey. Its sender and receiver are then swapped to
            // form the receiver's view of the room.
            ChatRoom chatRoomU = ChatRoomDao.getInstance(context).getChatRoomById(roomKey);
            if (chatRoomU == null) {
                chatRoomU = new ChatRoom(roomKey, userKey, currentUser.getId(), new ChatMessage(currentUser.getId(), "", 0, false, "", ""), "dialog");
            }
            chatRoomU.setSender(userKey);
            chatRoomU.setReceiver(currentUser.getId());
            chatRoomU.setLastMessage(chatMessage);
            chatRoomU.setType("dialog");
            chatRoomU.setId(roomKey);
            FirebaseChatManager.getInstance().getFirebaseReference().child("rooms").child(eventId).child(userKey).child(roomKey).setValue(chatRoomU);
        }
        // Runs on both paths, so an empty submission also resets the field.
        messageEditText.setText(null);
    }

    /**
     * Taps that reach this method do nothing. That is the case for the send button outside the
     * attendee branch of onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Only logs the failure; the screen goes on unchanged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Picks the title in this order: the other participant as sender, then the other participant
     * as receiver, then the event title for room "00000000", then the group name for group rooms.
     * The action bar needs a custom view that contains title_text.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ActionBar actionBar = getSupportActionBar();
        setMenuIcon(actionBar, this, eventId);
        titleText = ((TextView) actionBar.getCustomView().findViewById(R.id.title_text));
        titleText.setMaxLines(1);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        String title = "";
        if (chatRoom != null) {
            Attendee senderInfo = AttendeeManager.getInstance(this).getAttendeeInfo(chatRoom.getSender());
            Attendee receiverInfo = AttendeeManager.getInstance(this).getAttendeeInfo(chatRoom.getReceiver());
            if (UserDao.getInstance(this).getUser() != null) {
                String loggedUserId = UserDao.getInstance(this).getUser().getId();
                // For the logged-in user as sender with receiver id "7", the sender check fails
                // and the receiver branch shows attendee 7's full name.
                if (senderInfo != null && !senderInfo.getUser_id().equals(loggedUserId)) {
                    titleText.setText(senderInfo.getFullName());
                    title = senderInfo.getFullName();
                } else if (receiverInfo != null && !receiverInfo.getUser_id().equals(loggedUserId)) {
                    titleText.setText(receiverInfo.getFullName());
                    title = receiverInfo.getFullName();
                } else if (chatRoom != null && chatRoom.getId().equals("00000000")) {
                    title = event.getTitle();
                } else if (chatRoom != null && chatRoom.getType().equals("group")) {
                    ChatGroup chatGroup = ChatGroupDao.getInstance(this).getChatRoomById(chatRoom.getId());
                    if (chatGroup != null) {
                        // A group name goes only into titleText. title stays empty for the
                        // setTitle call below.
                        titleText.setText(chatGroup.getName());
                    }
                }
            }
            else{
                // Without a logged-in user, the event title is used.
                title = event.getTitle();
            }
            // Runs only when chatRoom is set; a screen with no stored room keeps the title set in
            // onCreate.
            setTitle(title, eventId, actionBar, 0, getApplicationContext());
        }
        return true;
    }

    @Override
    public void onMenuClicked() {
        // The activity finishes before the listener is told, and the listener always receives 1
        // here rather than from.
        finish();
        if (chatRequestListener != null)
            chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds nothing to the default handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * With a listener, super is not called and the listener handles back. Without a listener,
     * default back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (chatRequestListener != null) {
            // Passes the from value taken from the intent, unlike onMenuClicked, which always
            // passes 1.
            chatRequestListener.onChatRequestBack(from, getBaseContext(), eventId);
        } else {
            super.onBackPressed();
        }
    }

}
