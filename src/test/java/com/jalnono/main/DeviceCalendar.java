/*
 * An in-memory SQLite database backs a content provider that picks its table from the first path
 * segment of each URI, so calendars and events URIs read and write tables of those names. onCreate
 * must run before any other call, since it creates both tables and seeds the one calendar. The
 * query, insert, update and delete methods pass the selection and its arguments straight to
 * SQLite.
 */
package com.jalnono.main;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * Stands in for the device's calendar provider (CalendarContract, authority com.android.calendar),
 * which Robolectric does not have: one visible calendar and the events written into it, kept in
 * an in-memory database.
 */
public class DeviceCalendar extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so the calendar and its events last only as
        // long as this provider.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calendars (_id INTEGER PRIMARY KEY, calendar_displayName TEXT, visible INTEGER)");
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, calendar_id INTEGER, title TEXT, description TEXT,"
                + " eventLocation TEXT, dtstart INTEGER, dtend INTEGER, eventTimezone TEXT)");
        // The first row in an empty INTEGER PRIMARY KEY table gets _id 1, which is the id this
        // calendar is listed under.
        db.execSQL("INSERT INTO calendars (calendar_displayName, visible) VALUES ('Personal', 1)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        return db.query(uri.getPathSegments().get(0), projection, selection, args, null, null, order);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
        // number is appended to the URI.
        return ContentUris.withAppendedId(uri, db.insert(uri.getPathSegments().get(0), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(uri.getPathSegments().get(0), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(uri.getPathSegments().get(0), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is given for any URI.
        return null;
    }
}
