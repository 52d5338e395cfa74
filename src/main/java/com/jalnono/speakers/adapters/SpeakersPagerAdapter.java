package com.jalnono.speakers.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.main.StringResources;
import com.jalnono.speakers.fragments.MyFavsSpeakersFragment;
import com.jalnono.speakers.fragments.SpeakersFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Adapter para los fragmentos donde se visualiza todos los fragmentos.
 */
public class SpeakersPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Pager with an "all" page and, only when a user was logged in at construction, a favourites
     * page.
     */
    private final FragmentManager fragmentManager;
    private FragmentTransaction currentTransaction = null;
    private LinkedHashMap<String, Fragment> fragments;
    private String allTitle = "";
    private String favoritesTitle = "";
    private ArrayList<String> titles = new ArrayList<>();
    private boolean pagerLocked;
    private String eventId;

    public SpeakersPagerAdapter(FragmentManager fm, Context context, String eventId) {
        super(fm);
        fragmentManager = fm;
        fragments = new LinkedHashMap<>();
        this.eventId = eventId;

        allTitle = context.getString(StringResources.favorites_all);
        favoritesTitle = context.getString(StringResources.favorites);

        // Keys are the localized titles. If both strings are equal, the favourites entry replaces
        // this one and the map holds one entry.
        fragments.put(allTitle, SpeakersFragment.newInstance(this.eventId));

        // MyFavsSpeakersFragment si hay usuario logado
        if(UserDao.getInstance(context).getUser() != null) {
            fragments.put(favoritesTitle, MyFavsSpeakersFragment.newInstance(this.eventId));
        }

        // Both titles are always added, even with no user, so titles can have one more entry than
        // fragments. getCount limits which positions are asked for.
        titles.add(allTitle);
        titles.add(favoritesTitle);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base adapter saves the page state and removes it in the transaction it commits in finishUpdate.
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // While locked, only the first page is reported, whatever fragments holds.
        if(pagerLocked) {
            return 1;
        }
        return fragments.size();
    }

    /**
     * Fragmentos
     *
     * @param position Posicion
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Position 0 builds a new SpeakersFragment on every call instead of using the stored one.
        // Position 1 returns null when no user was logged in at construction.
        switch (position) {
            case 0:
                return SpeakersFragment.newInstance(eventId);
            case 1:
                return fragments.get(favoritesTitle);
            default:
                return null;

        }
    }

    /**
     * POSITION_NONE makes the pager treat every page as gone on notifyDataSetChanged and recreate
     * it, for example after setPagerLocked.
     */
    @Override
    public int getItemPosition(Object object) {
        // Note: Casi siempre este método devuelve POSITION_UNCHANGED.
        //Esto significa: "No cambia nada, por favor, no me recreés los fragmentos".
        return POSITION_NONE;
    }

    /**
     * Obtener titulos de los fragmentos
     *
     * @param position Posicion
     * @return CharSequence
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    /**
     * Establecer el pager lock boolean
     *
     * @param pagerLocked true or false
     */
    public void setPagerLocked(Boolean pagerLocked) {
        this.pagerLocked = pagerLocked;
    }
}
