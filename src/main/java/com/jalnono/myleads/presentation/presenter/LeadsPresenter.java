/*
 * Loads leads through the request factory and passes each result list to the refresh target, which
 * in the activity is the activity itself. It also styles the activity's action bar for the event
 * and wires the search box, so each text change runs a search for that word and sends the result
 * to both the search callback and the refresh target. Errors from either request are ignored and
 * leave the list as it was.
 */
package com.jalnono.myleads.presentation.presenter;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.appcompat.app.ActionBar;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.MenuIds;
import com.jalnono.eccore.base.BaseActivity;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.Refreshable;
import com.jalnono.eccore.support.SearchCallback;
import com.jalnono.eccore.model.Lead;
import com.jalnono.main.ViewIds;
import com.jalnono.myleads.leadrequest.LeadRequestFactory;
import com.jalnono.myleads.presentation.view.LeadsActions;

import java.util.ArrayList;

public class LeadsPresenter implements DefaultResponseCallback {

    private LeadRequestFactory leadsManager;
    private Refreshable adapter;
    private BaseActivity baseActivity;
    String eventId;

    public LeadsPresenter(LeadRequestFactory leadRequestFactory, BaseActivity baseActivity, String eventId,
                          LeadsActions actionInterface, String attendeeId, Refreshable adapter) {
        this.leadsManager = leadRequestFactory;
        this.baseActivity = baseActivity;
        this.eventId = eventId;
        // Only the factory, the activity, the event id and the refresh target are kept.
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object object, int responseCode) {
    }

    @Override
    public void onError(String error) {
    }

    public void refreshViewFromLeadedData() {
        leadsManager.getLeads().execute(new DefaultResponseCallback() {
            @Override
            public void onResponse(Object object, int responseCode) {

                // The factory's result must be an ArrayList of leads or null for this cast to
                // succeed.
                ArrayList<Lead> leadList = (ArrayList<Lead>) object;
                adapter.refresh(leadList);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    public void setUpActionBar(MenuClickListener menuClickListener) {
        // Passes false to hideActionbar, then styles the bar, sets the status bar color and sets
        // the title for the event.
        baseActivity.hideActionbar(false);

        baseActivity.setActionBarStyle(eventId, baseActivity);
        AppUtils.setStatusBarCustomColor(baseActivity, eventId);

        // The support action bar is read after the styling calls; the title and menu icon are set
        // on it, and menu icon clicks go to the given listener.
        ActionBar actionBar = baseActivity.getSupportActionBar();
        baseActivity.setTitle("leads", eventId, actionBar, 2, baseActivity);
        baseActivity.setMenuIcon(actionBar, menuClickListener, eventId);
    }

    public void setUpSearchView(Menu menu, final SearchCallback<ArrayList<Lead>> searchCallback) {
        // The inflated menu must contain both the search item and the filter item, since each is
        // looked up and used with no null check.
        baseActivity.getMenuInflater().inflate(MenuIds.main, menu);
        MenuItem item = menu.findItem(ViewIds.s_action_search);
        item.setVisible(true);
        SearchView searchView = (SearchView) item.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting does nothing more, because filtering already runs on every text
                // change.
                return false;
            }

            // Every change, including clearing the box, starts a new search for the event; replies
            // are not ordered, so the list shows whichever reply arrives last.
            @Override
            public boolean onQueryTextChange(final String newText) {
                //Filter list
                leadsManager.getLeadsBySearchWord(eventId, newText).execute(new DefaultResponseCallback() {
                    @Override
                    public void onResponse(Object object, int responseCode) {

                        ArrayList<Lead> result = (ArrayList<Lead>) object;

                        searchCallback.onSearchDone(result);
                        // The result goes first to the search callback and then to the refresh
                        // target, which redraws the list.
                        adapter.refresh(result);

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
                // Returning false keeps the search view's default handling.
                return false;
            }

        });
        baseActivity.applyColorToAllViews(searchView, eventId);
        // The filter item is hidden, so this list offers search only.
        menu.findItem(ViewIds.s_action_filter).setVisible(false);
    }
}
