/*
 * Keeps a local copy of each event's chat rooms, with each room's last message stored as flat
 * columns of the room row, plus a queue of chat pushes waiting to be sent. The rooms are written
 * through insertRooms, which rebuilds a room row from a ChatRoom via getContentValues. They are
 * read through getRooms, which turns each row back into a ChatRoom with getEntity. The unread
 * queries count rows whose stored read flag is 0, and that flag is decided at write time. The
 * queue is filled by insertChatTOSEND, checked by isAnyChatNotSent, read by getAllMessagesToSend
 * and emptied per event by deleteAllMessagesSent. getInstance must run first, as it sets the
 * static dbHelper.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.ChatMessage;
import com.jalnono.eccore.model.ChatRoom;
import com.jalnono.eccore.model.MessageToSend;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

/**
 * The chat rooms of the events with their last message (chatTable, one row per room and event),
 * and the chat pushes written offline and still to be sent (chatToSendTable).
 */
public class ChatRoomDao extends BaseDao implements CursorEntityMapper {

    /**
     * One shared instance. Each getInstance call swaps the static dbHelper for a provider from the
     * newest context.
     */
    private static ChatRoomDao ourInstance = new ChatRoomDao();
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private ChatRoomDao() {
    }

    public static ChatRoomDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    /**
     * Neither table has a key. A room stays unique per event only because insertRooms deletes
     * before it inserts.
     */
    public void create(SQLiteDatabase db) {
        db.execSQL("create table " + StaticResources.B_CHAT_TABLE + " ("
                + StaticResources.B_CHAT_ID + " VARCHAR,"
                + StaticResources.B_CHAT_EVENTID + " VARCHAR,"
                + StaticResources.B_CHAT_SENDER + " VARCHAR,"
                + StaticResources.B_CHAT_RECEIVER + " VARCHAR,"
                + StaticResources.B_CHAT_TYPE + " VARCHAR,"
                + StaticResources.B_CHAT_LM_USER + " VARCHAR,"
                + StaticResources.B_CHAT_LM_MESSAGE + " VARCHAR,"
                + StaticResources.B_CHAT_LM_TIMESTAMP + " INTEGER,"
                + StaticResources.B_CHAT_LM_READ + " INTEGER,"
                + StaticResources.B_CHAT_LM_TOPIC + " VARCHAR,"
                + StaticResources.B_CHAT_LM_TOPIC_ID + " VARCHAR)");
        // Queued pushes keep no timestamp or id, only the topic, the body and the event.
        db.execSQL("create table " + StaticResources.B_TOSEND_CHAT_TABLE + " ("
                + StaticResources.B_TOSEND_CHAT_TOPIC + " VARCHAR,"
                + StaticResources.B_TOSEND_CHAT_BODY + " VARCHAR,"
                + StaticResources.B_TOSEND_CHAT_EVENTID + " VARCHAR)");
    }

    @Override
    public Object getEntity(Cursor cursor) {
        ChatMessage lastMessage = new ChatMessage(cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_LM_USER)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_LM_MESSAGE)),
                cursor.getLong(cursor.getColumnIndex(StaticResources.B_CHAT_LM_TIMESTAMP)),
                cursor.getInt(cursor.getColumnIndex(StaticResources.B_CHAT_LM_READ)) == 1,
                cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_LM_TOPIC)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_LM_TOPIC_ID)));
        return new ChatRoom(cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_SENDER)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_RECEIVER)),
                lastMessage,
                cursor.getString(cursor.getColumnIndex(StaticResources.B_CHAT_TYPE)));
    }

    /**
     * The last message of the room counts as read when userId wrote it, and when it is empty: a
     * room without message gets an empty one from ChatRoom.getLastMessage.
     */
    private ContentValues getContentValues(ChatRoom room, String eventId, String userId) {
        ChatMessage lastMessage = room.getLastMessage();
        // For example, a message by "u7" with userId "u7" is stored as read (1). The same message
        // with userId null or "" keeps its own read flag, unless its text is empty.
        boolean read = lastMessage.isRead()
                || lastMessage.getMessage() == null || lastMessage.getMessage().equals("")
                || (userId != null && !userId.equals("") && userId.equals(lastMessage.getUser()));
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_CHAT_ID, room.getId());
        values.put(StaticResources.B_CHAT_EVENTID, eventId);
        values.put(StaticResources.B_CHAT_SENDER, room.getSender());
        values.put(StaticResources.B_CHAT_RECEIVER, room.getReceiver());
        values.put(StaticResources.B_CHAT_TYPE, room.getType());
        values.put(StaticResources.B_CHAT_LM_USER, lastMessage.getUser());
        values.put(StaticResources.B_CHAT_LM_MESSAGE, lastMessage.getMessage());
        values.put(StaticResources.B_CHAT_LM_TIMESTAMP, lastMessage.getTimeStamp());
        values.put(StaticResources.B_CHAT_LM_READ, read ? 1 : 0);
        values.put(StaticResources.B_CHAT_LM_TOPIC, lastMessage.getTopic());
        values.put(StaticResources.B_CHAT_LM_TOPIC_ID, lastMessage.getTopicId());
        return values;
    }

    /**
     * With replaceEvent, every stored room of the event is removed and the given rooms take their
     * place. Without it, only the stored row of each given room is replaced. A null list changes
     * nothing.
     */
    private void insertRooms(ArrayList<ChatRoom> rooms, String eventId, String userId, boolean replaceEvent) {
        if (rooms == null) {
            return;
        }
        // A room that comes without a last message (the organizer room, say) keeps the one stored
        // for it, such as an organizer message that came by push.
        for (ChatRoom room : rooms) {
            // This lookup runs before the transaction's delete; done after it, the stored last
            // message would already be gone. setLastMessage changes the caller's ChatRoom objects
            // too.
            String text = room.getLastMessage().getMessage();
            // A room that has a message text skips the query and gets an empty list.
            ArrayList<ChatRoom> stored = text == null || text.equals("") ? getRooms("SELECT * FROM " + StaticResources.B_CHAT_TABLE + " WHERE "
                    + StaticResources.B_CHAT_ID + " = ? AND " + StaticResources.B_CHAT_EVENTID + " = ?", new String[]{String.valueOf(room.getId()), String.valueOf(eventId)})
                    : new ArrayList<ChatRoom>();
            if (stored.size() > 0) {
                room.setLastMessage(stored.get(0).getLastMessage());
            }
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            // An empty list with replaceEvent still deletes all the event's rooms.
            if (replaceEvent) {
                db.delete(StaticResources.B_CHAT_TABLE, StaticResources.B_CHAT_EVENTID + " = ?", new String[]{String.valueOf(eventId)});
            }
            for (ChatRoom room : rooms) {
                if (!replaceEvent) {
                    db.delete(StaticResources.B_CHAT_TABLE, StaticResources.B_CHAT_ID + " = ? AND " + StaticResources.B_CHAT_EVENTID + " = ?",
                            new String[]{String.valueOf(room.getId()), String.valueOf(eventId)});
                }
                // The read flag is worked out from the last message after any stored one was put
                // back, so a restored message keeps its stored read state.
                db.insertOrThrow(StaticResources.B_CHAT_TABLE, null, getContentValues(room, eventId, userId));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores the room of the event, replacing the stored one.
     */
    public void insertChat(ChatRoom room, String eventId) {
        ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
        rooms.add(room);
        // With no user, a last message counts as read only if it already is read or is empty.
        insertRooms(rooms, eventId, null, false);
    }

    /**
     * The rooms of the event replace the stored ones. userId is the user the rooms belong to (""
     * for none): a last message the user wrote is read.
     */
    public void insertChatList(ArrayList<ChatRoom> rooms, String eventId, String userId) {
        insertRooms(rooms, eventId, userId, true);
    }

    /**
     * Returns an empty list when nothing matches. After an SQL error, it returns only the rows
     * read so far.
     */
    private ArrayList<ChatRoom> getRooms(String sql, String[] args) {
        ArrayList<ChatRoom> rooms = new ArrayList<ChatRoom>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                rooms.add((ChatRoom) getEntity(cursor));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rooms;
    }

    /**
     * The rooms of the event, the latest message first.
     */
    public ArrayList<ChatRoom> getAllChatRooms(String eventId) {
        // Rooms that share a timestamp come back in no set order.
        return getRooms("SELECT * FROM " + StaticResources.B_CHAT_TABLE + " WHERE " + StaticResources.B_CHAT_EVENTID + " = ?"
                + " ORDER BY " + StaticResources.B_CHAT_LM_TIMESTAMP + " DESC", new String[]{String.valueOf(eventId)});
    }

    /**
     * The stored room with that id, in whichever event, or null.
     */
    public ChatRoom getChatRoomById(String roomId) {
        // The same room id can be stored for several events. Only the first row SQLite returns is
        // used.
        ArrayList<ChatRoom> rooms = getRooms("SELECT * FROM " + StaticResources.B_CHAT_TABLE + " WHERE " + StaticResources.B_CHAT_ID + " = ?",
                new String[]{String.valueOf(roomId)});
        return rooms.size() > 0 ? rooms.get(0) : null;
    }

    public ChatRoom getRoomById(String roomId) {
        return getChatRoomById(roomId);
    }

    /**
     * Expects a query whose first column holds the count. No row or an SQL error both give 0,
     * which reads as "nothing".
     */
    private int count(String sql, String[] args) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * The rooms, in every event, whose last message is not read.
     */
    public int getCountChatNotRead() {
        // The text argument "0" matches the INTEGER read column, because SQLite applies the
        // column's numeric affinity when it compares them.
        return count("SELECT COUNT(*) FROM " + StaticResources.B_CHAT_TABLE + " WHERE " + StaticResources.B_CHAT_LM_READ + " = ?", new String[]{"0"});
    }

    /**
     * Whether a room of the event has an unread last message; with a user, one the user did not
     * write.
     */
    public boolean isAnyChatNotReadWithOrWithoutUser(String eventId, User user) {
        String sql = "SELECT COUNT(*) FROM " + StaticResources.B_CHAT_TABLE + " WHERE " + StaticResources.B_CHAT_EVENTID + " = ? AND "
                + StaticResources.B_CHAT_LM_READ + " = ?";
        if (user == null) {
            return count(sql, new String[]{String.valueOf(eventId), "0"}) > 0;
        }
        // With a user, a row whose last-message user is NULL is not counted, because "!=" with
        // NULL is never true in SQL.
        return count(sql + " AND " + StaticResources.B_CHAT_LM_USER + " != ?", new String[]{String.valueOf(eventId), "0", String.valueOf(user.getId())}) > 0;
    }

    /**
     * A single insert with no transaction. If it fails, the push is logged and not queued.
     */
    public void insertChatTOSEND(String topic, String body, String eventId) {
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_TOSEND_CHAT_TOPIC, topic);
        values.put(StaticResources.B_TOSEND_CHAT_BODY, body);
        values.put(StaticResources.B_TOSEND_CHAT_EVENTID, eventId);
        try {
            dbHelper.getWritableDatabase().insertOrThrow(StaticResources.B_TOSEND_CHAT_TABLE, null, values);
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }

    public boolean isAnyChatNotSent() {
        // Counts queued pushes of every event, not only the current one.
        return count("SELECT COUNT(*) FROM " + StaticResources.B_TOSEND_CHAT_TABLE, null) > 0;
    }

    public ArrayList<MessageToSend> getAllMessagesToSend(String eventId) {
        ArrayList<MessageToSend> messages = new ArrayList<MessageToSend>();
        Cursor cursor = null;
        try {
            // There is no ORDER BY, so the queued pushes come back in whatever order SQLite
            // returns them.
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT " + StaticResources.B_TOSEND_CHAT_TOPIC + ", " + StaticResources.B_TOSEND_CHAT_BODY
                    + " FROM " + StaticResources.B_TOSEND_CHAT_TABLE + " WHERE " + StaticResources.B_TOSEND_CHAT_EVENTID + " = ?", new String[]{String.valueOf(eventId)});
            while (cursor.moveToNext()) {
                messages.add(new MessageToSend(cursor.getString(0), cursor.getString(1)));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return messages;
    }

    /**
     * Removes every queued push of the event, whether or not getAllMessagesToSend returned it. A
     * failure is only logged, and the rows stay.
     */
    public void deleteAllMessagesSent(String eventId) {
        try {
            dbHelper.getWritableDatabase().delete(StaticResources.B_TOSEND_CHAT_TABLE, StaticResources.B_TOSEND_CHAT_EVENTID + " = ?", new String[]{String.valueOf(eventId)});
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }
}
