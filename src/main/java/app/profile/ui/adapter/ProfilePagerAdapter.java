package app.profile.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.myprofile.MyProfileFragment;
import app.myprofile.MyRegistrationFragment;

import com.jalnono.main.StringResources;
import com.jalnono.eccore.database.UserDao;

import java.util.ArrayList;

/**
 * Pager responsible for providing the sliding tabs fragments for a particular event.
 *
 */
public class ProfilePagerAdapter extends FragmentStatePagerAdapter {
    /**
     * ArrayList containing appropriate tab titles.
     */
    private ArrayList<String> tabTitles = new ArrayList<>();
    private String eventId;
    /**
     * When locked, only the first tab is shown.
     */
    private boolean pagerLocked;
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;

    /**
     * Constructor method for ProfilePageAdapter
     * @param fm Fragment Manager
     * @param context current context
     */
    public ProfilePagerAdapter(FragmentManager fm, Context context, Boolean locked) {
        // tabTitles order must match getItem: 0 is the profile, 1 is the registration.
        super(fm);
        pagerLocked = locked;
        //initializing ArrayList
        tabTitles = new ArrayList<>();
        tabTitles.add(context.getString(StringResources.TAB_MYPROFILE_MYPROFILE));
        tabTitles.add(context.getString(StringResources.TAB_MYPROFILE_MYREGISTRATION));

        fragmentManager = fm;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment)object;
        // Removals are collected in one transaction opened on first use. This class does not
        // commit it.
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        currentTransaction.remove(fragment);
        super.destroyItem(container, position, object);
    }

    /**
     * Returns integer containing the number of the tabs available
     *
     * @return returns integer containing number of tabs available
     */
    @Override
    public int getCount() {
        // When locked, only the profile page exists, so the registration tab is never created.
        if (pagerLocked) {
            return 1;
        } else {
            return tabTitles.size();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new fragment instance. Any position other than 1 yields a profile
        // fragment.
        switch (position) {
            case 0:
                MyProfileFragment myProfileFragment = MyProfileFragment.newInstance(eventId);
                return myProfileFragment;
            case 1:
                MyRegistrationFragment myRegistrationFragment = MyRegistrationFragment.newInstance(eventId);
                return myRegistrationFragment;
            default:
                return MyProfileFragment.newInstance(eventId);
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page.
        return POSITION_NONE;
    }

    /**
     * Required method for PagerAdapter, returns loaded title for a particular position.
     *
     * @param position the position we try to retrieve
     * @return the title of the particular tab position
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Valid positions are 0 and 1. Anything else throws IndexOutOfBoundsException.
        return tabTitles.get(position);
    }

    public void setEventId(String eventId, Context context) {
        // Set this before pages are created, because getItem passes eventId to every new fragment.
        this.eventId = eventId;
        UserDao.getInstance(context).getUserId(context);

    }

    public void setPagerLocked(Boolean locked) {
        this.pagerLocked = locked;
    }
}
