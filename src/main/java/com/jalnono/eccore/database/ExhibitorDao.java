/*
 * Stores an event's exhibitors, their category links, visited marks and filter groups in five
 * local SQLite tables, and reads them back as Exhibitor lists, id lists, maps and counts selected
 * by event id. The bulk writers run in one transaction that first deletes the event's old rows and
 * then inserts the new list, so a failed insert rolls back to the previous data. Readers build SQL
 * from fixed fragments plus positional ? arguments, and the order of those arguments must match
 * the placeholders. Filtered lists join exhibitorCategoryTable once per filter group and INTERSECT
 * the per-group results. getInstance must run before any other call, because it sets the static
 * dbHelper that each method uses to open the shared static currentDb, which that method closes in
 * its finally block.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Dupla;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.ExhibitorCategory;
import com.jalnono.eccore.model.ExhibitorFilter;
import com.jalnono.eccore.model.ExhibitorGroup;
import com.jalnono.eccore.model.ExhibitorVisited;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ExhibitorDao extends BaseDao implements Dao, CursorEntityMapper {
    /**
     * Single shared instance returned by getInstance; the private constructor keeps other code
     * from creating another.
     */
    private static ExhibitorDao ourInstance = new ExhibitorDao();
    /**
     * Replaced on each getInstance call and null until the first one, so an insert or query called
     * before getInstance fails as soon as it asks for a database.
     */
    private static DatabaseHelper.DatabaseProvider dbHelper;
    /**
     * Static handle shared by the methods: each database method assigns it on entry and closes it
     * in its finally block, so no open handle carries over from one call to the next.
     * getFilterCategoryList also opens and closes it, which is why callers take that result before
     * opening their own handle.
     */
    private static SQLiteDatabase currentDb;
    /**
     * Column list for the DISTINCT joins, in the same order as exhibitorTable is created, so
     * positions 0 to 21 of a joined row hold the same fields as a SELECT * row and one Exhibitor
     * constructor call can read both. ex_id and the event column are qualified with exhibitorTable
     * so they come from that table when other tables are joined.
     */
    String exhibitorColumns = "ex_first_name ,ex_last_name ,ex_role ,ex_company ,ex_photo_url ,ex_email ,exhibitorTable.ex_id ,ex_type ,exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " ,ex_language ,ex_translation_of ,ex_porder ,ex_numsession ,ex_description ,ex_rate ,ex_twitter ,ex_linkedin ,ex_youtube ,ex_instagram ,ex_stand ,link ,qr ";

    private ExhibitorDao() {
    }

    /**
     * Builds a new DatabaseHelper from the given Context on every call and stores its provider in
     * the static dbHelper, then returns the one shared instance; the Context from the latest call
     * is the one used afterwards.
     */
    public static ExhibitorDao getInstance(Context c) {
        dbHelper = new DatabaseHelper(c).getProvider();
        return ourInstance;
    }

    /**
     * Creates the five tables this class reads and writes, with every column VARCHAR. Column order
     * matters because readers fetch values by position: in exhibitorTable column 6 is ex_id and
     * column 21 is qr, ExhibitorsFilterGroup holds group id at 1 and name at 2, and
     * ExhibitorsFilterCategory holds group id at 1, category id at 2 and name at 3. In
     * exhibitorsVisitedTable only the exhibitor id is the primary key, so an exhibitor id can have
     * one visited row across all events.
     */
    public void create(SQLiteDatabase db) {
        db.execSQL("create table exhibitorTable (ex_first_name VARCHAR,ex_last_name VARCHAR,ex_role VARCHAR,ex_company VARCHAR,ex_photo_url VARCHAR,ex_email VARCHAR,ex_id VARCHAR,ex_type VARCHAR," + StaticResources.B_EXHIBITOR_EVENT_ID + " VARCHAR,ex_language VARCHAR,ex_translation_of VARCHAR,ex_porder VARCHAR,ex_numsession VARCHAR,ex_description VARCHAR,ex_rate VARCHAR,ex_twitter VARCHAR,ex_linkedin VARCHAR,ex_youtube VARCHAR,ex_instagram VARCHAR,ex_stand VARCHAR,link VARCHAR,qr VARCHAR)");
        db.execSQL("create table exhibitorCategoryTable (excpid VARCHAR,excpcategoryId VARCHAR," + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + " VARCHAR)");
        db.execSQL("create table exhibitorsVisitedTable (" + StaticResources.B_EXHIBITOR_VISITED_EVENT_ID + " VARCHAR,exv_exhibitorsvisitedId VARCHAR PRIMARY KEY ,exv_date VARCHAR)");
        db.execSQL("create table ExhibitorsFilterGroup (" + StaticResources.B_EXHIBITOR_FILTER_GROUP_EVENT_ID + " VARCHAR,exfgroupId VARCHAR,exfname VARCHAR)");
        db.execSQL("create table ExhibitorsFilterCategory (" + StaticResources.B_EXHIBITOR_FILTER_CAT_EVENT_ID + " VARCHAR,exct_groupId VARCHAR,exct_categoryId VARCHAR,exct_name VARCHAR,exct_descripcion VARCHAR)");
    }

    public Object getById(String id) {
        return null;
    }

    public boolean insert(Object element) {
        return false;
    }

    public boolean insertList(Object element) {
        return false;
    }

    public boolean update(Object element) {
        return false;
    }

    public boolean deleteById(Object element, long id) {
        return false;
    }

    public boolean delete(Object element) {
        return false;
    }

    @Override
    public Object getEntity(Cursor c) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object element) {
        return null;
    }

    public void printErrorLog(String messageError) {

    }

    public Object getBySearchword(String searchWord) {
        return null;
    }

    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }


    public Integer countByEventByField(String fieldValue, String fieldName) {
        return null;
    }

    public Integer countByField() {
        return null;
    }

    /**
     * Subquery with one ? placeholder for the event id. Each caller that adds it must also add one
     * more eventId argument at the position of that placeholder, as the visited-mode switches
     * below do.
     */
    private String visitedIdsQuery() {
        return "(SELECT exv_exhibitorsvisitedId FROM exhibitorsVisitedTable WHERE " + StaticResources.B_EXHIBITOR_VISITED_EVENT_ID + " = ?)";
    }

    /**
     * Stores the exhibitors of one event together with their category links. A null exhibitorList
     * skips the deletes and then throws in the for loop inside the try; the exception is logged
     * and the transaction ends without success, so nothing changes.
     */
    public void insertExhibitorList(List<Exhibitor> exhibitorList, boolean isHardLoad, String eventId) {
        currentDb = dbHelper.getReadableDatabase();
        currentDb.beginTransaction();

        // Old rows for the event are deleted only on a hard load with a non-empty list, so an
        // empty hard load keeps the existing data. These deletes run inside the transaction. A
        // soft load only appends, and nothing stops the same exhibitor from being stored twice.
        if (exhibitorList != null && exhibitorList.size() > 0 && isHardLoad) {
            //Hard Load
            int numRows = currentDb.delete("exhibitorTable", StaticResources.B_EXHIBITOR_EVENT_ID + " = ?", new String[]{eventId});
            // The event's category links are cleared along with its exhibitors, so links of
            // exhibitors missing from the new list do not survive the reload.
            numRows = currentDb.delete("exhibitorCategoryTable", StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + " = ?", new String[]{eventId});

        }
        try {

            // All inserts share one transaction with the deletes, marked successful only after the
            // whole list is stored. An exception rolls back every change, and the rest of the list
            // is skipped.
            for (Exhibitor exhibitor : exhibitorList) {
                // cvRecord1 holds one exhibitorTable row. cvRecord2 is reused for every category
                // link, and each put replaces the earlier value under the same key, so each insert
                // carries the current category id.
                ContentValues cvRecord1 = new ContentValues();
                ContentValues cvRecord2 = new ContentValues();

                cvRecord1.put("ex_company", exhibitor.getCompany());
                cvRecord1.put("ex_email", exhibitor.getEmail());
                // The event id comes from the parameter, not from the Exhibitor, so the rows are
                // stored under the event being loaded. ex_type, ex_translation_of and
                // ex_numsession are not put and are stored as NULL.
                cvRecord1.put(StaticResources.B_EXHIBITOR_EVENT_ID, eventId);
                cvRecord1.put("ex_first_name", exhibitor.getName());
                cvRecord1.put("ex_id", exhibitor.getId());
                cvRecord1.put("ex_language", exhibitor.getLanguaje());
                cvRecord1.put("ex_last_name", exhibitor.getLast_name());
                cvRecord1.put("ex_porder", exhibitor.getOrder());
                cvRecord1.put("ex_photo_url", exhibitor.getPhoto_url());
                cvRecord1.put("ex_role", exhibitor.getRole());
                cvRecord1.put("ex_description", exhibitor.getDescription());
                cvRecord1.put("ex_rate", exhibitor.getRate());
                cvRecord1.put("ex_twitter", exhibitor.getTwitter());
                cvRecord1.put("ex_linkedin", exhibitor.getLinkedin());
                cvRecord1.put("ex_youtube", exhibitor.getYoutube());
                cvRecord1.put("ex_instagram", exhibitor.getInstagram());
                cvRecord1.put("ex_stand", exhibitor.getStand());
                cvRecord1.put("link", exhibitor.getLink());
                cvRecord1.put("qr", exhibitor.getQrCode());
                //save Categories to exhibitorCategory

                for (String bean : exhibitor.getCategories()) {
                    cvRecord2.put("excpid", exhibitor.getId());
                    cvRecord2.put("excpcategoryId", bean);
                    cvRecord2.put(StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID, eventId);
                    long exitCat = currentDb.insertOrThrow("exhibitorCategoryTable", null, cvRecord2);
                }
                // The exhibitor row goes in after its category links. insertOrThrow raises an
                // exception on a failed insert instead of returning -1, and that exception lets
                // the catch roll the whole batch back.
                long exit = currentDb.insertOrThrow("exhibitorTable", null, cvRecord1);
            }
            // Reached only when every insert succeeded; without it, endTransaction in finally
            // discards the deletes and all inserts.
            currentDb.setTransactionSuccessful();

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; otherwise it rolls back
            // the deletes and the inserts before the handle is closed.
            currentDb.endTransaction();
            if (currentDb != null) {
                currentDb.close();
            }
        }
    }

    /**
     * Replaces the visited list of one event. A non-empty list deletes the event's visited rows
     * and inserts one row per entry. An empty list changes nothing. A null list skips the delete,
     * throws in the loop, is logged and rolls back.
     */
    public void insertExhibitorVisitedList(List<ExhibitorVisited> exhibitorVisitedList, String eventId) {
        currentDb = dbHelper.getReadableDatabase();
        currentDb.beginTransaction();

        if (exhibitorVisitedList != null && exhibitorVisitedList.size() > 0) {
            //Hard Load
            int numRows = currentDb.delete("exhibitorsVisitedTable", StaticResources.B_EXHIBITOR_VISITED_EVENT_ID + " = ?", new String[]{eventId});
        }
        try {

            for (ExhibitorVisited im : exhibitorVisitedList) {
                ContentValues cvRecord1 = new ContentValues();
                ContentValues cvRecord2 = new ContentValues();

                cvRecord1.put("exv_date", im.getVisitedAt());
                cvRecord1.put(StaticResources.B_EXHIBITOR_VISITED_EVENT_ID, eventId);
                // The exhibitor id is the row's primary key, and the row's date comes from
                // getVisitedAt.
                cvRecord1.put("exv_exhibitorsvisitedId", im.getExhibitorId());


                // A repeated exhibitor id in the list violates the primary key. The exception ends
                // the loop and rolls back the delete and every row inserted before it.
                long exit = currentDb.insertOrThrow("exhibitorsVisitedTable", null, cvRecord1);
            }
            // Commits the delete and the new rows together only when the whole list went in.
            currentDb.setTransactionSuccessful();

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            currentDb.endTransaction();
            if (currentDb != null) {
                currentDb.close();
            }
        }
    }

    /**
     * Marks one exhibitor as visited with an empty date. The transaction is marked successful in
     * finally, so it ends committed whether or not the insert went through. When the exhibitor id
     * is already in exhibitorsVisitedTable under any event, insertOrThrow raises on the primary
     * key, the message is logged and the method returns normally with the table unchanged.
     */
    public void insertExhibitorVisitedList(String exhibitorId, String eventId) {
        currentDb = dbHelper.getReadableDatabase();

        try {

            currentDb.beginTransaction();
            ContentValues cvRecord1 = new ContentValues();

            // Stores an empty string as the date, while the bulk load stores the value from
            // getVisitedAt.
            cvRecord1.put("exv_date", "");
            cvRecord1.put(StaticResources.B_EXHIBITOR_VISITED_EVENT_ID, eventId);
            cvRecord1.put("exv_exhibitorsvisitedId", exhibitorId);


            long exit = currentDb.insertOrThrow("exhibitorsVisitedTable", null, cvRecord1);

        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            currentDb.setTransactionSuccessful();
            currentDb.endTransaction();
            if (currentDb != null) {
                currentDb.close();
            }
        }
    }

    /**
     * Returns the visited exhibitor ids of one event in table order, or an empty list when there
     * are none or the query fails. Both the cursor and the database are closed in finally,
     * including on the early returns from the catch blocks.
     */
    public ArrayList<String> getExhibitorsVisitedId(String eventId) {
        Cursor c = null;
        ArrayList<String> list = new ArrayList<String>();
        try {
            currentDb = dbHelper.getReadableDatabase();
            String query = "SELECT  exv_exhibitorsvisitedId FROM exhibitorsVisitedTable WHERE (" + StaticResources.B_EXHIBITOR_VISITED_EVENT_ID + " = ?)";
            c = currentDb.rawQuery(query, new String[]{eventId});
            // moveToFirst returns false on an empty cursor, so the do/while runs only when there
            // is at least one row, and it reads column 0, the only selected column.
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    list.add(c.getString(0));
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                list = new ArrayList<String>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            return new ArrayList<String>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            return new ArrayList<String>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return list;


    }

    /**
     * Runs the same query as getExhibitorsVisitedId but returns the ids as one text list in
     * parentheses.
     */
    public String getExhibitorsVisitedIdLis(String eventId) {
        Cursor c = null;
        ArrayList<String> list = new ArrayList<String>();
        try {
            currentDb = dbHelper.getReadableDatabase();
            String query = "SELECT  exv_exhibitorsvisitedId FROM exhibitorsVisitedTable WHERE (" + StaticResources.B_EXHIBITOR_VISITED_EVENT_ID + " = ?)";
            c = currentDb.rawQuery(query, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    list.add(c.getString(0));
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                list = new ArrayList<String>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            list = new ArrayList<String>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            list = new ArrayList<String>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        // ArrayList.toString joins the items with ", " inside brackets, and the brackets become
        // parentheses: ids 7 and 9 give "(7, 9)", and no rows or a failed query give "()". The ids
        // are not quoted.
        return list.toString().replace("[", "(").replace("]", ")");

    }

    /**
     * Replaces the filter groups and categories of one event in one transaction. Both tables are
     * cleared first, so an ExhibitorFilter with empty lists removes the event's filters. A null
     * filter skips the deletes, getGroups then throws, the exception is logged and the transaction
     * rolls back.
     */
    public void insertExhibitorFilterList(ExhibitorFilter exhibitorFilter, String eventId) {
        currentDb = dbHelper.getWritableDatabase();
        currentDb.beginTransaction();
        if (exhibitorFilter != null) {
            currentDb.delete("ExhibitorsFilterGroup", StaticResources.B_EXHIBITOR_FILTER_GROUP_EVENT_ID + " = ?", new String[]{eventId});
            currentDb.delete("ExhibitorsFilterCategory", StaticResources.B_EXHIBITOR_FILTER_CAT_EVENT_ID + " = ?", new String[]{eventId});
        }
        try {
            // A null group or category list also throws in the loops below and rolls back the
            // deletes and any rows already inserted.
            ArrayList<ExhibitorGroup> exhibitorGroups = exhibitorFilter.getGroups();
            ArrayList<ExhibitorCategory> exhibitorCategories = exhibitorFilter.getCategories();

            for (ExhibitorGroup eg : exhibitorGroups) {
                ContentValues cvRecord1 = new ContentValues();
                cvRecord1.put(StaticResources.B_EXHIBITOR_FILTER_GROUP_EVENT_ID, eventId);
                cvRecord1.put("exfname", eg.getName());
                cvRecord1.put("exfgroupId", eg.getGroupId());
                long exit = currentDb.insertOrThrow("ExhibitorsFilterGroup", null, cvRecord1);

            }
            for (ExhibitorCategory ec : exhibitorCategories) {
                ContentValues cvRecord1 = new ContentValues();
                cvRecord1.put(StaticResources.B_EXHIBITOR_FILTER_CAT_EVENT_ID, eventId);
                cvRecord1.put("exct_groupId", ec.getGroupId());
                cvRecord1.put("exct_name", ec.getName());
                cvRecord1.put("exct_categoryId", ec.getCategoryId());
                cvRecord1.put("exct_descripcion", ec.getDescription());
                long exit = currentDb.insertOrThrow("ExhibitorsFilterCategory", null, cvRecord1);
            }
            // Groups and categories commit together, or neither does.
            currentDb.setTransactionSuccessful();
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            currentDb.endTransaction();
            if (currentDb != null) {
                currentDb.close();
            }
        }

    }

    /**
     * Maps category id to category name for one group of one event, read from
     * ExhibitorsFilterCategory columns 2 and 3. A repeated category id keeps the name from the
     * last row read, because put overwrites. The map is empty when nothing matches or the query
     * fails.
     */
    public HashMap<String, String> getExhibitorsFilterCategoryList(String eventId, String groupId) {
        Cursor c = null;
        HashMap<String, String> groups = new HashMap<String, String>();
        String sqlQuery;
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM ExhibitorsFilterCategory WHERE (" + StaticResources.B_EXHIBITOR_FILTER_CAT_EVENT_ID + " = ? AND " + StaticResources.B_EXHIBITOR_FILTER_CAT_GROUP_ID + " = ?)";
            c = currentDb.rawQuery(sqlQuery, new String[]{eventId, groupId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    // Column 2 is exct_categoryId and column 3 is exct_name, in the order create
                    // defines.
                    groups.put(c.getString(2), c.getString(3));

                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getFilterGroups data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return groups;
    }

    /**
     * Groups every filter category of one event by its group id. The key is column 1,
     * exct_groupId, and each value lists Dupla pairs of category id and name in table order.
     * Example: rows (g1,a,A), (g2,c,C), (g1,b,B) give g1 -> [(a,A),(b,B)] and g2 -> [(c,C)].
     */
    public HashMap<String, ArrayList<Dupla>> getExhibitorsFilterCategoryListMS(String eventId) {
        Cursor c = null;
        HashMap<String, ArrayList<Dupla>> categories = new HashMap<String, ArrayList<Dupla>>();

        String sqlQuery;
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM ExhibitorsFilterCategory WHERE " + StaticResources.B_EXHIBITOR_FILTER_CAT_EVENT_ID + " = ?";
            c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    // The first row of a group creates its list, and later rows append to that
                    // list.
                    if (categories.containsKey(c.getString(1))) {
                        categories.get(c.getString(1)).add(new Dupla(c.getString(2), c.getString(3)));
                    } else {
                        // We need to create a new item
                        ArrayList<Dupla> list = new ArrayList<Dupla>();
                        list.clear();
                        list.add(new Dupla(c.getString(2), c.getString(3)));
                        categories.put(c.getString(1), list);
                    }
                } while (c.moveToNext());
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getFilterGroups data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return categories;
    }

    /**
     * Maps filter group id (column 1) to group name (column 2) for one event. A repeated group id
     * keeps the last name read, and the map is empty on no rows or on error.
     */
    public HashMap<String, String> getExhibitorsFilterGroupListHM(String eventId) {
        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        HashMap<String, String> groups = new HashMap<String, String>();
        String sqlQuery;
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM ExhibitorsFilterGroup WHERE " + StaticResources.B_EXHIBITOR_FILTER_GROUP_EVENT_ID + " = ?";
            c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    groups.put(c.getString(1), c.getString(2));

                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getFilterGroups data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return groups;
    }

    /**
     * Reads the same rows as getExhibitorsFilterGroupListHM but keeps them as an ordered list of
     * (group id, name) Dupla pairs, so duplicates and table order are kept.
     */
    public ArrayList<Dupla> getExhibitorsFilterGroupList(String eventId) {
        Cursor c = null;
        ArrayList<Dupla> groups = new ArrayList<Dupla>();
        String sqlQuery;
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM ExhibitorsFilterGroup WHERE " + StaticResources.B_EXHIBITOR_FILTER_GROUP_EVENT_ID + " = ?";
            c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    Dupla dupla = new Dupla(c.getString(1), c.getString(2));
                    groups.add(dupla);

                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getFilterGroups data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return groups;
    }

    /**
     * Returns only the group ids (column 1) of the event's filter groups, in table order, with
     * duplicates kept.
     */
    public ArrayList<String> getExhibitorsFilterGroupIdList(String eventId) {
        Cursor c = null;
        ArrayList<String> groupIds = new ArrayList<String>();
        String sqlQuery;
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM ExhibitorsFilterGroup WHERE " + StaticResources.B_EXHIBITOR_FILTER_GROUP_EVENT_ID + " = ?";
            c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    groupIds.add(c.getString(1));

                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not alExhibitorFilterGroupIdList data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return groupIds;
    }


    /**
     * Returns the number of exhibitorTable rows for the event, or 0 when the query fails.
     */
    public int getExhibitorsCount(String eventId) {
        Cursor c = null;
        int count = 0;
        try {
            currentDb = dbHelper.getReadableDatabase();
            String query = "SELECT COUNT  (*)  FROM exhibitorTable WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?";
            c = currentDb.rawQuery(query, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                // The single COUNT value is read as text and parsed to int.
                count = Integer.parseInt(c.getString(0));
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());

        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * Returns the number of visited rows stored for the event, or 0 when the query fails.
     */
    public int getExhibitorsVisitedCount(String eventId) {
        Cursor c = null;
        int count = 0;
        try {
            currentDb = dbHelper.getReadableDatabase();
            String query = "SELECT COUNT  (*)  FROM exhibitorsVisitedTable WHERE " + StaticResources.B_EXHIBITOR_VISITED_EVENT_ID + " = ?";
            c = currentDb.rawQuery(query, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                count = Integer.parseInt(c.getString(0));
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());

        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return count;
    }

    /**
     * Lists the exhibitors of one event by visit state. Mode 0 keeps them all, 1 keeps those whose
     * ex_id is among the event's visited ids, and 2 keeps the rest. Any other value leaves the
     * condition empty and behaves like 0.
     */
    public ArrayList<Exhibitor> getExhibitorsList(String eventId, int isVisited) {

        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        String sqlQuery;
        String condition = "";
        switch (isVisited) {
            case 0: {
                condition = "";
                break;
            }
            case 1: {
                condition = " AND exhibitorTable.ex_id IN " + visitedIdsQuery();
                break;
            }
            case 2: {
                condition = " AND exhibitorTable.ex_id NOT IN " + visitedIdsQuery();
                break;
            }

        }
        // The second eventId binds the ? inside visitedIdsQuery. For isVisited 1 the WHERE reads
        // (event = ? AND exhibitorTable.ex_id IN (SELECT ... WHERE event = ?)) with the arguments
        // [eventId, eventId].
        List<String> queryArgs = new ArrayList<String>();
        queryArgs.add(eventId);
        if (!condition.equals("")) {
            queryArgs.add(eventId);
        }

        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM exhibitorTable WHERE (" + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?" + condition + ")";
            c = currentDb.rawQuery(sqlQuery, queryArgs.toArray(new String[0]));
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    // Builds one Exhibitor from all 22 columns by position, in the order create
                    // defines them. Adding or moving a column in create shifts these indices here
                    // and in every other reader.
                    Exhibitor ex = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
                    exhibitors.add(ex);
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                exhibitors = new ArrayList<Exhibitor>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            exhibitors = new ArrayList<Exhibitor>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            exhibitors = new ArrayList<Exhibitor>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return exhibitors;
    }

    /**
     * Lists an event's exhibitors whose stand, first name or company contains searchKey. searchKey
     * must not be null, because equals is called on it first. An empty key passes categories to
     * getExhibitorsList with an empty selection string, which returns every exhibitor of the
     * event. A non-empty key ignores categories.
     */
    public ArrayList<Exhibitor> getExhibitorsListBySearchWord(String searchKey, String eventId, HashMap<String, ArrayList<String>> categories) {

        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        String sqlQuery = "";
        if (searchKey.equals("")) {
            return getExhibitorsList(eventId, categories, "");
        } else {
            try {
                currentDb = dbHelper.getReadableDatabase();
                if (searchKey != null && !searchKey.equals("")) {
                    // Search word as an escaped LIKE pattern
                    String likeWord = DatabaseUtils.sqlEscapeString("%" + searchKey + "%");
                    // sqlEscapeString wraps the pattern in single quotes and doubles any quote
                    // inside it, so the pattern is spliced into the SQL text while the event id
                    // stays a bound argument. SQLite's LIKE ignores case for ASCII letters, and %
                    // or _ in the key act as wildcards. Example: key "ab" gives LIKE '%ab%' on
                    // each of the three columns.
                    sqlQuery = "SELECT   * FROM exhibitorTable  WHERE (exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND ( ex_stand LIKE " + likeWord + "  OR ex_first_name LIKE " + likeWord + " OR  ex_company LIKE " + likeWord + " ))";
                } else if (searchKey.equals("")) {
                    sqlQuery = "SELECT   * FROM exhibitorTable  WHERE (exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?)";
                } else {

                    String likeWord = DatabaseUtils.sqlEscapeString("%" + searchKey + "%");
                    sqlQuery = "SELECT   * FROM exhibitorTable  WHERE (exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND ( ex_stand LIKE " + likeWord + "   OR   ex_first_name LIKE " + likeWord + " OR  ex_company LIKE " + likeWord + " ))";

                }

                // The LIKE patterns are inline text, so the event id is the only bound argument.
                c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
                if (c != null && c.moveToFirst() && c.getCount() > 0) {
                    do {
                        Exhibitor ex = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
                        exhibitors.add(ex);
                    } while (c.moveToNext());
                } else {
                    System.out.println(" Cursor is null or empty");
                    exhibitors = new ArrayList<Exhibitor>();
                }
            } catch (SQLiteException e) {
                AppUtils.printMessage("Could not open events in database");
                exhibitors = new ArrayList<Exhibitor>();
            } catch (SQLException e) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + e.getMessage());
                exhibitors = new ArrayList<Exhibitor>();
            } finally {
                if (currentDb != null) {
                    currentDb.close();
                }
                if (c != null) {
                    c.close();
                }
            }
            return exhibitors;
        }

    }

    /**
     * Lists the exhibitors of one event, narrowed by the selected filter categories. categories
     * maps a filter group to the category ids chosen in it. searchWord is read only as a
     * comma-separated selection, and its item count decides whether the filter applies.
     */
    public ArrayList<Exhibitor> getExhibitorsList(String eventId, HashMap<String, ArrayList<String>> categories, String searchWord) {

        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        String sqlQuery;
        String sqlFilter;
        // The total number of filter categories for the event is read before this method opens
        // currentDb, because getFilterCategoryList opens and closes the same static handle.
        int filterCount = getFilterCategoryList(eventId).size();

        int selectedCategoriesCount = 0;
        // Spaces are removed before splitting, so "a, b, c" counts as 3.
        if (searchWord != null && !searchWord.equals("")) {
            String[] items = searchWord.replace(" ", "").split(",");
            if (items.length > 0) {
                List<String> bb = new ArrayList<String>(Arrays.asList(items));
                selectedCategoriesCount = bb.size();
            }
        }
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM exhibitorTable WHERE " + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?";
            // The category filter applies only when some but not all categories are selected. With
            // 10 filter categories, a selection of 3 is filtered, while a selection of 0 or 10
            // returns every exhibitor of the event through the plain query.
            if (categories != null && !categories.equals("") && filterCount != selectedCategoriesCount && selectedCategoriesCount > 0) {
                // Recorriendo y armando listas de id por grupo
                int cont = 0;
                // One SELECT per group, joining exhibitors to their category rows of the same
                // event. The WHERE parenthesis opened here is closed when the group's block is
                // appended below.
                String filterBase = "SELECT    DISTINCT " + exhibitorColumns + "   FROM " + "exhibitorTable" + " INNER JOIN " + "exhibitorCategoryTable" + " ON (" + "exhibitorTable" + "." + "ex_id" + "=" + "exhibitorCategoryTable" + "." + "excpid" + " AND " + "exhibitorTable" + "." + StaticResources.B_EXHIBITOR_EVENT_ID + "=" + "exhibitorCategoryTable" + "." + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + "  )  WHERE (  " + "exhibitorCategoryTable" + "." + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + " = ?";
                sqlFilter = "";
                List<String> filterArgs = new ArrayList<String>();
                // Groups are combined with INTERSECT and the ids within a group with OR, so an
                // exhibitor is kept only if it has at least one chosen category in every group.
                // HashMap iteration order sets the order of the SELECTs and of their arguments,
                // which is why each argument is added in the same pass that writes its
                // placeholder.
                for (HashMap.Entry<String, ArrayList<String>> entry : categories.entrySet()) {

                    ArrayList<String> va = entry.getValue();
                    String qtemp = "";
                    // Binds the event-id placeholder at the end of filterBase, one per group.
                    filterArgs.add(eventId);
                    if (va.size() > 0) {
                        qtemp = " AND ( ";
                        String internalq = "";
                        for (String bean : va) {
                            internalq = internalq + " exhibitorCategoryTable.excpcategoryId = ? OR ";
                            filterArgs.add(bean);

                        }
                        // The chain ends with one more test bound to the group's first id, so the
                        // text never ends with a dangling OR: a group [a, b] becomes (id = ? OR id
                        // = ? OR id = ?) with the arguments a, b, a. A group with an empty list
                        // adds no category test, so its SELECT matches every exhibitor with any
                        // category row in the event.
                        internalq = internalq + " exhibitorCategoryTable.excpcategoryId = ?";
                        filterArgs.add(va.get(0));
                        qtemp = qtemp + internalq + ") ";


                    }
                    // Example: with g1 [a, b] visited before g2 [c], the two SELECTs are joined by
                    // INTERSECT and the arguments are [event, a, b, a, event, c, c]. No INTERSECT
                    // follows the last group.
                    sqlFilter = sqlFilter + filterBase + qtemp + ")";
                    if (cont != categories.size() - 1) {
                        sqlFilter = sqlFilter + " INTERSECT ";
                    }
                    cont++;
                }

                System.out.println("SQL DB " + sqlFilter);


                sqlQuery = sqlFilter;
                // DISTINCT over exhibitorColumns keeps the 22 columns in create order, so the row
                // reading below works for both branches.
                c = currentDb.rawQuery(sqlQuery, filterArgs.toArray(new String[0]));
            } else {
                c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
            }

            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    Exhibitor ex = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
                    exhibitors.add(ex);
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                exhibitors = new ArrayList<Exhibitor>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            exhibitors = new ArrayList<Exhibitor>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            exhibitors = new ArrayList<Exhibitor>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return exhibitors;
    }

    /**
     * Combines the visit-state condition of getExhibitorsList(String, int) with the stand, first
     * name or company search. An empty searchWord gives the pattern '%%', which matches any row
     * where at least one of the three columns is not NULL.
     */
    public ArrayList<Exhibitor> getExhibitorsListVisitedBySearchWord(String eventId, int visitedMode, String searchWord) {

        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        String sqlQuery;


        String condition = "";
        switch (visitedMode) {
            case 0: {
                condition = "";
                break;
            }
            case 1: {
                condition = " AND exhibitorTable.ex_id IN " + visitedIdsQuery();
                break;
            }
            case 2: {
                condition = " AND exhibitorTable.ex_id NOT IN " + visitedIdsQuery();
                break;
            }

        }
        // The argument order follows the SQL: first the event id of the main test, then the one
        // inside the visited subquery when a condition is set.
        List<String> queryArgs = new ArrayList<String>();
        queryArgs.add(eventId);
        if (!condition.equals("")) {
            queryArgs.add(eventId);
        }


        try {
            currentDb = dbHelper.getReadableDatabase();
            // Search word as an escaped LIKE pattern
            String likeWord = DatabaseUtils.sqlEscapeString("%" + searchWord + "%");
            sqlQuery = "SELECT   * FROM exhibitorTable  WHERE (exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?" + condition + " AND ( ex_stand LIKE " + likeWord + "  OR ex_first_name LIKE " + likeWord + " OR  ex_company LIKE " + likeWord + " ))";
            c = currentDb.rawQuery(sqlQuery, queryArgs.toArray(new String[0]));
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    Exhibitor ex = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
                    exhibitors.add(ex);
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                exhibitors = new ArrayList<Exhibitor>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            exhibitors = new ArrayList<Exhibitor>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            exhibitors = new ArrayList<Exhibitor>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return exhibitors;
    }

    /**
     * Lists an event's exhibitors with visit state, search word and category filter applied
     * together. selectedCategories is only counted to decide whether the category filter applies,
     * and "[]" counts as no selection.
     */
    public ArrayList<Exhibitor> getExhibitorsListVisited(String searchWord, String eventId, HashMap<String, ArrayList<String>> categories, String selectedCategories, int visitedMode) {

        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        String sqlQuery;
        String sqlFilter;
        String sqlSearch = "";
        int filterCount = getFilterCategoryList(eventId).size();
        int selectedCategoriesCount = 0;
        String condition = "";
        if (selectedCategories != null && !selectedCategories.equals("") && !selectedCategories.equals("[]")) {
            String[] items = selectedCategories.replace(" ", "").split(",");
            if (items.length > 0) {
                List<String> bb = new ArrayList<String>(Arrays.asList(items));
                selectedCategoriesCount = bb.size();
            }
        }
        switch (visitedMode) {
            case 0: {
                condition = "";
                break;
            }
            case 1: {
                // The condition ends with " AND " because it is placed before the event test. Mode
                // 1 gives WHERE (exhibitorTable.ex_id IN (SELECT ...) AND event = ?), so the
                // subquery's argument comes first.
                condition = "exhibitorTable.ex_id IN " + visitedIdsQuery() + " AND ";
                break;
            }
            case 2: {
                condition = "exhibitorTable.ex_id NOT IN " + visitedIdsQuery() + " AND ";
                break;
            }

        }
        // Arguments for the queries without a category filter: the subquery's event id first when
        // a condition is set, then the main one. The search pattern is inline text and needs no
        // argument.
        List<String> queryArgs = new ArrayList<String>();
        if (!condition.equals("")) {
            queryArgs.add(eventId);
        }
        queryArgs.add(eventId);

        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  *  FROM exhibitorTable WHERE (" + condition + StaticResources.B_EXHIBITOR_EVENT_ID + " = ?)";
            if (searchWord != null && !searchWord.equals("")) {
                // Search word as an escaped LIKE pattern
                String likeWord = DatabaseUtils.sqlEscapeString("%" + searchWord + "%");
                sqlSearch = " AND ( exhibitorTable.ex_stand LIKE " + likeWord + "  OR exhibitorTable.ex_first_name LIKE " + likeWord + " OR  exhibitorTable.ex_company LIKE " + likeWord + " )";
                // Replaces the plain query with the searching one. sqlSearch keeps the same LIKE
                // test, qualified with the table name, for appending inside the per-group SELECTs.
                sqlQuery = "SELECT   * FROM exhibitorTable  WHERE (" + condition + " exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND ( ex_stand LIKE " + likeWord + "  OR ex_first_name LIKE " + likeWord + " OR  ex_company LIKE " + likeWord + " ))";

            }

            // The same rule as the category-filtered list: the filter applies only when some but
            // not all of the event's filter categories are selected.
            if (categories != null && !categories.equals("") && filterCount != selectedCategoriesCount && selectedCategoriesCount > 0) {
                // Recorriendo y armando listas de id por grupo
                int cont = 0;
                String filterBase = "SELECT    DISTINCT " + exhibitorColumns + "   FROM exhibitorTable INNER JOIN exhibitorCategoryTable ON (exhibitorTable.ex_id = exhibitorCategoryTable.excpid AND exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + "=exhibitorCategoryTable." + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + "  )  WHERE ( " + condition + " exhibitorCategoryTable." + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + " = ?";
                sqlFilter = "";
                // Cleared because the filtered query rebuilds its arguments from scratch, in this
                // order for each group: the condition's event id, the join's event id, then the
                // category ids.
                queryArgs.clear();

                for (HashMap.Entry<String, ArrayList<String>> entry : categories.entrySet()) {
                    ArrayList<String> va = entry.getValue();
                    String qtemp = "";
                    if (!condition.equals("")) {
                        queryArgs.add(eventId);
                    }
                    queryArgs.add(eventId);

                    if (va.size() > 0) {
                        qtemp = " AND ( ";
                        String internalq = "";
                        for (String bean : va) {
                            internalq = internalq + " exhibitorCategoryTable.excpcategoryId = ? OR ";
                            queryArgs.add(bean);

                        }
                        internalq = internalq + " exhibitorCategoryTable.excpcategoryId = ?";
                        queryArgs.add(va.get(0));
                        qtemp = qtemp + internalq + ") ";


                    }
                    // Each group's SELECT also carries sqlSearch, so the search and the visit
                    // state apply inside every part of the INTERSECT. Example: mode 2, search "ab"
                    // and one group [a] give the arguments [event, event, a, a].
                    sqlFilter = sqlFilter + filterBase + qtemp + sqlSearch + ")";
                    if (cont != categories.size() - 1) {
                        sqlFilter = sqlFilter + " INTERSECT ";
                    }
                    cont++;
                }

                System.out.println("SQL DB " + sqlFilter);


                sqlQuery = sqlFilter;


            }


            // One rawQuery serves all three forms of sqlQuery, and queryArgs matches the form
            // chosen above.
            c = currentDb.rawQuery(sqlQuery, queryArgs.toArray(new String[0]));
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    Exhibitor ex = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
                    exhibitors.add(ex);
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                exhibitors = new ArrayList<Exhibitor>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            exhibitors = new ArrayList<Exhibitor>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            exhibitors = new ArrayList<Exhibitor>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return exhibitors;
    }

    /**
     * Lists the event's exhibitors that have an exhibitorLikeTable row whose exlk_status is not 2,
     * optionally narrowed by the same per-group category filter. searchWord is only counted as the
     * selection.
     */
    public ArrayList<Exhibitor> getMyFavsExhibitorListByCat(String eventId, HashMap<String, ArrayList<String>> categories, String searchWord) {
        Cursor c = null;
        ArrayList<Exhibitor> exhibitors = new ArrayList<Exhibitor>();
        String sqlQuery;
        String sqlFilter;
        String sqlSearch = "";
        int filterCount = getFilterCategoryList(eventId).size();
        int selectedCategoriesCount = 0;
        String sqlBase = "";
        if (searchWord != null && !searchWord.equals("")) {
            String[] items = searchWord.replace(" ", "").split(",");
            if (items.length > 0) {
                List<String> bb = new ArrayList<String>(Arrays.asList(items));
                selectedCategoriesCount = bb.size();
            }
        }

        // Query without a category filter. The status test sits in the ON clause of the join, and
        // the event test binds the one argument added in the else branch.
        sqlBase = "SELECT * FROM exhibitorTable JOIN exhibitorLikeTable ON exhibitorTable.ex_id = exhibitorLikeTable.exlk_id AND exhibitorTable." + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND exlk_status != 2";
        List<String> queryArgs = new ArrayList<String>();
        try {
            if (categories != null && !categories.equals("") && filterCount != selectedCategoriesCount && selectedCategoriesCount > 0) {
                // Recorriendo y armando listas de id por grupo
                int cont = 0;
                // In the filtered query the like table is matched on exhibitor id and status only,
                // while the event test applies through exhibitorCategoryTable.
                String filterBase = "SELECT    DISTINCT " + exhibitorColumns + "   FROM " + "exhibitorTable" + " INNER JOIN " + "exhibitorLikeTable" + " ON (" + "exhibitorTable" + "." + "ex_id" + "=" + "exhibitorLikeTable" + "." + "exlk_id" + " AND exlk_status != 2 ) INNER JOIN " + "exhibitorCategoryTable" + " ON (" + "exhibitorTable" + "." + "ex_id" + "=" + "exhibitorCategoryTable" + "." + "excpid" + " AND " + "exhibitorTable" + "." + StaticResources.B_EXHIBITOR_EVENT_ID + "=" + "exhibitorCategoryTable" + "." + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + "  )  WHERE (  " + "exhibitorCategoryTable" + "." + StaticResources.B_EXHIBITOR_CATEGORIES_EVENT_ID + " = ?";
                sqlFilter = "";
                for (HashMap.Entry<String, ArrayList<String>> entry : categories.entrySet()) {
                    ArrayList<String> va = entry.getValue();
                    String qtemp = "";
                    queryArgs.add(eventId);

                    if (va.size() > 0) {
                        qtemp = " AND ( ";
                        String internalq = "";
                        for (String bean : va) {
                            internalq = internalq + " exhibitorCategoryTable.excpcategoryId = ? OR ";
                            queryArgs.add(bean);

                        }
                        internalq = internalq + " exhibitorCategoryTable.excpcategoryId = ?";
                        queryArgs.add(va.get(0));
                        qtemp = qtemp + internalq + ") ";


                    }
                    sqlFilter = sqlFilter + filterBase + qtemp + ")";
                    if (cont != categories.size() - 1) {
                        sqlFilter = sqlFilter + " INTERSECT ";
                    }
                    cont++;
                }


                sqlQuery = sqlFilter;
            } else {
                // The patterns '%%' keep rows where stand, first name or company is not NULL in at
                // least one of these columns.
                sqlSearch = " AND ( ex_stand LIKE '%" + "" + "%'  OR " + "ex_first_name" + " LIKE '%" + "" + "%' OR  " + "ex_company" + " LIKE '%" + "" + "%' )";
                sqlQuery = sqlBase + sqlSearch;
                queryArgs.add(eventId);
            }


            // The database is opened only after the SQL is built, since getFilterCategoryList
            // above has already opened and closed currentDb.
            currentDb = dbHelper.getReadableDatabase();
            c = currentDb.rawQuery(sqlQuery, queryArgs.toArray(new String[0]));
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    // SELECT * over the join puts the 22 exhibitorTable columns first, so
                    // positions 0 to 21 hold the same fields as in the other readers.
                    Exhibitor ex = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));
                    exhibitors.add(ex);
                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                exhibitors = new ArrayList<Exhibitor>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open 44 in database");
            exhibitors = new ArrayList<Exhibitor>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            exhibitors = new ArrayList<Exhibitor>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return exhibitors;
    }

    /**
     * Lists the category ids of the event's filter categories in table order, with duplicates
     * kept. The category-filtered list methods use its size as the total number of categories.
     */
    public ArrayList<String> getFilterCategoryList(String eventId) {
        Cursor c = null;
        ArrayList<String> l = new ArrayList<String>();
        String sqlQuery;
        try {
            currentDb = dbHelper.getReadableDatabase();

            sqlQuery = "SELECT  ExhibitorsFilterCategory.exct_categoryId  FROM ExhibitorsFilterCategory WHERE " + StaticResources.B_EXHIBITOR_FILTER_CAT_EVENT_ID + " = ?";
            c = currentDb.rawQuery(sqlQuery, new String[]{eventId});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                do {
                    l.add(c.getString(0));

                } while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");

            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            l = new ArrayList<String>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getFilterCat data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            l = new ArrayList<String>();
        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return l;
    }

    /**
     * Returns the first exhibitor of the event whose qr column equals the given text, or null when
     * none matches or the query fails.
     */
    public Exhibitor isExhibitorQrOnList(String saQrCodeOriginal, String eventId) {
        Cursor c = null;
        Exhibitor contact = null;

        try {
            currentDb = dbHelper.getReadableDatabase();
            String query = "SELECT *  FROM exhibitorTable WHERE (" + StaticResources.B_EXHIBITOR_EVENT_ID + " = ? AND " + "qr" + " = ?)";
            // Both values are bound as arguments, and SQLite's default comparison with = is exact,
            // so the scanned text must match case and all.
            c = currentDb.rawQuery(query, new String[]{eventId, saQrCodeOriginal});
            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                contact = new Exhibitor(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4), c.getString(5), c.getString(6), c.getString(7), c.getString(8), c.getString(9), c.getString(10), c.getString(11), c.getString(12), c.getString(13), c.getString(14), c.getString(15), c.getString(16), c.getString(17), c.getString(18), c.getString(19), c.getString(20), c.getString(21));

            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());

        } finally {
            if (currentDb != null) {
                currentDb.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return contact;
    }
}
