/*
 * Keeps the sponsors and sponsor categories of an event in two SQLite tables and reads them back,
 * filtered by event, id, title search and the category saved in preferences. getInstance must be
 * called first: it sets the shared static provider, context, query helper and event id, and
 * returns the single instance made by the private constructor. Sponsor rows go through the shared
 * DatabaseOperation helper, with this class supplying getContentValues and getEntity as the row
 * mapping. Category rows are written and read with SQL in this class. Some methods close the
 * database when done, and every method fetches it again from the provider before use.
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
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.SponsorCategory;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.NonSafetyListener;
import com.jalnono.eccore.support.ResponseCallback;

import com.android.volley.Response;

import java.util.ArrayList;

public class SponsorDao extends BaseDao implements Dao, CursorEntityMapper {


    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseOperation<Sponsor> databaseOperation;
    private static SponsorDao ourInstance = new SponsorDao();

    private SponsorDao() {
    }

    /**
     * Every call overwrites the shared provider, context, helper and event id. A null context is
     * only logged and is still passed to DatabaseHelper. The event id defaults to an empty string
     * when the preference is absent.
     */
    public static SponsorDao getInstance(Context mContext) {

        BaseDao.context = mContext;

        if (context == null) {
            AppUtils.printMessage("context nulo");
        }
        dbHelper = new DatabaseHelper(context).getProvider();
        databaseOperation = new DatabaseOperation<Sponsor>();
        eventId = AppPreferences.getString("eventId", "", mContext);


        return ourInstance;
    }

    /**
     * Works like the one-argument form, except that a null context is reported to the listener
     * instead of logged, so the listener must be non-null in that case.
     */
    public static SponsorDao getInstance(Context mContext, NonSafetyListener listener) {

        BaseDao.context = mContext;

        if (context == null) {
            listener.OnNonSafetyContext();
        }
        dbHelper = new DatabaseHelper(context).getProvider();
        databaseOperation = new DatabaseOperation<Sponsor>();
        eventId = AppPreferences.getString("eventId", "", mContext);


        return ourInstance;
    }


    @Override
    public boolean insert(Object entity) {
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean insertList(Object entity) {
        // The entity must be a ListSponsorDTO. Each sponsor is stamped with the current event id,
        // then the list goes to the helper with the table name, this mapper and the event id.
        // Afterwards the database is exported through AppUtils. The result is always false,
        // whatever the insert did.
        Sponsor.ListSponsorDTO listSponsorDTO = (Sponsor.ListSponsorDTO) entity;
        ArrayList<Sponsor> sponsorList = listSponsorDTO.getSponsors();

        for (Sponsor obj : sponsorList) {
            obj.setEventId(BaseDao.eventId);
        }
        sqlDatabase = dbHelper.getWritableDatabase();
        databaseOperation.insertlist(sponsorList, Sponsor.class, sqlDatabase, "sponsorTable", this, eventId);
        AppUtils.exportDatabase(context);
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
        // The column order of sponsorCatTable matters: getSponsorCategories reads SELECT * by
        // position 0 to 3 as sc_id, event id, sc_name and sc_translateof.
        String queryCat = "create table sponsorCatTable (sc_id VARCHAR," + StaticResources.B_SPONSOR_CATEGORY__EVENTID
                + " VARCHAR,sc_name VARCHAR,sc_translateof VARCHAR)";

        String querySpon = "create table sponsorTable (spo_if VARCHAR," + StaticResources.B_SPONSOR_EVENTID
                + " VARCHAR,spo_title VARCHAR,spo_image VARCHAR,spo_link VARCHAR,spo_categoryId VARCHAR,spo_description VARCHAR)";

        db.execSQL(queryCat);
        db.execSQL(querySpon);
    }

    @Override
    public Object getEntity(Cursor cursor) {

        // Reads all seven sponsorTable columns by name; the two empty-string arguments take no
        // value from the row.
        Sponsor model = new Sponsor(cursor.getString(cursor.getColumnIndex("spo_if")), cursor.getString(cursor.getColumnIndex(StaticResources.B_SPONSOR_EVENTID)),
                cursor.getString(cursor.getColumnIndex("spo_title")), cursor.getString(cursor.getColumnIndex("spo_image"))
                , cursor.getString(cursor.getColumnIndex("spo_link")), "", cursor.getString(cursor.getColumnIndex("spo_categoryId")),
                "", cursor.getString(cursor.getColumnIndex("spo_description")));

        return model;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        Sponsor sponsorModel = (Sponsor) entity;
        ContentValues values = new ContentValues();
        values.put("spo_if", sponsorModel.getId());
        // The event id column takes the static current event id, not the sponsor's own field;
        // insertList sets both to the same value. The column names match the sponsorTable
        // definition in create.
        values.put(StaticResources.B_SPONSOR_EVENTID, eventId);
        values.put("spo_title", sponsorModel.getTitle());
        values.put("spo_link", sponsorModel.getLink());
        values.put("spo_image", sponsorModel.getImage());
        values.put("spo_categoryId", sponsorModel.getCategoryId());
        values.put("spo_description", sponsorModel.getDescription());

        return values;
    }


    public ArrayList<Sponsor> getSponsors(String eventId) {

        String sql = " SELECT * FROM sponsorTable WHERE  " + StaticResources.B_SPONSOR_EVENTID + "=" + sqlLiteral(eventId);
        sqlDatabase = dbHelper.getWritableDatabase();

        return databaseOperation.getList(SponsorDao.this, sql, sqlDatabase);

    }

    public Sponsor getSponsor(String sponsorId) {

        String sql = " SELECT * FROM sponsorTable WHERE spo_if = " + sqlLiteral(sponsorId);
        sqlDatabase = dbHelper.getWritableDatabase();
        // The table declares no key on spo_if, so the query can match several rows; the helper's
        // getById decides which one is returned.
        return databaseOperation.getById(this, sql, sqlDatabase);

    }

    public ArrayList<SponsorCategory> getSponsorCategories(String eventId) {

        Cursor cursor = null;
        ArrayList<SponsorCategory> modelArrayList = new ArrayList<>();

        try {
            sqlDatabase = dbHelper.getReadableDatabase();
            String query = "SELECT " + " * " + " FROM sponsorCatTable" + " WHERE " + StaticResources.B_SPONSOR_CATEGORY__EVENTID + "= ?";


            // The event id is bound as a parameter instead of being concatenated into the query.
            cursor = sqlDatabase.rawQuery(query, eventId == null ? null : new String[]{eventId});
            // An empty result and a database error both yield an empty list.
            if (null != cursor && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {

                    modelArrayList.add(new SponsorCategory(cursor.getString(0),
                            cursor.getString(1), cursor.getString(2), cursor.getString(3)));

                }
                while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                modelArrayList = new ArrayList<>();
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            modelArrayList = new ArrayList<>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            modelArrayList = new ArrayList<>();
        } finally {

            // This closes the shared static database; the next method opens it again from the
            // provider.
            if (sqlDatabase != null) {
                sqlDatabase.close();

            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return modelArrayList;
    }


    /**
     * insert the list of sponsor category
     *
     * @param modelArrayList categories to store
     * @param eventId not used
     */
    public void insertSponsorCatList(ArrayList<SponsorCategory> modelArrayList, String eventId) {
        // The stored categories of each event in the new list are deleted, inside the transaction,
        // only when the new list is non-empty, so an empty list keeps the old rows. For a null list, the loop's
        // NullPointerException is caught and logged.
        long result;
        sqlDatabase = dbHelper.getWritableDatabase();
        sqlDatabase.beginTransaction();

        if (modelArrayList != null && modelArrayList.size() > 0) {
            for (SponsorCategory item : modelArrayList) {
                // Unlike =, IS also matches when both sides are null, so a category with a null
                // event id deletes the stored rows whose event id is null.
                String sql = "DELETE FROM sponsorCatTable WHERE " + StaticResources.B_SPONSOR_CATEGORY__EVENTID + " IS ?";
                sqlDatabase.execSQL(sql, new Object[]{item.getEventId()});
            }
        }
        try {
            for (SponsorCategory item : modelArrayList) {


                ContentValues values = new ContentValues();

                values.put("sc_id", item.getId());
                values.put(StaticResources.B_SPONSOR_CATEGORY__EVENTID, item.getEventId());
                // sc_translateof is not written, so the new rows leave it null.
                values.put("sc_name", item.getName());

                result = sqlDatabase.insertOrThrow("sponsorCatTable", null, values);
            }
            // Reached only after every insert has succeeded, so only then do the deletes and
            // inserts commit at endTransaction.
            sqlDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            AppUtils.printMessage(e.getMessage());
            System.out.println(e);
        } finally {
            // A failed insert leaves the transaction unmarked, so the deletes and the rows
            // inserted before the failure are rolled back.
            sqlDatabase.endTransaction();
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
        }
    }

    public Response.Listener<Sponsor.ListSponsorDTO> insertSponsorListSuccessListener(final ResponseCallback callback) {

        return new Response.Listener<Sponsor.ListSponsorDTO>() {

            @Override
            public void onResponse(Sponsor.ListSponsorDTO response) {

                // The sponsors are stored before the callback runs, and the callback receives the
                // same response with code 2.
                insertList(response);
                callback.onResponse(response, 2);
            }
        };
    }

    public String getSponsorCategoriesNameById(String id) {

        Cursor cursor = null;
        String name = "";

        // A null or empty id returns an empty string without a query.
        if (id != null && !id.equals("")) {


            try {
                sqlDatabase = dbHelper.getReadableDatabase();
                String query = "SELECT " + " sc_name" + "  FROM sponsorCatTable" + " WHERE sc_id" + "= ?";


                cursor = sqlDatabase.rawQuery(query, new String[]{id});
                if (null != cursor && cursor.moveToFirst() && cursor.getCount() > 0) {
                    do {

                        // If several categories share the id, the name from the last row read is
                        // kept. No matching row, or a database error, leaves the empty string.
                        name = cursor.getString(0);

                    }
                    while (cursor.moveToNext());
                } else {
                    System.out.println(" Cursor is null or empty");

                }
            } catch (SQLiteException e) {
                AppUtils.printMessage("Could not open events in database");

            } catch (SQLException e) {
                AppUtils.printMessage("Could not getCategoryName data");
                AppUtils.printMessage("Exception:" + e.getMessage());

            } finally {

                if (sqlDatabase != null) {
                    sqlDatabase.close();

                }
                if (cursor != null) {
                    cursor.close();
                }
            }
            return name;
        }

        return "";
    }

    public ArrayList<Sponsor> getSponsorListBySearchWord(String searchWord, String eventId) {

        // The event id is escaped by sqlLiteral, while the search word has its single quotes
        // doubled here; String.valueOf turns a null word into the text null. Percent and
        // underscore in the word still act as LIKE wildcards, and SQLite's LIKE ignores case for
        // ASCII letters. For example, Bob's becomes LIKE '%Bob''s%'.
        String query = "SELECT " + " * " + " FROM sponsorTable" + " WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + sqlLiteral(eventId)
                + " AND spo_title" + " LIKE '%" + String.valueOf(searchWord).replace("'", "''") +  "%' ";
        sqlDatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, query, sqlDatabase);
    }

    public ArrayList<Sponsor> getSponsorListBySearchWordByCat(String searchWord, String eventId) {

        // The category id saved under SPONSORCAT picks the query. An empty value, the default,
        // searches every category of the event; otherwise the category id becomes a further
        // condition.
        String cat=AppPreferences.getString("SPONSORCAT","", context);
        String query = "SELECT " + " * " + " FROM sponsorTable" + " WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + sqlLiteral(eventId)
                + " AND spo_title" + " LIKE '%" + String.valueOf(searchWord).replace("'", "''") +  "%' ";
        if (!"".equals(cat))
        {
            query = "SELECT " + " * " + " FROM sponsorTable" + " WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + sqlLiteral(eventId)
                    + " AND spo_categoryId" +"="+sqlLiteral(cat)+ " AND spo_title" + " LIKE '%" + String.valueOf(searchWord).replace("'", "''") +  "%' ";
        }

        sqlDatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, query, sqlDatabase);
    }

    public ArrayList<Sponsor> getSponsorsByCategory(String eventId){
        // Applies the same preference rule as the category search, without a title condition; with
        // no category saved, all sponsors of the event are returned.
        String cat=AppPreferences.getString("SPONSORCAT","",context);

        String query =  "SELECT " + " * " + " FROM sponsorTable" + " WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + sqlLiteral(eventId);

        if (!"".equals(cat))
        {
            query="SELECT " + " * " + " FROM sponsorTable" + " WHERE " + StaticResources.B_SPONSOR_EVENTID + "= " + sqlLiteral(eventId)
                    + " AND spo_categoryId" +"="+sqlLiteral(cat);
        }

        sqlDatabase = dbHelper.getWritableDatabase();
        return databaseOperation.rawQuery(this, query, sqlDatabase);
    }

    private static String sqlLiteral(String value) {
        // Null gives an unquoted NULL, which an = comparison never matches; other values are
        // single-quoted with their inner quotes doubled.
        return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(value);
    }

}
