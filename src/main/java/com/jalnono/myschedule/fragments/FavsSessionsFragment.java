/*
 * Shows one event day's favourite sessions in a list and lets the user filter them by stream. The
 * list is rebuilt by refreshAdapter from a database query keyed by day and the saved stream filter
 * id; onResume and the stream filter callback both go through it. The options menu shows a filter
 * item when schedule categories exist, which opens StreamFilterFragment with this fragment as its
 * listener. onRefreshRequest(Stream) then saves the choice, forwards it to filterTitleListener and
 * reloads the list, so setListenerFilterTitleRefresh must be called before a filter is picked.
 */
package com.jalnono.myschedule.fragments;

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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.SessionDao;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.myschedule.MeetingDetailActivity;
import com.jalnono.myschedule.adapters.SessionListAdapter;
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.schedule.agenda.AgendaFragment;
import com.jalnono.schedule.agenda.StreamFilterFragment;

public class FavsSessionsFragment extends BaseFragment2 implements SponsorStreamRefreshListener, MenuClickListener, UserRegistrationListener {

    /**
     * day is the day id passed in under key "a"; with eventId it selects which favourites are
     * queried.
     */
    String day,eventId;
    ListView sessionList;
    /**
     * refreshListener is handed to the filter dialog, and filterTitleListener is the host notified
     * after each filter change.
     */
    SponsorStreamRefreshListener refreshListener,filterTitleListener;
    /**
     * Holds this instance so the anonymous action bar click handler can name the fragment to
     * remove.
     */
    FavsSessionsFragment fragment;

    SessionListAdapter adapter;

    public FavsSessionsFragment() {
        // Required empty public constructor
    }

    /**
     * The keys "a" and "eventID" must match those read back in onCreate.
     */
    public static FavsSessionsFragment newInstance(String day,String eventId) {
        FavsSessionsFragment fragment = new FavsSessionsFragment();
        Bundle args = new Bundle();
        args.putString("a", day);
        args.putString("eventID", eventId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AgendaFragment.AgendaListener) {
            AgendaFragment.AgendaListener listener = (AgendaFragment.AgendaListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            day = getArguments().getString("a");
            eventId = getArguments().getString("eventID");

        }
        fragment = this;
        // Runs after the arguments are read because the action bar styling is chosen by eventId.
        setActionBarStyle(eventId,getContext());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);


        MenuItem search = menu.findItem(ViewIds.s_action_search);

        MenuItem filter = menu.findItem(ViewIds.s_action_filter);
        // titleFlag goes to setTitle: 1 when the filter item is shown, 0 otherwise.
        int titleFlag = 0;
        search.setVisible(false);


            final ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Drawable filterIcon = getResources().getDrawable(DrawableIds.ic_filter_list_black_24dp);
            ColorManager.getInstance().getDrawableBarTintColorEvent(filterIcon, eventId, getContext());
            filter.setIcon(filterIcon);

        // The filter item appears only when at least one schedule category is stored, so with a
        // count of 0 no stream filter can be chosen from here.
        if(SessionDao.getInstance(getContext()).getCountScheduleCategories()>0){
            filter.setVisible(true);
            titleFlag = 1;
        }else {
            filter.setVisible(false);
        }

            setTitle("my_schedule",eventId,ab,titleFlag);
        // The dialog reports the selected stream through this listener, which lands in
        // onRefreshRequest(Stream) below.
        refreshListener =  this;

            filter.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {


                    // The currently saved filter id is passed so the dialog starts from the active
                    // choice.
                    String filter = getStreamFilterId();
                    StreamFilterFragment dlg =  StreamFilterFragment.newInstance(eventId,filter);
                    dlg.setlistener(refreshListener);
                    dlg.show(getActivity().getSupportFragmentManager(), "StreamFilterFragment");
                    return false;
                }
            });
        Drawable searchIcon = getResources().getDrawable(DrawableIds.ic_search_black_24dp);
        ColorManager.getInstance().getDrawableColorSecondary(searchIcon, eventId);
        search.setIcon(searchIcon);

            // The custom action bar button hides the action bar and opens the menu fragment; if
            // anything in that sequence throws, it falls back to opening the main activity with
            // the menu.
            ImageView button = (ImageView) ab.getCustomView().findViewById(ViewIds.action_bar_btn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {

                          ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                        FragmentTransaction fragmentTransaction =
                                getFragmentManager().beginTransaction();
                        fragmentTransaction.remove(fragment);

                        Navigator.getInstance().openMenuFragment((getActivity().getSupportFragmentManager()));
                    }catch (Exception e) {
                        Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);
                        e.printStackTrace();}
                }
            });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.fragment_page_layout, container, false);
        setHasOptionsMenu(true);
        sessionList = (ListView) v.findViewById(ViewIds.sessionList);
        // Attaching the adapter is deferred to the view's message queue, by which time onResume
        // may already have built it with refreshAdapter.
        sessionList.post(new Runnable() {
            @Override
            public void run() {
                sessionList.setAdapter(adapter);
            }
        });
        sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long id) {
                Session session = (Session)adapterView.getAdapter().getItem(i);

                // Meetings open MeetingDetailActivity and also receive eventId; other sessions
                // open SessionDetailActivity without it. Both get the "fromfavs" flag and the
                // session under "client".
                if(session.isMeeting()){
                    Intent intent = new Intent(view.getContext(), MeetingDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromfavs", true);
                    intent.putExtra("eventId", eventId);
                    intent.putExtra("client", session);
                    view.getContext().startActivity(intent);
                } else {


                    Intent intent = new Intent(view.getContext(), SessionDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromfavs", true);
                    intent.putExtra("client", session);
                    getActivity().startActivity(intent);


                }

            }



        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMenuClicked() {
        // The menu state is saved before the fragment is removed and the menu opened.
        saveState(StaticResources.STATE_MENU);
        FragmentTransaction fragmentTransaction =
                getFragmentManager().beginTransaction();
        fragmentTransaction.remove(this);
        Navigator.getInstance().openMenuFragment(getFragmentManager());
    }

    @Override
    public void onPause() {
        // Any open search view from the base class is closed before pausing.
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onRefreshRequest(SponsorCategory filter) {

    }

    /**
     * A null stream means "no filter": "" is saved and the list reloads unfiltered. For a stream
     * with id "7", "7" is saved, the host is told, and refreshAdapter runs with "7".
     * filterTitleListener is called without a null check, so it must have been set.
     */
    @Override
    public void onRefreshRequest(Stream filter) {

        Stream streamRefresh = (Stream) filter;
        if(filter == null){
            saveStreamFilterId("");
        }else{
            saveStreamFilterId(filter.getId());
        }
        filterTitleListener.onRefreshRequest(streamRefresh);
        if(streamRefresh != null){
            refreshAdapter(getActivity(),filter.getId());
        }
        if(filter == null){
            refreshAdapter(getActivity(),"");
        }
    }

    @Override
    public void onResume() {

        // Rebuilds from the saved filter on every resume so changes made while paused, such as a
        // new filter or edited favourites, show up.
        refreshAdapter(getActivity(),getStreamFilterId());

        // The position comes from the freshly built adapter and is applied with setSelection once
        // the click listener is in place.
        int position = adapter.getPosition(getContext());

        // Replaces the click listener set in onCreateView with an equivalent one.
        sessionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int i, final long id) {
                Session session = (Session)adapterView.getAdapter().getItem(i);

                if(session.isMeeting()){
                    Intent intent = new Intent(view.getContext(), MeetingDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromfavs", true);
                    intent.putExtra("eventId", eventId);
                    intent.putExtra("client", session);
                    view.getContext().startActivity(intent);
                } else {


                    Intent intent = new Intent(view.getContext(), SessionDetailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("fromfavs", true);
                    intent.putExtra("client", session);
                    getActivity().startActivity(intent);


                }

            }



        });

        sessionList.setSelection(position);

        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(final Context context) {
        // Favourites need a logged-in user, so a registration request opens the login screen
        // tagged as coming from favourites.
        Navigator.getInstance().openLoginFragmentFromFavs(getActivity().getSupportFragmentManager(), "FavsSession.TAG");

    }

    @Override
    public void onUserRegistrationRequestWithEventId(final Context context) {

    }

    /**
     * Creates a new adapter on every call and fills it with favourites for this day and stream id,
     * with an empty search word; "" as filterId means all streams. If sessionList is still null
     * the adapter is created but neither attached nor filled, and the posted runnable in
     * onCreateView attaches it later. ScheduleDaysFragment calls this from its page scroll
     * listener.
     */
    public void refreshAdapter(Context context, String filterId){

        adapter = new SessionListAdapter(context,day,eventId,this,filterId);
        if(adapter != null && sessionList != null){
            sessionList.setAdapter(adapter);
            adapter.refresh(getDatabaseHandler(context).getFavsSessionsbyEventDayBySearchWordByStream("",day,filterId));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Set by the parent day pager so stream changes here update its filter banner.
     */
    public void setListenerFilterTitleRefresh(SponsorStreamRefreshListener filterTitleListener){
        this.filterTitleListener = filterTitleListener;
    }
}
