/*
 * Hosts the exhibitor screen as a pager with an "all" tab and, when a user is stored, a favorites
 * tab. Arguments from newInstance are unpacked in onCreate. onCreateView builds the ordered
 * title-to-fragment map, the title list and a page listener. onResume then rebuilds the pager
 * adapter from those. It also hides the tab strip when the event's favorites privilege is off, and
 * it queues a likes refresh when online with a user. Selecting the first page pushes the current
 * event, search and filter into the list fragment.
 */
package com.jalnono.exhibitors.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.exhibitors.adapters.ExhibitorTabsAdapter;
import com.jalnono.exhibitorsVisited.fragments.FavoriteExhibitorsFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExhibitorTabsFragment extends BaseFragment2 implements ResponseCallback {
    private String eventId;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ExhibitorTabsAdapter pagerAdapter;
    private String searchWord;
    /**
     * Always holds two titles, while fragments may hold only the first one when no user is stored.
     */
    ArrayList<String> tabTitles;
    HashMap<String, ArrayList<String>> filterMap;
    Boolean favs;

    /**
     * Insertion order keeps "all" ahead of favorites. The keys are the tab title strings.
     */
    private LinkedHashMap<String, Fragment> fragments;

    /**
     * The filter map is nested in a bundle under "bundle", which onCreate unwraps.
     */
    public static ExhibitorTabsFragment newInstance(boolean isGame, String eventId, String result, HashMap<String, ArrayList<String>> filterMap) {
        ExhibitorTabsFragment fragment = new ExhibitorTabsFragment();
        Bundle args = new Bundle();
        args.putString("eventId", eventId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("map", filterMap);
        args.putBundle("bundle", bundle);
        args.putString("result", result);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
            setFirebaseAnalitycs(eventId, "");
            eventId = getArguments().getString("eventId");
            searchWord = getArguments().getString("result");
            Bundle bundle = new Bundle();
            bundle = getArguments().getBundle("bundle");
            // This relies on the nested bundle being present, which newInstance always writes.
            filterMap = (HashMap<String, ArrayList<String>>) bundle.getSerializable("map");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_speakers_tab, container, false);
        viewPager = (ViewPager) rootView.findViewById(ViewIds.speaker_tab_view_pager);
        tabLayout = (TabLayout) rootView.findViewById(ViewIds.tabs);
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));

        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The privilege is read here and used in onResume to decide whether tabs show.
        favs = PrivilegesStore.getInstance(getContext()).getPrivilegesList(eventId).getFavs();

        viewPager.setCurrentItem(-1);

        hideActionbar(false);


        final String exhibitorsAll = getContext().getString(StringResources.favorites_all);
        String tabTitleFavorites = getContext().getString(StringResources.favorites);

        fragments = new LinkedHashMap<>();
        // The list tab is always built with game mode off.
        fragments.put(exhibitorsAll, ExhibitorListFragment.newInstance(false, eventId, searchWord, filterMap));

        tabTitles = new ArrayList<>();
        tabTitles.add(exhibitorsAll);
        tabTitles.add(tabTitleFavorites);

        if (UserDao.getInstance(getContext()).getUser() != null) {
            // The favorites fragment exists only when a user is stored locally.
            fragments.put(tabTitleFavorites, FavoriteExhibitorsFragment.newInstance(eventId, searchWord, filterMap, false));
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                ExhibitorTabsAdapter adapter = ((ExhibitorTabsAdapter) viewPager.getAdapter());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if (position == 0) {
                    ((ExhibitorListFragment) fragments.get(exhibitorsAll)).refresh(eventId, searchWord, filterMap);

                }

                if (position == 1) {
                    FavoriteExhibitorsFragment.newInstance(eventId, searchWord, filterMap, false);
                }
            }
        });
        return rootView;
    }

    @Override
    public void onError(String errorNumber) {
        dismissProgress();
    }

    @Override
    public void onResponse(Object response, int requestType) {
        dismissProgress();
    }

    @Override
    public void onResume() {

        // A new pager adapter is built on every resume from the fragments and titles made in
        // onCreateView, so that method must run first.
        pagerAdapter = new ExhibitorTabsAdapter(getChildFragmentManager(), getActivity(), eventId, filterMap, fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Without the favorites privilege, the tab strip is hidden and the pager adapter is
        // locked.
        if (!favs) {
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setPagerLocked(true);
            pagerAdapter.notifyDataSetChanged();
        }

        // The likes request is sent only when online with a stored user. Its reply just dismisses
        // progress.
        if (AppUtils.isOnline(getContext())) {
            if (UserDao.getInstance(getContext()).getUser() != null) {
                RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedExhibitorsRequest(getContext(), this, eventId));
            }
        }
        super.onResume();
    }
}
