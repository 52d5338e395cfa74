package app.favorites.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What is marked favourite on the detail screens shows on its tab of the favourites hub,
 * and a tap on its heart there removes it, at the backend too.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesTabsFragmentTest extends BackendTestBase {

    @Test
    public void hubListsAndRemovesEachKindOfFavourite() throws Exception {
        AppDriver app = LoggedIn.luis();
        for (String[] item : new String[][]{{"Attendees", "Marta Lopez"}, {"Speakers", "Elena Ruiz"},
                {"Sponsors", "Cloudbase"}, {"Exhibitors", "Testly"}}) {
            app.step("tap:" + item[0]);
            app.step("tap:" + item[1]);
            app.step("tap:detail_fav");
            app.step("back");
            app.step("tap:action_bar_btn");
        }
        assertEquals("[{\"id\":\"3\"}]{\"speakers\":[\"1\"],\"sessions\":[],\"sponsors\":[\"1\"],\"exhibitors\":[\"2\"]}", liked());

        app.step("tap:Favourites");
        for (String[] tab : new String[][]{{"Attendees", "item_text1: Marta Lopez", "item_favourite"},
                {"Speakers", "item_text1: Elena Ruiz", "item_favourite"}, {"Sponsors", "sponsor_tittle: Cloudbase", "sponsor_favourite"},
                {"Exhibitors", "item_text1: Testly", "item_favourite"}}) {
            app.step("tap:" + tab[0]);
            assertTrue(app.screen(), app.screen().contains(tab[1]));
            app.step("tap:" + tab[2]);
            assertTrue(app.screen(), !app.screen().contains(tab[1]));
        }
        assertEquals("[]{\"speakers\":[],\"sessions\":[],\"sponsors\":[],\"exhibitors\":[]}", liked());
    }

    /** The attendees luis follows and what he likes, as the backend keeps them. */
    private static String liked() throws Exception {
        return LoggedIn.get("/api/v2/events/1/attendees/follows/2") + LoggedIn.get("/api/v2/events/1/speakers/likes");
    }
}
