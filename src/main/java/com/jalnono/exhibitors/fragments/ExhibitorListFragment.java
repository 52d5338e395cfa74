/*
 * Shows the exhibitors of one event from the local database, narrowed by a filter map and a search
 * word, and lets the user open a detail screen or a filter screen. newInstance stores the
 * arguments, and onCreate reads them back. onCreateView builds the adapter and, with no filter
 * map, calls serviceCall. serviceCall binds local data first and then queues network requests.
 * Their replies reach onResponse, which queries the DAO again and refreshes the adapter. onResume
 * and a parent's call to refresh reload the list the same way, through the shared eventId,
 * filterMap and searchWord fields.
 */
package com.jalnono.exhibitors.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.ExhibitorFilterRequest;
import com.jalnono.eccore.request.ExhibitorRequest;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.exhibitors.ExhibitorFilterActivity;
import com.jalnono.exhibitors.adapters.ExhibitorListAdapter;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.MainApplication;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class ExhibitorListFragment extends BaseFragment2 implements ResponseCallback, ResponseWithTagCallback, MenuClickListener, Serializable {

    private ListView listView;
    private TextView noResultsView;

    private String eventId;
    private ExhibitorListAdapter adapter;
    /**
     * Backing list for the adapter. bindData and the 7/43 reply clear and refill this same list,
     * while onActivityResult and onResume replace it with a fresh DAO result.
     */
    private ArrayList<Exhibitor> exhibitors = new ArrayList<>();
    /**
     * Search text, taken from the arguments or from refresh, and passed to every DAO list query.
     */
    private String searchWord;
    /**
     * Game mode hides the filter item, picks the game title, adds task flags to the filter intent
     * and changes where onMenuClicked goes.
     */
    private boolean isGame;

    private MenuItem filterMenuItem;
    /**
     * Maps a category to its selected values. A null or empty map means no filter, and it also
     * selects the plain filter icon.
     */
    private HashMap<String, ArrayList<String>> filterMap;


    /**
     * Queries the DAO with the current event, filter and search. A null result leaves both the
     * list and the adapter untouched. If no adapter exists yet, for example when refresh runs
     * before onCreateView, one is created with the application context.
     */
    private void bindData() {
        ArrayList<Exhibitor> exhibitors = ExhibitorDao.getInstance(MainApplication.getCurrent().getApplicationContext()).getExhibitorsList(eventId, filterMap, searchWord);

        if (exhibitors != null) {
            if (this.exhibitors != null) {
                this.exhibitors.clear();
            } else {
                this.exhibitors = new ArrayList<>();
            }
            this.exhibitors.addAll(exhibitors);

            if (adapter == null) {
                adapter = new ExhibitorListAdapter(MainApplication.getCurrent().getApplicationContext(), eventId, false, isGame);
            }

            adapter.refresh(this.exhibitors);
        }
    }


    /**
     * Packs the values that onCreate reads back. The filter map goes directly into the arguments
     * under "map", not nested in a bundle.
     */
    public static ExhibitorListFragment newInstance(boolean isGame, String eventId, String result, HashMap<String, ArrayList<String>> filterMap) {
        ExhibitorListFragment fragment = new ExhibitorListFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, result);
        args.putBoolean("isgame", isGame);
        Bundle bundle = new Bundle();
        args.putSerializable("map", filterMap);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Only ever hides the no-results text. Callers run it after each reload.
     */
    private void refreshNoMessages() {
        noResultsView.setVisibility(View.GONE);
    }

    /**
     * Local data is bound first so the list fills even offline. When online, it queues the short
     * exhibitor request and the filter request, whose replies arrive in onResponse.
     */
    private void serviceCall() {
        bindData();
        if (AppUtils.isOnline(getContext())) {
            RequestQueueManager.getInstance(getContext()).getRequestQueue().add(ExhibitorRequest.getShortRequest(getContext(), this, eventId));
            RequestQueueManager.getInstance(getContext()).getRequestQueue().add(ExhibitorFilterRequest.getRequest(getContext(), this, eventId));
        }
    }


    /**
     * Needs filterMenuItem, which onCreateOptionsMenu assigns. The item shows only when the event
     * has at least one stored filter category and the fragment is not in game mode. The drawable
     * is tinted for the event before it becomes the icon.
     */
    private void setMenuItemVisible() {
        ExhibitorDao exhibitorDao = ExhibitorDao.getInstance(getContext());
        ArrayList<String> al = exhibitorDao.getFilterCategoryList(eventId);
        if (al != null && al.size() > 0 && !isGame) {
            filterMenuItem.setVisible(true);
            Drawable drawable;
            if (filterMap != null && filterMap.size() > 0) {
                drawable = getResources().getDrawable(DrawableIds.ic_filter_selected);
            } else {
                drawable = getResources().getDrawable(DrawableIds.ic_filter);
            }
            ColorManager.getInstance().getDrawableBarTintColorEvent(drawable, eventId, getContext());
            filterMenuItem.setIcon(drawable);
        } else {
            filterMenuItem.setVisible(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2323 is the request code used when opening the filter screen
        if (resultCode == Activity.RESULT_OK && requestCode == 2323) {
            // Reloads with an empty search word and the fragment's own filterMap field; nothing is
            // read from the returned intent for this query.
            exhibitors = ExhibitorDao.getInstance(getActivity()).getExhibitorsListBySearchWord(
                    "", eventId, filterMap);
            adapter.refresh(exhibitors);
            refreshNoMessages();
            String res = (String) data.getExtras().get("result");
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);

        // The keys must match those written by newInstance.
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
            searchWord = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT);
            isGame = getArguments().getBoolean("isgame");
            filterMap = (HashMap<String, ArrayList<String>>) getArguments().getSerializable("map");
        }
        setFirebaseAnalitycs(eventId, "");

        setActionBarStyle(eventId, getContext());
        AppUtils.setStatusBarCustomColor(getActivity(), eventId);
        saveState(StaticResources.STATE_EXHIBITORS);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The filter item must be assigned before setMenuItemVisible runs, because that method
        // dereferences it.
        inflater.inflate(MenuIds.main, menu);

        LayoutInflater inflaterInf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem myMenuIcon = menu.findItem(ViewIds.s_action_search);
        filterMenuItem = menu.findItem(ViewIds.s_action_filter);
        setMenuItemVisible();

        ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
        setMenuIcon(ab, this);

        if (isGame) {
            setTitle("exhibitor_game", eventId, ab, 1);
        } else {
            setTitle("exhibitors", eventId, ab, 1);
        }


        // The search view field belongs to the base class. It is collapsed here so the menu always
        // starts with the search view iconified.
        searchView = (SearchView) myMenuIcon.getActionView();
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        }

        setSearchView(searchView, eventId);

        // Passes the event, the search word, the filter map (wrapped in a bundle under "bundle")
        // and the game flag to the filter screen. The screen is started through the host activity
        // with request code 2323.
        filterMenuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                final Intent intent = new Intent(getActivity(), ExhibitorFilterActivity.class);
                intent.putExtra("eventId", eventId);
                intent.putExtra(StaticResources.FRAGMENT_ATTENDEES_PARAM_RESULT, searchWord);
                Bundle bundle = new Bundle();
                bundle.putSerializable("map", filterMap);
                intent.putExtra("bundle", bundle);
                intent.putExtra("isgame", isGame);
                if (isGame) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                saveState(8);
                getActivity().startActivityForResult(intent, 2323);

                // Returning false leaves the click unconsumed, so normal menu handling still runs.
                return false;
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_ponents, container, false);
        // This call is required for onCreateOptionsMenu to be invoked.
        setHasOptionsMenu(true);

        listView = (ListView) view.findViewById(ViewIds.ponent_list);
        noResultsView = (TextView) view.findViewById(ViewIds.myfav_ponents_noresults);
        // Replaces any adapter that bindData created earlier, this time with the fragment's
        // context.
        adapter = new ExhibitorListAdapter(getContext(), eventId, false, isGame);
        listView.setAdapter(adapter);

        // When a filter map was passed in, the network round-trip is skipped and the list comes
        // from onResume's DAO query.
        if (filterMap == null || (filterMap != null && filterMap.equals(""))) {
            serviceCall();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Exhibitor exhibitor = (Exhibitor) parent.getAdapter().getItem(position);
                // The detail screen gets the filter map and the game flag so it can return to the
                // same filtered view.
                Navigator.getInstance().openExhibitorsDetail(exhibitor, view.getContext(), eventId, 5, filterMap, isGame);
            }
        });

        // Refreshes the cached exhibitor likes. The callback ignores both outcomes, and the
        // request is queued only when the factory returns one.
        EcStringRequest request = LikeRequestFactory.getCachedExhibitorsRequest(getContext(), new ResponseCallback() {
            @Override
            public void onResponse(Object response, int requestType) {
                return;
            }

            @Override
            public void onError(String errorNumber) {
                return;
            }
        }, eventId);

        if (request != null) {
            RequestQueueManager.getInstance(getActivity()).addToRequestQueue(request);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String errorNumber) {
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        if (isGame){
            Navigator.getInstance().openMainActivityAndMenu(getActivity(),2);
        }else {
            getActivity().onBackPressed();

        }
    }

    @Override
    public void onPause() {
        // Closes the search view before the fragment pauses.
        closeSearchView(searchView);
        super.onPause();
    }

    @Override
    public void onResponse(Object response, int requestType) {
        dismissProgress();
        // 7 and 43 reload the exhibitor list, 39 updates the filter menu item
        switch (requestType) {
            case 7:
            case 43:
                // The adapter receives the fresh DAO list, while the field list is refilled with
                // the same contents.
                ArrayList<Exhibitor> exhibitors = ExhibitorDao.getInstance(getContext()).getExhibitorsList(eventId, filterMap, searchWord);
                if (this.exhibitors != null) {
                    this.exhibitors.clear();
                    this.exhibitors.addAll(exhibitors);
                }
                if (adapter != null) {
                    adapter.refresh(exhibitors);
                }
                refreshNoMessages();
                break;
            case 39:
                // A page the pager has just added again may get the reply before its menu;
                // onCreateOptionsMenu then shows the item.
                if (filterMenuItem != null) {
                    setMenuItemVisible();
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response, int requestType, String eventId) {
        dismissProgress();
        refreshNoMessages();
    }

    @Override
    public void onResume() {
        // The list is reloaded from the DAO on every resume. This relies on the adapter that
        // onCreateView created, so onCreateView must run first.
        adapter.refreshFav();
        exhibitors = ExhibitorDao.getInstance(getContext()).getExhibitorsList(eventId, filterMap, searchWord);
        adapter.refresh(exhibitors);
        adapter.notifyDataSetChanged();
        refreshNoMessages();
        super.onResume();
    }

    /**
     * Called by the tab host when the list page is selected. It replaces the event, search and
     * filter, then rebinds from the DAO.
     */
    public void refresh(String mEventId, String mSearchWord, HashMap<String, ArrayList<String>> mFilterMap) {
        filterMap = new HashMap<>();
        filterMap = mFilterMap;
        searchWord = mSearchWord;
        eventId = mEventId;
        bindData();
    }
}
