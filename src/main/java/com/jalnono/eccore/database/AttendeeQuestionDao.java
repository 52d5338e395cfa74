/*
 * Stores an event's attendee questions and their answer options in two local SQLite tables, and
 * reads them back for the event id held in static state. getInstance refreshes the database
 * provider, context, query helper and event id from preferences on every call. It must therefore
 * run before any query, and it decides which event every later call uses. A network listener
 * passes a map of questions to insertList, which replaces the event's rows and then records a
 * cache timestamp. The three read methods return question ids, whole questions, or one question's
 * options, each in a fixed order.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendeeQuestionDao<T> extends BaseDao implements CursorEntityMapper, Dao, ListService<T> {

    /**
     * Query helper, rebuilt on each getInstance call; the read methods pass it a cursor mapper and
     * a raw SQL string.
     */
    protected static DatabaseOperation<AttendeeQuestion> questionTable;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase db;

    /**
     * Created once, eagerly; getInstance only resets the static fields around it and returns this
     * same object.
     */
    private static AttendeeQuestionDao ourInstance = new AttendeeQuestionDao<>();

    public static AttendeeQuestionDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        AttendeeQuestionDao.context = context;
        AttendeeQuestionDao.questionTable = new DatabaseOperation<>();
        // The event id is read only here, so a change to the stored preference has no effect until
        // getInstance runs again.
        eventId = AppPreferences.getString("eventId", "", AttendeeQuestionDao.context);

        return ourInstance;
    }

    /**
     * The single-row write methods return false without touching the database; question rows are
     * written only through insertList.
     */
    public boolean insert(Object obj) {
        return false;
    }

    public boolean update(Object obj) {
        return false;
    }

    public boolean delete(Object obj) {
        return false;
    }

    public boolean deleteById(Object obj, long id) {
        return false;
    }

    /**
     * arrayData is a map from question id to question. The current event's questions and options
     * are deleted before the transaction starts, so those deletes stay even if a later insert
     * fails. With a null map nothing is deleted, and iterating it throws inside the try, where the
     * exception is logged. The result is true only when every insert succeeds.
     */
    public boolean insertList(Object arrayData) {

        // The unchecked cast sits outside the try, so a response that is not a HashMap throws
        // ClassCastException to the caller.
        HashMap<String, AttendeeQuestion> map = (HashMap<String, AttendeeQuestion>) arrayData;
        db = dbHelper.getWritableDatabase();
        if (map != null) {
            // Both deletes bind the event id as an argument instead of splicing it into the SQL
            // text.
            db.execSQL("DELETE FROM attendeeQuestionTable where aqeventId = ?", new Object[]{eventId});
            db.execSQL("DELETE FROM attendeeQuestionOptionsTable where aqoeventId = ?", new Object[]{eventId});
        }
        try {
            db.beginTransaction();

            // aqqid alone is the primary key, so a question id already stored under another event
            // makes insertOrThrow throw here; the catch below turns that into a false result.
            for (String key : map.keySet()) {
                AttendeeQuestion question = map.get(key);
                ContentValues values = this.getContentValuesFromMap(key, question);
                db.insertOrThrow("attendeeQuestionTable", null, values);


                // Options map option id to option name; a question whose map is null gets no
                // option rows.
                HashMap<String, String> options = question.getOptions();
                if (options != null) {
                    for (String id : options.keySet()) {
                        values = new ContentValues();
                        // The option row links to its question through the map key, not through
                        // any field of the question object.
                        values.put("aqoqopid", key);
                        // A null option name makes toString throw, which ends the loop and leads
                        // to a false result.
                        values.put("aqoname", options.get(id).toString());
                        values.put("aqooid", id);
                        values.put("aqoeventId", eventId);
                        db.insertOrThrow("attendeeQuestionOptionsTable", null, values);

                    }
                }

            }
            // The finally block still runs endTransaction before this value reaches the caller.
            return true;

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            endTransaction(db);
        }

        return false;
    }

    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Columns are looked up by name, so the cursor must come from a query that selects aqqid,
        // aqtitle and aqorder. getInt converts stored order text such as "3" to 3.
        AttendeeQuestion attendeeQuestion = new AttendeeQuestion(cursor.getString(cursor.getColumnIndex("aqqid")),
                cursor.getString(cursor.getColumnIndex("aqtitle")),
                cursor.getInt(cursor.getColumnIndex("aqorder"))
        );
        return attendeeQuestion;
    }

    @Override
    public ContentValues getContentValues(Object obj) {
        AttendeeQuestion item = (AttendeeQuestion) obj;

        ContentValues values = new ContentValues();


        // Every row is tagged with the current static event id, which the deletes and all three
        // reads filter on.
        values.put("aqeventId", eventId);
        // The empty id is a placeholder; insertList goes through getContentValuesFromMap, which
        // overwrites it with the map key.
        values.put("aqqid", "");
        values.put("aqtitle", item.getTitle());
        values.put("aqorder", item.getOrder());
        return values;
    }

    public ContentValues getContentValuesFromMap(String key, AttendeeQuestion question) {
        // The question id comes from the map rather than from the question object, so it replaces
        // the placeholder set by getContentValues.
        ContentValues values = getContentValues(question);
        values.put("aqqid", key);
        return values;

    }

    public Object getBySearchword(String searchword) {
        return null;
    }

    public void printErrorLog(String message) {

    }

    public Integer countByField() {
        return null;
    }

    public Integer countByEventByField(String eventId, String searchWord) {
        return null;
    }


    /**
     * This listener writes the cache timestamp only after the list is stored successfully.
     * The callback may be null, and it receives result code 52.
     */
    public Response.Listener<Object> insertAtendeeQuestionSuccessListener(final ResponseCallback callback) {
        Response.Listener<Object> listener = new Response.Listener<Object>() {
            @Override
            public void onResponse(final Object response) {
                // The callback below runs whether or not this insert succeeded, so the fixed
                // result code does not tell the receiver which case occurred.
                if (insertList(response)) {
                    CacheDao.getInstance(context).inserTimestampActual("C_ATTENDEEQUESTION", eventId);
                }
                if (callback != null) {

                    callback.onResponse(response, 52);
                }
            }
        };
        return listener;
    }


    @Override
    public void getList(String eventId, DefaultResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String eventId, DefaultResponseCallback callback) {

    }

    public void getListBySearchword(String searchword, DefaultResponseCallback callback) {

    }

    public void getObjectById(String id, DefaultResponseCallback callback) {

    }

    @Override
    public void saveList(ArrayList<T> objectArrayList, DefaultResponseCallback callback) {

    }

    public ArrayList<Object> getAttendeeQuestionIdListByOrderASC() {
        // aqorder is a VARCHAR column, so this sorts by text: orders 2 and 10 come back as 10,
        // then 2. getAttendeeQuestionListByOrderASC instead casts to an integer.
        String query = "SELECT  aqqid  FROM attendeeQuestionTable WHERE " +
                "(aqeventId = " + DatabaseUtils.sqlEscapeString(String.valueOf(eventId)) + " ) " +
                "ORDER by aqorder COLLATE NOCASE ASC";

        db = dbHelper.getWritableDatabase();

        // The inline mapper reads only aqqid, so the list holds id strings rather than
        // AttendeeQuestion objects.
        return questionTable.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex("aqqid"));
            }
        }, query, db);
    }

    public ArrayList<AttendeeQuestion> getAttendeeQuestionListByOrderASC() {
        // The cast makes the sort numeric, so orders 2 and 10 come back as 2, then 10. SELECT *
        // supplies the three columns that getEntity reads.
        String query = "SELECT  *  FROM attendeeQuestionTable WHERE " +
                "(aqeventId = " + DatabaseUtils.sqlEscapeString(String.valueOf(eventId)) + " ) " +
                "ORDER by CAST(aqorder AS INTEGER) ASC";

        db = dbHelper.getWritableDatabase();

        return questionTable.rawQuery(this, query, db);
    }

    public ArrayList<Object> getAttendeeOptionListIdByQuestionId(final String questionId) {
        // sqlEscapeString wraps each value in single quotes and doubles any quote inside it. A
        // null questionId becomes the text "null" through String.valueOf.
        String query = "SELECT  *  FROM attendeeQuestionOptionsTable WHERE " +
                "(aqoeventId = " + DatabaseUtils.sqlEscapeString(String.valueOf(eventId))
                + " AND aqoqopid = " + DatabaseUtils.sqlEscapeString(String.valueOf(questionId)) + ") " +
                " ORDER by aqoname COLLATE NOCASE ASC";

        db = dbHelper.getWritableDatabase();

        return questionTable.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                // questionId comes from the enclosing parameter, not from the cursor, so every
                // option in the list carries the id that was asked for.
                return new AttendeeQuestionOptions(cursor.getString(cursor.getColumnIndex("aqoname")),
                        cursor.getString(cursor.getColumnIndex("aqooid")),
                        questionId
                );
            }
        }, query, db);
    }

    public void create(SQLiteDatabase db) {

        // The options table declares no key, so repeated inserts of one option would add duplicate
        // rows; insertList avoids that by first deleting the event's options.
        db.execSQL("create table attendeeQuestionTable " +
                "(" +
                "aqeventId " + "VARCHAR," +
                "aqqid " + "VARCHAR PRIMARY KEY," +
                "aqtitle " + "VARCHAR," +
                "aqorder " + "VARCHAR" +
                ")");
        db.execSQL("create table attendeeQuestionOptionsTable " +
                "(" +
                "aqoeventId " + "VARCHAR ," +
                "aqoqopid " + "VARCHAR ," +
                "aqooid " + "VARCHAR ," +
                "aqoname " + "VARCHAR" +
                ")");
    }
}
