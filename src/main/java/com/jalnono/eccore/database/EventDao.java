/*
 * Saves events into the SQLite table eventsTable and reads them back, using one shared instance.
 * Call getInstance before anything else. It sets the static context, database provider,
 * DatabaseOperation helper and preference-backed event id that the other methods use. The success
 * listener from insertEventListSuccessListener feeds insertList. insertList first stores each
 * event's languages through LanguageCache, then passes the events to DatabaseOperation with this
 * class as the column mapper. getById and getEventsList read rows through the same helper, which
 * turns each row into an Event with getEntity.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;

public class EventDao extends BaseDao implements Dao, CursorEntityMapper {
    /**
     * Static state belongs to the class, not the instance, so each getInstance call overwrites it
     * for every holder of the singleton; the last context passed wins.
     */
    private static Context context;
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private static SQLiteDatabase currentDatabase;
    private static Event dtoevent;
    /**
     * Read from app preferences on every getInstance call; it is an empty string when no eventId
     * is stored.
     */
    private static String eventId;

    private static DatabaseOperation<Event> databaseOperation;


    /**
     * Built eagerly at class load; the private constructor keeps this the only EventDao.
     */
    private static EventDao ourInstance = new EventDao();

    private EventDao() {
    }

    /**
     * Replaces the provider and the DatabaseOperation helper on every call, so callers always get
     * the same object but fresh collaborators.
     */
    public static EventDao getInstance(Context contextApp) {

        context = contextApp;
        dbHelper = new DatabaseHelper(context).getProvider();
        databaseOperation=new DatabaseOperation<Event>();
        eventId = AppPreferences.getString("eventId", "", context);

        return ourInstance;
    }

    public void create(SQLiteDatabase db) {

    }

    /**
     * The selection ev_id = ? is bound to the event's own id, and the row values come from
     * getContentValues. The helper's outcome is not inspected, so the method returns true whenever
     * no exception escapes.
     */
    public boolean insert(Object object) {
        Event event = (Event) object;
        currentDatabase = dbHelper.getWritableDatabase();

        databaseOperation.insert(event,Event.class,currentDatabase,"eventsTable",
                "ev_id = ?",
                new String[]{event.getId()},getContentValues(event));

        return true;
    }

    public void printErrorLog(String message) {

        System.out.println("DDBB ERROR  " + EventDao.class + " - " + message);

    }

    /**
     * Expects an Event.ListEventDTO; any other type fails the cast with ClassCastException before
     * anything is written.
     */
    public boolean insertList(Object event) {
        Event.ListEventDTO eventlist=(Event.ListEventDTO) event;

        ArrayList<Event> projectListsync = eventlist.getEvents();

        // Languages are stored per event, keyed by the event id, before the event rows themselves
        // are written.
        for (Event eventitem :eventlist.getEvents()) {
            LanguageCache.getInstance(context).insertLanguages(eventitem.getLanguages(),eventitem.getId());
        }


        currentDatabase = dbHelper.getWritableDatabase();
        // Passing this gives DatabaseOperation the CursorEntityMapper that converts events to and
        // from rows.
        databaseOperation.insertlist(eventlist.getEvents(),Event.class,currentDatabase,"eventsTable",this,"");

        return true;
    }

    public boolean update(Object object) {
        return true;
    }

    public boolean delete(Object object) {
        return true;
    }

    public boolean deleteById(Object data, long id) {
        return true;
    }

    public Integer countByEventByField(String eventID, String field) {
        return null;
    }

    public Integer countByField() {
        return null;
    }

    public Object getBySearchword(String word) {
        return null;
    }

    public ArrayList<Object> getListExecSQL(String execParamURL) {
        return null;
    }

    /**
     * The id is quoted with sqlEscapeString, so an id of 7 becomes '7' and an embedded quote is
     * doubled, which keeps the value a single SQL string literal.
     */
    public Object getById(String id) {
        String selectQuery = "SELECT  *  FROM eventsTable WHERE ev_id = " + DatabaseUtils.sqlEscapeString(String.valueOf(id));
        Event event = new Event();

        currentDatabase = dbHelper.getWritableDatabase();
        event=(Event) databaseOperation.getById(this,selectQuery,currentDatabase);

        return event;
    }

    public ArrayList<Event> getEventsList() {



        ArrayList<Event> eventlist = new ArrayList<>();

        // On any exception the provider is rebuilt from the stored context and the same query runs
        // once more; if that retry also throws, the exception reaches the caller.
        try {
            currentDatabase = dbHelper.getWritableDatabase();
            eventlist = databaseOperation.rawQuery(this, "SELECT  *  FROM eventsTable", currentDatabase);
        }catch(Exception ex)
        {
            dbHelper = new DatabaseHelper(context).getProvider();
            currentDatabase = dbHelper.getWritableDatabase();
            eventlist = databaseOperation.rawQuery(this, "SELECT  *  FROM eventsTable", currentDatabase);
            ex.printStackTrace();
        }

        return  eventlist;
    }

    /**
     * Builds a Volley listener that captures the given callback; each response is stored through
     * insertList before the callback sees it.
     */
    public Response.Listener<Event.ListEventDTO> insertEventListSuccessListener(ResponseCallback responseCallback) {

        return new Response.Listener<Event.ListEventDTO>() {
            @Override
            public void onResponse(Event.ListEventDTO result) {

                insertList(result);
                // The callback receives the same result object together with the fixed value 6.
                responseCallback.onResponse(result, 6);
            }
        };

    }

    /**
     * Maps each Event getter to its ev_ column by name; getEntity also reads ev_isprivate and
     * ev_twitterTag, which are not among the values written here.
     */
    @Override
    public ContentValues getContentValues(Object object) {
        Event eventitem = (Event) object;
        ContentValues values = new ContentValues();

        values.put("ev_id", eventitem.getId());
        values.put("ev_ownerId", eventitem.getOwner_id());
        values.put("ev_title", eventitem.getTitle());
        values.put("ev_description", eventitem.getDescription());
        values.put("ev_image", eventitem.getImage());
        values.put("ev_startTime", eventitem.getStart_time());
        values.put("ev_endTime", eventitem.getEnd_time());
        values.put("ev_webSite", eventitem.getWebisite());
        values.put("ev_closed", eventitem.getClosed());
        values.put("ev_timezone", eventitem.getTimezone());
        values.put("ev_venueAddress", eventitem.getVenue_addess());
        values.put("ev_venueName", eventitem.getVenue_name());
        values.put("ev_latitude", eventitem.getLatitude());
        values.put("ev_longitude", eventitem.getLongitude());
        values.put("ev_language", eventitem.getDefault_languaje());
        values.put("ev_url", eventitem.getUrl());
        values.put("ev_categoriId", eventitem.getCategoryId());
        return values;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter, but the argument
     * order must match the Event constructor's parameters.
     */
    @Override
    public Event getEntity(Cursor cursor) {

        return new Event(
                cursor.getString(cursor.getColumnIndex("ev_id")),
                cursor.getString(cursor.getColumnIndex("ev_ownerId")),
                cursor.getString(cursor.getColumnIndex("ev_title")),
                cursor.getString(cursor.getColumnIndex("ev_description")),
                cursor.getString(cursor.getColumnIndex("ev_image")),
                cursor.getString(cursor.getColumnIndex("ev_startTime")),
                cursor.getString(cursor.getColumnIndex("ev_endTime")),
                cursor.getString(cursor.getColumnIndex("ev_webSite")),
                cursor.getString(cursor.getColumnIndex("ev_closed")),
                cursor.getString(cursor.getColumnIndex("ev_timezone")),
                cursor.getString(cursor.getColumnIndex("ev_venueAddress")),
                cursor.getString(cursor.getColumnIndex("ev_venueName")),
                cursor.getString(cursor.getColumnIndex("ev_latitude")),
                cursor.getString(cursor.getColumnIndex("ev_longitude")),
                cursor.getString(cursor.getColumnIndex("ev_language")),
                cursor.getString(cursor.getColumnIndex("ev_url")),
                cursor.getString(cursor.getColumnIndex("ev_isprivate")),
                cursor.getString(cursor.getColumnIndex("ev_categoriId")),
                cursor.getString(cursor.getColumnIndex("ev_twitterTag"))

        );
    }


}
