/*
 * Base class for the DAOs in this package: its static helper, database, context and event-id
 * fields are shared by every subclass and instance, so a later getInstance call on any DAO
 * replaces them for all. createErrorListener wraps a caller's callback in a DaoErrorListener that
 * reads the shared context.
 */
package com.jalnono.eccore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.support.ResponseCallback;

public class BaseDao  extends StaticResources {

    protected static DatabaseHelper.DatabaseProvider helper;
    protected static SQLiteDatabase database;
    protected static Context context;
    protected static String eventId;

    public ErrorResponseListener createErrorListener(ResponseCallback callback) {
        return new DaoErrorListener(this, callback);
    }

    // Marks the transaction as successful, ends it and closes the database
    public void endTransaction(SQLiteDatabase db)
    {
        db.setTransactionSuccessful();
        db.endTransaction();
        if (db != null){ db.close(); }
    }

    public String getEventId() { return eventId; }

}
