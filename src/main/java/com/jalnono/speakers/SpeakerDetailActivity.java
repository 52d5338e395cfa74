/*
 * Shows one speaker's detail screen: a profile header, an HTML description, a grid of action
 * buttons, the speaker's sessions and attached files. onCreate reads the speaker from the intent
 * extras and sets the base-class flags for favourites, survey, rating, social links, mail, website
 * and sharing before the button list is built. It then wires the click handlers and queues network
 * requests. Their results come back through onResponse, keyed by an integer request code, and
 * favourite toggles come back through the three-argument onResponse. onResume starts the banner
 * service and registers a receiver, and onPause undoes both, so the two methods must stay paired.
 */
package com.jalnono.speakers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import com.jalnono.attendees.adapters.DetailButtonAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.base.BaseDetailActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MediaDatabase;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.SpeakerDao;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.notes.NotesDialogFragment;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.RecyclerTouchListener;
import com.jalnono.eccore.request.FilesRequest;
import com.jalnono.eccore.request.RateRequests;
import com.jalnono.eccore.request.ShareRequests;
import com.jalnono.eccore.request.SpeakersRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.speakers.adapters.FilesAdapter;
import com.jalnono.speakers.adapters.SessionAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SpeakerDetailActivity extends BaseDetailActivity implements UserRegistrationListener, ResponseCallback, ResponseWithTagCallback, RefreshListener, MenuClickListener{

    /**
     * Created lazily by refreshAdapter on its first call and reused on every later refresh.
     */
    private SessionAdapter sessionAdapter;
    private DetailButtonAdapter buttonsAdapter;

    private ImageView bannerImage;
    private RecyclerView buttonsRecycler;
    private RelativeLayout bannerLayout;
    private RelativeLayout descriptionLayout;
    private RelativeLayout sessionLayout;
    private RelativeLayout mediaLayout;
    private WebView descriptionWebView;
    private TextView nameText;
    private TextView roleText;
    private TextView companyText;
    private CircleImageView profileImage;
    private SimpleRatingBar ratingBar;
    private ListView sessionList;
    private ScrollView scrollView;
    private ListView filesList;
    
    /**
     * Deserialized from the "attendee" extra in onCreate; almost every method reads its id
     * afterwards.
     */
    private Speaker speaker;

    /**
     * These five fields are all set to this activity in onCreate and are handed to managers,
     * requests and dialogs as callbacks from inside the anonymous handlers.
     */
    private UserRegistrationListener registrationListener;
    private ResponseCallback shareListener;
    private ResponseWithTagCallback favouriteListener;
    private RefreshListener notesListener;
    private SpeakerDetailActivity hostActivity;
    /**
     * Only created when the button list has at least one entry.
     */
    private GridLayoutManager layoutManager;

    /**
     * Taken from SpeakerDao in onCreate and mirrored into the base-class field of the same name.
     */
    private String eventId;

    /**
     * Read once in onCreate from UserStatusManager; the rating handlers and onResume treat 2 as an
     * attendee, and any other value as not one.
     */
    private int userStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_ponents_detail2);

        // The speaker arrives serialized under the key "attendee".
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            speaker = (Speaker) bundle.getSerializable("attendee");
            // The event id comes from SpeakerDao, not from the intent extras. The base class
            // builds the favourite and notes buttons with the privileges of the same event.
            super.eventId = eventId = SpeakerDao.getInstance(this).getEventId();

            if (bundle.get("fromfavs") != null) {
                boolean fromfavs = (Boolean) bundle.get("fromfavs");
            }
        }

        // Styling depends on eventId, so it runs only after eventId has been assigned above.
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);

        // Queues the fetch of this speaker's files; the trailing 1 matches the resource type later
        // passed to MediaDatabase.getMediaFromResource in onResume and in the files branch of
        // onResponse.
        RequestQueueManager.getInstance(this).addToRequestQueue(FilesRequest.getRequest(this, this, eventId,speaker.getId(),1));

        setFirebaseAnalitycs(eventId, speaker.getId());
        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).speakersGeneralDetail, eventId, speaker.getId());

        // Cached here and not re-read, so a status change only shows after the activity is
        // recreated.
        userStatus = UserStatusManager.getInstance(getApplicationContext()).userStatus(eventId);

        favouriteListener = this;
        hostActivity = this;
        notesListener = this;

        registrationListener = this;
        shareListener = this;

        filesList = (ListView) findViewById(ViewIds.speaker_files);

        // Loads into the base-class field the ids of speaker resources that carry notes.
        resourceIdsWithNotes = NoteManager.getInstance(getApplicationContext()).getResourcesWithNotes("speaker");
        setTitle(speaker.getFullName());
        profileImage = (CircleImageView) findViewById(ViewIds.ponent_detail_profileimage);
        scrollView = (ScrollView) findViewById(ViewIds.scroll_ponents_detail);
        nameText = (TextView) findViewById(ViewIds.ponent_detail_name);
        roleText = (TextView) findViewById(ViewIds.ponent_detail_role);
        companyText = (TextView) findViewById(ViewIds.ponent_detail_company);
        ratingBar = (SimpleRatingBar) findViewById(ViewIds.ratingBarPonents);
        buttonsRecycler = (RecyclerView) findViewById(ViewIds.ponents_detail_buttons);
        descriptionWebView = (WebView) findViewById(ViewIds.ponent_detail_description);

        bannerLayout = (RelativeLayout) findViewById(ViewIds.view_banner);
        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        descriptionLayout = (RelativeLayout) findViewById(ViewIds.session_detail_description_layout);

        mediaLayout = (RelativeLayout) findViewById(ViewIds.speacker_media);
        sessionLayout = (RelativeLayout) findViewById(ViewIds.speaker_detail_session_layout);
        sessionList = (ListView) findViewById(ViewIds.ponent_detail_session_list);
        TextView descriptionLabel = (TextView) findViewById(ViewIds.ponent_detail_description_label);

        // These base-class flags are all assigned before getActivityButtonsArray builds the button
        // list further down.
        favsEnabled = getEventPrivileges(eventId).getFavs();
        hasSurvey = EventConfigDao.getInstance(this).getConfigFromEvent(eventId).getSurveys().getSpeakers();
        isPending = getEventPrivileges(eventId).getRate();


        // Chat is never offered on this screen.
        chatEnabled = false;
        favorited = getFavoriteManager().isFavouritePonents(speaker.getId());
        // A social link counts as present whenever its URL string is not empty.
        hasLinkedin = !speaker.getLinkedin_url().equals("");
        hasFacebook = !speaker.getFacebook_url().equals("");
        hasTwitter = !speaker.getTwitter_url().equals("");
        hasYoutube = !speaker.getYoutube_url().equals("");
        hasInstagram = !speaker.getInstagram_url().equals("");

        // Mail is offered only when the address is both non-null and non-empty; the website check
        // below follows the same rule.
        if(speaker.getEmail()!=null) {
            if(!speaker.getEmail().equals("")){
                mailEnabled = true;
            } else {
                mailEnabled = false;
            }
        } else {
            mailEnabled = false;
        }

        if (speaker.getLink() != null) {
            if (!speaker.getLink().equals("")) {
                hasWebsite = true;
            } else {
                hasWebsite = false;
            }
        } else {
            hasWebsite = false;
        }

        // Example: with the rating privilege and no survey, the star bar is shown and enabled.
        // With the privilege and a survey, the bar is hidden and the survey is kept. Without the
        // privilege, the bar is hidden and hasSurvey is forced to false, so neither rating input
        // is offered.
        if (isPending) {

            if (!hasSurvey) {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setEnabled(true);
            } else {
                ratingBar.setVisibility(View.GONE);
                ratingBar.setEnabled(false);
            }

        } else {
            hasSurvey = false;
            ratingBar.setVisibility(View.GONE);
            ratingBar.setEnabled(false);
        }

        // Starts from the local share cache; a later share response (code 14) sets it to true.
        canShare = ShareDao.getInstance(this).hasShare("speaker", speaker.getId());

        detailItems = getActivityButtonsArray("detailPonentes");

        buttonsAdapter = new DetailButtonAdapter(hostActivity, detailItems, eventId);
        buttonsRecycler.setAdapter(buttonsAdapter);
        // With no buttons, the recycler is hidden and no layout manager is attached; otherwise the
        // grid uses the base-class column count.
        if(detailItems.size() > 0){
            layoutManager = new GridLayoutManager(hostActivity, gridColumns);
            buttonsRecycler.setLayoutManager(layoutManager);
            buttonsRecycler.setItemAnimator(new DefaultItemAnimator());
        } else{
            buttonsRecycler.setVisibility(View.GONE);
        }


        // The description section appears only for a non-null, non-empty description, which is
        // rendered as UTF-8 HTML.
        if (speaker.getDescription() != null && !speaker.getDescription().equals("")) {
            descriptionLayout.setVisibility(View.VISIBLE);
            descriptionWebView.loadData(speaker.getDescription(), "text/html; charset=utf-8", "utf-8");
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }

        buttonsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), buttonsRecycler, new RecyclerTouchListener.RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {

                // The tapped item's detail id is compared against the ViewIds constants to pick
                // the action.
                DetailButtonAdapter adapter = (DetailButtonAdapter) buttonsRecycler.getAdapter();
                long code = adapter.getItem(position).getIdDetail();
                Intent intent;

                // Only the favourite and note buttons refresh the button list afterwards
                if (code == ViewIds.detail_fav) {
                    // The favourite icon is updated at once from the local favourite state; the
                    // server answer arrives later in the three-argument onResponse.
                    FavouritesManager.getInstance(hostActivity).manageFavourites(eventId, 1, speaker.getId(),
                            favouriteListener, registrationListener, getFavItem());
                    refreshFavs();
                    buttonsAdapter.notifyDataSetChanged();
                } else if (code == ViewIds.detail_note) {
                    // Status from UserDao: 2 opens the notes dialog and tells it whether a note
                    // already exists for this speaker, 0 shows the login prompt, 1 shows the
                    // not-attendee alert, and any other value does nothing.
                    int status = UserDao.getInstance(hostActivity).statusOfUserForThisEvent(eventId, view.getContext());

                    if (status == 2) {
                        NotesDialogFragment notesDialogFragment = NotesDialogFragment.newInstance(speaker.getType(), speaker.getId(), eventId, NoteManager.getInstance(hostActivity).getNoteByResourceId(speaker.getId(), speaker.getType()) != null);
                        notesDialogFragment.setListener(notesListener);
                        notesDialogFragment.show(getSupportFragmentManager(), "NotesDialog");
                    } else if (status == 0) {
                        AlertHelper.showAlertUserLogged(getString(StringResources.you_must_be_logged),
                                registrationListener, hostActivity);
                    } else if (status == 1) {
                        AlertHelper.showAlertNotAttendee(hostActivity);
                    }
                    buttonsAdapter.notifyDataSetChanged();

                } else if (code == ViewIds.detail_web) {
                    // Links that URLUtil does not accept are ignored silently.
                    if (URLUtil.isValidUrl(speaker.getLink())) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(speaker.getLink()));
                        startActivity(intent);
                    }

                } else if (code == ViewIds.detail_survey) {

                    // The survey needs a logged-in user; without one the login prompt is shown and
                    // nothing opens.
                    if(getDatabaseHandler(view.getContext()).getUser() == null || getDatabaseHandler(view.getContext()).getUser() == null) {
                        showUserAlertForLogin(registrationListener, hostActivity);
                        return;
                    }

                    // The survey page address is built from the event id and the speaker id.
                    String urlForSurvey = String.format("https://events.example/api/v2/events/%s/speakers/%s/webview_speaker_survey",
                            eventId, speaker.getId());

                    Navigator.getInstance().openSurveyActivity(view.getContext(),eventId,urlForSurvey, 1);

                } else if (code == ViewIds.detail_share) {
                    // Sharing happens only when a cached share exists and its URL is not empty; no
                    // image URL is passed.
                    Share share = ShareDao.getInstance(view.getContext()).getShare(speaker.getId(), "speaker");

                    if (share != null) {
                        if (!share.getUrl().equals("")){
                            String imageUrl = "";
                            Navigator.getInstance().shareIntent(view.getContext(), share.getUrl(), imageUrl);
                        }
                    }

                }
                else if(code == ViewIds.detail_mail) {
                    //STARTING MAIL APP
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
                    // The catch keeps the screen alive when no app can handle the mailto intent.
                    emailIntent.setData(Uri.parse("mailto:" + speaker.getEmail().toString()));
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try{
                        startActivity(emailIntent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (code == ViewIds.detail_linkedin) {
                    // This and each social branch below open the stored URL in a viewer. Any
                    // exception, for example when no app handles the link, is printed and the tap
                    // has no effect.
                    try{
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(speaker.getLinkedin_url()));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (code == ViewIds.detail_facebook) {
                    try{
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(speaker.getFacebook_url()));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (code == ViewIds.detail_twitter) {
                    try{
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(speaker.getTwitter_url()));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (code == ViewIds.detail_youtube) {
                    try{
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(speaker.getYoutube_url()));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                else if (code == ViewIds.detail_instagram) {
                    try{
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(speaker.getInstagram_url()));
                        startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }

            // Long presses on buttons are ignored.
            @Override
            public void onLongClick(View view, int position) {

            }
        }) {});

        // Each file row opens its URL, which the file builds for the currently stored user.
        filesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilesAdapter adapter = (FilesAdapter) parent.getAdapter();
                Files file = adapter.getItem(position);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(file.getUrl(UserDao.getInstance(view.getContext()).getUser())));
                startActivity(intent);
            }
        });

        // The list row only carries a SessionPonent, so the full Session is reloaded by id and
        // given its stream before being passed as the "client" extra.
        sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SessionPonent session = (SessionPonent) adapterView.getAdapter().getItem(i);

                Session session1 = SessionDao.getInstance(hostActivity).getSessionsbyId(session.getId());
                Stream stream = (Stream) StreamDao.getInstance(getApplicationContext()).getById(session1.getEvent_stream_id());
                session1.setStream(stream);
                Intent intent = new Intent(view.getContext(), SessionDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("client", session1);
                view.getContext().startActivity(intent);
            }
        });


        // Tapping the bar with no stored user asks for login; a logged-in user who is not an
        // attendee (status other than 2) gets the attendance alert; an attendee gets no alert.
        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getDatabaseHandler(getApplicationContext()).getUser() == null) {
                    showUserAlertForLogin(registrationListener, hostActivity);
                } else {

                    if (userStatus != 2) {
                        showUserAlert(getString(ResourceIds.user_attendance_required), hostActivity);
                    }
                }
            }
        });

        // Sends the new rating as text, for example 4.0 becomes "4.0", and only when a user is
        // stored locally.
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float v, boolean b) {

                if (getDatabaseHandler(getApplicationContext()).getUser() != null) {

                    RequestQueueManager.getInstance(getApplicationContext()).getRequestQueue().add(RateRequests.getPutUpdatePonentRateRequest(getApplicationContext(),
                            String.valueOf(v), speaker.getId(), getDatabaseHandler(getApplicationContext()).getUser().getId()));
                }

            }
        });


        // Offline, neither the current rating nor the speaker's sessions are fetched; the session
        // list then comes only from the local database through refreshAdapter.
        if(AppUtils.isOnline(this)) {
            if (getDatabaseHandler(this).getUser() != null) {
                RequestQueueManager.getInstance(this).getRequestQueue().add(RateRequests.getPonentRateRequest(getApplicationContext(), this,
                        getDatabaseHandler(this).getUser().getId(), speaker.getId()));
            }

            RequestQueueManager.getInstance(this).getRequestQueue().add(SpeakersRequests.getSessionOfPonentsRequest(getApplicationContext(), this, eventId, speaker.getId()));
        } 

        // Concatenating with an empty string turns a null photo URL into the text "null" rather
        // than passing null to Picasso.
        RequestCreator imageRequest = Picasso.with(getApplicationContext()).load("" + speaker.getPhoto_url());
        ColorManager colorManager = ColorManager.getInstance();
        // The default avatar is tinted with the event color and shown while the photo loads.
        Drawable drawable = getResources().getDrawable(DrawableIds.img_user_default);
        colorManager.getDrawableColorEvent(drawable, eventId);
        
        imageRequest.placeholder(drawable);
        imageRequest.into(profileImage);

        // Company and role lines are hidden when their text is empty, so no blank rows remain
        // under the name.
        if (speaker != null) {
            if (speaker.getCompanyString().equals("")) {
                companyText.setVisibility(View.GONE);
            } else {
                companyText.setVisibility(View.VISIBLE);
            }

            if (speaker.getRoleString().equals("")) {
                roleText.setVisibility(View.GONE);
            } else {
                roleText.setVisibility(View.VISIBLE);
            }

            nameText.setText(speaker.getFullName());
            companyText.setText(speaker.getCompanyString());
            roleText.setText(speaker.getRoleString());
        }

        AppUtils.exportDatabase(getApplicationContext());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search and filter entries from the shared menu are hidden here, and the bar title comes
        // from the event looked up by eventId.
        getMenuInflater().inflate(MenuIds.main, menu);
        MenuItem action_search = (MenuItem) menu.findItem(ViewIds.s_action_search);
        MenuItem action_filter = (MenuItem) menu.findItem(ViewIds.s_action_filter);

        action_search.setVisible(false);
        action_filter.setVisible(false);

        ActionBar actionBar = hostActivity.getSupportActionBar();
        Event event = EventStore.getInstance(hostActivity).getEventById(eventId);
        setTitle(actionBar, event.getTitle(), event.getId());
        setMenuIcon(actionBar, hostActivity, eventId);
        return true;
    }

    @Override
    public void onError(String message) {
        // Any failed request falls back to rebuilding the favourite icon, the buttons and the
        // sessions from local state.
        refreshFavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
        refreshAdapter();
    }

    @Override
    public void onMenuClicked() {
        // The menu state is saved before going back, so the previous screen can open its menu.
        saveState(StaticResources.STATE_MENU);
        onBackPressed();
    }

    @Override
    protected void onPause() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on onResume having registered it.
        unregisterReceiver(bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {
        // Called back by the notes dialog; the favourite icon is always refreshed, but buttons and
        // sessions are rebuilt only when notes are enabled.
        refreshFavs();
        if (notesEnabled) {
            buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onResponse(Object response, int callingRequest) {
        dismissProgress();
        // Code 1 refreshes only the favourite icon and sessions; it is not part of the else-if
        // chain below, so it runs in addition to any branch there.
        if (callingRequest == 1) {
            refreshFavs();
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }

        if (callingRequest == 20) {
            // Code 20 treats the response as the survey address and opens it.
            Navigator.getInstance().openSurveyActivity(getApplicationContext(), eventId, (String) response, 1);
        } else if (callingRequest == 11) {
            // Code 11 carries the current rating as text, for example "3.5" sets three and a half
            // stars.
            float rating = Float.parseFloat((String) response);
            ratingBar.setRating(rating);
            refreshFavs();
            buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }  else if (callingRequest == 14) {
            // Code 14 means a share exists for this speaker; it returns early so no later branch
            // runs.
            canShare = true;
            buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
            AppUtils.exportDatabase(getApplicationContext());
            return;
        }
        else if (callingRequest == 10) {
            // Code 10 concerns notes and does nothing when notes are disabled.
            if(!notesEnabled){
                return;
            }
            buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }
        else if (callingRequest == 3) {
            refreshFavs();
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }
        else if(callingRequest == 25){
            // Code 25 reads the stored files back from MediaDatabase and shows the media section
            // only when there is at least one.
            ArrayList<Files> files = MediaDatabase.getInstance(this).getMediaFromResource(1,speaker.getId());

            if(files.size()==0){
                mediaLayout.setVisibility(View.GONE);
            } else {
                // onResume hid the section when nothing was stored yet.
                mediaLayout.setVisibility(View.VISIBLE);
            }
            AppUtils.exportDatabase(getApplicationContext());
            FilesAdapter adapter = new FilesAdapter(getApplicationContext(), eventId);
            filesList.setAdapter(adapter);
            adapter.refresh(files);
            // The list is sized to hold every row at a fixed 80dp each, so it needs no scrolling
            // of its own inside the page; for example, three files at density 2.0 give 160px times
            // 3, which is 480px.
            float px = AppUtils.convertDpToPx(getBaseContext(),80);
            float size =  px * files.size();
            ViewGroup.LayoutParams lp = filesList.getLayoutParams();
            lp.height = (int) size;
            filesList.setLayoutParams(lp);
        }
    }

    @Override
    public void onResponse(Object response, int callingRequest, String id) {
        dismissProgress();
        // Here id is the resource whose favourite state changed: code 3 removes it and code 2 adds
        // it with the value "0", and then the icon, buttons and sessions are rebuilt.
        if (callingRequest == 3) {
            getFavoriteManager().removePonentFromFavorites(id);
        } else if (callingRequest == 2) {
            getFavoriteManager().addPonentToFavorites(id, "0");
        }
        refreshFavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
        refreshAdapter();
    }

    @Override
    protected void onResume() {
        // The share lookup is repeated on every resume, and its answer arrives as code 14 in
        // onResponse.
        RequestQueueManager.getInstance(this).addToRequestQueue(ShareRequests.getShareSpeakerRequest(hostActivity, shareListener, eventId, speaker.getId()));
        // The bar uses the muted color scheme when no user is stored or the user is not an
        // attendee, and normal star colors otherwise.
        if(getDatabaseHandler(getApplicationContext()).getUser() == null ||
                userStatus != 2){
            ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(eventId));
        } else{
            ratingBar.setStarsColor(ColorManager.getInstance().getPrimaryColor(eventId));
        }

        // Only hides the media section here; showing it again is left to the files response.
        ArrayList<Files> files = MediaDatabase.getInstance(this).getMediaFromResource(1,speaker.getId());
        if(files.size()==0){
            mediaLayout.setVisibility(View.GONE);
        }

        // The banner service and the receiver for the "com.jalnono.banner" broadcast are started
        // here and stopped in onPause.
        ServiceManager.getInstance(this).startService(bannerLayout, null, scrollView);
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));
        // Rebuilds buttons, favourite icon and sessions so changes made on other screens show on
        // return.
        buttonsAdapter.refreshlist(getUpdatedItemsArray(speaker.getId(), "speaker", buttonsRecycler));
        refreshFavs();
        refreshAdapter();
        buttonsAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    protected void onStop() {
        // The activity finishes whenever it stops, so going back to it later means opening it
        // again.
        finish();
        super.onStop();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Opens the main screen's login flow with code 22.
        Navigator.getInstance().openMainActivityAndLoginFromFavs(this, 22);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    private void refreshFavs(){

        // Does nothing unless favourites are enabled; callers must notify the button adapter
        // afterwards for the icon change to appear.
        if (favsEnabled) {
            if (getFavoriteManager().isFavouritePonents(speaker.getId())) {
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs_presses);
            } else {
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs);
            }
        }

    }

    /**
     * Forwards each banner broadcast to updateUI.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            updateUI(intent);

        }
    };

    private void updateUI(Intent intent) {
        // The "banner" extra is used as the key for BannerDao; when no banner matches, the current
        // image stays.
        String imageUrl = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(imageUrl);
        if (banner != null) {
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, banner.getImagePath());
        }

    }

    @Override
    public void onBackPressed() {
        // The favourite icon is synced before the activity leaves.
        refreshFavs();
        super.onBackPressed();
    }

    public void refreshAdapter() {

        // Sessions come only from the local database, so the list reflects whatever the session
        // request has stored so far.
        ArrayList<SessionPonent> sessions = getDatabaseHandler(getApplicationContext()).getSessionBySpeaker(eventId, speaker.getId());

        if (sessionAdapter == null) {
            sessionAdapter = new SessionAdapter(this, eventId);
        }

        sessionAdapter.refresh(sessions);
        sessionList.setAdapter(sessionAdapter);

        if (sessions.size() > 0) {
            sessionLayout.setVisibility(View.VISIBLE);
            int totalHeight = 0;
            View view = null;
            for (int i = 0; i < sessions.size(); i++) {
                // One row view is reused as the convert view for every position, and only its
                // measured height is kept.
                view = sessionAdapter.getView(i, view, sessionList);
                if (i == 0)
                    view.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                view.measure(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                totalHeight += view.getMeasuredHeight();
                ViewGroup.LayoutParams params = sessionList.getLayoutParams();
                // The height is rewritten on each pass, and the final value is the sum of all rows
                // plus 200px; for example, rows of 120 and 150 px give 470.
                params.height = totalHeight + 200;
                sessionList.setLayoutParams(params);
            }
        } else {
            // With no sessions the whole section is hidden.
            sessionLayout.setVisibility(View.GONE);
        }

    }
}
