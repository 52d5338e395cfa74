/*
 * Shows the current event's favourite exhibitors in a list, with a translated message when there
 * are none. onCreate reads the event id from the fragment arguments. onCreateView wires the list
 * and, when online, queues a cached exhibitors request with this fragment as the callback. A list
 * response makes the fragment re-read the favourites from the local database; the response
 * contents are not used. onResume builds a fresh adapter from the database each time the screen
 * returns, and refresh lets the tabs container rebuild the adapter when this page is selected.
 */
package app.favorites.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.ExhibitorAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.LikeRequestFactory;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Acts as its own response callback, refresh listener and menu click listener, so the request
 * factory, the adapter and the action bar call back into this instance.
 */
public class FavoritesExhibitorsFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, MenuClickListener {
  /**
   * Set from the arguments in onCreate and used by every database query, title lookup and request
   * here; it stays null when the fragment was created without arguments.
   */
  private String eventId;
    private ExhibitorAdapter adapter;
  private TextView noResultsView;
    private ListView listView;
    /**
     * onResponse reuses this list, clearing and refilling it in place before handing it to the
     * adapter.
     */
    private ArrayList<Exhibitor> exhibitors = new ArrayList<>();
  /**
   * Shows the no-results text when the list is empty and hides it otherwise. It returns the same
   * list so callers can pass it straight to adapter.refresh. The message is the translated
   * exhibitors menu title placed into the no-results format string, and it is built even when it
   * will not be shown.
   */
  private ArrayList<Exhibitor> checkIfnoresults(ArrayList<Exhibitor> list) {
      String exhibitors=  MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "exhibitors", getContext());
      String message= String.format(getResources().getString(StringResources.favs_xx_noresults), exhibitors,exhibitors);

      if (list.size() == 0) {
          noResultsView.setVisibility(View.VISIBLE);
        noResultsView.setText(message);
      } else {
          noResultsView.setVisibility(View.GONE);
      }
      return list;
  }
    /**
     * Replaces the adapter with a new one filled from the database favourites for the given event.
     * Unlike onResume, it neither sets the adapter on listView nor updates the no-results text.
     */
    public void refresh(Context context, String eventId) {
        adapter = new ExhibitorAdapter(context, eventId,this);
       adapter.refresh(getDatabaseHandler(context).getMyFavsExhibitorList(eventId));
    }
  /**
   * Attached to the search view in onCreateOptionsMenu. Each text change replaces the adapter
   * contents with the DAO's search-word result for this event; returning false keeps the search
   * view's default handling.
   */
  SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

    @Override
    public boolean onQueryTextChange(String newText) {
        ArrayList<Exhibitor> exhibitors = new ArrayList<>();
        ExhibitorDao exhibitorDao = ExhibitorDao.getInstance(getContext());
        exhibitors = exhibitorDao.getExhibitorsListBySearchWord(newText, eventId, null);
        adapter.refresh(exhibitors);
      return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }
  };
    public FavoritesExhibitorsFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the event id under the shared event-id key that onCreate reads back, so both must
     * keep using the same key.
     */
    public static FavoritesExhibitorsFragment newInstance(String eventId ) {
        FavoritesExhibitorsFragment fragment = new FavoritesExhibitorsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Records this screen's state before reading the arguments; without arguments eventId
        // stays null.
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        saveState(StaticResources.STATE_MYFAVS_ESHIBITORS);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }

    }
    /**
     * Inflates the shared main menu but hides its search and filter items, then sets the title and
     * menu icon and still wires the search view.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater mInflater;
        mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        MenuItem searchItem= menu.findItem(ViewIds.s_action_search);
        MenuItem filterItem= menu.findItem(ViewIds.s_action_filter);
        searchItem.setVisible(false);
        filterItem.setVisible(false);
        ActionBar  actionbar =  ((AppCompatActivity) getActivity()).getSupportActionBar();
        setTitle("my_favourites", eventId, actionbar,0);
        setMenuIcon(actionbar, this);
        // The action view comes from the hidden search item. Opening search turns off the action
        // bar's custom view and closing turns it back on, returning false so the default close
        // behaviour still runs.
        searchView=  (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(queryListener);
        setSearchView(searchView,eventId);
        searchView.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(false);
            }
        });
        searchView.setOnCloseListener(new SearchView.OnCloseListener() {

            @Override
            public boolean onClose() {

                ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowCustomEnabled(true);
                return false;
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(LayoutIds.fragment_ponents, container, false);
        // Needed for onCreateOptionsMenu to be called, which sets the title and menu icon.
        setHasOptionsMenu(true);
        listView = (ListView)v.findViewById(ViewIds.ponent_list);
        DatabaseHelper helper = new DatabaseHelper(inflater.getContext());
        noResultsView =(TextView) v.findViewById(ViewIds.myfav_ponents_noresults);
      // The cached exhibitors request is queued only while online; offline, the list is filled
      // only from the database in onResume.
      if(AppUtils.isOnline(getContext())){
        RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedExhibitorsRequest(getContext(), this,eventId));
      }
      hideActionbar(false);
        // adapter is only set at this point if refresh already ran; onResume, which follows
        // onCreateView, sets a fresh one in either case.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The exhibitor comes from whichever adapter is currently set on the list, at the
                // tapped position.
                Exhibitor exhibitor = (Exhibitor) parent.getAdapter().getItem(position);
                Navigator.getInstance().openExhibitorsDetail(exhibitor, view.getContext(), eventId,6, null,true );
            }
        });
        final LinearLayout filterView =(LinearLayout) v.findViewById(ViewIds.attendee_filter);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onResponse(Object response, int requestId) {

        dismissProgress();
        // Only list responses trigger a reload, and only while the screen is still attached. The
        // favourites are re-read from the database rather than taken from the response.
        if (response instanceof ArrayList && getContext() != null) {
           exhibitors.clear();
            exhibitors.addAll(getDatabaseHandler(getContext()).getMyFavsExhibitorList(eventId));
            // The no-results text is updated before the adapter receives the list.
            adapter.refresh(checkIfnoresults(exhibitors));
           }
    }
    /**
     * Errors are ignored, so the list keeps what onResume loaded.
     */
    @Override
    public void onError(String responseString) {
    }
    /**
     * Runs each time the screen returns: creates a new adapter, fills it from the database
     * favourites through the no-results check and sets it on the list, so favourites changed
     * elsewhere show up. listView already exists because onCreateView runs first.
     */
    @Override
    public void onResume() {
        adapter = new ExhibitorAdapter(getContext(), eventId,this);
        adapter.refresh(checkIfnoresults(getDatabaseHandler(getContext()).getMyFavsExhibitorList(eventId)));
        listView.setAdapter(adapter);
        super.onResume();
    }
    /**
     * Only updates the no-results text from the current database favourites; the adapter's
     * contents are left unchanged.
     */
    @Override
    public void onRefreshRequest() {
        checkIfnoresults( getDatabaseHandler(getContext()).getMyFavsExhibitorList(eventId));
    }

    @Override
    public void onMenuClicked() {
        saveState(StaticResources.STATE_MENU);
        getActivity().onBackPressed();
    }

    @Override
    public void onPause() {

        super.onPause();
    }
}
