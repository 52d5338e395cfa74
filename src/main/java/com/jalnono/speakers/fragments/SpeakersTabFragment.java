/*
 * Shows an event's speakers as tabs over a ViewPager; the event id travels through the fragment
 * arguments from newInstance and is read back in onCreate. onCreateView builds the views, reads
 * the favourites privilege and adds a page listener that refreshes the favourites page when page 1
 * is selected. onResume builds a new pager adapter each time, binds the tabs to it, hides and
 * locks the tabs when favourites are not allowed, and queues a cached-speakers request for a
 * stored user when online.
 */
package com.jalnono.speakers.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.speakers.adapters.SpeakersPagerAdapter;
import com.google.android.material.tabs.TabLayout;

public class SpeakersTabFragment extends BaseFragment2 implements ResponseCallback {

    private String eventId;

    private SpeakersPagerAdapter pagerAdapter;

    private TabLayout tabLayout;

    boolean hasFavs;

    private ViewPager viewPager;

    public SpeakersTabFragment(){}

    /**
     * The event id is stored under "eventId", the key onCreate reads; building the fragment with
     * the bare constructor leaves eventId null.
     */
    public static SpeakersTabFragment newInstance(String eventId){

        SpeakersTabFragment fragment=new SpeakersTabFragment();
        Bundle args=new Bundle();
        args.putString("eventId", eventId);

        fragment.setArguments(args);

        return  fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);



        // Without arguments eventId stays null and is passed on to the colour, privilege and
        // adapter lookups that follow.
        if (getArguments() != null) {

            this.eventId=getArguments().getString("eventId");

            setFirebaseAnalitycs(eventId,"");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View rootView=inflater.inflate(LayoutIds.fragment_speakers_tab,container,false);

        viewPager=(ViewPager) rootView.findViewById(ViewIds.speaker_tab_view_pager);

        tabLayout = (TabLayout) rootView.findViewById(ViewIds.tabs);
        // The tab indicator takes the event's primary colour, so eventId must already have been
        // read in onCreate.
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // hasFavs is read here but used only in onResume, which runs after onCreateView, so the
        // value is set by then.
        hasFavs= PrivilegesStore.getInstance(this.getContext()).getPrivilegesList(eventId).getFavs();

        viewPager.setCurrentItem(-1);
        hideActionbar(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the adapter most recently set in onResume, since each resume replaces
                // it.
                SpeakersPagerAdapter adapter=(SpeakersPagerAdapter) viewPager.getAdapter();


                // Opening the favourites tab refreshes it from the stored favourites. This cast
                // requires the adapter to always hold a MyFavsSpeakersFragment at index 1.
                if(position==1) {

                    SpeakersFragment fragment=SpeakersFragment.newInstance(eventId);

                    MyFavsSpeakersFragment fragment2=(MyFavsSpeakersFragment) adapter.getItem(1);
                    fragment2.refresh(getActivity(),eventId);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                SpeakersPagerAdapter adapter=(SpeakersPagerAdapter) viewPager.getAdapter();

            }
        });

        return rootView;
    }

    /**
     * Replies to the cached-speakers request queued in onResume arrive here and in onError; both
     * are left empty.
     */
    @Override
    public void onResponse(Object response, int requestCode) {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResume() {
        // A fresh adapter is built on every resume from the child fragment manager, replacing the
        // previous one on the pager.
        pagerAdapter = new SpeakersPagerAdapter(getChildFragmentManager(),getActivity(),eventId);

        viewPager.setAdapter(pagerAdapter);

        tabLayout.setupWithViewPager(viewPager);
        // Without the favourites privilege the tab strip is hidden, the adapter is told to lock
        // paging, and it is notified so its pages are read again.
        if(!hasFavs){
            tabLayout.setVisibility(View.GONE);
            pagerAdapter.setPagerLocked(true);
            pagerAdapter.notifyDataSetChanged();
        }

        // The request is queued only when the device is online and a user is stored, with this
        // fragment as its callback.
        if(AppUtils.isOnline(getContext()) && UserDao.getInstance(getContext()).getUser()!=null) {
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedSpeakersRequest(getContext(), this, eventId));
        }
        super.onResume();


    }
}
