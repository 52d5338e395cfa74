package com.jalnono.leaderboard;

import static com.jalnono.main.LoggedIn.until;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The general ranking's podium and the user's own part of the ranking, as the server ranks them. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest extends BackendTestBase {

    @Test
    public void podiumAndMine() throws Exception {
        AppDriver app = LoggedIn.openTile("Leaderboard");
        String board = until(app, s -> s.contains("item_leaderboard_list_name"));
        assertTrue(board, board.contains("item_leaderboard_star_text: 1\n  item_leaderboard_name: Luis Martin\n  item_leaderboard_point: 250"));
        assertTrue(board, board.contains("item_leaderboard_star_text: 3\n  item_leaderboard_name: Marta Lopez"));
        // Seeded points: Luis 250, Ana 120, Marta 80; ana's own part holds her place among them.
        assertTrue(board, board.contains("item_leaderboard_list_position: 1\n  item_leaderboard_list_name: Luis Martin\n"
                + "  item_leaderboard_list_points: 250 points\n  item_leaderboard_list_position: 2\n  item_leaderboard_list_name: Ana Garcia\n"
                + "  item_leaderboard_list_points: 120 points\n  item_leaderboard_list_position: 3\n  item_leaderboard_list_name: Marta Lopez"));

        // Offline, the tile opens the stored ranking, not the user's schedule.
        app.step("back");
        app.step("network:off");
        app.step("tap:Leaderboard");
        assertTrue(app.screen(), app.screen().startsWith("== com.jalnono.leaderboard.LeaderBoardContainerActivity"));
    }
}
