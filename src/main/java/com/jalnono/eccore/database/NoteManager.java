package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

/**
 * The user's notes (notesTable), one per resource (resource type and id). Status "0" is a note
 * the server has, "1" one written offline and still to be posted, "2" one edited offline and
 * still to be put.
 */
public class NoteManager extends BaseDao implements CursorEntityMapper {

    private static NoteManager ourInstance = new NoteManager();
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private NoteManager() {
    }

    public static NoteManager getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    public void create(SQLiteDatabase db) {
        db.execSQL("create table " + StaticResources.B_NOTES_TABLE + " ("
                + StaticResources.B_NOTES_ID + " VARCHAR,"
                + StaticResources.B_NOTES_USER_ID + " VARCHAR,"
                + StaticResources.B_NOTES_RESOURCE_TYPE + " VARCHAR,"
                + StaticResources.B_NOTES_RESOURCE_ID + " VARCHAR,"
                + StaticResources.B_NOTES_NOTE + " VARCHAR,"
                + StaticResources.B_NOTES_STATUS + " VARCHAR)");
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return new Note(cursor.getString(cursor.getColumnIndex(StaticResources.B_NOTES_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_NOTES_NOTE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_NOTES_RESOURCE_TYPE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_NOTES_RESOURCE_ID)));
    }

    private ContentValues getContentValues(Note note, String userId, String status) {
        ContentValues values = new ContentValues();
        // A note not yet numbered by the server keeps the "" id it was written with.
        values.put(StaticResources.B_NOTES_ID, note.getId() != null ? note.getId() : "");
        values.put(StaticResources.B_NOTES_USER_ID, userId);
        values.put(StaticResources.B_NOTES_RESOURCE_TYPE, note.getResource_type());
        values.put(StaticResources.B_NOTES_RESOURCE_ID, note.getResource_id());
        values.put(StaticResources.B_NOTES_NOTE, note.getNote());
        values.put(StaticResources.B_NOTES_STATUS, status);
        return values;
    }

    /**
     * Writes the notes; with replaceUser the stored notes of the user are deleted first,
     * otherwise only the notes stored for the same resources.
     */
    private void insertNotes(ArrayList<Note> notes, String userId, String status, boolean replaceUser) {
        if (notes == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            if (replaceUser) {
                db.delete(StaticResources.B_NOTES_TABLE, StaticResources.B_NOTES_USER_ID + " = ?", new String[]{String.valueOf(userId)});
            }
            for (Note note : notes) {
                if (note == null) {
                    continue;
                }
                if (!replaceUser) {
                    db.delete(StaticResources.B_NOTES_TABLE, StaticResources.B_NOTES_RESOURCE_TYPE + " = ? AND " + StaticResources.B_NOTES_RESOURCE_ID + " = ?",
                            new String[]{String.valueOf(note.getResource_type()), String.valueOf(note.getResource_id())});
                }
                db.insertOrThrow(StaticResources.B_NOTES_TABLE, null, getContentValues(note, userId, status));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The notes of the user from the server replace the stored ones.
     */
    public void insertNotesList(ArrayList<Note> notes, String userId, String status) {
        insertNotes(notes, userId, status, true);
    }

    /**
     * Adds the notes, each replacing the note stored for its resource.
     */
    public void insertNotesListWithNoDelete(ArrayList<Note> notes, String userId, String status) {
        insertNotes(notes, userId, status, false);
    }

    /**
     * Stores the note, replacing the note stored for its resource.
     */
    public void insertNote(Note note, String userId, String status) {
        ArrayList<Note> notes = new ArrayList<Note>();
        notes.add(note);
        insertNotes(notes, userId, status, false);
    }

    /**
     * Sets text, id and status of the note stored for the resource of the note.
     */
    public void updateNote(Note note, String status) {
        if (note == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_NOTES_ID, note.getId() != null ? note.getId() : "");
        values.put(StaticResources.B_NOTES_NOTE, note.getNote());
        values.put(StaticResources.B_NOTES_STATUS, status);
        try {
            dbHelper.getWritableDatabase().update(StaticResources.B_NOTES_TABLE, values,
                    StaticResources.B_NOTES_RESOURCE_TYPE + " = ? AND " + StaticResources.B_NOTES_RESOURCE_ID + " = ?",
                    new String[]{String.valueOf(note.getResource_type()), String.valueOf(note.getResource_id())});
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }

    private ArrayList<Note> getNotes(String sql, String[] args) {
        ArrayList<Note> notes = new ArrayList<Note>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                notes.add((Note) getEntity(cursor));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notes;
    }

    /**
     * The note on the resource, or null when it has none.
     */
    public Note getNoteByResourceId(String resourceId, String resourceType) {
        ArrayList<Note> notes = getNotes("SELECT * FROM " + StaticResources.B_NOTES_TABLE + " WHERE " + StaticResources.B_NOTES_RESOURCE_ID + " = ? AND "
                + StaticResources.B_NOTES_RESOURCE_TYPE + " = ?", new String[]{String.valueOf(resourceId), String.valueOf(resourceType)});
        return notes.size() > 0 ? notes.get(0) : null;
    }

    /**
     * The ids of the resources of that type that have a note.
     */
    public ArrayList<String> getResourcesWithNotes(String resourceType) {
        ArrayList<String> ids = new ArrayList<String>();
        for (Note note : getNotes("SELECT * FROM " + StaticResources.B_NOTES_TABLE + " WHERE " + StaticResources.B_NOTES_RESOURCE_TYPE + " = ?",
                new String[]{String.valueOf(resourceType)})) {
            ids.add(note.getResource_id());
        }
        return ids;
    }

    public boolean isAnyNoteToSincro() {
        return getNotesPostToSincro().size() > 0 || getNotesUpdateToSincro().size() > 0;
    }

    public ArrayList<Note> getNotesPostToSincro() {
        return getNotes("SELECT * FROM " + StaticResources.B_NOTES_TABLE + " WHERE " + StaticResources.B_NOTES_STATUS + " = ?", new String[]{"1"});
    }

    public ArrayList<Note> getNotesUpdateToSincro() {
        return getNotes("SELECT * FROM " + StaticResources.B_NOTES_TABLE + " WHERE " + StaticResources.B_NOTES_STATUS + " = ?", new String[]{"2"});
    }
}
