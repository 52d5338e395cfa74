/*
 * Gate screen that lists the client terms and the event terms for the stored event; the user moves
 * on only through its accept button. onCreate builds a data manager, one TermAdapter per term
 * type, and a presenter that fills the labels and attaches the adapters. Each resume reloads both
 * lists and asks the presenter to evaluate entry. Tapping an unaccepted term opens
 * TermsDetailActivity, and coming back from it triggers the reload in onResume. The "termson"
 * preference is set while the screen is up and cleared on finish or on accept, and
 * manageAppEntrance picks the next screen from the login flag and the event id.
 */
package com.jalnono.terms.platform;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import module.terms.core.model.TermsRequest;
import module.terms.core.view.TermsListView;
import module.terms.core.view.TermsMainView;
import module.terms.core.presenter.TermsMainPresenter;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.customviews.CustomButtom;
import com.jalnono.eccore.database.TermsManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Term;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.main.LayoutIds;
import com.jalnono.main.databinding.TermsMainBinding;
import com.jalnono.main.navigation.Navigator;

public class TermsMainActivity extends BaseActivity implements TermsMainView, TermsListView, AdapterView.OnItemClickListener {
    private TermsMainPresenter presenter;
    private TextView generalLabel, clientLabel, eventLabel;
    private CustomButtom acceptButton;
    private ListView clientTermsList, eventTermsList;
    private TermAdapter clientTermsAdapter;
    private TermAdapter eventTermsAdapter;
    private TermsManager dataSource;
    private String eventId;
    private String userId;

    // Prevent swiping back
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TermsMainBinding binding =
                DataBindingUtil.setContentView(
                        this,
                        LayoutIds.activity_terms
                );
        clientLabel = binding.clientLabel;
        eventLabel = binding.eventLabel;
        generalLabel = binding.generalLabel;
        clientTermsList = binding.clientTermsList;
        eventTermsList = binding.eventTermsList;
        acceptButton = binding.acceptButton;

        dataSource = new TermsManager(this);
        // The user id comes from the user store here, while the detail screen reads it from
        // preferences.
        userId = UserDao.getInstance(this).getUser().getId();
        eventId = AppPreferences.getString("eventId","",this);


        TermsRequest termsRequest = new TermsRequest(
                eventId,
                dataSource
        );

        // Each adapter requests its own list, "client" or "event", as soon as it is built, and
        // notifies its list view when the data arrives.
        clientTermsAdapter = new TermAdapter(this,this,dataSource,this.eventId,"client");
        eventTermsAdapter = new TermAdapter(this,this,dataSource,this.eventId,"event");

        presenter = new TermsMainPresenter(
                this,
                termsRequest,
                this,
                userId,
                null
        );
        presenter.OnViewCreated();

        presenter.setUpActivityHeader();
        presenter.setClientTermsAdapter(clientTermsAdapter,dataSource);
        presenter.setEventTermsAdapter(eventTermsAdapter,dataSource);
        presenter.OnViewCreated();
        clientTermsList.setOnItemClickListener(this);
        eventTermsList.setOnItemClickListener(this);

        // Marks that the terms screen is showing; the flag is cleared again in finish and in the
        // accept button's listener.
        AppPreferences.put("termson",Boolean.TRUE,this);
    }

    @Override
    protected void onResume() {
        // Reloading first means terms accepted on the detail screen show as accepted before entry
        // is evaluated.
        refreshListViews();
        presenter.evaluateAppEntrance();
        super.onResume();
    }

    public void manageAppEntrance(boolean openEntrance) {
        if(openEntrance) {
            AppPreferences.put("specialStatus",-1,this);
            AppPreferences.put("termson",Boolean.FALSE,this);

            Boolean onLoginProcess = Boolean.valueOf(AppPreferences.getBoolean("onLoginProcess",false,this));

            // Three outcomes: during login with an empty event id, openMainActivityAndEvents;
            // during login with an event id, openLinkedInActivity for that event; outside login,
            // openMainActivityAndMenu with 2.
            if(onLoginProcess) {
                if(eventId.equals("")){
                    Navigator.getInstance().openMainActivityAndEvents(this);
                } else {
                    Navigator.getInstance().openLinkedInActivity(this,eventId,"2");
                }
            } else {
                Navigator.getInstance().openMainActivityAndMenu(this,2);
            }
        }
    }

    @Override
    public void finish() {
        // Clearing the flag here covers every path that ends the activity through finish, not only
        // the accept button.
        AppPreferences.put("termson",Boolean.FALSE,this);
        super.finish();
    }

    @Override
    public void initListView() {
        clientTermsList.setAdapter(clientTermsAdapter);
        eventTermsList.setAdapter(eventTermsAdapter);
    }

    @Override
    public void refreshListViews() {
        presenter.setClientTermsAdapter(clientTermsAdapter,dataSource);
        presenter.setEventTermsAdapter(eventTermsAdapter,dataSource);
    }

    @Override
    public void registerBanner() {

    }

    @Override
    public void unregisterBanner() {

    }

    @Override
    public void setUpBanner() {

    }

    @Override
    public void RefreshUIBanner(Intent intent) {

    }

    @Override
    public void setUpActionBar() {
        setActionBarStyle(eventId,this);
        AppUtils.setStatusBarCustomColor(this,eventId);
        hideMenuIcon();
        setTitleActionBar(getResources().getString(ResourceIds.terms_title),0);
    }

    @Override
    public void setUpClientLabel(String label) {
        clientLabel.setText(label);
    }

    @Override
    public void setUpeventLabel(String label) {
        eventLabel.setText(label);
    }

    @Override
    public void setUpGeneralLabel(String label) {
        generalLabel.setText(label);
    }

    @Override
    public void refreshEventLabel(String label) {
        eventLabel.setText(label);
    }

    @Override
    public void setUpAcceptButton(boolean enable) {
        acceptButton.setEnabled(enable);
        // The listener is set again on each call and replaces the earlier one; while disabled, the
        // button delivers no clicks.
        acceptButton.setText(getResources().getString(ResourceIds.terms_label_next));

        if(enable) {
            acceptButton.setFillColor(eventId, null);
        } else {
            acceptButton.setColor(eventId,null);
        }

        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPreferences.put("termson",Boolean.FALSE,v.getContext());
                // Passing true always takes the entry branch, so a click leaves the screen.
                manageAppEntrance(true);
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Reading the item from the clicked view's own adapter lets one handler serve both lists.
        Term term = (Term) adapterView.getAdapter().getItem(i);

        // Only terms whose accepted flag is exactly "false" open the detail screen; a click on any
        // other term does nothing.
        if(term.getAccepted().equals("false")) {

            Intent intent = new Intent(view.getContext(), TermsDetailActivity.class);
            // Put as a Serializable extra; TermsDetailActivity reads it back under the same key.
            intent.putExtra("term", term);
            startActivity(intent);
        }

    }
}
