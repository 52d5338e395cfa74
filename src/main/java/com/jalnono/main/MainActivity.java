/*
 * Hosts the app's main screen: one content frame whose fragment is chosen from a numeric fragment
 * type carried in the intent extras, plus a banner area that broadcasts update. onCreate binds the
 * banner views and loads the event id. onNewIntent swaps in a new intent so the following onResume
 * re-reads its extras. onResume registers four broadcast receivers, starts the banner service and
 * dispatches the fragment type to a Navigator call; onPause releases the receivers and stops the
 * service. onBackPressed picks the destination of back from the class or tag of the fragment in
 * the content frame, most often the menu.
 */
package com.jalnono.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalnono.attendees.fragment.AttendeesListFragment;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.AnimResources;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Token;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.ClientRequests;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.exhibitors.fragments.ExhibitorListFragment;
import com.jalnono.exhibitors.fragments.ExhibitorTabsFragment;
import com.jalnono.main.login.LoginFragment;
import com.jalnono.main.navigation.MenuFragment;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.myleads.LeadsFragment;
import com.jalnono.myschedule.fragments.ScheduleDaysFragment;
import com.jalnono.receivers.ChatBroadcastReceiver;
import com.jalnono.receivers.FeedReceiver;
import com.jalnono.receivers.NetworkStateReceiver;
import com.jalnono.schedule.agenda.AgendaFragment;
import com.jalnono.schedule.agenda.ScheduleFragment;
import com.jalnono.speakers.fragments.SpeakersFragment;
import com.jalnono.sponsors.favorites.SponsorsFragment;
import com.jalnono.web.WebViewFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.events.list.CategoryEventsFragment;
import app.events.list.EventsFragment;
import app.favorites.fragment.FavoritesTabsFragment;
import app.maps.ui.MapsFragment;
import app.myprofile.MyProfileFragment;
import app.myprofile.MyProfileFragment2;
import app.onetoone.OneToOneFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the listener interfaces of the fragments it shows, so those fragments can call back
 * into it, and acts as the ResponseCallback for the client requests started in onResponse.
 */
public class MainActivity extends BaseActivity implements
        ResponseCallback,
        AttendeesListFragment.AttendeesListListener,
        ScheduleDaysFragment.Listener,
        MyProfileFragment.OnFragmentInteractionListener,
        SpeakersFragment.SpeakersFragmentListener,
        ScheduleFragment.Callbacks,
        AgendaFragment.AgendaListener,
        SponsorsFragment.SponsorsFragmentListener,
        EventsFragment.InteractionListener,
        MapsFragment.MapsListener,
        LeadsFragment.Host
        , MyProfileFragment2.ProfileHost {

    /**
     * Page index for the attendees list, read from the "pagination" extra (0 when absent, since
     * Bundle.getInt defaults to 0) and passed on whenever the attendees or attendees chat screens
     * are opened.
     */
    private int mPagination = 0;

    private BroadcastReceiver mReceiver, mChatReceiver, mFeedReceiver;
    /**
     * Screen selector from the "fragmenttype" extra. It is -1 until extras are read, and onResume
     * replaces most values with the saved state before dispatching on it.
     */
    private int fragmentType;
    /**
     * Read from the "forcemenurefresh" extra and used only when the menu is opened for type 2.
     */
    private boolean forceRefresh;
    private Intent intent;
    private String filterResult;
    /**
     * Loaded once in onCreate from AppPreferences and passed to most Navigator calls in onResume
     * and onBackPressed.
     */
    private String eventId;

    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Exhibitor area filter taken from the nested "bundle" extra; it goes, together with
     * filterResult, to the exhibitor screens for types 8, 14 and 28.
     */
    private HashMap<String, ArrayList<String>> filterResultExhibitorArea;

    private SharedPreferences mSharedPref;

    /**
     * Banner views bound in onCreate. updateUI draws into bannerImage, and onResume hands
     * bannerLayout to the banner service and hides it for type 4.
     */
    private  ImageView bannerImage;
    private RelativeLayout bannerLayout;
    private LinearLayout bannerMarginLayout;
    /**
     * Receives "com.jalnono.banner" broadcasts. It is registered in onResume and unregistered
     * in onPause, so banners change only while the activity is in front.
     */
    private BroadcastReceiver broadcastReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };
    /**
     * Takes a banner id from the broadcast's "banner" extra and looks it up through BannerDao.
     * When a record exists, its image path is loaded into bannerImage; an unknown id leaves the
     * current banner as it is.
     */
    private void updateUI(Intent intent) {
        String banner= intent.getStringExtra("banner");
        Banner mbanner = BannerDao.getInstance(this).getBannerById(banner);
        if(mbanner!=null){
            AppUtils.uploadColoredbanner(this, bannerImage, mbanner.getImagePath());
        }
    }

    public void OnNetworkStateChanged(Boolean isConnected) {

    }

    @Override
    public void finish()
    {
       // Every finish() in this activity goes through this override, including the calls in
       // onBackPressed and onResume, so each exit requests the slide up/down transition.
       overridePendingTransition(AnimResources.slide_up, AnimResources.slide_down);
        super.finish();
    }

    /**
     * Looks the banner views up again and null-checks each one, so it is a no-op for views the
     * current layout lacks. Only the image and its container are hidden; the margin layout keeps
     * its visibility.
     */
    public void hideBanner()
    {

        bannerImage=  (ImageView) findViewById(ViewIds.content_banner);
        bannerLayout= (RelativeLayout) findViewById(ViewIds.view_banner);
        bannerMarginLayout =(LinearLayout) findViewById(ViewIds.margin_layout);
        if (bannerImage!=null)
            bannerImage.setVisibility(View.GONE);
        if (bannerLayout!=null)
            bannerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {

        // Global status read once, defaulting to -1 when nothing is stored. The LoginFragment
        // branch uses this value, while the EventsFragment and MenuFragment branches read it
        // again.
        SharedPreferences settings = getSharedPreferences("", Context.MODE_PRIVATE);
        int globalStatus = settings.getInt("globalstatus", -1);

        // Branches are tested in order and the first match wins, so an early instanceof test hides
        // any later tag test. For example, an AttendeesListFragment tagged "FavsAttendees.TAG"
        // takes the first branch and goes to the menu, not back to the attendees list.
        Fragment currentFragment = getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        if(currentFragment instanceof AttendeesListFragment ){

            // The usual pattern: hide the action bar, record STATE_MENU and show the menu fragment
            // in place.
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }  else if (currentFragment instanceof ExhibitorTabsFragment){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if (currentFragment != null && currentFragment.getTag() != null && currentFragment.getTag().equals("myFavoritesXX.TAG")) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if((currentFragment!=null)&& (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("FavsAttendees.TAG"))) {
            Navigator.getInstance().openAttendeesFragment(getSupportFragmentManager(), eventId, false, mPagination);
        } else if ((currentFragment != null) && (currentFragment.getTag() != null) && (currentFragment.getTag().equals("FavsSpeakers.TAG"))) {
            // Speakers favourites relaunch the main activity through Navigator with type 2.
            Navigator.getInstance().openMainActivityAndMenu(MainActivity.this, 2);
        } else if (currentFragment != null && currentFragment.getTag() != null && currentFragment.getTag().equals("scheduleFragmentXX.TAG")){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if (currentFragment != null && currentFragment.getTag() != null && currentFragment.getTag().equals("myscheduleFragmentXX.TAG")){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if (((currentFragment!=null) && (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("FavsSponsor.TAG")))){
            Navigator.getInstance().openSponsorFragment(getSupportFragmentManager(), eventId, false);
        } else if (((currentFragment!=null) && (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("FavsExhibitor.TAG")))||((currentFragment!=null) && (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("FavsExhibitorGame.TAG")))){
            // Both exhibitor favourites tags lead to the menu without hiding the action bar or
            // saving state.
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }
        // This part of the chain is tested only when no branch above ran.
        else if((currentFragment!=null)&& (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("FavsSession.TAG"))){
            Navigator.getInstance().openScheduleFragment(getSupportFragmentManager(),eventId);

        }
        else if ((currentFragment!=null)&& (currentFragment.getTag()!=null)  && (currentFragment.getTag().equals("myProfileXX.TAG"))
                || (currentFragment!=null)&& (currentFragment.getTag()!=null)  && (currentFragment.getTag().equals("attendeesFragmentXX.TAG")) ) {
            // Either tag leads to the menu.
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if (currentFragment instanceof SpeakersFragment ){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMainActivityAndMenu(MainActivity.this, 2);
        } else   if (currentFragment instanceof ScheduleFragment) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if (currentFragment instanceof WebViewFragment) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if (currentFragment instanceof ExhibitorListFragment ){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else  if (currentFragment instanceof SponsorsFragment) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if ((currentFragment!=null)&& (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("qrFragment.TAG"))) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }   else if ((currentFragment!=null)&& (currentFragment.getTag()!=null) && (currentFragment.getTag().equals("qrFragmentFromLeads.TAG"))) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMainMyLeadsFragment(this,eventId);
        } else if (currentFragment instanceof ScheduleDaysFragment) {
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if (currentFragment instanceof OneToOneFragment) {
            ((OneToOneFragment) currentFragment).onBackPressed();
        } else if (currentFragment instanceof MyProfileFragment) {
            saveMyProfileImage("");
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if (currentFragment instanceof MyProfileFragment2) {
            saveMyProfileImage("");
            // finish() only marks the activity as finishing, so the state save and the menu
            // navigation after it still run.
            finish();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if (currentFragment instanceof LeadsFragment){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if (currentFragment instanceof FavoritesTabsFragment){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        }else if (currentFragment instanceof MapsFragment){
            getSupportActionBar().hide();
            saveState(StaticResources.STATE_MENU);
            Navigator.getInstance().openMenuFragment(getSupportFragmentManager());
        } else if (currentFragment instanceof EventsFragment) {
            // Re-reads the global status. Codes 10 to 16 open the category events list and return
            // without finishing; any other value opens the home screen and finishes. For example,
            // 12 shows the categories and -1 leaves to the home screen.
            SharedPreferences preferences = getBaseContext().getSharedPreferences("", Context.MODE_PRIVATE);
            int globalstatus = preferences.getInt("globalstatus", -1);

            if ((globalstatus == 11) || (globalstatus == 10)
                    || (globalstatus == 12) || (globalstatus == 13) || (globalstatus == 15) || (globalstatus == 16)
                    || (globalstatus == 14) ){
                getSupportActionBar().hide();
                Navigator.getInstance().openCategoryEventsFragment(getSupportFragmentManager(),this);
                return;
            } else {
                /** open launcher **/
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
            finish();

        } else if (currentFragment instanceof CategoryEventsFragment){
            /** open launcher **/
            Intent i = new Intent(Intent.ACTION_MAIN);
            // Back from the category list always goes to the home screen and finishes, whatever
            // the status.
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();

        }else if (currentFragment instanceof LoginFragment) {
            // Status 3 reopens the main activity on the events list and finishes this one. Status
            // 9 relaunches with the menu and returns. Any other value, including the default -1,
            // calls Navigator.exit.
            if (globalStatus!=3) {
                if (globalStatus==9) {

                    getSupportActionBar().hide();
                    saveState(StaticResources.STATE_MENU);
                    Navigator.getInstance().openMainActivityAndMenu(MainActivity.this, 2);
                    return;
                }
                Navigator.getInstance().exit(this);
            } else {
                Navigator.getInstance().openMainActivityAndEvents(this);
                finish();
            }
        } else if (currentFragment instanceof MenuFragment){
            int globalStatus1 = settings.getInt("globalstatus", -1);
            // For statuses 1, 3 to 6 and 9 to 16, back from the menu goes to the home screen and
            // finishes. For other values, such as -1, 2, 7 or 8, no branch runs and the press is
            // consumed without any navigation.
            if (globalStatus1 == 1 || globalStatus1 == 3 || globalStatus1 == 4
                    || globalStatus1 == 6 || globalStatus1 == 9 || globalStatus1 == 11
                    || globalStatus1 == 10 || globalStatus1 == 12
                    || globalStatus1 == 13
                    || globalStatus1 == 15 || globalStatus1 == 5 || globalStatus1 == 16 || globalStatus1 == 14 ) {
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                finish();
            }
        } else {
            // Any fragment not matched above, or an empty content frame, falls back to the default
            // back behaviour.
            super.onBackPressed();
        }
    }

    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onFragmentInteraction(int type) {

        // Type 1 stops the banner service and hides the banner views; other types do nothing.
        if ((type==1)) {
            ServiceManager.getInstance(this).stopService();
            hideBanner();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_main);
        super.onCreate(savedInstanceState);

         // Bound once here for updateUI and the onResume dispatch; hideBanner repeats the lookup.
         bannerImage=  (ImageView) findViewById(ViewIds.content_banner);
         bannerLayout= (RelativeLayout) findViewById(ViewIds.view_banner);
         bannerMarginLayout =(LinearLayout) findViewById(ViewIds.margin_layout);
        getSupportActionBar().hide();

        mSharedPref = getPreferences(Context.MODE_PRIVATE);
        AppUtils.getHash(this, "com.jalnono.bievents");

        // -1 marks that no screen has been requested yet; onNewIntent or onResume overwrites it
        // from the extras.
        fragmentType = -1;
        // The receivers are only created here. onResume registers them and onPause unregisters
        // them.
        mReceiver = new NetworkStateReceiver();
        mChatReceiver = new ChatBroadcastReceiver();
        mFeedReceiver = new FeedReceiver();


        forceRefresh = false;

        SharedPreferences settings = getSharedPreferences("", Context.MODE_PRIVATE);
        // eventId is assigned only here, so a change to the stored event takes effect only when
        // the activity is created again.
        eventId = AppPreferences.getString("eventId", "", this);

        // The action bar and status bar are styled for the stored event.
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String errorMsg) {
        // Errors from client requests appear as a short toast with the message.
        Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the activity's intent. onResume runs after onNewIntent and reads
        // getIntent(), so it dispatches on the new extras instead of the launching ones.
        setIntent(intent);
        Bundle b = getIntent().getExtras();

        if (b != null) {
            // Missing keys give 0, false or null. The exhibitor area map is not read here; the
            // following onResume reads it along with these values.
            fragmentType = b.getInt("fragmenttype");
            forceRefresh = b.getBoolean("forcemenurefresh");
            mPagination = b.getInt("pagination");
            filterResult = b.getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
        }

    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the four receivers registered there are released and the banner
        // service started there is stopped, so banners and notifications are handled only while
        // the activity is in front.
        AppUtils.unregisterFromReceiver(this, mReceiver);
        AppUtils.unregisterFromReceiver(this, mChatReceiver);
        AppUtils.unregisterFromReceiver(this, mFeedReceiver);
        AppUtils.unregisterFromReceiver(this, broadcastReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestType) {
        // Only a Token response is acted on. The request queue's cache is cleared so the follow-up
        // requests issued by ClientRequests, with this activity as context and callback, cannot be
        // served from cached entries. Other responses are ignored.
        if (response instanceof Token) {
            RequestQueueManager.getInstance(this).getRequestQueue().getCache().clear();
            ClientRequests.HandleRequestClient(this, this);
        }
    }
    @Override
    protected void onResume() {
        // Extras are re-read on every resume. Coming back to the activity therefore repeats the
        // dispatch for the same intent unless onNewIntent has replaced it.
        Bundle b = getIntent().getExtras();

        if (b != null) {
            fragmentType = b.getInt("fragmenttype");
            forceRefresh = b.getBoolean("forcemenurefresh");
            mPagination = b.getInt("pagination");

            filterResult = b.getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);

            //Recuperer la bundle
            Bundle bundle =getIntent().getBundleExtra("bundle");
            // Without the nested bundle, the previously read exhibitor area map is kept, because
            // the field is not reset.
            if(bundle!=null){
                filterResultExhibitorArea =(HashMap<String, ArrayList<String>>)bundle.getSerializable("map");
            }
        }
        // The banner service drives bannerLayout. The receivers cover connectivity changes and
        // three app-specific actions: unread chat messages, unread feed items and banner changes.
        ServiceManager.getInstance(this).startService(bannerLayout,null,null);
        registerReceiver(this.mReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        registerReceiver(this.mChatReceiver, new IntentFilter("com.jalnono.newmessagenotread"));
        registerReceiver(this.mFeedReceiver, new IntentFilter("com.jalnono.newFeednotread"));
        registerReceiver(broadcastReceiver,new IntentFilter("com.jalnono.banner"));

        super.onResume();

        // A stored specialStatus other than -1 skips all dispatch and finishes the activity.
        int defaultStatus = AppPreferences.getInt("specialStatus", -1, MainActivity.this);
        if(defaultStatus == -1)
        {
            // Only types 1, 2, 4, 5, 13, 15, 16, 17, 19, 21 to 27 and 30 are used as given. Every
            // other value, including 0 from a missing extra, is replaced by getState(). So 3, 6, 8
            // to 12, 14, 18 and 28 take effect only when getState() returns them.
            if((fragmentType != 15) &&
                    (fragmentType != 4) &&
                    (fragmentType != 2) &&
                    (fragmentType != 1) &&
                    (fragmentType != 13)&& (fragmentType != 17)&& (fragmentType != 21) && (fragmentType != 22) &&(fragmentType != 23)&&(fragmentType != 24)&& (fragmentType != 25)&& (fragmentType != 19)&& (fragmentType != 16) &&(fragmentType != 26)&& (fragmentType != 30)&& (fragmentType != 27) && (fragmentType != 5))
                fragmentType = getState();

            // Type 0 opens nothing.
            if (fragmentType != 0) {

            if (fragmentType == 1) {
                Navigator.getInstance().openLoginFragment(getSupportFragmentManager());
            }

            // Types 21 to 24 are separate ifs, and only the type 25 test starts the else-if chain.
            // For 1 and for 21 to 24 the login screen opens, and the chain below finds no matching
            // branch.
            if (fragmentType == 21) {
                Navigator.getInstance().openLoginFragmentFromFavs(getSupportFragmentManager(),"FavsAttendees.TAG");

            }       if (fragmentType == 22) {
                Navigator.getInstance().openLoginFragmentFromFavs(getSupportFragmentManager(),"FavsSpeakers.TAG");

            }       if (fragmentType == 23) {
                Navigator.getInstance().openLoginFragmentFromFavs(getSupportFragmentManager(),"FavsSponsor.TAG");

            }       if (fragmentType == 24) {
                Navigator.getInstance().openLoginFragmentFromFavs(getSupportFragmentManager(),"FavsExhibitor.TAG");

            }       if (fragmentType == 25) {
                Navigator.getInstance().openLoginFragmentFromFavs(getSupportFragmentManager(),"FavsSession.TAG");

            }
            else if (fragmentType == 2) {
                saveState(StaticResources.STATE_MENU);
                getSupportActionBar().hide();
                Navigator.getInstance().openMenuFragment(getSupportFragmentManager(), forceRefresh);
            }
            else if (fragmentType == 19) {
                // The attendees chat screen is opened with 19 as its mode argument and the stored
                // page.
                getSupportActionBar().show();
                Navigator.getInstance().openAttendeesChatFragment(getSupportFragmentManager(),eventId,19,mPagination);

            }
            else if (fragmentType == 3) {
                getSupportActionBar().show();
                Navigator.getInstance().openAttendeesFragment(getSupportFragmentManager(), eventId, false,mPagination);

            }else if (fragmentType == 4) {
                // Type 4 hides the banner container before showing the events list with an empty
                // title.
                bannerLayout.setVisibility(View.GONE);
                String title ="";
                Navigator.getInstance().openEventsFragment(getSupportFragmentManager(),title,this);
            }
            else if (fragmentType == 6) {
                Navigator.getInstance().openScheduleFragment(getSupportFragmentManager(),eventId);
            }else if (fragmentType == 9) {
                Navigator.getInstance().openSponsorsFragment(getSupportFragmentManager(),eventId);
            } else if (fragmentType == 12 ||fragmentType == 10 ||fragmentType == 11) {
                Navigator.getInstance().openFavsFragment(getSupportFragmentManager(),eventId);
            }else if (fragmentType == 8||fragmentType == 14) {
                // Types 8 and 14 open the exhibitors fragment with both filters. Type 28 passes
                // the same filters to a separate activity.
                Navigator.getInstance().openExhibitorsFragment(getSupportFragmentManager(), eventId, filterResult,filterResultExhibitorArea);
            } else if (fragmentType == 28) {
                Navigator.getInstance().openActivityAndExhibitorsVisitedActivity(this, eventId,filterResult,filterResultExhibitorArea);

            }else if (fragmentType == 13) {
                Navigator.getInstance().openMyProfileFragment(getSupportFragmentManager(), eventId);
            }else if (fragmentType == 15) {
                Navigator.getInstance().openCategoryEventsFragment(getSupportFragmentManager(),this);
            } else if (fragmentType == 17) {          //my leads
                Navigator.getInstance().openMainMyLeadsFragment(this,eventId);
            }else if (fragmentType == 18) {
                Navigator.getInstance().openMyLeadsFragment(getSupportFragmentManager(), eventId);
            } else if (fragmentType == 26) {
                // Types 26 and 30 open the same QR fragment with mode argument 3 or 4.
                Navigator.getInstance().openQRFragment(getSupportFragmentManager(), eventId,3);
            }else if (fragmentType == 30) {
                Navigator.getInstance().openQRFragment(getSupportFragmentManager(), eventId, 4);
            } else if (fragmentType == 16 || fragmentType == 27) {
                // Types 16 and 27 both open the personal schedule for the event.
                Navigator.getInstance().openMyScheduleFragment(getSupportFragmentManager(), eventId);
            }else if (fragmentType == 5){
                getSupportActionBar().show();
                Navigator.getInstance().openListChatActivity(this, eventId);
            }

            }

        } else {
            // Reached only when specialStatus is set, so the activity closes without showing any
            // fragment.
            finish();
        }

    }


    /**
     * The receivers and the service are already released in onPause, so nothing more is undone
     * here.
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }



}
