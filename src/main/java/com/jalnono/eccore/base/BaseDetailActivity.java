/*
 * Base activity for detail screens: it sets up a custom action bar, reads the user's status for
 * the stored event, and builds the grid of action buttons shown on a detail page. Subclasses set
 * the boolean feature fields and eventId, then call getActivityButtonsArray with a content type to
 * get buttons keyed by slot number. They keep those buttons in detailItems and later call
 * getUpdatedItemsArray to adjust the share and notes slots and size the RecyclerView grid. A
 * connectivity receiver, registered in onResume and removed in onPause, shows or hides an offline
 * banner. Helpers for progress dialogs, toasts, alerts, stored state and analytics complete the
 * class.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.BuildFlags;

import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.main.MainResourceIds;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.LocaleUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.customviews.FavouriteButton;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.UserRegistrationListener;

import java.util.ArrayList;
import java.util.TreeMap;

public class BaseDetailActivity extends AppCompatActivity
{
    /**
     * Holds at most one tracked dialog; showProgress replaces it and dismissProgress sets it back
     * to null.
     */
    private ProgressDialog progressDialog;

    /**
     * Taken once in onCreate from the FavouritesManager singleton and handed out by
     * getFavoriteManager.
     */
    private  FavouritesManager favoriteManager;
    /**
     * Action buttons keyed by slot: 1 favourite, 2 notes, 3 chat, 4 more, 5 share, 6 calendar, 7
     * web, 8 survey, 9 mail, 10 LinkedIn, 11 Twitter, 12 Facebook, 14 YouTube, 15 Instagram, 16
     * online session. Because it is a TreeMap, buttons come out in ascending slot order, not
     * insertion order. onCreate creates it empty, and getFavItem reads slot 1 from it.
     */
    public TreeMap<Integer, FavouriteButton> detailItems;
    /**
     * Replaced on each getUpdatedItemsArray call with the ids of resources that have a note for
     * the event.
     */
    public ArrayList<String> resourceIdsWithNotes;
    /**
     * Column count for the button grid: the number of buttons up to four, and three once there are
     * five or more.
     */
    public int gridColumns;
    /**
     * Feature switches read by the button builders; they start false and subclasses set them
     * before building buttons. getActivityButtonsArray overwrites favsEnabled and notesEnabled
     * from the event's privileges.
     */
    public boolean favorited = false, canShare, favsEnabled, notesEnabled, chatEnabled, chatAvailable, mailEnabled, hasFacebook, hasTwitter, hasLinkedin, hasYoutube, hasInstagram, hasWebsite, hasSurvey, hasOnlineSession, isPending, hideCalendar;
    /**
     * Status of the user for the event id saved in preferences; isUserAllowed accepts only the
     * value 2.
     */
    public int userStatus;
    /**
     * Event whose privileges getActivityButtonsArray reads, so it has to be set before that call.
     */
    public String eventId;
    /**
     * Banner shown while offline; the connectivity receiver toggles it and does nothing while it
     * is null.
     */
    private RelativeLayout offlineLayout;

    /**
     * Does its own setup first and calls super.onCreate last. It expects a support action bar
     * whose custom view sits in a Toolbar. The user status is read only here, not again on resume.
     */
    protected void onCreate(Bundle savedInstanceState) {

        // Boolean.TRUE.equals treats a null build flag as off, so the window flag is set only when
        // the flag is explicitly true.
        if (Boolean.TRUE.equals(BuildFlags.blockScreenshots)) // FLAG DE BLOQUEAR CAPTURES
            getWindow().setFlags(8192, 8192);

        favoriteManager = FavouritesManager.getInstance(this);
        detailItems = new TreeMap<>();
        // This lookup runs before this class sets any content view; onResume repeats it so the
        // receiver uses the banner from the layout that is current by then.
        offlineLayout = findViewById(ViewIds.view_offline);
        ActionBar actionBar = getSupportActionBar();
        // The splash screen, matched by its class name relative to the package, keeps the default
        // bar, and every other screen gets the custom detail bar.
        if (actionBar != null && !"SplashActivity".equals(getLocalClassName())) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setCustomView(LayoutResources.custom_actionbar_detail);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setElevation(3f);
            actionBar.setDisplayShowTitleEnabled(false);
            // The custom view's parent is cast to Toolbar; zeroing its content insets and padding
            // lets the custom view fill the full width of the bar.
            Toolbar parent = (Toolbar)actionBar.getCustomView().getParent();
            parent.setContentInsetsAbsolute(0, 0);
            parent.getContentInsetEnd();
            parent.setPadding(0, 0, 0, 0);
        }
        LocaleUtils.setLanguage(this);
        // Read from a boolean resource; when it is true, session details leave out the calendar
        // button.
        hideCalendar = getResources().getBoolean(MainResourceIds.hide_calendar);
        UserDao userDao = UserDao.getInstance(this);
        // The event id comes from preferences with an empty default, and the status found for it
        // drives isUserAllowed.
        userStatus = userDao.statusOfUserForThisEvent(AppPreferences.getString("eventId", "", BaseDetailActivity.this), BaseDetailActivity.this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        // Pairs with the registration in onResume, so the receiver listens only while the activity
        // is in the foreground.
        AppUtils.unregisterFromReceiver(this, connectivityReceiver);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lookup is repeated so the receiver toggles the banner in the current content view.
        offlineLayout = findViewById(ViewIds.view_offline);
        registerReceiver(this.connectivityReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Pressed icon when favourited, plain icon otherwise.
     */
    private static int getFavsDrawable(Boolean favs) {
        return favs ?  DrawableIds.ic_detail_favs_presses : DrawableIds.ic_detail_favs;
    }

    private static int getNotesDrawable(Boolean favs) {
        return favs ? DrawableIds.ic_detail_note_added : DrawableIds.ic_detail_note;
    }

    /**
     * The label reads "notes read" when the flag is true and plain "notes" otherwise.
     */
    private static String getNotesStringTitle(Context context, Boolean favs) {
        String notesTitle = context.getResources().getString(ResourceIds.notes);
        return context.getResources().getString((Boolean)favs ? ResourceIds.notes_read : ResourceIds.notes);
    }
    /**
     * ColorManager is given the selector drawable and the event colour; its return value is not
     * kept, and the bar background is set to that same drawable instance.
     */
    public void setActionBarStyle(final String colorEvent, final Context context){
        ActionBar bar = getSupportActionBar();
        ColorManager colorManager = ColorManager.getInstance();
        Drawable drawable= getResources().getDrawable(DrawableIds.bg_default_inverse_button_selector);
        colorManager.getDrawableBarColorEvent(drawable, colorEvent, context);
        bar.setBackgroundDrawable(drawable);
    }

    /**
     * Needs the custom bar view from onCreate, because the button is looked up inside it. The icon
     * is tinted using the application context, and each click is passed on to the listener.
     */
    public void setMenuIcon(final ActionBar bar, final MenuClickListener menuClickListener, final String colorEvent) {
        final ImageView btnMenu = (ImageView)bar.getCustomView().findViewById(ViewIds.action_bar_btn);
        ColorManager colorManager = ColorManager.getInstance();
        Drawable drawable= getResources().getDrawable(DrawableIds.selector);
        colorManager.getDrawableBarTintColorEvent(drawable, colorEvent, getApplicationContext());
        btnMenu.setImageDrawable(drawable);
        btnMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                menuClickListener.onMenuClicked();
            }
        });
    }

    /**
     * An overload that takes the bar, not an override of Activity.setTitle. It writes into the
     * custom bar's title view in the event's tint colour, limited to one line with a trailing
     * ellipsis.
     */
    public void setTitle(final ActionBar bar, final String title, String colorEvent) {
        final TextView titleView = (TextView)bar.getCustomView().findViewById(ViewIds.title_text);
        ColorManager colorManager= ColorManager.getInstance();
        titleView.setTextColor(colorManager.getBarTintColor(colorEvent));
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(title);
    }

    /**
     * Returns the button in slot 1, or null when no favourite button was stored.
     */
    public FavouriteButton getFavItem() {
        return (FavouriteButton) this.detailItems.get(Integer.valueOf(1));
    }

    /**
     * Works on a copy of detailItems, so the stored map stays unchanged and callers must use the
     * returned map. It also refreshes resourceIdsWithNotes and sets the grid layout on the given
     * RecyclerView.
     */
    public TreeMap<Integer, FavouriteButton> getUpdatedItemsArray(String resourceId, String eventId, RecyclerView recyclerView) {

        // Notes are looked up again on every call, so the notes slot reflects notes added after
        // the buttons were first built.
        ArrayList<String> resourcesWithNotes = NoteManager.getInstance(this.getApplicationContext()).getResourcesWithNotes(eventId);

        this.resourceIdsWithNotes = resourcesWithNotes;

        TreeMap<Integer, FavouriteButton> items = new TreeMap();
        items.putAll(detailItems);
        // Share slot 5 follows canShare: it is removed when sharing is off, added when sharing is
        // on and the slot is empty, and otherwise left as it is.
        if (Boolean.FALSE.equals(this.canShare) && items.containsKey(Integer.valueOf(5))) {
            items.remove(Integer.valueOf(5));
        } else if (Boolean.TRUE.equals(this.canShare) && !items.containsKey(Integer.valueOf(5))) {
            FavouriteButton shareButton = new FavouriteButton(this.getResources().getString(ResourceIds.share), DrawableIds.ic_detail_share, ViewIds.detail_share);
            items.put(Integer.valueOf(5), shareButton);
        }

        if (Boolean.TRUE.equals(notesEnabled)) {
            // If this resource already has a note, an existing slot 2 switches to the "read" label
            // and icon. A missing slot 2 gets the "read" notes button. A resource without a note
            // leaves slot 2 as it is.
            if (resourceIdsWithNotes.contains(resourceId) && items.containsKey(Integer.valueOf(2))) {
                FavouriteButton notesButton = new FavouriteButton(this.getResources().getString(ResourceIds.notes_read), DrawableIds.ic_detail_note_added, ViewIds.detail_note);
                items.put(Integer.valueOf(2), notesButton);
            } else if (resourceIdsWithNotes.contains(resourceId) && !items.containsKey(Integer.valueOf(2))) {
                FavouriteButton notesButton = new FavouriteButton(this.getResources().getString(ResourceIds.notes_read), DrawableIds.ic_detail_note_added, ViewIds.detail_note);
                items.put(Integer.valueOf(2), notesButton);
            }
        }

        // Example: six buttons give 3 columns over two rows, four give 4, two give 2, and none
        // give 0.
        this.gridColumns = items.size() > 4 ? 3 : items.size();
        // With no buttons the layout manager is left unchanged, since GridLayoutManager rejects a
        // span count below one.
        if (this.gridColumns > 0) {
            recyclerView.setLayoutManager(new GridLayoutManager(this.getApplicationContext(), this.gridColumns));
        }

        recyclerView.invalidate();
        return items;
    }

    /**
     * Builds a new helper on every call; nothing is cached.
     */
    public DatabaseHelper getDatabaseHandler(Context context) {
        return new DatabaseHelper(context);
    }

    public FavouritesManager getFavoriteManager() {
        return favoriteManager;
    }

    /**
     * Reads the given event's privileges from the PrivilegesStore singleton.
     */
    public EventPrivileges getEventPrivileges(String eventId) {
        return PrivilegesStore.getInstance(BaseDetailActivity.this).getPrivilegesList(eventId);
    }

    /**
     * Only status 2 passes. For any other status it shows the login prompt when a registration
     * listener is given, or the attendance-required alert when it is null, and returns false in
     * both cases.
     */
    public boolean isUserAllowed(Context context, UserRegistrationListener user) {

        if (userStatus == 2) {
            return true;
        } else {
            if (user != null) {
                this.showUserAlertForLogin(user, context);
            } else {
                String errorMessage = context.getString(ResourceIds.user_attendance_required);
                AppUtils.showAlert(errorMessage, context);
            }
            return false;
        }


    }

    /**
     * Acts only on connectivity-change broadcasts that carry extras. A null active network, or one
     * that is neither connected nor connecting, shows the offline banner; otherwise the banner is
     * hidden.
     */
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                AppUtils.printMessage("Network Change");

                if (intent.getExtras() != null) {
                    // "connectivity" is the system service name under which ConnectivityManager is
                    // returned.
                    ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                    NetworkInfo ni = cm.getActiveNetworkInfo();

                    if (offlineLayout != null && ni != null && ni.isConnectedOrConnecting()) {
                        offlineLayout.setVisibility(View.GONE);
                    } else if (offlineLayout != null) {
                        offlineLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }
    };

    /**
     * Logs under the runtime class name, so each subclass is reported as its own screen.
     */
    public void setFirebaseAnalitycs(String action, String label) {
        AnalyticsManager.getInstance(this).logEvent(getClass().getName(), action, label);
    }

    /**
     * Same logging, but the caller supplies the screen name.
     */
    public void setGenerailFirebaseAnalitycs(String screenName, String action, String label) {
        AnalyticsManager.getInstance(this).logEvent(screenName, action, label);
    }

    /**
     * getPreferences returns a file private to this activity class, so each subclass keeps its own
     * "state" value; commit writes it synchronously on the calling thread.
     */
    public void saveState(int state){
        SharedPreferences preferences = getPreferences( this.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt("state",state);

        editor.commit();
    }


    // / Progress utility methods
    public void showProgress(String message, String title) {
        // A dialog that is still showing is dismissed before a new one opens, so only one is
        // tracked.
        if (this.progressDialog != null && this.progressDialog.isShowing())
            dismissProgress();
        this.progressDialog = ProgressDialog.show(this, title, message);
        // The user can cancel it with back, but the field keeps the dialog until dismissProgress
        // runs.
        this.progressDialog.setCancelable(true);
    }

    public void dismissProgress() {
        // The field is nulled after dismissing, so a second call does nothing.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    // / UI utility methods
    public void showToast(String message) {
        // Uses the application context, so the toast does not keep a reference to the activity.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void showUserAlert(String message, Context context) {
        AppUtils.showAlert(message, context);
    }

    /**
     * Shows the registration-required message and passes the listener on to the alert helper.
     */
    public void showUserAlertForLogin(UserRegistrationListener user, Context context) {

        String message = context.getString(ResourceIds.user_registration_required);
        AppUtils.showAlertUserLogged(message, user, context);
    }

    /**
     * Builds every possible button, then keeps the ones the content type and feature fields allow,
     * keyed by slot. An unknown content type gives an empty map and zero columns. The map is
     * returned and not stored in detailItems.
     */
    public TreeMap<Integer, FavouriteButton> getActivityButtonsArray(String contentType) {
        TreeMap items = new TreeMap();
        FavouriteButton favButton = new FavouriteButton(this.getResources().getString(ResourceIds.favourito), getFavsDrawable(this.favorited), ViewIds.detail_fav);
        FavouriteButton notesButton = new FavouriteButton(getNotesStringTitle(this.getApplicationContext(), this.notesEnabled), getNotesDrawable(this.notesEnabled), ViewIds.detail_note);
        FavouriteButton shareButton = new FavouriteButton(this.getResources().getString(ResourceIds.share), DrawableIds.ic_detail_share, ViewIds.detail_share);
        FavouriteButton chatButton = new FavouriteButton(this.getResources().getString(ResourceIds.chat), DrawableIds.ic_detail_chat, ViewIds.detail_chat);
        FavouriteButton webButton = new FavouriteButton(this.getResources().getString(ResourceIds.website), DrawableIds.ic_detail_web, ViewIds.detail_web);
        FavouriteButton calendarButton = new FavouriteButton(this.getResources().getString(ResourceIds.addToCalendar), DrawableIds.ic_detail_calendar, ViewIds.detail_calendar);
        FavouriteButton surveyButton = new FavouriteButton(this.getResources().getString(ResourceIds.survey), DrawableIds.ic_detail_postsurvey, ViewIds.detail_survey);
        FavouriteButton moreButton = new FavouriteButton(this.getResources().getString(ResourceIds.more), DrawableIds.ic_more, ViewIds.detail_more);
        FavouriteButton mailButton = new FavouriteButton(this.getResources().getString(ResourceIds.my_profile_email), DrawableIds.ic_mail, ViewIds.detail_mail);
        FavouriteButton twitterButton = new FavouriteButton(this.getResources().getString(ResourceIds.detail_twitter), DrawableIds.ic_detail_twitter, ViewIds.detail_twitter);
        FavouriteButton linkedinButton = new FavouriteButton(this.getResources().getString(ResourceIds.detail_linkedin), DrawableIds.ic_detail_linkedin, ViewIds.detail_linkedin);
        FavouriteButton youtubeButton = new FavouriteButton(this.getResources().getString(ResourceIds.detail_youtube), DrawableIds.ic_youtube, ViewIds.detail_youtube);
        FavouriteButton instagramButton = new FavouriteButton((this.getResources().getString(ResourceIds.detail_instagram)), DrawableIds.ic_detail_instagram, ViewIds.detail_instagram);
        FavouriteButton facebookButton = new FavouriteButton(this.getResources().getString(ResourceIds.detail_facebook), DrawableIds.ic_facebook_attdetail, ViewIds.detail_facebook);
        FavouriteButton sessionOnlineButton = new FavouriteButton(this.getResources().getString(ResourceIds.detail_session_online), DrawableIds.ic_detail_audio, ViewIds.detail_session_online);

        // Refreshes both privilege fields for eventId; getUpdatedItemsArray later reads
        // notesEnabled as well.
        this.favsEnabled = this.getEventPrivileges(this.eventId).getFavs();
        this.notesEnabled = this.getEventPrivileges(this.eventId).getNote();
        // Slot numbers for the buttons that several cases share.
        int writeNotes = 2;
        int share = 5;
        byte fav = 1;
        byte chat = 3;
        // Detail screen type; -1 when the content type is not known
        int detailType = -1;
        // Each case value is the hashCode of the one string that the case then confirms with
        // equals, so another string with the same hash still leaves detailType at -1.
        switch (contentType.hashCode()) {
            case -2068066618:
                if (contentType.equals("detailLeads")) {
                    detailType = 5;
                }
                break;
            case -1202506491:
                if (contentType.equals("detailSession")) {
                    detailType = 3;
                }
                break;
            case -891419255:
                if (contentType.equals("detailSponsor")) {
                    detailType = 4;
                }
                break;
            case 514680875:
                if (contentType.equals("detailAttendee")) {
                    detailType = 0;
                }
                break;
            case 572721499:
                if (contentType.equals("detailPonentes")) {
                    detailType = 1;
                }
                break;
            case 855117291:
                if (contentType.equals("detailExhibitor")) {
                    detailType = 2;
                }
        }
        // Case numbers: 0 detailAttendee, 1 detailPonentes, 2 detailExhibitor, 3 detailSession, 4
        // detailSponsor, 5 detailLeads.
        switch (detailType) {
            case 0:
                if (this.favsEnabled) {
                    items.put(Integer.valueOf(fav), favButton);
                }

                if (this.notesEnabled) {
                    items.put(Integer.valueOf(writeNotes), notesButton);
                }

                // Here chat needs both chatEnabled and chatAvailable, while the leads case checks
                // chatEnabled alone.
                if (this.chatEnabled && this.chatAvailable) {
                    items.put(Integer.valueOf(chat), chatButton);
                }

                if (this.canShare) {
                    items.put(Integer.valueOf(share), shareButton);
                }

                if (this.hasLinkedin) {
                    items.put(Integer.valueOf(10), linkedinButton);
                }

                if (this.hasTwitter) {
                    items.put(Integer.valueOf(11), twitterButton);
                }

                if (this.hasFacebook) {
                    items.put(Integer.valueOf(12), facebookButton);
                }
                break;
            case 1:
                if (this.favsEnabled) {
                    items.put(Integer.valueOf(fav), favButton);
                }

                if (this.favsEnabled) {
                    items.put(Integer.valueOf(fav), favButton);
                }

                if (this.notesEnabled) {
                    items.put(Integer.valueOf(writeNotes), notesButton);
                }

                if (this.canShare) {
                    items.put(Integer.valueOf(share), shareButton);
                }

                if (this.hasSurvey) {
                    items.put(Integer.valueOf(8), surveyButton);
                }

                if (this.hasWebsite) {
                    items.put(Integer.valueOf(7), webButton);
                }

                if (this.mailEnabled) {
                    items.put(Integer.valueOf(9), mailButton);
                }

                if (this.hasLinkedin) {
                    items.put(Integer.valueOf(10), linkedinButton);
                }

                if (this.hasTwitter) {
                    items.put(Integer.valueOf(11), twitterButton);
                }

                if (this.hasFacebook) {
                    items.put(Integer.valueOf(12), facebookButton);
                }

                if (this.hasYoutube) {
                    items.put(Integer.valueOf(14), youtubeButton);
                }

                if (this.hasInstagram) {
                    items.put(Integer.valueOf(15), instagramButton);
                }
                break;
            case 2:
                if (this.favsEnabled) {
                    items.put(Integer.valueOf(fav), favButton);
                }

                if (this.notesEnabled) {
                    items.put(Integer.valueOf(writeNotes), notesButton);
                }

                if (this.canShare) {
                    items.put(Integer.valueOf(share), shareButton);
                }

                if (this.hasWebsite) {
                    items.put(Integer.valueOf(7), webButton);
                }

                if (this.mailEnabled) {
                    items.put(Integer.valueOf(9), mailButton);
                }

                if (this.hasLinkedin) {
                    items.put(Integer.valueOf(10), linkedinButton);
                }

                if (this.hasTwitter) {
                    items.put(Integer.valueOf(11), twitterButton);
                }

                if (this.hasYoutube) {
                    items.put(Integer.valueOf(14), youtubeButton);
                }

                if (this.hasInstagram) {
                    items.put(Integer.valueOf(15), instagramButton);
                }
                break;
            case 3:
                if (this.favsEnabled) {
                    items.put(Integer.valueOf(fav), favButton);
                }

                if (this.notesEnabled) {
                    items.put(Integer.valueOf(writeNotes), notesButton);
                }

                if (this.canShare) {
                    items.put(Integer.valueOf(share), shareButton);
                }

                // The calendar button is added unless the hide_calendar resource read in onCreate
                // is true.
                if (!this.hideCalendar) {
                    items.put(Integer.valueOf(6), calendarButton);
                }

                if (this.hasSurvey) {
                    items.put(Integer.valueOf(8), surveyButton);
                }

                if (this.hasOnlineSession) {
                    items.put(Integer.valueOf(16), sessionOnlineButton);
                }
                break;
            // The order of puts does not matter: notes is added after web here, but slot 2 still
            // sorts before slot 7.
            case 4:
                if (this.favsEnabled) {
                    items.put(Integer.valueOf(fav), favButton);
                }

                if (this.canShare) {
                    items.put(Integer.valueOf(share), shareButton);
                }

                if (this.hasWebsite) {
                    items.put(Integer.valueOf(7), webButton);
                }

                if (this.notesEnabled) {
                    items.put(Integer.valueOf(writeNotes), notesButton);
                }

                if (this.hasLinkedin) {
                    items.put(Integer.valueOf(10), linkedinButton);
                }

                if (this.hasTwitter) {
                    items.put(Integer.valueOf(11), twitterButton);
                }

                if (this.hasFacebook) {
                    items.put(Integer.valueOf(12), facebookButton);
                }

                if (this.hasYoutube) {
                    items.put(Integer.valueOf(14), youtubeButton);
                }

                if (this.hasInstagram) {
                    items.put(Integer.valueOf(15), instagramButton);
                }
                break;
            // Leads show at most two buttons: chat when it is enabled, and the more button always.
            case 5:
                if (this.chatEnabled) {
                    items.put(Integer.valueOf(chat), chatButton);
                }

                items.put(Integer.valueOf(4), moreButton);
        }

        // Same column rule as getUpdatedItemsArray; for example, a leads screen with chat gets 2
        // columns.
        this.gridColumns = items.size() > 4 ? 3 : items.size();
        return items;
    }
}
