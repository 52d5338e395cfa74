/*
 * Caches leaderboard rows per event in leaderBoardTable, mixing two kinds told apart by
 * ld_isFromClassification: 1 for the paged general classification and 0 for the user's own
 * classification. The two Volley success listeners are the write path. Each stores the response
 * through DatabaseOperation.insertlist with a delete command for the matching rows, stamps a time
 * through CacheDao and then calls the callback. getInstance must run first, because it sets the
 * static helper, context, operation object and the eventId that inserted rows and delete commands
 * use.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.LeaderboardAttendee;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;

public class LeaderboardCache extends BaseDao implements Dao, CursorEntityMapper {
    private static LeaderboardCache ourInstance = new LeaderboardCache();
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    protected static DatabaseOperation<LeaderboardAttendee> entities;

    private LeaderboardCache() {

    }

    /**
     * Every call replaces the static provider, DatabaseOperation and context and rereads eventId
     * from preferences. Later writes are therefore tagged with the event selected at the most
     * recent call, not with an event passed to the query methods.
     */
    public static LeaderboardCache getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        BaseDao.context = context;
        entities = new DatabaseOperation<LeaderboardAttendee>();
        eventId = AppPreferences.getString("eventId", "", context);

        return ourInstance;
    }

    /**
     * Turns a value into an SQL literal for the concatenated queries: null becomes the bare
     * keyword NULL, and anything else is wrapped in quotes with inner quotes doubled, so it's
     * becomes 'it''s'.
     */
    private static String sqlLiteral(String value) {
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    @Override
    public void printErrorLog(String caller) {

    }

    /**
     * insert and update report true and the other Dao methods false or null without touching the
     * table; in this class, stored rows come only through the two listeners.
     */
    @Override
    public boolean insert(Object entity) {
        return true;
    }

    @Override
    public boolean insertList(Object entity) {
        return false;
    }

    /**
     * Numbers the page consecutively from offset plus one and marks every item as a classification
     * row; a three-item page at offset 20 gets ranks 21, 22 and 23.
     */
    private void insertClassificationList(ArrayList<LeaderboardAttendee> list, int offsset) {


        int rank = 1;
        for (LeaderboardAttendee item : list) {
            item.setFromClassification(true);
            item.setRank(rank + offsset);
            rank++;
        }


        String deleteCmd = "";

        // only the first page replaces the stored classification
        if (offsset == 0) {
            // The delete is limited to classification rows of the current event, leaving flag-0
            // rows and other events untouched.
            deleteCmd = "delete from leaderBoardTable where ( ld_isFromClassification=1  and " + StaticResources.B_LEADERBOARD_EVENT_ID + "=" + sqlLiteral(eventId) + ")";
        }
        sqlDatabase = dbHelper.getWritableDatabase();
        entities.insertlist(list, LeaderboardAttendee.class, sqlDatabase, "leaderBoardTable", deleteCmd, this);
    }

    /**
     * Replaces all of the current event's flag-0 rows on each call, with no paging. The items keep
     * whatever rank and classification flag they arrived with.
     */
    private void insertMyClassificationList(ArrayList<LeaderboardAttendee> list) {

        String deleteCmd;

        deleteCmd = "delete from leaderBoardTable where ( ld_isFromClassification=0  and " + StaticResources.B_LEADERBOARD_EVENT_ID + "=" + sqlLiteral(eventId) + ")";
        sqlDatabase = dbHelper.getWritableDatabase();
        entities.insertlist(list, LeaderboardAttendee.class, sqlDatabase, "leaderBoardTable", deleteCmd, this);
    }

    @Override
    public boolean update(Object entity) {
        return true;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Has no key or unique column, so the same attendee inserted twice gives two rows unless a
        // delete runs first.
        db.execSQL("create table leaderBoardTable (" + StaticResources.B_LEADERBOARD_EVENT_ID + " VARCHAR,ld_attendeeId VARCHAR,ld_lastName VARCHAR,ld_firstName VARCHAR,ld_rank INTEGER,ld_points INTEGER,ld_photo VARCHAR,ld_isFromClassification INTEGER)");
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String statement) {
        return null;
    }

    @Override
    public Object getBySearchword(String filter) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String value) {
        return null;
    }

    @Override
    public boolean deleteById(Object entity, long id) {
        return false;
    }

    /**
     * Builds an attendee from the columns in the constructor's order: id, first name, last name,
     * photo, points, rank, event id and flag. The cursor must carry all eight columns, as the
     * SELECT * queries here do.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        LeaderboardAttendee sp = new LeaderboardAttendee(cursor.getString(cursor.getColumnIndex("ld_attendeeId")), cursor.getString(cursor.getColumnIndex("ld_firstName")), cursor.getString(cursor.getColumnIndex("ld_lastName")), cursor.getString(cursor.getColumnIndex("ld_photo")), cursor.getInt(cursor.getColumnIndex("ld_points")), cursor.getInt(cursor.getColumnIndex("ld_rank")), cursor.getString(cursor.getColumnIndex(StaticResources.B_LEADERBOARD_EVENT_ID)), cursor.getInt(cursor.getColumnIndex("ld_isFromClassification")));
        return sp;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        LeaderboardAttendee currentItem = (LeaderboardAttendee) entity;
        ContentValues values = new ContentValues();
        // The event id is taken from the static eventId rather than from the item.
        values.put(StaticResources.B_LEADERBOARD_EVENT_ID, eventId);
        values.put("ld_attendeeId", currentItem.getId());
        values.put("ld_photo", currentItem.getPhoto_url());
        values.put("ld_firstName", currentItem.getFirst_name());
        values.put("ld_lastName", currentItem.getLast_name());
        values.put("ld_points", currentItem.getPoints());
        values.put("ld_rank", currentItem.getRank());
        values.put("ld_isFromClassification", currentItem.getFromClassification());

        return values;
    }

    /**
     * Stores the response, stamps C_MY_LEADERBOARD for the current event, and passes the same list
     * on with code 45; the callback may be null.
     */
    public com.android.volley.Response.Listener<ArrayList<LeaderboardAttendee>> insertMyClassificationSuccessListener(final ResponseCallback callback) {

        return new com.android.volley.Response.Listener<ArrayList<LeaderboardAttendee>>() {
            @Override
            public void onResponse(ArrayList<LeaderboardAttendee> response) {
                insertMyClassificationList(response);

                CacheDao.getInstance(LeaderboardCache.this.context).inserTimestampActual("C_MY_LEADERBOARD", eventId);

                if (callback != null) {

                    callback.onResponse(response, 45);
                }

            }
        };
    }

    public com.android.volley.Response.Listener<ArrayList<LeaderboardAttendee>> insertClassificationSuccessListener(final ResponseCallback callback) {

        return new com.android.volley.Response.Listener<ArrayList<LeaderboardAttendee>>() {
            @Override
            public void onResponse(ArrayList<LeaderboardAttendee> response) {
                // The offset persists in preferences across responses and advances by 20 after
                // each page. The first page stores 20, so the next response is ranked from 21.
                // Nothing in this class sets it back to 0, and only an offset of 0 makes a page
                // replace the stored classification.
                int offset = AppPreferences.getInt("leaderclassification", 0, context);
                insertClassificationList(response, offset);

                int newoffset = offset + 20;

                AppPreferences.put("leaderclassification", newoffset, context);


                CacheDao.getInstance(LeaderboardCache.this.context).inserTimestampActual("C_LEADERBOARD", eventId);

                if (callback != null) {
                    // Code 44 separates this response from the 45 sent by the other listener.
                    callback.onResponse(response, 44);
                }

            }
        };
    }

    /**
     * Counts both classification and own rows for the given event.
     */
    public int getLeaderBoardCount(String eventId) {
        int count;
        sqlDatabase = dbHelper.getWritableDatabase();
        String query = "SELECT COUNT  (*)  FROM leaderBoardTable WHERE " + StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId);
        count = entities.count(query, sqlDatabase);

        return count;

    }

    /**
     * Returns at most three classification rows with the lowest rank values, which are ranks 1 to
     * 3 once the first page is stored.
     */
    public ArrayList<LeaderboardAttendee> getTopClassificationList(String eventId) {

        ArrayList<LeaderboardAttendee> list;
        String query = "SELECT  *  FROM leaderBoardTable WHERE (" + StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId) + " AND ld_isFromClassification = 1 ) ORDER by ld_rank COLLATE NOCASE ASC LIMIT 3";
        sqlDatabase = dbHelper.getWritableDatabase();
        list = entities.rawQuery(this, query, sqlDatabase);
        return list;
    }

    /**
     * Orders by points descending, unlike the rank order of the top list, then skips three rows
     * and returns up to 99999.
     */
    public ArrayList<LeaderboardAttendee> getClassificationList(String eventId) {

        ArrayList<LeaderboardAttendee> list;
        // skips the first three rows
        String query = "SELECT  *  FROM leaderBoardTable WHERE (" + StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId) + " AND ld_isFromClassification = 1 ) ORDER by ld_points COLLATE NOCASE DESC LIMIT 3,99999" ;
        sqlDatabase = dbHelper.getWritableDatabase();
        list = entities.rawQuery(this, query, sqlDatabase);
        return list;
    }
    /**
     * Returns the event's own rows with flag 0, in rank order and with no limit.
     */
    public ArrayList<LeaderboardAttendee> getMyClassificationList(String eventId) {
        ArrayList<LeaderboardAttendee> list;
        String query = "SELECT  *  FROM leaderBoardTable WHERE (" + StaticResources.B_LEADERBOARD_EVENT_ID + " = " + sqlLiteral(eventId) + " AND ld_isFromClassification = 0 ) ORDER by ld_rank COLLATE NOCASE ASC ";
        sqlDatabase = dbHelper.getWritableDatabase();
        list = entities.rawQuery(this, query, sqlDatabase);
        return list;
    }
}
