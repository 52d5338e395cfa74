/*
 * Lists the current user's favourite sponsors for one event, narrowed by the category name kept in
 * preferences under "SPONSORCAT". The list is read from the local database as soon as the view
 * exists. When the device is online, a cached-sponsors request is also queued with this fragment
 * as callback, and a list-typed response triggers another database read rather than using the
 * response itself. The category dialog opened from the filter item reports back through
 * onRefreshRequest(SponsorCategory), which reloads the list and rebuilds the menu so the filter
 * icon matches. Every reload clears and refills the one sponsors field and passes it through
 * checkIfnoresults to the adapter, so the adapter and noResultsView must exist before any reload
 * runs.
 */
package com.jalnono.sponsors.favorites;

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
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SponsorAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.sponsors.SponsorsDetailActivity;

import java.util.ArrayList;

public class MyFavsSponsorsFragment extends BaseFragment2 implements  ResponseCallback, RefreshListener, SponsorStreamRefreshListener, MenuClickListener {
    private ListView listView;
    private SponsorAdapter adapter;
    private String eventId;
    /**
     * Shared by every reload path; it is emptied and refilled in place and never reassigned, so
     * the same instance always goes to the adapter.
     */
    private ArrayList<Sponsor> sponsors = new ArrayList<>();
    private TextView noResultsView;

    /**
     * Set to this fragment at the end of onCreateView and read only when the filter item is
     * tapped, so the dialog receives it once the view has been created.
     */
    private SponsorStreamRefreshListener filterListener;

    /**
     * Shows the no-results text when the list is empty and hides it otherwise, then returns the
     * same list so the call can be chained into adapter.refresh. For example, an empty list makes
     * the message VISIBLE, while a list of three sponsors sets it to GONE. noResultsView must
     * already be bound.
     */
    private ArrayList<Sponsor> checkIfnoresults(ArrayList<Sponsor> toCheck) {

        String noResults = getResources().getString(StringResources.favs_noresults);

        if ((toCheck).size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(noResults);
        } else {
            noResultsView.setVisibility(View.GONE);
        }

        return toCheck;
    }


    public MyFavsSponsorsFragment() {
    }

    /**
     * Stores the event id under the attendees-parameter key, which onCreate reads back with the
     * same key; arguments survive fragment re-creation, unlike constructor values.
     */
    public static MyFavsSponsorsFragment newInstance(String eventId) {
        MyFavsSponsorsFragment fragment = new MyFavsSponsorsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Online, the result arrives later in onResponse or onError; offline, the list is rebuilt
     * straight from the database.
     */
    private void serviceCall() {
        if (AppUtils.isOnline(getContext())) {
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedSponsorsRequest(getContext(), this, eventId));
        } else {
            refresh(getContext(), eventId);
        }
    }

    /**
     * Reads the favourites for the stored category and copies them into the shared list, then
     * refreshes the adapter directly, so the adapter must already exist.
     */
    public void initFromDatabase() {

        String string = AppPreferences.getString("SPONSORCAT", "", getContext());
        ArrayList<Sponsor> sponsors = getDatabaseHandler(getContext()).getMyFavsSponsorsListByCat(string, eventId);

        if (this.sponsors != null) {
            this.sponsors.clear();
            this.sponsors.addAll(sponsors);
        }

        adapter.refresh(checkIfnoresults(this.sponsors));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        saveState(StaticResources.STATE_MYFAVS_SPONSORS);

        if (getArguments() != null) {
            // eventId has to be set here, before onCreateView, because the adapter, the database
            // queries and the colours all use it.
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);

        }
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // The shared main menu is inflated, then its search item is hidden and its filter item
        // shown.
        inflater.inflate(MenuIds.main, menu);

        LayoutInflater inflater1 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MenuItem searcMenuItem = menu.findItem(ViewIds.s_action_search);
        MenuItem filtMenuItem = menu.findItem(ViewIds.s_action_filter);
        searcMenuItem.setVisible(false);
        filtMenuItem.setVisible(true);
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        String myfavHeaderString = getResources().getString(StringResources.favorites);
        setTitle(myfavHeaderString, eventId, supportActionBar, 0);

        filtMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The listener field is read at tap time. Returning false leaves the click
                // unconsumed, so the normal options-item handling still runs.
                SponsorCategoryFilterFragment filtFrag = SponsorCategoryFilterFragment.newInstance(eventId);
                filtFrag.setlistener(filterListener);
                filtFrag.show(getActivity().getSupportFragmentManager(), "CategpriesFilterFragment");
                return false;
            }
        });

        // The search view is still wired to the event's styling even though its item is hidden;
        // both query callbacks return false, which leaves the default behaviour.
        searchView = (SearchView) searcMenuItem.getActionView();
        setSearchView(searchView, eventId);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                return false;
            }
        });

        // A stored category means a filter is active, so the filter icon shows it
        if (AppPreferences.getString("SPONSORCAT", "", getActivity()).equals("")) {
            // Both branches tint the chosen drawable with the event's bar colour before setting it
            // as the filter icon.
            Drawable unwrappedDrawable =  getResources().getDrawable(DrawableIds.ic_filter_list_black_24dp);
            ColorManager.getInstance().getDrawableBarTintColorEvent(unwrappedDrawable, eventId, getActivity());
            filtMenuItem.setIcon(unwrappedDrawable);

        } else {
            Drawable unwrappedDrawable = getResources().getDrawable(DrawableIds.ic_filter_selected);
            ColorManager.getInstance().getDrawableBarTintColorEvent(unwrappedDrawable, eventId, getActivity());
            filtMenuItem.setIcon(unwrappedDrawable);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(LayoutIds.fragment_myfav_sponsors, container, false);
        // Needed so that onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);

        listView = rootView.findViewById(ViewIds.attendee_list);
        noResultsView = rootView.findViewById(ViewIds.myfav_sponsor_noresults);

        DatabaseHelper databaseHelper = new DatabaseHelper(inflater.getContext());

        // The adapter is created before initFromDatabase because that method refreshes it
        // immediately.
        adapter = new SponsorAdapter(getActivity(), eventId);
        listView.setAdapter(adapter);

        // Stored favourites show at once; the network call below can only refresh them later.
        initFromDatabase();

        if (AppUtils.isOnline(getContext())) {
            serviceCall();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // Takes the adapter's item at the tapped position. The detail screen receives only
                // its id, plus a flag saying it was opened from favourites.
                Sponsor tempSpon = (Sponsor) adapterView.getAdapter().getItem(position);

                Intent intent = new Intent(view.getContext(), SponsorsDetailActivity.class);

                intent.putExtra("sponsor", tempSpon.getId());
                intent.putExtra("fromfavs", true);

                view.getContext().startActivity(intent);

            }
        });
        // Receives the category chosen in the filter dialog
        filterListener = this;
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Only the progress indicator is closed; the list keeps what the database last returned.
     */
    @Override
    public void onError(String message) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {

        getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefreshRequest() {

    }

    /**
     * The category object only picks the branch. When it is non-null, the query uses the category
     * stored in preferences; when it is null, all favourites of the event are loaded unfiltered.
     * invalidateOptionsMenu makes onCreateOptionsMenu run again, so the filter icon follows the
     * current preference.
     */
    @Override
    public void onRefreshRequest(SponsorCategory category) {

        sponsors.clear();

        String string = AppPreferences.getString("SPONSORCAT", "", getContext());
        if (category != null)
            sponsors.addAll(getDatabaseHandler(getContext()).getMyFavsSponsorsListByCat(string, eventId));
        else
            sponsors.addAll(getDatabaseHandler(getContext()).getMyFavsSponsorsList(eventId));

        adapter.refresh(checkIfnoresults(sponsors));

        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onRefreshRequest(Stream stream) {

    }

    /**
     * Any ArrayList response, whatever its contents, leads to a fresh database read; other
     * response types only dismiss the progress.
     */
    @Override
    public void onResponse(Object o, int requestIdentifier) {

        dismissProgress();

        if (o instanceof ArrayList) {
            initFromDatabase();
        }
    }

    @Override
    public void onResume() {
        // Recomputes only the empty-state message from the database, without refreshing the
        // adapter. A null result falls into the else branch and hides the message.
        String string = AppPreferences.getString("SPONSORCAT", "", getContext());
        ArrayList<Sponsor> sponsors = getDatabaseHandler(getContext()).getMyFavsSponsorsListByCat(string, eventId);
        if (sponsors != null && sponsors.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            String noResults = getString(StringResources.favs_noresults);
            noResultsView.setText(noResults);
        } else {
            noResultsView.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Uses the passed context and event id rather than the fragment's own, and builds an adapter
     * if none exists yet.
     */
    public void refresh(Context context, String eventId) {

        String string = AppPreferences.getString("SPONSORCAT", "", context);
        ArrayList<Sponsor> sponsors = getDatabaseHandler(context).getMyFavsSponsorsListByCat(string, eventId);
        if (this.sponsors != null) {
            this.sponsors.clear();
            this.sponsors.addAll(sponsors);
        }
        if (adapter == null) {
            adapter = new SponsorAdapter(context, eventId);
        }
        adapter.refresh(checkIfnoresults(this.sponsors));
    }

}
