/*
 * Shows one attendee's detail screen for an event: name, role, company, bio, photo, presence icon,
 * registration answers and a row of action buttons (chat, favourite, note, share, social links).
 * onCreate reads the Attendee and event id from the intent extras, starts an attendee info request
 * and loads registration answers, either from the network or, when offline, from the local store.
 * Network replies come back to the two onResponse methods: result 23 builds the answer rows, 14
 * enables sharing, an Attendee reply refreshes the bio, and tagged results 6 and 7 add or remove a
 * favourite. Most callbacks end by rebuilding the button list with getUpdatedItemsArray and
 * re-syncing the favourite icon. onResume and onPause register and unregister the banner receiver
 * and start and stop the banner service as a pair.
 */
package com.jalnono.attendees;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BuildFlags;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.attendees.adapters.DetailButtonAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.base.BaseDetailActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.notes.NotesDialogFragment;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.RecyclerTouchListener;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.RegistrationManager;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.RegistrationRequests;
import com.jalnono.eccore.request.ShareRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainResourceIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Serves as its own callback for all five interfaces; the listener fields below are all set to
 * this instance in onCreate.
 */
public class AttendeesDetail extends BaseDetailActivity implements ResponseCallback, ResponseWithTagCallback,
        UserRegistrationListener, RefreshListener, MenuClickListener {

    /**
     * Deserialized from the "attendee" extra; nearly every method dereferences it, so the screen
     * depends on that extra being present.
     */
    private Attendee attendee;
    /**
     * Only its null state is used: it becomes the boolean flag passed to
     * NotesDialogFragment.newInstance.
     */
    private Note note;

    /**
     * Event id from the "eventID" extra; onCreate also copies it into the inherited eventId field,
     * and it keys every request, colour and menu lookup here.
     */
    private String eventId2;
    private RecyclerView buttonsRecycler;
    private DetailButtonAdapter buttonsAdapter;
    private CircleImageView attendeeImage;
    private User user;
    private UserRegistrationListener registrationListener;
    private RefreshListener menuListener;
    private ResponseCallback responseListener;
    private ScrollView scrollView;
    private TextView descriptionText;
    private RelativeLayout descriptionContainer,bannerContainer;
    private TextView registrationLabel;
    private LinearLayout registrationContainer, marginLayout;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set from the "AttendeesFrom" extra. The value 2 makes back navigation open the leads
     * fragment, and any other value, including the default 0, uses the normal back behaviour.
     */
    private int attendeesFrom=0;
    private CustomImageView isHereIcon;
    /**
     * Sets the favourite button's icon from the favourites store. The lookup is keyed by the
     * attendee's user id, not the attendee id, and nothing happens while the base class has no fav
     * item.
     */
    private void refreshfavs() {
        if (getFavItem() != null) {
            if (getFavoriteManager().isFavouriteAttendees(attendee.getUser_id()))
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs_presses);
            else
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs);
        }
    }
    private ImageView bannerImage;
    private ResponseWithTagCallback refreshListener;
    /**
     * Registered in onResume and unregistered in onPause for the "com.jalnono.banner" action, so
     * banner updates arrive only while the screen is in the foreground.
     */
    private BroadcastReceiver bannerReceiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    /**
     * Loads registration answers. When online, the request's reply reaches onResponse with result
     * 23, which builds the rows there. When offline, the rows are built right here from the
     * RegistrationManager cache.
     */
    private void serviceCall(){
        if (AppUtils.isOnline(this)) {
            EcStringRequest stringRequest = RegistrationRequests.getRegistrationRequest(this, this, eventId2, attendee.getId());

            // Only a non-null request is queued, but the progress dialog below is shown in either
            // case; onResponse or onError dismisses it.
            if (stringRequest != null) {
                RequestQueueManager.getInstance(this).getRequestQueue().add(stringRequest);
            }
            showProgress(getString(StringResources.please_wait), getString(StringResources.retrieving_info));
        } else {

            ArrayList<Registration> registrationArrayList = new ArrayList<>();
            registrationArrayList.addAll(RegistrationManager.getInstance(this).getRegistrationList(attendee.getId()));

            for(Registration registration : registrationArrayList){
                // Each answer is inflated into its own row and appended to registrationContainer.
                // With a null parent the row gets default layout params from addView.
                View view = LayoutInflater.from(this)
                        .inflate(LayoutIds.item_detail_myregistration, null);
                TextView txtQuestion = (TextView) view.findViewById(ViewIds.item_detail_myregistration_text1);
                TextView txtResponse= (TextView) view.findViewById(ViewIds.item_detail_myregistration_text2);
                txtQuestion.setText(registration.getQuestion());
                txtResponse.setText(registration.getResponse());
                registrationContainer.addView(view);
            }

        }
    }

    /**
     * Looks up the banner named by the broadcast's "banner" extra and, if it is stored locally,
     * loads its image path into bannerImage.
     */
    private void updateUI(Intent intent) {
        String eventId = intent.getStringExtra("eventId");
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (banner!=null) {
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, banner.getImagePath());
        }
    }

    /**
     * The activity is finished first. Origin 2 then opens the leads fragment for the event, and
     * other origins fall through to the default back handling.
     */
    @Override
    public void onBackPressed(){
        this.finish();
        if(attendeesFrom==2)
            Navigator.getInstance().openMainMyLeadsFragment(this,eventId2);
        else
            super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_attendees_detail);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // All three listener fields point to this activity; they are handed to the attendee
        // request, the favourites manager and the notes dialog.
        refreshListener = this;
        responseListener = this;
        menuListener = this;
        if (bundle != null) {
            attendee = (Attendee) bundle.getSerializable("attendee");
            eventId = eventId2 = (String) bundle.get("eventID");

            if (bundle.get("pagination") != null) {
                int pagination = (int)bundle.get("pagination");
            }
            // The cast unboxes the extra, so it must have been stored as an Integer.
            if (bundle.get("AttendeesFrom") != null) {
                attendeesFrom = (int)bundle.get("AttendeesFrom");
            }

            // The reply goes to onResponse(Object, int); an Attendee reply is saved through
            // AttendeeManager and its bio is shown.
            AttendeeRequests.handleRequestAttendeeInfo(this, eventId2,attendee.getId(),responseListener);
        }

        AppUtils.setStatusBarCustomColor(this, eventId2);
        serviceCall();
        setFirebaseAnalitycs(eventId2,attendee.getId());
        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).attendeesGeneralDetail, eventId2,attendee.getId());
        NoteManager.getInstance(getApplicationContext()).getResourcesWithNotes("user");
        // The note lookup uses the attendee id with resource type "user", the same pair the notes
        // button passes to the dialog.
        note = NoteManager.getInstance(this).getNoteByResourceId(attendee.getId(),"user");

        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        user = getDatabaseHandler(this).getUser();
        bannerContainer = (RelativeLayout) findViewById(ViewIds.view_banner);
        marginLayout = (LinearLayout) findViewById(ViewIds.margin_layout);

        registrationListener = this;
        setActionBarStyle(eventId2,this);

        ImageView rlparent = (ImageView) findViewById(ViewIds.rlparent);

        attendeeImage = (CircleImageView) findViewById(ViewIds.attendee_image);

        TextView attendeeTitle = (TextView) findViewById(ViewIds.attendee_detail_title);
        TextView attendeeSubTitle = (TextView) findViewById(ViewIds.attendee_detail_subtitle);
        TextView attendeeCompany = (TextView) findViewById(ViewIds.attendee_detail_subtitle2);
        descriptionText = (TextView) findViewById(ViewIds.attendee_detail_description);
        descriptionContainer = (RelativeLayout) findViewById(ViewIds.attendee_detail_description_laypout);
        registrationLabel = (TextView) findViewById(ViewIds.session_detail_myregistration_label);
        registrationContainer = (LinearLayout) findViewById(ViewIds.my_linear_layout);
        scrollView = (ScrollView)findViewById(ViewIds.main_scroll);
        buttonsRecycler = (RecyclerView) findViewById(ViewIds.attendee_detail_buttons);
        isHereIcon=(CustomImageView)findViewById(ViewIds.ic_ishere);

        User usercu = UserDao.getInstance(this).getUser();
        // Stays true only when the event's menu contains the "attendees" item and a user is
        // stored.
        boolean canshowButton=false;
        if(MenuRepository.getInstance(this).isItemOnMenu(eventId2,"attendees"))
        {
            if (usercu!=null)
            canshowButton=true;
        }
        setTitle((BuildFlags.showLastNameFirst) ? attendee.getFullNameLastNameFirst() : attendee.getFullName());

        // Without a stored user the right check is skipped and counts as false.
        boolean hasRequiredAttendeeRight = usercu != null ? AttendeeManager.getInstance(this).hasAttendeeRightForChat(getDatabaseHandler(this).getUser().getId(), eventId2) : false;

        // Chat needs all of the following: the button is allowed, a user is stored who holds the
        // chat right and is not the attendee, and the allchats resource is true.
        chatEnabled=canshowButton && user != null && !attendee.getUser_id().equals(user.getId()) && hasRequiredAttendeeRight && getResources().getBoolean(MainResourceIds.allchats);
        if(attendee!=null)
        {
            attendeeTitle.setText((BuildFlags.showLastNameFirst) ? attendee.getFullNameLastNameFirst() : attendee.getFullName());
            if(attendee.getCompanyString()==null||attendee.getCompanyString().equals(""))
            {
                attendeeCompany.setVisibility(View.GONE);
            }
            else
            {
                attendeeCompany.setText(attendee.getCompanyString());
            }
            if(attendee.getRoleString()==null||attendee.getRoleString().equals(""))
            {
                attendeeSubTitle.setVisibility(View.GONE);
            }
            else
                attendeeSubTitle.setText(attendee.getRoleString());
            // Only a confirmed value of exactly 1 shows the presence icon, drawn with the event's
            // colour. Every other value hides it.
            if(attendee.getConfirmed()==1)
            {
            isHereIcon.setVisibility(View.VISIBLE);
            isHereIcon.setImageDrawable(getResources().getDrawable(DrawableIds.ic_icons_app_visited),eventId2);
            }
            else
                isHereIcon.setVisibility(View.GONE);

        }

        // Shows the bio from the intent's copy of the attendee; the server reply may replace it
        // later.
        refreshUX(attendee);
        // Concatenating an empty string turns a null photo URL into the text "null", so Picasso
        // always receives a string.
        RequestCreator request = Picasso.with(getApplicationContext())
                .load(attendee.getPhoto_url()+"");
        ColorManager colorManager =  ColorManager.getInstance();
        // The default avatar is tinted with the event colour and shown as the placeholder while
        // the photo loads.
        Drawable draw= getApplicationContext().getResources().getDrawable(DrawableIds.img_user_default);
        colorManager.getDrawableColorEvent(draw,eventId2);
        request.placeholder(draw);
        request.into(attendeeImage);

        // These inherited flags are set before getActivityButtonsArray builds the button list.
        // Each social flag is true only when its link is a non-empty string.
        canShare =ShareDao.getInstance(this).hasShare("attendee",attendee.getId());
        hasLinkedin = !attendee.getLinkedin().equals("");
        hasTwitter = !attendee.getAttendeeTwitter().equals("");
        hasFacebook = !attendee.getAttendeeFacebook().equals("");
        // Chat is available only when the stored user's public account value is exactly "1".
        chatAvailable = usercu != null && "1".equals(usercu.getPublic_account());
        favorited = getFavoriteManager().isFavouriteAttendees(attendee.getUser_id());

        detailItems = getActivityButtonsArray("detailAttendee");

        buttonsAdapter = new DetailButtonAdapter(getApplicationContext(),detailItems, eventId2);
        buttonsRecycler.setAdapter(buttonsAdapter);
        // There is one grid column per button, so all buttons sit in a single row. With no buttons
        // the recycler is hidden instead, because GridLayoutManager rejects a span count below 1.
        if(detailItems.size()>0){
            gridLayoutManager = new GridLayoutManager(getApplicationContext(), detailItems.size());
            buttonsRecycler.setLayoutManager(gridLayoutManager);
            buttonsRecycler.setItemAnimator(new DefaultItemAnimator());
        }
        else{
            buttonsRecycler.setVisibility(View.GONE);
        }

        buttonsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), buttonsRecycler, new RecyclerTouchListener.RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tapped button is identified by its detail id, not its position, so the order
                // of the button list does not matter.
                long posID = ((DetailButtonAdapter) buttonsRecycler.getAdapter()).getItem(position).getIdDetail();

                // The chat button needs a stored user. The room id is derived from both user ids,
                // and only the first room's id is passed to the chat screen together with the
                // attendee's user id.
                if( posID ==  ViewIds.detail_chat){
                    if(getDatabaseHandler(getApplicationContext()).getUser()!=null) {
                        User performer_user = getDatabaseHandler(view.getContext()).getUser();
                        ChatUser cu_user = new ChatUser(performer_user.getFirst_name(), performer_user.getPhoto_url(), performer_user.getId(), "uid");
                        ChatUser cu_attendee = new ChatUser(attendee.getFirst_name(), attendee.getPhoto_url(), attendee.getUser_id(), "uid");
                        String room_id = FirebaseChatManager.getInstance().getRoomId(performer_user.getId(), attendee.getUser_id());
                        ChatRoom cr = new ChatRoom(room_id, cu_user.getUserId(), cu_attendee.getUserId(),
                                new ChatMessage(cu_user.getUserId(), "", 0, false, "", ""), "dialog");
                        ChatRoom cr_1 = new ChatRoom(room_id, cu_attendee.getUserId(), cu_user.getUserId(),
                                new ChatMessage(cu_user.getUserId(), "", 0, false, "", ""), "dialog");

                        Navigator.getInstance().openChatActivity(view.getContext(), cr.getId(), cu_attendee.getUserId(), eventId2, 11);

                    }else{
                        // Without a stored user a login prompt is shown; accepting it reaches
                        // onUserRegistrationRequest.
                        showUserAlertForLogin(registrationListener, view.getContext());
                    }
                }else if ( posID == ViewIds.detail_fav ) {
                    // The favourite change is handled by FavouritesManager; its tagged reply
                    // arrives at onResponse(Object, int, String).
                    FavouritesManager.getInstance(view.getContext()).manageFavourites(eventId2,2, attendee.getUser_id(), refreshListener, registrationListener, getFavItem());
                    buttonsAdapter.notifyDataSetChanged();
                }else if (posID == ViewIds.detail_note){
                    // Status 2 opens the notes dialog. Status 0 asks the user to log in, status 1
                    // shows the not-an-attendee alert, and any other value does nothing.
                    int status = UserDao.getInstance(view.getContext()).statusOfUserForThisEvent(eventId2, view.getContext());
                    if (status == 2) {
                        NotesDialogFragment notesDialog = NotesDialogFragment.newInstance("user", attendee.getId(), eventId2,note ==null ? false : true);

                        notesDialog.setListener(menuListener);
                        notesDialog.show(getSupportFragmentManager(), "NotesDialog");
                    } else {
                        if (status ==0 ) {
                            AlertHelper.showAlertUserLogged(getString(StringResources.you_must_be_logged), registrationListener, view.getContext());
                        }else if(status == 1){
                            AlertHelper.showAlertNotAttendee( view.getContext());
                        }
                    }
                    // The button list is rebuilt right after the dialog or alert is shown. Later
                    // note changes arrive through onRefreshRequest.
                    buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user",buttonsRecycler));
                    buttonsAdapter.notifyDataSetChanged();
                } else if( posID == ViewIds.detail_share ) {
                    // Uses the Share cached locally for this attendee, which the request queued in
                    // onResume keeps up to date. An empty URL opens nothing.
                    Share share = ShareDao.getInstance(view.getContext()).getShare(attendee.getId(), "attendee");
                    if (share!=null) {
                        if (!share.getUrl().equals(""))
                        Navigator.getInstance().shareIntent(view.getContext(), share.getUrl(), "");
                    }
                    return;
                }else if( posID == ViewIds.detail_linkedin ){
                    // A malformed or unhandled link makes startActivity throw, for example
                    // ActivityNotFoundException. The catch only logs the error, so the screen
                    // stays open.
                    Intent browserIntent;
                    try {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getLinkedin()));
                        startActivity(browserIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }else if( posID == ViewIds.detail_linkedin){
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getLinkedin()));
                        startActivity(browserIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if( posID == ViewIds.detail_facebook){
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getAttendeeFacebook()));
                        startActivity(browserIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if( posID == ViewIds.detail_twitter){
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(attendee.getAttendeeTwitter()));
                        startActivity(browserIntent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }) {
        });
    }

    /**
     * Hides search and filter and titles the action bar with the event looked up by eventId2, so
     * that event must exist in EventStore.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu
        getMenuInflater().inflate(MenuIds.main, menu);

        MenuItem menu_search = menu.findItem(ViewIds.s_action_search);
        MenuItem menu_filter = menu.findItem(ViewIds.s_action_filter);

        menu_search.setVisible(false);
        menu_filter.setVisible(false);

        ActionBar actionBar = getSupportActionBar();

        Event event = EventStore.getInstance(this).getEventById(eventId2);
        setTitle(actionBar, event.getTitle(),event.getId());
        setMenuIcon(actionBar, this,event.getId());
        return true;
    }

    /**
     * Dismisses the progress dialog and restores the favourite icon and buttons from local state,
     * so a failed request leaves the UI consistent.
     */
    @Override
    public void onError(String msg) {
        dismissProgress();
        refreshfavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(),"user", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the menu state and then goes back through onBackPressed, so the origin check there
     * still applies.
     */
    @Override
    public void onMenuClicked() {
        this.saveState(StaticResources.STATE_MENU);
        this.onBackPressed();
    }

    /**
     * Undoes what onResume set up: the banner receiver and the banner service.
     */
    @Override
    protected void onPause() {

        AppUtils.unregisterFromReceiver(this,bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    /**
     * Called back by the notes dialog so that the button list reflects the note changes.
     */
    @Override
    public void onRefreshRequest() {
        buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(),"user", buttonsRecycler));
        refreshfavs();
        buttonsAdapter.notifyDataSetChanged(); }

    /**
     * Dispatches on the result code. 23 means registration answers are ready in the local store,
     * 14 means sharing became available, and anything else is checked for an Attendee payload.
     */
    @Override
    public void onResponse(Object response, int result) {
        dismissProgress();

        if(result==23) {

            ArrayList<Registration> registrationArrayList = new ArrayList<>();
            registrationArrayList.addAll(RegistrationManager.getInstance(this).getRegistrationList(attendee.getId()));

            // INVISIBLE rather than GONE keeps the label's space even when there are no answers.
            registrationLabel.setVisibility(registrationArrayList.size()>0 ? View.VISIBLE :  View.INVISIBLE);
            if( registrationArrayList.size() > 0 ) registrationLabel.setText(StringResources.registration_label);
            for(Registration registration : registrationArrayList){
                View view = LayoutInflater.from(this)
                        .inflate(LayoutIds.item_detail_myregistration, null);
                TextView txtQuestion = (TextView) view.findViewById(ViewIds.item_detail_myregistration_text1);
                TextView txtResponse= (TextView) view.findViewById(ViewIds.item_detail_myregistration_text2);
                txtQuestion.setText(registration.getQuestion());
                txtResponse.setText(registration.getResponse());
                registrationContainer.addView(view);
            }
        }
        else if (result==14) {
            // Sharing is enabled and the buttons are rebuilt so the share button can appear; the
            // database is then exported.
            canShare = true;

            buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user", buttonsRecycler));
            buttonsAdapter.notifyDataSetChanged();
            buttonsRecycler.invalidate();
            AppUtils.exportDatabase(getApplicationContext());
        }

        else{
            // Only an Attendee payload is handled; any other object under an unknown code is
            // ignored.
            if(response instanceof Attendee){
                AttendeeManager.getInstance(this).updateAttendee((Attendee)response);
                refreshUX((Attendee)response);
            }
        }


    }

    /**
     * Favourite results: 7 removes the resource from the favourites and 6 adds it with the value
     * "0". Any other code only refreshes the icon and buttons.
     */
    @Override
    public void onResponse(Object response, int result, String resourceId) {
        dismissProgress();

        if(result==7)
            getFavoriteManager().removeAttendeeFromFavorites(resourceId);
        else if(result==6)
            getFavoriteManager().addAttendeeToFavorites(resourceId,"0");

        refreshfavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(),"user", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();
    }
    /**
     * Queues the share request on every resume and starts the banner service with the views it may
     * show, hide or move. The buttons are rebuilt so returning from chat, notes or login shows the
     * current state.
     */
    @Override
    protected void onResume(){

        RequestQueueManager.getInstance(this).addToRequestQueue(ShareRequests.getShareAttendeeRequest(this, this, eventId2, attendee.getId()));

        ServiceManager.getInstance(this).startService(bannerContainer,marginLayout,scrollView);
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        super.onResume();

        refreshfavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(),"user", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();
    }

    /**
     * Finishing on every stop means that leaving for chat, a browser or a login removes this
     * screen from the back stack.
     */
    @Override
    protected void onStop() {
        this.finish();
        super.onStop();
    }

    /**
     * Opens the main activity's login flow with request code 21.
     */
    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openMainActivityAndLoginFromFavs(this, 21);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Shows the description block only for a non-empty long bio. It is called with the intent's
     * attendee in onCreate and again with the server's Attendee.
     */
    public void refreshUX(Attendee attendee){

        if( !attendee.getLong_bio().equals("")){
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionText.setText(attendee.getLong_bio());
        }else{
            descriptionContainer.setVisibility(View.GONE);
        }

    }

}
