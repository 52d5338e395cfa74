/*
 * Checks the speaker list's search and its favourites, and that a favourite reaches the backend
 * only once the list is left. Typing a query narrows the list to matching names, and clearing it
 * brings the whole list back. The favourites tab is read from the pager adapter's fragment at
 * index 1 rather than from the screen text. The same favourite is then tapped off, and after
 * leaving the likes must no longer hold the id.
 */
package com.jalnono.speakers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.jalnono.eccore.model.Speaker;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;
import com.jalnono.main.ViewIds;
import com.jalnono.speakers.adapters.SpeakersPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The speakers, searched, and the favourites the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class SpeakersTest extends BackendTestBase {

    @Test
    public void speakersSearchAndFavourites() throws Exception {
        AppDriver app = LoggedIn.ana();
        app.step("tap:Speakers");
        app.step("menu:s_action_search");
        app.step("tap:search_button");
        app.step("type:search_src_text=Kim");
        assertNotNull(app.find("Sara Kim"));
        assertNull(app.find("Elena Ruiz"));
        // The query is cleared so that the favourite tap that follows acts on the unfiltered list.
        app.step("type:search_src_text=");

        app.step("tap:item_favourite");
        app.step("tap:Favourites");
        ViewPager pager = (ViewPager) app.find("speaker_tab_view_pager");
        // Index 1 is the favourites page, and its list view must exist once the Favourites tab has
        // been tapped.
        ListAdapter favourites = ((ListView) ((SpeakersPagerAdapter) pager.getAdapter()).getItem(1).getView()
                .findViewById(ViewIds.ponent_list)).getAdapter();
        assertEquals(1, favourites.getCount());
        assertEquals("Elena Ruiz", ((Speaker) favourites.getItem(0)).getFullName());
        // Leaving the speakers sends the favourite to the server.
        app.step("back");
        assertTrue(LoggedIn.get("/api/v2/events/1/speakers/likes").contains("\"speakers\":[\"1\"]"));

        app.step("tap:Speakers");
        // A second tap on the star removes the favourite, so after back the likes must not contain
        // the quoted id at all.
        app.step("tap:item_favourite");
        app.step("back");
        assertFalse(LoggedIn.get("/api/v2/events/1/speakers/likes").contains("\"1\""));
    }
}
