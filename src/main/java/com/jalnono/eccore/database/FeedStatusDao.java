/*
 * Keeps a single feed-status flag in the SQLite table statusTable. insertFeedStatus empties the
 * whole table and writes one row holding an event id and a status string; isAnyFeedNotRead reads
 * that status back for an event and reports whether it equals "true". getInstance must run first,
 * since it sets the static database provider both methods use.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;

public class FeedStatusDao extends BaseDao  {

    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static FeedStatusDao ourInstance = new FeedStatusDao();



    private FeedStatusDao() {
    }

    public void insertFeedStatus(String eventId, String feedStatus){


        sqlDatabase = dbHelper.getWritableDatabase();
        // Every row for every event is deleted before the insert, so the table holds at most one
        // status at a time; this delete runs before the transaction begins.
        sqlDatabase.execSQL("DELETE FROM statusTable");

        try {
            sqlDatabase.beginTransaction();
            ContentValues cValues = new ContentValues();
            cValues.put(StaticResources.B_SATUS_EVENTID,eventId);
            cValues.put("st_feedStatus",feedStatus);

            // insertOrThrow throws on failure instead of returning -1; the catch below logs the
            // exception.
            long newRowId = sqlDatabase.insertOrThrow(
                    "statusTable", null, cValues);
            int result = newRowId < 0 ? -1 : newRowId == 0 ? 0 : 1;


        } catch(Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {


            // This runs whether or not the insert threw, and the database is closed afterwards.
            sqlDatabase.setTransactionSuccessful();
            sqlDatabase.endTransaction();

            if (sqlDatabase != null) {
                sqlDatabase.close();
            }

        }


    }




    /**
     * Each call replaces the shared provider with one built from the given context.
     */
    public static FeedStatusDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getDatabaseProvider();
        return ourInstance;
    }


    /**
     * If several rows match, the last one read wins. No row or a caught error leaves status empty
     * and gives false. The comparison is case-sensitive, so a stored "true" gives true while
     * "True" gives false.
     */
    public Boolean isAnyFeedNotRead(String eventId){
        Cursor cursor = null;
        String status = "";

        try {
            sqlDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT st_feedStatus FROM statusTable WHERE "
                    + StaticResources.B_SATUS_EVENTID  + " = ?";

            cursor = sqlDatabase.rawQuery(selectQuery, new String[]{String.valueOf(eventId)});

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    status = cursor.getString(0);

                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return (status.equals("true"))? true : false;
    }





}
