/*
 * Shows the current user's favourite speakers for one event, read from the local database into a
 * SpeakerAdapter. onCreateView loads the stored list and, when the device is online, queues a
 * cached speakers request; an ArrayList response reloads the list from the database. onResume
 * builds a fresh adapter from the database each time, and checkIfnoresults switches between the
 * list and a "no favourites" message. Search and filter menu items are hidden, and the menu icon
 * acts as back.
 */
package com.jalnono.speakers.fragments;

import android.content.Context;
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

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.AppUtils;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.speakers.adapters.SpeakerAdapter;

import java.util.ArrayList;

public class MyFavsSpeakersFragment extends BaseFragment2 implements
        ResponseCallback,
        RefreshListener,
        MenuClickListener{
    private String eventId;
    /**
     * Rows last loaded by initFromDatabase; cleared and refilled rather than replaced, so the
     * adapter keeps working with the same list object.
     */
    private ArrayList<Speaker> favourites = new ArrayList<Speaker>();
    private ListView listView;
    private SpeakerAdapter adapter;
    private TextView noResultsView;

    public MyFavsSpeakersFragment() {}

    /**
     * Returns its argument unchanged and only toggles the empty message, so it needs noResultsView
     * to be set first and works on an empty list but not a null one.
     */
    private ArrayList<Speaker> checkIfnoresults(ArrayList<Speaker> list){
        String noResults = this.getResources().getString(StringResources.favs_noresults);
        if(list.size() == 0){
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(noResults);
        }else{
            noResultsView.setVisibility(View.GONE);
        }
        return list;
    }

    public static MyFavsSpeakersFragment newInstance(String eventId) {
        MyFavsSpeakersFragment fragment = new MyFavsSpeakersFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Creates the adapter on the first call only; later calls reuse it and push the fresh database
     * rows through refresh.
     */
    public void initFromDatabase(){
        if(this.favourites!=null){
            this.favourites.clear();
        }else{
            this.favourites = new ArrayList<Speaker>();
        }
        this.favourites.addAll(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId));
        if(adapter==null){
            this.adapter = new SpeakerAdapter(getContext(), eventId, this);
        }
        ArrayList<Speaker> mylist = this.favourites;
        mylist = checkIfnoresults(mylist);
        adapter.refresh(mylist);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        // Records this screen as the current state before the view is built.
        saveState(StaticResources.STATE_MYFAVS_SPEAKERS);
        if (getArguments() != null) {
            this.eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(MenuIds.main, menu);
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(androidx.appcompat.app.AppCompatActivity.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds.s_action_search);
        MenuItem item2 = menu.findItem(ViewIds.s_action_filter);
        // Both items stay in the menu but are hidden, so the search view below is wired up yet not
        // reachable from the action bar.
        item.setVisible(false);
        item2.setVisible(false);
        androidx.appcompat.app.ActionBar mactionBar = ((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar();
        String title = getResources().getString(StringResources.favorites);
        this.setTitle(title, eventId, mactionBar,0);
        this.setMenuIcon(mactionBar, this);
        searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(queryListener);
        this.setSearchView(searchView, eventId);

        // While search is expanded the action bar's custom view is hidden; closing search shows it
        // again.
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
            }
        });

        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                ((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
                // Returning false lets SearchView run its default close behaviour after the custom
                // view is restored.
                return false;
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_ponents, container, false);
        this.setHasOptionsMenu(true);

        listView = (ListView) view.findViewById(ViewIds.ponent_list);
        new DatabaseHelper(inflater.getContext());
        noResultsView = (TextView)view.findViewById(ViewIds.myfav_ponents_noresults);
        // Must run after noResultsView is found, because checkIfnoresults writes to it, and before
        // setAdapter, which needs the adapter created here.
        initFromDatabase();

        // The request runs only online; its result comes back through onResponse.
        if (AppUtils.isOnline(this.getContext())){
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(
                    LikeRequestFactory.getCachedSpeakersRequest(getContext(), this, eventId));
        }
        hideActionbar(false);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Speaker speaker = (Speaker) adapterView.getAdapter().getItem(i);
                // Opens the detail screen with true, where the full speaker list passes false.
                Navigator.getInstance().openSpeakerDetailActivity(view.getContext(), speaker, true);
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String e) {
    }

    @Override
    public void onMenuClicked() {
        // The menu icon acts as the back button here.
        this.getActivity().onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Only the empty message is updated from the reloaded list; the adapter keeps the rows it
     * already has.
     */
    @Override
    public void onRefreshRequest() {
        ArrayList<Speaker> list = getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId);
        list = checkIfnoresults(list);
    }

    @Override
    public void onResponse(Object response, int requestTag) {
        dismissProgress();
        // Any ArrayList response triggers a reload from the database instead of using the response
        // body; other types only dismiss the progress.
        if(response instanceof ArrayList){
            initFromDatabase();
        }
    }

    @Override
    public void onResume() {
        // A new adapter is built on every resume and set on listView, which onCreateView has
        // already created at this point.
        adapter = new SpeakerAdapter(this.getContext(), eventId, this);
        ArrayList<Speaker> list = getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId);
        list = checkIfnoresults(list);
        this.adapter.refresh(list);
        listView.setAdapter(adapter);
        super.onResume();
    }

    /**
     * Loads favourites for the given context and event id instead of the fragment's own fields.
     */
    public void refresh(Context context, String eventId){
        if(adapter!=null){
            ArrayList<Speaker> myFavsPonentsList = getDatabaseHandler(context).getMyFavsPonentsList(eventId);
            myFavsPonentsList = checkIfnoresults(myFavsPonentsList);
            adapter.refresh(myFavsPonentsList);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Both callbacks return false, so the search box does no filtering of its own and SearchView
     * keeps its default handling.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }
    };
}
