/*
 * Keeps subscription names in the single-column table firebaseSubscribed. insertSuscription,
 * isSuscribedTo, getSuscriptions and deleteSubscription each open the writable database from the
 * static provider, run one statement and close it again, catching and logging database errors.
 * getInstance must run first to set that provider, and the Dao overrides take no part.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

public class SubscriptionCache extends BaseDao implements Dao, CursorEntityMapper {

    private static SubscriptionCache ourInstance = new SubscriptionCache();
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private SubscriptionCache() {

    }

    public static SubscriptionCache getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;

    }

    /**
     * Adds a row without checking for an existing one, and the table has no unique constraint, so
     * inserting the same name twice stores it twice; callers can check isSuscribedTo first.
     */
    public void insertSuscription(String subscription) {
        sqlDatabase = dbHelper.getWritableDatabase();
        long id = -1;

        try {
            sqlDatabase.beginTransaction();
            ContentValues values = new ContentValues();
            values.put("suscription", subscription);


            // insertOrThrow raises on a failed insert, which the catch logs; the method returns
            // nothing, so callers cannot tell success from failure.
            id = sqlDatabase.insertOrThrow("firebaseSubscribed", null, values);
        } catch (Exception ex) {
            AppUtils.printMessage(ex.getMessage());
            System.out.println(ex);
        } finally {

            sqlDatabase.setTransactionSuccessful();
            sqlDatabase.endTransaction();
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
        }
    }

    /**
     * Uses a bound parameter, so quotes in the name need no escaping; a null name becomes the text
     * "null" through String.valueOf and is looked up as that word. Returns false when no row
     * matches or a database error is caught.
     */
    public boolean isSuscribedTo(String subscription){
        Cursor c = null;
        boolean result=false;


        try {
            sqlDatabase = dbHelper.getWritableDatabase();
            String query = "SELECT  suscription FROM firebaseSubscribed WHERE suscription = ?";
            c = sqlDatabase.rawQuery(query, new String[]{String.valueOf(subscription)});

            if (c != null && c.moveToFirst() && c.getCount() > 0) {
                result=true;
            } else {
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open chat in database");
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
        } finally {
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Collects column 0 of every row, duplicates included, in the order the query returns them.
     * The result is never null, and an empty list stands for either no rows or a caught error.
     */
    public ArrayList<String> getSuscriptions() {
        Cursor c=null;
        ArrayList<String> suscriptionList = new ArrayList<>();
        try {

            sqlDatabase =  dbHelper.getWritableDatabase();
            String query = "SELECT   * FROM firebaseSubscribed";
            c = sqlDatabase.rawQuery(query, null);

            if (c != null && c.moveToFirst() && c.getCount() > 0) {

                do {
                    suscriptionList.add(c.getString(0));
                }while (c.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                suscriptionList = new ArrayList<>();
            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
            suscriptionList = new ArrayList<>();
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
            suscriptionList = new ArrayList<>();
        } finally {
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
            if (c != null) {
                c.close();
            }
        }
        return suscriptionList;
    }

    /**
     * Removes every row equal to the name, so duplicates go together; a null name deletes rows
     * holding the text "null".
     */
    public void deleteSubscription(String subscription) {
        Cursor c=null;

        try {


            sqlDatabase =  dbHelper.getWritableDatabase();
            // the delete runs when the cursor is first moved
            String query = "DELETE  FROM firebaseSubscribed WHERE suscription = ?";
            c = sqlDatabase.rawQuery(query, new String[]{String.valueOf(subscription)});

            // A DELETE returns no rows, so this test is false and the message below prints even
            // when rows were removed.
            if (c != null && c.moveToFirst() && c.getCount() > 0) {

            } else {
                System.out.println(" Cursor is null or empty");

            }

        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open chat in database");
        } catch (SQLException sqle) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + sqle.getMessage());
        } finally {
            if (sqlDatabase != null) {
                sqlDatabase.close();
            }
            if (c != null) {
                c.close();
            }
        }

    }

    @Override
    public void printErrorLog(String caller) {

    }

    /**
     * These Dao and mapper overrides return false or null without using the table; subscriptions
     * are handled only through the four methods above.
     */
    @Override
    public boolean insert(Object entity) {


        return false;
    }

    @Override
    public boolean insertList(Object entity) {
        return false;
    }

    @Override
    public boolean update(Object entity) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public void create(SQLiteDatabase db) {
        // One VARCHAR column with no key, which getSuscriptions reads as column 0.
        db.execSQL("create table firebaseSubscribed (suscription VARCHAR)");
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String statement) {
        return null;
    }

    @Override
    public Object getBySearchword(String filter) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String eventId, String value) {
        return null;
    }

    @Override
    public boolean deleteById(Object entity, long id) {
        return false;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        return null;
    }
}
