/*
 * Defines the SQLite schema for sessions, days and rooms, stores meetings as session rows, and
 * offers lookups for counts, single sessions and meeting members. Call getInstance first: it sets
 * the static provider from which every method opens its database. Each read method opens a
 * database, queries it, and closes both database and cursor in finally, returning a default value
 * when SQL errors occur. insertMeetingList rewrites all MT-prefixed rows in sessionLikeTable and
 * sessionTable inside one transaction. For each meeting it writes a member row, a session row
 * flagged as a meeting and a like row. getEntity turns sessionTable rows back into Session objects
 * for getSessionsbyId.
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
import com.jalnono.eccore.model.Meeting;
import com.jalnono.eccore.model.MeetingMember;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;
import java.util.HashMap;

public class SessionDao extends BaseDao implements Dao, CursorEntityMapper {
    /**
     * Static, so each getInstance call replaces the provider for every holder of the singleton.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private static SQLiteDatabase currentDatabase;
    private static SessionDao ourInstance = new SessionDao();

    private SessionDao() {
    }

    /**
     * Builds a new provider from the given context on every call and returns the single shared
     * instance.
     */
    public static SessionDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    /**
     * Creates three tables whose columns are all VARCHAR with no primary key or unique constraint.
     * Duplicate ids are therefore accepted, and numbers and flags are stored as text. The event id
     * column names come from StaticResources constants.
     */
    public void create(SQLiteDatabase db) {
        String create_session_table = "create table sessionTable (se_id VARCHAR,"
                + StaticResources.B_SESSION_EVENT_ID + " VARCHAR,se_eventday VARCHAR,"
                + "se_time VARCHAR,se_opening VARCHAR,"
                + "se_description VARCHAR,se_shortdesc VARCHAR,"
                + "se_room VARCHAR,se_title VARCHAR,"
                + "se_sorder VARCHAR,se_stream VARCHAR,"
                + "se_closing VARCHAR,se_rate VARCHAR,"
                + "se_numspeakers VARCHAR,se_translation VARCHAR,"
                + "se_isMeeting VARCHAR,se_isOnline VARCHAR,se_onlineImage VARCHAR,"
                + "se_urlVideo VARCHAR" + ")";
        db.execSQL(create_session_table);

        String create_day_table = "create table dayTable (da_id VARCHAR,"
                + "da_opening VARCHAR,da_closing VARCHAR,"
                + StaticResources.B_DAY_EVENT_ID + " VARCHAR,da_day VARCHAR" + ")";
        db.execSQL(create_day_table);

        String create_room_table = "create table roomTable (ro_id VARCHAR,"
                + "ro_name VARCHAR," + StaticResources.B_ROOM_EVENTID + " VARCHAR" + ")";
        db.execSQL(create_room_table);


    }


    /**
     * meetingID becomes the event id of every meeting session row. mapMeetingDatbe maps a
     * meeting's timestamp to its se_eventday value; a timestamp missing from the map yields null,
     * which is stored as NULL.
     */
    public void insertMeetingList(ArrayList<Meeting> meetingList, String meetingID, HashMap<String, String> mapMeetingDatbe) {
        currentDatabase = dbHelper.getReadableDatabase();
        String whereClause = "DELETE FROM sessionTable WHERE " + StaticResources.B_SESSION_EVENT_ID + " LIKE 'MT%'";

        // The transaction starts before the deletes, so old MT rows are removed and new rows are
        // inserted as one unit: either all of it commits or none of it does.
        currentDatabase.beginTransaction();
        if (meetingList != null) {
            // LIKE 'MT%' matches any id beginning with MT, such as MT12. These deletes run only
            // when meetingList is non-null, and they run inside the transaction.
            currentDatabase.execSQL("DELETE FROM sessionLikeTable WHERE selk_id LIKE 'MT%'");
            currentDatabase.execSQL("DELETE FROM sessionTable WHERE se_id LIKE 'MT%'");
        }
        try {
            // With a null meetingList the deletes are skipped and this loop throws
            // NullPointerException; the catch below logs it and nothing is committed.
            for (Meeting item : meetingList) {
                long success = 0L;
                String firstname = "";
                String lastname = "";
                ContentValues initialValues = new ContentValues();

                // Only the first member of a meeting is written to memberTable. A meeting with no
                // members gets no member row, and its title stays built from empty names.
                if(item.getMembers().size()>0) {
                    firstname = item.getMembers().get(0).getFirstName();
                    lastname = item.getMembers().get(0).getLastName();
                    String company = item.getMembers().get(0).getCompany();
                    String role = item.getMembers().get(0).getRole();
                    String photo = item.getMembers().get(0).getPhoto();

                    initialValues.put("me_meetingId", item.getId());
                    initialValues.put("me_firstName", firstname);
                    initialValues.put("me_lastName", lastname);
                    initialValues.put("me_userIs", item.getMembers().get(0).getRealUserId());
                    initialValues.put("me_company", company);
                    initialValues.put("me_role", role);
                    initialValues.put("me_photo", photo);

                    success = currentDatabase.insertOrThrow("memberTable", null, initialValues);
                }


                // Meetings are stored as sessions as well
                initialValues.clear();
                // se_description and se_room both hold the meeting's table id, so a meeting shows
                // its table where a session shows a room.
                initialValues.put("se_id", item.getId());
                initialValues.put(StaticResources.B_SESSION_EVENT_ID, meetingID);
                initialValues.put("se_eventday", mapMeetingDatbe.get(item.getTimeStamp()));
                initialValues.put("se_time", item.getTimeStamp());
                initialValues.put("se_opening", item.getTimeStart());
                initialValues.put("se_description", item.getTableId());
                initialValues.put("se_shortdesc", "");
                initialValues.put("se_room", item.getTableId());
                // With first name X and last name Y the title is "Meeting - X Y"; with no members
                // it is "Meeting - " followed by one more space.
                initialValues.put("se_title", "Meeting - " + firstname + " " + lastname);
                initialValues.put("se_sorder", "");
                initialValues.put("se_stream", "");
                initialValues.put("se_closing", item.getTimeEnd());
                initialValues.put("se_rate", "");
                // Counts and flags are written as strings, such as "0" speakers and "0" for
                // se_isOnline, to match the VARCHAR columns.
                initialValues.put("se_numspeakers", "0");
                initialValues.put("se_translation", "");
                // As text: getEntity reads the flag with Boolean.parseBoolean.
                initialValues.put("se_isMeeting", "true");
                initialValues.put("se_isOnline", "0");
                success = currentDatabase.insertOrThrow("sessionTable", null, initialValues);

                initialValues.clear();
                // Every meeting also gets a sessionLikeTable row keyed by its id, with selk_status
                // "0".
                initialValues.put("selk_id", item.getId());
                initialValues.put("selk_status", "0");
                success = currentDatabase.insertOrThrow("sessionLikeTable", null, initialValues);


            }
            // Reached only after every meeting has been inserted without an exception, so the
            // transaction commits only in that case.
            currentDatabase.setTransactionSuccessful();

        } catch (Exception e) {
            // insertOrThrow throws on a failed insert, which ends the loop, so the remaining
            // meetings are skipped. The transaction is then not marked successful, so the deletes
            // and the rows inserted before the failure are rolled back.
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // endTransaction commits if the transaction was marked successful and rolls back
            // otherwise; the database is then closed, so later calls must reopen it through the
            // provider.
            currentDatabase.endTransaction();

            if (currentDatabase != null) {
                currentDatabase.close();
            }

        }


    }


    /**
     * The Dao methods from here to getById do no database work; they return false or null.
     */
    public boolean insert(Object object) {
        return false;
    }

    public void printErrorLog(String message) {

    }

    public boolean insertList(Object object) {
        return false;
    }

    public boolean update(Object object) {
        return false;
    }

    public boolean delete(Object object) {
        return false;
    }

    public boolean deleteById(Object data, long id) {
        return false;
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

    public Object getById(String id) {
        return null;
    }


    /**
     * COUNT(*) always yields one row, so the value in column 0 is parsed as the count. An empty
     * table gives 0, and any SQL error also leaves the result at 0.
     */
    public int getSessionsCount() {

        int countSessions = 0;
        Cursor cursorsessionCount = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String SQL_COUNT_GALLERY_CATEGORY = "SELECT COUNT  (*)  FROM sessionTable";

            cursorsessionCount = currentDatabase.rawQuery(SQL_COUNT_GALLERY_CATEGORY, null);

            if (cursorsessionCount != null && (cursorsessionCount.moveToFirst()) && cursorsessionCount.getCount() > 0) {
                countSessions = Integer.parseInt(cursorsessionCount.getString(0));
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException sqle) {
            //Error in opening events database
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException sql) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sql.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursorsessionCount != null) {
                cursorsessionCount.close();
            }

        }
        return countSessions;
    }

    /**
     * Uses the same count pattern as getSessionsCount, applied to streamTable; on an error or an
     * empty result it returns 0.
     */
    public int getCountScheduleCategories() {

        int countCategories = 0;
        Cursor cursorCountCategories = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String SQL_COUNT_CATEGORIES = "SELECT COUNT  (*)  FROM streamTable";

            cursorCountCategories = currentDatabase.rawQuery(SQL_COUNT_CATEGORIES, null);

            if (cursorCountCategories != null && (cursorCountCategories.moveToFirst()) && cursorCountCategories.getCount() > 0) {
                countCategories = Integer.parseInt(cursorCountCategories.getString(0));
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException sqle) {
            //Error in opening events database
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException sql) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sql.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursorCountCategories != null) {
                cursorCountCategories.close();
            }

        }
        return countCategories;
    }

    /**
     * Never returns null: when no row matches or a SQL error occurs, the result is an empty
     * Session.
     */
    public Session getSessionsbyId(String id) {

        Session es = new Session();
        Cursor cursorSession = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String selectQuery = "SELECT   * FROM sessionTable WHERE se_id = ?";
            // The id is bound as a ? parameter, so quotes in it need no escaping.
            cursorSession = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id)});

            if (cursorSession != null && (cursorSession.moveToFirst()) && cursorSession.getCount() > 0) {
                // Each matching row overwrites es, so with duplicate se_id rows the last row read
                // wins.
                do {
                    // This getInstance call replaces the static provider with one built from
                    // BaseDao.context. The database and cursor already open here are separate
                    // references and keep working.
                    SessionDao sessionDao = getInstance(BaseDao.context);
                    es = (Session) sessionDao.getEntity(cursorSession);
                } while (cursorSession.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException sqle) {
            //Error in opening events database
            AppUtils.printMessage("Could not open 33 in database");
            es = new Session();
        } catch (SQLException sql) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sql.getMessage());
            es = new Session();
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursorSession != null) {
                cursorSession.close();
            }

        }
        return es;
    }

    //Meeting table
    public MeetingMember getMemberMeetingById(String meetingId) {

        // Stays null when no member row matches or a SQL error occurs, so callers must handle
        // null.
        MeetingMember userSession = null;
        Cursor cursorMeetings = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();
            String selectQuery = "  SELECT * FROM memberTable  WHERE me_meetingId = ?";

            cursorMeetings = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(meetingId)});
            if (cursorMeetings != null && (cursorMeetings.moveToFirst()) && cursorMeetings.getCount() > 0) {
                // Reads columns by position 0 to 5, so memberTable's column order must match the
                // MeetingMember constructor's arguments. Only the first matching row is used.
                userSession = new MeetingMember(cursorMeetings.getString(0),
                        cursorMeetings.getString(1),
                        cursorMeetings.getString(2),
                        cursorMeetings.getString(3),
                        cursorMeetings.getString(4),
                        cursorMeetings.getString(5));
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException sqle) {
            AppUtils.printMessage("getSessionById error database");
        } catch (SQLException sql) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sql.getMessage());
        } finally {
            if (currentDatabase != null) {
                currentDatabase.close();
            }
            if (cursorMeetings != null) {
                cursorMeetings.close();
            }

        }
        return userSession;
    }


    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    /**
     * Reads columns by name and builds the Session in constructor order. se_isMeeting passes
     * through Boolean.parseBoolean, so "true" in any letter case becomes true, and any other
     * value, including NULL, becomes false.
     */
    @Override
    public Object getEntity(Cursor cursor) {
        return new Session(
                cursor.getString(cursor.getColumnIndex("se_id")),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_SESSION_EVENT_ID)),
                cursor.getString(cursor.getColumnIndex("se_eventday")),
                cursor.getString(cursor.getColumnIndex("se_time")),
                cursor.getString(cursor.getColumnIndex("se_opening")),
                cursor.getString(cursor.getColumnIndex("se_description")),
                cursor.getString(cursor.getColumnIndex("se_shortdesc")),
                cursor.getString(cursor.getColumnIndex("se_room")),
                cursor.getString(cursor.getColumnIndex("se_title")),
                cursor.getString(cursor.getColumnIndex("se_sorder")),
                cursor.getString(cursor.getColumnIndex("se_stream")),
                cursor.getString(cursor.getColumnIndex("se_closing")),
                cursor.getString(cursor.getColumnIndex("se_rate")),
                cursor.getString(cursor.getColumnIndex("se_numspeakers")),
                cursor.getString(cursor.getColumnIndex("se_translation")),
                Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("se_isMeeting"))),
                cursor.getString(cursor.getColumnIndex("se_isOnline")),
                cursor.getString(cursor.getColumnIndex("se_onlineImage")),
                cursor.getString(cursor.getColumnIndex("se_urlVideo"))

        );
    }
}
