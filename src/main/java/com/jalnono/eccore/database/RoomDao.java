/*
 * Keeps the rooms of each event in a shared SQLite table and turns a room id into its name.
 * insertRoomsList swaps one event's rooms in a single transaction, and getRoomName prefers that
 * event's row when the same room id is stored for several events; both use the static provider
 * that getInstance replaces on each call.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Room;

import java.util.ArrayList;

/**
 * The rooms of the events (roomTable, created by SessionDao). Sessions name their room by id.
 */
public class RoomDao extends BaseDao {

    private static RoomDao ourInstance = new RoomDao();
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private RoomDao() {
    }

    public static RoomDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    /**
     * Replaces the stored rooms of the event.
     */
    public void insertRoomsList(ArrayList<Room> rooms, String eventId) {
        // A null list keeps the stored rooms, while an empty list removes all rooms of the event,
        // since the delete still runs.
        if (rooms == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // A failing insert skips setTransactionSuccessful, so endTransaction rolls back the
            // delete as well and the old rooms stay.
            db.beginTransaction();
            db.delete(StaticResources.B_ROOM_TABLE, StaticResources.B_ROOM_EVENTID + " = ?", new String[]{String.valueOf(eventId)});
            for (Room room : rooms) {
                ContentValues values = new ContentValues();
                values.put(StaticResources.B_ROOM_ID, room.getId());
                values.put(StaticResources.B_ROOM_NAME, room.getName());
                values.put(StaticResources.B_ROOM_EVENTID, eventId);
                db.insertOrThrow(StaticResources.B_ROOM_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The name of the room, taken from the event's rooms when it is one of them and from any
     * stored event otherwise; "" for an unknown room.
     */
    public String getRoomName(String roomId, String eventId) {
        String name = "";
        Cursor cursor = null;
        try {
            // The comparison gives 1 for a row of eventId and 0 for a row of another event, so
            // DESC puts the event's own row first; e.g. room r1 stored for events A and B, asked
            // with B, returns B's name, and asked with C returns whichever row comes first.
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT " + StaticResources.B_ROOM_NAME + " FROM " + StaticResources.B_ROOM_TABLE
                    + " WHERE " + StaticResources.B_ROOM_ID + " = ? ORDER BY (" + StaticResources.B_ROOM_EVENTID + " = ?) DESC LIMIT 1",
                    new String[]{String.valueOf(roomId), String.valueOf(eventId)});
            // A matching row whose name is null leaves the result at "".
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                name = cursor.getString(0);
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }
}
