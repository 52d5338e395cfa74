/*
 * Shows an event's leads in a list and lets the user open a lead's attendee details, show their
 * own QR code, or scan someone else's code. onCreate reads the event id from the intent, wires the
 * repository, local lead store and attendee database into a request factory, and gives that
 * factory to a presenter that loads leads and hands them back through refresh to the adapter.
 * Leads are reloaded at the end of onCreate, when the attendee list request answers, and on every
 * resume after a fetch, whether that fetch succeeds or fails. A scanned code is matched against
 * attendees and either opens the detail screen or shows an alert.
 */
package com.jalnono.myleads.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.Refreshable;
import com.jalnono.eccore.support.SearchCallback;
import com.jalnono.eccore.customviews.CustomImageView;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.ExhibitorDao;
import com.jalnono.eccore.database.LeadDao;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.StringResources;
import com.jalnono.main.ViewIds;
import com.jalnono.main.navigation.Navigator;
import com.jalnono.myleads.data.LeadsRepository;
import com.jalnono.myleads.leadrequest.LeadRequestFactory;
import com.jalnono.myleads.presentation.presenter.LeadsPresenter;
import com.jalnono.myleads.presentation.view.LeadsActions;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;

public class LeadsMainActivity extends BaseActivity implements AdapterView.OnItemClickListener, LeadsActions,
        DefaultResponseCallback, SearchCallback<ArrayList<Lead>>, MenuClickListener, Refreshable {

    /**
     * Read from the intent extras in onCreate and used by every request, navigation call and color
     * lookup.
     */
    private String eventId;

    private LeadsAdapter adapter;
    ListView listView;
    private LinearLayout scanLeadButton;
    private LinearLayout showQrButton;
    private LinearLayout bottomBar;
    private Activity activity;
    private Context context;

    /**
     * Collaborators built in onCreate; leadsService is shared by the presenter, the resume fetch
     * and the QR check.
     */
    LeadsRepository leadsDataSource;
    LeadDao<Lead> leadsStore;
    AttendeeManager attendeeDb;
    LeadRequestFactory leadsService;
    LeadsPresenter leadsPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.fragment_myleads);


        // The intent must carry extras with an "eventId" string, or this line fails.
        eventId = (String) getIntent().getExtras().get("eventId");
        // Needs a stored user, whose id is turned into this event's attendee id for the presenter.
        String userId = UserDao.getInstance(this).getUser().getId();
        String attendeeId = AttendeeManager.getInstance(this).getAttendeeId(userId, eventId);

        listView = findViewById(ViewIds.attendee_list);
        scanLeadButton = findViewById(ViewIds.button_scan_lead);
        showQrButton = findViewById(ViewIds.button_show_qr);
        bottomBar = findViewById(ViewIds.bottom_bar);
        context = this;
        CustomImageView qrCode = findViewById(ViewIds.img_show_qr);

        leadsDataSource = new LeadsRepository(this);
        leadsStore = new LeadDao<Lead>(this);
        attendeeDb = new AttendeeManager(this);
        leadsService = new LeadRequestFactory(eventId, leadsDataSource, leadsStore, this);
        // Built after the factory because it reads leads through it; this activity is passed in as
        // both the base activity and the refresh target that receives loaded lists.
        leadsPresenter = new LeadsPresenter(leadsService, this, eventId, this, attendeeId, this);

        activity = this;
        // Must be set before the presenter delivers any result, because refresh forwards straight
        // to this adapter.
        adapter = new LeadsAdapter(this, eventId);
        listView.setAdapter(adapter);
        // This anonymous listener is the one installed, not the activity's own onItemClick; a
        // tapped lead's attendee id is looked up for this event and opened on the detail screen.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Lead lead = (Lead) arg0.getAdapter().getItem(position);
                Attendee attendee = AttendeeManager.getInstance(arg1.getContext()).getAttendeeInfoFromAttendeeId(lead.getAttendeeId(), eventId);
                Navigator.getInstance().openLeadsDetailActivity(activity, attendee, eventId);
            }
        });

        bottomBar.setBackgroundColor(ColorManager.getInstance().getPrimaryColor(eventId));
        showQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance().openMainActivityAndQR(context, 4);
            }
        });
        scanLeadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.getInstance().initScanFromActivity(activity);
            }
        });

        // Once the attendee list request answers, leads are reloaded so the rows can find their
        // attendee records; errors are ignored.
        AttendeeRequests.handleRequestAttendeeList(this, eventId, new DefaultResponseCallback() {

            @Override
            public void onResponse(Object object, int responseCode) {
                refreshViewFromDataLoaded();
            }

            @Override
            public void onError(String error) {
            }
        });


        setUpActionBar();
        // Also loads leads right away, without waiting for the attendee list request.
        refreshViewFromDataLoaded();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a parsed scan that came back with RESULT_OK is handled; cancelled scans and
        // unrelated results are ignored.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null && resultCode == RESULT_OK) {
            final String contents = result.getContents();

            // The attendee database is given for both lookup arguments, and the raw scanned text
            // is what gets matched.
            leadsService.checkQRLead(attendeeDb, attendeeDb, contents).execute(new DefaultResponseCallback() {
                @Override
                public void onResponse(Object object, int responseCode) {
                    Attendee match = (Attendee) object;
                    // With no match, the alert adds an exhibitor hint when the exhibitor lookup
                    // returns non-null for the scanned text in this event.
                    if (match == null) {
                        String message = getResources().getString(StringResources.attendee_not_found);
                        if (ExhibitorDao.getInstance(activity).isExhibitorQrOnList(contents, eventId) != null) {
                            message += "\n" + getResources().getString(StringResources.could_be_an_exhibitor);
                        }
                        AppUtils.showAlert(message, activity);
                    } else {
                        // open leads detail
                        Navigator.getInstance().openLeadsDetailActivity(activity, match, eventId);
                    }
                }

                @Override
                public void onError(String error) {
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Opens the main screen at its menu, passing 2, before the default back handling finishes
        // this activity.
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

    }

    @Override
    public void refresh(Object object) {
        // The presenter's result must be an ArrayList of leads or null for this cast; null leaves
        // the adapter's leads unchanged.
        ArrayList<Lead> leadList = (ArrayList<Lead>) object;
        adapter.refresh(leadList);
    }

    @Override
    protected void onResume() {
        // Runs a fetch on every resume and then reloads from the presenter after both success and
        // failure, so the list shows whatever leads are available.
        leadsService.fetchLeads().execute(new DefaultResponseCallback() {
            @Override
            public void onResponse(Object object, int responseCode) {
                refreshViewFromDataLoaded();
            }

            @Override
            public void onError(String error) {
                refreshViewFromDataLoaded();
            }
        });
        super.onResume();
    }

    @Override
    public void onResponse(Object object, int responseCode) {

    }

    @Override
    public void onError(String error) {

    }

    public void refreshViewFromDataLoaded() {
        // The presenter reads the leads and then calls refresh on this activity.
        leadsPresenter.refreshViewFromLeadedData();
    }

    public void setUpActionBar() {
        leadsPresenter.setUpActionBar(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The presenter inflates the menu and wires up the search box, and reports results through
        // onSearchDone.
        leadsPresenter.setUpSearchView(menu, this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onSearchDone(ArrayList<Lead> result) {
        // The presenter also sends the same search result straight to refresh, which is what
        // updates the adapter.
        refreshView(result);
    }

    @Override
    public void onMenuClicked() {
        // Opens the same menu screen as the back button, but leaves this activity running.
        Navigator.getInstance().openMainActivityAndMenu(this, 2);
    }

    public void refreshView(ArrayList<Lead> leadList) {

    }
}
