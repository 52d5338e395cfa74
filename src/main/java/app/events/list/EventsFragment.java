/*
 * Shows a tappable list of events read from a local event store, optionally limited to the
 * category id passed to newInstance, and routes each tap to a full banner, the event menu, a login
 * prompt or a server attendee check. On resume, serviceCall first fills the list from the store,
 * then, when online, requests the server list; onResponse with code 6 reloads from the store and
 * refreshFilterUX picks the list type. The fields eventsListType and category are shared by the
 * search box, the time-filter sheet (through onRefreshRequest) and refreshFilterUX, so each reload
 * honours the current type and category. The logout item and the menu icon depend on user, which
 * onCreateView loads.
 */
package app.events.list;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.res.AppResourceIds;
import app.config.BuildFlags;
import app.events.list2.EventAdapter;

import com.jalnono.banner.FullBannerActivity;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LocaleUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.BannerDao;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventActualCache;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.KeywordRefreshListener;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.manager.TopicSubscriptionManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.BannerRequests;
import com.jalnono.eccore.request.EventRequests;
import com.jalnono.eccore.request.MenuRequestHandler;
import com.jalnono.main.ColorIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainActivity;
import com.jalnono.main.MainApplication;
import com.jalnono.main.MenuIds;
import com.jalnono.main.SplashActivity;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Fragment listing the events, optionally restricted to a category.
 * Activities that contain this fragment should implement
 * {@link EventsFragment.InteractionListener}.
 * Use the {@link EventsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */


public class EventsFragment extends BaseFragment2 implements ResponseCallback, KeywordRefreshListener, UserRegistrationListener {

    /**
     * Set in onAttach only when the host context implements InteractionListener, and cleared in
     * onDetach; onCreate calls it directly, so the hosting activity is expected to implement the
     * interface.
     */
    private EventsFragment.InteractionListener interactionListener;
    private EventAdapter adapter;
    /**
     * Backing list for the uncategorised case of refreshAdapter; it is cleared and refilled there
     * rather than replaced.
     */
    private ArrayList<Event> events;
    private User user;
    /**
     * An empty string means no category restriction. It becomes null if arguments exist but lack
     * the key, which is why every use checks for both null and empty.
     */
    private String category = "";
    /**
     * Registered with newMessageReceiver in onResume and unregistered in onPause, so registration
     * stays paired with the resumed state.
     */
    IntentFilter newMessageFilter = new IntentFilter("com.jalnono.newmessagenotread");

    /**
     * Despite its name, this item serves as the logout button: onCreateOptionsMenu gives it the
     * logout icon and the logout click handler.
     */
    private MenuItem filterMenuItem;
    private MenuItem filterByTimeMenuItem;
    /**
     * Current time filter. Per the code's own comments, 0 is all, 1 is past and 2 is incoming; 3
     * and -1 hide the time filter. It is read by search and by the filter sheet, and written by
     * refreshFilterUX, onRefreshRequest and refreshAdapter.
     */
    private int eventsListType;
    /**
     * Both listener fields point back to this fragment, set in onCreate. They are handed to the
     * filter sheet and to the login alert so that those callbacks land in onRefreshRequest and
     * onUserRegistrationRequestWithEventId.
     */
    private KeywordRefreshListener filterListener;

    private ListView eventList;
    private UserRegistrationListener userAlertListener;

    public EventsFragment() {
        new Handler();
        // Starts on type 0 (all) until the store decides the type in refreshFilterUX or
        // refreshAdapter.
        eventsListType = 0;
        events = new ArrayList<>();
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment EventsFragment.
     */
    public static EventsFragment newInstance(String categoryId) {
        // The category id travels in the arguments bundle rather than a field, so it is available
        // again when onCreate reads it back after the fragment is re-created.
        EventsFragment fragment = new EventsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_EVENT_WITH_CATEGORY, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @TargetApi(21)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideActionbar(false);
        final MainActivity mainActivity = (MainActivity) getActivity();

        // Without arguments, category keeps its default empty string and the list shows events
        // from every category.
        if (getArguments() != null) {
            category = getArguments().getString(StaticResources.FRAGMENT_EVENT_WITH_CATEGORY);
        }
        // Needed for onCreateOptionsMenu to be called at all; the search, time-filter and logout
        // items live there.
        setHasOptionsMenu(true);

        setActionBarStyle("-1", getContext());

        //Status bar color change
        AppUtils.setStatusBarCustomColor(getActivity(), "-1");

        // Notifies the host as soon as the fragment is created; the listener must already be set
        // by onAttach at this point.
        interactionListener.onFragmentInteraction(1);
        filterListener = this;
        userAlertListener = this;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final MenuItem searcMenuItem = menu.findItem(ViewIds.s_action_search);
        filterByTimeMenuItem = menu.findItem(ViewIds.s_action_filterbytime);
        filterMenuItem = menu.findItem(ViewIds.s_action_filter);
        // Runs after the two menu items are looked up, so refreshFilterUX can show or hide the
        // time-filter item. It also reloads the adapter for the chosen list type.
        refreshFilterUX();

        //Logout button, only for a logged-in user
        if (user != null) {
            // The logout item is shown only when onCreateView found a stored user; otherwise it
            // stays hidden.
            ColorManager colorManager = ColorManager.getInstance();
            Drawable logoutIcon = getResources().getDrawable(DrawableIds.ic_logout);
            colorManager.getDrawableBarTintColorEvent(logoutIcon, "-1", getContext());
            filterMenuItem.setIcon(logoutIcon);
            filterMenuItem.setVisible(true);
        } else {
            filterMenuItem.setVisible(false);
        }

        //Filter by time Listener
        ColorManager colorManager = ColorManager.getInstance();
        Drawable filterIcon = getResources().getDrawable(DrawableIds.ic_filter_list_black_24dp);
        colorManager.getDrawableBarTintColorEvent(filterIcon, "-1", getContext());
        filterByTimeMenuItem.setIcon(filterIcon);
        filterByTimeMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Passes the current eventsListType so the sheet can reflect the active filter.
                // The chosen filter comes back as a keyword through onRefreshRequest, because
                // filterListener is this fragment.
                EventFilterFragment bottomSheetDialogFragment = EventFilterFragment.newInstance(eventsListType);
                bottomSheetDialogFragment.setlistener(filterListener);
                bottomSheetDialogFragment.show(getActivity().getSupportFragmentManager(), "EventFilterFragment");
                return false;
            }
        });

        //LOGOUT Listener
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Logout runs in this order: unsubscribe from every event topic, log out in the
                // database handler (multi-event aware), sign out of chat, clear the current event,
                // then navigate according to the stored global status.
                TopicSubscriptionManager.getInstance().unSubscribreToAllEvents(getActivity());

                getDatabaseHandler(getContext()).dologout(getActivity(), MainApplication.getCurrent().isMultievent());
                FirebaseChatManager.getInstance().signOut();
                MainApplication.getCurrent().clearEvent();

                SharedPreferences gSharedPreferences = getActivity().getSharedPreferences("", Context.MODE_PRIVATE);
                // The status defaults to -1 when absent. Statuses 0, 1, 5 and 6 reopen the main
                // activity on login, while 3, 4, 8 and 9 reopen it on the event list. Any other
                // value, such as -1, navigates nowhere, so only the item is hidden.
                int last_global_status = gSharedPreferences.getInt("globalstatus", -1);
                switch (last_global_status) {
                    case 0:
                        Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);
                        break;
                    case 1:
                        Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);
                        break;
                    case 3:
                        Navigator.getInstance().openMainActivityAndEvents(getActivity());
                        break;
                    case 4:
                        Navigator.getInstance().openMainActivityAndEvents(getActivity());
                        break;
                    case 5:
                        Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);
                        break;
                    case 6:
                        Navigator.getInstance().openMainActivityAndLogin(getActivity(), 1);
                        break;
                    case 8:
                        Navigator.getInstance().openMainActivityAndEvents(getActivity());
                        break;
                    case 9:
                        Navigator.getInstance().openMainActivityAndEvents(getActivity());
                        break;
                }

                // Hides the logout item after every logout, whether or not a navigation case
                // matched.
                filterMenuItem.setVisible(false);
                return false;
            }
        });

        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        // The title is set after the menu is built; the menu icon is hidden first and then shown
        // again only when the condition below holds.
        setTitle("events", "-1", actionBar, 2);
        hideMenuIcon(actionBar);
        // The drawer/menu icon is offered only when a non-empty current event id is cached and a
        // user is logged in. Without both, the user can only pick an event from the list.
        if (EventActualCache.getInstance(getContext()).getEventActual() != null && !EventActualCache.getInstance(getContext()).getEventActual().equals("") && user != null) {
            setMenuIcon(actionBar, new MenuClickListener() {
                @Override
                public void onMenuClicked() {
                    try {
                        saveState(StaticResources.STATE_MENU);
                        // Reads the event id from preferences (default empty), then saves that
                        // event as current and caches its id before opening the menu. Any
                        // exception is printed and swallowed, so a failure leaves the user on the
                        // list.
                        String gEventId = AppPreferences.getString("eventId", "", getContext());
                        Event event = AppPreferences.getEvent(gEventId, getContext());
                        if (user != null) {
                            MainApplication.getCurrent().saveEvent(event);
                            EventActualCache.getInstance(getContext()).inserEventActual(gEventId);
                        }
                        Navigator.getInstance().openMainActivityAndMenu(getContext(), 2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } else {
            hideMenuIcon(actionBar);
        }
        searcMenuItem.setVisible(true);
        final SearchView searchView = (SearchView) searcMenuItem.getActionView();
        // Together, the two checks tint the search box on API 21 and above; below 21 it keeps its
        // default background.
        if (Build.VERSION.SDK_INT == 21)
            searchView.setBackgroundTintList(getContext().getResources().getColorStateList(ColorIds.colorQR));
        if (Build.VERSION.SDK_INT > 21)
            searchView.setBackgroundTintList(getContext().getResources().getColorStateList(ColorIds.colorQR));

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This local list shadows the field: search results go straight to the adapter,
                // and the events field is left untouched.
                ArrayList<Event> events;
                // Each keystroke filters by name within the current eventsListType. For example,
                // with category "7" and type 1, typing "ab" shows past events in category 7 whose
                // name matches "ab"; without a category, only the name and type apply.
                if (category != null && !category.equals("")) {
                    events = EventStore.getInstance(getContext()).getEventsListByNameByCategoryIdByTime(newText, category, eventsListType);
                    adapter.refresh(events);
                    return false;
                }
                events = EventStore.getInstance(getContext()).getEventsListByNameByTime(newText, eventsListType);
                adapter.refresh(events);
                return false;
            }
        });

        setSearchView(searchView, "-1");
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the action bar's custom view while the search box is expanded; onClose
                // restores it.
                actionBar.setDisplayShowCustomEnabled(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                return false;
            }
        });
    }

    /**
     * Decides the list type and reloads the list. It is called from onCreateOptionsMenu and after
     * each server response.
     */
    private void refreshFilterUX() {

        // Boolean.TRUE.equals also treats a null flag as false. When the flag is set, the list is
        // always type 0, whatever the store says.
        if (Boolean.TRUE.equals(BuildFlags.forceAllEvents)) {
            eventsListType = 0;
        } else {
            eventsListType = EventStore.getInstance(MainApplication.getCurrent().getApplicationContext()).getWhichEventsListToShowWithCategory(category);
        }


        // list types 3 and -1 offer no filter by time
        if (eventsListType == 3 ||
                eventsListType == -1) {
            // The menu item is null until onCreateOptionsMenu runs, and this method can run before
            // that from onResponse; hence the check.
            if (filterByTimeMenuItem != null) {
                filterByTimeMenuItem.setVisible(false);
            }
            return;
        }
        // 2: incoming, 0: all, 1: past
        if (eventsListType == 2) {
            // Each branch requests the same type it tests. A type outside 0, 1, 2, 3 and -1
            // matches no branch, so the list is left unchanged, yet the filter item is still shown
            // below.
            adapter.refresh(EventStore.getInstance(MainApplication.getCurrent().getApplicationContext()).getEventsListPastOrIncoming(2, category));
        } else if (eventsListType == 0) {
            adapter.refresh(EventStore.getInstance(MainApplication.getCurrent().getApplicationContext()).getEventsListPastOrIncoming(0, category));
        } else if (eventsListType == 1) {
            adapter.refresh(EventStore.getInstance(MainApplication.getCurrent().getApplicationContext()).getEventsListPastOrIncoming(1, category));
        }
        if (filterByTimeMenuItem != null) {
            filterByTimeMenuItem.setVisible(true);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(LayoutIds.fragment_events, container, false);

        // The list view is kept in a field because refreshAdapter re-attaches the adapter to it on
        // every refresh.
        eventList = (ListView) contentView.findViewById(ViewIds.events_list);

        DatabaseHelper myDbHelper = new DatabaseHelper(inflater.getContext());
        adapter = new EventAdapter(getContext());
        eventList.setAdapter(adapter);
        AppUtils.exportDatabase(getActivity());
        // Loaded here rather than in onCreate; the logout item, the menu icon, tap handling and
        // updateUserWithEventInformation all read it.
        user = UserDao.getInstance(getContext()).getUser();
        eventList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every tap first makes the event current, drops its session cache, starts
                // attendee and banner requests without callbacks and applies the language. The
                // event's config then decides the branch.
                EventAdapter adapter = (EventAdapter) parent.getAdapter();
                Event event = adapter.getItem(position);
                MainApplication.getCurrent().saveEvent(event);
                EventConfig eventConfig = EventConfigDao.getInstance(view.getContext()).getConfigFromEvent(event.getId());
                CacheDao.getInstance(view.getContext()).deleteCache("C_SESSIONS", event.getId());
                AttendeeRequests.handleRequestAttendeeList(getActivity(), event.getId(), null);
                BannerRequests.getRequestBanner(view.getContext(), event.getId(), null);
                LocaleUtils.setLanguage(getContext());
                // Only the exact string "false" counts as public; any other value, including
                // "true", takes the private-event branch.
                if (eventConfig.getIsprivate().equals("false")) {
                    if (user != null) {
                        updateUserWithEventInformation(event);
                    }
                    // Public path: the event is cached as current. If at least one "full" banner
                    // is stored for it, the banner screen opens. Otherwise the menu opens, unless
                    // the device is offline and no stored menu with items exists, in which case a
                    // no-connection alert is shown and the user stays on the list.
                    EventActualCache.getInstance(getContext()).inserEventActual(event.getId());
                    boolean isBanner = BannerDao.getInstance(getActivity()).getCountBannerWithType(event.getId(), "full") > 0;
                    if (isBanner) {
                        Navigator.getInstance().openFullBanner(getActivity(), event.getId());
                    } else {
                        if ((!AppUtils.isOnline(getContext()))) {
                            com.jalnono.eccore.model.Menu menu = MenuRepository.getInstance(getContext()).getMenu(event.getId());
                            if (menu == null || menu.getItemList().size() <= 0) {
                                showAlertMessage(getString(StringResources.error_no_connection), getActivity());
                                return;
                            } else {
                                // When offline with a stored menu, the menu cache entry is deleted
                                // before the menu opens.
                                CacheDao.getInstance(view.getContext()).deleteCache("C_MENU", event.getId());
                            }
                        }
                        Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2, true);
                    }
                } else {
                    //PRIVATE EVENT
                    if (user != null) {
                        // A logged-in user on a private event goes only through the attendee
                        // check, which does its own navigation, hence the return.
                        updateUserWithEventInformation(event);
                        return;
                    } else {
                        boolean isBanner = BannerDao.getInstance(getActivity()).getCountBannerWithType(event.getId(), "full") > 0;
                        if (isBanner) {
                            Navigator.getInstance().openFullBanner(getActivity(), event.getId());
                        } else {
                            // An anonymous user with no banner gets a login prompt; its callback
                            // onUserRegistrationRequestWithEventId opens the login fragment.
                            showUserAlertForLoginWithEventId(userAlertListener, getActivity(), event.getId());
                        }
                    }
                }
            }
        });

        setActionBarStyle("-1");
        return contentView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof InteractionListener) {
            interactionListener = (InteractionListener) context;
        }
    }

    @Override
    public void onResume() {
        // Each resume re-reads the stored event id list and reloads. Local data shows at once, and
        // the server response then arrives through onResponse.
        ArrayList<String> json = EventConfigDao.getInstance(getContext()).getEventList();
        serviceCall(json);
        getActivity().registerReceiver(newMessageReceiver, newMessageFilter);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pairs the registerReceiver call made in onResume.
        AppUtils.unregisterFromReceiver(getActivity(), newMessageReceiver);
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }

    @Override
    public void onError(final String errorMessage) {
        // A failed list request only hides the progress indicator; the list keeps the local data
        // that serviceCall already displayed.
        dismissProgress();
    }

    @Override
    public void onResponse(Object oject, int requestedObject) {
        // 6: response to the event list request
        if (requestedObject == 6) {
            dismissProgress();
            if (category != null && !category.equals("")) {
                if (EventStore.getInstance(getContext()).getEventsListByCategoryId(category).size() != 0)
                    adapter.refresh(EventStore.getInstance(getContext()).getEventsListByCategoryId(category));
                else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setTitle(getResources().getString(AppResourceIds.app_name_title));
                    builder.setMessage(getContext().getResources().getString(StringResources.error_no_events_founds)); //show if not category available
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            Intent intent = new Intent(getContext(), SplashActivity.class);
                            getActivity().startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    AlertDialog al = builder.create();
                    al.show();
                }
            }
            refreshFilterUX();
        }
    }

    @Override
    public void onRefreshRequest(String keyWord) {
        // keyWord must not be null, since equals is called on it. The chosen type is stored before
        // reloading, so later searches use the same filter.
        if (keyWord.equals("PAST")) {
            eventsListType = 1;
            adapter.refresh(EventStore.getInstance(getContext()).getEventsListPastOrIncoming(1, category));
        } else if (keyWord.equals("INCOMING")) {
            eventsListType = 2;
            adapter.refresh(EventStore.getInstance(getContext()).getEventsListPastOrIncoming(2, category));
        } else {
            // "ALL" and any other keyword show every event
            eventsListType = 0;
            adapter.refresh(EventStore.getInstance(getContext()).getEventsListPastOrIncoming(0, category));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1234: result of the full banner screen
        if (requestCode == 1234 && resultCode == Activity.RESULT_OK) {
            int eventType = data.getIntExtra("eventType", 0);
            String eventId = data.getStringExtra("eventId");
            if (eventType == 1) {
                Navigator.getInstance().openLoginFragment(getFragmentManager());
            } else if (eventType == 2 || eventType == 3) {
                Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2, true);
            }
        }
    }

    private void serviceCall(ArrayList<String> eventDTOs) {
        // The list is filled from local data first, so an offline device still sees events; the
        // server request is only made when online.
        refreshAdapter();
        if (AppUtils.isOnline(getContext())) {
            // The stored id list is formatted into one string for the request, and the response
            // comes back through onResponse with code 6.
            EventRequests.handleRequestEventList(getContext(), AppUtils.getFormattedString(eventDTOs), this);
        }
    }

    /**
     * Requires a non-null user; both callers check this. It opens the event for a known attendee,
     * or asks the server first when this user is not yet a local attendee of the event.
     */
    private void updateUserWithEventInformation(final Event event) {
        if (AttendeeManager.getInstance(getContext()).isUserAttendee(user.getId(), event.getId())) {
            EventActualCache.getInstance(getContext()).inserEventActual(event.getId());
            UserDao.getInstance(getContext()).updateUserInfo(user.getId());
            // For a local attendee, a stored "full" banner is shown with eventType 2. Its result
            // comes back to onActivityResult, which then opens the menu.
            boolean isBanner = BannerDao.getInstance(getActivity()).getCountBannerWithType(event.getId(), "full") > 0;
            if (isBanner) {
                Banner banner = BannerDao.getInstance(getContext()).getRandomBanner(event.getId(), "full");
                Intent intent = new Intent(getActivity(), FullBannerActivity.class);
                intent.putExtra("banner", banner.getId());
                intent.putExtra("eventType", 2);
                intent.putExtra("eventId", event.getId());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 1234);
            } else {
                // The onLoginProcess preference defaults to false. When it is true, the LinkedIn
                // screen opens with "2" instead of the menu; the same choice is made after the
                // server path below.
                if (Boolean.TRUE.equals(AppPreferences.getBoolean("onLoginProcess", false, getActivity()))) {
                    Navigator.getInstance().openLinkedInActivity(getActivity(), event.getId(), "2");
                } else {
                    Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2, true);
                }
            }

        } else {
            showProgress(getString(StringResources.please_wait), getString(StringResources.retrieving_info));
            // Stores 0 under the per-event attendee key before asking the server for this user's
            // attendee record.
            AppPreferences.put("C_ATTENDEES_" + event.getId(), 0L, getActivity());
            AttendeeRequests.handleRequestGetUserAttendeeInfo(getActivity(), event.getId(), new ResponseCallback() {
                @Override
                public void onError(final String errorMessage) {
                    dismissProgress();
                    final Activity activity = getActivity();
                    // The callback can arrive after the fragment is detached; with no activity
                    // there is nowhere to show the alert, so the error is dropped.
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppUtils.showAlert(errorMessage, activity);
                        }
                    });
                }

                @Override
                public void onResponse(Object oject, int requestedObject) {
                    dismissProgress();
                    // A FALSE result means the user is not an attendee and only an alert is shown.
                    // Any other result is cast to an attendee list.
                    if (Boolean.FALSE.equals(oject)) {
                        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
                        // Setting Dialog Title
                        alertDialogBuilder.setTitle(getResources().getString(AppResourceIds.app_name_title));

                        // Setting Dialog Message
                        alertDialogBuilder.setMessage(getString(StringResources.user_attendance_required));
                        alertDialogBuilder.setCancelable(false);
                        // Setting Icon to Dialog
                        alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);

                        // Setting OK Button
                        alertDialogBuilder.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialogBuilder.create().show();
                    } else {
                        EventActualCache.getInstance(getActivity()).inserEventActual(event.getId());
                        Attendee.ListAttendeesDTO listAttendeesDTO = (Attendee.ListAttendeesDTO) oject;
                        // Only the first attendee is used to update the stored user; a null or
                        // empty list leaves the stored user as it was.
                        if (listAttendeesDTO != null && listAttendeesDTO.getAttendees().size() > 0) {
                            UserDao.getInstance(getActivity()).updateUserInfo(listAttendeesDTO.getAttendees().get(0));
                        }
                        user.setEventLoggedIn(EventActualCache.getInstance(getActivity()).getEventActual());
                        // Navigation waits for the menu request to succeed. Its error callback is
                        // empty, so a failed menu request leaves the user on the list with no
                        // message.
                        MenuRequestHandler.handleRequestMenu(getActivity(), event.getId(), new ResponseCallback() {
                            @Override
                            public void onError(String errorMessage) {

                            }

                            @Override
                            public void onResponse(Object oject, int requestedObject) {
                                if (Boolean.TRUE.equals(AppPreferences.getBoolean("onLoginProcess", false, getActivity()))) {
                                    Navigator.getInstance().openLinkedInActivity(getActivity(), event.getId(), "2");
                                } else {
                                    Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2, true);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Called by serviceCall on every resume. With a category, the list always shows that
     * category's events, and an empty result triggers the same splash-restart dialog as
     * onResponse.
     */
    public void refreshAdapter() {
        if (category != null && !category.equals("")) {
            adapter.refresh(EventStore.getInstance(getContext()).getEventsListByCategoryId(category));
            if (EventStore.getInstance(getContext()).getEventsListByCategoryId(category).size() == 0) {

                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(getResources().getString(AppResourceIds.app_name_title));
                builder.setMessage(getContext().getResources().getString(StringResources.error_no_events_founds)); //show if not category available
                builder.setCancelable(false);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        Intent intent = new Intent(getContext(), SplashActivity.class);
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    }
                });
                AlertDialog al = builder.create();
                al.show();
            }
        } else {
            // Without a category, the store picks the type. For example, if it returns 2, the
            // incoming events are loaded. The list is only replaced when the result is non-empty,
            // so an empty result keeps the previous rows visible.
            eventsListType = EventStore.getInstance(getContext()).getWhichEventsListToShowWithCategory(category);
            ArrayList<Event> localEvents = EventStore.getInstance(getContext()).getEventsListPastOrIncoming(eventsListType, category);
            if (localEvents.size() > 0) {
                if (events != null)
                    events.clear();
                else
                    events = new ArrayList<Event>();

                events.addAll(localEvents);
                // Guards against being called before onCreateView created the adapter; the
                // newMessageReceiver uses the same guard.
                if (adapter == null)
                    adapter = new EventAdapter(getContext());

                adapter.refresh(events);
            }
        }
        // Re-attaches the adapter on every refresh, including when it was just created above.
        eventList.setAdapter(adapter);
    }

    @Override
    public void onUserRegistrationRequest(Context context) {

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
        // Reached from the login prompt shown for a private event to an anonymous user; opens
        // login in the activity's fragment manager.
        Navigator.getInstance().openLoginFragment(this.getActivity().getSupportFragmentManager());
    }

    /**
     * On a new-message broadcast, it only creates the adapter if none exists; the list itself is
     * not reloaded here.
     */
    private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (adapter == null) {
                adapter = new EventAdapter(getContext());
            }
        }
    };


    /**
     * Implemented by activities that contain this fragment to receive
     * interactions from it.
     */
    public interface InteractionListener {
        /**
         * Host callback; onCreate sends 1 as soon as the fragment is created.
         */
        void onFragmentInteraction(int action);
    }

}
