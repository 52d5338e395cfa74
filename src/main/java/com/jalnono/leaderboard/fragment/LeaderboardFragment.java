/*
 * Shows one leaderboard list for an event as a fragment: newInstance stores the event id and list
 * type in the arguments, onCreate reads them back, and onCreateView puts a LeaderboardAdapter on
 * the list view. When scrolling comes to rest at the end of the list, onLoadMore runs; for list
 * type 1 it drops the cached leaderboard, requests more entries from the server and refreshes the
 * adapter from the cache. A paging value in app preferences, set to -1 once the server returns an
 * empty list, stops further requests. The action bar hides the search and filter items and opens
 * the main menu on menu clicks.
 */
package com.jalnono.leaderboard.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SerializableMarker;
import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.ClassificationRequests;
import com.jalnono.leaderboard.adapter.LeaderboardAdapter;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 */
public class LeaderboardFragment extends BaseFragment2 implements ResponseCallback,
                                                                  RefreshListener, MenuClickListener,
                                                                  SerializableMarker, AbsListView.OnScrollListener {

    private String eventId;
    private ListView listView;
    /**
     * 0 is the own list and 1 the general list; only type 1 loads more entries on scroll.
     */
    private int listType;
    private LeaderboardAdapter adapter;

    public LeaderboardFragment() {
        // Required empty public constructor
    }


    /**
     * Arguments rather than fields carry eventId and type, because the system restores the
     * argument Bundle when it re-creates the fragment.
     */
    public static LeaderboardFragment newInstance(String eventId, int type) {
        LeaderboardFragment fragment = new LeaderboardFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putInt("type", type);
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
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            // Without arguments, eventId stays null and listType stays 0.
            listType = getArguments().getInt("type");
        }


    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the shared main menu resource but hides its search and filter actions on this
        // screen.
        MenuItem miC_ = menu.findItem(ViewIds.s_action_search);
        MenuItem miF_ = menu.findItem(ViewIds.s_action_filter);
        miC_.setVisible(false);
        miF_.setVisible(false);
        ActionBar action = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("leaderboard", eventId, action, 0);
        MenuClickListener ml = this;
        setMenuIcon(action, ml);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.fragment_leaderboard, container, false);
        setHasOptionsMenu(true);
        listView = v.findViewById(ViewIds.leaderboard_list);
        TextView emptyView = v.findViewById(ViewIds.leaderboard_noresults);
        TextView txt = v.findViewById(ViewIds.leaderboard_noresults);

        DatabaseHelper databaseHelper = new DatabaseHelper(inflater.getContext());
        // The adapter loads from the cache in its constructor, so rows appear at once without a
        // request.
        adapter = new LeaderboardAdapter(getActivity(), eventId, listType, this);
        listView.setAdapter(adapter);
        // Scroll callbacks drive paging through onScrollStateChanged.
        listView.setOnScrollListener(this);

        return v;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onError(String errorReason) {

        dismissProgress();
    }

    @Override
    public void onResponse(Object obj, int responseCode) {

    }

    @Override
    public void onRefreshRequest() {
    }

    public void onLoadMore(int page) {
        // Only the general list pages; for type 0 this method does nothing.
        if (listType == 1) {
            Toast.makeText(getContext(), ResourceIds.loadingData, Toast.LENGTH_SHORT).show();
            CacheDao.getInstance(getActivity()).deleteCache("C_LEADERBOARD", eventId);
            // Read with a default of 0, so requests go out until the -1 written below is stored.
            int nextPage = AppPreferences.getInt("leaderclassification", 0, getActivity());
            // -1 marks that the server has no more entries
            if (nextPage != - 1) {
                ClassificationRequests.handleRequestClassificationList(getContext(), eventId, new ResponseCallback() {
                    @Override
                    public void onError(String errorReason) {

                    }

                    @Override
                    public void onResponse(Object obj, int responseCode) {
                        // The cast expects the request to hand back a list of attendees.
                        ArrayList<LeaderboardAttendee> leaderboardAttendees = (ArrayList<LeaderboardAttendee>) obj;
                        // An empty page marks the end: after a reply with 0 entries, every later
                        // scroll to the bottom skips the request.
                        if (leaderboardAttendees.size() == 0)
                            AppPreferences.put("leaderclassification", -1, getActivity());
                        // Rebuilds the rows from the cache, not from obj.
                        adapter.refresh();
                    }
                });
            }

        }


    }

    @Override
    public void onMenuClicked() {
        Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);
    }

    private void refreshNoResults() {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {

            // Fires when the last visible position, with header and footer counts subtracted,
            // reaches the final row; for example, with 21 rows (podium plus 20) and no headers or
            // footers, a last visible position of 20 gives 20 >= 20 and loads more.
            if ((listView.getLastVisiblePosition() - listView.getHeaderViewsCount() -
                    listView.getFooterViewsCount()) >= (listView.getCount() - 1)) {

                onLoadMore(-1);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    /**
     * Creates the adapter if onCreateView has not run yet, so a pager refresh before the view
     * exists still works. The eventId parameter is used only in that case; an existing adapter
     * keeps its own id.
     */
    public void refresh(Context context, String eventId) {
        if (adapter == null) {
            adapter = new LeaderboardAdapter(context, eventId, listType, this);
        }
        adapter.refresh();
        refreshNoResults();
    }
}
