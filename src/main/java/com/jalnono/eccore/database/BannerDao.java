/*
 * Stores and reads banner rows in a local SQLite table named bannerTable, filtered by an event id
 * column and a banner type. The static getInstance call fills shared static state before returning
 * one shared instance: the context, a database provider, an insert helper and the event id read
 * from preferences. It must therefore run before any query or insert. Network responses enter
 * through the listener from insertBannerSuccessListener, which writes the list through insertList
 * and then records a cache timestamp. Reads go through getRandomBanner, getBannerList, getById and
 * the count method, while getEntity and getContentValues map between rows and Banner objects by
 * column name.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.android.volley.Response;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Banner;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.BannerService;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

public class BannerDao extends BaseDao implements Dao, CursorEntityMapper, BannerService {
    /**
     * All these fields are static and shared by every BannerDao object; each getInstance call
     * replaces them, so the last context passed in is the one used.
     */
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static DatabaseOperation<Banner> databaseOperation;
    /**
     * Created eagerly through the private constructor; getInstance hands out this same object
     * every time.
     */
    private static BannerDao ourInstance = new BannerDao();
    private static Context context;
    private static String eventId;

    private BannerDao() {
    }

    public BannerDao(Context c) {

        DatabaseHelper m = new DatabaseHelper(c);
        this.databaseOperation = new DatabaseOperation<Banner>();
        this.dbHelper = m.getDatabaseProvider();
        // The preference lookup passes the static context field, not c, so it sees whatever
        // context getInstance last stored.
        this.eventId = AppPreferences.getString("eventId", "", context);
    }

    /**
     * The event id is captured here, so a later change to the stored preference is only seen after
     * the next getInstance call; insertList tags new rows with this value.
     */
    public static BannerDao getInstance(Context context) {
        BannerDao.context = context;
        DatabaseHelper m = new DatabaseHelper(context);
        databaseOperation = new DatabaseOperation<Banner>();
        dbHelper = m.getDatabaseProvider();
        eventId = AppPreferences.getString("eventId", "", context);
        return ourInstance;
    }

    /**
     * Column positions 0 to 5 are imagePath, timePreview, timeRotation, type, event id and id; the
     * positional getString reads in getRandomBanner and getBannerList depend on this order.
     */
    public void create(SQLiteDatabase database) {
        database.execSQL("create table bannerTable (bn_imagePath VARCHAR,bn_timePreview VARCHAR,bn_timeRotation VARCHAR,bn_type VARCHAR,"
                + StaticResources.B_BANNER_EVENTID + " VARCHAR,bn_id VARCHAR)");
    }

    /**
     * Because the query ends in ORDER BY RANDOM() LIMIT 1, at most one row comes back and the loop
     * body runs once. Returns null when no banner matches both event id and type, or when a
     * database exception is caught.
     */
    public Banner getRandomBanner(String eventId, String type) {
        Cursor cursor = null;
        Banner banner = null;
        try {
            sqlDatabase = dbHelper.getReadableDatabase();
            String selectAll = "SELECT  *  FROM bannerTable WHERE " + StaticResources.B_BANNER_EVENTID + " = ?";
            String select = "SELECT * FROM bannerTable WHERE (" + StaticResources.B_BANNER_EVENTID + " = ? AND bn_type = ?) ORDER BY RANDOM() LIMIT 1";
            cursor = sqlDatabase.rawQuery(select, new String[]{String.valueOf(eventId), String.valueOf(type)});

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    // Index 5 (bn_id) is passed before index 4 (event id), matching the argument
                    // order getEntity uses when it reads by column name.
                    banner = new Banner(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getString(5), cursor.getString(4));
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
            // The database is closed after every read; the next call reopens it through the
            // provider.
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return banner;
    }

    public boolean insert(Object object) {
        return false;
    }

    /**
     * Delegates to insertList and returns true in every case.
     */
    public boolean insertBannerList(List<Banner> _banners, String error) {
        insertList(_banners);

        return true;
    }

    public boolean delete(Object object) {
        return false;
    }

    public boolean deleteById(Object id, long teste) {
        return false;
    }

    /**
     * On a successful response the listener stores the banners, stamps the C_BANNERS cache entry
     * for the stored event id, and only then notifies the callback, if one was given, passing 27
     * as the code.
     */
    public Response.Listener<ArrayList<Banner>> insertBannerSuccessListener(final ResponseCallback callback) {
        return new Response.Listener<ArrayList<Banner>>() {
            @Override
            public void onResponse(ArrayList<Banner> response) {
                insertList(response);
                CacheDao.getInstance(context).inserTimestampActual("C_BANNERS", eventId);
                if (callback != null) {
                    callback.onResponse(response, 27);
                }
            }
        };
    }

    /**
     * The argument must be an ArrayList of Banner, or the cast throws ClassCastException. Passing
     * this as the mapper lets DatabaseOperation build each row through getContentValues; the
     * database is exported afterwards and true is returned.
     */
    public boolean insertList(Object listObject) {
        ArrayList<Banner> banners = (ArrayList<Banner>) listObject;
        sqlDatabase = dbHelper.getWritableDatabase();
        databaseOperation.insertlist(banners, Banner.class, sqlDatabase, "bannerTable", this, eventId);
        AppUtils.exportDatabase(context);
        return true;
    }

    public boolean update(Object o) {
        return false;
    }

    /**
     * Returns null when no row has this bn_id; if several rows share it, only the first is mapped.
     */
    public Object getById(String id) {
        sqlDatabase = dbHelper.getWritableDatabase();
        String selectQuery = "SELECT * FROM bannerTable WHERE bn_id = ?";
        Banner banner = null;
        Cursor cursor = sqlDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                banner = (Banner) getEntity(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return banner;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        Banner banner = (Banner) object;
        ContentValues contentValues = new ContentValues();
        contentValues.put("bn_imagePath", banner.getImagePath());
        contentValues.put("bn_timePreview", banner.getTimePreview());
        contentValues.put("bn_timeRotation", banner.getTimeRotation());
        contentValues.put("bn_type", banner.getType());
        contentValues.put(StaticResources.B_BANNER_EVENTID, banner.getEventId());
        contentValues.put("bn_id", banner.getId());
        return contentValues;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        Banner banner = new Banner(
                cursor.getString(cursor.getColumnIndex("bn_imagePath")),
                cursor.getString(cursor.getColumnIndex("bn_timePreview")),
                cursor.getString(cursor.getColumnIndex("bn_timeRotation")),
                cursor.getString(cursor.getColumnIndex("bn_type")),
                cursor.getString(cursor.getColumnIndex("bn_id")),
                cursor.getString(cursor.getColumnIndex(StaticResources.B_BANNER_EVENTID)));
        return banner;
    }

    /**
     * An empty eventId returns 0 without opening the database, while a null eventId throws
     * NullPointerException from equals. For example, two rows with event id E1 and type top give 2
     * for ("E1", "top").
     */
    public int getCountBannerWithType(String eventId, String type) {
        Integer count = 0;

        if (!eventId.equals("")) {
            sqlDatabase = dbHelper.getWritableDatabase();
            String selectQuery = "SELECT COUNT  (*)  FROM bannerTable WHERE (" + StaticResources.B_BANNER_EVENTID + " = ? AND bn_type = ?) ";
            // longForQuery reads the first column of the first row, which here is the COUNT value,
            // then narrows it to int.
            count = (int) DatabaseUtils.longForQuery(sqlDatabase, selectQuery,
                    new String[]{String.valueOf(eventId), String.valueOf(type)});
        }

        return count;
    }

    /**
     * This method and the search and save methods below have empty bodies, so the callbacks given
     * to them are not invoked.
     */
    @Override
    public void getList(String composedID, DefaultResponseCallback defaultResponseCallback) {

    }

    public void getObjectById(String mId, DefaultResponseCallback defaultResponseCallback) {

    }

    /**
     * The callback gets null when no banner has this id, and 0 as the code.
     */
    @Override
    public void getBannerById(String mId, DefaultResponseCallback callback) {
        callback.onResponse(getBannerById(mId), 0);
    }

    public Banner getBannerById(String mId) {
        return (Banner) getById(mId);
    }

    public Object getBySearchword(String s) {
        return null;
    }

    public void getListBySearchword(String s, DefaultResponseCallback defaultResponseCallback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String eventId, String s, DefaultResponseCallback defaultResponseCallback) {

    }

    /**
     * These count and query methods return null rather than a number or a list.
     */
    public Integer countByField() {
        return null;
    }

    public Integer countByEventByField(String eventId, String s) {
        return null;
    }

    public ArrayList<Object> getListExecSQL(String queryString) {
        return null;
    }

    /**
     * Returns null, not an empty list, when no row matches the event id or a database exception is
     * caught, so callers must check for null before iterating.
     */
    public ArrayList<Banner> getBannerList(String eventId) {
        ArrayList<Banner> banNerList = new ArrayList<Banner>();
        Cursor cursor = null;
        try {
            sqlDatabase = dbHelper.getReadableDatabase();
            String select = "SELECT  *  FROM bannerTable WHERE " + StaticResources.B_BANNER_EVENTID + " = ?";
            cursor = sqlDatabase.rawQuery(select, new String[]{String.valueOf(eventId)});

            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                do {
                    banNerList.add(new Banner(cursor.getString(0), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(5)));
                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                // Returning inside the try still runs the finally block, so the database and
                // cursor are closed on this path too.
                return null;
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            return null;
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            return null;
        } finally {
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }
        return banNerList;
    }

    public void printErrorLog(String errorCode) {

    }

    @Override
    public void saveList(ArrayList arrayList, DefaultResponseCallback defaultResponseCallback) {

    }
}
