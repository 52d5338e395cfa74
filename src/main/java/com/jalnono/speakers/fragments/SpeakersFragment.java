/*
 * Lists every speaker of one event, with text search and per-speaker favourites and notes. On each
 * resume serviceCall builds a new SpeakerAdapter2 from the local database and then, when online,
 * asks SpeakerListRequestHandler for a fresh list; a tag 1 response replaces the shown rows.
 * onResume also queues cached session, room and day requests for the same event. Typing in the
 * search box refreshes the adapter from SpeakerDao, and onPause closes the search and calls
 * FavouritesManager.sincro.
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
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.SpeakerDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.DayRequests;
import com.jalnono.eccore.request.RoomRequests;
import com.jalnono.eccore.request.SessionRequests;
import com.jalnono.eccore.request.SpeakerListRequestHandler;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.speakers.adapters.SpeakerAdapter2;

import java.util.ArrayList;

public class SpeakersFragment extends BaseFragment2 implements
        ResponseCallback,
        ResponseWithTagCallback,
        MenuClickListener,
        UserRegistrationListener
{
    private ListView listView;
    private String eventId;
    private SpeakerAdapter2 adapter;
    private TextView noResultsView;
    /**
     * Passed to every SpeakerDao search; nothing in this class changes it from 0.
     */
    private int searchType = 0;

    /**
     * Appended to by fillFromDatabase and onResponse; the adapter gets its rows from the lists
     * passed to refresh, not from this field.
     */
    private ArrayList<Speaker> speakers = new ArrayList<Speaker>();

    public SpeakersFragment() {
    }
public interface SpeakersFragmentListener{
}
    /**
     * A new adapter is built on each call so the note ids it reads are current; it is set on
     * listView before refresh so the rows land in the adapter on screen.
     */
    private void fillFromDatabase() {
        ArrayList<String> noteIds = NoteManager.getInstance(this.getContext()).getResourcesWithNotes(
                "speaker"
        );
        // false keeps the normal row background, and this fragment receives registration requests
        // forwarded from the adapter.
        this.adapter = new SpeakerAdapter2(getContext(),eventId, false, this,noteIds);
        listView.setAdapter(adapter);
        ArrayList<Speaker> list = SpeakerDao.getInstance(getContext()).getSpeakerList();
        refreshNoMessages(list);
        if (list!=null) {
            if (speakers == null) {
                speakers = new ArrayList<Speaker>();
            }
            speakers.addAll(list);
            if (adapter != null) {
                adapter.refresh(list);
            }
        }
    }

    public static SpeakersFragment newInstance(String eventId) {
        SpeakersFragment fragment = new SpeakersFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshNoMessages(ArrayList<Speaker> list) {
        if(list.size()==0){
            noResultsView.setVisibility(View.VISIBLE);
            noResultsView.setText(getString(StringResources.no_data_available));
        }else {
            noResultsView.setVisibility(View.GONE);
        }
    }

    /**
     * Stored rows are shown first; when online the list request follows, and onResponse handles a
     * tag 1 result as a Speaker.ListSpeakerDTO.
     */
    private void serviceCall(final String eventId, final String type, final boolean forceToHitRequest) {
        fillFromDatabase();
        if (AppUtils.isOnline(getContext())) {
            SpeakerListRequestHandler.handleRequestShortList(getActivity(), eventId, this);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SpeakersFragmentListener){
            SpeakersFragmentListener mListener = (SpeakersFragmentListener) context;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);

        if (getArguments() != null) {
            this.eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
        // With no usable event argument, the app's current event is used, so eventId is set before
        // any view or request needs it.
        if (this.eventId == null || this.eventId.equals("")) {
            this.eventId = MainApplication.getCurrent().getEventId();
        }
    }

    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // Each keystroke runs a new database search and replaces the adapter's rows with the
            // result.
            ArrayList<Speaker> filtered2 = SpeakerDao.getInstance(listView.getContext()).
                    getSpeakerListBySearchWord(newText,
                            searchType);
            adapter.refresh(filtered2);
            return false;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater li = (LayoutInflater)getContext().getSystemService(androidx.appcompat.app.AppCompatActivity.LAYOUT_INFLATER_SERVICE);
        MenuItem item = menu.findItem(ViewIds.s_action_search);
        MenuItem item2 = menu.findItem(ViewIds.s_action_filter);
        item.setVisible(true);
        item2.setVisible(false);
        final androidx.appcompat.app.ActionBar mactionBar = ((androidx.appcompat.app.AppCompatActivity)getActivity()).getSupportActionBar();
        this.setTitle("speakers", eventId, mactionBar,1);
        this.setMenuIcon(mactionBar, this);

        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(queryListener);

        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action bar is captured once in a final local, so both listeners act on the
                // bar present when the menu was built.
                mactionBar.setDisplayShowCustomEnabled(false);

            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                mactionBar.setDisplayShowCustomEnabled(true);
                return false;
            }
        });
        this.setSearchView(searchView, eventId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_ponents, container, false);
        this.setHasOptionsMenu(true);
        listView = view.findViewById(ViewIds.ponent_list);
        noResultsView = (TextView)view.findViewById(ViewIds.myfav_ponents_noresults);
        new DatabaseHelper(inflater.getContext());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Speaker speaker = (Speaker) adapterView.getAdapter().getItem(i);
                Navigator.getInstance().openSpeakerDetailActivity(view.getContext(), speaker, false);
            }
        });
        // Marks this screen as the current state each time its view is created.
        saveState(StaticResources.STATE_SPEAKERS);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String e) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        // The state is saved before navigating so the menu opens with this screen recorded.
        saveState(StaticResources.STATE_MENU);

        Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);
    }

    @Override
    public void onPause() {
        // The search view is closed and favourites are synced before super.onPause, while the
        // activity is still available to both calls.
        this.closeSearchView(searchView);
        FavouritesManager.getInstance(getActivity()).sincro(getActivity());

        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestTag) {
        dismissProgress();
        // Only tag 1 is handled: its speakers are appended to the field, replace the adapter's
        // rows and decide the empty message; other tags just dismiss the progress.
        if (requestTag == 1) {
            Speaker.ListSpeakerDTO speakerDto = (Speaker.ListSpeakerDTO) response;
            speakers.addAll(speakerDto.getSpeakers());
            adapter.refresh(speakerDto.getSpeakers());
            adapter.notifyDataSetChanged();
            refreshNoMessages(speakerDto.getSpeakers());
        }
    }

    @Override
    public void onResponse(Object response, int requestTag, String from) {

    }

    @Override
    public void onResume() {
        // Each resume reloads from the database and, when online, from the network.
        serviceCall(eventId, "speaker", true);
        setActionBarStyle(this.eventId, this.getContext());
        setFirebaseAnalitycs(this.eventId, "");
        // Each cached request is queued only when its factory returns one; a null result skips
        // that request.
        EcStringRequest networkRequest = SessionRequests.getCachedRequest(this.getContext(), null, eventId);

        if (networkRequest != null) {
            RequestQueueManager.getInstance(getContext()).getRequestQueue().add(networkRequest);
        }
        EcJsonArrayRequest jsonArrayRequest1 = RoomRequests.getCachedRequest(this.getContext(), null, eventId);
        if (jsonArrayRequest1 != null) {
            RequestQueueManager.getInstance(getContext()).getRequestQueue().add(jsonArrayRequest1);
        }
        EcJsonArrayRequest jsonArrayRequest2 = DayRequests.getCachedRequest(this.getContext(), null, eventId);
        if (jsonArrayRequest2 != null) {
            RequestQueueManager.getInstance(getContext()).getRequestQueue().add(jsonArrayRequest2);
        }
        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        // Registration requests, including the ones the adapter forwards, open the login fragment
        // with a fixed tag.
        Navigator.getInstance().openLoginFragmentFromFavs(getFragmentManager(), "FavsSpeakers.TAG");
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }
}
