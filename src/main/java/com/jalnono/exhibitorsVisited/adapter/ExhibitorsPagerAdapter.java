/*
 * Supplies a view pager with up to four exhibitor pages for one event: an exhibitor list, two
 * visited-exhibitor lists built with modes 1 and 2, and a favourites list. All four fragments are
 * built once in the constructor from the same event id, filter and exhibitor map, and getItem
 * hands them back by position. The passed fragment map only decides how many pages show, and the
 * copied titles supply the page labels.
 */
package com.jalnono.exhibitorsVisited.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.exhibitors.fragments.ExhibitorListFragment;
import com.jalnono.exhibitorsVisited.fragments.ExhibitorsVisitedFragment;
import com.jalnono.exhibitorsVisited.fragments.FavoriteExhibitorsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExhibitorsPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    private LinkedHashMap<String, Fragment> fragments;
    private ArrayList<String> titles;
    private FragmentTransaction currentTransaction = null;
    private ExhibitorListFragment exhibitorsFragment;
    private ExhibitorsVisitedFragment visitedOneFragment;
    private ExhibitorsVisitedFragment visitedTwoFragment;
    private FavoriteExhibitorsFragment visitedFavouritesFragment;
    private String eventId;
    private boolean hideLastTab;

    /**
     * The titles are copied into a new list, so later changes to the caller's list do not alter
     * the page labels. Each fragment gets the filter and map when it is built, and this adapter
     * keeps no way to pass new ones to them.
     */
    public ExhibitorsPagerAdapter(FragmentManager fm, Context context, LinkedHashMap<String, Fragment> fragments, String eventId, String filter, HashMap<String, ArrayList<String>> exhibitorsHashMap, ArrayList<String> titlesExhibitors, boolean hideLastTab) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.eventId = eventId;
        this.hideLastTab = hideLastTab;
        titles = new ArrayList<>();
        titles.addAll(titlesExhibitors);
        exhibitorsFragment = ExhibitorListFragment.newInstance(true, this.eventId, filter, exhibitorsHashMap);
        visitedOneFragment = ExhibitorsVisitedFragment.newInstance(this.eventId, 1, filter, exhibitorsHashMap);
        visitedTwoFragment = ExhibitorsVisitedFragment.newInstance(this.eventId, 2, filter, exhibitorsHashMap);
        visitedFavouritesFragment = FavoriteExhibitorsFragment.newInstance(this.eventId, filter, exhibitorsHashMap, true);
    }

    /**
     * The base class saves the page's state and removes it in the transaction it commits in
     * finishUpdate.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

    }

    @Override
    public int getCount() {

        // With hideLastTab false, one page is dropped from the count. A map of four entries gives
        // three pages, so positions 0 to 2 are reachable and the favourites page at 3 is not. With
        // it true, all four pages show.
        if (!hideLastTab) {
            return fragments.size() - 1;
        } else {
            return fragments.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return exhibitorsFragment;
            case 1:
                return visitedOneFragment;
            case 2:
                return visitedTwoFragment;
            case 3:
                return visitedFavouritesFragment;
            default:
                return null;

        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: always recreate pages
        return -2;
    }
}
