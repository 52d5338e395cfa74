/*
 * Supplies the sponsor pager's pages: a list of all sponsors, plus a favourites list when a user
 * is logged in. The constructor builds the fragments once and keys them by page title. getItem
 * picks a fragment by position through those titles. Locking the pager reports a single page, and
 * getItemPosition makes the pager drop and rebuild its pages whenever the data set changes.
 */
package com.jalnono.sponsors.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.StringResources;
import com.jalnono.sponsors.favorites.MyFavsSponsorsFragment;
import com.jalnono.sponsors.favorites.SponsorsFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class SponsorPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager fragmentManager;
    private String eventId;
    private FragmentTransaction transaction = null;
    /**
     * Insertion-ordered map from title to fragment. Its size sets the page count, so it holds one
     * or two entries.
     */
    private LinkedHashMap<String, Fragment> fragments;
    private String allTitle = "";
    private String favoritesTitle = "";
    private ArrayList<String> titles = new ArrayList<>();
    private boolean pagerLocked;

    public SponsorPagerAdapter(FragmentManager fm, Context context, String eventId) {
        super(fm);
        this.fragmentManager = fm;
        this.eventId = eventId;
        allTitle = context.getString(StringResources.favorites_all);
        favoritesTitle = context.getString(StringResources.favorites);

        fragments = new LinkedHashMap<>();
        fragments.put(allTitle, SponsorsFragment.newInstance(this.eventId));
        // The favourites page is only offered to a logged-in user
        if (UserDao.getInstance(context).getUser() != null) {
            fragments.put(favoritesTitle, MyFavsSponsorsFragment.newInstance(eventId));
        }
        titles.add(allTitle);
        // Both titles are always listed even when the favourites page is absent; getCount keeps
        // positions within the pages that exist.
        titles.add(favoritesTitle);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The base class saves the page's state and removes it in the transaction it commits in
        // finishUpdate.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if(pagerLocked){
            // A locked pager shows only the all-sponsors page. Call notifyDataSetChanged after
            // setPagerLocked so the pager picks up the new count.
            return 1;
        }
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return fragments.get(allTitle);
            case 1:
                return fragments.get(favoritesTitle);
        }
        // Positions past 1 have no page.
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as gone on each notifyDataSetChanged, so the pager
        // recreates them all and picks up changes to getCount.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public void setPagerLocked(Boolean pagerLocked) {
        this.pagerLocked = pagerLocked;
    }
}
