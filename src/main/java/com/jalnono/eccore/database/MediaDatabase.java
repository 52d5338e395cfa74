/*
 * Stores media file records (id, title, URL, MIME type) in a SQLite table, keyed by resource type
 * and resource id, along with an event id. getInstance(Context) must be called first, because it
 * sets the shared helper that the query and insert methods use to open the database. Each of those
 * methods opens the writable database and closes it before returning. insertMediaList replaces one
 * resource's rows, and getMediaFromResource reads them back into Files objects by column position.
 * Apart from create, the interface methods return null or false, or do nothing, without touching
 * the database.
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
import com.jalnono.eccore.model.Files;
import com.jalnono.eccore.support.CursorEntityMapper;

import java.util.ArrayList;

/*
 *
 * Utility class used for getting media data
 * To access the MediaDatabase the getInstance() method must be called to instantiate the database.
 * For this operation was required a Context from the application
 *
 */


public class MediaDatabase extends BaseDao implements Dao, CursorEntityMapper {
    /**
     * Column names for the four per-file fields. In create they are the table's columns 3 to 6,
     * and getMediaFromResource relies on that order.
     */
    static final String ME_MEDIAFILEID = "me_mediafileId";
    static final String ME_MEDIAFILETITLE = "me_mediafileTitle";
    static final String ME_MEDIAFILEURL = "me_mediafileurl";
    static final String ME_MEDIAFILEMIME = "me_mediafileMime";

    /**
     * Eager singleton. The database and helper are static, so every caller shares them.
     */
    private static MediaDatabase ourInstance = new MediaDatabase();
    private static SQLiteDatabase db;
    private static DatabaseHelper.DatabaseProvider dbHelper;

    /**
     * Each call builds a new helper from the given context and replaces the shared one, so later
     * queries use the most recent caller's context. dbHelper stays null until the first call.
     */
    public static MediaDatabase getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    private MediaDatabase() {
    }

    /**
     * Column order is type, resource id, event id, then the four file columns at indices 3 to 6.
     * Every column is VARCHAR, so the resource type is stored and matched as text.
     */
    public void create(SQLiteDatabase database) {
        database.execSQL("create table mediaTable"
                + " (me_mediaType VARCHAR,me_mediaId" +
                " VARCHAR,"+ StaticResources.B_MEDIA_EVENTID +" VARCHAR," + ME_MEDIAFILEID + " VARCHAR," + ME_MEDIAFILETITLE + " VARCHAR," +
                ME_MEDIAFILEURL + " VARCHAR," + ME_MEDIAFILEMIME + " VARCHAR" + ")");
    }

    @Override
    public ContentValues getContentValues(Object o) {
        return null;
    }


    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    public boolean insert(Object o) {
        return false;
    }


    public boolean delete(Object o) {
        return false;
    }

    public boolean update(Object o) {
        return false;
    }


    public Object getById(String reportId) {
        return null;
    }

    public boolean insertList(Object o) {

        return false;
    }

    /**
     * Get the media files attached to a specific resource
     *
     * @param resourceType type of the resource
     * @param resourceId id of the resource
     * @return Array list of the media files stored for the resource
     */
    public ArrayList<Files> getMediaFromResource(int resourceType, String resourceId) {
        Cursor cursor = null;
        ArrayList<Files> mediaList = new ArrayList<>();

        try {
            db=dbHelper.getWritableDatabase();
            String sql = "SELECT  *  FROM mediaTable WHERE me_mediaType = ? AND me_mediaId=?";

            // The int type is bound as text, for example 2 becomes "2", matching what
            // insertMediaList stores.
            cursor = db.rawQuery(sql, new String[]{String.valueOf(resourceType), String.valueOf(resourceId)});
            // On an empty result moveToFirst returns false, so the else branch returns an empty
            // list.
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                mediaList = new ArrayList<>();
                do {

                    // Indices 3 to 6 are file id, title, URL and MIME in create's column order.
                    // Reordering the table columns would shift these values.
                    Files files = new Files(cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6));
                    mediaList.add(files);

                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                mediaList = new ArrayList<>();
            }
        } catch (SQLiteException exception) {

            // On either exception the caller gets an empty list, not null and not the exception.
            AppUtils.printMessage("Could not open events in database");
            mediaList = new ArrayList<>();
        } catch (SQLException e) {

            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            mediaList = new ArrayList<>();
        } finally {
            if (db != null) {
                db.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return mediaList;
    }


    public boolean deleteById(Object object, long id) {

        return false;
    }

    /**
     * Replaces the media rows stored for one resource type and id. Every inserted row is tagged
     * with eventId.
     */
    public void insertMediaList(ArrayList<Files> files, String resourceId, int resourcetype, String eventId) {
        db=dbHelper.getWritableDatabase();
        db.beginTransaction();

        // The old rows are deleted only for a non-empty list, so an empty list leaves existing
        // rows in place.
        if (files != null && files.size() > 0) {

            db.execSQL("DELETE FROM mediaTable WHERE me_mediaId= ? AND me_mediaType=?", new Object[]{resourceId, String.valueOf(resourcetype)});

        }

        try {

            // The delete and all inserts for one resource run in a single transaction.
            for (Files file : files) {

                ContentValues values = new ContentValues();
                values.put(StaticResources.B_MEDIA_EVENTID, eventId);
                values.put("me_mediaId", resourceId);
                values.put("me_mediaType", String.valueOf(resourcetype));
                values.put(ME_MEDIAFILEID, file.getId());
                values.put(ME_MEDIAFILETITLE, file.getTitle());
                values.put(ME_MEDIAFILEURL, file.getUrl());
                values.put(ME_MEDIAFILEMIME, file.getMime());

                // insertOrThrow throws on failure. Control then skips setTransactionSuccessful,
                // and endTransaction rolls back the delete and any earlier inserts.
                long rowId = db.insertOrThrow("mediaTable", null, values);
                int result = rowId < 0 ? -1 : (rowId == 0 ? 0 : 1);

            }
            db.setTransactionSuccessful();

        } catch (Exception exception) {
            AppUtils.printMessage(exception.getMessage());
            System.out.println(exception);

        } finally {

            // endTransaction commits only when the transaction was marked successful. Otherwise it
            // rolls back.
            db.endTransaction();
            if (db != null) {
                db.close();
            }

        }
    }


    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }



    public void printErrorLog(String tag) {


    }

    public Object getBySearchword(String searchWord) {
        return null;
    }

    public Integer countByField() {
        return null;
    }

    public Integer countByEventByField(String fieldName, String entityId) {
        return null;
    }

}
