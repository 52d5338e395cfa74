/*
 * Lists one event's attendees as a chat directory. The list is filled first from the local
 * attendee store and then, when online, refreshed after a server request whose callback re-reads
 * the store and repaints the adapter. Arguments built by newInstance supply the event id, a row to
 * scroll back to and a section id that is passed on to the chat screen. onCreateView must run
 * before any search typing, because it resolves the current user's attendeeId and creates the
 * adapter that searches refresh. Opening the action-bar search hides the bar's custom view, and
 * tapping a row opens a chat room between the current user and that attendee.
 */
package com.jalnono.attendees.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.attendees.adapters.AttendeeAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FirebaseChatManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.ChatUser;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.MenuFragment;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Acts as its own callback for attendee requests, and as the listener for menu, refresh and
 * registration events raised by the adapter and the base class.
 */
public class AttendeesFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, MenuClickListener, UserRegistrationListener {
    private static final String ARG_PARAM_EVENT_ID = StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID;
    private static final String ARG_PARAM_PAGINATION = StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION;
    private static final String ARG_PARAM_FROM_SECTION = StaticResources.FRAGMENT_ATTENDEES_PARAM_FROM_SECTION;

    /**
     * Read from the arguments in onCreate and passed to every store query, request and navigation
     * call below.
     */
    private String eventId;
    /**
     * Resolved in onCreateView from the current user's id and eventId, then passed to both the
     * list query and the full-text search query.
     */
    private String attendeeId;

    private LinearLayout filterLayout;
    private ListView listView;
    private SearchView searchView2;
    private MenuItem searchMenuItem;

    /**
     * Only serviceCall and onResponse change this list; the adapter is always handed the freshly
     * read store lists instead.
     */
    private ArrayList<Attendee> attendees = new ArrayList<Attendee>();
    private AttendeeAdapter attendeesAdapter;

    /**
     * Tracks whether filterLayout is showing, so each click on the filter item flips between the
     * two branches of its listener.
     */
    private boolean filterVisible = false;

    /**
     * Passed unchanged to the full-text search query; nothing in this class assigns it after this.
     */
    private int filterType = 0;
    /**
     * Row index to select once data is loaded; any value of 0 or less leaves the list at the top.
     */
    private int pagination;
    /**
     * Forwarded to the chat activity when a row is tapped.
     */
    private int fromSection;

    public interface OnAttendeesAttachListener {
    }

    /**
     * For example, newInstance(id, 12, 3) makes the list jump to row 12 after loading, and opens
     * chats with section 3.
     */
    public static AttendeesFragment newInstance(String param1, int pagination, int section_id) {
        AttendeesFragment fragment = new AttendeesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EVENT_ID, param1);
        args.putInt(ARG_PARAM_PAGINATION, pagination);
        args.putInt(ARG_PARAM_FROM_SECTION, section_id);
        fragment.setArguments(args);
        return fragment;
    }

    public AttendeesFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnAttendeesAttachListener) {
            OnAttendeesAttachListener mListener = (OnAttendeesAttachListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString(ARG_PARAM_EVENT_ID);
            pagination = getArguments().getInt(ARG_PARAM_PAGINATION);
            fromSection = getArguments().getInt(ARG_PARAM_FROM_SECTION);
        }
        setFirebaseAnalitycs(eventId, "");

        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        // Without this call the fragment would not receive onCreateOptionsMenu, and none of the
        // search or filter wiring would happen.
        setHasOptionsMenu(true);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The shared main menu must contain both the search and filter items, because both results
        // are dereferenced below without a null check.
        inflater.inflate(MenuIds.main, menu);
        searchMenuItem = menu.findItem(ViewIds.s_action_search);
        MenuItem filterMenuItem = menu.findItem(ViewIds.s_action_filter);

        searchView2 = (SearchView) searchMenuItem.getActionView();
        searchView2.setOnQueryTextListener(searchQueryListener);

        // The cast requires the host to be an AppCompatActivity, and the bar must carry a custom
        // view containing action_bar_btn.
        ActionBar ab = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();

        setTitle("attendees", eventId, ab, 1);


        ImageView v = (ImageView) ab.getCustomView().findViewById(ViewIds.action_bar_btn);

        // The custom bar button swaps content_frame for the menu fragment and hides the action bar
        // first, so the menu fills the screen.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MenuFragment second = MenuFragment.newInstance(false);

                ab.hide();
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.replace(ViewIds.content_frame, second, "menuFragment.TAG");
                ft.commit();

            }
        });


        setSearchView(searchView2, eventId);
        setMenuIcon(ab, this);
        // Opening the search field hides the custom bar view to make room, and closing it restores
        // the view; returning false keeps SearchView's default collapse.
        searchView2.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ab.setDisplayShowCustomEnabled(false);


            }
        });

        searchView2.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ab.setDisplayShowCustomEnabled(true);

                return false;
            }
        });


        // The filter item starts hidden. When clicked, it toggles filterLayout while expanding or
        // collapsing the search view in step with it.
        searchMenuItem.setVisible(true);
        filterMenuItem.setVisible(false);
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (filterVisible) {
                    filterVisible = false;
                    searchView2.onActionViewCollapsed();

                    filterLayout.animate().alpha(0.0f);
                    filterLayout.setVisibility(View.GONE);
                } else {
                    filterVisible = true;
                    filterLayout.setVisibility(View.VISIBLE);
                    searchView2.onActionViewExpanded();
                    filterLayout.animate().alpha(1.0f);
                }
                return false;
            }
        });
    }

    /**
     * Every keystroke reruns the full-text store query with the typed text, eventId, filterType
     * and attendeeId, and replaces the adapter's rows. This relies on attendeesAdapter already
     * being set by onCreateView.
     */
    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {

            DatabaseHelper db = new DatabaseHelper(getContext());
            ArrayList<Attendee> filteredAttendees = AttendeeManager.getInstance(getContext()).getAttendeesChatListFTSBySearchWord(newText, eventId, filterType, attendeeId);
            attendeesAdapter.refresh(filteredAttendees, true);
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_ecattendees, container, false);

        listView = (ListView) rootView.findViewById(ViewIds.attendee_list);

        filterLayout = (LinearLayout) rootView.findViewById(ViewIds.attendee_filter);
        LinearLayout searchLayout = (LinearLayout) rootView.findViewById(ViewIds.attendee_search);

        Button companyButton = (Button) rootView.findViewById(ViewIds.attendee_filter_company);
        Button roleButton = (Button) rootView.findViewById(ViewIds.attendee_filter_role);
        Button nameButton = (Button) rootView.findViewById(ViewIds.attendee_filter_name);
        Button allButton = (Button) rootView.findViewById(ViewIds.attendee_filter_all);


        // getUser must return a user, since its id is read at once. attendeeId has to be set here,
        // before the adapter and serviceCall query the store with it.
        User user = UserDao.getInstance(getContext()).getUser();
        attendeeId = AttendeeManager.getInstance(getContext()).getAttendeeId(user.getId(), eventId);

        DatabaseHelper db = new DatabaseHelper(inflater.getContext());
        attendeesAdapter = new AttendeeAdapter(getActivity(), AttendeeManager.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId), eventId, this);
        listView.setAdapter(attendeesAdapter);

        // Called after the adapter is assigned so that the refreshes inside serviceCall reach the
        // list.
        serviceCall(eventId);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Builds a chat user from the current user and derives the room id from both user
                // ids. Only the room id, the attendee's user id, eventId and fromSection reach the
                // chat activity; the ChatRoom's empty placeholder message is not passed on.
                Attendee item = (Attendee) parent.getAdapter().getItem(position);

                User user = getDatabaseHandler(view.getContext()).getUser();
                ChatUser chatUser = new ChatUser(user.getFirst_name(), user.getPhoto_url(), user.getId(), "uid");


                String roomId = FirebaseChatManager.getInstance().getRoomId(user.getId(), item.getUser_id());

                ChatRoom chatRoom = new ChatRoom(roomId, chatUser.getUserId(), item.getUser_id(), new ChatMessage(chatUser.getUserId(), "", 0l, false, "", ""), "dialog");

                Navigator.getInstance().openChatActivity(view.getContext(), chatRoom.getId(), item.getUser_id(), eventId, fromSection);
            }
        });

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Shows the cached attendees first, then requests the list from the server when online.
    private void serviceCall(String event_id) {


        // The cached rows are appended to attendees and also pushed to the adapter with the
        // refresh flag set to true.
        ArrayList<Attendee> dbAtts = AttendeeManager.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId);
        if (dbAtts != null) {
            if (attendees == null) {
                attendees = new ArrayList<Attendee>();
            }
            attendees.addAll(dbAtts);
            if (attendeesAdapter != null) {
                attendeesAdapter.refresh(dbAtts, true);
            }
        }

        // When online, the result comes back through onResponse or onError, since this fragment is
        // the callback. Offline, the store is read again and the saved row is selected.
        if (AppUtils.isOnline(getContext())) {
            AttendeeRequests.handleRequestAttendeeList(getActivity(), event_id, this);
        } else {
            ArrayList<Attendee> dbAtts2 = AttendeeManager.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId);
            if (dbAtts2 != null) {
                if (attendees == null) {
                    attendees = new ArrayList<Attendee>();
                }
                attendees.addAll(dbAtts2);
                if (attendeesAdapter != null) {
                    attendeesAdapter.refresh(dbAtts2, true);
                }
            }

            if (pagination > 0) {
                listView.setSelection(pagination);
            }

        }
    }


    /**
     * On failure only the progress indicator is closed; the list keeps the cached rows it already
     * shows.
     */
    @Override
    public void onError(String message) {
        dismissProgress();
    }

    @Override
    public void onResponse(Object object, int callCode) {
        dismissProgress();
        // The payload is checked only for being an ArrayList; the rows shown are re-read from the
        // store, and attendees is cleared first so it matches that read exactly.
        if (object instanceof ArrayList) {
            ArrayList<Attendee> dbAtts = AttendeeManager.getInstance(getContext()).getAttendeesChatList(eventId, attendeeId);

            attendees.clear();
            attendees.addAll(dbAtts);
            attendeesAdapter.refresh(dbAtts, false);
            if (pagination > 0) {
                listView.setSelection(pagination);
            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefreshRequest() {
    }

    /**
     * Records the menu state, hides the bar and opens the menu fragment. Any exception is printed
     * and swallowed, leaving the current screen in place.
     */
    @Override
    public void onMenuClicked() {

        try {
            saveState(StaticResources.STATE_MENU);
            getFragmentManager().beginTransaction().remove(this);
            ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar().hide();
            Navigator.getInstance().openMenuFragment(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {

        // Each resume records the attendees screen as the saved state before the base class
        // resumes.
        saveState(StaticResources.STATE_ATTENDEES);
        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // A registration request from the adapter opens the login fragment under the tag
        // "FavsAttendees.TAG".
        Navigator.getInstance().openLoginFragmentFromFavs(getFragmentManager(), "FavsAttendees.TAG");
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {
    }

}
