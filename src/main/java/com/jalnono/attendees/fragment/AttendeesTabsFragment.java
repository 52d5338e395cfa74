/*
 * Hosts the attendee list and a favourites tab in a ViewPager built by AttendeePagerAdapter, which
 * receives an AttendeesListFragment created in onCreate as its list page. When the event's
 * privileges have no favourites, the tabs are hidden and the pager is locked. Activity results are
 * passed to page 0's setFilterResult, and then the pager is refreshed. Selecting page 1 refreshes
 * the favourites fragment. onResume queues a cached-attendees request when online and a user is
 * stored.
 */
package com.jalnono.attendees.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.attendees.adapters.AttendeePagerAdapter;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.google.android.material.tabs.TabLayout;

/**
 * Tabs screen<br/>
 * <p/>
 * Agrups attendees by their favshared condition
 */
public class AttendeesTabsFragment extends BaseFragment2 implements

        ResponseCallback {
    private String eventId;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created in onCreate so it exists before onCreateView hands it to the pager adapter.
     */
    public AttendeesListFragment attendeesFragment;

    private AttendeePagerAdapter pagerAdapter;
    boolean hasFavs;

    public static AttendeesTabsFragment newInstance(String eventId, int pagination){

        Bundle args = new Bundle();
        // Uses a literal "eventId" key, which onCreate reads back; the list fragment uses the
        // StaticResources key.
        args.putString("eventId", eventId);
        args.putInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION, pagination);

        AttendeesTabsFragment fragment = new AttendeesTabsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Assumes page 0 is an AttendeesListFragment. The request code is not checked, so every
        // result is passed on, and setFilterResult ignores null data.
        AttendeesListFragment f = (AttendeesListFragment) pagerAdapter.getItem(0);
        f.setFilterResult(data);

        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the pager after the list page has applied the filter result.
        pagerAdapter.refresh();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            setFirebaseAnalitycs(eventId, "");
            // The value read here is not kept, and the list fragment below is always created with
            // pagination 0.
            getArguments().getInt(StaticResources.FRAGMENT_ATTENDEES_PARAM_PAGINATION);
        }

        attendeesFragment = AttendeesListFragment.newInstance(eventId, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_speakers_tab, container, false);

        viewPager = (ViewPager) view.findViewById(ViewIds.speaker_tab_view_pager);
        tabLayout = (TabLayout) view.findViewById(ViewIds.tabs);
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Decides below whether the favourites tab is offered.
        hasFavs = PrivilegesStore.getInstance(getContext()).getPrivilegesList(eventId).getFavs();


        viewPager.setCurrentItem(-1);

        hideActionbar(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
                AttendeePagerAdapter adapter = (AttendeePagerAdapter) viewPager.getAdapter();
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                AttendeePagerAdapter adapter = (AttendeePagerAdapter) viewPager.getAdapter();
            }

            @Override
            public void onPageSelected(int arg0) {
                AttendeePagerAdapter adapter = (AttendeePagerAdapter) viewPager.getAdapter();
                // Page 1 is the favourites page, refreshed every time it becomes selected.
                if (arg0 == 1) {
                    MyFavsAttendeesFragment f = (MyFavsAttendeesFragment) adapter.getItem(1);
                    f.refresh();
                }

            }
        });

        // The adapter is created after the page listener is added, and setupWithViewPager builds
        // the tabs from its pages.
        pagerAdapter = new AttendeePagerAdapter(getChildFragmentManager(), getActivity(), eventId, attendeesFragment);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Without favourites, the tab strip is hidden and the pager is locked, so only the list
        // page is usable.
        if (!hasFavs) {
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setPagerLocked(Boolean.TRUE);
            pagerAdapter.notifyDataSetChanged();
        }

        return view;
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onResponse(Object response, int requestCode) {
    }

    @Override
    public void onResume() {

        // Sent only when online and a stored user exists; this fragment's onResponse and onError
        // ignore the reply.
        if (AppUtils.isOnline(getContext()) && UserDao.getInstance(getContext()).getUser() != null) {
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(
                    LikeRequestFactory.getCachedAttendeesRequest(getContext(), this, eventId));
        }
        super.onResume();
    }
}
