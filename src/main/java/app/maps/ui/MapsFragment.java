/*
 * Shows the maps of one map type in a parallax view pager. onCreate reads the type from the
 * "param1" argument and sets up analytics and the action bar. onCreateView then either queues a
 * network request that answers through onResponse, or, when offline, reads the maps stored by
 * MapDao at once. Both paths end in refreshAdapter, which creates or refills the single
 * MapsPagerAdapter and shows the empty-result text when there are no maps. The menu button removes
 * this fragment and opens the menu fragment through Navigator.
 */
package app.maps.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.maps.adapter.MapsPagerAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.MapDao;
import com.jalnono.eccore.model.Maps;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.MapsRequests;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.github.ybq.parallaxviewpager.ParallaxViewPager;

import java.util.ArrayList;

/**
 * A {@link BaseFragment2} subclass.
 * Use the {@link MapsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MapsFragment extends BaseFragment2 implements ResponseCallback, MenuClickListener {
    ParallaxViewPager viewPager;
    private MapsPagerAdapter adapter;

    private TextView noResultView;

    /**
     * Null when no arguments were set. It is still passed to analytics, the title, the request and
     * the offline query.
     */
    private String mapType ;

    public MapsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param mapType Parameter 1.
     * @return A new instance of fragment MapsFragment.
     */

    public static MapsFragment newInstance(String mapType) {
        MapsFragment fragment = new MapsFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate.
        args.putString("param1", mapType);
        fragment.setArguments(args);
        return fragment;
    }


    private void refreshAdapter(ArrayList<Maps> maps) {
        // The adapter outlives the view, so on a recreated view the existing one is refilled
        // instead of built anew.
        if (adapter == null) {
            adapter = new MapsPagerAdapter(getContext(), maps, mapType);
        } else {
            adapter.refresh(maps);
        }
        viewPager.setAdapter(adapter);
        // The text is only ever shown and never hidden again, so once a load comes back empty it
        // stays visible for the life of this view.
        if (adapter.getCount() == 0) {
            noResultView.setVisibility(View.VISIBLE);
        }
    }

    public interface MapsListener {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MapsListener) {
            MapsListener mListener = (MapsListener) context;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        hideActionbar(false);
        if (getArguments() != null) {
            mapType = getArguments().getString("param1");
        }
        setFirebaseAnalitycs(mapType, "");
        setActionBarStyle(mapType, getContext());
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(MenuIds.main, menu);
        final LayoutInflater inflater =
                (LayoutInflater) getContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        MenuItem search = menu.findItem(ViewIds.s_action_search);
        MenuItem filter = menu.findItem(ViewIds.s_action_filter);

        // The shared main menu also carries search and filter items, which this screen hides.
        search.setVisible(false);
        filter.setVisible(false);
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("floor_map", mapType, actionBar, 0);
        setMenuIcon(actionBar, this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_maps, container, false);

        viewPager = (ParallaxViewPager) view.findViewById(ViewIds.item_viewpager);
        noResultView = (TextView) view.findViewById(ViewIds.maps_no_result);
        // On the first creation adapter is still null, so the pager starts empty until data
        // arrives, while a recreated view shows the previous maps at once.
        viewPager.setAdapter(adapter);
        if (AppUtils.isOnline(getContext())) {
            // When online the local MapDao list is not read, and the pager waits for onResponse or
            // onError.
            RequestQueueManager.getInstance(getContext()).getRequestQueue()
                    .add(MapsRequests.getRequest(getContext(),this,mapType));
        } else {
            ArrayList<Maps> maps = MapDao.getInstance(getContext()).getMapList(mapType);
            refreshAdapter(maps);
        }
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onError(String error) {
        // On failure only the progress is dismissed. The pager stays as it was and the
        // empty-result text is not shown.
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        // Any exception, such as from a null fragment manager after detaching, is printed and
        // skips the remaining steps.
        try {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.remove(this);
            transaction.commit();
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.hide();
            Navigator.getInstance()
                    .openMenuFragment(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResponse(Object object, int requestCode) {
        // requestCode is ignored, and the cast throws ClassCastException if the response object is
        // not an ArrayList.
        ArrayList<Maps> maps = (ArrayList<Maps>) object;
        refreshAdapter(maps);

    }

}
