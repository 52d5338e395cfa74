/*
 * Shows the current event's favourite attendees from the local store, with a "no results" message
 * when that list is empty. The list is loaded in onCreateView, rebuilt with a fresh adapter on
 * every onResume, and reloaded by refresh, onRefreshRequest and by onResponse when a request
 * returns a list. Each load goes through checkIfnoresults, so the message's visibility follows the
 * list. Tapping a row opens the attendee detail activity with the attendee, the event id and an
 * origin value of 1.
 */
package com.jalnono.attendees.fragment;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.jalnono.attendees.AttendeesDetail;
import com.jalnono.attendees.adapters.FavouriteAttendeeAdapter;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;

import java.util.ArrayList;

public class MyFavsAttendeesFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, MenuClickListener {

    private static final String ARG_PARAM_EVENT_ID = StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID;

    private String eventId;

    private TextView noResultsView;
    private ListView listView;

    /**
     * Reused across loads; initFromDatabase clears and refills it instead of replacing it, so it
     * is never null here.
     */
    private ArrayList<Attendee> favAttendees = new ArrayList<Attendee>();
    private FavouriteAttendeeAdapter favAttendeesAdapter;
    private RelativeLayout containerLayout;
    /**
     * Passed unchanged to the favourites search query.
     */
    private int filterType = 0;
    private MenuItem searchMenuItem;

    public MyFavsAttendeesFragment() {
    }

    // Shows the "no results" text when the list is empty and returns the list unchanged.
    private ArrayList<Attendee> checkIfnoresults(ArrayList<Attendee> attendees) {

        // The translated menu title fills both placeholders of the format string. For an empty
        // list the message is shown; for a null list or a list of 3 items it is hidden.
        String title = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "attendees", getContext());
        String noResultsTxt = String.format(getResources().getString(StringResources.favs_xx_noresults), title, title);

        if (attendees != null && attendees.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(noResultsTxt);
        } else {
            noResultsView.setVisibility(View.GONE);
        }

        return attendees;


    }

    public static MyFavsAttendeesFragment newInstance(String param1) {
        MyFavsAttendeesFragment fragment = new MyFavsAttendeesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_EVENT_ID, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This screen's state is saved once in onCreate rather than on each resume.
        hideActionbar(false);

        if (getArguments() != null) {
            eventId = getArguments().getString(ARG_PARAM_EVENT_ID);
        }

        setActionBarStyle(eventId, getContext());
        saveState(StaticResources.STATE_MYFAVS_ATTENDEES);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // searchView is the inherited field from the base class, wired here like in the full list,
        // but the search item is hidden at the end of this method.
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        searchMenuItem = menu.findItem(ViewIds.s_action_search);
        MenuItem filterMenuItem = menu.findItem(ViewIds.s_action_filter);

        ActionBar ab = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportActionBar();
        // Uses the translated "favorites" string as the title and passes 0 where the full attendee
        // list passes 1.
        setTitle(getResources().getString(StringResources.favorites), eventId, ab, 0);
        setMenuIcon(ab, this);
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(searchQueryListener);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ab.setDisplayShowCustomEnabled(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ab.setDisplayShowCustomEnabled(true);

                return false;
            }
        });

        setSearchView(searchView, eventId);


        searchMenuItem.setVisible(false);

    }


    /**
     * Both callbacks return false, so SearchView keeps its default handling; typing runs the
     * favourites search query with eventId and filterType.
     */
    SearchView.OnQueryTextListener searchQueryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {

            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            DatabaseHelper db = new DatabaseHelper(getContext());
            ArrayList<Attendee> filteredAttendees = AttendeeManager.getInstance(getContext()).getMyFavsAttendeesListBySearchWord(eventId, newText, filterType);

            return false;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_myfav_attendees, container, false);
        // The options menu is requested here, in onCreateView, so onCreateOptionsMenu runs only
        // once a view exists.
        hideActionbar(false);
        setHasOptionsMenu(true);

        listView = (ListView) rootView.findViewById(ViewIds.attendee_list);
        noResultsView = (TextView) rootView.findViewById(ViewIds.myfav_attendee_noresults);

        containerLayout = (RelativeLayout) rootView.findViewById(ViewIds.rl_container);

        // The container background takes the colour configured for this event.
        containerLayout.setBackgroundColor(ColorManager.getInstance().getBackgroundColor(eventId));

        DatabaseHelper db = new DatabaseHelper(inflater.getContext());
        favAttendeesAdapter = new FavouriteAttendeeAdapter(getActivity(), eventId, this);
        listView.setAdapter(favAttendeesAdapter);

        // Must follow the assignments of favAttendeesAdapter and noResultsView, since
        // initFromDatabase uses both.
        initFromDatabase();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Attendee item = (Attendee) parent.getAdapter().getItem(position);
                // The attendee is passed as an intent extra, so Attendee must be Serializable or
                // Parcelable. FLAG_ACTIVITY_NO_HISTORY keeps the detail screen out of the back
                // stack once it is left.
                Intent i = new Intent(view.getContext(), AttendeesDetail.class);
                i.putExtra("attendee", item);
                i.putExtra("eventID", eventId);
                i.putExtra("AttendeesFrom", 1);
                i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                view.getContext().startActivity(i);

            }
        });
        return rootView;
    }

    /**
     * Refills the shared favAttendees list from the store, updates the empty message, and hands
     * the same list to the adapter.
     */
    public void initFromDatabase() {

        if (favAttendees != null) {
            favAttendees.clear();
            favAttendees.addAll(AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(eventId));
        }

        favAttendeesAdapter.refresh(checkIfnoresults(favAttendees));

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String message) {
        dismissProgress();
    }

    @Override
    public void onResponse(Object object, int callCode) {
        dismissProgress();
        // Reloads from the store only when the response is a list; other responses just close the
        // progress indicator.
        if (object instanceof ArrayList) {
            initFromDatabase();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Builds a new adapter from a fresh store read on each resume and swaps it into listView,
        // so the favourites reflect the store whenever the screen returns to the front.
        favAttendeesAdapter = new FavouriteAttendeeAdapter(getContext(), eventId, this);

        ArrayList<Attendee> favAttendees_ = AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(eventId);
        favAttendeesAdapter.refresh(checkIfnoresults(favAttendees_));

        listView.setAdapter(favAttendeesAdapter);

        super.onResume();

    }

    /**
     * Re-reads the favourites for eventId into the existing adapter and updates the empty message,
     * then asks the list to redraw.
     */
    public void refresh() {

        if (favAttendeesAdapter != null) {
            ArrayList<Attendee> favsAttendees2 = AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(eventId);

            favAttendeesAdapter.refresh(checkIfnoresults(favsAttendees2));
        }


        favAttendeesAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshRequest() {

        // Creates the adapter if the fragment has none yet, lets it reload its own favourites, and
        // then updates the empty message from a separate store read.
        if (favAttendeesAdapter == null) {
            favAttendeesAdapter = new FavouriteAttendeeAdapter(getActivity(), eventId, this);
        }

        favAttendeesAdapter.refreshFav();


        checkIfnoresults(AttendeeManager.getInstance(getContext()).getMyFavsAttendeesList(eventId));


    }

    @Override
    public void onMenuClicked() {
        // The menu button simply goes back to the previous screen.
        getActivity().onBackPressed();
    }
}
