/*
 * Stores attendee questions, their options and attendee responses in SQLite for the current event,
 * and answers filter queries over the stored responses. getInstance must be called first: it sets
 * the shared static database provider, context, query helper and event id that the other methods
 * read, and it returns the same instance each time. insertList replaces an event's questions and
 * options from a map keyed by question id. The success listener stores a response map from user id
 * to chosen option ids. getAttendeeResponsesByFiltering then builds an INTERSECT query over those
 * rows and returns user ids. Most of the other Dao and ListService methods return false or null,
 * or do nothing.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.AttendeeQuestion;
import com.jalnono.eccore.model.AttendeeQuestionOptions;
import com.jalnono.eccore.model.AttendeeQuestionResponse;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.support.ResponseCallback;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

public class AttendeeQuestionDao2<T> extends BaseDao implements Dao, CursorEntityMapper, ListService<T> {
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase sqlDatabase;

    protected static DatabaseOperation<AttendeeQuestionResponse> responseOperation;

    private static AttendeeQuestionDao2 ourInstance = new AttendeeQuestionDao2();

    /**
     * Every call overwrites the shared static provider, context, query helper and event id, so a
     * later call with another context or a changed event preference affects every holder of the
     * returned instance. The event id defaults to an empty string when the preference is absent.
     */
    public static AttendeeQuestionDao2 getInstance(Context mContext) {
        dbHelper = new DatabaseHelper(mContext).getProvider();
        BaseDao.context = mContext;
        responseOperation = new DatabaseOperation<>();
        eventId = AppPreferences.getString("eventId", "", context);
        return ourInstance;

    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @Override
    public boolean insertList(Object entity) {

        // The argument must be a map from question id to question; the cast does not check its
        // value types. Old questions and options of the current event are deleted only when the
        // map is non-empty, and these deletes run before the transaction begins. A null map skips
        // the deletes, and the NullPointerException from keySet is caught and logged below.
        HashMap<String, AttendeeQuestion> questionsMap = (HashMap<String, AttendeeQuestion>) entity;
        sqlDatabase = dbHelper.getWritableDatabase();

        if (questionsMap != null && questionsMap.size() > 0) {
            String sql = "DELETE FROM attendeeQuestionTable where aqeventId = ?";
            sqlDatabase.execSQL(sql, new Object[]{eventId});

            sql = "DELETE FROM attendeeQuestionOptionsTable where aqoeventId = ?";
            sqlDatabase.execSQL(sql, new Object[]{eventId});
        }
        try {

            sqlDatabase.beginTransaction();

            for (String key : questionsMap.keySet()) {
                AttendeeQuestion obj = questionsMap.get(key);
                // Each question row gets the map key as aqqid, replacing the empty value set by
                // getContentValues.
                ContentValues values = getContentValuesFromMap(key,obj);
                sqlDatabase.insertOrThrow("attendeeQuestionTable", null, values);
                HashMap<String, String> options = obj.getOptions();
                if (options!=null){
                    // Each option row links back to the question key through aqoqopid, with aqooid
                    // holding the option's map key and aqoname its value. An option whose value is
                    // null throws from toString and ends the loop, and the catch logs it.
                    for (String oKey  : options.keySet()){

                        values = new ContentValues();
                        values.put("aqoqopid",key);
                        values.put("aqoname",options.get(oKey).toString());
                        values.put("aqooid",oKey);
                        values.put("aqoeventId",eventId);

                        sqlDatabase.insertOrThrow("attendeeQuestionOptionsTable", null, values);
                    }

                }
            }

        } catch (Exception e) {
            // Any failure, including one from insertOrThrow, stops the remaining inserts and is
            // only logged; the method returns false either way.
            AppUtils.printMessage(e.getMessage());
        } finally {
            endTransaction(sqlDatabase);
        }

        return false;
    }

    @Override
    public boolean delete(Object entity) {

        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }


    public void getListBySearchword(String searchword, DefaultResponseCallback context) {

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
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String diverField) {

        return null;
    }

    @Override
    public boolean deleteById(Object context, long id) {
        return false;
    }

    @Override
    public void printErrorLog(String errorText) {

    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {


        return null;

    }

    @Override
    public void create(SQLiteDatabase db) {
        // Only the response table is created here, with the user id and option columns that
        // insertResponsesList fills.
        String createTableList = "create table attendeeResponseTable (" +
                "rpuid VARCHAR," +
                "rpname VARCHAR" + ")";
        db.execSQL(createTableList);
    }

    @Override
    public Object getEntity(Cursor cursor) {

        // Maps one question row from its id, title and order columns; getColumnIndex needs all
        // three in the query result.
        AttendeeQuestion model = new AttendeeQuestion(cursor.getString(cursor.getColumnIndex("aqqid"))
                ,cursor.getString(cursor.getColumnIndex("aqtitle"))
                ,cursor.getInt(cursor.getColumnIndex("aqorder"))
        );

        return model;
    }

    @Override
    public ContentValues getContentValues(Object object) {

        AttendeeQuestion model = (AttendeeQuestion) object;

        ContentValues values = new ContentValues();
        values.put("aqeventId",eventId);
        // aqqid is written empty here; getContentValuesFromMap puts the map key over it, since a
        // second put for the same key replaces the first.
        values.put("aqqid","");
        values.put("aqtitle",model.getTitle());
        values.put("aqorder",model.getOrder());

        return values;
    }

    public ContentValues getContentValuesFromMap(String key , AttendeeQuestion model) {
        ContentValues values = getContentValues(model);
        values.put("aqqid",key);

        return values;
    }

    public ArrayList<Object> getAttendeeOptionListIdByQuestionId(String qid){
        ArrayList<Object> optionsList;

        // Both values are embedded as escaped literals by sqlLiteral; with event id E1 and qid q7
        // the clause reads aqoeventId = 'E1' AND aqoqopid = 'q7'.
        String sql = "SELECT " + " * " +" FROM attendeeQuestionOptionsTable"
                +" WHERE (aqoeventId = "+ sqlLiteral(AttendeeQuestionDao2.eventId) +
                 " AND aqoqopid = "+ sqlLiteral(qid) + ")";

        sqlDatabase = dbHelper.getWritableDatabase();

        optionsList = responseOperation.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {

                // Each row becomes an option carrying its name, its option id and the requested
                // question id.
                AttendeeQuestionOptions model = new AttendeeQuestionOptions(cursor.getString(cursor.getColumnIndex("aqoname"))
                        ,cursor.getString(cursor.getColumnIndex("aqooid")),qid
                );

                return model;
            }
        }, sql, sqlDatabase);


        return optionsList;
    }

    @Override
    public void saveList(ArrayList<T> t, DefaultResponseCallback callback) {

    }

    public void getObjectById(String id, DefaultResponseCallback callback) {

    }

    @Override
    public void getList(String parentId, DefaultResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String sw, String eventId, DefaultResponseCallback callback) {

    }

    private void insertResponsesList(HashMap<String, ArrayList<String>> responseListHashMap){


        // Unlike insertList, this delete clears every stored response, not only those of the
        // current event, and only when the map is non-empty. A null map makes keySet throw inside
        // the try, where the exception is logged.
        sqlDatabase = dbHelper.getWritableDatabase();
        if (responseListHashMap != null && responseListHashMap.size() > 0) {
            String sql = "DELETE FROM attendeeResponseTable";
            sqlDatabase.execSQL(sql);
        }

        try {

            sqlDatabase.beginTransaction();

            for (String keyResponse : responseListHashMap.keySet()) {
                ArrayList<String> list = responseListHashMap.get(keyResponse);

                // One ContentValues is reused for each user, and each put replaces both columns,
                // so each insert writes one row. The row pairs the map key (rpuid, joined to
                // attendeesTable.at_user_id) with one list entry (rpname, compared to option ids
                // by the filter). For {u1: [o1, o2]} two rows result: (u1, o1) and (u1, o2).
                ContentValues values = new ContentValues();
                for (String userId : list) {


                    values.put("rpuid", keyResponse);
                    values.put("rpname", userId);

                    sqlDatabase.insertOrThrow("attendeeResponseTable", null, values);

                }
            }
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            endTransaction(sqlDatabase);
        }


    }

    /**
     * Each non-empty option group yields one SELECT of users who answered any of its options, and
     * INTERSECT keeps only the rows that appear in each SELECT. Every SELECT returns rpuid
     * together with the user's first name, so the intersection compares both columns.
     */
    public ArrayList<Object> getAttendeeResponsesByFiltering(HashMap<String, ArrayList<String>> filteredOptions){

        sqlDatabase = dbHelper.getWritableDatabase();

        String sql = "";
        String  conditions ;
        String userIdField = "attendeeResponseTable.rpuid";
        String optionField = "attendeeResponseTable.rpname";
        int i =0;

        // one SELECT per option group, joined with INTERSECT so only users matching every group remain
        for (String groupId : filteredOptions.keySet()){

            if (filteredOptions.get(groupId).size() > 0) {

                ArrayList<String> optionsList = filteredOptions.get(groupId);
                conditions = "";

                if(optionsList.size() > 0){

                    for (String id : optionsList){

                        // Each option adds an equality followed by OR, and the first option is
                        // repeated once more to close the chain. For options [a, b] the condition
                        // becomes ( rpname = 'a' OR rpname = 'b' OR rpname = 'a') , which matches
                        // the same rows as a OR b.
                        conditions += optionField + " = "+ sqlLiteral(id) + " OR ";
                    }

                    conditions += optionField + " = "+ sqlLiteral(optionsList.get(0));

                    conditions = " ( " + conditions + ") ";

                }

                sql += " SELECT    rpuid rpuid,attendeesTable.at_first_name   FROM attendeeResponseTable INNER JOIN attendeesTable ON ("
                        + userIdField + " =  attendeesTable .at_user_id   )  WHERE ( " + conditions + ")";

                // INTERSECT joins consecutive SELECTs; with two non-empty groups the text reads
                // SELECT ... INTERSECT SELECT ....
                if (i != filteredOptions.size() - 1){
                    sql += " INTERSECT ";
                }
                i++;
            }
        }

        System.out.println("SQL DB -" + sql);

        // Each result row is reduced to its rpuid string.
        return responseOperation.rawArrayObjectQuery(new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex("rpuid"));
            }
        }, sql, sqlDatabase);
    }

    private static String sqlLiteral(String value) {
        // Null becomes an unquoted NULL, which an = comparison never matches. Any other value is
        // single-quoted with its inner quotes doubled, so O'Neil becomes 'O''Neil'.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

    public Response.Listener<Object> insertAtendeeQuestionResponseSuccessListener(final ResponseCallback callback) {
        return new Response.Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                // The cache timestamp for this data and event is recorded before the response rows
                // are stored. The response must be a map from user id to option ids. A null
                // callback is skipped; otherwise the callback receives the response with code 52.
                CacheDao.getInstance(context).inserTimestampActual("C_ATTENDEEQUESTION",eventId);
                HashMap<String, ArrayList<String>> list = (HashMap<String, ArrayList<String>>) response;
                insertResponsesList(list);
                if(callback != null){
                    callback.onResponse(response, 52);
                }

            }
        };

    }
}
