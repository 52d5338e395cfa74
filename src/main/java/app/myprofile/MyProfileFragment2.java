/*
 * Hosts a two-tab pager for one event, with a profile page and a registration page, and shows the
 * second tab only when the local store holds registration answers for the current user. Each
 * onResume styles the tabs, reads the stored registrations to decide tab visibility and locking,
 * attaches a page listener that onPause removes again, and queues a network request whose answer
 * arrives in onResponse. That answer repeats the local check and can unlock the pager shown on
 * screen. The event id travels from newInstance through the arguments bundle into the eventId
 * field, and each later step passes it on.
 */
package app.myprofile;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.profile.ui.adapter.ProfilePagerAdapter;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.RegistrationManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.UserRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Fragment that shows the profile and registration tabs for an event.
 */
public class MyProfileFragment2 extends BaseFragment2 implements ResponseCallback{

    /**
     * Controller to show different fragments in one frame technique using 
     * tabs associated.
     */
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProfilePagerAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Event id
     */
    private String eventId;

    /**
     * Builds the fragment with the event id stored under the key "eventId"; onCreate reads it back
     * with the same key, so the two strings must stay equal. Arguments survive the system
     * recreating the fragment through its empty constructor, which constructor parameters would
     * not.
     */
    public static MyProfileFragment2 newInstance(String eventId) {
        MyProfileFragment2 fragment;
        fragment = new MyProfileFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("eventId", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }

    // Required empty public constructor
    public MyProfileFragment2() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ProfileHost) {
            ProfileHost host = (ProfileHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments eventId stays null and is passed on as null to the color lookup, the
        // pager adapter and the registration request.
        if (getArguments() != null) {
            eventId = getArguments().getString("eventId");
        }
        //save current state
        saveState(StaticResources.STATE_MYPROFILE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, since the fragment manager
        // adds it; viewPager and tabLayout are only looked up here and are set up in onResume.
        View rootView = inflater.inflate(LayoutIds.fragment_myprofile_withtabs, container, false);

        //Get reference to viewPager
        viewPager = (ViewPager) rootView.findViewById(ViewIds.my_profile_view_pager);
        //Get reference to Tab
        tabLayout = (TabLayout) rootView.findViewById(ViewIds.tabs);

        return rootView;

    }


    @Override
    public void onDetach() {
        // Records the menu state when the fragment leaves its activity, as onPause also does; only
        // onCreate records the profile state.
        super.onDetach();
        // save current state
         saveState(StaticResources.STATE_MENU);
    }

    @Override
    public void onError(String result) {
        // A failed request only closes any progress dialog; tab visibility keeps whatever onResume
        // set from the stored data.
        dismissProgress();
    }

    /**
     * On pause Save current state
     */
    @Override
    public void onPause() {
        // The listener added in each onResume is removed here, so a pause and resume cycle leaves
        // one listener on the pager rather than adding another each time.
        saveState(StaticResources.STATE_MENU);
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        super.onPause();
    }

    @Override
    public void onResponse(Object result, int id) {
        // 23 identifies the my registration request
        if (id == 23) {
            // get my registration list
            String userId = UserDao.getInstance(getContext()).getUserId(getContext());
            // The stored list is read again once the answer arrives; when getUserId returns an
            // empty string the tabs are left as they are.
            if (!userId.equals("")) {
                String attendeeId = AttendeeManager.getInstance(getContext()).getAttendeeId(userId, eventId);
                ArrayList<Registration> registrations = RegistrationManager.getInstance(getContext()).getRegistrationList(attendeeId);
                if (registrations.size() > 0){
                    tabLayout.setVisibility(View.VISIBLE);
                    // The shown pager may have been locked to one page before the answers came.
                    ProfilePagerAdapter shown = (ProfilePagerAdapter) viewPager.getAdapter();
                    // A count of 1 means the shown adapter was locked in onResume. Unlocking
                    // raises getCount to the two titles, and notifyDataSetChanged makes the pager
                    // rebuild; getItemPosition returns POSITION_NONE, so every page is recreated,
                    // and the tab row follows the adapter through setupWithViewPager.
                    if (shown != null && shown.getCount() == 1) {
                        shown.setPagerLocked(false);
                        shown.notifyDataSetChanged();
                    }
                } else {
                    // Hiding the row here does not lock the pager, so a second page already
                    // present stays reachable by swiping.
                    tabLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A new adapter is built on every resume, but it is attached only when the pager has none.
     * After the first resume the pagerAdapter field can therefore differ from the adapter on
     * screen, which is why onResponse works with viewPager.getAdapter() instead.
     */
    @Override
    public void onResume() {

        // Initilize the PagerAdapter pagerAdapter for pages
        pagerAdapter = new ProfilePagerAdapter
                (getFragmentManager(), getContext(), false);

        // Setup the Tab layout
        tabLayout.setupWithViewPager(viewPager);

        // The tab underline takes the event's primary color from ColorManager.
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));

        // Posted so it runs after layout, when getWidth returns the measured width instead of 0.
        // Both branches use scrollable mode, and narrower tabs are also centered: tabs 600 px wide
        // on a 1080 px screen get GRAVITY_CENTER, while 1200 px keep the default gravity.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                int tabLayoutWidth = tabLayout.getWidth();

                DisplayMetrics metrics = new DisplayMetrics();
                // The display width and the tab row width are both in pixels, so they compare
                // directly.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int deviceWidth = metrics.widthPixels;

                // Tabs are scrollable; if they are narrower than the screen, center them.
                if (tabLayoutWidth < deviceWidth) {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                } else {
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }
            }
        });

        // get my registration list
        String userId = UserDao.getInstance(getContext()).getUserId(getContext());
        if (!userId.equals("")) {
            String attendeeId = AttendeeManager.getInstance(getContext()).getAttendeeId(userId, eventId);
            ArrayList<Registration> registrations = RegistrationManager.getInstance(getContext()).getRegistrationList(attendeeId);
            // With stored answers both tabs show. With none, the row is hidden and the new adapter
            // is locked to one page, so the registration page can't be swiped to. The lock reaches
            // the screen only if this adapter is the one attached below.
            if (registrations.size() > 0) {
                // show tabs
                tabLayout.setVisibility(View.VISIBLE);
            } else {
                // hide tabs
                tabLayout.setVisibility(View.GONE);
                // lock pager adapter
                pagerAdapter.setPagerLocked(true);
            }
        }

        viewPager.setCurrentItem(-1);

        hideActionbar(false);

        setFirebaseAnalitycs(eventId, "");

        //Set an on page change listener where the viewpager changed page from current page to new page
        pageChangeListener = new ViewPager.OnPageChangeListener() {
                                              @Override
                                              public void onPageScrollStateChanged(int state) {

                                                  ProfilePagerAdapter adapter = (ProfilePagerAdapter) viewPager.getAdapter();
                                              }

                                              @Override
                                              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                                  ProfilePagerAdapter adapter = (ProfilePagerAdapter) viewPager.getAdapter();

                                              }

                                              @Override
                                              public void onPageSelected(int position) {
                                                  // Positions 0 and 1 match the profile and
                                                  // registration pages in ProfilePagerAdapter.getItem,
                                                  // which builds a new instance through newInstance
                                                  // rather than returning the page on screen.
                                                  ProfilePagerAdapter adapter = (ProfilePagerAdapter) viewPager.getAdapter();
                                                  switch (position) {
                                                      case 0:
                                                          MyProfileFragment profileFragment = (MyProfileFragment) adapter.getItem(position);
                                                          break;
                                                      case 1:
                                                          MyRegistrationFragment registrationFragment = (MyRegistrationFragment) adapter.getItem(position);
                                                          break;

                                                  }
                                              }
                                          }
        ;
        // The listener must be added after it is built; onPause removes this same object.
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Pass the event id to pager adapter
        pagerAdapter.setEventId(eventId, getContext());
        // The event id is passed before attaching, so the pages the pager creates on attach get it
        // through newInstance.
        if (viewPager.getAdapter() == null) {
            //Set pagerAdapter to viewpager
            viewPager.setAdapter(pagerAdapter);
        }

        // retrieve my registration list
        EcStringRequest request = UserRequests.getMyRegistrationRequest(getContext(),
                this, eventId, false);
        // The request builder may return null; then nothing is queued and onResponse is not called
        // for this resume.
        if (request != null)
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(request);

        super.onResume();
    }

    /**
     * Interface that the host activity may implement.
     */
    public interface ProfileHost {

    }

}
