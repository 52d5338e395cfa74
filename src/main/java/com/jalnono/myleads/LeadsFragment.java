/*
 * Shows the leads stored for one event in a list, filters them from the action-bar search box, and
 * opens a detail screen for a tapped lead or a scanned attendee QR code. The event id arrives
 * through newInstance's arguments and is read in onCreate. Every later lookup, request and colour
 * depends on it. Leads are first read from LeadDao, then requested from the server when online,
 * and onResponse rereads LeadDao to redraw the list. The adapter is rebuilt in onResume, so
 * search, refresh and response handling rely on onResume having run.
 */
package com.jalnono.myleads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.AnyOrientationCaptureActivity;
import com.jalnono.eccore.base.BaseFragment2;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.request.LeadRequest;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.myleads.platform.LeadsAdapter;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link LeadsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class LeadsFragment extends BaseFragment2 implements ResponseCallback, RefreshListener, MenuClickListener {
    /**
     * Event whose leads are shown; it stays null if the fragment was created without arguments,
     * and that null is passed on to every lookup.
     */
    private String eventId;


    /**
     * Created anew in each onResume, so it is null until the first resume.
     */
    private LeadsAdapter adapter;

    /**
     * Copy of the leads last read from LeadDao; it is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<Lead> leads = new ArrayList<>();
    private ListView attendeeList;
    private SearchView searchView4;
    private MenuItem searchMenuItem;
    private LinearLayout scanButton;
    private LinearLayout qrButton;
    private LinearLayout bottomBar;

    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            // Returning false lets the SearchView run its default submit action; filtering happens
            // as the text changes, not on submit.
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {
            // Each keystroke queries LeadDao with the typed text and replaces the adapter
            // contents, which needs the adapter created in onResume. Returning false leaves the
            // SearchView's own handling in place.
            adapter.refresh(LeadDao.getInstance(getContext()).getLeadBySearchWord(s));
            return false;
        }
    };

    /**
     * Stores the event id in the argument bundle under the key that onCreate reads back, so it is
     * kept when the system recreates the fragment.
     */
    public static LeadsFragment newInstance(String eventId) {
        LeadsFragment fragment = new LeadsFragment();
        Bundle args = new Bundle();
        args.putString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Questo metodo si preoccupa di riempire l'adapter con la
     * lista degli attendee della lista dei lead dell'evento.
     */
    private void refreshAdapter() {
        ArrayList<Lead> leadList;
        // Reads the event's leads from the local database; a null result leaves both the copy and
        // the adapter untouched.
        leadList = LeadDao.getInstance(getActivity()).getLeadByUserIdEventId(this.eventId);
        if (leadList != null) {

            if (leads != null) {
                leads.clear();
            } else {
                leads = new ArrayList<Lead>();
            }
            leads.addAll(leadList);
            if (adapter != null) {
                // The adapter receives the freshly read list, not the leads copy. Before onResume
                // the adapter is null, so only the copy is filled.
                adapter.refresh(leadList);
            }
        }
    }

    /**
     * Questo metodo aggiorna la lista con i lead salvati nel
     * database e, se c'è connessione, richiede i dati aggiornati
     * al server.
     *
     * @param eventId l'id dell'evento
     */
    private void serviceCall(String eventId) {
        //aggiorna la lista con i lead salvati nel db
        refreshAdapter();
        //se c'è connessione a internet chiama il server
        if (AppUtils.isOnline(getContext())) {
            // The request reports back through this fragment's onResponse or onError; offline,
            // only the locally stored list is shown.
            RequestQueueManager.getInstance(getContext()).addToRequestQueue(LeadRequest.getRequest(getContext(), eventId, this));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that did not come from the scanner, so
        // other activity results are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            // A cancelled scan gives a result other than RESULT_OK and does nothing.
            if (resultCode == Activity.RESULT_OK) {
                String qrcode = result.getContents();
                // A null attendee means the QR content matched no known attendee, and an alert is
                // shown instead of the detail screen.
                Attendee attendee = AttendeeManager.getInstance(getActivity()).getAttendeeInfoFromQR(qrcode);
                if (attendee == null) {
                    String msg = getResources().getString(StringResources.attendee_not_found);
                    // When the same QR content is on this event's exhibitor list, a second line is
                    // appended to the not-found message.
                    Object exhibitor = ExhibitorDao.getInstance(getActivity()).isExhibitorQrOnList(qrcode, eventId);
                    if (exhibitor != null) {
                        msg += "\n" + getResources().getString(StringResources.could_be_an_exhibitor);
                    }
                    showAlert(msg);
                } else {
                    Intent intentToSendNotes = new Intent(getActivity(), LeadsDetail.class);

                    // hide is false for a scanned attendee and true for a tapped list item;
                    // pagination carries the list's current first visible position.
                    intentToSendNotes.putExtra("hide", false);
                    intentToSendNotes.putExtra("attendee", (Attendee) attendee);
                    intentToSendNotes.putExtra("eventID", this.eventId);
                    intentToSendNotes.putExtra("pagination", attendeeList.getFirstVisiblePosition());
                    getActivity().startActivity(intentToSendNotes);
                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Host) {
            Host host = (Host) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        hideActionbar(false);
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.eventId = getArguments().getString(StaticResources.FRAGMENT_ATTENDEES_PARAM_EVENTID);
        }
        setHasOptionsMenu(true);
        setFirebaseAnalitycs(this.eventId, "");
        setActionBarStyle(eventId, getContext());
        UserDao.getInstance(getActivity()).getUser();
        setHasOptionsMenu(true);
        saveState(StaticResources.STATE_MYLEADS);
        // The attendee list request reports back to onResponse, which then rereads the leads from
        // LeadDao.
        AttendeeRequests.handleRequestAttendeeList(getActivity(),eventId, this);
        // The adapter does not exist yet at this point, so this call only fills the leads copy.
        refreshAdapter();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(MenuIds.main, menu);
        searchMenuItem = menu.findItem(ViewIds.s_action_search);
        final MenuItem filterItem = menu.findItem(ViewIds.s_action_filter);
        searchView4 = (SearchView) searchMenuItem.getActionView();
        // The search item is hidden while the menu is configured and made visible again at the
        // end.
        searchView4.setVisibility(View.GONE);
        searchMenuItem.setVisible(false);
        searchView4.setOnQueryTextListener(searchListener);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();
        setTitle("leads", eventId, actionBar, 2);
        setSearchView(searchView4, eventId);
        setMenuIcon(actionBar, this);
        searchView4.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the search box hides the action bar's custom view, and onClose shows it
                // again.
                actionBar.setDisplayShowCustomEnabled(false);
            }
        });
        searchView4.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                actionBar.setDisplayShowCustomEnabled(true);
                // Returning false keeps the SearchView's default close behaviour.
                return false;
            }
        });
        searchMenuItem.setVisible(true);
        filterItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_myleads, container, false);
        attendeeList = (ListView) view.findViewById(ViewIds.attendee_list);
        scanButton = (LinearLayout) view.findViewById(ViewIds.button_scan_lead);
        qrButton = (LinearLayout) view.findViewById(ViewIds.button_scan_lead);
        bottomBar = (LinearLayout) view.findViewById(ViewIds.bottom_bar);
        // The bottom bar takes the event's primary colour from ColorManager.
        bottomBar.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        qrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance().openQRFragment(getFragmentManager(), eventId, 4);
            }
        });

        scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Collection<String> formats = new ArrayList<String>();
                // Limits the scanner to QR codes only.
                formats.add("QR_CODE");
                // forSupportFragment routes the scan result back to this fragment's
                // onActivityResult.
                IntentIntegrator integrator = IntentIntegrator.forSupportFragment(LeadsFragment.this);
                integrator.setBeepEnabled(false);
                integrator.setBarcodeImageEnabled(false);
                // Orientation is unlocked, and a capture activity that accepts any orientation is
                // used.
                integrator.setOrientationLocked(false);
                integrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
                integrator.initiateScan(formats);
            }
        });
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onError(String msg) {
        // A failed request only dismisses the progress indicator; the list keeps what was loaded
        // from LeadDao.
        dismissProgress();
    }

    @Override
    public void onMenuClicked() {
        // Records the menu state before leaving this screen.
        saveState(StaticResources.STATE_MENU);
        try {
            // Removes this fragment, hides the action bar and opens the menu. Any exception, such
            // as a null fragment manager or activity, is printed, and the remaining steps are
            // skipped.
            FragmentTransaction fragmentTransaction2 = getFragmentManager().beginTransaction();
            fragmentTransaction2.remove(this);
            fragmentTransaction2.commit();
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.getSupportActionBar().hide();
            Navigator.getInstance().openMenuFragment(getFragmentManager());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefreshRequest() {
        // Delegates to the adapter's refreshFav, which needs the adapter created in onResume.
        adapter.refreshFav();
    }

    @Override
    public void onResponse(Object obj, int cookie) {
        dismissProgress();
        // Both the attendee list request and the lead request report here. Any ArrayList response
        // triggers a reread of LeadDao, and obj itself is not displayed.
        if (obj instanceof ArrayList) {
            ArrayList<Lead> leadList;
            leadList = LeadDao.getInstance(getActivity()).getLeadByUserIdEventId(this.eventId);
            leads.clear();
            leads.addAll(leadList);
            // Here the adapter receives the leads copy, whereas refreshAdapter passes it the
            // freshly read list.
            adapter.refresh(leads);
        }
    }

    @Override
    public void onResume() {
        // A new adapter is built on every resume, replacing the previous one.
        adapter = new LeadsAdapter(getActivity(), eventId);
        attendeeList.setAdapter(adapter);
        // Shows the stored leads and, when online, asks the server for fresh ones.
        serviceCall(eventId);
        attendeeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
                Lead lead = (Lead) adapter.getAdapter().getItem(position);
                // The tapped lead's attendee is looked up within this event; if none is found, the
                // tap does nothing.
                Attendee attendee = AttendeeManager.getInstance(view.getContext()).getAttendeeInfoFromAttendeeId(lead.getAttendeeId(), LeadsFragment.this.eventId);
                if (attendee != null) {
                    Intent intent = new Intent(view.getContext(), LeadsDetail.class);
                    intent.putExtra("hide", true);
                    intent.putExtra("attendee", attendee);
                    intent.putExtra("eventID", eventId);
                    intent.putExtra("pagination", attendeeList.getFirstVisiblePosition());
                    // With FLAG_ACTIVITY_NO_HISTORY, the detail screen does not stay on the back
                    // stack once the user leaves it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    view.getContext().startActivity(intent);
                }
            }
        });
        refreshAdapter();
        super.onResume();
    }



    /**
     * Marker interface: onAttach checks whether the hosting context implements it.
     */
    public interface Host {

    }
}
