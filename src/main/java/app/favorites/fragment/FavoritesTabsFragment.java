/*
 * Hosts the favourites pages for one event in a scrollable tab bar over a view pager. onResume
 * rebuilds the pager each time: it looks up translated titles, adds a page for each tab the menu
 * repository includes, keyed by its title in insertion order, and, when online, queues cached
 * requests for all four favourite kinds with this fragment as the callback. When the user switches
 * pages, the selected page title is matched against the same translated titles to find that page's
 * fragment and call its refresh. Responses are not handled here, and errors only dismiss the
 * progress indicator.
 */
package app.favorites.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.adapters.FavsPagerAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.myschedule.fragments.ScheduleDaysFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.LinkedHashMap;

public class FavoritesTabsFragment extends BaseFragment2 implements  ResponseCallback {

    /**
     * Argument key used only by newInstance and onCreate in this class.
     */
    private static final String ARG_EVENT_ID = "eventId";
    private String eventId;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Replaced with a new adapter on each onResume.
     */
    private FavsPagerAdapter pagerAdapter;

    public FavoritesTabsFragment() {

    }

    public static FavoritesTabsFragment newInstance(String eventId) {
        FavoritesTabsFragment fragment = new FavoritesTabsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The hosting context must implement ScheduleDaysFragment.Listener, otherwise attaching
        // fails at once with a RuntimeException.
        super.onAttach(context);
        if (!(context instanceof ScheduleDaysFragment.Listener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the event id and passes it to setFirebaseAnalitycs with an empty second
            // argument; without arguments neither happens and eventId stays null.
            eventId = getArguments().getString(ARG_EVENT_ID);
            setFirebaseAnalitycs(eventId,"");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v;
        v = inflater.inflate(LayoutIds.fragment_myfavorites, container, false);
        viewPager = (ViewPager) v.findViewById(ViewIds.my_favorites_view_pager);
        tabLayout = (TabLayout) v.findViewById(ViewIds.tabs);
        // The tab indicator takes the event's primary colour.
        tabLayout.setSelectedTabIndicatorColor(ColorManager.getInstance().getPrimaryColor(eventId));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        viewPager.setCurrentItem(-1);
        hideActionbar(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                FavsPagerAdapter adapter = (FavsPagerAdapter) viewPager.getAdapter();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                FavsPagerAdapter adapter = (FavsPagerAdapter) viewPager.getAdapter();
            }

            // Matches the selected title in the order attendees, speakers, sponsors, exhibitors,
            // and the first equal title wins. The fragment is then fetched from the adapter's map
            // by that title and cast to the page class expected for it, whose refresh reloads from
            // the database.
            @Override
            public void onPageSelected(int position) {

                FavsPagerAdapter adapter = (FavsPagerAdapter) viewPager.getAdapter();
                LinkedHashMap<String, Fragment> mFragments=new LinkedHashMap<String, Fragment>();
                // The pages are keyed by their translated titles, so match the selected title against each one
                String attendees = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "attendees", getContext());
                String speakers = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "speakers", getContext());
                String sponsors = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "sponsors", getContext());
                String exhibitors = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "exhibitors", getContext());
                // Same fallback as onResume, so this title matches the key the exhibitors page was
                // stored under.
                if(exhibitors.equals("")) exhibitors = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "exhibitor_game", getContext());
                // For example, if the selected tab's title equals the translated speakers title,
                // the speakers page's refresh runs with the activity and this event id.
                String item = adapter.getPageTitle(position).toString();
                if (item.equals(attendees)) {
                    MyFavAttendeesFragment attendeesFragment = (MyFavAttendeesFragment) adapter.getmFragments().get(attendees);
                    attendeesFragment.refresh(getActivity(), eventId);
                } else if (item.equals(speakers)) {
                    FavoritesSpeakersFragment speakersFragment = (FavoritesSpeakersFragment) adapter.getmFragments().get(speakers);
                    speakersFragment.refresh(getActivity(), eventId);
                } else if (item.equals(sponsors)) {
                    MyFavSponsorsFragment sponsorsFragment = (MyFavSponsorsFragment) adapter.getmFragments().get(sponsors);
                    sponsorsFragment.refresh(getActivity(), eventId);
                } else if (item.equals(exhibitors)) {
                    FavoritesExhibitorsFragment exhibitorsFragment = (FavoritesExhibitorsFragment) adapter.getmFragments().get(exhibitors);
                    exhibitorsFragment.refresh(getActivity(), eventId);
                }
            }
        });

        return  v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        LinkedHashMap<String, Fragment> mFragments=new LinkedHashMap<String, Fragment>();
        String attendees = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "attendees", getContext());
        String speakers = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "speakers", getContext());
        String sponsors = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "sponsors", getContext());
        String exhibitors = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "exhibitors", getContext());
        // Fall back to the exhibitor game title when no exhibitors title is set
        if(exhibitors.equals("")) exhibitors = MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "exhibitor_game", getContext());

        // Tab order follows insertion into the LinkedHashMap: attendees, speakers, sponsors,
        // exhibitors, each only if included. Pages whose titles are equal share one key, so the
        // later page replaces the earlier one.
        if(MenuRepository.getInstance(getContext()).isAttendeesTabIncluded())mFragments.put(attendees,MyFavAttendeesFragment.newInstance(eventId));
        if(MenuRepository.getInstance(getContext()).isSpeakersTabIncluded() ) mFragments.put(speakers,FavoritesSpeakersFragment.newInstance(eventId));
        if(MenuRepository.getInstance(getContext()).isSponsorsTabIncluded())mFragments.put(sponsors,MyFavSponsorsFragment.newInstance(eventId));
        if(MenuRepository.getInstance(getContext()).isExhibitorsTabIncluded())mFragments.put(exhibitors,FavoritesExhibitorsFragment.newInstance(eventId));
        pagerAdapter = new FavsPagerAdapter(getActivity().getSupportFragmentManager(), getActivity(), mFragments, eventId);
        viewPager.setAdapter(pagerAdapter);
        // Creates the tabs from the pager adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        // All four requests are queued whatever tabs are included, and each response comes back to
        // this fragment's onResponse.
        if(AppUtils.isOnline(getContext())){
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedAttendeesRequest(getContext(), this,eventId));
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedSpeakersRequest(getContext(), this,eventId));
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedSponsorsRequest(getContext(), this,eventId));
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedExhibitorsRequest(getContext(), this,eventId));
        }
        super.onResume();
    }

    @Override
    public void onResponse(Object response, int requestId) {

    }

    @Override
    public void onError(String responseString) {
        dismissProgress();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

}
