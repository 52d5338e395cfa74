package com.jalnono.eccore.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.network.RequestQueueManager;
import com.jalnono.eccore.request.NotesRequests;
import com.jalnono.main.AppDriver;
import com.jalnono.main.BackendTestBase;
import com.jalnono.main.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Pattern;

/**
 * The offline queue: changes kept while offline wait, and go out once the network is back. A
 * favourite removed offline is sent in the delete list, one added in the add list; a note edited
 * offline is put on its own id, a new one is posted.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesManagerTest extends BackendTestBase {

    @Test
    public void offlineChangesWaitAndAreSentOnceOnline() throws Exception {
        AppDriver app = LoggedIn.luis();
        Context context = app.current();
        FavouritesManager favourites = FavouritesManager.getInstance(context);
        favourites.manageFavourites("1", 1, "1", favourites, null, null);
        RequestQueueManager.getInstance(context).addToRequestQueue(NotesRequests.getPostRequest(context, null, "Before", "speaker", "1", null));
        app.settle();
        String before = LoggedIn.get("/api/v2/users/2/notes");

        app.step("network:off");
        favourites.manageFavourites("1", 1, "1", favourites, null, null);
        favourites.manageFavourites("1", 1, "2", favourites, null, null);
        Note edited = NoteManager.getInstance(context).getNoteByResourceId("1", "speaker");
        edited.setNote("After");
        NoteManager.getInstance(context).updateNote(edited, "2");
        NoteManager.getInstance(context).insertNote(new Note("New", "session", "1"), "2", "1");
        app.settle();
        assertTrue(LoggedIn.get("/api/v2/events/1/speakers/likes").startsWith("{\"speakers\":[\"1\"]"));
        assertEquals(before, LoggedIn.get("/api/v2/users/2/notes"));

        app.step("network:on");
        assertTrue(LoggedIn.get("/api/v2/events/1/speakers/likes").startsWith("{\"speakers\":[\"2\"]"));
        String after = LoggedIn.get("/api/v2/users/2/notes");
        assertTrue(after, after.matches(Pattern.quote(before.replace("Before", "After").replace("}]", "},"))
                + "\\{\"id\":\"\\d+\",\"note\":\"New\",\"resource_type\":\"session\",\"resource_id\":\"1\"}]"));
    }
}
