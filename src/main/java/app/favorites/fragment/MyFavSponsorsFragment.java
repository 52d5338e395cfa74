/*
 * Shows an event's favourite sponsors in a list backed by SponsorAdapter, read through
 * DatabaseHelper. onCreateView first shows the stored favourites. When online it then queues a
 * cached-sponsors network request, and an ArrayList response reloads the list from the database;
 * offline, refresh reloads from the database. The fragment is also the
 * SponsorStreamRefreshListener given to the category filter dialog, so a chosen category comes
 * back to onRefreshRequest(SponsorCategory). onResume only updates the empty-state message.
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
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SponsorAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.sponsors.SponsorsDetailActivity;
import com.jalnono.sponsors.favorites.SponsorCategoryFilterFragment;

import java.util.ArrayList;

/**
 * {@link MyFavSponsorsFragment} shows the sponsors marked as favourite for an Event
 */
public class MyFavSponsorsFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, SponsorStreamRefreshListener {

    private ListView listView;
    private TextView noResultsView;
    private SponsorAdapter adapter;
    private ArrayList<Sponsor> sponsors = new ArrayList<>();
    private String eventId;
    private int pageSize = 100;
    private int pageNumber = 1;
    private DatabaseHelper databaseHandler;
     /**
      * Set to this fragment at the end of onCreateView and passed to the category filter dialog;
      * if the filter menu item is tapped before that, the dialog receives null.
      */
     private SponsorStreamRefreshListener listener;

    /**
     * Uses the attendees event-id key, which is what onCreate reads back.
     */
    public static MyFavSponsorsFragment newInstance(String eventId) {
        MyFavSponsorsFragment fragment = new MyFavSponsorsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    public MyFavSponsorsFragment() {
        // Required empty public constructor
    }

    /**
     * When online, queues the cached-sponsors request with this fragment as its callback, so the
     * result arrives in onResponse or onError. When offline, it falls back to reloading from the
     * local database.
     */
    private void serviceCall(int pageNumber, int pageSize, String idEvent, boolean showProgress) {
        if (AppUtils.isOnline(getContext())) {
            RequestQueueManager.getInstance(getContext()).
                    addToRequestQueue(LikeRequestFactory.getCachedSponsorsRequest(getContext(), this, eventId));
        } else {
            this.refresh(getContext(), eventId);
        }
    }


    /**
     * Refills the sponsors list in place and passes it to the adapter without changing the
     * empty-state view. databaseHandler and adapter must both exist, and onCreateView creates them
     * just before the first call.
     */
    public void initFromDatabase() {

        if (sponsors != null) {
            this.sponsors.clear();
            this.sponsors.addAll(databaseHandler.getMyFavsSponsorsList(this.eventId));
        }
        adapter.refresh(this.sponsors);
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
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // Search and filter are hidden as soon as the menu is inflated.
        MenuItem searchItem = menu.findItem(ViewIds.s_action_search);
        MenuItem filterItem = menu.findItem(ViewIds.s_action_filter);
        searchItem.setVisible(false);
        filterItem.setVisible(false);
        final androidx.appcompat.app.ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("my_favourites", eventId, actionBar,0);

       // Opens the category filter as a dialog for this event. It is given listener so it can
       // report the chosen category, and returning false keeps the default menu handling.
       filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                SponsorCategoryFilterFragment fragment = SponsorCategoryFilterFragment.newInstance(eventId);
                fragment.setlistener(listener);
                fragment.show(getActivity().getSupportFragmentManager(),"CategpriesFilterFragment");

                return false;
            }
        });
        searchView = (SearchView) searchItem.getActionView();
        setSearchView(searchView,eventId);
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(LayoutIds.fragment_myfav_sponsors, container, false);
         setHasOptionsMenu(true);
        this.listView = (ListView) view.findViewById(ViewIds.attendee_list);
        noResultsView = view.findViewById(ViewIds.myfav_sponsor_noresults);
        // databaseHandler and the adapter are created before initFromDatabase, which reads from
        // the one and refreshes the other.
        databaseHandler = new DatabaseHelper(inflater.getContext());
        adapter = new SponsorAdapter(getActivity(), eventId);
        this.listView.setAdapter(adapter);
        initFromDatabase();
        // After the stored favourites are shown, the online path triggers a network reload, while
        // the offline path reloads again from the database.
        if (AppUtils.isOnline(getContext())) {
            serviceCall(pageNumber, pageSize, eventId, true);
        } else {
            this.refresh(getContext(), eventId);
        }

         this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Sponsor sponsor = (Sponsor) parent.getAdapter().getItem(position);
                Intent i = new Intent(view.getContext(), SponsorsDetailActivity.class);
                // Only the sponsor id goes into the intent, together with fromfavs set to true.
                i.putExtra("sponsor", sponsor.getId());
                i.putExtra("fromfavs", true);
                view.getContext().startActivity(i);

            }
        });
        listener = this;
        return view;
    }

    @Override
    public void onResponse(Object response, int requestCode) {
        dismissProgress();
        // Any ArrayList response reloads from the database. The empty-state view is hidden if
        // favourites now exist, but it is not shown here when there are none; onResume handles
        // that case.
        if (response instanceof ArrayList) {
            initFromDatabase();
            if (!sponsors.isEmpty()) {
                noResultsView.setVisibility(View.GONE);
            }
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


    @Override
    public void onResume() {
        // Queries the favourites again only to set the empty-state view; the list and the adapter
        // keep their current data. A null result hides the view, and the message fills both
        // placeholders with the sponsors menu title.
        final ArrayList<Sponsor> followedSponsors = getDatabaseHandler(getContext()).getMyFavsSponsorsList(this.eventId);
        if (followedSponsors != null && followedSponsors.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            String title = MenuRepository.getInstance(getContext()).getItemTitle(eventId, "sponsors");

            String text = getString(StringResources.favs_xx_noresults, title,title);
            noResultsView.setText(text);
        } else {

            noResultsView.setVisibility(View.GONE);
        }
        super.onResume();
    }


    /**
     * This no-argument request and the Stream variant do nothing here; only the category variant
     * changes the list.
     */
    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onRefreshRequest(SponsorCategory category) {
        // For a category, the list is replaced with that category's favourite sponsors. For null,
        // it is replaced with the event's sponsors ordered by category.
        sponsors.clear();
        if(category!=null){
            sponsors.addAll(getDatabaseHandler(getContext()).getMyFavsSponsorsListByCat(category.getId(),this.eventId));

        }else{
            sponsors.addAll(getDatabaseHandler(getContext()).getSponsorOrderByCategory(this.eventId));

        }
        adapter.refresh(sponsors);
    }

    @Override
    public void onRefreshRequest(Stream stream) {
    }

    /**
     * Replaces the contents of sponsors with the stored favourites for the given event and
     * refreshes the adapter. If no adapter exists, one is created from the given context, but it
     * is not attached to the list view.
     */
    public void refresh(Context context, String eventId) {
        ArrayList<Sponsor> followedSponsors = getDatabaseHandler(context).getMyFavsSponsorsList(eventId);

        if (sponsors != null) {
            sponsors.clear();
            sponsors.addAll(followedSponsors);
        }
        if (adapter == null) {
            adapter = new SponsorAdapter(context, eventId);
        }
        adapter.refresh(this.sponsors);
    }

}
