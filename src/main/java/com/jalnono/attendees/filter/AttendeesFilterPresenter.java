/*
 * Relays screen events to the AttendeesFilterView: it sets the screen up in a fixed order, expands
 * every group, and clears the filter with a confirmation message.
 */
package com.jalnono.attendees.filter;

import android.content.Context;
import android.view.View;

import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.main.StringResources;

/**
 * Presenter for AttendeesFilterActivity
 */
public class AttendeesFilterPresenter implements DefaultResponseCallback {

    private AttendeesFilterView view;

    public AttendeesFilterPresenter(AttendeesFilterView view, Context context) {
        this.view = view;
    }


    public void clearFilter(View v) {
        view.resetExpandableListFilters();
        // The message text is read through the clicked view's context.
        view.showMessage(v.getContext().getResources().getString(StringResources.reset_filter));
    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void onResponse(Object response, int requestCode) {

    }

    public void onViewCreated() {
        view.initListView();
        view.setUpActionBar();
        view.setUpResetButtonFilter();
    }

    /**
     * Expands groups 0 to groupCount-1; a count of zero expands nothing.
     */
    public void expandAllList(int groupCount) {
        for (int i = 0; i < groupCount; i++) {
            view.expandGroup(i);
        }
    }
}
