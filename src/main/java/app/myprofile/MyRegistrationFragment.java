/*
 * Lists the current user's question-and-answer registrations for one event in a ListView. The data
 * comes from two sources. The local RegistrationManager store is read directly in onResume when
 * the user already attends the event, and in serviceCall when offline. A network request queued by
 * serviceCall delivers its answer to onResponse. Both paths end in adapter.refresh, which copies
 * the list into the adapter and redraws it. The event id arrives through the arguments bundle and
 * is read in onCreate before serviceCall runs.
 */
package app.myprofile;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import app.profile.ui.adapter.RegistrationListAdapter;

import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.RegistrationManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.UserRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;

import java.util.ArrayList;

/**
 * Fragment that shows the current user's registration answers for an event.
 */
public class MyRegistrationFragment extends BaseFragment2 implements ResponseCallback,
        RefreshListener, MenuClickListener {
    // Scope Variables
    private ListView listView;
    private RegistrationListAdapter adapter;
    private String eventId;
    private ArrayList<Registration> registrations;

    /**
     * Public available method to create instance of this fragment
     * @param eventId id of the event
     * @return instance of this fragment
     */
    public static MyRegistrationFragment newInstance(String eventId) {
        // The key constant is shared with onCreate, which reads the event id back from the same
        // bundle.
        MyRegistrationFragment fragment = new MyRegistrationFragment();
        //Using a bundle to pass arguments to the fragment
        Bundle args = new Bundle();
        //Parsing parameters using StaticResource access to parameters
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Empty public constructor
     */
    public MyRegistrationFragment() {

    }

    /**
     * Loads registrations by one of three paths. When online and already an attendee, the
     * registration request is queued straight away with this fragment as its callback. When online
     * but not an attendee, or when no user is stored, the attendee list is fetched first and the
     * registration request is queued from its callback. When offline, the stored list for the
     * attendee id is shown without any request.
     */
    private void serviceCall(String eventId) {

        final User user = UserDao.getInstance(this.getContext()).getUser();
        if(AppUtils.isOnline(getContext())){
            if (user != null && AttendeeManager.getInstance(this.getContext()).isUserAttendee(user.getId(), eventId)) {
                // get my registration info
                EcStringRequest request = UserRequests.getMyRegistrationRequest(getContext(), this, eventId, false);
                if (request != null)
                    RequestQueueManager.getInstance(this.getContext()).getRequestQueue().add(request);
            } else {
                // get attendees for the event first
                showProgress(getString(StringResources.please_wait), getString(StringResources.retrieving_info));
                // Inside this callback, "this" is the anonymous ResponseCallback, not the
                // fragment. The request built below therefore names the fragment explicitly.
                AttendeeRequests.handleRequestAttendeeList(getActivity(), eventId, new ResponseCallback() {
                    @Override
                    public void onResponse(Object result, int id) {
                        // The dialog opened before the attendee request is closed and a new one is
                        // opened for the registration request; this fragment's onResponse or
                        // onError dismisses it.
                        dismissProgress();
                        showProgress(getString(StringResources.please_wait), getString(StringResources.retrieving_info));

                        // look up the attendee id
                        AttendeeManager.getInstance(getContext()).getAttendeeId(user.getId(), eventId);

                        // get my registration info
                        EcStringRequest request = UserRequests.getMyRegistrationRequest(getContext(), MyRegistrationFragment.this, eventId, false);
                        if (request != null)
                            RequestQueueManager.getInstance(getContext()).getRequestQueue().add(request);
                    }

                    @Override
                    public void onError(String result) {
                        dismissProgress();

                    }
                });
            }
            // Runs after either online branch, so the direct-request path also shows a dialog
            // until onResponse or onError dismisses it.
            showProgress(getString(StringResources.please_wait), getString(StringResources.retrieving_info));
        }else{
            String attendeeId= AttendeeManager.getInstance(getContext()).getAttendeeId(user.getId(),eventId);
            // serviceCall runs from onCreate, before onCreateView builds the list's adapter, so
            // the adapter is created here when missing; onCreateView later replaces it with the
            // one it binds to the ListView.
            if(adapter==null){
                adapter=new RegistrationListAdapter(getActivity(),MyRegistrationFragment.this.eventId,MyRegistrationFragment.this);
            }
            adapter.refresh(RegistrationManager.getInstance(getContext()).getRegistrationList(attendeeId));

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideActionbar(false);
        //Get Arguments sent to the fragment
        if (getArguments() != null) {
            eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }

        // Both calls use eventId, so they must come after it is read from the arguments.
        setActionBarStyle(eventId, getContext());
        serviceCall(eventId);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, final MenuInflater inflater) {
        // The shared main menu is inflated and its search and filter items are hidden. setMenuIcon
        // registers this fragment as the MenuClickListener, so the action bar icon leads to
        // onMenuClicked. The host must be an AppCompatActivity for the cast to succeed.
        inflater.inflate(MenuIds.main, menu);
        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MenuItem menuItemSearch = menu.findItem(ViewIds.s_action_search);
        MenuItem menuItemFilter = menu.findItem((ViewIds.s_action_filter));
        // Set up menu icon click any where
        setMenuIcon(((AppCompatActivity) getActivity()).getSupportActionBar(),this);
        menuItemSearch.setVisible(false);
        menuItemFilter.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutIds.fragment_myregistration, container, false);
        hideActionbar(false);
        listView = (ListView) rootView.findViewById(ViewIds.myregistration_list);
        // A new adapter is created on every view creation and bound to the list, replacing any
        // adapter that serviceCall built earlier; data reaches it through refresh in onResume or
        // onResponse.
        adapter = new RegistrationListAdapter(getActivity(),eventId,this);
        listView.setAdapter(adapter);
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onError(String result) {
        dismissProgress();
    }


    @Override
    public void onMenuClicked() {
        // save state and open the main activity with the menu
        saveState(StaticResources.STATE_MENU);
        // The menu state is saved before the main activity is opened.
        Navigator.getInstance().openMainActivityAndMenu(getContext(),2);
    }

    @Override
    public void onRefreshRequest() {

    }

    @Override
    public void onResponse(Object result, int id) {
        // The dialog is dismissed for any answer. Only an ArrayList result is treated as the
        // registration list, through an unchecked cast; any other result leaves the rows as they
        // were.
        dismissProgress();
        if (result instanceof ArrayList<?>){
            if(adapter==null){
                adapter=new RegistrationListAdapter(getActivity(),MyRegistrationFragment.this.eventId,MyRegistrationFragment.this);
            }
            adapter.refresh((ArrayList<Registration>)result);
        }
    }

    @Override
    public void onResume() {

        final User user = UserDao.getInstance(this.getContext()).getUser();

        // An attendee is served from the local store without a request; otherwise serviceCall
        // chooses between the network and offline paths.
        if (user != null && AttendeeManager.getInstance(this.getContext()).isUserAttendee(user.getId(), eventId)) {
            // get my registration info from db
            String attendeeId = AttendeeManager.getInstance(getContext()).getAttendeeId(user.getId(), eventId);
            // The same list object is kept and refilled rather than replaced. refresh copies its
            // items into the adapter's own list, so later changes to registrations don't reach the
            // shown rows until the next refresh.
            if (registrations != null) {
                    registrations.clear();
                    registrations.addAll(RegistrationManager.getInstance(getContext()).getRegistrationList(attendeeId));
            } else {
                registrations = new ArrayList<Registration>(RegistrationManager.getInstance(getContext()).getRegistrationList(attendeeId));
            }
            if (adapter != null) {
                adapter.refresh(registrations);
                adapter.notifyDataSetChanged();
            } else {
                // onCreateView normally sets adapter before the first onResume; an adapter created
                // here is not bound to listView.
                adapter = new RegistrationListAdapter(getContext(), eventId, this);
            }
            adapter.refresh(registrations);
        }else{
            serviceCall(eventId);
        }
        super.onResume();
    }
}
