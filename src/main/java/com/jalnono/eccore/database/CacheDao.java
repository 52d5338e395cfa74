/*
 * Keeps one timestamp per web-service key and event in cacheTable so that callers can tell whether
 * data fetched from that service is stale. doRefreshTable and doLongRefreshTable read the stored
 * time through getTimestampActual and compare it with the current clock. Only doRefreshTable also
 * rewrites the stamp when it allows a refresh. inserTimestampActual records a fresh stamp after
 * data has been stored, and deleteCache sets it to zero so that the next check passes. The query
 * and write methods open the writable database from the static dbHelper set by getInstance, keep
 * it in the shared static currentDatabase, and close it before returning.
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
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;
import java.util.Date;

public class CacheDao  extends BaseDao implements Dao, CursorEntityMapper {

    /**
     * Single instance, created eagerly; all callers get the same object.
     */
    private static CacheDao ourInstance = new CacheDao();
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase currentDatabase;

    /**
     * Each call replaces the static dbHelper with one built from the given context, so the most
     * recent context is the one every later query uses.
     */
    public static CacheDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    private CacheDao() {
    }

    public void create(SQLiteDatabase defaultDatabase) {
        // The id column holds the web-service key, such as "C_STREAMS" or "C_TABS". The timestamp
        // column stores epoch milliseconds as text, and the event column scopes the entry to one
        // event.
        String cacheTableSQL = "create table cacheTable (id VARCHAR,timestamp VARCHAR DEFAULT '92233720368547758',"+ StaticResources.B_CACHE_EVENT_ID +" VARCHAR)";
        defaultDatabase.execSQL(cacheTableSQL);
    }

    @Override
    public ContentValues getContentValues(Object o) {
        return null;
    }

    public Integer countByField() {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    public boolean insert(Object o) {
        return false;
    }

    public boolean delete(Object o) {
        return false;
    }

    public boolean deleteById(Object o, long l) {
        return false;
    }

    public boolean update(Object o) {
        return false;
    }

    public Object getById(String s) {
        return null;
    }

    public Integer countByEventByField(String s, String s1) {
        return null;
    }

    public Object getBySearchword(String s) {
        return null;
    }

    public ArrayList<Object> getListExecSQL(String s) {
        return null;
    }

    /**
     * Returns true at most once per 30-second window per key and event, because a true result
     * immediately stores a new timestamp.
     */
    public boolean doRefreshTable(String webservice, String eventId){
        boolean doRefresh = false;

        Long currDiffTime = new Date().getTime();
        Long timeActual = getTimestampActual(webservice,eventId);

        Long diff = currDiffTime - timeActual;

        // For example, with the clock at 1,000,000 ms and a stored 980,000, the difference is
        // 20,000 and no refresh happens. With a stored 960,000, the difference is 40,000 and the
        // method goes on to restamp.
        if (diff < 30000)
            return false;

        // Fetches the singleton through the inherited shared context, which also rebuilds
        // dbHelper, then writes the current time so that calls within the next 30 seconds return
        // false.
        CacheDao db = CacheDao.getInstance(context);
        db.inserTimestampActual(webservice,eventId);
        doRefresh = true;

        return doRefresh;
    }

    /**
     * Returns the stored epoch milliseconds for the key and event pair. If several rows match, the
     * loop keeps the last one read. If no row matches or a SQLite error is caught, it returns
     * 29000.
     */
    public Long getTimestampActual(String webservice,String eventId){

        String timeActual = "";
        Cursor c = null;

        try{
            currentDatabase = dbHelper.getWritableDatabase();

            String selectQuery = "SELECT   timestamp FROM cacheTable WHERE (id = ? AND "+StaticResources.B_CACHE_EVENT_ID+" = ?)" ;
            c = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(webservice), String.valueOf(eventId)});
            if (c != null && c.moveToFirst()) {
                if(c.getCount()>0){
                    do {
                        timeActual = c.getString(0);

                    } while (c.moveToNext());
                }
            }

        } catch (SQLiteException ex){
            AppUtils.printMessage("Could not open events in database");
            timeActual = "";
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ e.getMessage());
            timeActual = "";
        }finally {
            if (currentDatabase != null){
                currentDatabase.close();
            }

            if (c != null){
                c.close();
            }
        }


        // With the fallback of 29000, the current clock minus 29000 is far above both the 30,000
        // and 300,000 thresholds, so a key with no entry always counts as stale.
        Long timeLong = 29000l;
        if(!(timeActual.equals(""))){
            timeLong = Long.parseLong(timeActual);
        }

        return timeLong;
    }

    /**
     * Forces the next refresh check for this key to pass by storing a timestamp of "0" in place of
     * the real one.
     */
    public void deleteCache(String webService,String eventId){
        currentDatabase = dbHelper.getWritableDatabase();

        // The delete matches only on id, so it removes this key's rows for every event, not just
        // eventId. It runs before the transaction begins.
        String clause = "DELETE FROM cacheTable WHERE id = ?";
        currentDatabase.execSQL(clause, new Object[]{String.valueOf(webService)});
        Date date = new Date();
        String timestamp = "" + date.getTime();

        try {
            currentDatabase.beginTransaction();


                ContentValues values = new ContentValues();
                values.put("id", webService);
                // A stored zero makes the computed difference equal the current epoch time, which
                // exceeds both refresh thresholds.
                values.put("timestamp", "0");
                values.put(StaticResources.B_CACHE_EVENT_ID,eventId);
                long id = currentDatabase.insertOrThrow("cacheTable", null, values);
                int rowCount = id < 0 ? -1 : id == 0 ? 0 : 1;

        } catch (Exception e ){

            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // The transaction is marked successful and ended in finally, whether or not the insert
            // threw, and then the database is closed.
            currentDatabase.setTransactionSuccessful();
            currentDatabase.endTransaction();
            if(currentDatabase != null){
                currentDatabase.close();
            }
        }





    }

    /**
     * Replaces any rows for this web-service key with a single row stamped with the current time.
     * Listeners call it right after storing freshly downloaded data.
     */
    public void inserTimestampActual(String webservice,String eventId){

        currentDatabase = dbHelper.getWritableDatabase();

        // Deleting by id first keeps one row per key, across all events, so getTimestampActual
        // sees only this new stamp.
        String clause = "DELETE FROM cacheTable WHERE id = ?";
        currentDatabase.execSQL(clause, new Object[]{String.valueOf(webservice)});
        Date date = new Date();
        // The stamp is the current time in milliseconds as a decimal string, which
        // getTimestampActual later parses back with Long.parseLong.
        String timestamp = "" + date.getTime();

        try {
            currentDatabase.beginTransaction();


            ContentValues values = new ContentValues();
            values.put("id", webservice);
            values.put("timestamp", timestamp);
            values.put(StaticResources.B_CACHE_EVENT_ID,eventId);
            long id = currentDatabase.insertOrThrow("cacheTable", null, values);
            int rowCount = id < 0 ? -1 : id == 0 ? 0 : 1;
        } catch (Exception e ){

            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            currentDatabase.setTransactionSuccessful();
            currentDatabase.endTransaction();
            if(currentDatabase != null){
                currentDatabase.close();
            }

        }

    }

    /**
     * Uses a 300,000 ms (five-minute) threshold and never writes a stamp, so repeated calls keep
     * returning true until another method restamps the key. For example, a stamp 400,000 ms old
     * returns true.
     */
    public boolean doLongRefreshTable(String webService,String eventId){
        Long currDiffTime = new Date().getTime();
        Long timeActual = getTimestampActual(webService,eventId);

        Long diff = currDiffTime - timeActual;

        if (diff < 300000)
            return false;
        return true;

    }

    public void printErrorLog(String error) {

    }
}
