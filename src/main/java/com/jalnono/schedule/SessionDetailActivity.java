/*
 * Shows one event session passed in through the launching intent, with its title, schedule, room,
 * HTML description, image, speakers, rating bar and a grid of action buttons. onCreate reads the
 * session, binds the views, builds the button grid with its click dispatch, and queues network
 * requests for the speakers and the share data. onResume fills the text fields, asks for the
 * user's rating, and starts the banner service and receiver, which onPause stops and unregisters.
 * Request results come back through onResponse, onError and onRefreshRequest, which re-sync the
 * favourite icon and rebuild the button list through getUpdatedItemsArray.
 */
package com.jalnono.schedule;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.bumptech.glide.Glide;

import com.jalnono.attendees.adapters.DetailButtonAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.base.BaseDetailActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.checkin.CheckInExecutor;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.RoomDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.CalendarManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.notes.NotesDialogFragment;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.RecyclerTouchListener;
import com.jalnono.eccore.request.RateRequests;
import com.jalnono.eccore.request.ShareRequests;
import com.jalnono.eccore.request.SpeakersRequests;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.interactor.impl.CheckInInteractorImpl;
import com.jalnono.main.LayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.speakers.adapters.SpeakerAdapter2;

import java.util.ArrayList;

/**
 * Implements several callback interfaces so the activity itself can be handed to requests, dialogs
 * and alerts as the listener for their results.
 */
public class SessionDetailActivity extends BaseDetailActivity implements ResponseCallback, ResponseWithTagCallback, RefreshListener, UserRegistrationListener, MenuClickListener{
    /**
     * Deserialised from the "client" intent extra in onCreate; its event id and session id key
     * every request and local lookup made here.
     */
    private Session session;
    /**
     * Self reference for the anonymous listeners below, where `this` would name the listener
     * instead of the activity.
     */
    private SessionDetailActivity activity;
    private TextView titleText;
    private TextView speakersLabel;
    private WebView descriptionView;
    private TextView scheduleText;
    private TextView roomText;
    private SpeakerAdapter2 speakerAdapter;
    private ListView speakerListView;
    private LinearLayout descriptionLayout;
    /**
     * Read from the optional "fromfavs" extra; it picks which main screen onBackPressed reopens
     * and which login route onUserRegistrationRequest takes.
     */
    private boolean fromFavs = false;
    private DetailButtonAdapter buttonsAdapter;
    /**
     * This field and the two listener fields below hold this activity, so the anonymous classes in
     * onCreate and onResume can pass it on as a callback.
     */
    private ResponseCallback responseListener;
    private UserRegistrationListener userRegistrationListener;
    private CustomImageView sessionImage;
    private RefreshListener refreshListener;
    private SimpleRatingBar ratingBar;
    private ImageView bannerImage;
    private RelativeLayout bannerView;
    private LinearLayout marginLayout;
    private RecyclerView buttonsRecycler;
    private RelativeLayout streamView;
    /**
     * Redraws the banner when a "com.jalnono.banner" broadcast arrives. It is registered in
     * onResume and unregistered in onPause, so the two calls must stay paired.
     */
    private BroadcastReceiver bannerReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };
    private TextView streamText;
    private EventPrivileges privileges;
    /**
     * Loaded from the "grantedCalendar" preference each time the calendar button is tapped.
     */
    private boolean calendarGranted=false;


    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Checks each given permission and, if at least one is not granted, requests the whole array
     * at once with request code 0. For example, with READ granted and WRITE denied, both are
     * requested again. Runtime requests exist only from API 23, so on older versions nothing is
     * requested.
     */
    private void ensurePermissions(String... permissions)
    {
        boolean needed = false;
        for (String permission : permissions) {
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                needed = true;
        }
        if (needed && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissions(permissions, 0);
    }
   /**
    * Sets the favourite button's drawable to the pressed or normal icon, matching the stored
    * favourite state of this session. It does nothing when favourites are disabled for the event,
    * and callers must still notify the adapter so that the grid redraws.
    */
   private void refreshFavs() {
       if(favsEnabled) {
           if (getFavoriteManager().isFavouriteSession(session.getId()))
               getFavItem().setButtonResource(DrawableIds.ic_detail_favs_presses);
           else
               getFavItem().setButtonResource(DrawableIds.ic_detail_favs);
       }
    }
    /**
     * Looks up the banner whose id arrives in the "banner" extra. If the local DAO has it, its
     * image is loaded into the banner view; an unknown id leaves the current banner as it is.
     */
    private void updateUI(Intent i) {
        i.getStringExtra("eventId");
        String bannerid = i.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerid);
        if (banner != null)
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, banner.getImagePath());
    }
    /**
     * Opens the main activity at menu 16 when the screen was reached from favourites, and at menu
     * 6 otherwise, then lets the superclass finish this screen.
     */
    public void onBackPressed() {
        if (fromFavs) {
            Navigator.getInstance().openMainActivityAndMenu(this, 16);
        }
        else{
            Navigator.getInstance().openMainActivityAndMenu(this, 6);
        }
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        setContentView(LayoutIds.activity_session_detail);
        super.onCreate(savedInstanceState);
        responseListener = this;
        refreshListener = this;
        userRegistrationListener=this;
        System.currentTimeMillis();
        Intent intent = getIntent();
        Bundle data = intent.getExtras();
        // Without extras, session stays unset. The speakers request is only queued when the
        // session has a non-empty event id and session id and the device is online; when offline,
        // onResume loads the speakers from the local database instead.
        if (data != null) {
            this.session = (Session) data.getSerializable("client");
            eventId = session.getEventId();
            if ((eventId != null) && (!eventId.equals(""))) {
                if(session.getId()!=null && !session.getId().equals("")) {
                    if (AppUtils.isOnline(this))
                        RequestQueueManager.getInstance(getApplicationContext()).getRequestQueue().add(SpeakersRequests.getPonentsOfSession(getApplicationContext(), this, session.getEventId(), session.getId()));
                }
            }
            // An absent extra leaves fromFavs at its default of false.
            if(data.get("fromfavs")!=null)
                this.fromFavs = (Boolean) data.get("fromfavs");
        }
        privileges = getEventPrivileges(session.getEventId());

        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerView = (RelativeLayout) findViewById(ViewIds.view_banner);
        marginLayout = (LinearLayout) findViewById(ViewIds.margin_layout);

        this.titleText = (TextView) findViewById(ViewIds.session_detail_title_text);
        this.descriptionView = (WebView) findViewById(ViewIds.session_detail_description);
        this.scheduleText = (TextView) findViewById(ViewIds.session_detail_schedule);
        this.roomText = (TextView) findViewById(ViewIds.session_detail_room);
        this.buttonsRecycler = (RecyclerView) findViewById(ViewIds.detail_buttons_sesion);
        this.speakersLabel = (TextView) findViewById(ViewIds.session_detail_ponents_label);
        ratingBar = (SimpleRatingBar) findViewById(ViewIds.ratingBarSession);
        descriptionLayout = (LinearLayout) findViewById(ViewIds.session_detail_description_laypout);
        this.streamText = (TextView)findViewById(ViewIds.session_detail_stream_text);
        streamView = (RelativeLayout)findViewById(ViewIds.session_detail_stream_view);
        sessionImage = (CustomImageView) findViewById(ViewIds.session_detail_image);
        speakerListView = (ListView) findViewById(ViewIds.session_detail_ponent_list);

        // This flag gates refreshFavs, so with favourites off the fav icon is never updated from
        // stored state.
        favsEnabled=getEventPrivileges(eventId).getFavs();
        this.speakersLabel.setVisibility(View.GONE);
        activity=this;
        setActionBarStyle(session.getEventId(),this);
        AppUtils.setStatusBarCustomColor(this,session.getEventId());
        // The image view is made visible only for a non-empty image path; otherwise it keeps its
        // layout visibility.
        if(session.getSessionImage()!=null&&!session.getSessionImage().equals("")){
            sessionImage.setVisibility(View.VISIBLE);
            Glide.with(this).load(""+session.getSessionImage()).into(sessionImage);
        }
        hasSurvey = EventConfigDao.getInstance(this).getConfigFromEvent(session.getEventId()).getSurveys().getSessions();
        hasOnlineSession = session.isOnlineSession().equals("1");
        isPending = privileges.getRate();
        // The rating bar is shown and enabled only when the rate privilege is on and sessions have
        // no survey. With rate on and a survey, it is hidden; with rate off, it is hidden and
        // hasSurvey is forced to false as well.
        if(isPending) {
            if(!hasSurvey) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setEnabled(true);
            }else{
                ratingBar.setVisibility(View.GONE);
                ratingBar.setEnabled(false);
            }
        }
        else{
            hasSurvey = false;
            ratingBar.setVisibility(View.GONE);
            ratingBar.setEnabled(false);

        }
        // Both flags are assigned before the button array is built on the next lines.
        favorited = getFavoriteManager().isFavouriteSession(session.getId());
        canShare = ShareDao.getInstance(this).hasShare("session", session.getId());
        detailItems = getActivityButtonsArray("detailSession");
        // More than four buttons gives three columns; otherwise there is one column per button.
        // For example, 5 buttons give 3 columns in two rows, and 3 buttons give 3 columns in one
        // row.
        gridColumns = (detailItems.size() > 4) ? 3 : detailItems.size();
        buttonsAdapter = new DetailButtonAdapter(getApplicationContext(),detailItems, session.getEventId());
        buttonsRecycler.setAdapter(buttonsAdapter);
        // GridLayoutManager rejects a span count below 1, so an empty button list hides the
        // recycler instead of creating a manager with 0 columns.
        if(detailItems.size() > 0) {
            RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), gridColumns);
            buttonsRecycler.setLayoutManager(mLayoutManager);
            buttonsRecycler.setItemAnimator(new DefaultItemAnimator());
        }else{
            buttonsRecycler.setVisibility(View.GONE);
        }
        // Each tap on the grid is dispatched by the detail id of the tapped button item, and each
        // branch below handles one button kind.
        buttonsRecycler.addOnItemTouchListener(
            new RecyclerTouchListener(
                    getApplicationContext(),
                    buttonsRecycler,
                    new RecyclerTouchListener.RecyclerClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            DetailButtonAdapter adapter = (DetailButtonAdapter) (buttonsRecycler.getAdapter());
                            long id = adapter.getItem(position).getIdDetail();
                            // An item whose detail id is -1 has no action, so a short error toast
                            // is shown and nothing else happens.
                            if(id == -1) {
                                Toast.makeText(getApplicationContext(), "ERROR", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // For an online session, a logged-in user is checked in for it through
                            // CheckInExecutor, and its callbacks ignore both outcomes. The video
                            // URL is then opened in a web activity, whether or not a user is
                            // stored.
                            if(id == ViewIds.detail_session_online){
                                User mUser=UserDao.getInstance(getApplicationContext()).getUser();
                                if(mUser!=null) {
                                    String attendeeId = AttendeeManager.getInstance(getApplicationContext()).getAttendeeId(mUser.getId(), eventId);
                                    CheckInExecutor checkInExecutor=new CheckInExecutor(new CheckInInteractorImpl(view.getContext()));
                                    checkInExecutor.execute(session.getSessionDTO(), attendeeId, new DefaultResponseCallback() {
                                        @Override
                                        public void onResponse(Object response, int result) {}

                                        @Override
                                        public void onError(String error) {}
                                    });
                                }
                                Navigator.getInstance().openWebctivity(view.getContext(), eventId, session.getVideoUrl(),1);
                                return;
                            }
                            // A missing WRITE_CALENDAR triggers a permission request with code 1
                            // and ends the tap, so the user must tap again after granting it. With
                            // write granted but read missing, the stored "grantedCalendar" flag
                            // decides the outcome: read is requested while the flag is false, and
                            // adding goes on only if the flag is already true.
                            if (id == ViewIds.detail_calendar) {
                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(activity, new String[] {Manifest.permission.WRITE_CALENDAR}, 1);
                                } else {

                                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                            Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                                        SharedPreferences settings = SessionDetailActivity.this.getPreferences(MODE_PRIVATE);
                                        calendarGranted = settings.getBoolean("grantedCalendar", false);
                                        if (!calendarGranted) {
                                            ensurePermissions(android.Manifest.permission.READ_CALENDAR);
                                        }

                                        // The permission request is asynchronous, so its outcome
                                        // is unknown here. The stored flag is read again, and the
                                        // tap stops unless it is already true.
                                        if (!settings.getBoolean("grantedCalendar", false)) {
                                            return;
                                        }

                                    }
                                    CalendarManager.addToCalendar(activity, session, session.getEventId(),userRegistrationListener,view.getContext());
                                }
                            } else if(id == ViewIds.detail_fav) {
                                // Users who fail isUserAllowed are stopped before anything
                                // changes. Otherwise the icon and the stored favourite are toggled
                                // together, passing "2" on removal and "1" on add.
                                if(!isUserAllowed(view.getContext(),userRegistrationListener))
                                    return;
                                if(getFavoriteManager().isFavouriteSession(session.getId())) {
                                    getFavItem().setButtonResource(DrawableIds.ic_detail_favs);
                                    FavouritesManager.getInstance(view.getContext()).removeSessionFromFavorites(session.getId(), "2");
                                }
                                else {
                                    getFavItem().setButtonResource(DrawableIds.ic_detail_favs_presses);
                                    FavouritesManager.getInstance(view.getContext()).addSessionToFavorites(session.getId(), "1");
                                }
                                buttonsAdapter.notifyDataSetChanged();
                            } else if (id == ViewIds.detail_note) {
                                // This local userStatus shadows the inherited field. Status 2
                                // opens the notes dialog, telling it whether a note already exists
                                // for this session id and type; status 0 shows the login alert;
                                // status 1 shows the not-attendee alert. Any other value does
                                // nothing.
                                int userStatus=UserDao.getInstance(view.getContext()).statusOfUserForThisEvent(session.getEventId(),view.getContext());
                                if (userStatus==2) {
                                    NotesDialogFragment editNameDialog = NotesDialogFragment.newInstance(session.getType(), session.getId(), session.getEventId(), NoteManager.getInstance(view.getContext()).getNoteByResourceId(session.getId(), session.getType()) != null);
                                    editNameDialog.setListener(refreshListener);
                                    editNameDialog.show(getSupportFragmentManager(), "NotesDialog");
                                }
                                else if(userStatus ==0) {
                                    AlertHelper.showAlertUserLogged(getString(StringResources.you_must_be_logged), userRegistrationListener,view.getContext());
                                }
                                else if(userStatus ==1) {
                                    AlertHelper.showAlertNotAttendee(view.getContext());
                                }
                                buttonsAdapter.notifyDataSetChanged();
                            } else if (id == ViewIds.detail_share) {
                                // Sharing happens only when a share row exists for this session
                                // and its URL is non-empty; otherwise the tap is silently ignored.
                                Share share = ShareDao.getInstance(view.getContext()).getShare(session.getId(), "session");
                                if(share != null) {
                                    if(!share.getUrl().equals(""))
                                    Navigator.getInstance().shareIntent(view.getContext(), share.getUrl(),"");
                                }
                                return;
                            } else if (id == ViewIds.detail_survey) {
                                // The survey URL is built from the event id and session id, and it
                                // is opened only when a user is stored; otherwise the login alert
                                // is shown.
                                if(getDatabaseHandler(view.getContext()).getUser() != null) {
                                    String url = String.format("https://www.events-portal.example/api/v2/events/%s/sessions/%s/webview_session_survey", eventId, session.getId());
                                    Navigator.getInstance().openSurveyActivity(view.getContext(), eventId, url, 0);
                                }
                                else{
                                    showUserAlertForLogin(userRegistrationListener,activity);
                                }
                            }
                        }

                        @Override
                        public void onLongClick(View view, int position) {

                        }
                }) {}
        );
        // The share request's result comes back through onResponse or onError, and both of them
        // rebuild the button list.
        RequestQueue mQueue = RequestQueueManager.getInstance(this).getRequestQueue();
        mQueue.add(ShareRequests.getShareSessionRequest(this, responseListener, session.getEventId(), session.getId()));

    }

    /**
     * Hides the shared menu's search and filter items, and sets the action bar title and icon from
     * the event that owns this session.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.main, menu);
        MenuItem searchItem = menu.findItem(ViewIds.s_action_search);
        MenuItem filterItem = menu.findItem(ViewIds.s_action_filter);
        searchItem.setVisible(false);
        filterItem.setVisible(false);
        ActionBar ab = getSupportActionBar();
        Event event=EventStore.getInstance(this).getEventById(session.getEventId());
        setTitle(ab,event.getTitle(),event.getId());
        setMenuIcon(ab,this,event.getId());
        return true;
    }

    /**
     * A failed request still re-syncs the favourite icon and rebuilds the button list from local
     * data, so the grid reflects the stored state.
     */
    public void onError(String error) {
        refreshFavs();
        this.buttonsAdapter.refreshlist(getUpdatedItemsArray(this.session.getId(), "session", this.buttonsRecycler));
        this.buttonsAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the menu state first, so that the navigation in onBackPressed runs with that state
     * recorded.
     */
    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        this.onBackPressed();
    }

    /**
     * Undoes onResume: it syncs favourites, unregisters the banner receiver and stops the banner
     * service before the superclass pause.
     */
    protected void onPause() {
        FavouritesManager.getInstance(this).sincro(this);
        AppUtils.unregisterFromReceiver(this,bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();

    }

    /**
     * Registered as the notes dialog's listener in onCreate; it re-syncs the favourite icon and
     * rebuilds the buttons after a note changes.
     */
    public void onRefreshRequest() {
        refreshFavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(session.getId(), "session", buttonsRecycler));
        this.buttonsAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches first on the action codes 24, 33 and 14, and then on the response type. A String
     * under any other code is parsed as the rating, so "4.5" sets 4.5 stars, while a non-numeric
     * string is logged and ignored. An ArrayList is taken as the session's speakers.
     */
    public void onResponse(Object response, int action) {
        if (action == 24) {
            Navigator.getInstance().openSurveyActivity(getApplicationContext(), session.getEventId(), (String) response, 0);
        } else if (action == 33) {
            showUserAlert(getString(StringResources.error_no_share),this);
        } else if (action == 14) {
            canShare = true;
            this.buttonsAdapter.refreshlist(getUpdatedItemsArray(session.getId(), "session", buttonsRecycler));
            this.buttonsAdapter.notifyDataSetChanged();
        } else if (response instanceof String) {
            try {
                Float ratin = Float.parseFloat((String) response);
                ratingBar.setRating(ratin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else if (response instanceof ArrayList) {
            refreshSpeakerList((ArrayList) response);
        }
    }
    /**
     * Action 1 removes idAdded from the favourites and action 0 adds it with "0", while action 3
     * refreshes. Whatever the action, the icon and the button list are then rebuilt.
     */
    public void onResponse(Object response, int action, String idAdded) {
        if (action == 1) {
            getFavoriteManager().removeSessionFromFavorites(idAdded);
        } else if (action == 0) {
            getFavoriteManager().addSessionToFavorites(idAdded, "0");
        } else if (action == 3) {
            refreshFavs();
            getUpdatedItemsArray(session.getId(), "session", buttonsRecycler);
            this.buttonsAdapter.notifyDataSetChanged();
        }
        refreshFavs();
        this.buttonsAdapter.refreshlist(getUpdatedItemsArray(session.getId(), "session", buttonsRecycler));
        this.buttonsAdapter.notifyDataSetChanged();
    }

    /**
     * Logs analytics for this session and, when online, requests the user's rating if the
     * inherited userStatus is 2.
     */
    protected void onResume() {
        setFirebaseAnalitycs(session.getEventId(),session.getId());
        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).agendaGeneralDetail,session.getEventId(),session.getId());
        String language = AppUtils.getISOLanguage(this);
        if (AppUtils.isOnline(this) && userStatus==2) {
            RequestQueue mQueue = RequestQueueManager.getInstance(this).getRequestQueue();
            mQueue.add(RateRequests.getSessionRateRequest(getApplicationContext(), this, UserDao.getInstance(this).getUser().getId(), session.getId()));
        }


        // The star colour depends on whether the user has status 2, and both variants use the
        // event's primary colour.
        if(userStatus==2)
            ratingBar.setStarsColor(ColorManager.getInstance().getPrimaryColor(session.getEventId()));
        else
            ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(session.getEventId()));

        // The schedule line is hidden only when both the date and the opening times are empty.
        // Otherwise it is rendered as "date , times", so an empty date with times present gives a
        // line starting with " , ".
        String aux = session.getFormattedOpeningCLose(language);
        if (aux.equals("")&&session.getFormattedDate().equals("")) {
            this.scheduleText.setVisibility(View.GONE);
        } else {
            this.scheduleText.setText(session.getFormattedDate() + " , " + session.getFormattedOpeningCLose(language));
        }
        // A null or empty description hides its section; otherwise the description is loaded into
        // the WebView as UTF-8 HTML.
        if (session.getDescription() == null || session.getDescription().equals("")) {
            this.descriptionLayout.setVisibility(View.GONE);
        } else {
            descriptionLayout.setVisibility(View.VISIBLE);
            this.descriptionView.loadData(session.getDescription(), "text/html; charset=utf-8", "utf-8");
        }
        // A non-empty room id is resolved to a room name through RoomDao, and that name is
        // rendered as HTML.
        if (!session.getRoom().equals("")) {
            String room = RoomDao.getInstance(getBaseContext()).getRoomName(session.getRoom(),session.getEventId());
            roomText.setText(Html.fromHtml(room));
            roomText.setVisibility(View.VISIBLE);
        } else {
            this.roomText.setVisibility(View.GONE);
        }
        AppUtils.exportDatabase(getApplicationContext());
        // Tapping a speaker row opens the detail screen for that Speaker object, taken from the
        // adapter at the tapped position.
        this.speakerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Speaker sp=(Speaker) adapterView.getAdapter().getItem(i);
                Navigator.getInstance().openSpeakerDetailActivity(view.getContext(),sp,false);
            }
        });
        this.speakerListView.setFocusable(false);
        // When offline, the speaker list comes from the local database. When online, it arrives
        // later as the ArrayList response in onResponse.
        if(!AppUtils.isOnline(this)) refreshSpeakerList(getDatabaseHandler(this).getSpeakerSessionList(this.session.getId()));
        setTitle(session.getTitle());
        AppUtils.setStreamColors(session.getStream(),streamText,streamView);
        // Tapping the rating bar explains why rating is unavailable: with no stored user it shows
        // the login alert, and with a user whose status is not 2 it shows the attendance alert.
        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(getDatabaseHandler(getApplicationContext()).getUser()==null){
                    showUserAlertForLogin(userRegistrationListener,activity);
                }
                else if (userStatus != 2) {
                    showUserAlert(getString(ResourceIds.user_attendance_required),activity);
                }
            }
        });
        // Only users with status 2 send ratings. The float is sent as its string form in a PUT
        // request, so 3.5 stars are sent as "3.5".
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                if(userStatus==2) {
                    RequestQueue request = RequestQueueManager.getInstance(activity).getRequestQueue();
                    request.add(RateRequests.getPutUpdateSessionRateRequest(getApplicationContext(), String.valueOf(rating), session.getId(), getDatabaseHandler(getApplicationContext()).getUser().getId()));
                }
            }
        });
        if(AppUtils.isOnline(this))
            if(userStatus==2)
                RequestQueueManager.getInstance(this).getRequestQueue().add(RateRequests.getSessionRateRequest(getApplicationContext(),this,getDatabaseHandler(this).getUser().getId(),session.getId()));

        // The banner service and the receiver started here are both undone in onPause, so each
        // resume/pause cycle registers the receiver exactly once.
        ServiceManager.getInstance(this).startService(bannerView,marginLayout,null);
        registerReceiver(bannerReceiver,new IntentFilter("com.jalnono.banner"));
        super.onResume();
    }
    protected void onStop() {
        super.onStop();

    }
    /**
     * Routes to the login flow with code 25, taking the favourites variant when this screen was
     * opened from favourites.
     */
    public void onUserRegistrationRequest(Context context) {
        if (this.fromFavs) {
            Navigator.getInstance().openMainActivityAndLoginFromFavs(this, 25);
        } else {
            Navigator.getInstance().openMainActivityAndLogin(this, 25);
        }
    }

    /**
     * A null or empty list only hides the speakers label and keeps the current adapter. Otherwise
     * a new adapter is filled, the list is sized, and the label is shown.
     */
    public void refreshSpeakerList(ArrayList<Speaker> speakerList) {

        if ((speakerList == null) || (speakerList.size() <= 0)) {
            this.speakersLabel.setVisibility(View.GONE);
            return;
        }
        this.speakerAdapter = new SpeakerAdapter2(this, this.session.getEventId(), false, this, new ArrayList());
        this.speakerAdapter.refresh(speakerList);

        // Give the list a fixed height of 120dp per speaker
        float maxListHeight = AppUtils.convertDpToPx(getBaseContext(), 120) * speakerList.size();

        ViewGroup.LayoutParams params = this.speakerListView.getLayoutParams();
        params.height = (int) maxListHeight;
        this.speakerListView.setLayoutParams(params);

        this.speakerListView.setAdapter(this.speakerAdapter);
        this.speakersLabel.setVisibility(View.VISIBLE);
    }

    /**
     * A String argument resolves to this overload instead of Activity.setTitle(CharSequence), so
     * the text goes into the title TextView rather than the window title.
     */
    public void setTitle(String s) {
        this.titleText.setText(s);
    }
}
