/*
 * Backs a ViewPager with up to two attendee pages: an "all" list supplied by the caller, and a
 * favourites list created only when UserDao returns a stored user. Fragments sit in a
 * LinkedHashMap keyed by their localized titles, and getItem maps positions 0 and 1 to those keys.
 * Locking the pager reports a single page, so only the first one is reachable. Returning
 * POSITION_NONE from getItemPosition makes every notifyDataSetChanged rebuild the pages.
 */
package com.jalnono.attendees.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.attendees.fragment.AttendeesListFragment;
import com.jalnono.attendees.fragment.MyFavsAttendeesFragment;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.StringResources;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AttendeePagerAdapter extends FragmentPagerAdapter {
	private final FragmentManager fragmentManager;
	/**
	 * Transaction started on the first destroyItem and kept in this field, so later removals are
	 * added to the same one.
	 */
	private FragmentTransaction transaction = null;
	private String allTitle = "";
	private String favouritesTitle = "";
	private LinkedHashMap<String, Fragment> fragments;
	private String eventId;

    private boolean pagerLocked;

    private ArrayList<String> titles = new ArrayList<>();

	public AttendeePagerAdapter(FragmentManager fm, Context context, String eventId,
								AttendeesListFragment allAttendees) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = new LinkedHashMap<>();

		this.eventId = eventId;
		this.allTitle = context.getString(StringResources.favorites_all);
		this.favouritesTitle =  context.getString(StringResources.favorites);
		this.fragments.put(allTitle, allAttendees);

        // The favourites page is created only when a user is stored at construction time. Logging
        // in later does not add it to this adapter.
        if (UserDao.getInstance(context).getUser() != null){
            this.fragments.put(this.favouritesTitle, MyFavsAttendeesFragment.newInstance(this.eventId));
        }

        // Both titles are added whether or not the favourites fragment exists, so titles can hold
        // more entries than getCount reports. getPageTitle indexes it by position.
        titles.add(allTitle);
        titles.add(favouritesTitle);
	}


	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment)object;
		if (transaction == null){
			transaction = this.fragmentManager.beginTransaction();
		}
		transaction.remove(fragment);
	}


    @Override
    public int getCount() {
        // With the pager locked, one page is reported. Otherwise the count is the number of stored
        // fragments: 1 without a stored user, 2 with one.
        return pagerLocked ? 1 : fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = null;

		// Positions are mapped by title key. Any position other than 0 or 1 returns null.
		switch (position) {
			case 0:
				f = fragments.get(allTitle);
				break;
			case 1:
				f = fragments.get(favouritesTitle);
				break;

			default:
				break;
		}
		return f;
	}


    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager drop and re-request all fragments on each
        // notifyDataSetChanged, which is how a change in lock state or page count takes effect.
        return POSITION_NONE;
    }

    @Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

    public void setPagerLocked(Boolean locked) {
        this.pagerLocked = locked;
    }

	public void refresh() {
	}

}
