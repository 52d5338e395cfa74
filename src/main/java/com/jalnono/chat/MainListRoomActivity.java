/*
 * Shows the chat rooms of one event as a list, fed by a live Firebase listener and cached in the
 * local chat room store. onCreate reads the event id and a callback listener from the intent and
 * binds the views. When online with no attendees stored for the event, it first fetches the
 * attendee list, then calls lerMessagensFirebase; otherwise it calls it directly. That method
 * picks a path by whether the stored user attends the event: attendees get their own rooms node,
 * with an organizer room ensured, while everyone else gets one organizer room built from the
 * event's organizer messages. onResume refreshes the chat group ids that filter rooms and
 * registers the banner receiver, which onPause unregisters.
 */
package com.jalnono.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalnono.main.MainResourceIds;
import app.chat.res.LayoutIds;
import app.res.ViewIds;

import com.jalnono.chat.adapters.ChatRoomAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.ChatGroupDao;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ChatRequestListener;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.ChatGroupRequests;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import hani.momanii.supernova_emoji_library.Actions.EmojIconActions;
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

import java.util.ArrayList;

public class MainListRoomActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener,
        View.OnClickListener, MenuClickListener {

    static final String TAG = MainListRoomActivity.class.getSimpleName();

    private View contentRoot;
    private ImageView sendButton;
    private ImageView emojiButton;
    private ListView messageListView;
    private EmojiconEditText messageEditText;
    private LinearLayoutManager layoutManager;

    private ImageView bannerImage;
    private RelativeLayout bannerLayout;
    private LinearLayout marginLayout;

    private String eventId;
    private User currentUser;

    private Context activityContext;
    private Activity activity;
    private EmojIconActions emojiKeyboard;
    /**
     * Callback taken from the intent extras under key "s"; it can be null, so every call site
     * checks it before reporting code 1 (back or menu) or 123 (no event id, or the filter item).
     */
    private ChatRequestListener chatRequestListener;
    /**
     * The node currently listened to and its listener, kept together so a new subscription or
     * onDestroy can detach the old listener.
     */
    private DatabaseReference roomsReference;
    private ValueEventListener roomsListener;

    /**
     * Stays empty unless the stored user is an attendee of the event; onResume and the options
     * menu skip attendee-only work while it is empty.
     */
    private String attendeeId = "";
    /**
     * Chat group ids for this attendee and event, used to keep only valid rooms in the attendee
     * path. The same list object is cleared and refilled in place, so the room listener always
     * reads the latest contents.
     */
    private ArrayList<String> chatIds = new ArrayList<>();

    @Override
    public void onClick(View v) {
    }

    /**
     * Looks up the views and sets up the emoji keyboard; onCreate calls it before any room
     * loading, because the Firebase callbacks write into messageListView.
     */
    private void bindViews() {
        contentRoot = findViewById(ViewIds.contentRoot);
        messageEditText = (EmojiconEditText) findViewById(ViewIds.editTextMessage);
        sendButton = (ImageView) findViewById(ViewIds.buttonMessage);
        sendButton.setOnClickListener(this);

        emojiButton = (ImageView) findViewById(ViewIds.buttonEmoji);
        // The emoji keyboard needs the root view, edit text and emoji button, so it must come
        // after those lookups.
        emojiKeyboard = new EmojIconActions(this, contentRoot, messageEditText, emojiButton);
        emojiKeyboard.ShowEmojIcon();

        messageListView = (ListView) findViewById(ViewIds.messageRecyclerView);

        //banner------
        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerLayout = (RelativeLayout) findViewById(ViewIds.view_banner);
        marginLayout = (LinearLayout) findViewById(ViewIds.margin_layout);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(false);
    }

    /**
     * Subscribes to the room data for eventId and, on every change, writes the rooms to the local
     * store and rebuilds the list adapter from that store.
     */
    private void lerMessagensFirebase() {

        final User user = getDatabaseHandler(this).getUser();
        // Detaching the previous listener first matters because this runs from onCreate, from the
        // attendee request callbacks and from onResume; without it, each call would add a listener
        // that rebuilds the adapter again.
        if (roomsReference != null) {
            roomsReference.removeEventListener(roomsListener);
        }

        // The attendee check returns a Boolean, and comparing with Boolean.TRUE makes a null
        // result count as not an attendee.
        if (user != null && Boolean.TRUE.equals(AttendeeManager.getInstance(this).isUserAttendee(user.getId(), eventId))) {

            // Attendee path: listens on rooms/eventId/userId, where each child is one room.
            roomsReference = FirebaseChatManager.getInstance().getFirebaseReference().child("rooms")
                    .child(eventId).child(user.getId());
            roomsListener = roomsReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    dismissProgress();

                    // No rooms at all: the organizer room is requested from the chat manager and
                    // the list is left as it is for this change.
                    if (null == dataSnapshot.getValue()) {
                        FirebaseChatManager.getInstance().createOrganizerRoom(user, eventId);
                    } else {
                        ArrayList<ChatRoom> chatRoomEntityList = new ArrayList<ChatRoom>();
                        boolean organizerRooomExist = false;
                        for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                            ChatMessage lastMessageEntity = null;
                            // A room gets a last message only when lastMessage/message is present;
                            // otherwise the room is built with null.
                            if (userSnapshot.child("lastMessage/message").getValue() != null) {
                                lastMessageEntity = new ChatMessage(userSnapshot);
                            }

                            ChatRoom chatRoom = new ChatRoom(userSnapshot, lastMessageEntity);
                            // Only rooms accepted by checkForValidRoom against chatIds are listed,
                            // but the organizer check below runs on every child, listed or not.
                            if (Boolean.TRUE.equals(ChatGroupDao.checkForValidRoom(chatRoom, chatIds))) {
                                chatRoomEntityList.add(chatRoom);
                            }

                            // A child whose id is "00000000" or "organizer" counts as the
                            // organizer room.
                            if (AppUtils.checkObjectForNull(userSnapshot.child("id").getValue()).equals("00000000")
                                    || AppUtils.checkObjectForNull(userSnapshot.child("id").getValue()).equals("organizer")) {
                                organizerRooomExist = true;
                            }

                        }

                        // check if organizer room exist
                        if (Boolean.FALSE.equals(organizerRooomExist)) {
                            // create organizer room
                            ChatUser chatUser = new ChatUser(user.getFirst_name(), user.getPhoto_url(), user.getId(), FirebaseInstanceId.getInstance().getToken());
                            ChatMessage chatMessageEntity = null;
                            ChatRoom roomEntity = new ChatRoom("00000000", "0000", chatUser.getUserId(), chatMessageEntity, "organizer");

                            FirebaseChatManager
                                    .getInstance()
                                    .getFirebaseReference()
                                    .child("rooms")
                                    .child(eventId)
                                    .child(chatUser.getUserId())
                                    .child("00000000")
                                    .setValue(roomEntity);

                            ChatRoomDao.getInstance(activity.getBaseContext()).insertChat(roomEntity, eventId);
                            chatRoomEntityList.add(roomEntity);
                            AppUtils.exportDatabase(getApplicationContext());
                        }

                        // The adapter is built from getAllChatRooms(eventId) after the insert, so
                        // the screen shows what the local store holds for the event, not only the
                        // rooms built from this snapshot.
                        ChatRoomDao.getInstance(activityContext).insertChatList(chatRoomEntityList, eventId, user.getId());
                        ChatRoomAdapter chatAdapter = new ChatRoomAdapter(getBaseContext(), ChatRoomDao.getInstance(activityContext).getAllChatRooms(eventId), eventId, chatRequestListener, user.getId());
                        messageListView.setAdapter(chatAdapter);

                        // When any chat of the event is unread, a broadcast is sent so other parts
                        // of the app can react to unread messages.
                        if (ChatRoomDao.getInstance(activityContext).isAnyChatNotReadWithOrWithoutUser(eventId, currentUser)) {
                            Intent newMessageNotReadIntent = new Intent("com.jalnono.newmessagenotread");
                            sendBroadcast(newMessageNotReadIntent);
                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    dismissProgress();
                }
            });

        } else {

            // Non-attendee path: listens on messages/eventId/organizer and always shows exactly
            // one organizer room.
            roomsReference = FirebaseChatManager.getInstance().getFirebaseReference().child("messages")
                    .child(eventId).child("organizer");
            roomsListener = roomsReference.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    dismissProgress();
                    // The placeholder user has empty fields, so the room and its messages carry an
                    // empty user id.
                    ArrayList<ChatRoom> chatRoomEntityList = new ArrayList<ChatRoom>();
                    ChatUser chatUser = new ChatUser("", "", "", "");

                    ChatMessage lastMessageEntity = new ChatMessage(chatUser.getUserId(), "", 0, false, "", "");
                    ChatRoom chatRoomEntity = new ChatRoom("00000000", "0000", chatUser.getUserId(), lastMessageEntity, "organizer");

                    ChatMessage chatMessageEntity = new ChatMessage(chatUser.getUserId(), "", 0, false, "", "");
                    // Each child is one message; chatMessageEntity is replaced every pass, but
                    // lastMessageEntity changes only for publishable messages. Example: children
                    // m1 (publishable) then m2 (not) leave m1 as the room's last message; with no
                    // children, the room keeps the empty placeholder message.
                    for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {

                        chatMessageEntity = new ChatMessage(chatUser.getUserId(),
                                AppUtils.checkObjectForNull(userSnapshot.child("message").getValue()),
                                0, false,
                                AppUtils.checkObjectForNull(userSnapshot.child("topic").getValue()),
                                AppUtils.checkObjectForNull(userSnapshot.child("topic_id").getValue()));

                        if (chatMessageEntity.isPublishableMessage(null)) {
                            lastMessageEntity = chatMessageEntity;
                        }

                        chatRoomEntity = new ChatRoom("00000000", "0000", chatUser.getUserId(), lastMessageEntity, "organizer");
                    }
                    chatRoomEntityList.add(chatRoomEntity);
                    // Stored and shown with an empty user id, matching the placeholder user above.
                    ChatRoomDao.getInstance(activityContext).insertChatList(chatRoomEntityList, eventId, "");
                    ChatRoomAdapter chatAdapter = new ChatRoomAdapter(getBaseContext(), ChatRoomDao.getInstance(activityContext).getAllChatRooms(eventId), eventId, chatRequestListener, "");
                    messageListView.setAdapter(chatAdapter);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {

                }
            });

        }

    }

    private void updateUI(Intent intent) {
        String currentEventId = intent.getStringExtra("eventId");
        // The banner id comes from the "com.jalnono.banner" broadcast. Only the banner image is
        // updated, and only when the id is found locally.
        String bannerId = intent.getStringExtra("banner");
        Banner currentBanner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (currentBanner != null) {
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, currentBanner.getImagePath());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_main_room_chat);

        Bundle intentExtras = getIntent().getExtras();
        if (null != intentExtras) {
            eventId = intentExtras.getString("eventId");
            // If the intent has no extras, both eventId and the listener stay null, and the check
            // below closes the screen.
            chatRequestListener = (ChatRequestListener) intentExtras.getSerializable("s");
        }

        // With no event id, the listener gets code 123, the same code the filter menu item sends.
        // The screen then closes without further setup.
        if (eventId == null || eventId.equals("")) {
            if (chatRequestListener != null) {
                chatRequestListener.onChatRequestBack(123, getBaseContext(), eventId);
            }
            finish();
            return;
        }

        // attendeeId is filled only for a stored user who attends the event; otherwise it keeps
        // its empty default.
        currentUser = UserDao.getInstance(this).getUser();
        if (currentUser != null && Boolean.TRUE.equals(AttendeeManager.getInstance(this).isUserAttendee(currentUser.getId(), eventId))) {
            attendeeId = AttendeeManager
                    .getInstance(this).getAttendeeId(currentUser.getId(), eventId);
        }

        // activity and activityContext must be set before lerMessagensFirebase runs, since its
        // callbacks use both for the local store.
        activity = this;
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        saveState(StaticResources.STATE_CHAT);

        activityContext = this;

        bindViews();

        // With no attendees stored, the list is fetched first so the attendee check inside
        // lerMessagensFirebase can see the user. Both the error and the response callbacks go on
        // to load rooms, so the screen still fills when the fetch fails.
        if (AppUtils.isOnline(this) && currentUser != null
                && AttendeeManager.getInstance(this).getAttendeeCount(eventId) == 0) {
            AttendeeRequests.handleRequestAttendeeList(activityContext, eventId,
                    new ResponseCallback() {
                        @Override
                        public void onError(String error) {
                            lerMessagensFirebase();
                        }

                        @Override
                        public void onResponse(Object response, int statusCode) {
                            lerMessagensFirebase();
                        }
                    });
        } else {
            lerMessagensFirebase();
        }
    }

    /**
     * Connection failures are only logged; the screen keeps working on the Firebase listener.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);

        final MenuItem menuSearch = menu.findItem(ViewIds.s_action_search);
        final MenuItem menuFilter = menu.findItem(ViewIds.s_action_filter);

        // The filter item needs four things at once: an "attendees" entry on the event menu, a
        // non-empty attendeeId, chat rights for the user, and the allchats boolean resource set to
        // true.
        boolean current_menu = MenuRepository.getInstance(this).isItemOnMenu(eventId, "attendees");

        // The user is read again here rather than taken from the currentUser field, so the right
        // check uses the store's current user.
        User currentUser = getDatabaseHandler(this).getUser();
        boolean currentUserRight = false;
        if (currentUser != null) {
            currentUserRight = AttendeeManager
                    .getInstance(this).hasAttendeeRightForChat(currentUser.getId(), eventId);
        }

        boolean canAllChatsVisible = false;
        if (current_menu && attendeeId != null && !attendeeId.equals("") && currentUserRight) {
            if (getResources().getBoolean(MainResourceIds.allchats)) {
                canAllChatsVisible = true;
            }
        }

        if (canAllChatsVisible) {
            ColorManager colorManager = ColorManager.getInstance();
            // The add icon is tinted with the event's bar color before it is set on the filter
            // item; the search item is always hidden.
            Drawable drawable = getResources().getDrawable(DrawableIds.ic_add_black_24dp);
            colorManager.getDrawableBarTintColorEvent(drawable, eventId, activityContext);
            menuFilter.setIcon(drawable);
            menuFilter.setVisible(true);
        } else {
            menuFilter.setVisible(false);
        }
        menuSearch.setVisible(false);

        final ActionBar actionBar = getSupportActionBar();

        setMenuIcon(actionBar, this, eventId);
        setTitle("chats", eventId, actionBar, 0, getApplicationContext());

        // Tapping the filter item reports code 123 to the listener and leaves this screen open.
        menuFilter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (chatRequestListener != null) {
                    chatRequestListener.onChatRequestBack(123, getBaseContext(), eventId);
                }
                return true;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // The banner service and receiver started here are stopped and unregistered in onPause, so
        // each visible period pairs one start with one stop.
        ServiceManager.getInstance(this).startService(bannerLayout, marginLayout, null);
        IntentFilter intentFilter = new IntentFilter("com.jalnono.banner");
        registerReceiver(bannerReceiver, intentFilter);

        // chatIds is filled from the local store at once, then filled again when the chat group
        // request answers. The refill does not reload rooms, so new ids take effect at the next
        // room data change.
        chatIds.clear();
        chatIds.addAll(ChatGroupDao.getInstance(activityContext)
                .getChatIdsGroupByAttendeeIdEventId(attendeeId, eventId));

        if (attendeeId != null && !attendeeId.equals("")) {
            EcStringRequest getChatGroups = ChatGroupRequests.getCachedRequest(this, new ResponseCallback() {
                @Override
                public void onError(String error) {
                }

                @Override
                public void onResponse(Object response, int statusCode) {
                    chatIds.clear();
                    chatIds.addAll(ChatGroupDao.getInstance(activityContext)
                            .getChatIdsGroupByAttendeeIdEventId(attendeeId, eventId));

                }
            }, eventId, attendeeId);

            // getCachedRequest can return null, in which case nothing is queued and the ids from
            // the local store stay in use.
            if (getChatGroups != null) {
                RequestQueueManager
                        .getInstance(activityContext)
                        .addToRequestQueue(getChatGroups);
            }
        }

        // If the attendee store is still empty, the basic list is fetched and rooms are reloaded
        // on success; errors are ignored and the current list stays.
        if (AttendeeManager.getInstance(getApplicationContext()).getAttendeeCount(eventId) == 0) {
            AttendeeRequests.handleRequestBasicAttendeeList(getBaseContext(), eventId,
                    new ResponseCallback() {
                        @Override
                        public void onError(String error) {
                        }

                        @Override
                        public void onResponse(Object response, int statusCode) {
                            lerMessagensFirebase();
                        }
                    });
        }
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Undoes the receiver registration and service start done in onResume.
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    @Override
    protected void onDestroy() {
        // Detaches the room listener so later data changes cannot rebuild the adapter of a
        // destroyed screen.
        if (roomsReference != null) {
            roomsReference.removeEventListener(roomsListener);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (chatRequestListener != null) {
            // Reports code 1 before the default back handling closes the screen.
            chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);
        }
        super.onBackPressed();

    }

    @Override
    public void onMenuClicked() {
        finish();
        if (chatRequestListener != null) {
            chatRequestListener.onChatRequestBack(1, getBaseContext(), eventId);
            finish();
        }
    }
}
