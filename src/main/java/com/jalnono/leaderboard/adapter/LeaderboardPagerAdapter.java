/*
 * Pages between two LeaderboardFragment instances for one event, both built once in the
 * constructor with list types 0 and 1, with page titles from string resources in the order
 * general, then you. getItem hands out those fixed instances, and refresh asks both to reload
 * their lists from the cache.
 */
package com.jalnono.leaderboard.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.leaderboard.fragment.LeaderboardFragment;
import com.jalnono.main.StringResources;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class LeaderboardPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> pageTitles;
    private Context context;
    /**
     * Only its size is used, as the page count, while getItem serves positions 0 and 1 only and
     * returns null for any other position.
     */
    private LinkedHashMap<String, Fragment> fragments;
    private final FragmentManager fragmentManager;
    private LeaderboardFragment youFragment, generalFragment;
    private FragmentTransaction transaction = null;
    private String eventId = "";

    public LeaderboardPagerAdapter(FragmentManager fm, Context c, LinkedHashMap<String, Fragment> fragments, String eventId) {

        super(fm);
        this.context = c;
        pageTitles = new ArrayList<>();
        this.fragmentManager = fm;
        this.fragments = fragments;
        this.eventId = eventId;
        String you = context.getResources().getString(StringResources.you);
        String general = context.getResources().getString(StringResources.general);
        pageTitles.add(general);
        pageTitles.add(you);
        generalFragment = LeaderboardFragment.newInstance(this.eventId, 0);
        youFragment = LeaderboardFragment.newInstance(this.eventId, 1);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base adapter saves the page state and queues the removal on its own transaction,
        // which it commits in finishUpdate.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Position 0 gives the fragment built with type 1, and position 1 the one built with type
        // 0.
        switch (position) {
            case 0:
                return youFragment;
            case 1:
                return generalFragment;

        }
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that no page keeps its place, so notifyDataSetChanged
        // makes it destroy and re-add every page.
        return POSITION_NONE;
    }

    /**
     * Reloads both fragments from the cache without re-creating the pages.
     */
    public void refresh() {
        generalFragment.refresh(context, eventId);
        youFragment.refresh(context, eventId);
    }

}
