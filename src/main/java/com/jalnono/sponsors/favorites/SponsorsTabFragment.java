/*
 * Hosts the sponsor pages of one event in a ViewPager with tabs, where adapter item 0 is the
 * sponsor list and item 1 the favourites list. The pager adapter is recreated on every resume. If
 * the event's privileges report no favourites, the tab strip is hidden and the adapter's pager
 * lock is set. Selecting a page reloads the lists on it. Pausing clears the "SPONSORCAT"
 * preference, so a category filter chosen on the list does not carry over to the next visit.
 */
package com.jalnono.sponsors.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.sponsors.adapters.SponsorPagerAdapter;
import com.jalnono.eccore.prefs.AppPreferences;
import com.google.android.material.tabs.TabLayout;

public class SponsorsTabFragment extends BaseFragment2 implements ResponseCallback {

    private ViewPager viewPager;
    private SponsorPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private String eventId;
    /**
     * Read in onCreateView from PrivilegesStore, and checked by onResume to decide whether tabs
     * show.
     */
    private boolean hasFavs;

    public SponsorsTabFragment() {
    }


    /**
     * Uses the plain "eventId" key, which onCreate reads back.
     */
    public static SponsorsTabFragment newInstance(String eventId) {
        SponsorsTabFragment fragment = new SponsorsTabFragment();
        Bundle args = new Bundle();
        args.putString("eventId", eventId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (getArguments() != null) {
            this.eventId = getArguments().getString("eventId");
            setFirebaseAnalitycs(eventId, "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragment_speakers_tab, container, false);
        viewPager = root.findViewById(ViewIds.speaker_tab_view_pager);
        tabLayout = root.findViewById(ViewIds.tabs);
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        hasFavs = PrivilegesStore.getInstance(getContext()).getPrivilegesList(eventId).getFavs();

        viewPager.setCurrentItem(-1);
        hideActionbar(false);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                SponsorPagerAdapter adapter = (SponsorPagerAdapter) viewPager.getAdapter();
                switch (position) {
                    case 0:
                        ((SponsorsFragment) adapter.getItem(0)).refresh();
                        ((MyFavsSponsorsFragment) adapter.getItem(1)).refresh(getActivity(), eventId);
                        break;
                    case 1:
                        ((MyFavsSponsorsFragment) adapter.getItem(1)).refresh(getActivity(), eventId);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                SponsorPagerAdapter adapter = (SponsorPagerAdapter) viewPager.getAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                SponsorPagerAdapter adapter = (SponsorPagerAdapter) viewPager.getAdapter();
            }

        });

        return root;
    }

    @Override
    public void onError(String TAG) {
    }

    @Override
    public void onPause() {
        // Because the filter is cleared here, a chosen category lasts only while this tab host
        // stays in the foreground.
        AppPreferences.put("SPONSORCAT", "", getActivity());
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestID) {

    }


    @Override
    public void onResume() {

        // A new adapter is built on each resume on the child fragment manager, and
        // setupWithViewPager runs after setAdapter so the tabs are taken from the new adapter.
        pagerAdapter = new SponsorPagerAdapter(getChildFragmentManager(), getActivity(), eventId);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Without favourites the tab strip is hidden and the adapter is locked, and
        // notifyDataSetChanged then makes the pager re-read the adapter's pages.
        if(!hasFavs){
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setPagerLocked(true);
            pagerAdapter.notifyDataSetChanged();
        }

        super.onResume();
    }
}
