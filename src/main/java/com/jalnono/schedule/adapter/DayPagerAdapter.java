/*
 * Supplies a ViewPager with day fragments kept in a list, and takes tab titles from a separately
 * set array that uses the same positions. Returning POSITION_NONE makes the pager rebuild every
 * page whenever notifyDataSetChanged runs.
 */
package com.jalnono.schedule.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that displays each day
 */
public class DayPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private String[] titles;

    public DayPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTitle(String[] title) {
        this.titles = title;
    }

    public void add(Fragment frag) {
        if (fragments != null)
            this.fragments.add(frag);

        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires setTitle to have been called with an array at least as long as the fragment
        // list.
        return titles[position];
    }
}
