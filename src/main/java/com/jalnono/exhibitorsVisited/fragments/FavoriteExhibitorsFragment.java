/*
 * Shows the user's favourite exhibitors for one event, narrowed by filters and a result string,
 * with a message when nothing matches. Rows are loaded from
 * ExhibitorDao.getMyFavsExhibitorListByCat in onResume, refresh and onResponse. Each of these
 * passes the rows through checkIfnoresults, which toggles the empty message, and then into
 * FavouriteExhibitorsAdapter. When the device is online, onCreateView also queues a
 * cached-exhibitors request; an ArrayList response triggers another reload from the local
 * database. The filter item appears only when the event has filter categories and isGame is false.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.exhibitors.ExhibitorFilterActivity;
import com.jalnono.exhibitorsVisited.adapter.FavouriteExhibitorsAdapter;
import com.jalnono.main.ViewIds;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;
import java.util.HashMap;

public class FavoriteExhibitorsFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, MenuClickListener {

    private ListView exhibitorsListView;

    private String eventId;
    /**
     * Null until onResume or refresh creates one; onResume builds a new adapter every time.
     */
    private FavouriteExhibitorsAdapter adapter;
    /**
     * Assigned in onCreateView, so checkIfnoresults can only run after the view exists.
     */
    private TextView noResultsView;
    private String result;
    private HashMap<String, ArrayList<String>> filters;
    /**
     * Kept as a field so setMenuItemVisible can reach the item after the menu is inflated.
     */
    private MenuItem filterMenuItem;
    /**
     * Filled only by onResponse, cleared first each time.
     */
    private ArrayList<Exhibitor> favorites = new ArrayList<>();

    private boolean isGame;

    public FavoriteExhibitorsFragment() {

    }

    /**
     * Returns the same list it receives, so a caller can chain it straight into adapter.refresh.
     * An empty list shows the favs_noresults text; any other size hides the view.
     */
    private ArrayList<Exhibitor> checkIfnoresults(ArrayList<Exhibitor> exhibitors) {
        String title = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "exhibitors", getContext());
        String text = getResources().getString(StringResources.favs_noresults);


        if (exhibitors.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(text);
        } else
            noResultsView.setVisibility(View.GONE);
        return exhibitors;
    }


    public static FavoriteExhibitorsFragment newInstance(String eventId, String result, HashMap<String, ArrayList<String>> filters, boolean isGame) {
        FavoriteExhibitorsFragment fragment = new FavoriteExhibitorsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);

        fragment.setArguments(args);

        // These puts follow setArguments on the same args object; onCreate reads result, "map" and
        // "isgame" from it.
        args.putString((StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT), result);
        Bundle bundle = new Bundle();
        args.putSerializable("map", filters);
        args.putBoolean("isgame", isGame);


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
        // The state is saved before the arguments are read.
        saveState(StaticResources.STATE_MYFAVS_ESHIBITORS);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            result = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            filters = (HashMap<String, ArrayList<String>>) getArguments().getSerializable("map");
            // A missing "isgame" key reads as false.
            isGame = getArguments().getBoolean("isgame");
        }
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater inflaterdrawer = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds.s_action_search);
        filterMenuItem = menu.findItem(ViewIds.s_action_filter);
        // Search is hidden on this screen.
        item.setVisible(false);
        // Must run after filterMenuItem is assigned on the line above.
        setMenuItemVisible();
        ActionBar actionBar = ((AppCompatActivity) getActivity()).
                getSupportActionBar();


        setTitle(getResources().getString(StringResources.favorites), eventId, actionBar, 1);
        setMenuIcon(actionBar, this);


        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {


                Intent intent = new Intent(getActivity(), ExhibitorFilterActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
                // Always false, which matches the item being visible only when isGame is false.
                intent.putExtra("isgame", false);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", filters);
                intent.putExtra("bundle", bundle);
                saveState(8);

                // Started without a request code, so no result comes back to this screen.
                getActivity().startActivity(intent);
                return false;
            }
        });

        // Reloads the rows each time the menu is built.
        refresh();


    }

    private void setMenuItemVisible() {
        // These are the filter categories available for the event, not the user's current
        // selection.
        ArrayList<String> sponsors = ExhibitorDao.getInstance(getContext()).getFilterCategoryList(eventId);


        // Example: 3 categories, isGame false and filters {} give a visible item with the plain
        // icon. No categories, or isGame true, hides the item whatever filters holds.
        if (sponsors != null && sponsors.size() > 0 && !isGame) {
            filterMenuItem.setVisible(true);
            if (filters != null && filters.size() > 0) {
                Drawable drawable = getResources().getDrawable(DrawableIds.ic_filter_selected);
                ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, getContext());

                filterMenuItem.setIcon(drawable);
            } else {
                Drawable drawable = getResources().getDrawable(DrawableIds.ic_filter);
                ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, getContext());

                filterMenuItem.setIcon(drawable);

            }
        } else {

            filterMenuItem.setVisible(false);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(LayoutIds.fragment_ponents, container, false);
        setHasOptionsMenu(true);
        exhibitorsListView = (ListView) rootView.findViewById(ViewIds.ponent_list);
        DatabaseHelper databaseHelper = new DatabaseHelper(inflater.getContext());
        noResultsView = (TextView) rootView.findViewById(ViewIds.myfav_ponents_noresults);

        // The request is queued only when the device is online; its reply reaches onResponse or
        // onError because this fragment is the callback.
        if (AppUtils.isOnline(getContext()))
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedExhibitorsRequest(getContext(), this, eventId));
        hideActionbar(false);


        // On first creation the adapter is still null here; onResume attaches a filled one.
        exhibitorsListView.setAdapter(adapter);

        exhibitorsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Exhibitor exhibitor = (Exhibitor) parent.getAdapter().getItem(position);
                // The detail screen gets code 6 and this fragment's isGame value.
                Navigator.getInstance().openExhibitorsDetail(exhibitor, view.getContext(), eventId, 6, null,isGame);
            }
        });


        LinearLayout linearLayout = rootView.findViewById(ViewIds.attendee_filter);
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String exception) {
    }


    @Override
    public void onMenuClicked() {
        // Records the menu state before leaving through a back press.
        saveState(StaticResources.STATE_MENU);
        getActivity().onBackPressed();
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onRefreshRequest() {
        refresh();

    }

    @Override
    public void onResponse(Object response, int requestCode) {
        // The progress indicator is closed for any response type.
        dismissProgress();

        // The response only signals that data arrived; the rows themselves are re-read from the
        // local database with the stored filters.
        if (response instanceof ArrayList) {


            this.favorites.clear();
            this.favorites.addAll(ExhibitorDao.getInstance(getContext()).getMyFavsExhibitorListByCat(eventId, filters, result));
            this.adapter.refresh(checkIfnoresults(this.favorites));


        }
    }

    @Override
    public void onResume() {

        // Each resume builds a fresh adapter and fills it before it is attached. This list uses
        // getMyFavsExhibitorListByCat, with the same filters and result that refresh applies.
        this.adapter = new FavouriteExhibitorsAdapter(getContext(), eventId, this);
        ArrayList<Exhibitor> myFavs = ExhibitorDao.getInstance(getContext()).getMyFavsExhibitorListByCat(eventId, filters, result);
        checkIfnoresults(myFavs);
        adapter.refresh(myFavs);
        exhibitorsListView.setAdapter(adapter);

        // The superclass call runs only after the new adapter is filled and attached.
        super.onResume();


    }

    /**
     * Works whether or not an adapter exists yet, so it can run before onResume (for example from
     * onCreateOptionsMenu).
     */
    public void refresh() {
        final ArrayList<Exhibitor> myFavs = ExhibitorDao.getInstance(getContext()).getMyFavsExhibitorListByCat(eventId, filters, result);
        if (adapter != null) {
            checkIfnoresults(myFavs);
            adapter.refresh(myFavs);


            // Notifies the list view after the adapter receives the new rows.
            adapter.notifyDataSetChanged();
        } else {
            // The adapter created here is filled but not attached to the list; the next onResume
            // replaces and attaches one.
            this.adapter = new FavouriteExhibitorsAdapter(getContext(), eventId, this);
            checkIfnoresults(myFavs);
            adapter.refresh(myFavs);

        }


    }


}
