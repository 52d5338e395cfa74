/*
 * Drives the agenda through text steps on an AppDriver and checks, after each step, the session
 * titles of the day page in front. shownDay reads them from the view pager's current index: it
 * asks the pager adapter for that fragment, finds the session list in the fragment's view and
 * collects each row's Session title in adapter order. The test compares two days, then applies a
 * stream filter and expects only that stream's session on the same day.
 */
package com.jalnono.schedule.agenda;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.model.Session;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The agenda of the event menu, a tab per day, filtered by a stream. */
@RunWith(RobolectricTestRunner.class)
public class AgendaTest extends BackendTestBase {

    /** The titles on the day page in front, in the agenda or in my schedule. */
    public static List<String> shownDay(AppDriver app) {
        ViewPager pager = (ViewPager) app.find("schedule_view_pager");
        // The fragment at the current index must already have a view; getView() returning null
        // would end in a NullPointerException here.
        ListView list = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(ViewIds.sessionList);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) titles.add(((Session) list.getAdapter().getItem(i)).getTitle());
        return titles;
    }

    @Test
    public void agendaShowsEachDaysSessionsAndFiltersThemByStream() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Agenda");
        app.step("tap:Jun 11");
        // assertEquals on two lists compares them element by element, so the adapter's order is
        // checked as well as the titles.
        assertEquals(Arrays.asList("Testing on real devices", "Closing panel"), shownDay(app));
        app.step("tap:Jun 10");
        assertEquals(Arrays.asList("Opening keynote", "Queues in practice", "Offline-first mobile apps"), shownDay(app));
        assertEquals("Backend", ((android.widget.TextView) app.find("session_stream")).getText().toString());

        app.step("menu:s_action_filter");
        app.step("tap:Mobile");
        app.step("tap:stream_filter_ok");
        // Only one of the three sessions seen before the filter remains, and the day stays the
        // same.
        assertEquals(Arrays.asList("Offline-first mobile apps"), shownDay(app));
        assertEquals("Mobile", ((android.widget.TextView) app.find("program_filter_stream")).getText().toString());
    }
}
