/*
 * Stores streams for the current event in streamTable and reads them back. getInstance prepares
 * the helper, a DatabaseOperation, and the eventId taken from preferences. getContentValues and
 * getEntity translate between Stream and table rows, and DatabaseOperation uses them for the bulk
 * insert and the queries. insertStreamSuccessListener connects a network response to insertList,
 * stamps the "C_STREAMS" cache entry in CacheDao, and then notifies the caller.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;

public class StreamDao extends BaseDao implements Dao, CursorEntityMapper {
    private static StreamDao ourInstance = new StreamDao();
    /**
     * Static and reloaded on every getInstance call, so inserts and queries use whatever event id
     * was saved in preferences at the last call.
     */
    private static String eventId;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase currentDatabase;
    private static DatabaseOperation<Stream> databaseOperation;

    /**
     * The event id is read through the shared BaseDao.context, not the context passed in. The
     * "eventId" key defaults to the empty string.
     */
    public static StreamDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        databaseOperation = new DatabaseOperation<Stream>();
        eventId = AppPreferences.getString("eventId","", BaseDao.context);
        return ourInstance;
    }

    private StreamDao() {
    }

    public void create(SQLiteDatabase defaultDatabase) {
        // Every column is VARCHAR, so st_sorder is stored and compared as text.
        String streamsTableSQL =  "create table streamTable (st_id VARCHAR,st_name VARCHAR,st_color VARCHAR,st_languaje VARCHAR,st_translationof VARCHAR,"+ StaticResources.B_STREAM_EVENT_ID +" VARCHAR,st_sorder VARCHAR)";
        defaultDatabase.execSQL(streamsTableSQL);
    }

    @Override
    public ContentValues getContentValues(Object o) {

        // Casts without checking, so any object other than a Stream throws ClassCastException.
        Stream stream = (Stream) o;
        ContentValues values = new ContentValues();

        // The column names here must match the ones read back in getEntity and the ones created in
        // create.
        values.put("st_id", stream.getId());
        values.put("st_name", stream.getName());
        values.put("st_color", stream.getColor());
        values.put("st_languaje", stream.getLanguaje());
        values.put("st_translationof", stream.getTranslation_of());
        values.put(StaticResources.B_STREAM_EVENT_ID, stream.getEvent_id());
        values.put("st_sorder", stream.getOrder());
        return values;
    }

    public Integer countByField() {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {

        // The argument order must match the Stream constructor: id, name, color, language,
        // translation, event id, order.
        Stream stream = new Stream(
                cursor.getString(cursor.getColumnIndex("st_id")),
                cursor.getString(cursor.getColumnIndex("st_name")),
                cursor.getString(cursor.getColumnIndex("st_color")),
                cursor.getString(cursor.getColumnIndex("st_languaje")),
                cursor.getString(cursor.getColumnIndex("st_translationof")),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_STREAM_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex("st_sorder"))
        );

        return stream;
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

    public Object getById(String id) {

        currentDatabase = dbHelper.getWritableDatabase();

        // The id is escaped with sqlEscapeString before being concatenated into the query.
        // DatabaseOperation.getById then maps the row through getEntity.
        String selectQuery = "SELECT   * FROM streamTable WHERE st_id = "+ DatabaseUtils.sqlEscapeString(String.valueOf(id)) ;
        return databaseOperation.getById(this, selectQuery, currentDatabase);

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


    public boolean insertList(Object streamObj) {

        // Casts the argument to ArrayList<Stream> without checking. The static eventId goes to
        // insertlist along with this mapper.
        ArrayList<Stream> streamList=(ArrayList<Stream>)streamObj;
        currentDatabase = dbHelper.getWritableDatabase();
        databaseOperation.insertlist(streamList, Stream.class, currentDatabase, "streamTable", this,eventId);
        // Reports true unconditionally; the result of insertlist is not inspected.
        return true;
    }

    public com.android.volley.Response.Listener<ArrayList<Stream>> insertStreamSuccessListener(final ResponseCallback callback)
    {
        com.android.volley.Response.Listener<ArrayList<Stream>> listener=new com.android.volley.Response.Listener<ArrayList<Stream>>() {
            @Override
            public void onResponse(ArrayList<Stream> streams) {
                // Stores the streams first, then stamps the "C_STREAMS" entry, so a later CacheDao
                // refresh check treats the data as fresh for that event.
                insertList(streams);
                CacheDao.getInstance(context).inserTimestampActual("C_STREAMS",eventId);
                // The number 15 is passed to the callback together with the streams; the callback
                // may be null.
                if(callback!=null)callback.onResponse(streams,15);
            }
        };
        return listener;
    }


    public ArrayList<Stream> getStreamsByEventId() {
        // Filters on the static eventId, so the result depends on the preference value at the last
        // getInstance call.
        String selectQuery = "SELECT   * FROM streamTable WHERE "+StaticResources.B_STREAM_EVENT_ID+" = "+ DatabaseUtils.sqlEscapeString(String.valueOf(eventId)) ;
        currentDatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this,selectQuery,currentDatabase);
    }

    public void printErrorLog(String error) {

    }
}
