/*
 * Keeps share records, each holding a url, a resource id and a resource type, in one SQLite table
 * keyed by a composite text id. getInstance replaces the database provider in a static field and
 * returns the single instance, so it must be called before any lookup. getShare and hasShare look
 * a record up by its key, and updateShare inserts or replaces one. Each of these three opens the
 * shared writable database and closes it in a finally block. The remaining methods return false or
 * null, or do nothing, without touching the database.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

public class ShareDao extends BaseDao implements CursorEntityMapper, Dao {

    private static SQLiteDatabase db;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static Context context;
    /**
     * Created eagerly; because the constructor is private, getInstance is the only way to reach
     * this object.
     */
    private static ShareDao ourInstance = new ShareDao();

    private ShareDao() {


    }

    /**
     * No event id is read here, so share keys are not scoped by event.
     */
    public static ShareDao getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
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
        return false;
    }

    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    public Object getById(String id) {
        return null;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object obj) {
        return null;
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

    public Share getShare(String id, String type) {
        Cursor cursorMetadata = null;
        Share share = null;
        try {
            db = dbHelper.getWritableDatabase();

            // The key is bound as a parameter rather than concatenated into the SQL.
            String sqlQuery = "SELECT   * FROM shareTable WHERE "
                    + "sh_shareid" + "=?";

            // The key is built as type, underscore, id: with type "t" and id "7", the query looks
            // for "t_7".
            cursorMetadata = db.rawQuery(sqlQuery, new String[]{type + "_" + id});

            // sh_shareid is the primary key, so at most one row matches, and the loop keeps that
            // row.
            if (cursorMetadata != null && cursorMetadata.moveToFirst() && cursorMetadata.getCount() > 0) {
                do {

                    // Columns are read by position, so this depends on the column order in create:
                    // key, url, resource id, resource type.
                    share = new Share(cursorMetadata.getString(0),
                            cursorMetadata.getString(1), cursorMetadata.getString(2),
                            cursorMetadata.getString(3)
                    );


                } while (cursorMetadata.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            // After either exception the method only logs, so it returns null, just as when no row
            // matches.
            AppUtils.printMessage("Could not open share in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not share data");
            AppUtils.printMessage("Could not share data");
            AppUtils.printMessage("Exception:" + e.getMessage());

        } finally {
            // Both handles are closed whether or not the query succeeded.
            if (db != null) {
                db.close();
            }
            if (cursorMetadata != null) {
                cursorMetadata.close();
            }
        }

        return share;
    }


    public boolean hasShare(String id, String type) {
        Cursor cursorMetadata = null;
        boolean hasData = false;
        try {
            db = dbHelper.getWritableDatabase();

            String sqlQuery = "SELECT   * FROM shareTable WHERE "
                    + "sh_shareid" + "=?";

            // Here the key is built as id, underscore, type: with id "7" and type "t", the query
            // looks for "7_t".
            cursorMetadata = db.rawQuery(sqlQuery, new String[]{id + "_" + type});

            // Any matching row sets the flag, while errors leave it false, so a failed lookup
            // reads the same as a missing share.
            if (cursorMetadata != null && cursorMetadata.moveToFirst() && cursorMetadata.getCount() > 0) {
                do {
                    hasData = true;
                } while (cursorMetadata.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open share in database");

        } catch (SQLException e) {
            AppUtils.printMessage("Could not share data");
            AppUtils.printMessage("Exception:" + e.getMessage());

        } finally {
            if (db != null) {
                db.close();
            }
            if (cursorMetadata != null) {
                cursorMetadata.close();
            }
        }

        return hasData;
    }

    public void updateShare(Share share) {
        // A null share is ignored without opening the database.
        if (share != null) {
            db = dbHelper.getWritableDatabase();


            try {

                db.beginTransaction();
                ContentValues contentValues = new ContentValues();

                // INSERT OR REPLACE removes any row with the same sh_shareid before inserting, so
                // two calls for one key leave a single row. The four placeholders follow the
                // column order in create, and a null getter value is stored as the text "null".
                String sqlQuery = "INSERT OR REPLACE INTO shareTable VALUES(?,?,?,?)";

                // String.valueOf keeps the stored text identical to the former concatenated literal
                db.execSQL(sqlQuery, new Object[]{
                        String.valueOf(share.getPrimKey()),
                        String.valueOf(share.getUrl()),
                        String.valueOf(share.getResourceId()),
                        String.valueOf(share.getResourceType())});


            } catch (Exception e) {
                AppUtils.printMessage(e.getMessage());
                System.out.println(e);
            } finally {
                db.setTransactionSuccessful();
                db.endTransaction();
                if (db != null) {
                    db.close();
                }
            }


        }
    }

    public void create(SQLiteDatabase db) {
        // sh_shareid is the primary key that both lookups query and that INSERT OR REPLACE uses to
        // detect an existing row.
        db.execSQL("create table shareTable " +
                "("
                + "sh_shareid" + " VARCHAR PRIMARY KEY ," +
                "sh_url VARCHAR," +
                "sh_resourde_id VARCHAR," +
                "sh_resource_type VARCHAR" +
                ")");

    }
}
