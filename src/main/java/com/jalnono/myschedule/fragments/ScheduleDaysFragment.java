/*
 * Hosts a tabbed ViewPager with one FavsSessionsFragment per event day, each tab titled with its
 * date. onResume registers a page listener and builds the pages from the local database. When
 * online it then queues session, stream, room and day requests whose results come back through
 * onResponse. A non-empty list of Days in a response rebuilds the pages, and pages report stream
 * filter changes back through onRefreshRequest(Stream), which updates the filter banner. The saved
 * stream filter id is shared with the pages through the base class and is cleared on detach.
 */
package com.jalnono.myschedule.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.StreamDao;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.DayRequests;
import com.jalnono.eccore.request.RoomRequests;
import com.jalnono.eccore.request.SessionRequests;
import com.jalnono.eccore.request.StreamRequestHandler;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.myschedule.adapters.TabPagerAdapter;
import com.jalnono.schedule.agenda.ScheduleFragment;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleDaysFragment extends BaseFragment2 implements ResponseCallback, SponsorStreamRefreshListener, RefreshListener, MenuClickListener {


    public interface Listener{}

    private  String                                       eventId;
    private String                               [] dayTitles;
    private ViewPager                                       viewPager;

    private TabPagerAdapter                                 pagerAdapter;
    private ArrayList<Days>                     days;
    /**
     * Tab title format, for example "Mar 05"; its time zone is set to UTC inside the build loop
     * before use.
     */
    private SimpleDateFormat                                dateFormat          = new SimpleDateFormat("MMM dd");
    private TabLayout tabLayout;
    private CustomButtom streamFilterButton;
    private LinearLayout streamFilterLayout;
    private Button programFilterButton;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public ScheduleDaysFragment() {
        // Required empty public constructor
    }

    /**
     * Index of the tab whose day is today; -1 means no day matched.
     */
    private int todayIndex = -1;

    /**
     * Rebuilds the pager from the database using a new adapter each time, so it is safe to call
     * again when fresh day data arrives. Each day's value is parsed as epoch seconds, so a
     * non-numeric value throws NumberFormatException.
     */
    private void initScreenWithDatabase() {

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());

        days = getDatabaseHandler(getActivity()).getDaysbyEventId(eventId);


        dayTitles = new String[days.size()];

        for (int i = 0;i < days.size();i++){

            // Today and the day are both formatted as dd-MM-yyyy in UTC, so any two moments on the
            // same UTC calendar day compare equal regardless of time of day.
            Long today = new Date().getTime();
            Long l = Long.parseLong(days.get(i).getDay());
            SimpleDateFormat dayFormat = new SimpleDateFormat("dd-MM-yyyy");
            dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Seconds are multiplied by 1000 because Date expects milliseconds.
            Date date = new java.util.Date(l*1000L);

            // Remember the tab whose day is today
            if(dayFormat.format(today).equals( dayFormat.format(date))){
                todayIndex = i;
            }

            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String day = dateFormat.format(date.getTime());
            dayTitles[i] = day;
            // Each page receives the day id and eventId and reports filter changes back here so
            // the banner stays in sync.
            FavsSessionsFragment page = FavsSessionsFragment.newInstance(days.get(i).getId(),eventId);
            page.setListenerFilterTitleRefresh(this);
            pagerAdapter.add(page);

        }

        pagerAdapter.setTitle(dayTitles);
        viewPager.setAdapter(pagerAdapter);

        viewPager.setOffscreenPageLimit(0);


        tabLayout.setupWithViewPager(viewPager);


        // Deferred until after layout so the tab strip has a measured width. Tabs narrower than
        // the screen are fixed and stretched to fill, while wider ones become scrollable.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                int tabLayoutWidth = tabLayout.getWidth();

                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int deviceWidth = metrics.widthPixels;

                if (tabLayoutWidth < deviceWidth) {
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        });

        // Opens on today's tab when one exists; otherwise the pager stays on its default page.
        if(todayIndex != -1){
            viewPager.setCurrentItem(todayIndex);
        }

    }

    public static ScheduleDaysFragment newInstance(String eventId) {
        ScheduleDaysFragment fragment = new ScheduleDaysFragment();
        Bundle args = new Bundle();
        // Read back under the same "eventId" key in onCreate.
        args.putString("eventId", eventId);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ScheduleFragment.Callbacks) {
            ScheduleFragment.Callbacks listener = (ScheduleFragment.Callbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");

        }
        // These steps depend on eventId, so they run after the arguments are read; the saved state
        // marks My Schedule as the current screen.
        setActionBarStyle(eventId,getContext());
        hideActionbar(false);
        setFirebaseAnalitycs(eventId,"");
        saveState(StaticResources.STATE_MYSCHEDULE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.fragment_schedule, container, false);

        viewPager = (ViewPager) v.findViewById(ViewIds.schedule_view_pager);
        tabLayout = (TabLayout)v.findViewById(ViewIds.tabs);
        streamFilterLayout = (LinearLayout) v.findViewById(ViewIds.stream_filter);
        // The same view id backs both streamFilterButton and programFilterButton.
        streamFilterButton = (CustomButtom) v.findViewById(ViewIds.program_filter_stream);
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        programFilterButton = (Button) v.findViewById(ViewIds.program_filter_stream);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the shared filter on detach makes the next visit start unfiltered.
        saveStreamFilterId("");
    }

    @Override
    public void onError(final String DialogTitle) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        // Saves the menu state, removes this fragment, hides the action bar and opens the menu;
        // any exception is only printed.
        saveState(StaticResources.STATE_MENU);
        try {
            FragmentTransaction fragmentTransaction =
                    getFragmentManager().beginTransaction();
            fragmentTransaction.remove(this);
            fragmentTransaction.commit();
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
            Navigator.getInstance().openMenuFragment(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onRefreshRequest(SponsorCategory filter) {

    }

    @Override
    public void onRefreshRequest(Stream filter) {
        refreshTitleStreamFilterUX();
    }

    @Override
    public void onResponse(final Object response, final int requestTag) {
        // Only a non-empty list whose first element is a Days triggers a rebuild; every other
        // response, including empty lists, is ignored.
        if(response instanceof ArrayList && ((ArrayList) response).size() > 0  && ((ArrayList) response).get(0) instanceof  Days ){
            initScreenWithDatabase();
        }
    }

    @Override
    public void onResume() {
        programFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The previous listener is removed first so repeated resumes don't stack several listeners
        // on the pager.
        viewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                // onPageScrolled fires many times during a swipe, and each call rebuilds the page
                // at position with the current saved filter.
                TabPagerAdapter adapter = (TabPagerAdapter) viewPager.getAdapter();
                FavsSessionsFragment actualFragment = (FavsSessionsFragment) adapter.getItem(position);
                if (getActivity() != null) {
                    actualFragment.refreshAdapter(getActivity(), getStreamFilterId());
                }
            }

            @Override
            public void onPageSelected(final int position) {

            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Pages are built from local data first so something shows before any network reply
        // arrives.
        initScreenWithDatabase();

          // Requests are only queued when online; a null request from getCachedRequest is skipped,
          // while the stream request is issued through its handler.
          if(AppUtils.isOnline(getContext())) {
              EcStringRequest requestSessions = SessionRequests.getCachedRequest(getContext(), this, eventId);
              if (requestSessions != null) {
                  RequestQueueManager.getInstance(getContext()).getRequestQueue().add(requestSessions);
              }

              StreamRequestHandler.getRequestStream(getContext(),eventId,this);

              EcJsonArrayRequest roomRequest = RoomRequests.getCachedRequest(getContext(), this, eventId);
              if (roomRequest != null) {
                  RequestQueueManager.getInstance(getContext()).getRequestQueue().add(roomRequest);
              }

              EcJsonArrayRequest daysRequest = DayRequests.getCachedRequest(getContext(), this, eventId);
              if (daysRequest != null) {
                  RequestQueueManager.getInstance(getContext()).getRequestQueue().add(daysRequest);
              }

          }

        // Syncs the banner with the saved filter and tells the pager its pages may have changed.
        refreshTitleStreamFilterUX();
        pagerAdapter.notifyDataSetChanged();

        super.onResume();
    }

    /**
     * An empty filter id hides the banner. Otherwise the banner is shown, and when the stream is
     * found with a non-null name the button shows that name in the event's primary colour. If the
     * stream isn't found, the banner stays visible with its previous text.
     */
    public void refreshTitleStreamFilterUX(){

        String filter = getStreamFilterId();
        if(!filter.equals("")){
            StreamDao streamDao = StreamDao.getInstance(getContext());
            Stream stream = null;
            stream = (Stream) streamDao.getById(filter);
            streamFilterLayout.setVisibility(View.VISIBLE);
            if(stream != null){

                if(stream.getName() != null){
                    streamFilterButton.setText(stream.getName());
                    streamFilterButton.setColor(eventId, null);
                    streamFilterButton.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
                }
            }
        } else {
            streamFilterLayout.setVisibility(View.GONE);
        }
    }



}
