/*
 * Holds the fragments and tab titles for a ViewPager, with pages added one at a time and titles
 * set as a separate array.
 */
package com.jalnono.myschedule.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class TabPagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<Fragment>();
    }

    public void add(Fragment fragment) {
        if(fragments!=null)
            fragments.add(fragment);
        notifyDataSetChanged();
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as removed, so each add() rebuilds
     * all current fragments and not only the new one.
     */
    @Override
    public int getItemPosition(Object object) {
        // Algo para que refresque toda la vista
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // setTitle must be given an array with at least getCount() entries before the tabs ask for
        // titles. Otherwise this throws NullPointerException or ArrayIndexOutOfBoundsException.
        return titles[position];
    }

    public void setTitle (String[] titulos){
        titles = titulos;
    }
}
