/*
 * Shows an event's attendees in a list, loading them first from the local database through
 * AttendeeManager and then again after a network request whose reply arrives in onResponse. The
 * options menu adds a search view and a filter item. Search text runs a full-text query, narrowed
 * to the chosen filter ids when filterCount is above zero. The filter item opens
 * AttendeesFilterActivity, and its result is applied by setFilterResult, which
 * AttendeesTabsFragment calls. onCreate must read eventId and pagination before onCreateView
 * builds the adapter, and onCreateOptionsMenu calls the adapter without a null check, so it relies
 * on onCreateView having run.
 */
package com.jalnono.attendees.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.adapters.FilterableAttendeeAdapter;
import com.jalnono.attendees.filter.AttendeesFilterActivity;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.AttendeeQuestionDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.MenuFragment;
import com.jalnono.main.navigation.Navigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Attendees screen<br/>
 * <p/>
 * Screen where the attendees list for an event is displayed
 */
public class AttendeesListFragment extends BaseFragment2 implements

        ResponseCallback, RefreshListener, MenuClickListener, UserRegistrationListener, Serializable {

    /**
     * Created in onCreateView, and every load path goes through it. onCreateOptionsMenu,
     * onRefreshRequest, onResponse and setFilterResult use it without a null check, so they assume
     * the view already exists.
     */
    private FilterableAttendeeAdapter adapter;

    private String eventId;
    /**
     * List position to scroll to once data is shown, applied only when greater than zero; 0 leaves
     * the list at the top.
     */
    private int pagination;

    /**
     * Stores both values in the arguments bundle so they survive re-creation of the fragment;
     * onCreate reads them back under the same keys.
     */
    public static AttendeesListFragment newInstance(String eventId, int pagination){
        AttendeesListFragment fragment = new AttendeesListFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION, pagination);
        fragment.setArguments(args);

        return fragment;
    }

    public AttendeesListFragment() {
    }

    public interface AttendeesListListener {
    }

    /**
     * Local copy of the shown attendees: serviceCall appends to it, while onResponse clears it and
     * refills it from the database.
     */
    private ArrayList<Attendee> attendees = new ArrayList<>();

    private ListView listView;

    private SearchView searchView3;

    /**
     * Sent to the filter screen as the "data" extra and replaced by the map it returns, so the
     * filter screen opens with the previous selections.
     */
    HashMap<String, ArrayList<String>> filters = new HashMap<>();

    private ArrayList<String> filterIds;
    /**
     * Set only by setFilterResult; it starts at 0, so search stays unfiltered until a result with
     * a count above zero arrives.
     */
    private int filterCount;

    private MenuItem searchMenuItem;
    /**
     * Runs a new database query on every text change instead of filtering the adapter's current
     * contents.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String query) {

            ArrayList<Attendee> newList = new ArrayList<>();

            // For example, with filterCount 2 the query is limited to the attendees in filterIds;
            // with 0 it searches the whole event.
            if(filterCount > 0) {
               newList = AttendeeManager.getInstance(getContext()).getAttendeesListFTSBySearchWordWithFilter(query, eventId, filterIds);
            }
            else {
                newList =  AttendeeManager.getInstance(getContext()).getAttendeesListFTSBySearchWord(query, eventId);
            }

            // The second argument is true here and in setFilterResult, and false for loads from
            // the database or the network.
            adapter.refresh(newList, true);
            // Returning false leaves the SearchView's default handling in place.
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AttendeesListListener) {
            AttendeesListListener listener = (AttendeesListListener) context;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            pagination = getArguments().getInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION);
        }
        // These base-class helpers receive eventId, which stays null if the fragment was created
        // without arguments.
        setFirebaseAnalitycs(eventId, "");
        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        // Without this call onCreateOptionsMenu is never invoked, and the search and filter items
        // are not set up.
        setHasOptionsMenu(true);

    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {

        inflater.inflate(MenuIds.main, menu);
        adapter.refreshFav();
        searchMenuItem = menu.findItem(ViewIds.s_action_search);
        searchMenuItem.setVisible(true);
        MenuItem filter = menu.findItem(ViewIds.s_action_filter);
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        // Filters are only shown if there are filters to show
        if (AttendeeQuestionDao.getInstance(getContext()).getAttendeeQuestionIdListByOrderASC() != null
                && AttendeeQuestionDao.getInstance(getContext()).getAttendeeQuestionIdListByOrderASC().size() > 0) {

            // The last argument is 2 when the filter item is shown and 1 when it is hidden.
            setTitle("attendees", eventId, actionBar, 2);
            filter.setVisible(true);

            // setFilterResult writes this preference, true when filterCount is above zero. After
            // it calls invalidateOptionsMenu, the rebuilt menu shows the selected icon.
            int filterIconId = AppPreferences.getBoolean("filteratttende", false, getContext()) ?
                    DrawableIds.ic_filter_selected
                    :
                    DrawableIds.ic_filter;
            Drawable filterIcon = getResources().getDrawable(filterIconId);
            // Tints the icon in place with the event colour
            ColorManager.getInstance().getDrawableBarTintColorEvent(filterIcon, eventId, getContext());

            filter.setIcon(filterIcon);

        } else {
            filter.setVisible(false);
            setTitle("attendees", eventId, actionBar, 1);
        }
        // Kept in a field so onPause can close the search view.
        searchView3 = (SearchView) searchMenuItem.getActionView();
        searchView3.setOnQueryTextListener(queryListener);

        // The button in the custom action-bar view hides the action bar and swaps the content
        // frame for a MenuFragment.
        ImageView menuButton =
                ((ImageView) actionBar.getCustomView().findViewById(ViewIds.action_bar_btn));
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuFragment fragment = MenuFragment.newInstance(false);
                // to hide action bar
                actionBar.hide();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.replace(ViewIds.content_frame, fragment, "menuFragment.TAG");
                transaction.commit();
            }

        });

        setSearchView(searchView3, eventId);

        setMenuIcon(actionBar, this);
        // While the search view is expanded, the custom action-bar view is hidden, and the close
        // listener restores it; returning false there lets the SearchView collapse normally.
        searchView3.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionBar.setDisplayShowCustomEnabled(false);
            }
        });

        searchView3.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                return false;
            }
        });

        // The result is handled through AttendeesTabsFragment.onActivityResult, which passes it to
        // setFilterResult; this fragment's own onActivityResult only calls super.
        filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                Intent myIntent = new Intent(getContext(), AttendeesFilterActivity.class);
                myIntent.putExtra("data", filters);
                // Request code of the attendees filter screen
                startActivityForResult(myIntent, 649);
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_ecattendees, container, false);
        listView = (ListView) view.findViewById(ViewIds.attendee_list);
        LinearLayout mainLayout = (LinearLayout) view.findViewById(ViewIds.attendee_filter);

        DatabaseHelper dbhelper = new DatabaseHelper(inflater.getContext());

        // The adapter starts with the stored list, so something is shown before the network reply
        // arrives.
        adapter = new FilterableAttendeeAdapter(getActivity(),
                AttendeeManager.getInstance(getContext()).getAttendeesList(eventId), eventId, this);

        listView.setAdapter(adapter);

        // Single service call to obtain the event attendees list
        serviceCall(eventId);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                // The item is taken from the adapter, so the position maps into the list currently
                // shown, even if it is filtered or searched.
                Attendee attendee = (Attendee) parent.getAdapter().getItem(position);

                Intent intent = new Intent(view.getContext(), AttendeesDetail.class);

                intent.putExtra("attendee", attendee);
                intent.putExtra("eventID", eventId);
                // Passes the current scroll position to the detail screen under "pagination".
                intent.putExtra("pagination", listView.getFirstVisiblePosition());
                view.getContext().startActivity(intent);

            }
        });

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows the stored list at once. When online, it sends the request, whose reply comes back
     * through onResponse or onError. When offline, it reloads the stored list and restores the
     * scroll position.
     */
    private void serviceCall(String eventId) {

        // To display the stored attendees, if they exists
        ArrayList<Attendee> attendeesFromDb = AttendeeManager.getInstance(getContext()).getAttendeesList(this.eventId);

        if (attendeesFromDb != null) {
            if (attendees == null)
                attendees = new ArrayList<>();

            // Appends rather than replaces, so the field keeps growing until onResponse clears it.
            attendees.addAll(attendeesFromDb);

            if (adapter != null) {
                adapter.refresh(attendeesFromDb, false);
            }
        }

        // Service call to obtain the attendees
        if (AppUtils.isOnline(getContext()))
            AttendeeRequests.handleRequestAttendeeList(getActivity(), eventId, this);

            // If there is no connectivity, the stored data is displayed
        else {

            ArrayList<Attendee> attendeesFromDBlist = AttendeeManager.getInstance(getContext()).getAttendeesList(this.eventId);

            if (attendeesFromDBlist != null) {

                if (attendees == null)
                    attendees = new ArrayList<>();

                attendees.addAll(attendeesFromDBlist);

                if (adapter != null) {
                    adapter.refresh(attendeesFromDBlist, false);
                }
            }

            // setSelection scrolls the list so that this position is at the top.
            if (pagination > 0) {
                listView.setSelection(pagination);
            }
        }
    }

    /**
     * On failure only the progress indicator is dismissed, and the list keeps its stored content.
     */
    @Override
    public void onError(String errorMessage) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        getActivity().onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the search view before pausing; searchView3 is set in onCreateOptionsMenu.
     */
    @Override
    public void onPause() {
        closeSearchView(searchView3);
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {
        adapter.refreshFav();
    }

    /**
     * The reply object itself is not read: for an attendee-list reply, the list is read back from
     * AttendeeManager for the event. Any other reply only dismisses the progress indicator.
     */
    @Override
    public void onResponse(Object response, int requestCode) {
        dismissProgress();
        if (response instanceof Attendee.ListAttendeesDTO) {

            ArrayList<Attendee> downloadedAttendees = AttendeeManager.getInstance(getContext()).getAttendeesList(eventId);

            // Clearing first makes the field match the downloaded list instead of adding to the
            // earlier database load.
            attendees.clear();

            attendees.addAll(downloadedAttendees);

            adapter.refresh(downloadedAttendees, false);

            if (pagination > 0) {
                listView.setSelection(pagination);
            }

        }
    }

    @Override
    public void onResume() {

        // Records STATE_ATTENDEES through the base class each time the screen resumes, then
        // refreshes favourites if the adapter exists.
        saveState(StaticResources.STATE_ATTENDEES);

        if (adapter != null) {
            adapter.refreshFav();
        }
        super.onResume();

    }

    @Override
    public void onUserRegistrationRequest(Context context) {

        // A registration request opens the login screen through Navigator, using the favourites
        // tag.
        Navigator.getInstance().openLoginFragmentFromFavs(getFragmentManager(), "FavsAttendees.TAG");

    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Does nothing when data or its extras are null. Otherwise the "numFilter" extra must be
     * present, because it is unboxed to an int, and a missing value throws a NullPointerException.
     */
    public void setFilterResult(Intent data){
        if (data != null && data.getExtras() != null) {
            filters = (HashMap<String, ArrayList<String>>) data.getExtras().getSerializable("data");
            filterCount = (Integer) data.getExtras().getSerializable("numFilter");
            filterIds = (ArrayList<String>) data.getExtras().getSerializable("ids");

            if (filterCount > 0) {

                AppPreferences.put("filteratttende", Boolean.TRUE, getContext());
            } else {
                AppPreferences.put("filteratttende", Boolean.FALSE, getContext());

            }

            // Rebuilds the options menu so that onCreateOptionsMenu picks the filter icon that
            // matches the preference just written.
            getActivity().invalidateOptionsMenu();

            if (filterCount > 0) {

                // With active filters, the list comes only from the returned ids, not from
                // eventId; with none, the full event list is restored.
                ArrayList<Attendee> filterAttendees = AttendeeManager.getInstance(getContext()).getAttendeesListInArray(filterIds);

                adapter.refresh(filterAttendees, true);

            } else {

                ArrayList<Attendee> attendeesFromDb = AttendeeManager.getInstance(getContext()).getAttendeesList(eventId);
                adapter.refresh(attendeesFromDb, true);
            }
        }
    }
}
