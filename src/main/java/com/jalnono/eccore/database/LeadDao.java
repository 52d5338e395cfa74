/*
 * Stores and reads event leads in a SQLite table through one shared instance, and returns results
 * either directly or through callbacks. getInstance or the Context constructor sets the static
 * database provider that every query method uses. The Context constructor also loads the current
 * event id from preferences into BaseDao.eventId, which saveList later passes to insertLeadsList.
 * insertLeadsList replaces one event's leads in a single transaction. The read methods join leads
 * with attendeesTable, filter by event id or by a name search, and return an empty list when there
 * are no rows or a SQL error occurs. Most generic Dao and mapper methods return false or null, or
 * do nothing, without touching the database.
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
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ListService;
import com.jalnono.eccore.model.Lead;
import com.jalnono.eccore.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The type parameter T only appears in the ListService methods, and saveList casts the incoming
 * list to List<Lead>, so its elements are expected to be Lead objects.
 */
public class LeadDao<T> extends BaseDao implements Dao, CursorEntityMapper, ListService<T> {

    /**
     * This connection field is shared by every method and every instance: each method assigns it
     * afresh and closes it before returning.
     */
    private static SQLiteDatabase sqliteDatabase;
    /**
     * This is the instance that getInstance returns. It is built with the no-argument constructor,
     * so it does not read eventId from preferences itself.
     */
    private static LeadDao ourInstance = new LeadDao();
    /**
     * The provider for readable and writable connections, set by getInstance or the Context
     * constructor. Until one of them runs it is null, and any query or insert throws a
     * NullPointerException.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;
    /**
     * This field is static, so a later getInstance call or constructor call replaces the stored
     * context for every instance.
     */
    private static Context mContext;


    public LeadDao() {
    }

     /**
      * Reads the event id from preferences, falling back to an empty string when none is stored.
      * It also replaces the shared dbHelper and context, which changes what ourInstance uses too.
      */
     public LeadDao(Context mContext) {
        BaseDao.eventId= AppPreferences.getString("eventId","",mContext);
        dbHelper = new DatabaseHelper(mContext).getDatabaseProvider();
        LeadDao.mContext = mContext;
    }

    /**
     * Rebuilds the static provider from the given context on each call and returns the single
     * shared instance; BaseDao.eventId is not updated here.
     */
    public static LeadDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getDatabaseProvider();
        mContext = context;
        return ourInstance;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // The column order here fixes the cursor indices the read methods use: 0 id, 1 attendee
        // id, 2 rate, 3 note, 4 event id, 5 user id. lds_id is the primary key, so a repeated id
        // makes an insert fail.
        String createQuery = "create table leadsTable ("
                + "lds_id VARCHAR PRIMARY KEY,"
                + "lds_attendeeId VARCHAR,"
                + "lds_rate VARCHAR,"
                + "lds_note VARCHAR,"
                + StaticResources.B_LEADS_EVENTID + " VARCHAR,"
                + "lds_userId VARCHAR)";
        db.execSQL(createQuery);
    }

    @Override
    public boolean insert(Object o) {
        return false;
    }

    @Override
    public boolean insertList(Object o) {
        return false;
    }

    @Override
    public boolean update(Object o) {
        return false;
    }

    @Override
    public boolean delete(Object o) {
        return false;
    }

    @Override
    public boolean deleteById(Object o, long id) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchWord) {
        return null;
    }

    @Override
    public void printErrorLog(String err_log) {
    }

    @Override
    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String fieldValue) {
        return null;
    }

    @Override
    public void getObjectById(String id, DefaultResponseCallback o) {
    }

    @Override
    public void getList(String id, DefaultResponseCallback o) {
        // The id argument is used as an event id. The callback receives the joined leads, with 0
        // as its second argument.
        o.onResponse(getLeadByUserIdEventId(id), 0);
    }

    @Override
    public void getListBySearchword(String searchQuery, DefaultResponseCallback o) {
        o.onResponse(getLeadBySearchWord(searchQuery), 0);
    }

    @Override
    public void getListBySearchwordAndEventid(String eventId, String searchQuery, DefaultResponseCallback o) {
        o.onResponse(getLeadBySearchWordAndEventId(eventId, searchQuery), 0);
    }

    @Override
    public void saveList(ArrayList<T> arrayList, DefaultResponseCallback callback) {
        // The event id comes from BaseDao.eventId, as loaded by the Context constructor, not from
        // an argument. When a callback is given, it receives the same list that was passed in,
        // whether or not the inserts succeeded.
        insertLeadsList((List<Lead>) arrayList, BaseDao.eventId);
        if (callback != null)
            callback.onResponse(arrayList, 0);
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }


    /*---------------------------------------------------------------------------------------------------
                                  Insert Method
---------------------------------------------------------------------------------------------------*/


    public void insertLeadsList(List<Lead> leadList, String eventId) {
        // Opens a writable connection into the shared field; the finally block below ends the
        // transaction and closes it.
        sqliteDatabase = dbHelper.getWritableDatabase();
        sqliteDatabase.beginTransaction();
        // For a null list the delete is skipped and the loop below throws inside the try, so the
        // transaction ends without being marked successful.
        if (leadList != null){
            // This delete runs inside the transaction, so it is undone if a later insert fails.
            // All leads of this event are replaced, while leads of other events stay.
            String cleanQuery = "DELETE FROM leadsTable WHERE " + StaticResources.B_LEADS_EVENTID + "=?";
            sqliteDatabase.execSQL(cleanQuery, new Object[]{eventId});
        }
        try {
            // Each lead becomes one row, and its event column takes the eventId argument rather
            // than a value from the lead.
            for (Lead lead : leadList) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("lds_id", lead.getId());
                contentValues.put("lds_attendeeId", lead.getAttendeeId());
                contentValues.put("lds_rate", lead.getRate());
                contentValues.put("lds_note", lead.getNote());
                contentValues.put(StaticResources.B_LEADS_EVENTID, eventId);
                contentValues.put("lds_userId", lead.getUserId());
                // insertOrThrow raises SQLException on a constraint failure, such as a repeated
                // lds_id. That jumps to the catch and skips setTransactionSuccessful.
                long result = sqliteDatabase.insertOrThrow("leadsTable", null, contentValues);
            }
            // This line is reached only when every insert succeeded; without it, endTransaction
            // rolls everything back.
            sqliteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are logged but not rethrown, so callers cannot tell a failed save from a
            // successful one.
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // endTransaction commits or rolls back depending on whether setTransactionSuccessful
            // ran, and it has to run before the connection is closed.
            sqliteDatabase.endTransaction();
            if (sqliteDatabase != null)
                sqliteDatabase.close();
        }
    }

    /*---------------------------------------------------------------------------------------------------
                                 Get Leads By Event Id

    ---------------------------------------------------------------------------------------------------*/
    public ArrayList<Lead> getLeadByUserIdEventId(String eventId) {
        // The inner join drops leads that have no attendee row for the same event.
        ArrayList<Lead> listLead = new ArrayList<Lead>();
        Cursor cursor = null;
        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            String query = "SELECT  *  FROM leadsTable INNER JOIN attendeesTable" +

                    " ON leadsTable.lds_attendeeId  =  attendeesTable.at_id" +

                    " AND attendeesTable." + StaticResources.B_ATTENDEE_EVENT_ID + " = ?" +

                    " AND leadsTable." + StaticResources.B_LEADS_EVENTID + " = ?";
            // Both placeholders get the same eventId: the first filters attendees and the second
            // filters leads.
            cursor = sqliteDatabase.rawQuery(query, new String[]{eventId, eventId});
            // moveToFirst is false for an empty result, so the loop runs only when there is at
            // least one row.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // SELECT * puts the leadsTable columns first, so the indices follow create().
                    // For example, the row (L1, A7, 4, hi, E2, U3) becomes new Lead(L1, U3, A7, 4,
                    // hi).
                    Lead lead = new Lead(cursor.getString(0), cursor.getString(5), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    listLead.add(lead);
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                listLead = new ArrayList<>();
            }
        }catch (SQLiteException e) {
            // android.database.sqlite.SQLiteException extends android.database.SQLException, so
            // SQLite errors land in this first catch. Both catches return an empty list.
            AppUtils.printMessage("Could not open events in database");
            listLead = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listLead = new ArrayList<>();
        } finally {
            if (sqliteDatabase != null)
                sqliteDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return listLead;
    }



    /*---------------------------------------------------------------------------------------------------
                                            Get Lead By AttendeeId...EventId
    ---------------------------------------------------------------------------------------------------*/

    public Lead getLeadByAttendeeIdEvetnId(String attendeeId, String eventId) {
        // lead stays null when no row matches or a database error occurs, so callers must check
        // for null.
        Lead lead = null;
        Cursor cursor = null;
        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            String query = "SELECT  *  FROM leadsTable WHERE (" + StaticResources.B_LEADS_EVENTID +
                    " = ? AND lds_attendeeId" +
                    " = ?)";

            // The arguments follow the placeholder order: event id first, then attendee id.
            cursor = sqliteDatabase.rawQuery(query, new String[]{eventId, attendeeId});

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                // With several matching rows, each one overwrites lead, so the last row returned
                // is the one kept.
                do {
                    lead = new Lead(cursor.getString(0), cursor.getString(5), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (sqliteDatabase != null)
                sqliteDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return lead;
    }

    /**
     * Searches across all events. The join also requires each lead's event to equal its attendee's
     * event.
     */
    public ArrayList<Lead> getLeadBySearchWord(String searchWord) {
        ArrayList<Lead> listLead = new ArrayList<Lead>();
        Cursor cursor = null;
        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            String query = "SELECT  *  FROM leadsTable INNER JOIN attendeesTable" +

                    " ON leadsTable.lds_attendeeId = attendeesTable.at_id" +

                    " AND leadsTable." + StaticResources.B_LEADS_EVENTID + " = attendeesTable." +

                    StaticResources.B_ATTENDEE_EVENT_ID +
                    " AND  ( attendeesTable.at_first_name LIKE ?" +
                    "   OR attendeesTable.at_last_name LIKE ? )";
            // the search word is bound as an argument instead of being written into the SQL
            String likeArg = "%" + searchWord + "%";
            // For searchWord "an" the pattern is "%an%", which matches first or last names such as
            // "Dana" or "Anne", because SQLite LIKE ignores ASCII case by default.
            cursor = sqliteDatabase.rawQuery(query, new String[]{likeArg, likeArg});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    Lead lead = new Lead(cursor.getString(0), cursor.getString(5), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    listLead.add(lead);
                } while (cursor.moveToNext());
            } else {
                listLead = new ArrayList<>();
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            listLead = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listLead = new ArrayList<>();
        } finally {
            if (sqliteDatabase != null)
                sqliteDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return listLead;
    }

    /**
     * The same name search as getLeadBySearchWord, limited to one event.
     */
    public ArrayList<Lead> getLeadBySearchWordAndEventId(String eventId, String searchWord) {
        ArrayList<Lead> listLead = new ArrayList<Lead>();
        Cursor cursor = null;
        try {
            sqliteDatabase = dbHelper.getReadableDatabase();
            String query = "SELECT  *  FROM leadsTable INNER JOIN attendeesTable" +

                    " ON leadsTable.lds_attendeeId = attendeesTable.at_id" +

                    " AND leadsTable." + StaticResources.B_LEADS_EVENTID + " = attendeesTable." +

                    StaticResources.B_ATTENDEE_EVENT_ID +
                    " AND leadsTable." + StaticResources.B_LEADS_EVENTID + " = ?" +
                    " AND + ( attendeesTable.at_first_name LIKE ?" +
                    "   OR attendeesTable.at_last_name LIKE ? )";
            // the search word is bound as an argument instead of being written into the SQL
            String likeArg = "%" + searchWord + "%";
            // The arguments follow the placeholder order: eventId, then the pattern for the first
            // name and the pattern for the last name.
            cursor = sqliteDatabase.rawQuery(query, new String[]{eventId, likeArg, likeArg});
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    Lead lead = new Lead(cursor.getString(0), cursor.getString(5), cursor.getString(1), cursor.getString(2), cursor.getString(3));
                    listLead.add(lead);
                } while (cursor.moveToNext());
            } else {
                listLead = new ArrayList<>();
            }
        }catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            listLead = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listLead = new ArrayList<>();
        } finally {
            if (sqliteDatabase != null)
                sqliteDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return listLead;
    }

}
