/*
 * Maps event configuration between EventConfig objects and table rows: getContentValues flattens
 * an EventConfig with its style, privileges and surveys into columns, and getEntity rebuilds one
 * from a cursor row. getInstance refreshes the static helper, context, operation and event id on
 * every call and returns one shared instance. The remaining Dao methods return null or false, or
 * do nothing.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.EventStyle;
import com.jalnono.eccore.model.EventSurveys;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

public class EventConfigDao2 extends BaseDao implements Dao, CursorEntityMapper {


    /**
     * These statics stay null until getInstance has run.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase writableDb;

    private static DatabaseOperation<EventConfig> databaseOperation;
    private static EventConfigDao2 ourInstance = new EventConfigDao2();
    private static Context mContext;
    /**
     * Hides BaseDao's eventId, so getEventId() called on this class returns the base field, which
     * UserDao.getInstance sets, not the value read here.
     */
    private static String eventId;

    /**
     * Each call builds a new DatabaseHelper and overwrites the static fields, so the latest
     * context applies to every holder of the instance. It sets its own mContext, not the BaseDao
     * context that DaoErrorListener uses.
     */
    public static EventConfigDao2 getInstance(Context contexto) {
        DatabaseHelper dbhelpe = new DatabaseHelper(contexto);
        dbHelper = dbhelpe.getDatabaseProvider();
        mContext = contexto;
        databaseOperation = new DatabaseOperation<>();
        dbHelper = dbhelpe.getDatabaseProvider();
        eventId = AppPreferences.getString("eventId", "", mContext);
        return ourInstance;
    }

    public EventConfigDao2() {

    }

    @Override
    public void create(SQLiteDatabase db) {

    }

    /**
     * Expects an EventConfig whose style, privileges and surveys are all non-null, since each is
     * dereferenced. Multilanguage and default language are written as empty strings whatever the
     * entity holds.
     */
    @Override
    public ContentValues getContentValues(Object entity) {
        EventConfig config = (EventConfig)entity;
        ContentValues cv                                    = new ContentValues();
        cv.put("co_barcolor_color",                         config.getStyle().getBarColor());
        cv.put("co_bartint_color",                          config.getStyle().getBarTintColor());
        cv.put("co_private",                                config.getIsprivate());
        cv.put("co_urlmenu",                                config.getMenuurl());
        cv.put(StaticResources.B_CONFIG_EVENT_ID,           config.getEventId());
        cv.put("co_multilanguage",                          "");
        cv.put("co_defaultlanguage",                        "");
        cv.put("co_jsonmenu_string",                        config.getJsonmenuString());
        cv.put("co_wl",                                     config.getWl());
        cv.put("co_main_color",                             config.getStyle().getMainColor());
        cv.put("co_secondary_color",                        config.getStyle().getSecondaryColor());
        cv.put("co_privi_favs",                             config.getPrivileges().getFavs());
        cv.put("co_privi_rate",                             config.getPrivileges().getRate());
        cv.put("co_privi_notes",                            config.getPrivileges().getNote());
        cv.put("co_privi_linkedin",                         config.getPrivileges().gethasLinkendin());
        cv.put("co_survey_post",                            Boolean.valueOf(config.getSurveys().getPostEvent()));
        cv.put("co_survey_session",                         Boolean.valueOf(config.getSurveys().getSessions()));
        cv.put("co_survey_speacker",                        Boolean.valueOf(config.getSurveys().getSpeakers()));
        return cv;
    }


    /**
     * Rebuilds an EventConfig positionally, so argument order must follow the EventConfig,
     * EventStyle, EventPrivileges and EventSurveys constructors. The cursor must include
     * co_jsonmenu, co_backgorund_color and bn_timeRotation, which getContentValues does not write.
     * Privilege columns go through Boolean.parseBoolean, so only the text "true" in any letter
     * case gives true, while "1" or null gives false. The fifth privilege argument is always an
     * empty string, and survey columns are passed on as raw strings.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        EventConfig config = new EventConfig(cursor.getString(cursor.getColumnIndex("co_private")),
        new EventStyle(cursor.getString(cursor.getColumnIndex("co_main_color")),
                        cursor.getString(cursor.getColumnIndex("co_secondary_color")),
                        cursor.getString(cursor.getColumnIndex("co_backgorund_color")),
                        cursor.getString(cursor.getColumnIndex("co_bartint_color")),
                        cursor.getString(cursor.getColumnIndex("co_barcolor_color"))),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_CONFIG_EVENT_ID)),
                        cursor.getString(cursor.getColumnIndex("co_urlmenu")),
                        cursor.getString(cursor.getColumnIndex("co_jsonmenu")),
                        cursor.getString(cursor.getColumnIndex("co_multilanguage")),
                        cursor.getString(cursor.getColumnIndex("co_defaultlanguage")),
                        new EventPrivileges(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_favs"))),
                                            Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_rate"))),
                                            Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_notes"))),
                                            Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_linkedin"))),
                                        ""),
                        cursor.getString(cursor.getColumnIndex("bn_timeRotation")),
                        new EventSurveys(cursor.getString(cursor.getColumnIndex("co_survey_speacker")),
                        cursor.getString(cursor.getColumnIndex("co_survey_session")),
                        cursor.getString(cursor.getColumnIndex("co_survey_post")))
        );
    return config;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean deleteById(Object entity, long id) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public boolean insertList(Object list) {
        return false;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }




    @Override
    public void printErrorLog(String error) {

    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String field, String value) {
        return null;
    }
}
