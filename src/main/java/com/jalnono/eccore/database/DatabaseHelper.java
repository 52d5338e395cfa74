/*
 * Keeps one SQLiteOpenHelper in a static field, shared by every helper instance, and runs the
 * screens' schedule, favourite and logout queries over it. Reads go through query, which maps each
 * cursor row with a CursorEntityMapper, and exists, which checks a COUNT in the first column. List
 * writes go through replaceRows, which deletes the old rows of one scope and inserts the new ones
 * in a single transaction. The favourite methods are generic over a like table and its column
 * prefix, so each kind (sessions, speakers, attendees, sponsors, exhibitors) is a thin wrapper
 * that passes its own table and prefix. At least one helper must be built with a non-null context
 * before any query runs, because every method reads the static provider.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.fragment.app.FragmentActivity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Days;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikeExhibitors;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeSession;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.SessionPonent;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Entry to the app database. DatabaseProvider is the SQLiteOpenHelper: one instance per
 * application, shared by every DatabaseHelper and store, and it creates the tables of all stores.
 * The methods here are the queries the screens make directly: favourites, the schedule (days,
 * sessions, the speakers of a session and the sessions of a speaker) and logout.
 *
 * Favourites are rows of id and status in the like tables. Status "0" is a favourite the server
 * knows, "1" one added offline and still to be sent, "2" one removed offline and still to be
 * sent; a row with status "2" no longer counts as favourite.
 */
public class DatabaseHelper {

    /**
     * The file name SQLiteOpenHelper opens. exportDDBB also uses it to find the file and to name
     * the copy. Changing it points the app at a new, empty database.
     */
    private static final String DATABASE_NAME = "eccore.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs. onUpgrade is empty,
     * so their tables would stay as they are and onCreate would not run again.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Like statuses are stored and compared as text: the SQL below binds them as string arguments
     * against the status column.
     */
    static final String LIKE_STATUS_POST = "1";
    static final String LIKE_STATUS_DELETE = "2";

    /**
     * Shared by all instances. The constructor replaces it only under the class lock, so two
     * threads building helpers at once do not each open their own helper.
     */
    private static DatabaseProvider provider;

    /**
     * The context as passed, not the application context. getUser, exportDDBB and the store
     * lookups in the session mapper and favourite lists use it, so those need a helper built with
     * a non-null context.
     */
    private final Context context;

    /**
     * The provider is built on first use and rebuilt only for another application. A null context
     * reuses the existing provider.
     */
    public DatabaseHelper(Context context) {
        this.context = context;
        synchronized (DatabaseHelper.class) {
            if (context != null) {
                // Falls back to the given context when getApplicationContext returns null, so the
                // provider always gets a non-null context here.
                Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                // Compared by identity. Helpers built from different Activities of one app pass
                // the same application context, so they reuse the open provider instead of
                // building a second one.
                if (provider == null || provider.appContext != appContext) {
                    provider = new DatabaseProvider(appContext);
                }
            }
        }
    }

    /**
     * Null until a helper has been built with a non-null context.
     */
    public DatabaseProvider getProvider() {
        return provider;
    }

    /**
     * Returns the same static provider as getProvider.
     */
    public DatabaseProvider getDatabaseProvider() {
        return provider;
    }

    /**
     * Creates no file when built. The database file is opened, and onCreate run if the file is
     * new, on the first getReadableDatabase or getWritableDatabase call.
     */
    public static class DatabaseProvider extends SQLiteOpenHelper {

        /**
         * The application context. The DatabaseHelper constructor compares it, and onCreate hands
         * it to every store's getInstance.
         */
        private final Context appContext;

        DatabaseProvider(Context appContext) {
            // A null CursorFactory gives SQLite's default cursors. The name and version are the
            // constants above.
            super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
            this.appContext = appContext;
        }

        /**
         * Each store creates its own tables. UserDao goes first because its getInstance sets the
         * shared context that EventConfigDao.getInstance reads.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper runs onCreate inside a transaction on this db. If any store's
            // create throws, nothing is committed and the version is not recorded, so creation is
            // tried again on the next open.
            UserDao.getInstance(appContext).create(db);
            CacheDao.getInstance(appContext).create(db);
            EventConfigDao.getInstance(appContext).create(db);
            EventStore.getInstance(appContext).create(db);
            LanguageCache.getInstance(appContext).create(db);
            BannerDao.getInstance(appContext).create(db);
            MenuRepository.getInstance(appContext).create(db);
            TabsDao.getInstance(appContext).create(db);
            StreamDao.getInstance(appContext).create(db);
            SessionDao.getInstance(appContext).create(db);
            SpeakerDao.getInstance(appContext).create(db);
            SponsorDao.getInstance(appContext).create(db);
            ExhibitorDao.getInstance(appContext).create(db);
            LikeCache.getInstance(appContext).create(db);
            LeadDao.getInstance(appContext).create(db);
            LeaderboardCache.getInstance(appContext).create(db);
            MapDao.getInstance(appContext).create(db);
            MediaDatabase.getInstance(appContext).create(db);
            ShareDao.getInstance(appContext).create(db);
            SubscriptionCache.getInstance(appContext).create(db);
            AttendeeQuestionDao.getInstance(appContext).create(db);
            AttendeeQuestionDao2.getInstance(appContext).create(db);
            AttendeeManager.getInstance(appContext).create(db);
            NoteManager.getInstance(appContext).create(db);
            TermsManager.getInstance(appContext).create(db);
            ChatRoomDao.getInstance(appContext).create(db);
            // Every create call gets the db passed in. A store that opened its own connection here
            // would reenter the helper while it is still creating the database.
            ChatGroupDao.getInstance(appContext).create(db);
        }

        /**
         * Version 1 is the only version so far.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    /**
     * Reads the user from preferences, not from any table, so it works before the database is
     * opened.
     */
    public User getUser() {
        return AppPreferences.getUser(context);
    }

    /**
     * Copies the database file to the app's external files folder, under the same name.
     */
    public void exportDDBB() {
        // getDatabasePath gives the same file SQLiteOpenHelper uses for this name.
        File source = context.getDatabasePath(DATABASE_NAME);
        // getExternalFilesDir returns null when shared storage is not available. The check below
        // then skips the export.
        File folder = context.getExternalFilesDir(null);
        // Before the database has ever been opened there is no file, and the method returns
        // without writing anything.
        if (!source.exists() || folder == null) {
            return;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            // FileOutputStream truncates an earlier copy of the same name, so each export replaces
            // the last one.
            out = new FileOutputStream(new File(folder, DATABASE_NAME));
            // Copies in 8 KB chunks. read returns -1 at the end of the file, which ends the loop.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failure is only logged, and whatever was written before it stays in the target
            // file.
            AppUtils.printMessage(e.getMessage());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                AppUtils.printMessage(e.getMessage());
            }
        }
    }

    public void dologout(FragmentActivity activity, boolean isMultievent) {
        // The three-argument version does not read eventId, so this empty id clears the same
        // tables.
        dologout(activity, isMultievent, "");
    }

    /**
     * Logs the user out of this device: the stored user goes, and so does what belongs to the
     * user: favourites, notes, leads, registration answers, chats, meetings, visited exhibitors,
     * accepted terms and the user's own leaderboard rows. The refresh timestamps are cleared too,
     * so every list, the menu included, is fetched again for whoever uses the app next. The public
     * data of the events stays. What belongs to the user does not depend on the event or the kind
     * of app, so isMultievent and eventId leave the clearing the same.
     */
    public void dologout(FragmentActivity activity, boolean isMultievent, String eventId) {
        // The user is removed first and outside the transaction below. If the table deletes fail
        // and roll back, the user is still logged out.
        UserDao.getInstance(activity).deleteUser();

        // Uses the static provider, while UserDao above gets the activity. Both end up on the same
        // database file.
        SQLiteDatabase db = provider.getWritableDatabase();
        try {
            // One transaction: either every delete below is committed, or an SQLException skips
            // setTransactionSuccessful and endTransaction rolls them all back.
            db.beginTransaction();
            db.delete(StaticResources.B_SESSION_LIKE_TABLE, null, null);
            db.delete(StaticResources.B_SPEAKER_LIKE_TABLE, null, null);
            db.delete(StaticResources.B_EXHIBITOR_LIKE_TABLE, null, null);
            db.delete(StaticResources.B_SPONSOR_LIKE_TABLE, null, null);
            db.delete(StaticResources.B_ATTENDEE_LIKE_TABLE, null, null);
            db.delete(StaticResources.B_NOTES_TABLE, null, null);
            db.delete(StaticResources.B_LEADS_TABLE, null, null);
            db.delete(StaticResources.B_REGISTRATION_TABLE, null, null);
            db.delete(StaticResources.B_CHAT_TABLE, null, null);
            db.delete(StaticResources.B_TOSEND_CHAT_TABLE, null, null);
            db.delete(StaticResources.B_CHATGROUP_TABLE, null, null);
            db.delete(StaticResources.B_MEMBER_TABLE, null, null);
            // Meetings are stored as sessions whose id starts with MT.
            db.delete(StaticResources.B_SESSION_TABLE, StaticResources.B_SESSION_ID + " LIKE ?", new String[]{"MT%"});
            db.delete(StaticResources.B_EXHIBITOR_VISITED_TABLE, null, null);
            db.delete(StaticResources.B_TERMS_TABLE, null, null);
            // Only the rows flagged "0" go. Rows with any other classification value stay after
            // logout.
            db.delete(StaticResources.B_LEADERBOARD_TABLE, StaticResources.B_LEADERBOARD_IS_CLASSIFICATION + " = ?", new String[]{"0"});
            // This delete is what clears the refresh timestamps. With them gone, the next screen
            // load fetches each list again.
            db.delete(StaticResources.B_CACHE_TABLE, null, null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            // Runs on success and on failure, so the database is never left inside an open
            // transaction.
            db.endTransaction();
        }
    }

    //==============================================================================================
    // Queries
    //==============================================================================================

    private ArrayList<Object> query(String sql, String[] args, CursorEntityMapper mapper) {
        // Returns an empty list, never null, when nothing matches or the query fails.
        ArrayList<Object> list = new ArrayList<Object>();
        Cursor cursor = null;
        try {
            // Arguments are bound as strings in the order of the ? marks. Callers pass a null-free
            // array, building each element with String.valueOf or a literal.
            cursor = provider.getReadableDatabase().rawQuery(sql, args);
            // The cursor starts before the first row, so moveToNext visits every row, the first
            // included.
            while (cursor.moveToNext()) {
                list.add(mapper.getEntity(cursor));
            }
        } catch (SQLException e) {
            // Only SQLException is caught. Rows mapped before the error stay in the returned list.
            // Other exceptions from a mapper reach the caller after the finally closes the cursor.
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Expects a query whose first column is a count, as the COUNT(*) calls below give.
     */
    private boolean exists(String sql, String[] args) {
        boolean found = false;
        Cursor cursor = null;
        try {
            cursor = provider.getReadableDatabase().rawQuery(sql, args);
            // An empty result, a count of 0 or a failed query all give false.
            found = cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return found;
    }

    /**
     * Writes rows in one transaction, after deleting those matching where (when where is given).
     */
    private void replaceRows(String table, String where, String[] whereArgs, ArrayList<ContentValues> rows) {
        // With where null, the rows are only appended. With an empty rows list, the scope is only
        // cleared.
        SQLiteDatabase db = provider.getWritableDatabase();
        try {
            db.beginTransaction();
            // The delete and the inserts share the transaction, so readers never see the scope
            // half replaced.
            if (where != null) {
                db.delete(table, where, whereArgs);
            }
            for (ContentValues row : rows) {
                // insertOrThrow turns a failed row into an SQLException, which skips
                // setTransactionSuccessful. The delete is then rolled back and the old rows stay.
                // For example, if inserting the second of three days fails, the event keeps the
                // days it had.
                db.insertOrThrow(table, null, row);
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    //==============================================================================================
    // Days
    //==============================================================================================

    private static final CursorEntityMapper DAYS_MAPPER = new CursorEntityMapper() {
        // Reads by column name, so column order in the table does not matter. Shared by
        // getDaysbyEventId and getDaybyEventDay.
        @Override
        public Object getEntity(Cursor cursor) {
            return new Days(cursor.getString(cursor.getColumnIndex(StaticResources.B_DAY_ID)),
                    cursor.getString(cursor.getColumnIndex(StaticResources.B_DAY_DAY)),
                    cursor.getString(cursor.getColumnIndex(StaticResources.B_DAY_OPENING)),
                    cursor.getString(cursor.getColumnIndex(StaticResources.B_DAY_CLOSING)));
        }
    };

    /**
     * Replaces the days of the event.
     */
    public void insertDaysList(ArrayList<Days> days, String eventId) {
        // A null list keeps the stored days. An empty list deletes all days of the event, because
        // replaceRows still runs its delete.
        if (days == null) {
            return;
        }
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (Days day : days) {
            ContentValues values = new ContentValues();
            values.put(StaticResources.B_DAY_ID, day.getId());
            values.put(StaticResources.B_DAY_DAY, day.getDay());
            values.put(StaticResources.B_DAY_OPENING, day.getOpening());
            values.put(StaticResources.B_DAY_CLOSING, day.getClosing());
            // The event id comes from the argument, not from the Days, so the rows are filed under
            // the event the caller names.
            values.put(StaticResources.B_DAY_EVENT_ID, eventId);
            rows.add(values);
        }
        // Only this event's days are replaced. The days of other events stay.
        replaceRows(StaticResources.B_DAY_TABLE, StaticResources.B_DAY_EVENT_ID + " = ?", new String[]{String.valueOf(eventId)}, rows);
    }

    /**
     * The days of the event in date order.
     */
    public ArrayList<Days> getDaysbyEventId(String eventId) {
        ArrayList<Days> days = new ArrayList<Days>();
        // CAST makes the order numeric: values "9" and "10" sort as 9 then 10, where text order
        // would put "10" first.
        for (Object day : query("SELECT * FROM " + StaticResources.B_DAY_TABLE + " WHERE " + StaticResources.B_DAY_EVENT_ID + " = ?"
                + " ORDER BY CAST(" + StaticResources.B_DAY_DAY + " AS INTEGER)", new String[]{String.valueOf(eventId)}, DAYS_MAPPER)) {
            days.add((Days) day);
        }
        return days;
    }

    /**
     * The day with that id, or null.
     */
    public Days getDaybyEventDay(String dayId) {
        // Matches by day id in every event. If several rows share the id, the first row returned
        // is used.
        ArrayList<Object> days = query("SELECT * FROM " + StaticResources.B_DAY_TABLE + " WHERE " + StaticResources.B_DAY_ID + " = ?",
                new String[]{String.valueOf(dayId)}, DAYS_MAPPER);
        return days.size() > 0 ? (Days) days.get(0) : null;
    }

    /**
     * Day id by date (Days.day) for the event's days: meetings carry the date and are filed under
     * its day.
     */
    public HashMap<String, String> getHashDaysbyEventId(String eventId) {
        HashMap<String, String> dayIds = new HashMap<String, String>();
        // The days come in ascending order. When two share a date, put keeps the id of the later
        // one in that order.
        for (Days day : getDaysbyEventId(eventId)) {
            dayIds.put(day.getDay(), day.getId());
        }
        return dayIds;
    }

    //==============================================================================================
    // Sessions
    //==============================================================================================

    /**
     * A session row joined with its stream's columns (STREAM_JOIN): the adapters colour each row
     * by its stream. A session without a stream, such as a meeting, gets a stream of nulls.
     */
    private CursorEntityMapper sessionMapper() {
        // Built per call, not held in a static field like DAYS_MAPPER, because the store lookups
        // need this instance's context.
        return new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                // SessionDao reads its columns by name from the joined row. This depends on the
                // stream columns having names distinct from the session columns.
                Session session = (Session) SessionDao.getInstance(context).getEntity(cursor);
                // StreamDao reads the stream columns of the same row. After a LEFT JOIN with no
                // matching stream, those columns are NULL.
                session.setStream((Stream) StreamDao.getInstance(context).getEntity(cursor));
                return session;
            }
        };
    }

    /**
     * The join matches on stream id and event id, so a stream id that also exists in another event
     * does not attach the wrong stream. The column names are unqualified, which SQLite accepts
     * only while each name occurs in one of the joined tables.
     */
    private static final String STREAM_JOIN = " LEFT JOIN " + StaticResources.B_STREAM_TABLE + " ON " + StaticResources.B_STREAM_ID
            + " = " + StaticResources.B_SESSION_EVENT_STREAM_ID + " AND " + StaticResources.B_STREAM_EVENT_ID + " = " + StaticResources.B_SESSION_EVENT_ID;

    /**
     * Replaces the sessions of the event. Meetings, which SessionDao stores in the same table with
     * an id starting with MT, are kept.
     */
    public void insertSessionList(ArrayList<Session> sessions, String eventId) {
        // A null list keeps the stored sessions. An empty list deletes every non-meeting session
        // of the event.
        if (sessions == null) {
            return;
        }
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (Session session : sessions) {
            ContentValues values = new ContentValues();
            values.put(StaticResources.B_SESSION_ID, session.getId());
            values.put(StaticResources.B_SESSION_EVENT_ID, eventId);
            values.put(StaticResources.B_SESSION_EVENT_DAY, session.getEvent_day_id());
            values.put(StaticResources.B_SESSION_TIME, session.getTime());
            values.put(StaticResources.B_SESSION_OPENING, session.getOpening());
            values.put(StaticResources.B_SESSION_DESCRIPTION, session.getDescription());
            values.put(StaticResources.B_SESSION_SHORT_DESC, session.getShort_description());
            values.put(StaticResources.B_SESSION_ROOM, session.getRoom());
            values.put(StaticResources.B_SESSION_TITLE, session.getTitle());
            values.put(StaticResources.B_SESSION_ORDER, session.getOrder());
            values.put(StaticResources.B_SESSION_EVENT_STREAM_ID, session.getEvent_stream_id());
            values.put(StaticResources.B_SESSION_CLOSING, session.getClosing());
            values.put(StaticResources.B_SESSION_RATE, session.getRate());
            values.put(StaticResources.B_SESSION_NUM_SPEAKERS, session.getNumspeakers());
            values.put(StaticResources.B_SESSION_TRANSLATION, session.getTranslationOf());
            // Stored as the text "true" or "false" produced by String.valueOf.
            values.put(StaticResources.B_SESSION_ISMEETING, String.valueOf(session.isMeeting()));
            values.put(StaticResources.B_SESSION_ISONLINE, session.isOnlineSession());
            values.put(StaticResources.B_SESSION_ONLINE_IMAGE, session.getSessionImage());
            values.put(StaticResources.B_SESSION_ONLINE_VIDEO_URL, session.getVideoUrl());
            rows.add(values);
        }
        // For example, with stored ids "12" and "MT5" for event "7", a new list of "12" and "13"
        // deletes "12", keeps "MT5", then inserts "12" and "13". LIKE ignores ASCII case, so an id
        // starting with "mt" is kept as well.
        replaceRows(StaticResources.B_SESSION_TABLE, StaticResources.B_SESSION_EVENT_ID + " = ? AND " + StaticResources.B_SESSION_ID + " NOT LIKE ?",
                new String[]{String.valueOf(eventId), "MT%"}, rows);
    }

    /**
     * The condition on day, search word and stream shared by the two session lists. An empty
     * search word or stream does not filter.
     */
    private String sessionFilter(String searchWord, String dayId, String streamId, ArrayList<String> args) {
        // Each ? added here has its argument appended to args in the same order. Callers that add
        // more conditions must append their arguments after these.
        String where = StaticResources.B_SESSION_TABLE + "." + StaticResources.B_SESSION_EVENT_DAY + " = ?";
        args.add(String.valueOf(dayId));
        if (searchWord != null && !searchWord.equals("")) {
            where += " AND (" + StaticResources.B_SESSION_TITLE + " LIKE ? OR " + StaticResources.B_SESSION_SHORT_DESC + " LIKE ?)";
            // The word is bound as a parameter, so quotes in it need no escaping. A % or _ typed
            // by the user still acts as a LIKE wildcard.
            args.add("%" + searchWord + "%");
            args.add("%" + searchWord + "%");
        }
        if (streamId != null && !streamId.equals("")) {
            where += " AND " + StaticResources.B_SESSION_EVENT_STREAM_ID + " = ?";
            args.add(streamId);
        }
        return where;
    }

    private ArrayList<Session> getSessions(String sql, ArrayList<String> args) {
        ArrayList<Session> sessions = new ArrayList<Session>();
        // ORDER BY is appended after whatever WHERE the caller built, so the callers must not add
        // their own ordering.
        for (Object session : query(sql + " ORDER BY " + StaticResources.B_SESSION_OPENING, args.toArray(new String[0]), sessionMapper())) {
            sessions.add((Session) session);
        }
        return sessions;
    }

    /**
     * The sessions (and meetings) of the day, by opening time.
     */
    public ArrayList<Session> getSessionsbyEventDayBySearchWordByStream(String searchWord, String dayId, String streamId) {
        ArrayList<String> args = new ArrayList<String>();
        String where = sessionFilter(searchWord, dayId, streamId, args);
        // SELECT * over the LEFT JOIN returns every session of the day, with or without a stream,
        // plus the stream columns the mapper reads.
        return getSessions("SELECT * FROM " + StaticResources.B_SESSION_TABLE + STREAM_JOIN + " WHERE " + where, args);
    }

    /**
     * The favourite sessions (and meetings) of the day, by opening time.
     */
    public ArrayList<Session> getFavsSessionsbyEventDayBySearchWordByStream(String searchWord, String dayId, String streamId) {
        ArrayList<String> args = new ArrayList<String>();
        String where = sessionFilter(searchWord, dayId, streamId, args);
        // Appended last because its ? comes after all the filter's marks in the statement below.
        args.add(LIKE_STATUS_DELETE);
        // The inner JOIN keeps only sessions that have a like row, and the status test drops those
        // whose removal is pending. For example, like rows ("12","0"), ("13","1") and ("14","2")
        // give sessions 12 and 13. Only session and stream columns are selected, so the like
        // columns do not reach the mapper.
        return getSessions("SELECT " + StaticResources.B_SESSION_TABLE + ".*, " + StaticResources.B_STREAM_TABLE + ".* FROM " + StaticResources.B_SESSION_TABLE
                + " JOIN " + StaticResources.B_SESSION_LIKE_TABLE + " ON " + StaticResources.B_SESSION_ID + " = " + StaticResources.B_SESSION_LIKE_ID
                + STREAM_JOIN + " WHERE " + where + " AND " + StaticResources.B_SESSION_LIKE_STATUS + " != ?", args);
    }

    //==============================================================================================
    // Speakers of a session, sessions of a speaker
    //==============================================================================================

    /**
     * Replaces the stored speakers of the session.
     */
    public void insertPonentsSessionsList(ArrayList<Speaker> speakers, String eventId, String sessionId) {
        // A null list keeps the stored speakers. An empty list deletes the session's speakers.
        if (speakers == null) {
            return;
        }
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (Speaker speaker : speakers) {
            ContentValues values = new ContentValues();
            values.put(StaticResources.B_SPEAKERS_FIRST_NAME, speaker.getFirst_name());
            values.put(StaticResources.B_SPEAKERS_LAST_NAME, speaker.getLast_name());
            values.put(StaticResources.B_SPEAKERS_ROLE, speaker.getRole());
            values.put(StaticResources.B_SPEAKERS_COMPANY, speaker.getCompany());
            values.put(StaticResources.B_SPEAKERS_PHOTO_URL, speaker.getPhoto_url());
            values.put(StaticResources.B_SPEAKERS_EMAIL, speaker.getEmail());
            values.put(StaticResources.B_SPEAKERS_ID, speaker.getId());
            values.put(StaticResources.B_SPEAKERS_TYPE, speaker.getType());
            values.put(StaticResources.B_SPEAKERS_EVENT_ID, eventId);
            values.put(StaticResources.B_SPEAKERS_LANGUAGE, speaker.getLanguaje());
            values.put(StaticResources.B_SPEAKERS_TRANSLATION_OF, speaker.getTranslation_of());
            values.put(StaticResources.B_SPEAKERS_ORDER, speaker.getOrder());
            values.put(StaticResources.B_SPEAKERS_NUMSESSION, speaker.getNum_sessions());
            values.put(StaticResources.B_SPEAKERS_DESCRIPTION, speaker.getDescription());
            // Each row is tagged with the session, so one speaker appears once per session they
            // speak in.
            values.put(StaticResources.B_SPEAKERS_SESSIONID, sessionId);
            rows.add(values);
        }
        // Scoped by session id alone: the session's rows are replaced whatever event they were
        // stored under.
        replaceRows(StaticResources.B_SPEAKERSESSION_TABLE, StaticResources.B_SPEAKERS_SESSIONID + " = ?", new String[]{String.valueOf(sessionId)}, rows);
    }

    /**
     * The stored speakers of the session. The columns speakersessionTable does not keep (rate,
     * link, social links) are null.
     */
    public ArrayList<Speaker> getSpeakerSessionList(String sessionId) {
        ArrayList<Speaker> speakers = new ArrayList<Speaker>();
        // CAST makes the speaker order numeric, so order "10" comes after "9".
        for (Object speaker : query("SELECT * FROM " + StaticResources.B_SPEAKERSESSION_TABLE + " WHERE " + StaticResources.B_SPEAKERS_SESSIONID + " = ?"
                + " ORDER BY CAST(" + StaticResources.B_SPEAKERS_ORDER + " AS INTEGER)", new String[]{String.valueOf(sessionId)}, new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                return new Speaker(cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_FIRST_NAME)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_LAST_NAME)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_ROLE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_COMPANY)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_PHOTO_URL)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_EMAIL)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_ID)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_LANGUAGE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_TRANSLATION_OF)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_ORDER)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_NUMSESSION)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SPEAKERS_DESCRIPTION)),
                        null, null, null, null, null, null, null, null);
            }
        })) {
            speakers.add((Speaker) speaker);
        }
        return speakers;
    }

    /**
     * Replaces the stored sessions of the speaker in the event.
     */
    public void insertPonentsSessionList(ArrayList<SessionPonent> sessions, String eventId, String speakerId) {
        // A null list keeps the stored sessions. An empty list deletes the speaker's sessions for
        // this event.
        if (sessions == null) {
            return;
        }
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        for (SessionPonent session : sessions) {
            ContentValues values = new ContentValues();
            values.put(StaticResources.B_SESSIONSPEAKER_ID, session.getId());
            values.put(StaticResources.B_SESSIONSPEAKER_EVENTDAY, session.getEvent_day_id());
            values.put(StaticResources.B_SESSIONSPEAKER_TIME, session.getTime());
            values.put(StaticResources.B_SESSIONSPEAKER_DESCRIPTION, session.getDescription());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_COLOR, session.getSession_color());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_IMAGE, session.getSessionImage());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_SHORT_DESCRIPTION, session.getShort_description());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_ROOM, session.getRoom());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_TITLE, session.getTitle());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_OPENING, session.getOpening());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_CLOSING, session.getClosing());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_TYPE, session.getType());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_MAX_ATTENDEE, session.getMax_attendees());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_LANGUAGE, session.getLanguaje());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_TRANSLATION, session.getTranslation_complete());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_STREAMID, session.getEvent_stream_id());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_REGISTERPERSESSION, session.getRegister_per_session());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_SPEAKER_ALIAS, session.getSpeakers_alias());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_PRIVATES, session.getPrivates());
            // The speaker and event ids come from the arguments, which are the scope the delete
            // below uses.
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_SPEAKERID, speakerId);
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID, eventId);
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_ISONLINE, session.isOnlineSession());
            values.put(StaticResources.B_SESSIONSPEAKER_SESSION_VIDEO_URL, session.getVideoUrl());
            rows.add(values);
        }
        // Replaces only the rows of this speaker in this event. The speaker's sessions in other
        // events stay.
        replaceRows(StaticResources.B_SESSIONSPEAKER_TABLE, StaticResources.B_SESSIONSPEAKER_SESSION_SPEAKERID + " = ? AND "
                + StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID + " = ?", new String[]{String.valueOf(speakerId), String.valueOf(eventId)}, rows);
    }

    /**
     * The stored sessions of the speaker (or exhibitor), by date and opening time. An empty event
     * id takes them from every event.
     */
    public ArrayList<SessionPonent> getSessionBySpeaker(String eventId, String speakerId) {
        String sql = "SELECT * FROM " + StaticResources.B_SESSIONSPEAKER_TABLE + " WHERE " + StaticResources.B_SESSIONSPEAKER_SESSION_SPEAKERID + " = ?";
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(speakerId));
        // A null or empty event id adds no event condition, so only the speaker id filters.
        if (eventId != null && !eventId.equals("")) {
            sql += " AND " + StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID + " = ?";
            args.add(eventId);
        }
        // Sorts numerically by the time column, then by opening text within the same value.
        sql += " ORDER BY CAST(" + StaticResources.B_SESSIONSPEAKER_TIME + " AS INTEGER), " + StaticResources.B_SESSIONSPEAKER_SESSION_OPENING;
        ArrayList<SessionPonent> sessions = new ArrayList<SessionPonent>();
        for (Object session : query(sql, args.toArray(new String[0]), new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                // Every column is read by name, so the column order of the table does not matter
                // here.
                return new SessionPonent(cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_ID)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_EVENTDAY)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_TIME)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_COLOR)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_IMAGE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_SHORT_DESCRIPTION)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_ROOM)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_TITLE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_OPENING)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_CLOSING)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_TYPE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_MAX_ATTENDEE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_LANGUAGE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_TRANSLATION)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_STREAMID)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_REGISTERPERSESSION)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_SPEAKER_ALIAS)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_PRIVATES)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_SPEAKERID)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_EVENTID)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_ISONLINE)),
                        cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSIONSPEAKER_SESSION_VIDEO_URL)));
            }
        })) {
            sessions.add((SessionPonent) session);
        }
        return sessions;
    }

    /**
     * The rate is stored on the speaker; see SpeakerDao.updateRate.
     */
    public void updatePonentRate(String rate, String speakerId) {
        // Delegates to SpeakerDao and goes through this instance's context.
        SpeakerDao.getInstance(context).updateRate(rate, speakerId);
    }

    //==============================================================================================
    // Favourite lists
    //==============================================================================================

    public ArrayList<Speaker> getMyFavsPonentsList(String eventId) {
        ArrayList<Speaker> speakers = new ArrayList<Speaker>();
        // Selecting only speakersTable.* keeps the like columns out of the row. The status test
        // drops speakers whose removal is pending.
        for (Object speaker : query("SELECT " + StaticResources.B_SPEAKERS_TABLE + ".* FROM " + StaticResources.B_SPEAKERS_TABLE
                + " JOIN " + StaticResources.B_SPEAKER_LIKE_TABLE + " ON " + StaticResources.B_SPEAKERS_ID + " = " + StaticResources.B_SPEAKER_LIKE_ID
                + " WHERE " + StaticResources.B_SPEAKERS_EVENT_ID + " = ? AND " + StaticResources.B_SPEAKER_LIKE_STATUS + " != ?",
                new String[]{String.valueOf(eventId), LIKE_STATUS_DELETE}, SpeakerDao.getInstance(context))) {
            speakers.add((Speaker) speaker);
        }
        return speakers;
    }

    /**
     * Rows are read by position, in the column order of exhibitorTable, as ExhibitorDao does.
     */
    public ArrayList<Exhibitor> getMyFavsExhibitorList(String eventId) {
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        // Selecting exhibitorTable.* keeps the table's own column order, which the positional
        // reads below depend on.
        for (Object exhibitor : query("SELECT " + StaticResources.B_EXHIBITOR_TABLE + ".* FROM " + StaticResources.B_EXHIBITOR_TABLE
                + " JOIN " + StaticResources.B_EXHIBITOR_LIKE_TABLE + " ON " + StaticResources.B_EXHIBITOR_ID + " = " + StaticResources.B_EXHIBITOR_LIKE_ID
                + " WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND " + StaticResources.B_EXHIBITOR_LIKE_STATUS + " != ?",
                new String[]{String.valueOf(eventId), LIKE_STATUS_DELETE}, new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor c) {
                // Reads positions 0 to 21, so exhibitorTable must have at least 22 columns in this
                // order. Adding or reordering a column in that table shifts every argument.
                return new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
            }
        })) {
            exhibitors.add((Exhibitor) exhibitor);
        }
        return exhibitors;
    }

    private ArrayList<Sponsor> getFavouriteSponsors(String condition, ArrayList<String> args, String order) {
        // Added to the caller's list after its arguments, because the status ? follows the
        // condition's marks in the statement below.
        args.add(LIKE_STATUS_DELETE);
        ArrayList<Sponsor> sponsors = new ArrayList<Sponsor>();
        // order is appended after the WHERE. Callers pass "" for no ordering, or a leading-space
        // ORDER BY clause.
        for (Object sponsor : query("SELECT " + StaticResources.B_SPONSOR_TABLE + ".* FROM " + StaticResources.B_SPONSOR_TABLE
                + " JOIN " + StaticResources.B_SPONSOR_LIKE_TABLE + " ON " + StaticResources.B_SPONSOR_ID + " = " + StaticResources.B_SPONSOR_LIKE_ID
                + " WHERE " + condition + " AND " + StaticResources.B_SPONSOR_LIKE_STATUS + " != ?" + order,
                args.toArray(new String[0]), SponsorDao.getInstance(context))) {
            sponsors.add((Sponsor) sponsor);
        }
        return sponsors;
    }

    public ArrayList<Sponsor> getMyFavsSponsorsList(String eventId) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(eventId));
        // The empty order string leaves the row order to SQLite.
        return getFavouriteSponsors(StaticResources.B_SPONSOR_EVENTID + " = ?", args, "");
    }

    /**
     * The favourite sponsors of the category; an empty category gives them all.
     */
    public ArrayList<Sponsor> getMyFavsSponsorsListByCat(String categoryId, String eventId) {
        // A null category gives the full list too.
        if (categoryId == null || categoryId.equals("")) {
            return getMyFavsSponsorsList(eventId);
        }
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(eventId));
        args.add(categoryId);
        return getFavouriteSponsors(StaticResources.B_SPONSOR_EVENTID + " = ? AND " + StaticResources.B_SPONSOR_CATEGORY_ID + " = ?", args, "");
    }

    /**
     * The sponsor categories stored for the event; see SponsorDao.getSponsorCategories.
     */
    public ArrayList<SponsorCategory> getCategoriesOfSponsorsByEventId(String eventId) {
        return SponsorDao.getInstance(context).getSponsorCategories(eventId);
    }

    /**
     * The favourite sponsors of the event, grouped by category.
     */
    public ArrayList<Sponsor> getSponsorOrderByCategory(String eventId) {
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(eventId));
        // Ordering by category id alone groups the sponsors. Within a category, the order is
        // whatever SQLite returns.
        return getFavouriteSponsors(StaticResources.B_SPONSOR_EVENTID + " = ?", args, " ORDER BY " + StaticResources.B_SPONSOR_CATEGORY_ID);
    }

    //==============================================================================================
    // Like tables
    //==============================================================================================

    private boolean isLiked(String table, String prefix, String id) {
        // The columns are named from the prefix followed by "id" and "status", so every like table
        // must name its two columns this way. Any status but "2" counts, both "0" and a pending
        // "1".
        return exists("SELECT COUNT(*) FROM " + table + " WHERE " + prefix + "id = ? AND " + prefix + "status != ?",
                new String[]{String.valueOf(id), LIKE_STATUS_DELETE});
    }

    private boolean hasLikeRow(String table, String prefix, String id) {
        // Any status counts, "2" included.
        return exists("SELECT COUNT(*) FROM " + table + " WHERE " + prefix + "id = ?", new String[]{String.valueOf(id)});
    }

    private boolean isAnyLikePending(String table, String prefix) {
        // True while any change made offline, an addition or a removal, is still to be sent.
        return exists("SELECT COUNT(*) FROM " + table + " WHERE " + prefix + "status IN (?, ?)",
                new String[]{LIKE_STATUS_POST, LIKE_STATUS_DELETE});
    }

    /**
     * Stores the id with the status, replacing any row the id had.
     */
    private void insertLike(String table, String prefix, String id, String status) {
        // Deletes any earlier row of the id, then inserts the new one in the same transaction, so
        // each id keeps one row. For example, id "12" stored with "2" and written again with "1"
        // leaves the single row ("12", "1").
        ContentValues values = new ContentValues();
        values.put(prefix + "id", id);
        values.put(prefix + "status", status);
        ArrayList<ContentValues> rows = new ArrayList<ContentValues>();
        rows.add(values);
        replaceRows(table, prefix + "id = ?", new String[]{String.valueOf(id)}, rows);
    }

    /**
     * Only changes a row that exists. For an id with no row, nothing is inserted and no error is
     * raised.
     */
    private void updateLike(String table, String prefix, String id, String status) {
        ContentValues values = new ContentValues();
        values.put(prefix + "status", status);
        try {
            provider.getWritableDatabase().update(table, values, prefix + "id = ?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }

    /**
     * Removes the id's row whatever its status, so no pending change is left to send for it.
     */
    private void deleteLike(String table, String prefix, String id) {
        try {
            provider.getWritableDatabase().delete(table, prefix + "id = ?", new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        }
    }

    /**
     * The ids with that status, or with any status but "2" when status is null.
     */
    private ArrayList<String> getLikeIds(String table, String prefix, String status) {
        // For status null the query becomes "status != ?" bound to "2", which returns every id
        // still counted as favourite.
        String sql = "SELECT " + prefix + "id FROM " + table + " WHERE " + prefix + "status " + (status != null ? "= ?" : "!= ?");
        ArrayList<String> ids = new ArrayList<String>();
        for (Object id : query(sql, new String[]{status != null ? status : LIKE_STATUS_DELETE}, new CursorEntityMapper() {
            @Override
            public Object getEntity(Cursor cursor) {
                // Only the id column is selected, so it is column 0.
                return cursor.getString(0);
            }
        })) {
            ids.add((String) id);
        }
        return ids;
    }

    /**
     * The likes the server returned, stored with status (the callers pass "0"): the rows that had
     * that status are replaced by the list. The changes made offline and not sent yet (the other
     * statuses) are kept, and a listed id that has one keeps it. The meetings (ids starting with
     * MT), which SessionDao files among the session likes with status "0", are not likes and stay.
     */
    void insertLikeIdList(String table, String prefix, ArrayList<String> ids, String status) {
        // For example, with stored rows ("5","0"), ("6","1"), ("7","2") and ("MT1","0"), a server
        // list of "5", "7" and "8" with status "0" deletes ("5","0"), inserts ("5","0") and
        // ("8","0"), and leaves ("7","2"), ("6","1") and ("MT1","0") as they were.
        SQLiteDatabase db = provider.getWritableDatabase();
        try {
            db.beginTransaction();
            // Clears only the rows of the given status. Rows with other statuses are what keep
            // offline changes across a refresh.
            db.delete(table, prefix + "status = ? AND " + prefix + "id NOT LIKE ?", new String[]{String.valueOf(status), "MT%"});
            // A null list only clears the rows of that status and inserts none.
            if (ids != null) {
                for (String id : ids) {
                    // The check runs on the same db inside the transaction, so it sees the delete
                    // above. Any row of the id, whatever its status, stops the insert.
                    Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + prefix + "id = ?", new String[]{String.valueOf(id)});
                    boolean stored = cursor.moveToFirst() && cursor.getInt(0) > 0;
                    // Closed on each pass, so the loop does not keep one open cursor per id.
                    cursor.close();
                    if (!stored) {
                        ContentValues values = new ContentValues();
                        values.put(prefix + "id", id);
                        values.put(prefix + "status", status);
                        db.insertOrThrow(table, null, values);
                    }
                }
            }
            // Reached only when every insert succeeds. Otherwise endTransaction rolls back the
            // delete too.
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    // Sessions

    public boolean isSessionFavourite(String id) {
        // Meeting ids filed here with status "0" also count as favourites for this check.
        return isLiked(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, id);
    }

    public void insertSessionLike(LikeSession like, String status) {
        // Only the id of the LikeSession is stored, with the given status.
        insertLike(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, like.getId(), status);
    }

    public void updateSessionLike(String id, String status) {
        // Changes the status of an existing row only; see updateLike.
        updateLike(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, id, status);
    }

    public void deleteSessionLike(String id) {
        deleteLike(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, id);
    }

    public void insertSessionLikeList(ArrayList<String> ids, String status) {
        // Passes the status through, so the rows of that status are the ones replaced.
        insertLikeIdList(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, ids, status);
    }

    public boolean isAnyFavoriteSessionPending() {
        return isAnyLikePending(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX);
    }

    public ArrayList<LikePostSession> getMySessionsPostStringToSincro() {
        // The ids whose addition is still to be sent, each wrapped in a LikePostSession.
        return toLikePostSessions(getLikeIds(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, LIKE_STATUS_POST));
    }

    public ArrayList<LikePostSession> getMySessionDeleteStringToSincro() {
        // The ids whose removal is still to be sent, in the same wrapper.
        return toLikePostSessions(getLikeIds(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, LIKE_STATUS_DELETE));
    }

    public ArrayList<String> getMySessionsString() {
        // Every id whose status is not "2", including the MT ids this table holds.
        return getLikeIds(StaticResources.B_SESSION_LIKE_TABLE, StaticResources.B_SESSION_LIKE_TABLE_PREFIX, null);
    }

    private static ArrayList<LikePostSession> toLikePostSessions(ArrayList<String> ids) {
        // Keeps the order of the ids as the query returned them.
        ArrayList<LikePostSession> likes = new ArrayList<LikePostSession>();
        for (String id : ids) {
            likes.add(new LikePostSession(id));
        }
        return likes;
    }

    // Speakers

    public boolean isPonentFavourite(String id) {
        return isLiked(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, id);
    }

    /**
     * True for any stored row of the speaker, also one whose removal is still to be sent.
     */
    public boolean isPonentFavouriteForAddOfflineAndOnline(String id) {
        return hasLikeRow(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, id);
    }

    public void insertPonentLike(String id, String status) {
        // Replaces any earlier row of the speaker; see insertLike.
        insertLike(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, id, status);
    }

    public void updatePonentLike(String id, String status) {
        updateLike(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, id, status);
    }

    public void deletePonentsLike(String id) {
        deleteLike(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, id);
    }

    public void insertPonentLikeList(ArrayList<String> ids, String status) {
        // Rows of the speaker with a pending status are kept; see insertLikeIdList.
        insertLikeIdList(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, ids, status);
    }

    public boolean isAnyFavoritePonentPending() {
        return isAnyLikePending(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX);
    }

    public ArrayList<LikePonents> getMyPonentsPostStringToSincro() {
        // The speaker ids whose addition is still to be sent.
        return toLikePonents(getLikeIds(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, LIKE_STATUS_POST));
    }

    public ArrayList<LikePonents> getMyPonentsDeleteStringToSincro() {
        // The speaker ids whose removal is still to be sent.
        return toLikePonents(getLikeIds(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, LIKE_STATUS_DELETE));
    }

    public ArrayList<String> getMyPonentsString() {
        // Every speaker id whose status is not "2".
        return getLikeIds(StaticResources.B_SPEAKER_LIKE_TABLE, StaticResources.B_SPEAKER_LIKE_TABLE_PREFIX, null);
    }

    private static ArrayList<LikePonents> toLikePonents(ArrayList<String> ids) {
        ArrayList<LikePonents> likes = new ArrayList<LikePonents>();
        for (String id : ids) {
            likes.add(new LikePonents(id));
        }
        return likes;
    }

    // Attendees, by user id

    public boolean isAttendeeFavourite(String userId) {
        // The attendee like table is keyed by the user's id.
        return isLiked(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, userId);
    }

    public void insertAttendeeLike(LikeAttendees like, String status) {
        // Stores the LikeAttendees id with the status, replacing any earlier row of that user.
        insertLike(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, like.getId(), status);
    }

    public void updateAttendeeLike(String userId, String status) {
        updateLike(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, userId, status);
    }

    public void deleteAttendeeLike(String userId) {
        deleteLike(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, userId);
    }

    public boolean isAnyFavoriteAttendeePending() {
        return isAnyLikePending(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX);
    }

    public ArrayList<LikeAttendees> getMyAttendeesPostStringToSincro() {
        // The user ids whose addition is still to be sent.
        return toLikeAttendees(getLikeIds(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, LIKE_STATUS_POST));
    }

    public ArrayList<LikeAttendees> getMyAttendeesDeleteStringToSincro() {
        // The user ids whose removal is still to be sent.
        return toLikeAttendees(getLikeIds(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, LIKE_STATUS_DELETE));
    }

    public ArrayList<String> getMyAttendeeString() {
        // Every user id whose status is not "2".
        return getLikeIds(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, null);
    }

    private static ArrayList<LikeAttendees> toLikeAttendees(ArrayList<String> ids) {
        ArrayList<LikeAttendees> likes = new ArrayList<LikeAttendees>();
        for (String id : ids) {
            likes.add(new LikeAttendees(id));
        }
        return likes;
    }

    // Sponsors

    public boolean isSponsorFavourite(String id) {
        // Any status but "2" counts as a favourite sponsor.
        return isLiked(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, id);
    }

    public void insertSponsorLike(LikeSponsor like, String status) {
        // Stores the LikeSponsor id with the status, replacing any earlier row of that sponsor.
        insertLike(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, like.getId(), status);
    }

    public void updateSponsorLike(String id, String status) {
        updateLike(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, id, status);
    }

    public void deleteSponsorLike(String id) {
        deleteLike(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, id);
    }

    public void insertSponsorLikeList(ArrayList<String> ids, String status) {
        // Server refresh for sponsors: rows of the given status are replaced, and pending ones are
        // kept.
        insertLikeIdList(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, ids, status);
    }

    public boolean isAnyFavoriteSponsorPending() {
        return isAnyLikePending(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX);
    }

    public ArrayList<LikeSponsor> getMySponsorsPostStringToSincro() {
        // The sponsor ids whose addition is still to be sent.
        return toLikeSponsors(getLikeIds(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, LIKE_STATUS_POST));
    }

    public ArrayList<LikeSponsor> getMySponsorsDeleteStringToSincro() {
        // The sponsor ids whose removal is still to be sent.
        return toLikeSponsors(getLikeIds(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, LIKE_STATUS_DELETE));
    }

    public ArrayList<String> getMySponsorsString() {
        // Every sponsor id whose status is not "2".
        return getLikeIds(StaticResources.B_SPONSOR_LIKE_TABLE, StaticResources.B_SPONSOR_LIKE_TABLE_PREFIX, null);
    }

    private static ArrayList<LikeSponsor> toLikeSponsors(ArrayList<String> ids) {
        ArrayList<LikeSponsor> likes = new ArrayList<LikeSponsor>();
        for (String id : ids) {
            likes.add(new LikeSponsor(id));
        }
        return likes;
    }

    // Exhibitors

    public boolean isExhibitorFavourite(String id) {
        // Any status but "2" counts, the same rule getMyFavsExhibitorList applies.
        return isLiked(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, id);
    }

    /**
     * True for any stored row of the exhibitor, also one whose removal is still to be sent.
     */
    public boolean isExhibitortFavouriteForAddOfflineAndOnline(String id) {
        return hasLikeRow(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, id);
    }

    public void insertExhibitorLike(LikeExhibitors like, String status) {
        // Stores the LikeExhibitors id with the status, replacing any earlier row of that
        // exhibitor.
        insertLike(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, like.getId(), status);
    }

    public void updateExhibitorLike(String id, String status) {
        updateLike(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, id, status);
    }

    public void deleteExhibitorsLike(String id) {
        // Removes the exhibitor's row whatever its status.
        deleteLike(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, id);
    }

    public void insertExhibitorsLikeList(ArrayList<String> ids, String status) {
        // Server refresh for exhibitors, with the same keep rules as the other like tables.
        insertLikeIdList(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, ids, status);
    }

    public ArrayList<String> getMyExhibitorsString() {
        // Every exhibitor id whose status is not "2".
        return getLikeIds(StaticResources.B_EXHIBITOR_LIKE_TABLE, StaticResources.B_EXHIBITOR_LIKE_TABLE_PREFIX, null);
    }
}
