/*
 * Shows one event day's sessions in a list and lets the user narrow them to a stream through a
 * filter dialog. The day and event id come from the arguments set by newInstance and read in
 * onCreate. The filter icon opens StreamFilterFragment with this fragment as its listener, and the
 * chosen stream comes back through onRefreshRequest(Stream). That method saves the stream id,
 * tells the title listener and rebuilds the adapter. onResume rebuilds the adapter from the saved
 * id, so a filter survives pause and resume. setListenerFilterTitleRefresh must be called before a
 * stream is chosen, since onRefreshRequest uses that listener without a null check.
 */
package com.jalnono.schedule.agenda;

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
import com.jalnono.schedule.SessionDetailActivity;
import com.jalnono.schedule.adapter.SessionAdapter;

public class AgendaFragment extends BaseFragment2 implements SponsorStreamRefreshListener, MenuClickListener,
        UserRegistrationListener {

    /**
     * Holds this fragment so the anonymous back-button listener can name it in its remove
     * transaction.
     */
    AgendaFragment self;
    private MenuItem searchMenuItem;
    /**
     * The day key stored under "a"; it is passed both to SessionAdapter and to the session query
     * in refreshAdapter.
     */
    String day;
    String eventId;
    /**
     * Set to this in onCreateOptionsMenu and handed to each filter dialog, so the dialog's OK
     * button calls back into onRefreshRequest(Stream).
     */
    SponsorStreamRefreshListener filterListener;
    SessionAdapter sessionAdapter;
    ListView sessionListView;

    SponsorStreamRefreshListener titleRefreshListener;


    // Required empty public constructor
    public AgendaFragment() {
    }

    /**
     * param1 is the day and is stored under key "a"; onCreate reads both keys back.
     */
    public static AgendaFragment newInstance(String param1, String eventId) {
        AgendaFragment fragment = new AgendaFragment();
        Bundle args = new Bundle();
        args.putString("a", param1);
        args.putString("eventID", eventId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AgendaListener) {
            AgendaListener listener = (AgendaListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            day = getArguments().getString("a");
            eventId = getArguments().getString("eventID");
        }
        self = this;
        // Runs after the arguments are read so the styling gets the event id; without arguments
        // eventId stays null.
        setActionBarStyle(eventId, getContext());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        searchMenuItem = menu.findItem(ViewIds.s_action_search);
        final MenuItem item = menu.findItem(ViewIds.s_action_filter);
        searchMenuItem.setVisible(false);
        int count;
        // The bar is used both for the title and for the back button in its custom view, so
        // getCustomView must be non-null further down.
        ActionBar bar = ((AppCompatActivity) getActivity()).getSupportActionBar();

        //--set icons colors
        ColorManager colorManager = ColorManager.getInstance();
        Drawable drawable = getResources().getDrawable(DrawableIds.ic_filter_list_black_24dp);
        // Tints the drawable in place with the event's bar color before it becomes the icon.
        colorManager.getDrawableBarTintColorEvent(drawable, eventId, getContext());
        item.setIcon(drawable);

        // The filter icon appears only when the event has schedule categories; count 1 or 0 goes
        // to setTitle along with the title key.
        if (SessionDao.getInstance(getContext()).getCountScheduleCategories() > 0) {
            item.setVisible(true);
            count = 1;
        } else {
            item.setVisible(false);
            count = 0;
        }

        setTitle("agenda", eventId, bar, count);
        filterListener = this;
        item.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Passes the saved stream id so the dialog is created with the current filter.
                String streamId = getStreamFilterId();
                StreamFilterFragment fragment = StreamFilterFragment.newInstance(eventId, streamId);
                fragment.setlistener(filterListener);
                fragment.show(getActivity().getSupportFragmentManager(), "StreamFilterFragment");
                return false;
            }
        });


        //--collapsing drawable
        Drawable searchDrawable = getResources().getDrawable(DrawableIds.ic_search_black_24dp);
        ColorManager.getInstance().getDrawableColorSecondary(searchDrawable, eventId);
        searchMenuItem.setIcon(searchDrawable);
        searchMenuItem.collapseActionView();

        ImageView ivBack = (ImageView) bar.getCustomView().findViewById(ViewIds.action_bar_btn);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the bar and opens the menu fragment; if any step throws, it falls back to
                // opening the main activity with its menu, argument 2.
                try {
                    ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
                    getFragmentManager().beginTransaction().remove(self);
                    Navigator.getInstance().openMenuFragment(getActivity().getSupportFragmentManager());
                } catch (Exception e) {
                    Navigator.getInstance().openMainActivityAndMenu(getActivity(), 2);
                    e.printStackTrace();

                }

            }
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_page_layout, container, false);
        setHasOptionsMenu(true);
        sessionListView = (ListView) view.findViewById(ViewIds.sessionList);

        // The runnable reads sessionAdapter when it runs, not when it is posted, so it attaches
        // whatever adapter refreshAdapter last built.
        sessionListView.post(new Runnable() {
            @Override
            public void run() {
                sessionListView.setAdapter(sessionAdapter);
            }
        });


        // Every onResume replaces this listener with one that opens details through Navigator.
        sessionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Session session = (Session) parent.getAdapter().getItem(position);
                Intent intent = new Intent(view.getContext(), SessionDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fromfavs", false);
                intent.putExtra("client", session);
                view.getContext().startActivity(intent);
            }
        });


        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onMenuClicked() {
        // Saves the menu state before leaving for the menu fragment.
        saveState(StaticResources.STATE_MENU);
        getFragmentManager().beginTransaction().remove(this);
        Navigator.getInstance().openMenuFragment(getFragmentManager());
    }

    @Override
    public void onPause() {
        // searchView is inherited from the base class; closing it here keeps it from staying
        // expanded across a pause.
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onRefreshRequest(SponsorCategory category) {

    }

    /**
     * A null stream means no filter. For example, picking the "none" radio button gives null,
     * which saves "" and reloads all of the day's sessions with stream id "".
     */
    @Override
    public void onRefreshRequest(Stream stream) {

        if (stream == null) {
            saveStreamFilterId("");
        } else {
            saveStreamFilterId(stream.getId());
        }

        titleRefreshListener.onRefreshRequest(stream);

        if (stream != null)
            refreshAdapter(getActivity(), stream.getId());

        if (stream == null)
            refreshAdapter(getActivity(), "");

    }

    @Override
    public void onResume() {
        // Rebuilds from the saved filter id, then scrolls to the position the adapter reports for
        // this context.
        String streamId = getStreamFilterId();
        refreshAdapter(getActivity(), streamId);
        int position = sessionAdapter.getPosition(getContext());

        sessionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Session session = (Session) parent.getAdapter().getItem(position);
                Navigator.getInstance().openScheduleDetailActivity(view.getContext(), session, false);
            }
        });

        sessionListView.setSelection(position);
        super.onResume();
    }

    @Override
    public void onUserRegistrationRequest(Context context) {
        Navigator.getInstance().openLoginFragmentFromFavs(getActivity().getSupportFragmentManager(), "FavsSession.TAG");
    }

    @Override
    public void onUserRegistrationRequestWithEventId(Context context) {

    }

    /**
     * Builds a new adapter on every call. If sessionListView is still null, as before
     * onCreateView, the adapter is stored but neither attached nor loaded. The query passes an
     * empty search word, so it filters only by day and stream.
     */
    public void refreshAdapter(Context context, String streamId) {
        sessionAdapter = new SessionAdapter(context, day, eventId, this, streamId);
        if (sessionAdapter != null && sessionListView != null) {
            sessionListView.setAdapter(sessionAdapter);
            sessionAdapter.refresh(getDatabaseHandler(context).getSessionsbyEventDayBySearchWordByStream("", day, streamId));
            sessionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Receives the title updates that onRefreshRequest forwards for each chosen stream.
     */
    public void setListenerFilterTitleRefresh(SponsorStreamRefreshListener listener) {
        this.titleRefreshListener = listener;
    }

    /**
     * Marker interface that onAttach checks the host context against.
     */
    public interface AgendaListener {
    }

}
