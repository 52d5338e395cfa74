/*
 * Tests the filter presenter against a fake view. The fake records each view call as a string, in
 * order. The test then checks that clearFilter resets the list filters first and only then shows
 * the reset message, with no other view call in between.
 */
package com.jalnono.attendees.filter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AttendeesFilterPresenterTest {

    /**
     * JUnit builds a new instance per test, so this list starts empty for each test.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Each recorded call carries a prefix naming the method. The banner methods record nothing, so
     * banner calls cannot change the assertion.
     */
    private final AttendeesFilterView view = new AttendeesFilterView() {
        public void showMessage(String message) { calls.add("message:" + message); }
        public void setUpResetButtonFilter() { calls.add("resetButton"); }
        public void expandGroup(int groupPosition) { calls.add("expand:" + groupPosition); }
        public void resetExpandableListFilters() { calls.add("reset"); }
        public void initListView() { calls.add("list"); }
        public void setUpActionBar() { calls.add("actionBar"); }
        public void setUpBanner() { }
        public void registerBanner() { }
        public void unregisterBanner() { }
        public void RefreshUIBanner(Intent intent) { }
    };

    @Test
    public void clearFilterResetsThenShowsThePinnedString() {
        // A plain View on the Robolectric application stands in for the clicked reset button and
        // supplies the context.
        View clicked = new View(RuntimeEnvironment.getApplication());
        new AttendeesFilterPresenter(view, clicked.getContext()).clearFilter(clicked);
        // List equality checks both order and count, so an extra or swapped call fails.
        assertEquals(List.of("reset", "message:Filters reset"), calls);
    }
}
