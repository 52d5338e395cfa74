/*
 * Lists the current event's favourite speakers from the local database, with a translated message
 * when none are saved, and opens a speaker's detail screen on tap. onCreateView fills the list at
 * once through initFromDatabase, then, when online, queues a cached speakers request. A list
 * response reloads the same database data rather than using the response. onResume and refresh
 * each replace the adapter with a new one, while initFromDatabase reuses the current adapter and
 * creates one only when none exists yet.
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
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.adapters.SpeakerAdapter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.model.Speaker;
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

public class FavoritesSpeakersFragment extends BaseFragment2 implements  ResponseCallback, RefreshListener, MenuClickListener {
  private String eventId;
  private SpeakerAdapter adapter;
  private TextView noResultsView;
  private ListView listView;
  /**
   * initFromDatabase clears and refills this list instead of replacing it, so the object handed to
   * the adapter stays the same.
   */
  private ArrayList<Speaker> speakers = new ArrayList<>();

  /**
   * Shows the no-results text when the list is empty and hides it otherwise, then returns the list
   * unchanged so it can be passed straight to adapter.refresh. The translated speakers title is
   * passed three times into the no-results format string.
   */
  private ArrayList<Speaker> checkIfnoresults(ArrayList<Speaker> list) {
      String speakers= MenuRepository.getInstance(getContext()).getItemTitleWithTraslation(eventId, "speakers", getContext());
      String message= String.format(getResources().getString(StringResources.favs_xx_noresults), speakers,speakers,speakers);

      if (list.size() == 0) {
          noResultsView.setVisibility(View.VISIBLE);
          noResultsView.setText(message);
      } else {
          noResultsView.setVisibility(View.GONE);
      }
    return list;
  }
    /**
     * Both callbacks return false without acting, so typing in the search view leaves the list as
     * it is.
     */
    SearchView.OnQueryTextListener queryListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String newText) {
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }
    };
    public FavoritesSpeakersFragment() {

    }


    /**
     * Uses the same argument key as the exhibitors page; onCreate reads the event id back from it.
     */
    public static FavoritesSpeakersFragment newInstance(String eventId ) {
        FavoritesSpeakersFragment fragment = new FavoritesSpeakersFragment();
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
        // Saves the favourites-speakers state, then reads the event id; without arguments it stays
        // null.
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        saveState(StaticResources.STATE_MYFAVS_SPEAKERS);
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }

    }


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

        // Needed for onCreateOptionsMenu to be called.
        setHasOptionsMenu(true);

        listView = (ListView)v.findViewById(ViewIds.ponent_list);


        DatabaseHelper helper = new DatabaseHelper(inflater.getContext());
        noResultsView =(TextView) v.findViewById(ViewIds.myfav_ponents_noresults);
        // Loads stored favourites before any request is queued, so the list is filled even offline
        // or before a response arrives; it also creates the adapter that is set on the list below.
        initFromDatabase();
      if(AppUtils.isOnline(getContext())){
        RequestQueueManager.getInstance(getContext()).addToRequestQueue(LikeRequestFactory.getCachedSpeakersRequest(getContext(), this,eventId));
      }
     hideActionbar(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Speaker speaker = (Speaker) parent.getAdapter().getItem(position);


                // The speaker is taken from the list's adapter at the tapped position and opened
                // in the detail activity.
                Navigator.getInstance().openSpeakerDetailActivity(view.getContext(), speaker, true);

            }
        });
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Refills the shared speakers list from the database, creates an adapter only when none
     * exists, and refreshes it through the no-results check. Because an existing adapter is
     * reused, whichever adapter onResume or refresh last created is the one updated.
     */
    public void initFromDatabase(){
      if(speakers !=null){
        speakers.clear();
      }else{
        speakers = new ArrayList<>();
      }
        speakers.addAll(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId));
        if( adapter ==null)  adapter = new SpeakerAdapter(getContext(), eventId,this);
        adapter.refresh( checkIfnoresults(speakers));
    }
    @Override
    public void onResponse(Object response, int requestId) {
        // Any list response triggers a reload from the database; the response contents themselves
        // are not read.
        dismissProgress();
        if (response instanceof ArrayList) {
             initFromDatabase();
        }
    }

    @Override
    public void onError(String responseString) {

    }

    @Override
    public void onResume() {
        adapter = new SpeakerAdapter(getContext(), eventId,this);
        adapter.refresh(checkIfnoresults(getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId)));
        listView.setAdapter(adapter);
        super.onResume();
    }

    @Override
    public void onRefreshRequest() {
        checkIfnoresults(  getDatabaseHandler(getContext()).getMyFavsPonentsList(eventId));
    }

    @Override
    public void onMenuClicked() {

        // Goes back without saving a state, unlike the exhibitors page, which saves the menu state
        // first.
        getActivity().onBackPressed();

    }

    @Override
    public void onPause() {

        super.onPause();
    }
    /**
     * Called by the tabs container when this page is selected, with the caller's context and event
     * id. The new adapter is set on the list only when the list view exists; the no-results text
     * is not updated.
     */
    public void refresh(Context context, String eventId) {
        adapter = new SpeakerAdapter(context, eventId,this);
        adapter.refresh(getDatabaseHandler(context).getMyFavsPonentsList(eventId));
        if (listView != null) listView.setAdapter(adapter);
    }
}
