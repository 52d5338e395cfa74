/*
 * Shows an event's favourite attendees in a list backed by AttendeeAdapter, with a message when
 * that list is empty. The event id is stored in the arguments by newInstance and read in onCreate,
 * so the AttendeeManager and MenuRepository queries in later callbacks depend on that step.
 * onCreateView builds the adapter and loads it through initFromDatabase. onResume then installs a
 * fresh adapter loaded by the same query, and onRefreshRequest and onResponse reload after
 * changes. Tapping a row opens the attendee detail screen.
 */
package app.favorites.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.AttendeeAdapter;

import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

/**
 * {@link MyFavAttendeesFragment} presents the attendees marked as favourite for an Event
 */
public class MyFavAttendeesFragment extends BaseFragment2 implements  ResponseCallback, RefreshListener, MenuClickListener {

    private RelativeLayout rootLayout;
    private ListView listView;
    private TextView noResultsView;
    private AttendeeAdapter adapter;
    private ArrayList<Attendee> attendees = new ArrayList<>();
    private String eventId;
    private MenuItem searchItem;
    private LinearLayout filterContainer;
    private boolean filterVisible = false;

    /**
     * Shows the no-results text only when the list is non-null and has zero items; otherwise,
     * including for null, it hides it. The message fills both placeholders of favs_xx_noresults
     * with the translated attendees menu title. The argument is returned unchanged so a caller can
     * pass it straight on to the adapter.
     */
    private ArrayList<Attendee> checkIfnoresults(ArrayList<Attendee> filteredAttendees) {
        String title = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "attendees", getContext());
        String text = String.format(getResources().getString(StringResources.favs_xx_noresults), title, title);
        if (filteredAttendees != null && filteredAttendees.size() == 0) {

            noResultsView.setVisibility(View.VISIBLE);

            noResultsView.setText(text);
        } else {
            noResultsView.setVisibility(View.GONE);
        }
        return filteredAttendees;
    }

    /**
     * Passed unchanged to the favourites search on every query change; nothing in this class sets
     * it to another value.
     */
    private int searchMode = 0;

    /**
     * The event id goes under the attendees param key, the same key onCreate reads back.
     */
    public static MyFavAttendeesFragment newInstance(String eventID) {
        MyFavAttendeesFragment fragment = new MyFavAttendeesFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventID);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Refills the shared attendees list in place and updates the empty-state view before handing
     * the list to the adapter. adapter and noResultsView must already be set, so this can only run
     * once onCreateView has created them.
     */
    public void initFromDatabase() {

        if (attendees != null) {
            this.attendees.clear();
            this.attendees.addAll(AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(this.eventId));
        }
        adapter.refresh(checkIfnoresults(this.attendees));
    }

    public MyFavAttendeesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
        // Runs after eventId is read so the style is looked up for this event; without arguments,
        // eventId is still null here.
        setActionBarStyle(eventId,getContext());
        saveState(StaticResources.STATE_MYFAVS_ATTENDEES);
           }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);


         searchItem = menu.findItem(ViewIds.s_action_search);
        MenuItem filterItem = menu.findItem(ViewIds.s_action_filter);


        final androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("my_favourites", eventId, actionBar,0);

        // The fragment registers itself as the menu listener, so a tap on the action-bar menu icon
        // ends up in onMenuClicked.
        setMenuIcon(actionBar,this);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        // The action bar's custom view is hidden while the search field is open and shown again
        // when it closes; onClose returns false so SearchView still runs its own close handling.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        setSearchView(searchView,eventId);
        // Search and filter are hidden as soon as the menu is built.
        searchItem.setVisible(false);
        filterItem.setVisible(false);

        // Toggles filterVisible. Turning the filter off collapses the search field, then fades out
        // and hides filterContainer. Turning it on makes the container visible, expands the search
        // field and fades the container in. Returning false leaves the default menu handling in
        // place.
        filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (filterVisible) {
                    filterVisible = false;
                    searchView.onActionViewCollapsed();
                    filterContainer.animate().alpha(0.0f);
                    filterContainer.setVisibility(View.GONE);
                } else {
                    filterVisible = true;
                    filterContainer.setVisibility(View.VISIBLE);
                    searchView.onActionViewExpanded();
                    filterContainer.animate().alpha(1.0f);
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(LayoutIds.fragment_myfav_attendees, container, false);
        hideActionbar(false);
        // Needed for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        this.listView = view.findViewById(ViewIds.attendee_list);
        noResultsView = view.findViewById(ViewIds.myfav_attendee_noresults);
        rootLayout = view.findViewById(ViewIds.rl_container);
        rootLayout.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        DatabaseHelper databaseHandler = new DatabaseHelper(inflater.getContext());
        // The adapter must be attached before initFromDatabase, which calls adapter.refresh.
        adapter = new AttendeeAdapter(getActivity(), eventId, this);

        this.listView.setAdapter(adapter);
        initFromDatabase();
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the list's current adapter, which after onResume is the
                // newer one. FLAG_ACTIVITY_NO_HISTORY keeps the detail activity off the back stack
                // once the user leaves it.
                Attendee attendee = (Attendee) parent.getAdapter().getItem(position);
                //show attendee detail
                Intent i = new Intent(view.getContext(), AttendeesDetail.class);
                i.putExtra("attendee", attendee);
                i.putExtra("eventID", eventId);
                i.putExtra("AttendeesFrom", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                view.getContext().startActivity(i);

            }
        });
        return view;
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissProgress();
        // Only an ArrayList response causes a reload, and its contents are not read: the list is
        // queried again from the database. Any other response only dismisses the progress
        // indicator.
        if (response instanceof ArrayList) {
            initFromDatabase();
        }
    }

    @Override
    public void onError(String errorMessage) {
        dismissProgress();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * {@link SearchView.OnQueryTextListener } for search purposes
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        // Both callbacks return false, so SearchView keeps its default handling of submit and text
        // changes.
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            new DatabaseHelper(getContext());
            AttendeeManager.getInstance(getContext()).getMyFavsAttendeesListBySearchWord(eventId, newText, searchMode);
            return false;
        }
    };

    @Override
    public void onResume() {
        // A new adapter is created and loaded on every resume, so favourites changed while the
        // fragment was in the background appear when it comes back. The empty-state view is set
        // from that same list, and the attendees field is left as it was.
        adapter = new AttendeeAdapter(getContext(), eventId, this);
        final ArrayList<Attendee> attendeesFiltered = AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(this.eventId);
        this.checkIfnoresults(attendeesFiltered);
        adapter.refresh(attendeesFiltered);
        listView.setAdapter(adapter);
        super.onResume();
    }


    @Override
    public void onRefreshRequest() {
        // An adapter is created only if none exists. refreshFav reloads it, and the favourites are
        // then queried again only to set the empty-state view.
        if(adapter == null) {
            adapter = new AttendeeAdapter(getActivity(), eventId, this);
        }
        adapter.refreshFav();
        checkIfnoresults(AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(this.eventId));
    }

    /**
     * An existing adapter is only told to redraw. If there is none, one is created from the given
     * context and event id but is not attached to the list view.
     */
    public void refresh(Context context, String eventId) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else if (adapter == null) {
            adapter = new AttendeeAdapter(context, eventId, this);

        }

    }

    @Override
    public void onMenuClicked() {
        getActivity().onBackPressed();
    }
}
