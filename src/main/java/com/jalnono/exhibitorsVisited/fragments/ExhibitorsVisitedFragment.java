/*
 * Shows the exhibitors the user has visited at one event, narrowed by a type, a result string and
 * an optional map of filter categories. newInstance packs these values into the arguments Bundle,
 * and onCreate reads them back into fields. onCreateView then builds a VisitedExhibitorsAdapter
 * from the same values. The options menu adds a search box that re-runs
 * ExhibitorDao.getExhibitorsListVisited on every text change, and a filter item that opens
 * ExhibitorFilterActivity with the current filters. onRefreshRequest(SponsorCategory) reloads the
 * full list with an empty search text.
 */
package com.jalnono.exhibitorsVisited.fragments;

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

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.exhibitors.ExhibitorFilterActivity;
import com.jalnono.exhibitorsVisited.adapter.VisitedExhibitorsAdapter;
import com.jalnono.main.ViewIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorsVisitedFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, SponsorStreamRefreshListener, MenuClickListener {

    private ListView exhibitorsListView;

    private String eventId;
    private VisitedExhibitorsAdapter adapter;
    /**
     * Backing list for sponsor-category refreshes; it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    /**
     * Passed unchanged to the adapter and to every DAO query.
     */
    private int type;
    private String result;
    /**
     * A null map means no filter was applied; this decides the title mode and whether the filter
     * item is shown at all.
     */
    private HashMap<String, ArrayList<String>> filters;

    public ExhibitorsVisitedFragment() {

    }

    /**
     * The literal keys "type" and "map" must match the strings onCreate reads; the other two keys
     * come from StaticResources.
     */
    public static ExhibitorsVisitedFragment newInstance(String eventId, int type, String result, HashMap<String, ArrayList<String>> filters) {
        ExhibitorsVisitedFragment fragment = new ExhibitorsVisitedFragment();
        Bundle args = new Bundle();

        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putInt("type", type);
        args.putString((StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT), result);


        Bundle bundle = new Bundle();
        // Stored as Serializable so a HashMap of string lists fits in a Bundle; a null map is
        // stored and read back as null.
        args.putSerializable("map", filters);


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
        hideActionbar(false);
        // Without arguments, eventId and result stay null, type stays 0 and filters stays null.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            type = getArguments().getInt("type");
            result = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            filters = (HashMap<String, ArrayList<String>>) getArguments().getSerializable("map");
        }
        // Must follow the argument reads because the status bar color is looked up by eventId.
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater inflaterdrawer = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds.s_action_search);

        final MenuItem filterItem = menu.findItem(ViewIds.s_action_filter);
        // Search is always shown on this screen.
        item.setVisible(true);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).
                getSupportActionBar();
        if (filters!=null) {
            setTitle("exhibitor_game", eventId, actionBar, 2);
            filterItem.setVisible(true);
        }
        else {
            filterItem.setVisible(false);
            setTitle("exhibitor_game", eventId, actionBar, 1);
        }

        filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);

                return false;
            }
        });


        SearchView searchView = (SearchView) item.getActionView();
        setSearchView(searchView, eventId);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returns false so the SearchView keeps its default submit handling; filtering
                // already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Relies on adapter having been assigned in onCreateView. The typed text narrows
                // the rows within eventId, filters, result and type.
                ArrayList<Exhibitor> exhibitorsList = ExhibitorDao.getInstance(getContext()).getExhibitorsListVisited(newText, eventId, filters, result, type);
                adapter.refreshee(exhibitorsList);


                return false;
            }
        });


        // Passes the current filters in a nested Bundle under "bundle", and the result under the
        // StaticResources key.
        filterItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                Intent intent = new Intent(getActivity(), ExhibitorFilterActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", filters);
                intent.putExtra("bundle", bundle);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                saveState(8);
                // Started from the activity, so request code 2323 is delivered to the activity's
                // onActivityResult and not to this fragment's.
                getActivity().startActivityForResult(intent,
                        2323);
                return false;
            }
        });

        // The selected icon is used only when at least one filter entry exists. Both branches tint
        // the drawable in place with the event color before setting it.
        if (filters != null && filters.size() > 0) {
            Drawable drawable = getResources().getDrawable(DrawableIds.ic_filter_selected);
            ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, getContext());

            filterItem.setIcon(drawable);
        } else {
            Drawable drawable = getResources().getDrawable(DrawableIds.ic_filter);
            ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, getContext());

            filterItem.setIcon(drawable);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(LayoutIds.fragment_exhibitorsvisited, container, false);
        // Without this call the fragment's onCreateOptionsMenu would not be invoked.
        setHasOptionsMenu(true);
        exhibitorsListView = (ListView) rootView.findViewById(ViewIds.exhibitors_visited_list);
        TextView noresults = (TextView) rootView.findViewById(ViewIds.exhibitors_visited_noresult);
        DatabaseHelper databaseHelper = new DatabaseHelper(inflater.getContext());
        // The adapter gets the same eventId, type, result and filters that the DAO queries use.
        adapter = new VisitedExhibitorsAdapter(getActivity(), eventId, type, result, filters);
        exhibitorsListView.setAdapter(adapter);
        exhibitorsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is read back from the list's own adapter at the tapped position.
                Exhibitor exhibitor = (Exhibitor) parent.getAdapter().getItem(position);
                // Opens the detail screen with code 9 and a true flag, the same for every row.
                Navigator.getInstance().openExhibitorsDetail(exhibitor, exhibitorsListView.getContext(), eventId, 9, null, true);
            }
        });

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String exception) {
        // The only failure handling is closing any progress indicator.
        dismissProgress();
    }


    @Override
    public void onMenuClicked() {
        // The menu icon behaves as a back press.
        getActivity().onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * The no-argument refresh does nothing here; only the sponsor-category variant reloads data.
     */
    @Override
    public void onRefreshRequest() {
    }

    @Override
    public void onRefreshRequest(SponsorCategory sponsorCategory) {

        // Clearing and refilling keeps the same list instance, which is then handed to the
        // adapter.
        exhibitors.clear();
        // The search text is empty and the sponsorCategory argument is not passed on, so every
        // visited exhibitor matching the stored filters is returned.
        ArrayList<Exhibitor> exhibitorList = ExhibitorDao.getInstance(getContext()).getExhibitorsListVisited("", eventId, filters, result, type);
        exhibitors.addAll(exhibitorList);
        adapter.refreshee(exhibitors);

    }

    @Override
    public void onRefreshRequest(Stream stream) {

    }

    /**
     * Network responses are ignored by this screen.
     */
    @Override
    public void onResponse(Object response, int requestCode) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}
