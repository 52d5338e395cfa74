/*
 * Screen contract that adds message, reset-button, group-expansion and filter-reset operations to
 * the banner view contract.
 */
package com.jalnono.attendees.filter;

import com.jalnono.eccore.support.BannerActivityView;

/**
 * View for AttendeesFilterActivity
 */
public interface AttendeesFilterView  extends BannerActivityView {

    void showMessage(String message);
    void setUpResetButtonFilter();
    void expandGroup(int groupPosition);

    void resetExpandableListFilters();
}
