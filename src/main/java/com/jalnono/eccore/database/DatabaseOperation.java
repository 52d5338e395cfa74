package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

/**
 * Generic reads and writes the stores share. Rows are mapped by the store passed in (its
 * getEntity or getContentValues). Cursors are closed here; the database stays open, and the
 * stores close it where they want to.
 */
public class DatabaseOperation<T> {

    public DatabaseOperation() {
    }

    /**
     * Replaces the rows of one event. With a non-empty eventId, the rows of the table tagged with
     * it are deleted and every new row is tagged with it, whatever event the entity carries. With
     * an empty eventId nothing is deleted, and a row whose key is already stored replaces it. An
     * empty list leaves the stored rows as they are.
     */
    public void insertlist(ArrayList<?> list, Class<?> type, SQLiteDatabase db, String table, Dao dao, String eventId) {
        if (list == null) {
            return;
        }
        try {
            db.beginTransaction();
            String eventColumn = null;
            for (Object item : list) {
                ContentValues values = dao.getContentValues(item);
                if (eventId != null && !eventId.equals("")) {
                    if (eventColumn == null) {
                        eventColumn = getEventColumn(values);
                        if (eventColumn != null) {
                            db.delete(table, eventColumn + " = ?", new String[]{eventId});
                        }
                    }
                    if (eventColumn != null) {
                        values.put(eventColumn, eventId);
                    }
                }
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Stores a client's event configurations. Each entry replaces the stored row of its own event;
     * an entry with no event id is filed under eventId.
     */
    public void insertlist(ArrayList<?> list, Class<?> type, SQLiteDatabase db, String table, DatabaseCallback callback, String eventId) {
        if (list == null) {
            return;
        }
        try {
            db.beginTransaction();
            for (Object item : list) {
                ContentValues values = callback.getContentValues(item);
                String eventColumn = getEventColumn(values);
                if (eventColumn != null) {
                    String rowEvent = values.getAsString(eventColumn);
                    if (rowEvent == null || rowEvent.equals("")) {
                        rowEvent = eventId;
                        values.put(eventColumn, rowEvent);
                    }
                    db.delete(table, eventColumn + " = ?", new String[]{rowEvent});
                }
                db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs deleteCmd first when it is not empty, then inserts the rows as the store maps them.
     */
    public void insertlist(ArrayList<?> list, Class<?> type, SQLiteDatabase db, String table, String deleteCmd, Dao dao) {
        try {
            db.beginTransaction();
            if (deleteCmd != null && !deleteCmd.equals("")) {
                db.execSQL(deleteCmd);
            }
            if (list != null) {
                for (Object item : list) {
                    db.insertWithOnConflict(table, null, dao.getContentValues(item), SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates the rows matching where, and inserts values when none matches.
     */
    public void insert(T entity, Class<?> type, SQLiteDatabase db, String table, String where, String[] whereArgs, ContentValues values) {
        try {
            int updated = db.update(table, values, where, whereArgs);
            if (updated == 0) {
                db.insertOrThrow(table, null, values);
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }

    public void update(Class<?> type, SQLiteDatabase db, String table, String where, String[] whereArgs, ContentValues values) {
        try {
            db.update(table, values, where, whereArgs);
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }

    /**
     * The entity of the last row the query returns, or null when it returns none.
     */
    @SuppressWarnings("unchecked")
    public T getById(CursorEntityMapper mapper, String sql, SQLiteDatabase db) {
        T entity = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                entity = (T) mapper.getEntity(cursor);
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entity;
    }

    public ArrayList<T> getList(CursorEntityMapper mapper, String sql, SQLiteDatabase db) {
        return rawQuery(mapper, sql, db);
    }

    /**
     * One entity per row, in query order. Empty, never null, when nothing matches or the query
     * fails.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<T> rawQuery(CursorEntityMapper mapper, String sql, SQLiteDatabase db) {
        ArrayList<T> list = new ArrayList<T>();
        for (Object entity : rawArrayObjectQuery(mapper, sql, db)) {
            list.add((T) entity);
        }
        return list;
    }

    public ArrayList<Object> rawArrayObjectQuery(CursorEntityMapper mapper, String sql, SQLiteDatabase db) {
        ArrayList<Object> list = new ArrayList<Object>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            while (cursor.moveToNext()) {
                list.add(mapper.getEntity(cursor));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * The first column of the first row as a number: the count of a COUNT query, or a flag column
     * stored as 1/0. 0 when no row comes back or the query fails.
     */
    public int count(String sql, SQLiteDatabase db) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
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
     * The event column of a row is the one named with StaticResources.columNameEventId after the
     * table prefix, e.g. "sp_eventId" in ponentsTable.
     */
    private static String getEventColumn(ContentValues values) {
        for (String key : values.keySet()) {
            if (key.endsWith(StaticResources.columNameEventId)) {
                return key;
            }
        }
        return null;
    }
}
