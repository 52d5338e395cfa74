/*
 * Keeps, per attendee and event, the list of group chats the attendee belongs to, and answers
 * which group rooms that attendee may see. insertChatsGroupList swaps the attendee's stored list
 * inside one transaction. getChatIdsGroupByAttendeeIdEventId reads the ids back, and the static
 * checkForValidRoom tests a room against those ids. getInstance must run before any instance
 * method, because it sets the static dbHelper that every query uses.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.ChatGroup;
import com.jalnono.eccore.model.ChatRoom;

import java.util.ArrayList;

/**
 * The group chats an attendee belongs to in an event (chatGrupalTable). A group's id is the id of
 * its chat room.
 */
public class ChatGroupDao extends BaseDao {

    /**
     * One shared instance. getInstance replaces the static dbHelper with a provider built from the
     * latest context, so every caller then uses that provider.
     */
    private static ChatGroupDao ourInstance = new ChatGroupDao();
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private ChatGroupDao() {
    }

    public static ChatGroupDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    /**
     * The table has no key, so the same group can be stored many times. insertChatsGroupList
     * deletes the attendee's rows first to avoid duplicates for that attendee and event.
     */
    public void create(SQLiteDatabase db) {
        db.execSQL("create table " + StaticResources.B_CHATGROUP_TABLE + " ("
                + StaticResources.B_CHATGROUP_ID + " VARCHAR,"
                + StaticResources.B_CHATGROUP_NAME + " VARCHAR,"
                + StaticResources.B_CHATGROUP_IMAGEURL + " VARCHAR,"
                + StaticResources.B_CHATGROUP_ATTENDEE_ID + " VARCHAR,"
                + StaticResources.B_CHATGROUP_EVENT_ID + " VARCHAR)");
    }

    /**
     * A group room is valid only when it is one of the groups listed in chatIds; the other rooms
     * always are.
     */
    public static Boolean checkForValidRoom(ChatRoom room, ArrayList<String> chatIds) {
        // For example, a group room "g2" with chatIds ["g1","g2"] is valid. With chatIds null or
        // ["g1"] it is not. A non-group room is valid whatever chatIds holds.
        if (room.isGroupRoom()) {
            return chatIds != null && chatIds.contains(room.getId());
        }
        return true;
    }

    /**
     * The groups of the attendee replace the ones stored for the attendee in the event. A null
     * list, as an empty answer parses, changes nothing.
     */
    public void insertChatsGroupList(ArrayList<ChatGroup> groups, String eventId, String attendeeId) {
        if (groups == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // The delete and the inserts share one transaction. If an insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls everything back, so the old
        // rows survive.
        try {
            db.beginTransaction();
            // String.valueOf turns a null id into the text "null", which is then bound as the
            // argument.
            db.delete(StaticResources.B_CHATGROUP_TABLE, StaticResources.B_CHATGROUP_EVENT_ID + " = ? AND " + StaticResources.B_CHATGROUP_ATTENDEE_ID + " = ?",
                    new String[]{String.valueOf(eventId), String.valueOf(attendeeId)});
            // An empty list still runs the delete, so it clears the attendee's groups for the
            // event.
            for (ChatGroup group : groups) {
                ContentValues values = new ContentValues();
                values.put(StaticResources.B_CHATGROUP_ID, group.getId());
                values.put(StaticResources.B_CHATGROUP_NAME, group.getName());
                values.put(StaticResources.B_CHATGROUP_IMAGEURL, group.getImageurl());
                values.put(StaticResources.B_CHATGROUP_ATTENDEE_ID, attendeeId);
                values.put(StaticResources.B_CHATGROUP_EVENT_ID, eventId);
                db.insertOrThrow(StaticResources.B_CHATGROUP_TABLE, null, values);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The ids of the attendee's groups in the event.
     */
    public ArrayList<String> getChatIdsGroupByAttendeeIdEventId(String attendeeId, String eventId) {
        // An SQL error is only logged, so the caller gets whatever ids were read before it,
        // possibly none.
        ArrayList<String> ids = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT " + StaticResources.B_CHATGROUP_ID + " FROM " + StaticResources.B_CHATGROUP_TABLE
                    + " WHERE " + StaticResources.B_CHATGROUP_ATTENDEE_ID + " = ? AND " + StaticResources.B_CHATGROUP_EVENT_ID + " = ?",
                    new String[]{String.valueOf(attendeeId), String.valueOf(eventId)});
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ids;
    }

    /**
     * The group whose room has that id, or null.
     */
    public ChatGroup getChatRoomById(String roomId) {
        ChatGroup group = null;
        Cursor cursor = null;
        try {
            // Only the group's own columns are selected, in the order the ChatGroup constructor
            // takes them.
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT " + StaticResources.B_CHATGROUP_ID + ", " + StaticResources.B_CHATGROUP_NAME + ", "
                    + StaticResources.B_CHATGROUP_IMAGEURL + " FROM " + StaticResources.B_CHATGROUP_TABLE + " WHERE " + StaticResources.B_CHATGROUP_ID + " = ?",
                    new String[]{String.valueOf(roomId)});
            // The same room id can be stored for several attendees or events. Only the first row
            // SQLite returns is used.
            if (cursor.moveToFirst()) {
                group = new ChatGroup(cursor.getString(0), cursor.getString(1), cursor.getString(2));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return group;
    }
}
