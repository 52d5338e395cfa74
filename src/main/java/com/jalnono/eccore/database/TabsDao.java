/*
 * Stores the tabs of the current event in tabsTable and looks one up by tab id. getInstance loads
 * the event id from preferences into eventId, and that value is written into every row by
 * getContentValues and copied into every Tabs built by getEntity. insertTabListSuccessListener
 * takes a network response, stores the list through DatabaseOperation.insertlist, exports the
 * database, stamps both the "C_TABS" and "C_MENU" cache entries in CacheDao, and then notifies the
 * caller.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Tabs;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;

public class TabsDao  extends BaseDao implements Dao, CursorEntityMapper {

    private static TabsDao ourInstance = new TabsDao();
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static DatabaseOperation<Tabs> databaseOperation;

    /**
     * Rebuilds dbHelper and DatabaseOperation on every call and reloads eventId from preferences
     * through BaseDao.context.
     */
    public static TabsDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        eventId = AppPreferences.getString("eventId","", BaseDao.context);
        databaseOperation = new DatabaseOperation<>();
        return ourInstance;
    }

    private static SQLiteDatabase currentDatabase;

    private TabsDao() {
    }

    public void create(SQLiteDatabase defaultDatabase) {
        String tabsTableSQL =  "create table tabsTable (tb_id VARCHAR,"+ StaticResources.B_TABS_EVENT_ID +" VARCHAR,tb_name VARCHAR,tb_header VARCHAR,tb_content VARCHAR)";
        defaultDatabase.execSQL(tabsTableSQL);
    }

    @Override
    public ContentValues getContentValues(Object o) {

        Tabs tabs = (Tabs) o;
        ContentValues values = new ContentValues();

        // The event column is filled from the static eventId, not from the Tabs object, so rows
        // always belong to the event current at insert time.
        values.put(StaticResources.B_TABS_EVENT_ID, eventId);
        values.put("tb_content", tabs.getContent());
        values.put("tb_header", tabs.getHeaderImage());
        values.put("tb_id", tabs.getId());
        values.put("tb_name", tabs.getName());
        return values;

    }

    public Integer countByField() {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {

        // The second constructor argument is the static eventId, not a column value, so a loaded
        // Tabs reports the current event even if its row was stored under another one.
        Tabs tabs = new Tabs(
             cursor.getString(cursor.getColumnIndex("tb_id")),
             eventId,
             cursor.getString(cursor.getColumnIndex("tb_name")),
             cursor.getString(cursor.getColumnIndex("tb_header")),
             cursor.getString(cursor.getColumnIndex("tb_content"))
        );

        return tabs;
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

    public Tabs getTabByIdByEventId(String tabId)
    {
        currentDatabase = dbHelper.getWritableDatabase();
        // Matches both the current event and the tab id, each escaped with sqlEscapeString. The
        // first matching row is mapped through getEntity by DatabaseOperation.getById.
        String selectQuery = "SELECT   * FROM tabsTable WHERE "+StaticResources.B_TABS_EVENT_ID+"="+DatabaseUtils.sqlEscapeString(String.valueOf(eventId))+" AND tb_id = "+ DatabaseUtils.sqlEscapeString(String.valueOf(tabId));
        return databaseOperation.getById(this, selectQuery, currentDatabase);
    }

    public boolean insertList(Object eventsDataObjList) {
        ArrayList<Tabs> tabsList=(ArrayList<Tabs>)eventsDataObjList;

        currentDatabase = dbHelper.getWritableDatabase();

        // Uses this DAO as the mapper so that getContentValues supplies each row's values.
        databaseOperation.insertlist(tabsList, Tabs.class,currentDatabase,"tabsTable",this, eventId);

        // After inserting, the database is exported through AppUtils using the shared context.
        AppUtils.exportDatabase(context);

        return true;
    }

    public com.android.volley.Response.Listener<ArrayList<Tabs>> insertTabListSuccessListener(final ResponseCallback callback)
    {
        com.android.volley.Response.Listener<ArrayList<Tabs>> listener=new com.android.volley.Response.Listener<ArrayList<Tabs>>() {
            @Override
            public void onResponse(ArrayList<Tabs> tabsList) {
                insertList(tabsList);
                // One tabs response refreshes two cache keys, so later staleness checks on
                // "C_TABS" and on "C_MENU" for this event both see the new stamp.
                CacheDao.getInstance(context).inserTimestampActual("C_TABS",eventId);
                CacheDao.getInstance(context).inserTimestampActual("C_MENU",eventId);
                // The number 16 is passed to the callback with the tabs list; the callback may be
                // null.
                if(callback!=null)callback.onResponse(tabsList, 16);
            }
        };
        return listener;
    }

    public void printErrorLog(String error) {

    }
}
