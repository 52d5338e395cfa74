/*
 * Stores each event's language list as preference data keyed by event id, although create also
 * defines a multilanguageTable. insertLanguages reduces Languages objects to their ids and hands
 * them to AppPreferences, and getLanguagesFromEvent reads them back through the same static
 * context. getInstance must therefore have run with a context before either call.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Languages;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

public class LanguageCache extends BaseDao implements Dao, CursorEntityMapper {

    private static LanguageCache ourInstance = new LanguageCache();
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static Context mContext;

    private LanguageCache() {

    }

    /**
     * Each call builds a new provider and replaces the static context, so the most recent caller's
     * context is the one that later reads and writes use.
     */
    public static LanguageCache getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        mContext=context;
        return ourInstance;

    }

    /**
     * Only the ids are kept, in list order and with duplicates as they appear; an empty list
     * passes an empty id list for the event.
     */
    public void insertLanguages(ArrayList<Languages> list, String eventId) {

        ArrayList<String>dummy= new ArrayList<>();

        for(Languages item: list) {
            dummy.add(item.getId());
        }

        AppPreferences.putLanguages(dummy,eventId,mContext);
    }

    public ArrayList<String> getLanguagesFromEvent(String id) {
        ArrayList<String> list;

        list=AppPreferences.getLanguages(id,mContext);

        return list;
    }


    @Override
    public void printErrorLog(String caller) {

    }

    /**
     * This and the other Dao and mapper overrides below return false or null without using the
     * database, so language data is reached only through the two preference methods above.
     */
    @Override
    public boolean insert(Object entity) {


        return false;
    }

    @Override
    public boolean insertList(Object entity) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public void create(SQLiteDatabase db) {
        db.execSQL("create table multilanguageTable (mu_id VARCHAR," + StaticResources.B_MULTILANGUAGE_EVENTID + " VARCHAR,mu_language VARCHAR)");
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

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }
}
