/*
 * Shows and edits a lead for one attendee at one event. onCreate reads the attendee and event id
 * from the intent, looks up any lead already stored locally, and fills in the name, company, role,
 * note, rating and photo. User actions go to LeadActionPresenter with a fresh LeadDTO built from
 * the screen. The presenter then calls back into showChat, showMenu, showMore, dismissView and the
 * dialog methods. onResume builds the button row and starts the banner service and receiver, and
 * onPause releases them.
 */
package com.jalnono.myleads;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.adapters.DetailButtonAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.CoreMenus;
import com.jalnono.eccore.base.BaseDetailActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CircleTransform;
import com.jalnono.eccore.customviews.SimpleRatingBar;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.prefs.RecyclerTouchListener;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.manager.ServiceManager;
import com.jalnono.eccore.manager.UserStatusManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.model.LeadDTO;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.RegistrationManager;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.CompletionListener;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.DialogListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainResourceIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.myleads.helper.LeadsDetailHelper;
import com.jalnono.myleads.presentation.presenter.LeadActionPresenter;
import com.jalnono.myleads.presentation.view.LeadsView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LeadsDetail extends BaseDetailActivity implements ResponseCallback, ResponseWithTagCallback, UserRegistrationListener, RefreshListener, MenuClickListener, DefaultResponseCallback, LeadsView {
    ScrollView scrollView;
    private ImageView bannerImage;
    private RelativeLayout bannerLayout;
    private LinearLayout marginLayout;
    private Attendee attendee;
    /**
     * Passed to the navigator when the main menu opens; it stays 0 when the "pagination" extra is
     * absent.
     */
    private int pagination;
    /**
     * Set to this in onCreate so listeners and dialogs have the activity as their host.
     */
    private LeadsDetail activity;
    private UserRegistrationListener alertListener;
    private String eventId4;
    /**
     * Read once in onCreate. Only status 2 gets the normal star color and skips the attendance
     * alert.
     */
    private int userStatus2;
    private SimpleRatingBar ratingBar;
    private CircleImageView profileImage;
    private EditText noteInput;
    /**
     * The lead stored locally for this attendee and event, or null when none is saved. Saving a
     * null lead asks about sharing contact details first.
     */
    private Lead lead;
    private LeadActionPresenter presenter;
    private RecyclerView buttonsRecycler;
    private DetailButtonAdapter buttonsAdapter;
    private RecyclerTouchListener buttonsTouchListener;

    private final Navigator navigator = Navigator.getInstance();

    /**
     * Registered in onResume for the "com.jalnono.banner" action and unregistered in onPause. Each
     * broadcast refreshes the banner area.
     */
    private BroadcastReceiver bannerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateUI(intent);
        }
    };

    /**
     * The helper receives this activity at construction time; no field here keeps a reference to
     * it.
     */
    public LeadsDetail() {
        new LeadsDetailHelper(this);
    }

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_lead_detail);

        // Extras carry the serialized attendee, the event id, and the optional "pagination" and
        // "fromfavs" values.
        Bundle b = getIntent().getExtras();
        activity = this;

        if (b != null) {
            attendee = (Attendee) b.getSerializable("attendee");
            eventId4 = (String) b.get("eventID");

            // A match means the screen edits an existing lead; null means saving will create a new
            // one.
            lead = LeadDao.getInstance(this).getLeadByAttendeeIdEvetnId(attendee.getId(), eventId4);

            if (b.get("pagination") != null) {
                pagination = (int) b.get("pagination");
            }

            if (b.get("fromfavs") != null) {
                boolean fromFavorite = (boolean) b.get("fromfavs");
            }
        }

        // The presenter is told whether a lead already exists, so its save and leave flows can
        // differ.
        boolean leadSaved = (lead != null);
        presenter = new LeadActionPresenter(this, this, leadSaved);

        setFirebaseAnalitycs(eventId4, attendee.getId());
        setGenerailFirebaseAnalitycs(AnalyticsManager.getInstance(this).attendeesGeneralDetail, eventId4, attendee.getId());

        // BANNER
        bannerImage = findViewById(ViewIds.content_banner);
        bannerLayout = findViewById(ViewIds.view_banner);
        marginLayout = findViewById(ViewIds.margin_layout);

        ratingBar = findViewById(ViewIds.ratingBarLeads);

        setActionBarStyle(eventId4, this);
        AppUtils.setStatusBarCustomColor(this, eventId4);

        scrollView = findViewById(ViewIds.lead_main_scroll);

        // Cached for the life of this activity. The rating click handler and onResume use this
        // value, not a fresh lookup.
        userStatus2 = UserStatusManager.getInstance(getApplicationContext()).userStatus(eventId4);

        profileImage = findViewById(ViewIds.lead_detail_profileimage);
        TextView nameText = findViewById(ViewIds.lead_detail_name);
        TextView cargoText = findViewById(ViewIds.lead_detail_role);
        TextView empresaText = findViewById(ViewIds.lead_detail_company);
        noteInput = findViewById(ViewIds.item_detail_lead_note);
        buttonsRecycler = findViewById(ViewIds.lead_detail_buttons);

        User user = getDatabaseHandler(this).getUser();

        // Permission is looked up only when someone is logged in; otherwise it stays false.
        boolean chatPermission = false;
        if(user != null){
            chatPermission = AttendeeManager.getInstance(this).hasAttendeeRightForChat(getDatabaseHandler(this).getUser().getId(), eventId4);
        }

        // The saved rate is stored as text and is parsed to a float for the bar.
        if (lead != null) {
            noteInput.setText(lead.getNote());
            ratingBar.setRating(Float.parseFloat(lead.getRate()));
        }

        // Chat is disabled if any of these holds: the event menu has no "attendees" entry, nobody
        // is logged in, the attendee's user id equals the logged-in user's id, chat permission
        // is missing, or the allchats resource is false.
        if (!MenuRepository.getInstance(this).isItemOnMenu(eventId4, "attendees")
                || user == null
                || (user != null && (attendee.getUser_id().equals(user.getId()) || !chatPermission))
                || !getResources().getBoolean(MainResourceIds.allchats)) {
            chatEnabled = false;
        } else {
            chatEnabled = true;
        }

        // With nobody logged in this asks for login. With a user whose status is not 2 it shows
        // the attendance alert; otherwise the click does nothing.
        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getDatabaseHandler(getApplicationContext()).getUser() == null) {
                    showUserAlertForLogin(alertListener, activity);
                } else {
                    if (userStatus2 != 2) {
                        String message = getString(ResourceIds.user_attendance_required);
                        showUserAlert(message, activity);
                    }
                }
            }
        });

        // The change is copied into the in-memory lead only when a user is logged in and a lead
        // exists. Nothing is saved here, because obtainLead reads the bar directly.
        ratingBar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                if (getDatabaseHandler(getApplicationContext()).getUser() != null) {
                    if (lead != null) {
                        lead.setRate(rating + "");
                    }
                }
            }
        });

        // Each text view is hidden when its value is empty, so no blank line is shown.
        if (attendee != null) {
            if (!attendee.getFullName().equals("")) {
                nameText.setText(attendee.getFullName());
            } else {
                nameText.setVisibility(View.GONE);
            }
            if (!attendee.getCompanyString().equals("")) {
                empresaText.setText(attendee.getCompanyString());
            } else {
                empresaText.setVisibility(View.GONE);
            }
            if (!attendee.getRoleString().equals("")) {
                cargoText.setText(attendee.getRoleString());
            } else {
                cargoText.setVisibility(View.GONE);
            }
        }

        // Concatenating "" turns a null photo URL into the text "null" instead of passing null.
        // The placeholder is the default user image tinted with the event color, and the photo is
        // cropped to a circle.
        DrawableTypeRequest<String> image = Glide.with(getApplicationContext()).load(attendee.getPhoto_url() + "");
        Drawable colorDrawable = getApplicationContext().getResources().getDrawable(com.jalnono.eccore.DrawableIds.img_user_default);
        ColorManager.getInstance().getDrawableColorEvent(colorDrawable, eventId4);
        image.placeholder(colorDrawable);
        image.bitmapTransform(new CircleTransform(getApplicationContext()));
        image.into(profileImage);
    }

    /**
     * Built fresh for each presenter action, so it picks up note and rating edits made after
     * onCreate. The user id comes from the attendee, and the share flag is always false here.
     */
    private LeadDTO obtainLead() {
        return new LeadDTO(
                eventId4,
                attendee.getUser_id(),
                attendee.getId(),
                noteInput.getText().toString(),
                ratingBar.getRating(),
                false);
    }

    // 17 closes this screen; any other value opens that entry of the main menu
    private void openActivity(int menu){
        if(menu == 17){
            finish();
        }else {
            navigator.openMainActivityAndMenu(this, menu, pagination);
        }
    }

    /**
     * Turns the two-button alert into a single boolean for the caller: true for the positive
     * button, false for cancel.
     */
    private void showDialog(String message, String yesButtonText, String noButtonText, final CompletionListener completionListener){
        AppUtils.showAlertPossitiveAndNegative(message, yesButtonText, noButtonText, activity, false, new DialogListener() {
            @Override
            public void OnCancelButton() {
                completionListener.completion(false);
            }

            @Override
            public void OnPositiveButton() {
                completionListener.completion(true);
            }
        });
    }

    /**
     * Looks up the broadcast banner id in the local BannerDao. It shows the layout and loads the
     * image on a match, or hides the layout when no banner is stored under that id.
     */
    private void updateUI(Intent intent) {
        String eventId = intent.getStringExtra("eventId");

        String bannerid = intent.getStringExtra("banner");
        BannerDao bannerDao = BannerDao.getInstance(this);
        Banner banner = bannerDao.getBannerById(bannerid);

        if (banner != null) {
            bannerLayout.setVisibility(View.VISIBLE);
            AppUtils.uploadColoredbanner(getApplicationContext(), bannerImage, banner.getImagePath());
        } else {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dismissView() {
        openActivity(17);
    }

    @Override
    public void onBackPressed() {
        presenter.doDismissView(obtainLead());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(CoreMenus.main, menu);

        final MenuItem filter = menu.findItem(ViewIds.s_action_filter);
        final MenuItem search = menu.findItem(ViewIds.s_action_search);

        ColorManager manager = ColorManager.getInstance();
        Drawable drawable = getResources().getDrawable(DrawableIds.ic_save_black_24dp);
        manager.getDrawableBarTintColorEvent(drawable, eventId4, this);
        filter.setIcon(drawable);

        filter.setVisible(true);
        search.setVisible(false);

        setMenuIcon(getSupportActionBar(), this, eventId4);

        ColorManager managerf = ColorManager.getInstance();
        Drawable filterIcon = getResources().getDrawable(DrawableIds.ic_save_black_24dp);
        managerf.getDrawableBarTintColorEvent(filterIcon, eventId4, getApplicationContext());
        filter.setIcon(filterIcon);

        // An existing lead is saved straight away. A new lead first asks whether to share contact
        // details, then saves with the answer as the share flag and an empty user id.
        filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(lead != null){
                    presenter.saveRemotelly(obtainLead());
                }else {
                    showShareMyContactDialog(new CompletionListener() {
                        @Override
                        public void completion(Boolean isSharing) {
                            LeadDTO lead = new LeadDTO(
                                    eventId4,
                                    "",
                                    attendee.getId(),
                                    noteInput.getText().toString(),
                                    ratingBar.getRating(),
                                    isSharing);
                            presenter.saveRemotelly(lead);
                        }
                    });
                }

                return true;
            }
        });

        return true;
    }

    @Override
    public void onError(String error) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        presenter.doShowMenu(obtainLead());
    }

    @Override
    protected void onPause() {
        // This undoes the receiver registration, service start and touch listener from onResume.
        // Every resume registers again, so every pause has to release them to keep them paired.
        buttonsRecycler.removeOnItemTouchListener(buttonsTouchListener);
        AppUtils.unregisterFromReceiver(this, bannerReceiver);
        ServiceManager.getInstance(this).stopService();
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissProgress();
        if (requestCode == 23) {
            List<Object> registrations = new ArrayList<>();
            RegistrationManager rmanager = RegistrationManager.getInstance(this);
            registrations.addAll(rmanager.getRegistrationList(attendee.getId()));
        }else if(requestCode == 14){
            // Sharing becomes allowed, and the button list is rebuilt for the attendee so the row
            // shows the new options.
            canShare = true;
            buttonsAdapter.refreshlist(getUpdatedItemsArray(attendee.getId(), "user",buttonsRecycler));
            buttonsAdapter.notifyDataSetChanged();
        } else if(response instanceof Attendee) {
            // This local variable shadows the field; only the stored record is updated, not the
            // attendee shown on screen.
            Attendee attendee = (Attendee)response;
            AttendeeManager manager = AttendeeManager.getInstance(this);
            manager.updateAttendee(attendee);
        }
    }

    @Override
    public void onResponse(Object response, int requestCode, String idElement) {
        dismissProgress();
        if (requestCode == 7) {
            getFavoriteManager().removeAttendeeFromFavorites(idElement);
        } else if (requestCode == 6) {
            getFavoriteManager().addAttendeeToFavorites(idElement, "0");
        }
    }

    @Override
    protected void onResume() {
        // Only a logged-in user with status 2 gets setStarsColor; every other case uses the
        // not-logged-in coloring with the event's primary color.
        if (getDatabaseHandler(getApplicationContext()).getUser() != null) {
            if (userStatus2 == 2) {
                ratingBar.setStarsColor(ColorManager.getInstance().getPrimaryColor(eventId4));
            }else{
                ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(eventId4));
            }
        } else {
            ratingBar.setColorForAttendeeNotLoggedIn(ColorManager.getInstance().getPrimaryColor(eventId4));
        }

        ShareDao shareDao = ShareDao.getInstance(this);
        // Recomputed on every resume from ShareDao under "leads", so the share state persisted
        // across pauses is taken from storage.
        canShare = shareDao.hasShare("leads", attendee.getId());

        favorited = false;

        // Buttons come from the "detailLeads" configuration. The grid has one column per button,
        // so all of them sit in a single row, and an empty list hides the row.
        detailItems = getActivityButtonsArray("detailLeads");
        buttonsAdapter = new DetailButtonAdapter(getApplicationContext(), detailItems,eventId4);
        buttonsRecycler.setAdapter(buttonsAdapter);

        if (detailItems.size() > 0) {
            // For example, 3 buttons give a GridLayoutManager with span 3, which puts all three
            // side by side in one row.
            GridLayoutManager linearLayoutManager = new GridLayoutManager(getApplicationContext(), detailItems.size());
            buttonsRecycler.setLayoutManager(linearLayoutManager);
            buttonsRecycler.setItemAnimator(new DefaultItemAnimator());
        } else {
            buttonsRecycler.setVisibility(View.GONE);
        }

        // A new listener is created on each resume and kept in a field, so onPause removes that
        // same instance. Ids other than chat and more, and all long clicks, do nothing.
        buttonsTouchListener = new RecyclerTouchListener(getApplicationContext(), buttonsRecycler, new RecyclerTouchListener.RecyclerClickListener() {
            @Override
            public void onClick(View view, int position) {
                DetailButtonAdapter adapterLocal = (DetailButtonAdapter) buttonsRecycler.getAdapter();
                // The item is read from the adapter attached at click time, which is the one set
                // earlier in this same resume.
                long id = adapterLocal.getItem(position).getIdDetail();

                if (id == ViewIds.detail_chat) {
                    presenter.doShowChat(obtainLead());
                } else if (id == ViewIds.detail_more) {
                    presenter.doShowMore(obtainLead());
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }) {};
        buttonsRecycler.addOnItemTouchListener(buttonsTouchListener);

        // The service gets the banner, margin and scroll views before the receiver starts
        // listening for "com.jalnono.banner".
        ServiceManager.getInstance(this).startService(5, bannerLayout, marginLayout, scrollView);
        registerReceiver(bannerReceiver, new IntentFilter("com.jalnono.banner"));

        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openMainActivityAndLogin(this, 1);
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    @Override
    public void showChat() {
        LeadDTO lead =  obtainLead();
        User user = getDatabaseHandler(this).getUser();
        String chatRoom = FirebaseChatManager.getInstance().getRoomId(user.getId(), lead.getUserId());
        Navigator.getInstance().openChatActivity(this, chatRoom, lead.getUserId(), lead.getEventId(), 13);
    }

    @Override
    public void showMenu() {
        openActivity(2);
    }

    @Override
    public void showMore() {
        Intent i = new Intent(this, AttendeesDetail.class);
        i.putExtra("attendee", attendee);
        i.putExtra("eventID", eventId4);
        i.putExtra("AttendeesFrom", 2);
        i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(i);
    }

    @Override
    public void showSaveConfirmationDialog(CompletionListener completionListener) {
        this.showDialog(this.getString(com.jalnono.main.StringResources.are_you_sure_you_want_to_leave_without_saving_the_contact_information),
                getString(com.jalnono.main.StringResources.save_contact),
                getString(com.jalnono.main.StringResources.quit_without_saving),completionListener);
    }

    @Override
    public void showShareMyContactDialog(CompletionListener completionListener) {
        this.showDialog(String.format(getString(com.jalnono.main.StringResources.do_you_want_to_share_information), attendee.getFullName()),
                getString(com.jalnono.main.StringResources.yes),
                getString(com.jalnono.main.StringResources.no),completionListener);
    }
}
