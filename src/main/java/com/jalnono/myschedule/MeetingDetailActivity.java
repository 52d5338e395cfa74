/*
 * Shows the details of one session, which arrives as a serialized "client" extra, together with
 * its speaker request, analytics and a rotating banner. onCreate reads the extras, queues the
 * speakers request when online, logs analytics and binds the views. onResume fills the schedule,
 * room and meeting-member card, starts the banner service and registers the banner receiver.
 * onPause undoes those last two steps. Back presses and the menu button return to the main
 * activity through Navigator, with a menu choice that depends on whether the screen was opened
 * from favourites.
 */
package com.jalnono.myschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.MeetingMember;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.SpeakersRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.MainLayouts;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

/**
 * The activity is its own callback for network responses, refresh requests, registration prompts
 * and menu clicks. onError, onRefreshRequest and onUserRegistrationRequestWithEventId have empty
 * bodies, so those events leave the screen unchanged.
 */
public class MeetingDetailActivity extends BaseActivity implements ResponseCallback, ResponseWithTagCallback,
        RefreshListener, UserRegistrationListener, MenuClickListener {


    /**
     * Taken from the "client" extra and read unguarded in onCreate, onResume and onResponse, so
     * the launching intent must always supply it.
     */
    private Session session;

    private TextView titleText;

    private TextView scheduleText;

    private TextView roomText;

    private TextView nameText;

    private TextView roleText;
    private TextView companyText;

    private CustomImageView photoView;

    /**
     * Comes from the separate "eventId" extra and is used only for the menu icon and the
     * placeholder tint. The other calls use session.getEventId().
     */
    private String eventId;

    private ImageView bannerImage;
    private RelativeLayout bannerLayout;
    private LinearLayout marginLayout;

    /**
     * Set only when the "fromfavs" extra is present, and read on back press to choose which
     * main-activity menu to reopen.
     */
    private boolean fromFavs=false;


    /**
     * Registered in onResume and unregistered in onPause, so banner broadcasts update the image
     * only while the screen is in front.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    /**
     * Looks up the banner named by the "banner" extra in the local BannerDao and loads its image
     * path into bannerImage with Picasso. When no stored banner matches, the current image is left
     * as it is.
     */
    private void updateUI(Intent intent) {


        String  id = intent.getStringExtra("eventId");
        String bannerId = intent.getStringExtra("banner");
        Banner banner= BannerDao.getInstance(this).getBannerById(bannerId);

        if (banner!=null){
            Picasso.with(getApplicationContext()).load(banner.getImagePath()).into(bannerImage);
        }

    }
    /**
     * The main activity is opened before super.onBackPressed() finishes this one, so the user
     * lands on the chosen menu and not on whatever was below in the stack.
     */
    @Override
    public void onBackPressed() {
        if(fromFavs){
            Navigator.getInstance().openMainActivityAndMenu(this, 16);
        }else{
            Navigator.getInstance().openMainActivityAndMenu(this, 6);
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MainLayouts.activity_meeting_detail);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            session = (Session) extras.getSerializable("client");
            eventId = extras.getString("eventId");

            // The speakers request needs a non-empty event id and session id and a connection. If
            // any of these is missing, no request is sent and no error is shown.
            if(session.getEventId()!=null&& !session.getEventId().equals("")) {
                if(session.getId()!=null&& !session.getId().equals("")) {
                    if(AppUtils.isOnline(this)) {
                        RequestQueueManager.getInstance(getApplicationContext()).getRequestQueue().add(
                                SpeakersRequests.getPonentsOfSession(
                                        getApplicationContext(),
                                        MeetingDetailActivity.this,
                                        session.getEventId(),
                                        session.getId()));
                    }
                }
            }

            // The value is cast straight to Boolean, so a "fromfavs" extra of any other type
            // throws ClassCastException.
            if(extras.get("fromfavs")!=null){
                this.fromFavs = (Boolean) extras.get("fromfavs") ;

            }
        }
        // These run outside the extras check and use the session's own ids, so they depend on the
        // "client" extra being present.
        setFirebaseAnalitycs(session.getEventId(), session.getId()) ;
        setGenerailFirebaseAnalitycs( AnalyticsManager.getInstance(this).agendaGeneralDetail, session.getEventId(), session.getId() );

        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerLayout = (RelativeLayout) findViewById(ViewIds.view_banner);
        marginLayout = (LinearLayout)findViewById(ViewIds.margin_layout);

        titleText = (TextView) findViewById(ViewIds.session_detail_title_text);
        TextView descriptionText = (TextView) findViewById(ViewIds.session_detail_description);
        scheduleText = (TextView) findViewById(ViewIds.session_detail_schedule);
        roomText = (TextView) findViewById(ViewIds.session_detail_room);

        photoView = (CustomImageView) findViewById(ViewIds.attendee_image);
        nameText = (TextView) findViewById(ViewIds.attendee_name);
        companyText = (TextView) findViewById(ViewIds.attendee_company);
        roleText = (TextView) findViewById(ViewIds.attendee_role);


        setActionBarStyle(session.getEventId(), this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuIds.main, menu);

        // The shared main menu is inflated, then search and filter are hidden because they have no
        // use on a detail screen.
        MenuItem search = menu.findItem(ViewIds.s_action_search);
        MenuItem filter = menu.findItem(ViewIds.s_action_filter);
        search.setVisible(false);
        filter.setVisible(false);

        setMenuIcon(getSupportActionBar(), this,  eventId);

        return true;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onMenuClicked() {
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
    }

    @Override
    protected void onPause() {
        // This must mirror the registerReceiver call in onResume. Unregistering a receiver that is
        // not registered throws IllegalArgumentException, so both calls have to stay in the paired
        // lifecycle methods.
        unregisterReceiver( bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {
    }

    @Override
    public void onResponse(Object response, int requestId) {
        // Only responses tagged 24 are handled. Their payload is cast to String and passed to the
        // survey screen; every other untagged response is ignored.
        if(requestId == 24) {
            Navigator.getInstance().openSurveyActivity(getApplicationContext(), session.getEventId(), (String)response, 0);

        }
    }

    @Override
    public void onResponse(Object response, int requestId, String itemId) {
        // Tagged responses keep the local favourites store in step with the server: tag 1 removes
        // the item and tag 0 adds it with "0" as the second argument.
        if ( requestId == 1){
            getFavoriteManager().removeSessionFromFavorites(itemId);
        }else if (requestId == 0){
            getFavoriteManager().addSessionToFavorites( itemId, "0");

        }

    }
    @Override
    protected void onResume() {
        String ISOLanguage = AppUtils.getISOLanguage(this);

        // The row is hidden only when both parts are empty. If only the date is empty, the text
        // starts with a space, for example " 10:00 - 11:00".
        if (session.getFormattedOpeningCLose(ISOLanguage).equals("") && session.getFormattedDate().equals("")){
            scheduleText.setVisibility(View.GONE);
        }else {
            scheduleText.setText(session.getFormattedDate()+" "+session.getFormattedOpeningCLose(ISOLanguage));
        }

        TextView streamT =(TextView) findViewById(ViewIds.session_detail_stream_text);
        findViewById(ViewIds.session_detail_stream_view);

        setTitle(session.getTitle());

        streamT.setVisibility(View.GONE);

        // A room made only of digits gets a "#" prefix, so "12" shows as "#12". Names such as
        // "Hall A" are shown unchanged. matches() tests the whole string.
        if( session.getRoom().matches("[0-9]+")) {
            roomText.setText("#"+session.getRoom());
        }
        else {
            roomText.setText(session.getRoom());
        }



        String permalink = "";
        // The member is looked up by the session id, not by a member id, and its fields are read
        // without a null check. The session therefore needs a stored meeting member.
        MeetingMember meetingMember = SessionDao.getInstance(this.getBaseContext()).getMemberMeetingById(session.getId());

        DrawableTypeRequest builder = Glide.with(getApplicationContext()).load(permalink + meetingMember.getPhoto());

        // The default user image is tinted with the event's color and used as the Glide
        // placeholder, shown while the photo loads. The photo itself is cropped to a circle by
        // CircleTransform.
        Drawable drawable = getApplicationContext().getResources().getDrawable(DrawableIds.img_user_default);
        ColorManager.getInstance().getDrawableColorEvent(drawable, eventId);

        builder.placeholder(drawable);
        builder.bitmapTransform(new CircleTransform(getApplicationContext()));
        builder.into(photoView);

        nameText.setText(meetingMember.getFullName());
        roleText.setText(meetingMember.getRole());
        companyText.setText(meetingMember.getCompany());

        // The banner service receives the banner and margin layouts and is stopped again in
        // onPause. The matching receiver listens for the "com.jalnono.banner" action.
        ServiceManager.getInstance(this).startService(bannerLayout,marginLayout,null);
        registerReceiver((bannerReceiver),
                new IntentFilter("com.jalnono.banner")
        );

        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openMainActivityAndLogin(this, 1);

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * This overloads Activity.setTitle(CharSequence) and does not override it. Calls whose
     * argument is typed as String land here and write into titleText, not the action bar title.
     */
    public void setTitle(String title){
        titleText.setText(title);
    }
}
