/*
 * Checks the marks of the exhibitor game. It stores exhibitors for two events, looks up stand
 * codes within one event and records visits from server lists and single marks. It reads visited
 * and not-visited lists and the visited count per event. A server list for one event replaces that
 * event's marks only.
 */
package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.ExhibitorVisited;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The exhibitor game's marks: a stand's code found in its own event, visited and not visited per event. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorVisitedRuleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void standCodesAndVisitedMarks() {
        // Gson reads the single-quoted JSON by default.
        store("1", "{'id':'1','qrCode':'EXH-1-1','categories':[]},{'id':'2','qrCode':'EXH-1-2','categories':[]},{'id':'3','qrCode':'EXH-1-3','categories':[]}");
        store("2", "{'id':'4','qrCode':'EXH-2-4','categories':[]}");
        ExhibitorDao dao = ExhibitorDao.getInstance(context);
        // Event 1's code finds exhibitor 2, while event 2's code is not found in event 1.
        assertEquals("2", dao.isExhibitorQrOnList("EXH-1-2", "1").getId());
        assertNull(dao.isExhibitorQrOnList("EXH-2-4", "1"));

        dao.insertExhibitorVisitedList(visits("[{'exhibitorId':'2'}]"), "1");
        dao.insertExhibitorVisitedList(visits("[{'exhibitorId':'4'}]"), "2");
        // The single-id form marks exhibitor 3 as visited in event 1.
        dao.insertExhibitorVisitedList("3", "1");
        // The last argument picks the list: 1 gives visited exhibitors (2 and 3), 2 gives the rest
        // (1).
        assertEquals("[2, 3]", ids(dao.getExhibitorsListVisited("", "1", null, null, 1)));
        assertEquals("[1]", ids(dao.getExhibitorsListVisited("", "1", null, null, 2)));
        assertEquals(2, dao.getExhibitorsVisitedCount("1"));

        // The server's list replaces the event's marks and leaves the other event's.
        dao.insertExhibitorVisitedList(visits("[{'exhibitorId':'1'}]"), "1");
        // The new list for event 1 holds only exhibitor 1, so its earlier marks, including the
        // single mark for 3, are gone, and 2 and 3 are now unvisited.
        assertEquals("[2, 3]", ids(dao.getExhibitorsListVisited("", "1", null, null, 2)));
        // Event 2 still has exhibitor 4 visited.
        assertEquals("[4]", ids(dao.getExhibitorsListVisited("", "2", null, null, 1)));
    }

    private void store(String eventId, String exhibitors) {
        // Wraps the exhibitors in a data object to match the list model's shape.
        Exhibitor.ListExhibitor list = new Gson().fromJson("{'data':[" + exhibitors + "]}", Exhibitor.ListExhibitor.class);
        ExhibitorDao.getInstance(context).insertExhibitorList(list.getExhibitors(), true, eventId);
    }

    private static List<ExhibitorVisited> visits(String json) {
        // TypeToken carries the generic list type that fromJson needs.
        return new Gson().fromJson(json, new TypeToken<List<ExhibitorVisited>>() { }.getType());
    }

    private static String ids(ArrayList<Exhibitor> exhibitors) {
        List<String> ids = new ArrayList<>();
        for (Exhibitor exhibitor : exhibitors) ids.add(exhibitor.getId());
        return ids.toString();
    }
}
