/*
 * Lists the sponsors of one event from the local database through SponsorDao, with a search box
 * and a category filter in the action bar. When online, onCreateView builds the adapter and queues
 * network requests with this fragment as the callback. onResponse then reloads the list for
 * request 2 or runs refresh for request 3. The filter item opens SponsorCategoryFilterFragment
 * with this fragment as its listener, so a choice comes back through onRefreshRequest, which
 * reloads the list and rebuilds the menu so the filter icon matches the "SPONSORCAT" preference.
 */
package com.jalnono.sponsors.favorites;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.SponsorDao;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.request.SponsorListRequestHandler;
import com.jalnono.eccore.request.SponsorRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.DefaultActivityRedirect;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.sponsors.SponsorsDetailActivity;
import com.jalnono.sponsors.adapters.SponsorAdapter;

import java.util.ArrayList;

public class SponsorsFragment extends DefaultActivityRedirect implements ResponseCallback, SponsorStreamRefreshListener, MenuClickListener, UserRegistrationListener {


    /**
     * Created in onCreateView, and used by refresh, onResponse and the search listener, which all
     * rely on onCreateView having run first.
     */
    private SponsorAdapter sponsorsAdapter;
    private Context context;
    private TextView noResultsView;

    /**
     * Cleared and refilled in place rather than replaced, so the adapter is handed the same list
     * object on every reload.
     */
    private ArrayList<Sponsor> sponsors = new ArrayList<>();
    private String eventId;
    private ListView listView;
    /**
     * Set to this fragment in onCreateView and passed to the filter dialog, so the dialog's OK
     * button calls back into this class.
     */
    private SponsorStreamRefreshListener listener;

    public SponsorsFragment() {
    }

    /**
     * The event id is stored under the attendees param key, and onCreate reads it back with that
     * same key.
     */
    public static SponsorsFragment newInstance(String eventId) {
        SponsorsFragment fragment = new SponsorsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    public interface SponsorsFragmentListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SponsorsFragmentListener) {
            SponsorsFragmentListener mListener = (SponsorsFragmentListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            this.eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }

        // The context is cached here for use by the search listener and by onRefreshRequest.
        this.context = getContext();
        hideActionbar(false);
        setActionBarStyle(eventId, getContext());
        AppUtils.setStatusBarCustomColor(getActivity(),eventId);
        setFirebaseAnalitycs(eventId, "");
    }


    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MenuItem item = menu.findItem(ViewIds.s_action_search);
        MenuItem filter = menu.findItem(ViewIds.s_action_filter);
        item.setVisible(true);
        filter.setVisible(true);

        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        setTitle("sponsors", eventId, ab, 2);
        setMenuIcon (ab, this);

        // If the action view is still expanded when the menu is rebuilt, for example after
        // invalidateOptionsMenu, it is collapsed again.
        searchView = (SearchView) item.getActionView();
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }
        searchView.setBackgroundColor(Color.TRANSPARENT);

        setSearchView(searchView, eventId);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Each text change replaces the adapter contents with DAO search results for this
                // event, and returning false leaves the default handling in place.
                sponsorsAdapter.refresh(SponsorDao.getInstance(context).getSponsorListBySearchWordByCat(newText, eventId));
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });


        // Each click opens a new filter dialog for this event, wired to the listener field.
        filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SponsorCategoryFilterFragment pf = SponsorCategoryFilterFragment.newInstance(eventId);
                pf.setlistener(listener);
                pf.show(getActivity().getSupportFragmentManager(), "CategpriesFilterFragment");
                return false;
            }
        });
        Drawable drawable;
        // The icon depends only on whether SPONSORCAT is empty: an empty value gives the plain
        // filter icon, and any stored id gives the selected variant.
        if (AppPreferences.getString("SPONSORCAT", "", getActivity()).equals("")) {
            drawable = getResources().getDrawable(DrawableIds.ic_filter_list_black_24dp);
        } else {
            drawable = getResources().getDrawable(DrawableIds.ic_filter_selected);
        }
        // the returned drawable is not used; the icon is the one passed in
        ColorManager.getInstance().getDrawableBarTintColorEvent(drawable,eventId,getActivity());
        filter.setIcon(drawable);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(LayoutIds.fragment_sponsors,
                container, false);
        // This has to be set before the filter item can be clicked, because the dialog receives
        // this field.
        listener = this;
        setHasOptionsMenu(true);

        listView = rootView.findViewById(ViewIds.sponsor_list);
        noResultsView = rootView.findViewById(ViewIds.myfav_sponsors_noresults);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sponsor sponsor = (Sponsor) parent.getAdapter().getItem(position);
                // Rows marked as sections open nothing. Other rows launch the detail activity with
                // the sponsor id, and FLAG_ACTIVITY_NO_HISTORY keeps that activity out of the back
                // stack once the user leaves it.
                if (!sponsor.isSection()) {
                    Intent intent = new Intent(view.getContext(), SponsorsDetailActivity.class);
                    intent.putExtra("sponsor", sponsor.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    view.getContext().startActivity(intent);
                }
            }
        });

        // The screen width in pixels is passed to the adapter.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        sponsorsAdapter = new SponsorAdapter(getActivity(),eventId, metrics.widthPixels, this);
        // When offline, no request is queued, and the list comes only from the database through
        // the refresh run in onResume.
        if(AppUtils.isOnline(getContext())){
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(
                    SponsorRequests.getSponsorCategoriesRequest(getContext(), this, eventId));

            SponsorListRequestHandler.handleRequestSponsorList(getActivity(), eventId, this);
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getNoCachedSponsorsRequest(getContext(), this, eventId));
        }
        listView.setAdapter(sponsorsAdapter);

        saveState(StaticResources.STATE_SPONSOR);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // refresh runs before super.onResume, so the list is reloaded from the database each time
        // the fragment becomes visible again.
        refresh();
        super.onResume();
    }

    @Override
    public void onError(String TAG) {
    }

    @Override
    public void onResponse(Object response, int requestID) {
        // Only request ids 2 and 3 trigger a reload, and any other id is ignored. For id 2 the DAO
        // uses the application context, and after the list and message are updated the database is
        // exported.
        if (requestID == 2) {
            if(sponsors!=null){
                sponsors.clear();
            } else {
                sponsors = new ArrayList<>();
            }
            sponsors.addAll(SponsorDao.getInstance(MainApplication.getCurrent().getApplicationContext()).getSponsorsByCategory(eventId));
            sponsorsAdapter.refresh(sponsors);
            refreshNoMessages();
            AppUtils.exportDatabase(getContext());

        } else if (requestID == 3) {
            refresh();
        }
    }

    @Override
    public void onRefreshRequest(Stream stream) {
        sponsors.clear();
    }

    @Override
    public void onRefreshRequest(SponsorCategory category) {
        sponsors.clear();
        sponsors.addAll(SponsorDao.getInstance(context).getSponsorsByCategory(eventId));
        getActivity().invalidateOptionsMenu();
        refreshNoMessages();
        sponsorsAdapter.refresh(sponsors);
    }

    @Override
    public void onPause() {
        // The search box is closed every time the fragment pauses.
        closeSearchView(searchView);
        super.onPause();
    }

    /**
     * This method is public so SponsorsTabFragment can reload this page when its tab is selected.
     * Besides the list, it also refreshes the adapter's favourite state.
     */
    public void refresh() {
        sponsors.clear();
        sponsors.addAll(SponsorDao.getInstance(getActivity()).getSponsorsByCategory(eventId));
        sponsorsAdapter.refresh(sponsors);
        sponsorsAdapter.refreshFavs();
        refreshNoMessages();
    }

    @Override
    public void onMenuClicked() {
        // STATE_MENU is saved before going back, replacing the STATE_SPONSOR saved in
        // onCreateView.
        saveState(StaticResources.STATE_MENU);
        getActivity().onBackPressed();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openLoginFragmentFromFavs(getFragmentManager(), "FavsSponsor.TAG");
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }


    /**
     * With no activity, OnNonSafetyContext is called instead of touching views. Otherwise the
     * empty message follows the full count from getSponsors(eventId), not the size of the sponsors
     * list. A category that matches nothing still hides the message while the event has any
     * sponsors.
     */
    public void refreshNoMessages() {
        if (getActivity() == null) {
            OnNonSafetyContext();
        } else if (SponsorDao.getInstance(getActivity()).getSponsors(eventId).size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(getString(StringResources.no_data_available));
        } else {
            noResultsView.setVisibility(View.GONE);
        }
    }
}
