/*
 * Checks the data layer against the test backend and the local database. It stores a token and
 * then refreshes it through the shared request handler. It reads the table names from
 * sqlite_master and compares them with the tables the stores use. It also writes, edits and reads
 * back one note. await pumps the main looper until a callback counter reaches its target.
 */
package com.jalnono.eccore.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.request.TokenRequestHandler;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.main.BackendTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/** Token storage and refresh through the shared queue, the database tables, a store's round trip. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest extends BackendTestBase {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Polls for up to ten seconds, then asserts the exact count, so a missing or an extra callback
     * fails.
     */
    private void await(AtomicInteger calls, int count) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; calls.get() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(count, calls.get());
    }

    @Test
    public void tokenIsStoredThenRefreshed() throws Exception {
        AtomicInteger calls = new AtomicInteger();
        ResponseCallback callback = new ResponseCallback() {
            public void onResponse(Object response, int code) { calls.incrementAndGet(); }
            // Any error callback throws and fails the test.
            public void onError(String message) { throw new AssertionError(message); }
        };
        TokenRequestHandler.handleRequestToken(context, callback);
        await(calls, 1);
        TokenManager tokens = TokenManager.getInstance(context);
        String first = tokens.getToken();
        // A stored token needs both the token flag and a non-empty refresh token.
        assertTrue(tokens.isToken() && !tokens.getRefreshToken().isEmpty());

        // The refresh uses the same callback, so the count goes from 1 to 2.
        TokenRequestHandler.handleRequestRefreshToken(context, callback);
        await(calls, 2);
        // The refreshed token must differ from the first one.
        assertNotEquals(first, tokens.getToken());
    }

    @Test
    public void databaseHoldsTheTablesTheStoresUse() {
        SQLiteDatabase db = new DatabaseHelper(context).getDatabaseProvider().getReadableDatabase();
        Set<String> tables = new HashSet<>();
        // sqlite_master lists every table of the database, one row per table.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        for (String t : List.of("userTable", "eventsTable", "configTable", "menuTable", "sessionTable", "ponentsTable",
                "sponsorTable", "exhibitorTable", "attendeesTable", "notesTable", "leadsTable", "termsTable", "chatTable")) {
            // The message shows the tables that were found, to help when one is missing.
            assertTrue(t + " in " + tables, tables.contains(t));
        }
    }

    @Test
    public void noteIsWrittenEditedAndReadBack() {
        NoteManager notes = NoteManager.getInstance(context);
        notes.insertNote(new Note("7", "first", "speaker", "3"), "1", "0");
        // Updating the same note id replaces its text instead of adding a second note.
        notes.updateNote(new Note("7", "second", "speaker", "3"), "1");
        assertEquals("second", notes.getNoteByResourceId("3", "speaker").getNote());
        // Speaker 3 is listed among the speakers that have notes.
        assertTrue(notes.getResourcesWithNotes("speaker").contains("3"));
    }
}
