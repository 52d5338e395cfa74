/*
 * Hosts a two-tab leaderboard for the event passed in the "eventId" extra. onCreate styles the
 * screen and fills the expandable text from the menu repository. After layout, it requests both
 * classification lists, sizing one request by how many 80dp rows fit in the pager. onResume builds
 * a new pager adapter with "you" and "general" fragments each time, and responses with codes 44 or
 * 45 refresh that adapter.
 */
package com.jalnono.leaderboard;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.request.ClassificationRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.leaderboard.adapter.LeaderboardPagerAdapter;
import com.jalnono.leaderboard.fragment.LeaderboardFragment;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LeaderBoardContainerActivity extends BaseActivity implements ResponseCallback, MenuClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LeaderboardPagerAdapter pagerAdapter;
    private TextView expandableText;
    private CustomImageView expandPlus;
    /**
     * Toggled by taps on the text, switching between two lines and no line limit.
     */
    private boolean expanded = false;
    private String eventId;

    public LeaderBoardContainerActivity() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_leaderboard_container);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Without extras eventId stays null and is passed as null to the styling and request
            // calls.
            eventId = extras.getString("eventId");
        }
        setActionBarStyle(eventId, this);
        AppUtils.setStatusBarCustomColor(this, eventId);
        User user = UserDao.getInstance(this).getUser();
        AttendeeManager.getInstance(this).getAttendeeInfo(user.getId());


        //set ViewPager
        viewPager = (ViewPager) findViewById(ViewIds.leaderboard_view_pager);
        tabLayout = (TabLayout) findViewById(ViewIds.leaderboard_fragment_tabs);

        //Expandable layout
        expandableText = (TextView) findViewById(ViewIds.leaderboard_textexpandable);
        expandPlus = (CustomImageView) findViewById(ViewIds.leaderboard_textexpandable_plus);
        expandableText.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));

        String leaderBoardText = MenuRepository.getInstance(this).getItemObjectAction(eventId, "leaderboard");
        // A null or empty text hides both the text and its plus icon.
        if (leaderBoardText != null && !leaderBoardText.equals("")) {
            expandableText.setText(leaderBoardText);
        } else {
            expandableText.setVisibility(View.GONE);
            expandPlus.setVisibility(View.GONE);

        }

        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setCurrentItem(-1);
        hideActionbar(false);
        // Posting defers the work until after layout, when getHeight returns the real pager height
        // rather than 0. For example, a 560dp pager gives 560 / 80 = 7 rows.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // number of 80dp rows that fit in the pager
                int height = viewPager.getHeight();
                int tabsSize = Math.round(AppUtils.convertPxToDp(getApplicationContext(), height) / 80);

                serviceCall(tabsSize);
            }
        });

        expandableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                explanableTextClicked(v);
            }
        });
    }

    private void explanableTextClicked(View v) {
        if (expanded) {
            expandableText.setMaxLines(2);
            expanded = false;
        } else {
            expanded = true;
            expandableText.setMaxLines(Integer.MAX_VALUE);
        }
    }


    /**
     * Does nothing until onResume has created the adapter.
     */
    private void refreshLeaderBoardCount() {
        if (pagerAdapter != null) {
            pagerAdapter.refresh();
        }
    }


    /**
     * The adapter is refreshed first, so existing data shows even when offline. Both requests
     * report back through onResponse with this activity as the callback.
     */
    private void serviceCall(int count) {
        refreshLeaderBoardCount();


        if (AppUtils.isOnline(this)) {
            ClassificationRequests.handleRequestClassificationList(this, eventId, this);
            ClassificationRequests.handleRequestMyClassificationList(this, eventId, count, this);
        }

    }


    @Override
    public void onResponse(Object object, int responseCode) {
        // Only these two codes refresh the adapter; other codes are ignored, and onError does
        // nothing.
        if (responseCode == 44 || responseCode == 45) {
            refreshLeaderBoardCount();
        }
    }

    @Override
    public void onError(String message) {

    }


    @Override
    public void onMenuClicked() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public void onResume() {
        String yourLeaderBoard = getResources().getString(StringResources.you);
        String generalLeaderBoard = getResources().getString(StringResources.general);
        // The LinkedHashMap keeps insertion order, so the "you" tab comes first. Because labels
        // are the keys, two equal labels would collapse into one tab.
        LinkedHashMap<String, Fragment> fragmentMap = new LinkedHashMap<String, Fragment>();
        LeaderboardFragment you = new LeaderboardFragment();
        LeaderboardFragment general = new LeaderboardFragment();
        fragmentMap.put(yourLeaderBoard, you);
        fragmentMap.put(generalLeaderBoard, general);


        // A new adapter with new fragments replaces the previous one on every resume.
        // setupWithViewPager rebuilds the tabs from it, and fixed mode overrides the scrollable
        // mode set in onCreate.
        pagerAdapter = new LeaderboardPagerAdapter(getSupportFragmentManager(), this, fragmentMap, eventId);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);


        super.onResume();
    }

    @Override
    public void onPause() {

        super.onPause();
    }
}
