package com.jalnono.myschedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jalnono.schedule.agenda.AgendaTest.shownDay;

import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.MeetingsRequests;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Job 13: my schedule, the favourite sessions and the one-to-one meetings of each day. */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest extends BackendTestBase {

    @Test
    public void myScheduleListsFavouritesAndMeetingsByDay() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Agenda");
        app.step("tap:Jun 11");
        app.step("tap:Jun 10");
        app.step("tap:session_favourite");
        app.step("tap:action_bar_btn");
        // The menu asks for the meetings again once its 30 s cache is old; the days are stored now.
        RequestQueueManager.getInstance(app.current()).addToRequestQueue(MeetingsRequests.getRequest(app.current(), null, "1",
                UserDao.getInstance(app.current()).getUser()));
        app.settle();

        app.step("tap:My schedule");
        app.step("tap:Jun 11");
        assertEquals(Arrays.asList(), shownDay(app));
        app.step("tap:Jun 10");
        assertEquals(Arrays.asList("Opening keynote", "Meeting - Luis Martin"), shownDay(app));

        app.step("tap:Meeting - Luis Martin");
        assertEquals(MeetingDetailActivity.class, app.current().getClass());
        assertTrue(app.screen().contains("attendee_name: Luis Martin"));
        app.step("back");

        assertTrue(LoggedIn.get("/api/v2/events/1/sessions/likes").contains("\"sessions\":[\"1\"]"));
        app.step("tap:session_favourite");
        assertFalse(LoggedIn.get("/api/v2/events/1/sessions/likes").contains("\"sessions\":[\"1\"]"));
    }
}
