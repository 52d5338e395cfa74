/*
 * Shows one exhibitor's detail screen: photo, company, stand, HTML description, attached files, a
 * row of action buttons and a banner. onCreate reads the intent extras, queues the files and share
 * requests and builds the views. Replies come back through the two onResponse overloads, which
 * reload the button list, the favourite icon and the sessions adapter. Banner broadcasts are
 * received only between onResume and onPause. Back navigation reopens the exhibitors tab with the
 * incoming filter ids, or just finishes when the screen was opened from the game.
 */
package com.jalnono.exhibitors;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnono.attendees.adapters.DetailButtonAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.base.BaseDetailActivity;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MediaDatabase;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.notes.NotesDialogFragment;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.RecyclerTouchListener;
import com.jalnono.eccore.request.FilesRequest;
import com.jalnono.eccore.request.ShareRequests;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.speakers.adapters.FilesAdapter;
import com.jalnono.speakers.adapters.SessionAdapter;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings({"FieldCanBeLocal", "deprecation"})
public class ExhibitorDetailActivity extends BaseDetailActivity
        implements UserRegistrationListener, ResponseCallback, ResponseWithTagCallback,
        RefreshListener, MenuClickListener {

    // Exhibitor read from the "exhibiotr" extra in onCreate; nearly every method dereferences it.
    private Exhibitor exhibitor;
    // Event id from the extras, also copied into the inherited eventId field.
    private String eventId3;

    private ScrollView mainScroll;
    private LinearLayout mediaLayout;
    private ListView filesList;
    // Self-references that let the anonymous listeners in onCreate pass this activity on as
    // context and callback.
    private ExhibitorDetailActivity activityContext;
    private RelativeLayout bannerLayout;
    ImageView bannerImage;
    private ResponseWithTagCallback favsListener;
    private UserRegistrationListener alertListener;
    private ResponseCallback shareListener;
    private RefreshListener notesListener;
    private RecyclerView buttonsRecycler;
    private DetailButtonAdapter buttonsAdapter;
    LinearLayout bottomMarginLayout;

    // Set from the "isgame" extra; when true, back simply finishes instead of reopening the
    // exhibitors tab.
    boolean isGame;
    String filterResult;
    // Filter ids parsed from filterResult in onCreate; stays empty when no filter was passed.
    ArrayList<String> resultIds = new ArrayList<>();
    private RelativeLayout descriptionLayout;
    private WebView descriptionWebView;
    private SessionAdapter sessionsAdapter;
    // Existing note for this exhibitor, loaded once in onCreate and used to tell the notes dialog
    // whether a note exists.
    private Note note;

    // Sets the inherited button flags: favourites come from the event privileges, and each link
    // flag is true only when that exhibitor field is non-null and non-empty, so an empty Twitter
    // value hides that button just like a missing one.
    private void addButtonDetails() {
        favsEnabled = getEventPrivileges(eventId3).getFavs();
        if (exhibitor.getLink() != null && !exhibitor.getLink().equals(""))
            hasWebsite = true;
        else
            hasWebsite = false;
        if (exhibitor.getEmail() != null && !exhibitor.getEmail().equals(""))
            mailEnabled = true;
        else mailEnabled = false;

        if (exhibitor.getTwitter() != null && !exhibitor.getTwitter().equals(""))
            hasTwitter = true;
        else hasTwitter = false;

        if (exhibitor.getYoutube() != null && !exhibitor.getYoutube().equals(""))
            hasYoutube = true;
        else hasYoutube = false;

        if (exhibitor.getLinkedin() != null && !exhibitor.getLinkedin().equals(""))
            hasLinkedin = true;
        else hasLinkedin = false;

        if (exhibitor.getInstagram() != null && !exhibitor.getInstagram().equals(""))
            hasInstagram = true;
        else hasInstagram = false;
    }

    // Swaps the favourite button icon to the pressed drawable when the favourites manager lists
    // this exhibitor; does nothing while there is no favourite item.
    private void refreshFavs() {
        if (getFavItem() != null) {
            if (getFavoriteManager().isFavouriteExhibitors(exhibitor.getId()))
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs_presses);
            else
                getFavItem().setButtonResource(DrawableIds.ic_detail_favs);
        }
    }

    // Registered in onResume for the "com.jalnono.banner" action.
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    // Looks up the banner whose id arrives in the "banner" extra; a known banner shows the layout
    // and loads its image, an unknown id hides the whole banner layout.
    private void updateUI(Intent intent) {
        intent.getStringExtra("eventId");
        String bannerId = intent.getStringExtra("banner");
        Banner banner = BannerDao.getInstance(this).getBannerById(bannerId);
        if (banner != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, banner.getImagePath());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        // ArrayList.toString gives the "[a, b]" form, which is passed through formatFilterResult
        // so the tab reopens with the same filter.
        if (!isGame) {
            Navigator.getInstance().openExhibitorsTabActivity(this, eventId3, AppUtils.formatFilterResult(resultIds.toString()), null);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_exhibitors_detail2);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The extras key is spelled "exhibiotr" and must match whatever starts this activity.
            exhibitor = (Exhibitor) bundle.getSerializable("exhibiotr");
            eventId = eventId3 = (String) bundle.get("eventId");
            int frag = (Integer) bundle.get("from");
            filterResult = (String) bundle.get(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            isGame = (boolean) bundle.get("isgame");
        }
        // Splits the comma list after removing spaces, e.g. "12, 15,20" becomes "12,15,20" and
        // then the ids 12, 15 and 20.
        if (filterResult != null && !filterResult.equals("")) {
            String[] resultArray = filterResult.replace(" ", "").split(",");
            if (resultArray.length > 0) {
                resultIds = new ArrayList<>(Arrays.asList(resultArray)); // create a new one
            }
        }

        favsListener = this;
        this.activityContext = this;
        this.notesListener = this;
        this.alertListener = this;
        this.shareListener = this;
        setFirebaseAnalitycs(eventId3, exhibitor.getId());

        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).exhibitorsGeneralDetail, eventId3, exhibitor.getId());
        setActionBarStyle(eventId3, this);
        // Files are requested for resource type 3; onResponse reads the media back from the
        // database with the same 3.
        RequestQueueManager.getInstance(this).addToRequestQueue(FilesRequest.getRequest(this, this, eventId3, exhibitor.getId(), 3));
        RequestQueueManager.getInstance(this).addToRequestQueue(ShareRequests.getShareExhibitorRequest(activityContext, shareListener, exhibitor.getEvent_id(), exhibitor.getId()));
        // Ids of exhibitors that have notes, stored in the inherited field for the button list.
        resourceIdsWithNotes = NoteManager.getInstance(getApplicationContext()).getResourcesWithNotes("exhibitor");
        note = NoteManager.getInstance(this).getNoteByResourceId(exhibitor.getId(), "exhibitor");

        setTitle(exhibitor.getName());
        ImageView profilePic = (ImageView) findViewById(ViewIds.exhibitor_detail_image);

        TextView company = (TextView) findViewById(ViewIds.exhibitor_detail_company);
        TextView role = (TextView) findViewById(ViewIds.exhibitor_detail_stand);
        buttonsRecycler = (RecyclerView) findViewById(ViewIds.exhibitors_detail_buttons);
        descriptionLayout = (RelativeLayout) findViewById(ViewIds.exhibitor_detail_description_layout);
        mediaLayout = (LinearLayout) findViewById(ViewIds.exhibitor_detail_media_layout);
        descriptionWebView = (WebView) findViewById(ViewIds.exhibitor_detail_description);


        AppUtils.setStatusBarCustomColor(this, eventId3);

        filesList = (ListView) findViewById(ViewIds.exhibitor_files);
        bannerImage = (ImageView) findViewById(ViewIds.content_banner);
        bannerLayout = (RelativeLayout) findViewById(ViewIds.view_banner);
        bottomMarginLayout = (LinearLayout) findViewById(ViewIds.mainlayout_bot_margin);
        mainScroll = (ScrollView) findViewById(ViewIds.mainScroll_ehx);
        ServiceManager.getInstance(this).startService(bannerLayout, bottomMarginLayout, mainScroll);
        // No photo URL, or the fixed placeholder URL, hides the image view instead of loading it.
        if (exhibitor.getPhoto_url() == null || exhibitor.getPhoto_url().equals("https://www.placeholder.example")) {
            profilePic.setVisibility(View.GONE);

        } else {
            com.squareup.picasso.Picasso.with(getApplicationContext()).load("" + exhibitor.getPhoto_url()).into(profilePic);

        }
        addButtonDetails();

        // Tapping a file opens its URL, built for the current user, in whatever app handles
        // ACTION_VIEW.
        filesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Files file = ((FilesAdapter) parent.getAdapter()).getItem(position);
                Intent i = new Intent(Intent.ACTION_VIEW);

                i.setData(Uri.parse(file.getUrl(UserDao.getInstance(view.getContext()).getUser())));
                startActivity(i);
            }
        });

        // The description is HTML and is rendered in the WebView; an empty or missing one hides
        // its section.
        if (exhibitor.getDescription() != null && !exhibitor.getDescription().equals("")) {
            descriptionWebView.loadData(exhibitor.getDescription(), "text/html; charset=utf-8", "utf-8");
        } else {
            descriptionLayout.setVisibility(View.GONE);
        }


        if (exhibitor != null) {
            // Company and stand views are hidden when their text is empty so no blank rows remain.
            if (exhibitor.getCompany().equals("")) {
                company.setVisibility(View.GONE);
            } else {
                company.setVisibility(View.VISIBLE);
                company.setText(exhibitor.getCompanyString());
            }
            if (exhibitor.getRoleString().equals("")) {
                role.setVisibility(View.GONE);
            } else {
                role.setVisibility(View.VISIBLE);
                role.setText(exhibitor.getRoleString());
            }

        }
        // Share availability, favourite state and the button list are filled in before the adapter
        // is created from them.
        canShare = ShareDao.getInstance(this).hasShare("exhibitor", exhibitor.getId());
        favorited = getFavoriteManager().isFavouriteExhibitors(exhibitor.getId());
        detailItems = getActivityButtonsArray("detailExhibitor");
        buttonsAdapter = new DetailButtonAdapter(activityContext, detailItems, eventId3);

        buttonsRecycler.setAdapter(buttonsAdapter);


        // One grid column per button keeps all buttons in a single row, e.g. five buttons give
        // five columns; the guard is needed because GridLayoutManager rejects a span count below
        // one.
        if (detailItems.size() > 0) {
            GridLayoutManager mLayoutManager = new GridLayoutManager(activityContext, detailItems.size());
            buttonsRecycler.setLayoutManager(mLayoutManager);
            buttonsRecycler.setItemAnimator(new DefaultItemAnimator());
        } else {
            buttonsRecycler.setVisibility(View.GONE);
        }

        buttonsRecycler.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(),
                buttonsRecycler, new RecyclerTouchListener.RecyclerClickListener() {


            @Override
            public void onClick(View view, int position) {
                // Dispatches on the detail id of the tapped button; only the first matching branch
                // runs.
                DetailButtonAdapter adapter = (DetailButtonAdapter) buttonsRecycler.getAdapter();
                long id = adapter.getItem(position).getIdDetail();

                if (id == ViewIds.detail_fav) {
                    // This activity is passed as both response and registration listener, so
                    // replies reach onResponse with a tag and login prompts reach
                    // onUserRegistrationRequest.
                    FavouritesManager.getInstance(activityContext).manageFavourites(eventId3, 5, exhibitor.getId(), favsListener, alertListener, getFavItem());
                } else if (id == ViewIds.detail_share) {
                    Share share = ShareDao.getInstance(view.getContext()).getShare(exhibitor.getId(), "exhibitor");
                    // Sharing happens only when a stored share exists with a non-empty URL.
                    if (share != null && !share.getUrl().equals(""))
                        Navigator.getInstance().shareIntent(view.getContext(), share.getUrl(), "");
                } else if (id == ViewIds.detail_web) {
                    // The website opens only when URLUtil accepts the link; the social links below
                    // are opened without that check.
                    if (URLUtil.isValidUrl(exhibitor.getLink())) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getLink()));
                        startActivity(i);
                    }

                } else if (id == ViewIds.detail_linkedin) {
                    Intent i4 = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getLinkedin()));
                    startActivity(i4);
                } else if (id == ViewIds.detail_youtube) {
                    Intent i6 = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getYoutube()));
                    startActivityForResult(i6, 3322);
                } else if (id == ViewIds.detail_instagram) {
                    Intent i7 = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getInstagram()));
                    startActivity(i7);
                } else if (id == ViewIds.detail_twitter) {
                    Intent i5 = new Intent(Intent.ACTION_VIEW, Uri.parse(exhibitor.getTwitter()));
                    startActivity(i5);
                } else if (id == ViewIds.detail_note) {
                    UserDao userDao = UserDao.getInstance(view.getContext());
                    int status = userDao.statusOfUserForThisEvent(eventId3, activityContext);

                    // Status 2 opens the notes dialog, 0 asks the user to log in and 1 shows the
                    // not-attendee alert; any other value does nothing.
                    if (status == 2) {
                        NotesDialogFragment notesDialog = NotesDialogFragment.newInstance("exhibitor", exhibitor.getId(), eventId3, note == null ? false : true);
                        notesDialog.setListener(notesListener);
                        notesDialog.show(getSupportFragmentManager(), "NotesDialog");
                    } else if (status == 0) {
                        AlertHelper.showAlertUserLogged(getString(StringResources.you_must_be_logged), alertListener, activityContext);
                    } else if (status == 1) {
                        AlertHelper.showAlertNotAttendee(activityContext);
                    }
                } else if (id == ViewIds.detail_mail) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    // Builds a mailto: URI from the exhibitor email; a failure to start it, such
                    // as no mail app, is caught and only printed.
                    intent.setData(Uri.parse("mailto:" + exhibitor.getEmail().toString()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Favourite and note taps can change button state, so the grid is redrawn after
                // them.
                if (id == ViewIds.detail_fav || id == ViewIds.detail_note)
                    buttonsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Search and filter entries from the shared menu are hidden on this screen, and the action
        // bar takes the event's title and icon.
        getMenuInflater().inflate(MenuIds.main, menu);
        MenuItem menuSearch = menu.findItem(ViewIds.s_action_search);
        MenuItem menuFilter = menu.findItem(ViewIds.s_action_filter);

        menuSearch.setVisible(false);
        menuFilter.setVisible(false);

        ActionBar actionBar = getSupportActionBar();

        Event event = EventStore.getInstance(this).getEventById(eventId3);
        setTitle(actionBar, event.getTitle(), event.getId());
        setMenuIcon(actionBar, this, event.getId());

        return true;
    }

    @Override
    public void onError(String tag) {
        refreshFavs();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecycler));
        buttonsAdapter.notifyDataSetChanged();
        refreshAdapter();
    }

    @Override
    public void onMenuClicked() {
        // Records the menu state and then behaves exactly like the back button.
        saveState(StaticResources.STATE_MENU);
        onBackPressed();
    }

    @Override
    public void onRefreshRequest() {
        refreshAdapter();
        buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecycler));
        refreshFavs();
        buttonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResponse(Object object, int requestID) {
        dismissProgress();
        // Branch 25 rebuilds the files list from the media database, 33 shows the no-share alert,
        // and every other id reloads buttons, favourite icon and sessions.
        if (requestID == 25) {
            ArrayList<Files> speakerFiles = MediaDatabase.getInstance(this).getMediaFromResource(3, exhibitor.getId());
            if (speakerFiles.size() == 0) {
                mediaLayout.setVisibility(View.GONE);
            }
            AppUtils.exportDatabase(getApplicationContext());
            FilesAdapter fAdapter = new FilesAdapter(getApplicationContext(), eventId3);
            fAdapter.refresh(speakerFiles);
            // Fixes the list height to one 120 dp slot per file, e.g. three files give three
            // slots, and zero files gives zero height with the media section already hidden.
            float heightAdapterContent = (AppUtils.convertDpToPx(getBaseContext(), 120)) * speakerFiles.size();
            ViewGroup.LayoutParams params = filesList.getLayoutParams();
            params.height = (int) (heightAdapterContent);
            filesList.setLayoutParams(params);

            filesList.setAdapter(fAdapter);

            // Posted so the scroll reset runs after the list is resized and filled, putting the
            // screen back at its top.
            filesList.post(new Runnable() {
                public void run() {
                    mainScroll.scrollTo(0, 0);
                }
            });

        } else if (requestID == 33) {
            showUserAlert(getString(StringResources.error_no_share), this);
        } else {
            // Request 14 is the share link: the share button can appear from now on.
            if (requestID == 14) {
                canShare = true;
            }
            buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecycler));
            refreshFavs();
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onResponse(Object object, int requestID, String tag) {
        dismissProgress();
        // The tag is used as the exhibitor id: 8 removes it from the favourites and 9 adds it with
        // "0"; after any id the sessions and favourite icon are reloaded.
        if (requestID == 8) {
            getFavoriteManager().removeExhibitorFromFavorites(tag);
        } else if (requestID == 9) {
            getFavoriteManager().addExhibitorToFavorites(tag, "0");
        } else if (requestID == 3) {
            refreshAdapter();
            buttonsAdapter.notifyDataSetChanged();
        } else if (requestID == 14) {
            canShare = true;
            buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecycler));
            buttonsAdapter.notifyDataSetChanged();
        }
        refreshAdapter();
        refreshFavs();
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume.
        unregisterReceiver(bannerReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ServiceManager.getInstance(this).startService(bannerLayout, bottomMarginLayout, mainScroll);
        // The receiver is registered again on every resume and unregistered on every pause.
        registerReceiver(bannerReceiver,
                new IntentFilter("com.jalnono.banner"));
        super.onResume();

        // Buttons and favourite icon are rebuilt on every resume, so state changed while the
        // screen was hidden shows up here.
        buttonsAdapter.refreshlist(getUpdatedItemsArray(exhibitor.getId(), "exhibitor", buttonsRecycler));
        refreshFavs();
        buttonsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Login prompts from the notes and favourites flows open the main activity in login mode.
        Navigator.getInstance().openMainActivityAndLogin(this, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

    /* Refresh data on sessions adapter */
    public void refreshAdapter() {
        // Sessions are looked up by this exhibitor's id with an empty first argument.
        ArrayList<SessionPonent> allSessions = getDatabaseHandler(getApplicationContext()).getSessionBySpeaker("", exhibitor.getId());
        // The first call only creates the adapter without loading sessions; later calls pass the
        // freshly read sessions to it.
        if (sessionsAdapter == null)
            sessionsAdapter = new SessionAdapter(this, exhibitor.getEvent_id());
        else {
            sessionsAdapter.refresh(allSessions);
        }
    }
}
