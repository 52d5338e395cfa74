/*
 * Creates the configTable, statusTable and info tables and reads event configurations back from
 * configTable. getInstance refreshes the static database provider, the operation helper and the
 * inherited eventId, so it must run before any query. Each read method opens a readable database
 * and runs one rawQuery, then builds its result from the rows. Database and cursor are closed in
 * finally. On SQLite errors a method logs and returns an empty list, null, false or 0. The "-1"
 * row that carries the client style stays in configTable and is dropped only by getEventList. The
 * write-side Dao methods do nothing and return false or null.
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
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.EventStyle;
import com.jalnono.eccore.model.EventSurveys;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

public class EventConfigDao extends BaseDao implements Dao, CursorEntityMapper {
    private EventConfigDao(){}
    /**
     * Eager singleton; static state below is shared by all callers and replaced on each
     * getInstance.
     */
    private static EventConfigDao ourInstance = new EventConfigDao();

    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase cidatabase;
    private static DatabaseOperation<EventConfig> databaseOperation;

    /**
     * eventId is the field inherited from BaseDao and is read with BaseDao.context, not with the
     * context argument passed here.
     */
    public static EventConfigDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        databaseOperation = new DatabaseOperation<EventConfig>();
        eventId = AppPreferences.getString("eventId", "", BaseDao.context);
        return ourInstance;


    }

    @Override
    public void printErrorLog(String message) {

    }

    @Override
    public boolean insert(Object object) {
        return false;
    }

    @Override
    public boolean update(Object object) {
        return false;
    }

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Returns null; ClientDao.getEntity does the row-to-EventConfig mapping for this table.
        return null;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // Column order is load-bearing: getConfigList and getConfigFromEvent read by position (0
        // co_private, 1 event id, 2 urlmenu, 3 jsonmenu, 4 multilanguage, 5 defaultlanguage, 6 to
        // 10 the five colors, 11 hasbanners, 12 jsonmenu_string, 13 to 15 the surveys, 16 co_wl,
        // 17 to 20 the privileges), so inserting a column shifts those indexes.
        db.execSQL("create table configTable ("
                +"co_private VARCHAR,"+StaticResources.B_CONFIG_EVENT_ID+" VARCHAR,co_urlmenu VARCHAR,"
                +"co_jsonmenu VARCHAR,co_multilanguage VARCHAR,"
                +"co_defaultlanguage VARCHAR,co_main_color VARCHAR,"
                +"co_secondary_color VARCHAR,co_backgorund_color VARCHAR,co_bartint_color VARCHAR,co_barcolor_color VARCHAR,"
                +"co_hasbanners VARCHAR,co_jsonmenu_string VARCHAR,co_survey_speacker VARCHAR,co_survey_session VARCHAR,co_survey_post VARCHAR,"
                +"co_wl VARCHAR,"
                +"co_privi_favs VARCHAR,co_privi_rate VARCHAR,co_privi_notes VARCHAR,co_privi_linkedin VARCHAR)");

        // No primary key or unique constraint on any of these tables, so repeated inserts for one
        // event id add duplicate rows.
        db.execSQL("create table statusTable ("
                +StaticResources.B_SATUS_EVENTID+" VARCHAR,st_feedStatus VARCHAR)");
        db.execSQL("create table info ("
                +"eventid VARCHAR,feedNonRead VARCHAR)");

    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String field, String value) {
        return null;
    }

    /**
     * True only when configTable holds at least one row; the "-1" style row counts, so a table
     * holding just that row still reports set up.
     */
    public boolean isAppSetUp()
    {
        boolean result = false;
        String query = "";
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            // COUNT(*) always yields exactly one row, so the else branch runs only if the query
            // result cannot be read.
            query = "SELECT COUNT  (*)  FROM configTable";
            cursor =  cidatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && (cursor.getCount()>0)) {
                int count =  Integer.parseInt(cursor.getString(0));
                if(count > 0){
                    result = true;
                }
            }
            else
            {
                System.out.println(" Cursor is null or empty");
            }

        } catch(SQLiteException exception){
            AppUtils.printMessage("Could not open events in database");
        }
        catch (SQLException exception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ exception.getMessage());
        } finally
        {
            // Every call opens and closes its own handle, so no database stays open between calls.
            if (cidatabase != null)
            {
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Event ids in the order SQLite returns them, since there is no ORDER BY; for rows "-1", "12",
     * "15" the result is ["12", "15"], and an empty table gives an empty list.
     */
    public ArrayList<String> getEventList() {
        ArrayList<String> eventList =  new ArrayList<String>();
        String query = "";
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            query = "SELECT  "+ StaticResources.B_CONFIG_EVENT_ID+"  FROM configTable";
            cursor =  cidatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && (cursor.getCount()>0)) {
                do{
                    // skip the "-1" default config entry
                    if(!"-1".equals(cursor.getString(0))){
                        eventList.add(cursor.getString(0));
                    }
                }while(cursor.moveToNext());
            }
            else
            {
                System.out.println(" Cursor is null or empty");
                eventList =  new ArrayList<String>();
            }

        } catch(SQLiteException exception){
            AppUtils.printMessage("Could not open events in database");
            eventList =  new ArrayList<String>();
        }
        catch (SQLException exception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ exception.getMessage());
            eventList =  new ArrayList<String>();
        } finally
        {
            if (cidatabase != null)
            {
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }

        }

        return eventList;
    }

    /**
     * Every row becomes an EventConfig, including the "-1" style row.
     */
    public ArrayList<EventConfig> getConfigList() {
        ArrayList<EventConfig> eventList =  new ArrayList<EventConfig>();
        String query = "";
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            query = "SELECT  *  FROM configTable";
            cursor =  cidatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && (cursor.getCount()>0)) {
                do{
                    EventStyle eventStyle =  new EventStyle(cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
                    // Privileges and surveys are fixed here rather than read from the row: favs
                    // true, rate false, notes true, linkedin true, and all three surveys true.
                    EventPrivileges eventPrivileges =  new EventPrivileges(true,false,true,true,"");
                    EventSurveys eventSurveys =  new EventSurveys(true,true,true);

                    eventList.add(new EventConfig(cursor.getString(0),eventStyle,cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),eventPrivileges,cursor.getString(13),eventSurveys));
                }while(cursor.moveToNext());
            }
            else
            {
                System.out.println(" Cursor is null or empty");
                eventList =  new ArrayList<EventConfig>();
            }

        } catch(SQLiteException exception){
            AppUtils.printMessage("Could not open events in database");
            eventList =  new ArrayList<EventConfig>();
        }
        catch (SQLException exception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ exception.getMessage());
            eventList =  new ArrayList<EventConfig>();
        } finally
        {
            if (cidatabase != null)
            {
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }

        }

        return eventList;
    }

    /**
     * Returns null when no row matches or a SQLite error occurs; if several rows share the id,
     * each iteration overwrites the result, so the last row wins.
     */
    public EventConfig getConfigFromEvent(String eventId) {
        EventConfig eventconfig = null;
        String query = "";
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            query = "SELECT  *  FROM configTable WHERE "+StaticResources.B_CONFIG_EVENT_ID+" = ?";
            // String.valueOf on a null id yields the text "null", so a null argument matches only
            // rows whose id is that literal string.
            cursor =  cidatabase.rawQuery(query, new String[]{String.valueOf(eventId)});
            if (cursor != null && cursor.moveToFirst() && (cursor.getCount()>0)) {
                do{
                    EventStyle eventStyle =  new EventStyle(cursor.getString(6),cursor.getString(7),cursor.getString(8),cursor.getString(9),cursor.getString(10));
                    // Colors come from columns 6 to 10, privileges from positions 15 to 17 with
                    // linkedin fixed to true, and surveys are read by column name.
                    eventconfig = new EventConfig(cursor.getString(0),eventStyle,cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4),cursor.getString(5),new EventPrivileges(Boolean.parseBoolean(cursor.getString(15)),Boolean.parseBoolean(cursor.getString(16)),Boolean.parseBoolean(cursor.getString(17)),true,""),cursor.getString(13),new EventSurveys(cursor.getString(cursor.getColumnIndex("co_survey_speacker")),cursor.getString(cursor.getColumnIndex("co_survey_session")),cursor.getString(cursor.getColumnIndex("co_survey_post"))));
                }while(cursor.moveToNext());
            }
            else
            {
                System.out.println(" Cursor is null or empty");
                eventconfig = null;
            }

        } catch(SQLiteException exception){
            AppUtils.printMessage("Could not open events in database");
            eventconfig = null;
        }
        catch (SQLException exception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ exception.getMessage());
            eventconfig = null;
        } finally
        {
            if (cidatabase != null)
            {
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }

        }

        return eventconfig;
    }

    /**
     * Returns 1 when co_survey_post is "1", 2 for any other value, and 0 when no row matches or a
     * SQLite error occurs; with several matching rows the last one decides.
     */
    public int getSurveyPostSession(String eventId) {
        String query = "";
        Cursor cursor = null;
        int result = 0;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            query = "SELECT  co_survey_post  FROM configTable WHERE "+StaticResources.B_CONFIG_EVENT_ID+" = ?";
            cursor =  cidatabase.rawQuery(query, new String[]{String.valueOf(eventId)});
            if (cursor != null && cursor.moveToFirst() && (cursor.getCount()>0)) {
                do{
                    if(cursor.getString(0).equals("1"))
                        result = 1;
                    else
                        result = 2;
                }while(cursor.moveToNext());
            }
            else
            {
                System.out.println(" Cursor is null or empty");
                result = 0;
            }

        } catch(SQLiteException exception){
            AppUtils.printMessage("Could not open events in database");
            result = 0;
        }
        catch (SQLException exception) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:"+ exception.getMessage());
            result = 0;
        } finally
        {
            if (cidatabase != null)
            {
                cidatabase.close();
            }
            if (cursor != null)
            {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * Does not write anything; always returns false.
     */
    @Override
    public boolean insertList(Object object) {
        return false;
    }
}
