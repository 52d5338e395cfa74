package app.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.eccore.database.MenuRepository;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Pager adapter that shows the favourites fragments in a ViewPager
 */
public class FavsPagerAdapter extends FragmentStatePagerAdapter {

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurrentTransaction = null;
    private Context context;
    private ArrayList<String> titles = new ArrayList<>();
    private LinkedHashMap<String, Fragment> fragments;
    private LinkedHashMap<String, Fragment> fragmentsCopy;

    private String exhibitorsTitle = "";

    /**
     * Builds the tab titles from the keys of the given fragments map.
     */
    public FavsPagerAdapter(FragmentManager fm, Context context, LinkedHashMap<String, Fragment> fragmentsMap, String eventId) {
        super(fm);
        this.context = context;
        this.titles = new ArrayList<>();
        this.mFragmentManager = fm;
        fragments = fragmentsMap;
        // Shallow copy of the map. getItem reads from this copy, so later edits to the map
        // returned by getmFragments do not change which fragment a position returns. getCount
        // still counts the original map.
        this.fragmentsCopy = (LinkedHashMap<String, Fragment>) fragmentsMap.clone();

        ArrayList<String> allfrags = new ArrayList<>();
        String aux;

        aux = MenuRepository.getInstance(this.context).getItemTitleWithTraslation(eventId, "attendees", context);
        aux = MenuRepository.getInstance(this.context).getItemTitleWithTraslation(eventId, "speakers", context);
        aux = MenuRepository.getInstance(this.context).getItemTitleWithTraslation(eventId, "sponsors", context);

        exhibitorsTitle = MenuRepository.getInstance(this.context).getItemTitleWithTraslation(eventId, "exhibitors", context);
        if (exhibitorsTitle.equals("")) {
            exhibitorsTitle = MenuRepository.getInstance(this.context).getItemTitleWithTraslation(eventId, "exhibitor_game", context);
        }

        //the titles are the keys of the fragments map
        for (String key : this.fragments.keySet()) {
            // A LinkedHashMap keeps insertion order, so tab i shows the i-th key and getItem(i)
            // returns that key's fragment.
            this.titles.add(key);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        // The parent saves the fragment's state and removes it in its own transaction,
        // which it commits in finishUpdate.
        super.destroyItem(container, position, fragment);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    /**
     * Returns the fragment for the given position, or null beyond the fourth tab.
     *
     * @param position
     * @return {@link Fragment}
     */
    @Override
    public Fragment getItem(int position) {

        String name = null;

        // Only positions 0 to 3 resolve to a fragment. If the map holds five or more entries,
        // position 4 and above return null.
        switch (position) {
            case 0:
                name = this.titles.get(0);
                break;
            case 1:
                name = this.titles.get(1);
                break;
            case 2:
                name = this.titles.get(2);
                break;
            case 3:
                name = this.titles.get(3);
                break;
            default:
                return null;
        }
        return this.fragmentsCopy.get(name);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged, so each
        // page is rebuilt through getItem.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside the title list.
        return this.titles.get(position);
    }

    public LinkedHashMap<String, Fragment> getmFragments() {
        return fragments;
    }

}
