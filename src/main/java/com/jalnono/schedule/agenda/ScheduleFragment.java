/*
 * Shows an event's schedule as one tab per day, each tab holding an AgendaFragment for that day.
 * The visible day's list is filtered by the saved stream filter. Every onResume rebuilds the pager
 * from the local database. When online, it also requests streams and queues cached session, room
 * and day requests. A days response holding at least one Days item rebuilds the pager again. The
 * stream filter banner refreshes on resume and on each stream refresh, and the filter is cleared
 * on detach.
 */
package com.jalnono.schedule.agenda;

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

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.base.BaseFragment2;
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
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.SponsorStreamRefreshListener;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.schedule.adapter.DayPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ScheduleFragment extends BaseFragment2 implements ResponseCallback, SponsorStreamRefreshListener, RefreshListener, MenuClickListener {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private DayPagerAdapter dayAdapter;
    private Button filterButton;
    private String eventId;
    /**
     * Tab title format, such as "Mar 05"; initScreenWithDatabase sets it to UTC before use.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("MMM dd");
    private ArrayList<Days> days;
    private String[] dayTitles;
    /**
     * Stays -1 when no day's date matched today's date.
     */
    private int todayIndex = -1;
    private LinearLayout streamFilterLayout;
    private CustomButtom streamFilterButton;
    private ViewPager.OnPageChangeListener pageChangeListener;


    /**
     * Creates a new DayPagerAdapter on each call, so every call replaces all day fragments.
     * viewPager and tabLayout must already be set by onCreateView. Day timestamps are epoch
     * seconds. Today and each day are formatted as dd-MM-yyyy in UTC, and the day whose string
     * matches becomes todayIndex. Example: if the second day shares today's UTC date, todayIndex
     * becomes 1 and the pager opens on that tab.
     */
    private void initScreenWithDatabase() {
        dayAdapter = new DayPagerAdapter(getChildFragmentManager());
        days = getDatabaseHandler(getActivity()).getDaysbyEventId(eventId);
        dayTitles = new String[days.size()];
        for (int i = 0; i < days.size(); i++) {
            Long currentTime = new Date().getTime();
            Long dv = Long.parseLong(days.get(i).getDay());
            SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
            sdf2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date sessionTime = new Date(dv * 1000);
            String dateCurrent = sdf2.format(currentTime);
            String dateSession = sdf2.format(sessionTime);
            if (dateCurrent.equals(dateSession)) {
                todayIndex = i;
            }
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            String date1String = sdf.format(sessionTime.getTime());
            dayTitles[i] = date1String;
            // Each day fragment gets this fragment as its filter-title refresh listener.
            AgendaFragment d = AgendaFragment.newInstance(days.get(i).getId(), eventId);
            d.setListenerFilterTitleRefresh(this);
            dayAdapter.add(d);
        }
        // Titles are set after all fragments are added, in the same order, so title i labels the
        // fragment at position i.
        dayAdapter.setTitle(dayTitles);
        viewPager.setAdapter(dayAdapter);
        // ViewPager treats any limit below 1 as 1, so pages next to the current one are still kept
        // alive.
        viewPager.setOffscreenPageLimit(0);
        tabLayout.setupWithViewPager(viewPager);

        // Posted so that getWidth runs after the tab layout has been measured; read any earlier,
        // the width would be 0.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                // tabs fill the screen when narrower than it, otherwise they scroll
                int width = tabLayout.getWidth();
                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

                if(width < metrics.widthPixels){
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                }else{
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        });

        // Selects today's tab only when a day matched; otherwise the pager stays on its first
        // page.
        if (todayIndex != -1) {
            viewPager.setCurrentItem(todayIndex);
        }
    }

    public interface Callbacks {
    }

    /**
     * The event id travels in the arguments bundle under "eventId", and onCreate reads it back.
     */
    public static ScheduleFragment newInstance(String eventId) {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle args = new Bundle();
        args.putString("eventId", eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            Callbacks activity = (Callbacks) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, eventId stays null and is passed on as null to the calls below.
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
        }

        setActionBarStyle(eventId, getContext());
        hideActionbar(false);
        setFirebaseAnalitycs(eventId, "");
        saveState(StaticResources.STATE_AGENDA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(LayoutIds.fragment_schedule, container, false);
        viewPager = (ViewPager) v.findViewById(ViewIds.schedule_view_pager);
        tabLayout = (TabLayout) v.findViewById(ViewIds.tabs);
        streamFilterLayout = (LinearLayout)v.findViewById(ViewIds.stream_filter);
        streamFilterButton = (CustomButtom) v.findViewById(ViewIds.program_filter_stream);

        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));

        // Found by the same view id as streamFilterButton, so both fields refer to the same view.
        filterButton = (Button) v.findViewById(ViewIds.program_filter_stream);

        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the saved stream filter here means the schedule starts unfiltered the next time
        // it is opened.
        saveStreamFilterId("");
    }

    @Override
    public void onError(String errorMessage) {
        dismissProgress();
    }

    /**
     * Removes this fragment, hides the action bar and opens the menu. Any exception in these steps
     * is printed and swallowed, while the state has already been saved as STATE_MENU.
     */
    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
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
    public void onRefreshRequest(SponsorCategory obj) {

    }

    @Override
    public void onRefreshRequest(Stream obj) {
        // A stream refresh only updates the filter banner; the day lists are refiltered as pages
        // scroll.
        refreshTitleStreamFilterUX();
    }

    @Override
    public void onResponse(Object object, int requestCode) {
        // Only a non-empty list whose first element is a Days triggers a rebuild; any other
        // response is ignored.
        if ((object instanceof ArrayList) && (((ArrayList) object).size() > 0) && (((ArrayList) object).get(0) instanceof Days)) {
            initScreenWithDatabase();
        }
    }

    @Override
    public void onResume() {
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        // The old page listener is removed before a new one is added, so each scroll event is
        // handled once after repeated resumes.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost visible page. This fires many times during a swipe, and
                // each time it refilters that day's fragment with the current stream filter.
                AgendaFragment currentDay = (AgendaFragment) ((DayPagerAdapter) viewPager.getAdapter()).getItem(position);
                if (getActivity() != null) {
                    currentDay.refreshAdapter(getActivity(), getStreamFilterId());
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // The pager is built from the database first, so the tabs show before any network answer
        // arrives.
        initScreenWithDatabase();
        if(com.jalnono.eccore.AppUtils.isOnline(getContext())) {
            StreamRequestHandler.getRequestStream(getContext(), eventId, this);
            // Each cached request is queued only when its factory returns one; a null means
            // nothing is queued for that kind of data.
            EcStringRequest sr = SessionRequests.getCachedRequest(getContext(), this, eventId);
            if(sr != null) {
                RequestQueueManager.getInstance(getContext()).getRequestQueue().add(sr);
            }
            EcJsonArrayRequest rr = RoomRequests.getCachedRequest(getContext(), this, eventId);
            if(rr != null) {
                RequestQueueManager.getInstance(getContext()).getRequestQueue().add(rr);
            }
            EcJsonArrayRequest dr = DayRequests.getCachedRequest(getContext(), this, eventId);
            if(dr != null) {
                RequestQueueManager.getInstance(getContext()).getRequestQueue().add(dr);
            }
        } else {
            initScreenWithDatabase();
        }


        // Runs after the pager rebuild, so the banner matches the saved filter.
        refreshTitleStreamFilterUX();
        dayAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * An empty saved filter id hides the banner. Otherwise the banner is shown, and the button
     * gets the stream's name and colours only when the id resolves to a stream with a name; if
     * not, the button keeps its previous text.
     */
    public void refreshTitleStreamFilterUX(){
        if (!getStreamFilterId().equals("")) {
            Stream stream = (Stream) StreamDao.getInstance(getContext()).getById(getStreamFilterId());
            streamFilterLayout.setVisibility(View.VISIBLE);
            if (stream != null && stream.getName() != null) {
                streamFilterButton.setText(stream.getName());
                streamFilterButton.setColor(eventId, null);
                streamFilterButton.setTextColor(ColorManager.getInstance().getPrimaryColor(eventId));
            }

        } else {
            streamFilterLayout.setVisibility(View.GONE);
        }
    }
}
