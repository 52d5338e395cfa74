/*
 * Stores sessions parsed with Gson and one meeting through DatabaseHelper and SessionDao, then
 * queries one day's agenda by search word and stream, with and without favourites. The second test
 * stores likes under different status strings, merges a server list into them, and reads back the
 * favourite ids and the add and delete queues.
 */
package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeSession;
import com.jalnono.eccore.model.Meeting;
import com.jalnono.eccore.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * The rules under the agenda and my schedule: a day's sessions by search word and stream, the
 * meetings filed under their day and kept when the sessions come again, and the favourites the
 * server lists merged with those changed offline and not sent yet.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseHelper db = new DatabaseHelper(context);

    private static List<String> titles(List<Session> sessions) {
        List<String> titles = new ArrayList<>();
        for (Session session : sessions) titles.add(session.getTitle());
        return titles;
    }

    @Test
    public void daySessionsBySearchWordAndStreamWithTheDaysMeetings() {
        ArrayList<Session> sessions = new Gson().fromJson("[{id:'1',event_day_id:'d1',title:'Offline apps',event_stream_id:'s1',opening:'09:00'},"
                + "{id:'2',event_day_id:'d1',title:'Offline queues',event_stream_id:'s2',opening:'10:00'},"
                + "{id:'3',event_day_id:'d2',title:'Offline sync',event_stream_id:'s1',opening:'09:00'}]", new TypeToken<ArrayList<Session>>() {}.getType());
        // Sessions go in before and after the meeting, so the second insert checks that a stored
        // meeting survives a new session list.
        db.insertSessionList(sessions, "1");
        HashMap<String, String> days = new HashMap<>();
        // The map takes the meeting's timeStamp to a day id, and that files it under d1.
        days.put("1780912800", "d1");
        SessionDao.getInstance(context).insertMeetingList(new Gson().fromJson("[{id:'MT1',timeStamp:'1780912800',timeStart:'11:00',timeEnd:'11:30',tableId:'4',"
                + "members:[{first_name:'Luis',last_name:'Martin'}]}]", new TypeToken<ArrayList<Meeting>>() {}.getType()), "1", days);
        db.insertSessionList(sessions, "1");

        // An empty word and a null stream filter nothing: d1's two sessions come first, then the
        // meeting, titled from its member's names.
        List<Session> day = db.getSessionsbyEventDayBySearchWordByStream("", "d1", null);
        assertEquals(Arrays.asList("Offline apps", "Offline queues", "Meeting - Luis Martin"), titles(day));
        assertTrue(day.get(2).isMeeting());
        // An empty stream acts like null.
        assertEquals(Arrays.asList("Offline apps"), titles(db.getSessionsbyEventDayBySearchWordByStream("apps", "d1", "")));
        // Both d1 titles hold the word; the stream s2 keeps one of them.
        assertEquals(Arrays.asList("Offline queues"), titles(db.getSessionsbyEventDayBySearchWordByStream("Offline", "d1", "s2")));

        db.insertSessionLikeList(new ArrayList<>(Collections.singletonList("2")), "0");
        // With session 2 liked, the favourites of d1 hold it and the meeting.
        assertEquals(Arrays.asList("Offline queues", "Meeting - Luis Martin"), titles(db.getFavsSessionsbyEventDayBySearchWordByStream("", "d1", null)));
    }

    @Test
    public void serverFavouritesMergeWithChangesNotSentYet() {
        // Here status "1" acts as added offline, "2" as removed offline, and "0" as in step with
        // the server.
        db.insertSessionLike(new LikeSession("5"), "1");
        db.insertSessionLike(new LikeSession("6"), "2");
        db.insertSessionLike(new LikeSession("7"), "0");
        db.insertSessionLikeList(new ArrayList<>(Arrays.asList("6", "8")), "0");

        List<String> favourites = db.getMySessionsString();
        // The order of the ids is not part of the rule, so they are sorted before the check.
        Collections.sort(favourites);
        // 5 stays though the server list lacks it, 6 goes though the server lists it, 7 goes
        // because the server no longer lists it, and 8 comes from the server.
        assertEquals(Arrays.asList("5", "8"), favourites);
        List<LikePostSession> added = db.getMySessionsPostStringToSincro();
        List<LikePostSession> removed = db.getMySessionDeleteStringToSincro();
        assertEquals("5", added.get(0).getId());
        assertEquals("6", removed.get(0).getId());
        assertEquals(2, added.size() + removed.size());
    }
}
