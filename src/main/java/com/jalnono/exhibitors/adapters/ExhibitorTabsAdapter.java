/*
 * Supplies fragments to a view pager from a title-to-fragment map. Each page is paired with the
 * title at the same index in a copied title list. getItem resolves positions 0 and 1 by looking up
 * that title in the map and returns null for other positions. setPagerLocked makes getCount report
 * a single page. getItemPosition returns POSITION_NONE so pages are rebuilt whenever the data set
 * changes.
 */
package com.jalnono.exhibitors.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class ExhibitorTabsAdapter extends FragmentStatePagerAdapter {

    private ArrayList<String> titles = new ArrayList<>();
    /**
     * Kept by reference, and getCount uses its size. titles must have at least that many entries,
     * since getPageTitle and getItem index titles by position.
     */
    private LinkedHashMap<String, Fragment> fragmentsByTitle;
    private boolean locked;
    private FragmentTransaction currentTransaction = null;
    private final FragmentManager fragmentManager;

    public ExhibitorTabsAdapter(FragmentManager fm, Context ctx, String title, HashMap<String, ArrayList<String>> headers, LinkedHashMap<String, Fragment> tabs, ArrayList<String> tabsTitle) {
        super(fm);
        this.titles = new ArrayList<>();
        // A copy, so later edits to tabsTitle do not change the page titles.
        titles.addAll(tabsTitle);


        fragmentManager = fm;
        fragmentsByTitle = tabs;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base adapter saves the page state and removes the fragment in the transaction it commits in finishUpdate.
        super.destroyItem(container, position, object);
    }
    @Override
    public int getCount() {
        // While locked only the first page exists. The pager sees the changed count only after
        // notifyDataSetChanged is called.
        if (locked) {
            return 1;
        }

        return fragmentsByTitle.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {

        if(position==0||position==1) {
           return fragmentsByTitle.get(titles.get(position));
        }


        return null;
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setPagerLocked(Boolean lock) {
        this.locked = lock;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are always recreated
        return -2;
    }


}
