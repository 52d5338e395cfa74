/*
 * Keeps events and event categories in two SQLite tables and reads them back, filtered by
 * category, by title prefix and by whether an event's end time is before or after the current
 * time. getInstance must run before any query method, because it fills the static context and
 * database provider those methods use. The query methods open a database through that provider,
 * run a raw query and map each row by column index into Event or EventCategory. They close the
 * database in finally and turn caught SQLite errors into an empty list or -1. Time filters compare
 * ev_endTime with new Date().getTime(), which is milliseconds since the epoch.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventCategory;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EventStore extends BaseDao implements Dao, CursorEntityMapper {
    /**
     * Created once when the class loads; every getInstance call returns this same object and only
     * refreshes the static fields below.
     */
    private static EventStore ourInstance = new EventStore();
    private static Context context;
    /**
     * Shared by all methods: each one that touches the database stores its freshly opened handle
     * here and closes it in its own finally block.
     */
    private static SQLiteDatabase cidatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;

    /**
     * Builds a new DatabaseHelper on each call and replaces the stored context and provider with
     * it, so the most recent caller's context is the one later queries use. It also stores the
     * saved "eventId" preference in eventId, or the empty string when none is saved.
     */
    public static EventStore getInstance(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        EventStore.context = context;
        dbHelper = databaseHelper.getProvider();
        DatabaseOperation sqliteEventManager = new DatabaseOperation();
        eventId = AppPreferences.getString("eventId", "", context);
        return ourInstance;
    }

    /**
     * All columns are VARCHAR, so times are kept as text. The reading methods rely on this column
     * order: they pass indexes 0 to 18, ev_id to ev_twitterTag, to the Event constructor.
     * Inserting a second row with the same ev_id is rejected by the primary key.
     * eventsCategoryTable has no key, so duplicate category rows are possible.
     */
    public void create(SQLiteDatabase db) {
        db.execSQL("create table eventsTable (" +
                "ev_id VARCHAR PRIMARY KEY," +
                "ev_ownerId VARCHAR," +
                "ev_title VARCHAR," +
                "ev_description VARCHAR," +
                "ev_image VARCHAR," +
                "ev_startTime VARCHAR," +
                "ev_endTime VARCHAR," +
                "ev_webSite VARCHAR," +
                "ev_closed VARCHAR," +
                "ev_timezone VARCHAR," +
                "ev_venueAddress VARCHAR," +
                "ev_venueName VARCHAR," +
                "ev_latitude VARCHAR," +
                "ev_longitude VARCHAR," +
                "ev_language VARCHAR," +
                "ev_url VARCHAR," +
                "ev_isprivate VARCHAR," +
                "ev_categoriId VARCHAR," +
                "ev_twitterTag VARCHAR" + ")");

        db.execSQL("create table eventsCategoryTable (" +
                "evcid VARCHAR," +
                "evcstatus VARCHAR," +
                "evcname VARCHAR" + ")");
    }

    public Integer countByField() {
        return null;
    }

    public Integer countByEventByField(String eventId, String fieldName) {
        return null;
    }

    // Returns 2 when there are past and incoming events, 3 when there are only incoming events, else -1
    public int getWhichEventsListToShowWithCategory(String categoryId) {
        // Stays -1 when there are only past events, when there are no events at all, or when a
        // database error is caught.
        int whichList = -1;
        Cursor cursorPast = null;
        Cursor cursorIncoming = null;
        Date date = new Date();
        String whereCategoryShowCondition = "";
        String[] selectionArgs = null;
        // An empty categoryId adds no category clause, so events of all categories are counted,
        // and selectionArgs stays null because the query then has no placeholder to bind.
        if (categoryId == null) {
            whereCategoryShowCondition = " AND ev_categoriId" +
                    " = null";
        } else if (!categoryId.equals("")) {
            whereCategoryShowCondition = " AND ev_categoriId" +
                    " = ?";
            selectionArgs = new String[]{categoryId};
        }
        try {
            cidatabase = dbHelper.getReadableDatabase();
            // Both counts use the same category clause and the same arguments. Example with now =
            // 1000: an event ending at 999 is counted as past, one ending at 1001 as incoming, and
            // one ending exactly at 1000 in neither count.
            String queryPast = "SELECT " + " COUNT (*) " +
                    " FROM eventsTable" +
                    " WHERE ( ev_endTime" +
                    " < " + date.getTime() + whereCategoryShowCondition + " ) "
                    + " ORDER by ev_endTime desc";
            String queryIncoming = "SELECT " + " COUNT (*) " +
                    " FROM eventsTable" +
                    " WHERE ( ev_endTime" +
                    " > " + date.getTime() + whereCategoryShowCondition + " ) "
                    + " ORDER by ev_startTime asc";
            cursorPast = cidatabase.rawQuery(queryPast, selectionArgs);
            cursorIncoming = cidatabase.rawQuery(queryIncoming, selectionArgs);

            int countPastEvents = 0;
            int countIncomingEvents = 0;

            // moveToFirst returns false for an empty result, which leaves the count at 0 instead
            // of reading a missing row.
            if (cursorPast != null && cursorPast.moveToFirst() && cursorPast.getCount() > 0) {
                countPastEvents = cursorPast.getInt(0);
            } else {
                System.out.println(" Cursor is null or empty");
            }

            if (cursorIncoming != null && cursorIncoming.moveToFirst() && cursorIncoming.getCount() > 0) {
                countIncomingEvents = cursorIncoming.getInt(0);
            } else {
                System.out.println(" Cursor is null or empty");
            }

            // Example: 3 past and 4 incoming gives 2; 0 past and 5 incoming gives 3; 3 past and 0
            // incoming falls through the empty branches and keeps -1.
            if (countPastEvents > 0 && countIncomingEvents > 0) {
                whichList = 2;
            } else if (countPastEvents > 0 && countIncomingEvents == 0) {
            } else if (countPastEvents == 0 && countIncomingEvents == 0) {
            } else if (countPastEvents == 0 && countIncomingEvents > 0) {
                whichList = 3;
            }

        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
        } finally {
            // The database and both cursors are closed on success and on failure alike. An
            // exception from closing a cursor is only printed, so it cannot replace the returned
            // value.
            if (cidatabase != null) {
                cidatabase.close();
            }
            try {
                if (cursorPast != null) {
                    cursorPast.close();
                }
                if (cursorIncoming != null) {
                    cursorIncoming.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return whichList;
    }


    public boolean insert(Object eventObject) {
        return false;
    }

    /**
     * Replaces the whole category table with the given list. The delete runs before the
     * transaction starts, so it is not undone if an insert later fails. A null list skips the
     * delete, and iterating it then throws a NullPointerException, which the catch below logs.
     */
    public void insertCategoryEventsList(List<EventCategory> eventCategoryList) {
        cidatabase = dbHelper.getWritableDatabase();

        if (eventCategoryList != null) {
            String delete_query = "DELETE FROM eventsCategoryTable";
            cidatabase.execSQL(delete_query);
        }
        try {
            // insertOrThrow throws on the first failing row, which ends the loop there. Because
            // setTransactionSuccessful is called in finally, rows inserted before that point are
            // committed.
            cidatabase.beginTransaction();
            for (EventCategory eventCategory :
                    eventCategoryList) {
                ContentValues initialValues = new ContentValues();
                initialValues.put("evcid", eventCategory.getId());
                initialValues.put("evcstatus", eventCategory.getStatus());
                initialValues.put("evcname", eventCategory.getName());
                long id = cidatabase.insertOrThrow("eventsCategoryTable", null, initialValues);
            }

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            cidatabase.setTransactionSuccessful();
            cidatabase.endTransaction();
            if (cidatabase != null) {
                cidatabase.close();
            }
        }
    }

    public boolean delete(Object object) {
        return false;
    }

    public boolean deleteById(Object object, long lastEditTime) {
        return false;
    }

    public Object getById(String id) {
        return null;
    }

    /**
     * Returns null for an empty id without asking EventDao. eventId must not be null, since equals
     * is called on it.
     */
    public Event getEventById(String eventId) {
        Event event = null;
        if (!eventId.equals(""))
            event = (Event) EventDao.getInstance(context).getById(eventId);
        return event;
    }

    public Object getBySearchword(String Id) {
        return null;
    }

    @Override
    public Object getEntity(Cursor dbCursor) {
        return null;
    }

    public ArrayList<Object> getListExecSQL(String s) {
        return null;
    }

    public boolean insertList(Object object) {
        return false;
    }

    public boolean update(Object object) {
        return false;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        return null;
    }

    public void printErrorLog(String sqlError) {
    }

    /**
     * Reads every category row. Columns 0, 1 and 2 are evcid, evcstatus and evcname, passed to
     * EventCategory in that order. An empty table or a caught SQLite error gives an empty list,
     * never null.
     */
    public ArrayList<EventCategory> getEventCategoryList() {
        ArrayList<EventCategory> listCategory = new ArrayList<>();
        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String query = "SELECT " + " * " +
                    " FROM eventsCategoryTable";
            cursor = cidatabase.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    listCategory.add(new EventCategory(cursor.getString(0), cursor.getString(1), cursor.getString(2)
                    ));
                } while (cursor.moveToNext());

            } else {
                System.out.println(" Cursor is null or empty");
                listCategory = new ArrayList<>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            listCategory = new ArrayList<>();
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            listCategory = new ArrayList<>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return listCategory;
    }

    /**
     * A non-null id is bound through the ? placeholder and matched exactly. An empty string
     * therefore returns only events whose ev_categoriId is itself the empty string, not all
     * events.
     */
    public ArrayList<Event> getEventsListByCategoryId(String setCategoryId) {
        ArrayList<Event> events = new ArrayList<>();
        String categoryId = setCategoryId;

        Cursor cursor = null;
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String query;
            String[] selectionArgs = null;
            if (categoryId == null) {
                query = "SELECT " + " * " +
                        " FROM eventsTable" + " WHERE ev_categoriId" + " = null";
            } else {
                query = "SELECT " + " * " +
                        " FROM eventsTable" + " WHERE ev_categoriId" + " = ?";
                selectionArgs = new String[]{categoryId};
            }

            cursor = cidatabase.rawQuery(query, selectionArgs);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Indexes 0 to 18 follow the column order in create, from ev_id to
                    // ev_twitterTag. The same mapping is repeated in each event query below.
                    events.add(new Event(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)
                            , cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                            cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18)

                    ));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                events = new ArrayList<>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            events = new ArrayList<>();
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            events = new ArrayList<>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    /**
     * timeFilter 1 returns past events, newest end time first. 2 returns events not yet ended,
     * earliest start first. 0 returns all events, restricted only by category when one is given.
     * Any other value builds no WHERE clause and returns every row. Example: timeFilter 2 and
     * category "7" builds " WHERE (ev_categoriId = ? AND ev_endTime > now) ORDER by ev_startTime
     * asc" with arguments {"7"}.
     */
    public ArrayList<Event> getEventsListPastOrIncoming(int timeFilter, String setCategoryId) {
        ArrayList<Event> events = new ArrayList<>();
        Cursor cursor = null;
        Date date = new Date();
        String whereCategoryShowCondition = "";
        if (setCategoryId != null && !setCategoryId.equals("")) {
            whereCategoryShowCondition = "ev_categoriId" +
                    " = ? AND ";
        }
        String filterCondition = "";
        if (timeFilter == 1) {
            filterCondition = " WHERE (" + whereCategoryShowCondition +
                    "ev_endTime" +
                    " < " + date.getTime() + ") "
                    + "ORDER by ev_endTime desc";
        } else if (timeFilter == 2) {
            filterCondition = " WHERE (" + whereCategoryShowCondition +
                    "ev_endTime" +
                    " > " + date.getTime() + ") "
                    + "ORDER by ev_startTime asc ";
        } else if (timeFilter == 0) {
            if (!whereCategoryShowCondition.equals("")) {
                filterCondition = " WHERE (ev_categoriId" +
                        " = ?)";
            }
        }
        String[] selectionArgs = null;
        // The category is bound only when the built query actually has the placeholder, which
        // keeps the argument count equal to the ? count. For example, timeFilter 5 with a category
        // produces no WHERE clause and therefore no arguments.
        if (!whereCategoryShowCondition.equals("") && !filterCondition.equals("")) {
            selectionArgs = new String[]{setCategoryId};
        }
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String query = "SELECT " + " * " +
                    " FROM eventsTable" + filterCondition;
            cursor = cidatabase.rawQuery(query, selectionArgs);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    events.add(new Event(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)
                            , cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                            cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18)
                    ));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                events = new ArrayList<>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            events = new ArrayList<>();
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            events = new ArrayList<>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    /**
     * Results come back in table order, since no ORDER BY is added. A timeFilter other than 1 or 2
     * adds no time restriction.
     */
    public ArrayList<Event> getEventsListByNameByCategoryIdByTime(String searchWord,
                                                                  String categoryId, int timeFilter) {
        ArrayList<Event> events = new ArrayList<>();
        Cursor cursor = null;
        Date date = new Date();
        String whereCategoryShowCondition = "";
        List<String> selectionArgs = new ArrayList<>();
        // Arguments are appended in the order their placeholders appear in the query: the optional
        // category clause, then categoryCondition, then the title pattern. Example: categoryId "7"
        // and searchWord "ab" give {"7", "7", "ab%"}. categoryId "" skips the first clause, yet
        // categoryCondition still binds "", giving {"", "ab%"}.
        if (categoryId != null && !categoryId.equals("")) {
            whereCategoryShowCondition = "ev_categoriId" +
                    " = ? AND ";
            selectionArgs.add(categoryId);
        }
        String filterCondition = "";
        if (timeFilter == 1) {
            filterCondition = "ev_endTime" +
                    " < " + date.getTime() + " AND ";
        } else if (timeFilter == 2) {
            filterCondition = "ev_endTime" +
                    " > " + date.getTime() + " AND ";
        }
        String categoryCondition;
        if (categoryId == null) {
            categoryCondition = "ev_categoriId = null AND ";
        } else {
            categoryCondition = "ev_categoriId = ? AND ";
            selectionArgs.add(categoryId);
        }
        // The trailing % makes this a prefix match on ev_title. SQLite LIKE ignores ASCII case by
        // default, so "run" also matches "Running club".
        selectionArgs.add(searchWord + "%");
        String query = "";
        try {
            cidatabase = dbHelper.getReadableDatabase();
            query = "SELECT " + " * "
                    + " FROM eventsTable"
                    + " WHERE ( "
                    + whereCategoryShowCondition + " "
                    + filterCondition
                    + categoryCondition +
                    "ev_title LIKE" +
                    " ?" + " ) ";
            cursor = cidatabase.rawQuery(query, selectionArgs.toArray(new String[0]));

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    events.add(new Event(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)
                            , cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                            cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18)
                    ));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                events = new ArrayList<>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            events = new ArrayList<>();
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            events = new ArrayList<>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }

    /**
     * timeFilter 1 returns past events ordered by end time descending. 2 returns events ending
     * after now, earliest start first. 3 keeps rows whose ev_endTime compares greater than 0, also
     * earliest start first. Any other value uses no time filter and no ordering. searchWord must
     * not be null, since equals is called on it.
     */
    public ArrayList<Event> getEventsListByNameByTime(String searchWord, int timeFilter) {
        ArrayList<Event> events = new ArrayList<>();

        Cursor cursor = null;
        Date date = new Date();
        String filterCondition = "";
        String order_by = " ORDER by " +
                "ev_startTime asc";
        if (timeFilter == 1) {
            filterCondition = "ev_endTime" +
                    " < " + date.getTime();
            order_by = " ORDER by " +
                    "ev_endTime desc";
        } else if (timeFilter == 2) {
            filterCondition = "ev_endTime" +
                    " > " + date.getTime();
        } else if (timeFilter == 3) {

            filterCondition = "ev_endTime" +
                    " > " + 0;
        } else {
            filterCondition = "";
            order_by = "";
        }
        try {
            cidatabase = dbHelper.getReadableDatabase();
            String query = "";
            String[] selectionArgs = null;
            // An empty search word leaves out the title condition and binds no arguments.
            if (searchWord.equals("")) {
                query = "SELECT " + " * "
                        + " FROM eventsTable"
                        + " WHERE ( "
                        + filterCondition
                        + ")" + order_by;

                // With timeFilter 0 the query is replaced by a plain select of the whole table,
                // because filterCondition and order_by are both empty in that case.
                if (timeFilter == 0) {
                    query = "SELECT " + " * "
                            + " FROM eventsTable";
                }
            } else {
                // The search word is a prefix pattern: "Run" matches titles starting with "Run".
                // With timeFilter 0 the LIKE test stands alone in the WHERE clause; otherwise it
                // is joined to the time condition with AND.
                selectionArgs = new String[]{searchWord + "%"};
                if (timeFilter == 0) {
                    query = "SELECT " + " * "
                            + " FROM eventsTable"
                            + " WHERE ( "
                            + filterCondition + "  " +
                            "ev_title LIKE" +
                            " ?)" + order_by;
                } else {
                    query = "SELECT " + " * "
                            + " FROM eventsTable"
                            + " WHERE ( "
                            + filterCondition + " AND " +
                            "ev_title LIKE" +
                            " ?)" + order_by;
                }
            }

            // selectionArgs is null exactly when the query has no ? placeholder, so the arguments
            // always match the built query.
            cursor = cidatabase.rawQuery(query, selectionArgs);
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    events.add(new Event(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)
                            , cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9),
                            cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13),
                            cursor.getString(14), cursor.getString(15), cursor.getString(16), cursor.getString(17),
                            cursor.getString(18)
                    ));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                events = new ArrayList<>();
            }
        } catch (SQLiteException ex) {
            AppUtils.printMessage("Could not open events in database");
            events = new ArrayList<>();
        } catch (SQLException ex) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + ex.getMessage());
            events = new ArrayList<>();
        } finally {
            if (cidatabase != null) {
                cidatabase.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return events;
    }
}
