/*
 * Stores and reads attendees' registration answers in a shared SQLite table through a singleton
 * whose static database provider is replaced on every getInstance call, so getInstance must run
 * before either method. insertRegistrationList swaps an attendee's whole answer set inside one
 * transaction, and getRegistrationList reads the same rows back into Registration objects by
 * column name, matching on the same attendee column the insert writes.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Registration;

import java.util.ArrayList;

/**
 * The registration answers of the attendees (registrationTable, created by UserDao), kept by
 * attendee id.
 */
public class RegistrationManager extends BaseDao {

    private static RegistrationManager ourInstance = new RegistrationManager();
    /**
     * Static, so every getInstance call, whoever makes it, swaps the provider that all later calls
     * on the shared instance use.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private RegistrationManager() {
    }

    public static RegistrationManager getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    /**
     * Replaces the stored answers of the attendee.
     */
    public void insertRegistrationList(ArrayList<Registration> registrations, String attendeeId) {
        // A null list leaves the stored answers untouched, whereas an empty list clears them: the
        // delete below still runs and nothing is inserted.
        if (registrations == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Delete and inserts form one unit: if any insertOrThrow fails,
            // setTransactionSuccessful is skipped, endTransaction rolls back, and the attendee
            // keeps the answers stored before the call.
            db.beginTransaction();
            db.delete(StaticResources.B_REGISTRATION_TABLE, StaticResources.B_REGISTRATION_ATTENDEE + " = ?", new String[]{String.valueOf(attendeeId)});
            for (Registration registration : registrations) {
                ContentValues values = new ContentValues();
                values.put(StaticResources.B_REGISTRATION_ID, registration.getId());
                values.put(StaticResources.B_REGISTRATION_QUESTION, registration.getQuestion());
                values.put(StaticResources.B_REGISTRATION_TYPE, registration.getType());
                values.put(StaticResources.B_REGISTRATION_LANGUAJE, registration.getLanguage());
                values.put(StaticResources.B_REGISTRATION_RESPONSE, registration.getResponse());
                // Each row is filed under the attendeeId argument, the same key the delete above
                // and getRegistrationList match on.
                values.put(StaticResources.B_REGISTRATION_ATTENDEE, attendeeId);
                db.insertOrThrow(StaticResources.B_REGISTRATION_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The stored answers of the attendee, in the order they came; empty for a null attendee id.
     */
    public ArrayList<Registration> getRegistrationList(String attendeeId) {
        ArrayList<Registration> registrations = new ArrayList<Registration>();
        if (attendeeId == null) {
            return registrations;
        }
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT * FROM " + StaticResources.B_REGISTRATION_TABLE + " WHERE "
                    + StaticResources.B_REGISTRATION_ATTENDEE + " = ?", new String[]{attendeeId});
            while (cursor.moveToNext()) {
                // Columns are looked up by name, so reading does not depend on the column order
                // that SELECT * returns.
                registrations.add(new Registration(cursor.getString(cursor.getColumnIndex(StaticResources.B_REGISTRATION_ID)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_REGISTRATION_QUESTION)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_REGISTRATION_TYPE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_REGISTRATION_LANGUAJE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_REGISTRATION_RESPONSE))));
            }
        } catch (SQLException e) {
            // On a failing query the answers read so far, possibly none, are returned instead of
            // an error.
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return registrations;
    }
}
