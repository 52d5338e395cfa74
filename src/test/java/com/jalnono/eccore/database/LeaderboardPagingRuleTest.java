/*
 * Feeds pages of ranking rows into the leaderboard cache through its success listeners and reads
 * back how the rows were numbered and split. The first three ranks land in the top list and the
 * rest in the main list. The stored offset decides whether a page goes on from the ranking so far
 * or starts it over, and the user's own rows, given through their own listener, outlive a fresh
 * first page.
 */
package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.prefs.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The leaderboard's pages: ranks go on from the page offset, the first page starts over, the user's own rows stay apart. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardPagingRuleTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void pagesRankOnAndTheFirstPageStartsOver() {
        // Rows built by page carry a null event id yet are read back under "1", so the event has
        // to be chosen before any page goes in.
        StaticResources.setEventChoosed("1");
        LeaderboardCache cache = LeaderboardCache.getInstance(context);
        cache.insertClassificationSuccessListener(null).onResponse(page(0, 20));
        cache.insertClassificationSuccessListener(null).onResponse(page(20, 5));
        // After pages of 20 and 5 rows the offset reads 40, so it does not count the rows
        // received.
        assertEquals(40, AppPreferences.getInt("leaderclassification", 0, context));
        assertEquals("[a0:1, a1:2, a2:3]", rows(cache.getTopClassificationList("1")).toString());
        List<String> rest = rows(cache.getClassificationList("1"));
        assertEquals(22, rest.size());
        // Ranks come from position: the second page, a20 to a24, goes on from 21, so a24 ends at
        // 25 and the main list holds 25 minus the 3 top rows.
        assertEquals("a3:4", rest.get(0));
        assertEquals("a24:25", rest.get(21));

        ArrayList<LeaderboardAttendee> mine = new ArrayList<>();
        mine.add(new LeaderboardAttendee("a7", "", "", "", 0, 8, "1", 0));
        cache.insertMyClassificationSuccessListener(null).onResponse(mine);

        // Back from the menu the offset is 0 again: the new first page replaces the old pages.
        AppPreferences.put("leaderclassification", 0, context);
        // Ids start at a100, yet ranks restart at 1, and all 3 rows fill the top list, which
        // leaves the main list empty.
        cache.insertClassificationSuccessListener(null).onResponse(page(100, 3));
        assertEquals("[a100:1, a101:2, a102:3]", rows(cache.getTopClassificationList("1")).toString());
        assertEquals(0, cache.getClassificationList("1").size());
        assertEquals("[a7:8]", rows(cache.getMyClassificationList("1")).toString());
    }

    /** size entries from the from-th on, with falling points. */
    private static ArrayList<LeaderboardAttendee> page(int from, int size) {
        ArrayList<LeaderboardAttendee> page = new ArrayList<>();
        // Every row is built with rank 0, so any rank read back was set by the cache.
        for (int i = from; i < from + size; i++) page.add(new LeaderboardAttendee("a" + i, "", "", "", 1000 - i, 0, null, 0));
        return page;
    }

    private static List<String> rows(ArrayList<LeaderboardAttendee> list) {
        List<String> rows = new ArrayList<>();
        for (LeaderboardAttendee row : list) rows.add(row.getId() + ":" + row.getRank());
        return rows;
    }
}
