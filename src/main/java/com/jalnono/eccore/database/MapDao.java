/*
 * Keeps per-event map images in a SQLite table with id, image and event id columns, through one
 * shared instance whose static provider getInstance sets. insertMapsList first deletes the stored
 * maps of every event found in the given list, then inserts each entry. getMapList returns one
 * event's maps as Maps objects, or an empty list when there are no rows or a SQL error occurs. The
 * generic Dao and mapper methods return false or null, or do nothing, without touching the
 * database.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.model.Maps;

import java.util.ArrayList;

public class MapDao extends BaseDao implements Dao, CursorEntityMapper {

    /**
     * A shared connection field. Each method assigns it, and it is closed or handed to
     * endTransaction before the method returns.
     */
    private static SQLiteDatabase sqliteDatabase;
    private static MapDao ourInstance = new MapDao();
    /**
     * Set by getInstance; calling insertMapsList or getMapList before getInstance fails with a
     * NullPointerException.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;


    private static final String B_MAPS_TABLE = "mapsTable";

    private static final String B_MAPS_ID = "id";
    private static final String B_MAPS_IMAGE = "image";
    private static final String B_MAPS_EVENT_ID = "eventId";



    /**
     * The constructor is private, so ourInstance is the only instance.
     */
    private MapDao() {
    }

    /**
     * Replaces the static provider from the given context on each call.
     */
    public static MapDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getDatabaseProvider();
        return ourInstance;
    }


    @Override
    public void create(SQLiteDatabase db) {
        // The table has no primary key, so repeated ids are accepted. Only the event-wide delete
        // in insertMapsList keeps earlier rows from accumulating.
        String createQuery = "create table " + B_MAPS_TABLE + " ("
                + B_MAPS_ID + " VARCHAR,"
                + B_MAPS_IMAGE + " VARCHAR,"
                + B_MAPS_EVENT_ID + " VARCHAR)";
        db.execSQL(createQuery);
    }

    @Override
    public boolean insert(Object o) {
        return false;
    }

    @Override
    public boolean insertList(Object o) {
        return false;
    }

    @Override
    public boolean update(Object o) {
        return false;
    }


    @Override
    public boolean delete(Object o) {
        return false;
    }

    @Override
    public boolean deleteById(Object o, long id) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchWord) {
        return null;
    }

    @Override
    public void printErrorLog(String err_log) {
    }

    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String fieldValue) {
        return null;
    }


    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }


    /*---------------------------------------------------------------------------------------------------
                                    Method to insert Maps List
    ---------------------------------------------------------------------------------------------------*/

    public void insertMapsList(ArrayList<Maps> mapsArrayList) {
        sqliteDatabase = dbHelper.getWritableDatabase();
        // Existing rows are removed only for a non-empty list, so an empty list leaves the table
        // as it was. The delete clears the maps of each event in the list, and runs before the
        // transaction begins.
        if (mapsArrayList != null && mapsArrayList.size() > 0){
            for (Maps map : mapsArrayList) {
                // IS ? also matches a null event id, which = would not, so an entry with a null
                // event id clears the stored maps that have none. An event that appears in several
                // entries is deleted once per entry, which is harmless because all inserts come
                // after this loop.
                String cleanQuery = "DELETE FROM " + B_MAPS_TABLE + " WHERE " + B_MAPS_EVENT_ID + " IS ?";
                sqliteDatabase.execSQL(cleanQuery, new Object[]{map.getEvent_id()});
            }
        }
        try {
            sqliteDatabase.beginTransaction();
            // A null list skips the delete above and then throws here; the exception is caught and
            // logged.
            for (Maps map : mapsArrayList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put(B_MAPS_ID, map.getId());
                contentValues.put(B_MAPS_IMAGE, map.getImage());
                contentValues.put(B_MAPS_EVENT_ID, map.getEvent_id());
                // A failed insert throws and the catch stops the loop, so the remaining entries
                // are not inserted.
                sqliteDatabase.insertOrThrow(B_MAPS_TABLE, null, contentValues);
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // Runs on both success and failure, through the BaseDao helper.
            endTransaction(sqliteDatabase);
        }
    }


    /*---------------------------------------------------------------------------------------------------
                                      Get Maps By Event Id
  ---------------------------------------------------------------------------------------------------*/
    public ArrayList<Maps> getMapList(String eventId) {
        ArrayList<Maps> listMap = new ArrayList<Maps>();
        Cursor cursor = null;
        try {
            // Uses a writable connection for this read; the finally block closes it.
            sqliteDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT   * FROM " + B_MAPS_TABLE + " WHERE " + B_MAPS_EVENT_ID + "=?";
            cursor = sqliteDatabase.rawQuery(query, new String[]{eventId});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Columns are read by position in the order of create(). For example, the row
                    // (m1, img1, E2) becomes new Maps(m1, img1, E2).
                    Maps maps = new Maps(cursor.getString(0), cursor.getString(1), cursor.getString(2));
                    listMap.add(maps);
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                listMap = new ArrayList<>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            listMap = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listMap = new ArrayList<>();
        } finally {
            if (sqliteDatabase != null)
                sqliteDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return listMap;
    }
}
