/*
 * Drives app startup. One second after each onResume it either follows a chat link from the intent
 * extras or starts MainApplication.manageToken with this activity as the callback. Results come
 * back through onResponse and onError as integer type codes; onResponse may refresh the terms
 * first, and then routeByResponse picks the next step. When an event id is known, callForBanner
 * shows a stored full banner for its preview time and resumes the flow in onFullBannerShownOK. A
 * single Handler carries all delayed work, and onPause drops whatever is still pending.
 */
package com.jalnono.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.palette.graphics.Palette;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.ChatRoomDao;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Client;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.BannerRequests;
import com.jalnono.eccore.request.TokenRequestHandler;
import com.jalnono.eccore.support.BannerShownListener;
import com.jalnono.eccore.support.ChatLoginListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.TermsRequestListener;
import com.jalnono.main.navigation.Navigator;
import app.events.list.EventsFragment;
import app.modules.terms.TermsRequestHelper;
import com.github.ybq.android.spinkit.SpinKitView;

/**
 * Splash screen: shows the full banners, handles the token and routes the user.
 */
public class SplashActivity extends BaseActivity implements ResponseCallback, EventsFragment.InteractionListener, BannerShownListener,ChatLoginListener {


    /**
     * Set to this activity in onCreate; the delayed startup runnable uses it as the context for
     * requests and navigation.
     */
    private Context appContext;

    /**
     * Assigned this activity in onCreate and passed to manageToken and the banner request, so
     * their results arrive in onResponse or onError.
     */
    private ResponseCallback tokenCallback;

    public ImageView bannerImage;


    public SplashActivity activity;
    /**
     * Also this activity; callForBanner reports through it, so every banner ends in
     * onFullBannerShownOK.
     */
    public BannerShownListener bannerCallback;
    /**
     * Starts false and is only ever set to false here; it is passed on to manageToken as its
     * NeedsToken argument.
     */
    public boolean needsToken = false;
    /**
     * Read from EventActualCache on each resume and replaced by an EVENTID extra when one is
     * present; null or empty means no event, and routeByResponse also treats "-1" as none.
     */
    private String currentEventId;
    private ImageView backImage;

    /**
     * Maps a response type code to the next step. Codes not listed, such as 16, do nothing, and
     * the splash stays on screen. Example: type 4 with currentEventId "e1" calls
     * callForBanner("e1", 1), which ends by routing by status.
     */
    private void  routeByResponse(Object responseObject, int type, final ResponseCallback callback, final Context context){
        switch (type) {
            case 4:

                Client client = (Client) responseObject;
                AppUtils.setUserStatus(getBaseContext());

                // Here "-1" counts as no event, just like null or empty, as in case 17 below.
                if(currentEventId != null && !currentEventId.equals("") && !currentEventId.equals("-1"))
                   callForBanner(currentEventId,1);
                else
                    Navigator.getInstance().RouteByStatus(context,callback);

                break;

            case 6:
                Navigator.getInstance().RouteByStatus(context,callback);

                break;

            case 16:

                //Default case in case there is no connection
                break;

            // Unlike case 4, this goes through banner type 2, so after the banner manageToken runs
            // again instead of routing straight away.
            case 17:
                needsToken=false;
                if(currentEventId != null && !currentEventId.equals("") && !currentEventId.equals("-1"))
                    callForBanner(currentEventId,2);
                else{
                      MainApplication.getCurrent().manageToken(callback, needsToken,context);
                }
                break;

            // manageToken sends 31 when it is offline and the app is already set up, so the stored
            // data is used and the user is routed by status.
            case 31:

                AppUtils.setUserStatus(getBaseContext());
                Navigator.getInstance().RouteByStatus(context,callback);

                break;
        }
    }

    /**
     * Starts a banner request for the event with no callback, then decides from the banners
     * already stored locally whether a full banner can be shown.
     */
    public void callForBanner(String eventId,final int bannerType){
        BannerRequests.getRequestBanner(SplashActivity.this, eventId,null);


        // With no braces the else binds to the inner if. For "-1" neither branch runs and no
        // continuation is called, while no stored full banner or no ImageView continues at once.
        if(!eventId.equals("-1"))
            if (BannerDao.getInstance(SplashActivity.this).getCountBannerWithType(eventId, "full") > 0 && bannerImage != null) {

                Banner banner = BannerDao.getInstance(SplashActivity.this).getRandomBanner(eventId, "full");

                AppUtils.uploadColoredbanner(getApplicationContext(),bannerImage,banner.getImagePath());

                bannerImage.setVisibility(View.VISIBLE);

                // A preview time of 0 becomes 1000 ms; a value of 2500 would keep the banner up
                // for 2.5 s before onFullBannerShownOK(bannerType) runs.
                Long delay = banner.getTimePreviewLong();

                if (delay == 0L)
                     delay = 1000L;

                 final Long finalDelay = delay;
                 // Posted on the shared handler, so if the activity pauses first, onPause removes
                 // it and this banner step never reports.
                 handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {

                         bannerCallback.onFullBannerShownOK(bannerType);

                     }
                 }, finalDelay);

            }else
                bannerCallback.onFullBannerShownOK(bannerType);
    }

    @Override
    public void onFragmentInteraction(int uri) {

    }


    /**
     * Fields rather than locals so the attendee-list callback in onResume can reassign them, for
     * example swapping an "organizer" room for fixed ids.
     */
    String roomId,chatUserId;
    private final Handler handler = new Handler();

    @Override
    protected void onPause() {
        // Drops both the pending startup runnable and any banner continuation; onResume posts the
        // startup runnable again when the activity returns.
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume() {

        getSupportActionBar().hide();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Re-read on every resume so an event chosen elsewhere is picked up; an EVENTID extra
        // overrides it inside the runnable.
        currentEventId = EventActualCache.getInstance(this).getEventActual();
        SpinKitView spinKitView = (SpinKitView) findViewById(ViewIds.spin_kit);
        int colorId = (Color.parseColor("#1b3c65"));
        spinKitView.setColor(colorId);


        // obtain the EventId passed in the intent extras
                        Bundle extras = getIntent().getExtras();

                        getSupportActionBar().hide();


                        // The startup work runs 1000 ms after each resume on the shared handler,
                        // and the runnable uses the extras read at this resume.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                        // use the EventId from the extras or the last Event stored on device

                                if (extras == null) {

                                    // With no extras, the cached or stored event drives the normal
                                    // token flow.
                                    MainApplication.getCurrent().manageToken(tokenCallback, needsToken,appContext);
                                } else {

                                    String eventId = extras.getString("EVENTID");
                                    if(eventId != null) {
                                        // use the passed eventId; for a chat action
                                        // check if user is attendee
                                        // and then directly go to its chat
                                        currentEventId = eventId;

                                        roomId= extras.getString("id");
                                        String action = extras.getString("action");
                                        final String event = currentEventId;
                                        // Only a "chat" action opens anything. Any other action
                                        // with an EVENTID leads to nothing but the banner request
                                        // below, and so does a missing stored user.
                                        if (action !=null && action.equals("chat")) {
                                            if (currentEventId != null) {

                                                final User user = getDatabaseHandler(appContext).getUser();
                                                if(user != null){
                                                    // An attendee goes straight to chat: the event
                                                    // becomes current and the room id also serves as the
                                                    // chat user id, unless it is "organizer", which
                                                    // swaps both for fixed ids. A room missing from the
                                                    // local store falls back to the event's chat list.
                                                    if (AttendeeManager.getInstance(appContext).isUserAttendee(user.getId(), currentEventId)) {
                                                        EventActualCache.getInstance(appContext).inserEventActual(currentEventId);
                                                        chatUserId = null;
                                                        if(!roomId.equals("organizer")){
                                                            chatUserId = roomId;
                                                        }else{
                                                            chatUserId = "0000";
                                                                roomId = "00000000";
                                                        }
                                                        if(ChatRoomDao.getInstance(appContext).getRoomById(roomId) != null) {
                                                            Navigator.getInstance().openChatActivity(appContext, roomId, chatUserId, currentEventId, 12);

                                                        }else{
                                                            Navigator.getInstance().openListChatActivity(appContext, currentEventId);
                                                        }
                                                    }else{
                                                        // list attendees and check
                                                        AttendeeRequests.handleRequestAttendeeList(appContext, eventId, new ResponseCallback() {
                                                            @Override
                                                            public void onResponse(Object responseObject, int type) {
                                                                // Runs once the attendee list for the event has been
                                                                // fetched and repeats the same check; if the user is
                                                                // still not an attendee, nothing opens.
                                                                if (AttendeeManager.getInstance(getApplicationContext()).isUserAttendee(user.getId(), event)) {
                                                                    EventActualCache.getInstance(getApplicationContext()).inserEventActual(event);
                                                                    chatUserId = null;
                                                                    if(!roomId.equals("organizer")){
                                                                        chatUserId = roomId;
                                                                    }else{

                                                                        chatUserId = "0000";
                                                                        roomId = "00000000";
                                                                    }
                                                                    if(ChatRoomDao.getInstance(getApplicationContext()).getRoomById(roomId) != null) {
                                                                        Navigator.getInstance().openChatActivity(getApplicationContext(), roomId, chatUserId, event, 12);

                                                                    }else{
                                                                        Navigator.getInstance().openListChatActivity(getBaseContext(), event);
                                                                    }
                                                                }
                                                            }
                                                            @Override
                                                            public void onError(String message) {
                                                                // A failed attendee request opens the main activity
                                                                // on its menu instead of a chat.
                                                                Navigator.getInstance().openMainActivityAndMenu(getApplicationContext(),2);
                                                            }
                                                        });
                                                    }
                                                }

                                            }

                                        }
                                    }else {
                                        // we handle the normal token TokenRequestHandler
                                        MainApplication.getCurrent().manageToken(tokenCallback, needsToken,appContext);
                                    }
                                }

                                // request the event banners when online
                                if(currentEventId != null && !currentEventId.equals("") &&  AppUtils.isOnline(getApplicationContext()))
                                    BannerRequests.getRequestBanner(appContext, currentEventId, tokenCallback);
                            }
                        }, 1000);



        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // no title bar

        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The title feature was requested above, before super.onCreate and setContentView, because
        // Android rejects window features once content has been added.
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_splash);

        bannerImage = findViewById(ViewIds.imgbanner);
        activity = this;
        bannerCallback = this;

        backImage = (ImageView) findViewById(ViewIds.back);
        backImage.setImageDrawable(getDrawable(DrawableIds.splash));

        appContext = this;



        // Every callback field points at this activity, so token, banner and request results all
        // come back to this class.
        tokenCallback = this;
        try {

            // The background takes the splash image's dominant palette colour, worked out
            // asynchronously; with no dominant swatch it is white, and a failure to decode the
            // bitmap is caught and leaves the background as it was.
            Bitmap bmp = (BitmapFactory.decodeResource(getResources(), DrawableIds.splash));
            bmp.extractAlpha();

            Palette.from(bmp).generate(new Palette.PaletteAsyncListener() {
                @Override
                public void onGenerated(Palette palette) {
                    Palette.Swatch vibrantSwatch = palette.getDominantSwatch();

                    if (vibrantSwatch == null)
                        backImage.setBackgroundColor(Color.WHITE);
                    else
                        backImage.setBackgroundColor(vibrantSwatch.getRgb());
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        FirebaseChatManager.getInstance().signToFirebaseIfNeeded(this, "");

    }

    //  Handles request errors: no connection, invalid token or any other error
    @Override
    public void onError(String exit) {

        // "EXIT" or an unknown-host message shows the no-connection alert. "Invalid token" starts
        // a token refresh with this activity as callback, so success returns through onResponse
        // and another failure comes back here. Any other error exits.
        if(exit.equals("EXIT") | exit.contains("java.net.UnknownHostException")){
            showUserAlert(getString(StringResources.error_no_connection),activity);

        }else if(exit.equals("Invalid token")){

            TokenRequestHandler.handleRequestRefreshToken(this,this);

        }else{
            // any other error exits
            Navigator.getInstance().exit(this);
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onResponse(Object responseObject, int type) {
        TermsRequestHelper termsRequestHelper = new TermsRequestHelper();

            // Type 42 restarts setup: with an event known, banner type 2 runs first and then
            // manageToken; with none, manageToken runs at once. "-1" is not excluded here, and
            // callForBanner does nothing for it.
            if (type == 42) {

                needsToken = false;
                // we have an event stored on preferences,get its banner
                if(currentEventId != null && !currentEventId.equals("") )
                    callForBanner(currentEventId,2);
                else

                    // there is no event set on startup, so the token flow decides where to route
                    MainApplication.getCurrent().manageToken(this, needsToken,this);

            } else{

                // For any other type, with a stored user and a connection, the terms are refreshed
                // first for the event saved in preferences. A result of 49 opens the terms screen
                // and stops this flow, 50 sets specialStatus to -1 and then routes the original
                // response, and any other result does nothing. Without a user or a connection, as
                // with offline type 31, the response is routed directly.
                User user = UserDao.getInstance(activity).getUser();
                if(user != null && AppUtils.isOnline(activity) ) {
                    String eventId = AppPreferences.getString("eventId","",activity);
                    SplashActivity splashActivity = this;
                    termsRequestHelper.RefreshTermsAndConditions(activity, user, eventId, new TermsRequestListener() {
                        @Override
                        public void OnTermsRequstDone(Object termsResponse, int termsType) {
                            if(termsType == 49){
                                Navigator.getInstance().openTermAndConditionActivity((Context)splashActivity,eventId);
                            } else if(termsType == 50){
                                AppPreferences.put("specialStatus",-1,(Context) splashActivity);
                              routeByResponse(responseObject,type,(ResponseCallback) splashActivity,(Context) splashActivity);
                            }
                        }
                    });
                }else
                      routeByResponse(responseObject,type,this,this);
            }
    }


    /**
     * Indicates that a full banner has been shown
     */
    @Override
    public void onFullBannerShownOK(int type) {
        // called after a full banner is shown

        switch (type){

            // Types 1 and 3 route straight by status; type 2 hands back to manageToken, whose
            // answer returns to onResponse.
            case 1:
                Navigator.getInstance().RouteByStatus(this,this);
                break;

            case 2: // do the Main work ( get Token, route by Status, etc)
                 MainApplication.getCurrent().manageToken(this,needsToken,this);
                break;

            case 3:

                        Navigator.getInstance().RouteByStatus(this,this);
                        break;

        }

        // The banner image is hidden after each continuation, whatever type was passed.
        if(bannerImage != null)
            bannerImage.setVisibility(View.GONE);
    }

    @Override
    public void onChatLoggedOK(Context context) {

    }

}
