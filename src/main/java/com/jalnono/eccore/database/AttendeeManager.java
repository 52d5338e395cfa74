package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Attendees of the events: attendeesTable holds one row per attendee and event, attendeesFTS is
 * its full-text index for the searches. The attendees the user follows are kept in
 * attendeeLikeTable by user id. Like the other stores, getInstance rebinds the shared context and
 * rereads the current event; "current event" below means that value.
 */
public class AttendeeManager extends BaseDao implements CursorEntityMapper, AttendeeQrLookup<Attendee> {

    private static AttendeeManager ourInstance = new AttendeeManager();
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private static final String ORDER_BY_NAME = " ORDER BY " + StaticResources.B_ATTENDEE_FIRST_NAME
            + " COLLATE NOCASE, " + StaticResources.B_ATTENDEE_LAST_NAME + " COLLATE NOCASE";

    private AttendeeManager() {
    }

    /**
     * Same as getInstance: the state set here is the shared static one.
     */
    public AttendeeManager(Context context) {
        getInstance(context);
    }

    public static AttendeeManager getInstance(Context context) {
        BaseDao.context = context;
        dbHelper = new DatabaseHelper(context).getProvider();
        eventId = AppPreferences.getString("eventId", "", context);
        return ourInstance;
    }

    public void create(SQLiteDatabase db) {
        db.execSQL("create table " + StaticResources.B_ATTENDEES_TABLE + " ("
                + StaticResources.B_ATTENDEE_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_USER_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_EVENT_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_FIRST_NAME + " VARCHAR,"
                + StaticResources.B_ATTENDEE_LAST_NAME + " VARCHAR,"
                + StaticResources.B_ATTENDEE_ROLE + " VARCHAR,"
                + StaticResources.B_ATTENDEE_COMPANY + " VARCHAR,"
                + StaticResources.B_ATTENDEE_PHOTO_URL + " VARCHAR,"
                + StaticResources.B_ATTENDEE_EMAIL + " VARCHAR,"
                + StaticResources.B_ATTENDEE_MOTTO + " VARCHAR,"
                + StaticResources.B_ATTENDEE_LONG_BIO + " VARCHAR,"
                + StaticResources.B_ATTENDEE_QR + " VARCHAR,"
                + StaticResources.B_ATTENDEE_DELEGATE_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_TICKET_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_GUEST_OF + " VARCHAR,"
                + StaticResources.B_ATTENDEE_CONFIRMED + " INTEGER,"
                + StaticResources.B_ATTENDEE_PUBLIC_PROFILE + " VARCHAR,"
                + StaticResources.B_ATTENDEE_LINKEDIN + " VARCHAR,"
                + StaticResources.B_ATTENDEE_TWITTER + " VARCHAR,"
                + StaticResources.B_ATTENDEE_FACEBOOK + " VARCHAR,"
                + StaticResources.B_ATTENDEE_GOOGLEPLUS + " VARCHAR,"
                + StaticResources.B_ATTENDEE_UPDATED + " VARCHAR)");

        // Only the searched columns are indexed; a match is joined back to attendeesTable by id
        // and event.
        db.execSQL("CREATE VIRTUAL TABLE " + StaticResources.B_ATTENDEES_TABLE_FTS + " USING fts3 ("
                + StaticResources.B_ATTENDEE_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_EVENT_ID + " VARCHAR,"
                + StaticResources.B_ATTENDEE_FIRST_NAME + " VARCHAR,"
                + StaticResources.B_ATTENDEE_LAST_NAME + " VARCHAR,"
                + StaticResources.B_ATTENDEE_COMPANY + " VARCHAR,"
                + StaticResources.B_ATTENDEE_ROLE + " VARCHAR)");
    }

    @Override
    public Object getEntity(Cursor cursor) {
        Attendee attendee = new Attendee(cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_FIRST_NAME)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_LAST_NAME)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_ROLE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_COMPANY)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_PHOTO_URL)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_EMAIL)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_USER_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_UPDATED)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_QR)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_MOTTO)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_LONG_BIO)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_PUBLIC_PROFILE)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_LINKEDIN)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_TWITTER)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_FACEBOOK)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_TICKET_ID)),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_DELEGATE_ID)),
                cursor.getInt(cursor.getColumnIndex(StaticResources.B_ATTENDEE_CONFIRMED)));
        // The constructor takes no Google+ link, so it is set apart.
        attendee.setAttendeeGoogleplus(cursor.getString(cursor.getColumnIndex(StaticResources.B_ATTENDEE_GOOGLEPLUS)));
        return attendee;
    }

    /**
     * The row of the attendee without its event column, which the writers set.
     */
    private ContentValues getContentValues(Attendee attendee) {
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_ATTENDEE_ID, attendee.getId());
        values.put(StaticResources.B_ATTENDEE_USER_ID, attendee.getUser_id());
        values.put(StaticResources.B_ATTENDEE_FIRST_NAME, attendee.getFirst_name());
        values.put(StaticResources.B_ATTENDEE_LAST_NAME, attendee.getLast_name());
        values.put(StaticResources.B_ATTENDEE_ROLE, attendee.getRole());
        values.put(StaticResources.B_ATTENDEE_COMPANY, attendee.getCompany());
        values.put(StaticResources.B_ATTENDEE_PHOTO_URL, attendee.getPhoto_url());
        values.put(StaticResources.B_ATTENDEE_EMAIL, attendee.getEmail());
        values.put(StaticResources.B_ATTENDEE_MOTTO, attendee.getMotto());
        values.put(StaticResources.B_ATTENDEE_LONG_BIO, attendee.getLong_bio());
        values.put(StaticResources.B_ATTENDEE_QR, attendee.getQr_code());
        values.put(StaticResources.B_ATTENDEE_DELEGATE_ID, attendee.getCategory_id());
        values.put(StaticResources.B_ATTENDEE_TICKET_ID, attendee.getTicket_id());
        values.put(StaticResources.B_ATTENDEE_CONFIRMED, attendee.getConfirmed());
        values.put(StaticResources.B_ATTENDEE_PUBLIC_PROFILE, attendee.getPublic_account());
        values.put(StaticResources.B_ATTENDEE_LINKEDIN, attendee.getLinkedin());
        values.put(StaticResources.B_ATTENDEE_TWITTER, attendee.getAttendeeTwitter());
        values.put(StaticResources.B_ATTENDEE_FACEBOOK, attendee.getAttendeeFacebook());
        values.put(StaticResources.B_ATTENDEE_GOOGLEPLUS, attendee.getAttendeeGoogleplus());
        values.put(StaticResources.B_ATTENDEE_UPDATED, attendee.getUpdated());
        return values;
    }

    private ContentValues getSearchValues(Attendee attendee, String attendeeEventId) {
        ContentValues values = new ContentValues();
        values.put(StaticResources.B_ATTENDEE_ID, attendee.getId());
        values.put(StaticResources.B_ATTENDEE_EVENT_ID, attendeeEventId);
        values.put(StaticResources.B_ATTENDEE_FIRST_NAME, attendee.getFirst_name());
        values.put(StaticResources.B_ATTENDEE_LAST_NAME, attendee.getLast_name());
        values.put(StaticResources.B_ATTENDEE_COMPANY, attendee.getCompany());
        values.put(StaticResources.B_ATTENDEE_ROLE, attendee.getRole());
        return values;
    }

    /**
     * Writes the attendees under attendeeEventId. With replaceEvent the stored attendees of that
     * event are deleted first; otherwise only the rows of the same attendees are replaced.
     */
    private void insertAttendees(ArrayList<Attendee> attendees, String attendeeEventId, boolean replaceEvent) {
        if (attendees == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            db.beginTransaction();
            String[] eventArgs = new String[]{attendeeEventId};
            if (replaceEvent) {
                db.delete(StaticResources.B_ATTENDEES_TABLE, StaticResources.B_ATTENDEE_EVENT_ID + " = ?", eventArgs);
                db.delete(StaticResources.B_ATTENDEES_TABLE_FTS, StaticResources.B_ATTENDEE_EVENT_ID + " = ?", eventArgs);
            }
            for (Attendee attendee : attendees) {
                if (!replaceEvent) {
                    String where = StaticResources.B_ATTENDEE_ID + " = ? AND " + StaticResources.B_ATTENDEE_EVENT_ID + " = ?";
                    String[] whereArgs = new String[]{String.valueOf(attendee.getId()), attendeeEventId};
                    db.delete(StaticResources.B_ATTENDEES_TABLE, where, whereArgs);
                    db.delete(StaticResources.B_ATTENDEES_TABLE_FTS, where, whereArgs);
                }
                ContentValues values = getContentValues(attendee);
                values.put(StaticResources.B_ATTENDEE_EVENT_ID, attendeeEventId);
                db.insertOrThrow(StaticResources.B_ATTENDEES_TABLE, null, values);
                db.insertOrThrow(StaticResources.B_ATTENDEES_TABLE_FTS, null, getSearchValues(attendee, attendeeEventId));
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites every stored row of the attendee (matched by id, in any event); the event of the
     * rows is kept.
     */
    public void updateAttendee(Attendee attendee) {
        if (attendee == null) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String where = StaticResources.B_ATTENDEE_ID + " = ?";
        String[] whereArgs = new String[]{String.valueOf(attendee.getId())};
        try {
            db.beginTransaction();
            db.update(StaticResources.B_ATTENDEES_TABLE, getContentValues(attendee), where, whereArgs);
            ContentValues searchValues = getSearchValues(attendee, null);
            searchValues.remove(StaticResources.B_ATTENDEE_EVENT_ID);
            db.update(StaticResources.B_ATTENDEES_TABLE_FTS, searchValues, where, whereArgs);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The answer of the attendee list request replaces the stored attendees of the current event.
     * The callback, which may be null, gets the list with code 0.
     */
    public Response.Listener<Attendee.ListAttendeesDTO> insertAttendeeListSuccessListener(final ResponseCallback callback) {
        final String listEventId = eventId;
        return new Response.Listener<Attendee.ListAttendeesDTO>() {
            @Override
            public void onResponse(Attendee.ListAttendeesDTO response) {
                if (response != null) {
                    insertAttendees(response.getAttendees(), listEventId, true);
                }
                if (callback != null) {
                    callback.onResponse(response, 0);
                }
            }
        };
    }

    /**
     * Same storage as insertAttendeeListSuccessListener. The callback then gets Boolean.TRUE with
     * code 40 when userId is among the attendees, Boolean.FALSE with code 41 when not. The
     * attendee found carries the ticket and delegate type onto the stored user, as
     * UserDao.updateUserInfo does when an event is picked.
     */
    public Response.Listener<Attendee.ListAttendeesDTO> insertAndMyAttendeeSuccessListener(final ResponseCallback callback, final String userId) {
        final String listEventId = eventId;
        return new Response.Listener<Attendee.ListAttendeesDTO>() {
            @Override
            public void onResponse(Attendee.ListAttendeesDTO response) {
                boolean found = false;
                if (response != null && response.getAttendees() != null) {
                    insertAttendees(response.getAttendees(), listEventId, true);
                    for (Attendee attendee : response.getAttendees()) {
                        if (userId != null && userId.equals(attendee.getUser_id())) {
                            found = true;
                            UserDao.getInstance(context).updateUserInfo(attendee);
                        }
                    }
                }
                if (callback != null) {
                    callback.onResponse(found, found ? 40 : 41);
                }
            }
        };
    }

    /**
     * The answer of the request for the user's own attendee record. An empty answer gives the
     * callback Boolean.FALSE; otherwise the records are stored for the current event, next to the
     * other attendees, and the callback gets the answer. Code 0 in both cases.
     */
    public Response.Listener<Attendee.ListAttendeesDTO> attendeeListSuccessListener(final ResponseCallback callback) {
        final String listEventId = eventId;
        return new Response.Listener<Attendee.ListAttendeesDTO>() {
            @Override
            public void onResponse(Attendee.ListAttendeesDTO response) {
                if (response == null || response.getAttendees() == null || response.getAttendees().size() == 0) {
                    if (callback != null) {
                        callback.onResponse(Boolean.FALSE, 0);
                    }
                    return;
                }
                insertAttendees(response.getAttendees(), listEventId, false);
                if (callback != null) {
                    callback.onResponse(response, 0);
                }
            }
        };
    }

    /**
     * Stores the attendee of the detail request, then hands it to the callback with code 0.
     */
    public Response.Listener<Attendee> updateAttendeeSuccessListener(final ResponseCallback callback) {
        return new Response.Listener<Attendee>() {
            @Override
            public void onResponse(Attendee response) {
                updateAttendee(response);
                if (callback != null) {
                    callback.onResponse(response, 0);
                }
            }
        };
    }

    /**
     * The follows from the server: see DatabaseHelper.insertLikeIdList.
     */
    public void insertAttendeeLikeList(ArrayList<LikeAttendees> likes, String status) {
        ArrayList<String> userIds = new ArrayList<String>();
        if (likes != null) {
            for (LikeAttendees like : likes) {
                userIds.add(like.getId());
            }
        }
        new DatabaseHelper(context).insertLikeIdList(StaticResources.B_ATTENDEE_LIKE_TABLE, StaticResources.B_ATTENDEE_LIKE_TABLE_PREFIX, userIds, status);
    }

    private ArrayList<Attendee> getAttendees(String sql, String[] args) {
        ArrayList<Attendee> attendees = new ArrayList<Attendee>();
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery(sql, args);
            while (cursor.moveToNext()) {
                attendees.add((Attendee) getEntity(cursor));
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attendees;
    }

    private Attendee getAttendee(String sql, String[] args) {
        ArrayList<Attendee> attendees = getAttendees(sql, args);
        return attendees.size() > 0 ? attendees.get(0) : null;
    }

    public int getAttendeeCount(String eventId) {
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + StaticResources.B_ATTENDEES_TABLE
                    + " WHERE " + StaticResources.B_ATTENDEE_EVENT_ID + " = ?", new String[]{String.valueOf(eventId)});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public boolean isUserAttendee(String userId, String eventId) {
        return getAttendeeInfoFromUserId(userId, eventId) != null;
    }

    /**
     * The attendee id of the user in the event, or null when the user is not a stored attendee
     * of it.
     */
    public String getAttendeeId(String userId, String eventId) {
        Attendee attendee = getAttendeeInfoFromUserId(userId, eventId);
        return attendee != null ? attendee.getId() : null;
    }

    public Attendee getAttendeeInfoFromUserId(String userId, String eventId) {
        return getAttendee("SELECT * FROM " + StaticResources.B_ATTENDEES_TABLE + " WHERE " + StaticResources.B_ATTENDEE_USER_ID + " = ? AND "
                + StaticResources.B_ATTENDEE_EVENT_ID + " = ?", new String[]{String.valueOf(userId), String.valueOf(eventId)});
    }

    public Attendee getAttendeeInfoFromAttendeeId(String attendeeId, String eventId) {
        return getAttendee("SELECT * FROM " + StaticResources.B_ATTENDEES_TABLE + " WHERE " + StaticResources.B_ATTENDEE_ID + " = ? AND "
                + StaticResources.B_ATTENDEE_EVENT_ID + " = ?", new String[]{String.valueOf(attendeeId), String.valueOf(eventId)});
    }

    /**
     * The attendee of the user, taken from the current event when the user attends it and from
     * any stored event otherwise. Null when the user is no stored attendee.
     */
    public Attendee getAttendeeInfo(String userId) {
        return getAttendee("SELECT * FROM " + StaticResources.B_ATTENDEES_TABLE + " WHERE " + StaticResources.B_ATTENDEE_USER_ID + " = ?"
                + " ORDER BY (" + StaticResources.B_ATTENDEE_EVENT_ID + " = ?) DESC LIMIT 1", new String[]{String.valueOf(userId), String.valueOf(eventId)});
    }

    /**
     * The attendee whose badge carries the scanned code, preferring the current event.
     */
    public Attendee getAttendeeInfoFromQR(String qrCode) {
        return getAttendee("SELECT * FROM " + StaticResources.B_ATTENDEES_TABLE + " WHERE " + StaticResources.B_ATTENDEE_QR + " = ?"
                + " ORDER BY (" + StaticResources.B_ATTENDEE_EVENT_ID + " = ?) DESC LIMIT 1", new String[]{String.valueOf(qrCode), String.valueOf(eventId)});
    }

    /**
     * The callback gets the attendee of the code, or null, with code 0.
     */
    @Override
    public void getAttendeeInfoFromQR(String qrCode, DefaultResponseCallback callback) {
        callback.onResponse(getAttendeeInfoFromQR(qrCode), 0);
    }

    /**
     * The callback gets the attendees of the event with code 0.
     */
    @Override
    public void getList(String eventId, DefaultResponseCallback callback) {
        callback.onResponse(getAttendeesList(eventId), 0);
    }

    /**
     * The attendees replace those stored for the current event.
     */
    @Override
    public void saveList(ArrayList<Attendee> attendees, DefaultResponseCallback callback) {
        insertAttendees(attendees, eventId, true);
    }

    /**
     * The callback gets the attendees of the event the search finds, with code 0.
     */
    @Override
    public void getListBySearchwordAndEventid(String searchWord, String eventId, DefaultResponseCallback callback) {
        callback.onResponse(getAttendeesListFTSBySearchWord(searchWord, eventId), 0);
    }

    /**
     * The chat right of the user in the event: the user attends it and the event menu shows the
     * "chats" item to the user (its visibility is evaluated from the user's delegate type and
     * ticket when the menu is stored).
     */
    public boolean hasAttendeeRightForChat(String userId, String eventId) {
        if (!isUserAttendee(userId, eventId)) {
            return false;
        }
        boolean right = false;
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + StaticResources.B_MENU_TABLE + " WHERE "
                    + StaticResources.B_MENU_EVENT_ID + " = ? AND " + StaticResources.B_MENU_ACTION + " = ? AND " + StaticResources.B_MENU_VISIBLE + " = ?",
                    new String[]{String.valueOf(eventId), "chats", "1"});
            right = cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return right;
    }

    public ArrayList<Attendee> getAttendeesList(String eventId) {
        return getAttendees("SELECT * FROM " + StaticResources.B_ATTENDEES_TABLE + " WHERE " + StaticResources.B_ATTENDEE_EVENT_ID + " = ?"
                + ORDER_BY_NAME, new String[]{String.valueOf(eventId)});
    }

    /**
     * The attendees of the current event whose user ids are in the list, as the attendee filter
     * returns them.
     */
    public ArrayList<Attendee> getAttendeesListInArray(ArrayList<String> userIds) {
        return keepUsers(getAttendeesList(eventId), userIds);
    }

    /**
     * The attendees the user may chat with: those of the event but the user's own attendee.
     */
    public ArrayList<Attendee> getAttendeesChatList(String eventId, String attendeeId) {
        return removeAttendee(getAttendeesList(eventId), attendeeId);
    }

    public ArrayList<Attendee> getAttendeesListFTSBySearchWord(String searchWord, String eventId) {
        String match = getMatchQuery(searchWord);
        if (match == null) {
            return getAttendeesList(eventId);
        }
        String[] searchColumns = new String[]{StaticResources.B_ATTENDEE_FIRST_NAME, StaticResources.B_ATTENDEE_LAST_NAME,
                StaticResources.B_ATTENDEE_COMPANY, StaticResources.B_ATTENDEE_ROLE};
        StringBuilder sql = new StringBuilder("SELECT * FROM " + StaticResources.B_ATTENDEES_TABLE + " WHERE "
                + StaticResources.B_ATTENDEE_EVENT_ID + " = ?");
        ArrayList<String> args = new ArrayList<String>();
        args.add(String.valueOf(eventId));
        for (String term : match.split(" ")) {
            sql.append(" AND ").append(StaticResources.B_ATTENDEE_ID).append(" IN (");
            for (int i = 0; i < searchColumns.length; i++) {
                sql.append(i > 0 ? " UNION " : "").append("SELECT ").append(StaticResources.B_ATTENDEE_ID)
                        .append(" FROM ").append(StaticResources.B_ATTENDEES_TABLE_FTS).append(" WHERE ").append(searchColumns[i])
                        .append(" MATCH ? AND ").append(StaticResources.B_ATTENDEE_EVENT_ID).append(" = ?");
                args.add(term);
                args.add(String.valueOf(eventId));
            }
            sql.append(")");
        }
        sql.append(ORDER_BY_NAME);
        return getAttendees(sql.toString(), args.toArray(new String[args.size()]));
    }

    public ArrayList<Attendee> getAttendeesListFTSBySearchWordWithFilter(String searchWord, String eventId, ArrayList<String> userIds) {
        return keepUsers(getAttendeesListFTSBySearchWord(searchWord, eventId), userIds);
    }

    /**
     * type only selects the fields searched in the speaker search; every field is searched here.
     */
    public ArrayList<Attendee> getAttendeesChatListFTSBySearchWord(String searchWord, String eventId, int type, String attendeeId) {
        return removeAttendee(getAttendeesListFTSBySearchWord(searchWord, eventId), attendeeId);
    }

    /**
     * Attendees of the event the user follows, leaving out those whose unfollow is still to be
     * sent.
     */
    public ArrayList<Attendee> getMyFavsAttendeesList(String eventId) {
        return getAttendees("SELECT " + StaticResources.B_ATTENDEES_TABLE + ".* FROM " + StaticResources.B_ATTENDEES_TABLE
                + " JOIN " + StaticResources.B_ATTENDEE_LIKE_TABLE + " ON " + StaticResources.B_ATTENDEE_USER_ID + " = " + StaticResources.B_ATTENDEE_LIKE_ID
                + " WHERE " + StaticResources.B_ATTENDEE_EVENT_ID + " = ? AND " + StaticResources.B_ATTENDEE_LIKE_STATUS + " != ?"
                + ORDER_BY_NAME, new String[]{String.valueOf(eventId), DatabaseHelper.LIKE_STATUS_DELETE});
    }

    public ArrayList<Attendee> getMyFavsAttendeesListBySearchWord(String eventId, String searchWord, int type) {
        ArrayList<Attendee> found = getAttendeesListFTSBySearchWord(searchWord, eventId);
        ArrayList<String> favouriteUsers = new ArrayList<String>();
        for (Attendee attendee : getMyFavsAttendeesList(eventId)) {
            favouriteUsers.add(attendee.getUser_id());
        }
        return keepUsers(found, favouriteUsers);
    }

    private static ArrayList<Attendee> keepUsers(ArrayList<Attendee> attendees, ArrayList<String> userIds) {
        HashSet<String> kept = new HashSet<String>();
        if (userIds != null) {
            kept.addAll(userIds);
        }
        ArrayList<Attendee> result = new ArrayList<Attendee>();
        for (Attendee attendee : attendees) {
            if (kept.contains(attendee.getUser_id())) {
                result.add(attendee);
            }
        }
        return result;
    }

    private static ArrayList<Attendee> removeAttendee(ArrayList<Attendee> attendees, String attendeeId) {
        ArrayList<Attendee> result = new ArrayList<Attendee>();
        for (Attendee attendee : attendees) {
            if (attendeeId == null || !attendeeId.equals(attendee.getId())) {
                result.add(attendee);
            }
        }
        return result;
    }

    /**
     * The words of the search as prefixes, all required: "ann sm" becomes "ann* sm*". Characters
     * that are neither letters nor digits separate words, so nothing the user types is read as
     * query syntax. Null when no word is left.
     */
    private static String getMatchQuery(String searchWord) {
        if (searchWord == null) {
            return null;
        }
        StringBuilder match = new StringBuilder();
        StringBuilder word = new StringBuilder();
        for (int i = 0; i <= searchWord.length(); i++) {
            char c = i < searchWord.length() ? searchWord.charAt(i) : ' ';
            if (Character.isLetterOrDigit(c)) {
                word.append(c);
            } else if (word.length() > 0) {
                if (match.length() > 0) {
                    match.append(' ');
                }
                match.append(word).append('*');
                word.setLength(0);
            }
        }
        return match.length() > 0 ? match.toString() : null;
    }
}
