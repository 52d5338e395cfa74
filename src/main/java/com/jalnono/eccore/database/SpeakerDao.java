/*
 * Caches an event's speakers in a local SQLite table and reads them back as Speaker objects,
 * either all at once or filtered by a search word. getInstance copies the context, database
 * provider, query helper and current event id from preferences into inherited static fields. It
 * must run before the other methods, and the event id it reads scopes every insert and query. A
 * network listener passes the downloaded speaker list to insertList and then stamps the cache
 * time. getContentValues and getEntity convert between Speaker objects and rows, and create builds
 * this table along with three related speaker and session tables.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;

public class SpeakerDao extends BaseDao implements CursorEntityMapper, Dao {

    /**
     * Created eagerly; the private constructor makes getInstance the only way in, and each call
     * resets the shared static state.
     */
    private static SpeakerDao ourInstance = new SpeakerDao();
    /**
     * Rebuilt on each getInstance call, then used for every insert, read and update below.
     */
    private static DatabaseOperation<Speaker> databaseOperation;


    private SpeakerDao() {
    }

    public static SpeakerDao getInstance(Context context) {
        SpeakerDao.context = context;
        SpeakerDao.helper = new DatabaseHelper(SpeakerDao.context).getProvider();
        SpeakerDao.databaseOperation = new DatabaseOperation<>();
        SpeakerDao.eventId = AppPreferences.getString("eventId", "", SpeakerDao.context);
        return ourInstance;
    }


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

    public boolean insertList(Object arrayData) {

        // A response that is not a ListSpeakerDTO fails the cast, and a null one throws on
        // getSpeakers; neither case is caught here.
        Speaker.ListSpeakerDTO listSpeakerDTO = (Speaker.ListSpeakerDTO) arrayData;
        ArrayList<Speaker> speakerArrayList = listSpeakerDTO.getSpeakers();
        database = helper.getWritableDatabase();
        // This dao, the table name and the current event id are handed to the shared helper
        // together.
        databaseOperation.insertlist(speakerArrayList, Speaker.class, database,
                "ponentsTable", this, eventId);
        AppUtils.exportDatabase(context);

        // Every path that reaches this line returns true, so the result cannot signal a failed
        // insert.
        return true;
    }

    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Columns are found by name, so the cursor must contain all twenty listed columns, as
        // SELECT * on ponentsTable does. sp_type and the event id column are stored but not read
        // back.
        return new Speaker(cursor.getString(cursor.getColumnIndex("sp_first_name")),
                cursor.getString(cursor.getColumnIndex("sp_last_name")),
                cursor.getString(cursor.getColumnIndex("sp_role")),
                cursor.getString(cursor.getColumnIndex("sp_company")),
                cursor.getString(cursor.getColumnIndex("sp_photo_url")),
                cursor.getString(cursor.getColumnIndex("sp_email")),
                cursor.getString(cursor.getColumnIndex("sp_id")),
                cursor.getString(cursor.getColumnIndex("sp_language")),
                cursor.getString(cursor.getColumnIndex("sp_translation_of")),
                cursor.getString(cursor.getColumnIndex("sp_porder")),
                cursor.getString(cursor.getColumnIndex("sp_numsession")),
                cursor.getString(cursor.getColumnIndex("sp_description")),
                cursor.getString(cursor.getColumnIndex("sp_rate")),
                cursor.getString(cursor.getColumnIndex("sp_link")),
                cursor.getString(cursor.getColumnIndex("sp_fullname")),
                cursor.getString(cursor.getColumnIndex("sp_facebook_url")),
                cursor.getString(cursor.getColumnIndex("sp_youtube_url")),
                cursor.getString(cursor.getColumnIndex("sp_instagram_url")),
                cursor.getString(cursor.getColumnIndex("sp_twitter_url")),
                cursor.getString(cursor.getColumnIndex("sp_linkedin_url"))
        );
    }

    @Override
    public ContentValues getContentValues(Object obj) {
        Speaker speaker = (Speaker) obj;
        ContentValues values = new ContentValues();
        // The five social link columns that getEntity reads are not among these values.
        values.put("sp_first_name", speaker.getFirst_name());
        values.put("sp_last_name", speaker.getLast_name());
        values.put("sp_role", speaker.getRole());
        values.put("sp_company", speaker.getCompany());
        values.put("sp_photo_url", speaker.getPhoto_url());
        values.put("sp_email", speaker.getEmail());
        values.put("sp_id", speaker.getId());
        values.put("sp_type", speaker.getType());
        values.put("sp_language", speaker.getLanguaje());
        values.put("sp_translation_of", speaker.getTranslation_of());
        values.put("sp_porder", speaker.getOrder());
        values.put("sp_numsession", speaker.getNum_sessions());
        values.put("sp_description", speaker.getDescription());
        values.put("sp_rate", speaker.getRate());
        values.put("sp_link", speaker.getLink());
        // The searchable name goes into sp_fullname, the one column the search query matches
        // anywhere in the text instead of only at the start.
        values.put("sp_fullname", speaker.getSearchableName());
        // The current static event id tags each row so that both read queries can filter by event.
        values.put(StaticResources.B_SPEAKERS_EVENT_ID, eventId);
        return values;
    }

    public ArrayList<Speaker> getSpeakerList() {
        // sqlEscapeString quotes the event id. There is no ORDER BY, so the order of rows is not
        // defined by this query.
        String queryResponse = "SELECT  *  FROM ponentsTable WHERE " + StaticResources.B_SPEAKERS_EVENT_ID + " = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(eventId));
        database = helper.getWritableDatabase();
        return databaseOperation.getList(this, queryResponse, database);
    }

    public ArrayList<Speaker> getSpeakerListBySearchWord(String searchWord, int type) {
        // Double the quotes so the word stays inside the SQL string literal
        String safeWord = searchWord != null ? searchWord.replace("'", "''") : null;
        // Company, role, first name and last name must start with the word, while the full name
        // may contain it anywhere. With "ann", a speaker whose full name is "Joanna Smith" matches
        // only through sp_fullname. SQLite LIKE ignores ASCII case, and a null word becomes the
        // text "null".
        String where = "sp_company LIKE '" + safeWord + "%' OR " +
                "sp_role LIKE '" + safeWord + "%' OR " +
                "sp_first_name LIKE '" + safeWord + "%' OR " +
                "sp_last_name LIKE '" + safeWord + "%' OR " +
                "sp_fullname LIKE '%" + safeWord + "%'";
        where = "(" + where + ") AND (ponentsTable." + StaticResources.B_SPEAKERS_EVENT_ID + " = "
                + DatabaseUtils.sqlEscapeString(String.valueOf(eventId)) + ")";
        // DISTINCT drops rows that are identical in every column.
        String queryResponse = "SELECT DISTINCT * FROM ponentsTable WHERE ( " + where + ")";
        database = helper.getWritableDatabase();

        return databaseOperation.getList(this, queryResponse, database);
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
     * Sets sp_rate on every row whose sp_id matches, across all events, because the where clause
     * has no event filter; the id is bound as an argument.
     */
    public boolean updateRate(String newrate, String speaker_id) {


        ContentValues values = new ContentValues();
        values.put("sp_rate", newrate);

        database = helper.getWritableDatabase();
        String where = "sp_id=?";

        String[] whereArgs = new String[]{speaker_id};


        databaseOperation.update(Speaker.class, database, "ponentsTable", where, whereArgs, values);
        return false;
    }


    public Response.Listener<Speaker.ListSpeakerDTO> insertSpeakerListSuccessListener(final ResponseCallback callback) {
        Response.Listener<Speaker.ListSpeakerDTO> listener = new Response.Listener<Speaker.ListSpeakerDTO>() {
            @Override
            public void onResponse(final Speaker.ListSpeakerDTO response) {
                // The result of insertList is ignored, so the cache timestamp is written after
                // every response that insertList handles without throwing.
                insertList(response);
                CacheDao.getInstance(context).inserTimestampActual("C_SPEAKERS", eventId);


                // The callback is not null-checked here, so a caller must supply one; the receiver
                // gets result code 1.
                callback.onResponse(response, 1);

            }
        };
        return listener;
    }

    public void create(SQLiteDatabase db) {

        // ponentsTable declares no primary key, so nothing in the schema prevents the same sp_id
        // from being stored twice.
        db.execSQL("create table ponentsTable " +
                "(" +
                "sp_first_name VARCHAR," +
                "sp_last_name VARCHAR," +
                "sp_role VARCHAR," +
                "sp_company VARCHAR," +
                "sp_photo_url VARCHAR," +
                "sp_email VARCHAR," +
                "sp_id VARCHAR," +
                "sp_type VARCHAR," +
                StaticResources.B_SPEAKERS_EVENT_ID + " VARCHAR," +
                "sp_language VARCHAR," +
                "sp_translation_of VARCHAR," +
                "sp_porder VARCHAR," +
                "sp_numsession VARCHAR," +
                "sp_description VARCHAR," +
                "sp_rate VARCHAR," +
                "sp_link VARCHAR," +
                "sp_fullname VARCHAR," +
                "sp_facebook_url VARCHAR," +
                "sp_youtube_url VARCHAR," +
                "sp_instagram_url VARCHAR," +
                "sp_twitter_url VARCHAR," +
                "sp_linkedin_url VARCHAR" +
                ")");


        // speakersessionTable repeats the first fourteen speaker columns of ponentsTable and adds
        // sps_sessionId.
        db.execSQL("create table speakersessionTable " +
                "(" +
                "sp_first_name VARCHAR," +
                "sp_last_name VARCHAR," +
                "sp_role VARCHAR," +
                "sp_company VARCHAR," +
                "sp_photo_url VARCHAR," +
                "sp_email VARCHAR," +
                "sp_id VARCHAR," +
                "sp_type VARCHAR," +
                StaticResources.B_SPEAKERS_EVENT_ID + " VARCHAR," +
                "sp_language VARCHAR," +
                "sp_translation_of VARCHAR," +
                "sp_porder VARCHAR," +
                "sp_numsession VARCHAR," +
                "sp_description VARCHAR," +
                "sps_sessionId VARCHAR" +
                ")");

        // ponentsFTS is an fts3 full-text table with those same fourteen columns; fts3 ignores the
        // declared column types.
        db.execSQL("CREATE VIRTUAL TABLE ponentsFTS USING fts3 " +
                "(" +
                "sp_first_name VARCHAR," +
                "sp_last_name VARCHAR," +
                "sp_role VARCHAR," +
                "sp_company VARCHAR," +
                "sp_photo_url VARCHAR," +
                "sp_email VARCHAR," +
                "sp_id VARCHAR," +
                "sp_type VARCHAR," +
                StaticResources.B_SPEAKERS_EVENT_ID + " VARCHAR," +
                "sp_language VARCHAR," +
                "sp_translation_of VARCHAR," +
                "sp_porder VARCHAR," +
                "sp_numsession VARCHAR," +
                "sp_description VARCHAR" +
                ")");

        // sessionponentTable holds session columns together with ss_speaker_id and a session event
        // id column.
        db.execSQL("create table sessionponentTable " +
                "(" +
                "ss_id VARCHAR," +
                "ss_eventday VARCHAR," +
                "ss_time VARCHAR," +
                "ss_description VARCHAR," +
                "ss_color VARCHAR," +
                "ss_image VARCHAR," +
                "ss_short_description VARCHAR," +
                "ss_room VARCHAR," +
                "ss_title VARCHAR," +
                "ss_opening VARCHAR," +
                "ss_closing VARCHAR," +
                "ss_type VARCHAR," +
                "ss_max_attendee VARCHAR," +
                "ss_language VARCHAR," +
                "ss_translation VARCHAR," +
                "ss_streamId VARCHAR," +
                "ss_register_session VARCHAR," +
                "ss_speaker_alias VARCHAR," +
                "ss_session_private VARCHAR," +
                "ss_speaker_id VARCHAR," +
                StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID + " VARCHAR," +
                "ss_isOnline VARCHAR," +
                "ss_urlVideo VARCHAR" +
                ")");
    }
}
