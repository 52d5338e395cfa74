/*
 * Builds Ana's schedule through the agenda. It favourites the keynote and waits out the menu's
 * cache, then opens My schedule and checks each day with AgendaTest.shownDay. Jun 10 holds the
 * favourite and a meeting with Luis, and Jun 11 holds nothing. The last steps check the backend's
 * likes before and after the favourite is tapped again.
 */
package com.jalnono.myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalnono.schedule.agenda.AgendaTest.shownDay;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** My schedule, the favourite sessions and the one-to-one meetings of each day. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest extends BackendTestBase {

    @Test
    public void myScheduleListsFavouritesAndMeetingsByDay() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Agenda");
        // The day is switched away and back, so Jun 10 is selected by a tap before the favourite
        // is set.
        app.step("tap:Jun 11");
        app.step("tap:Jun 10");
        app.step("tap:session_favourite");
        // The menu, resumed with its screen once its 30 s cache is old, asks for the meetings
        // again; the days are stored now.
        app.step("wait:30");
        app.step("tap:Opening keynote");
        app.step("back");
        app.step("tap:action_bar_btn");

        app.step("tap:My schedule");
        app.step("tap:Jun 11");
        // An empty list: nothing Ana favourited or will meet falls on Jun 11.
        assertEquals(Arrays.asList(), shownDay(app));
        app.step("tap:Jun 10");
        // Order matters: the favourite session is listed before the meeting.
        assertEquals(Arrays.asList("Opening keynote", "Meeting - Luis Martin"), shownDay(app));

        app.step("tap:Meeting - Luis Martin");
        assertEquals(MeetingDetailActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("attendee_name: Luis Martin"));
        app.step("back");

        // The favourite reached the backend as session 1.
        assertTrue(LoggedIn.get("/api/v2/events/1/sessions/likes").contains("\"sessions\":[\"1\"]"));
        app.step("tap:session_favourite");
        // A second tap on the favourite removes session 1 from the backend's likes.
        assertFalse(LoggedIn.get("/api/v2/events/1/sessions/likes").contains("\"sessions\":[\"1\"]"));
    }
}
