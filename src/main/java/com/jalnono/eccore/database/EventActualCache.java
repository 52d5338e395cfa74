/*
 * Holds the currently selected event id in app preferences under the key eventId instead of in a
 * table. getInstance refreshes the shared static provider and context and returns the single
 * instance, and the two methods write and read that one key.
 */
package com.jalnono.eccore.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.prefs.AppPreferences;

public class EventActualCache extends BaseDao {
    private static EventActualCache ourInstance = new EventActualCache();
    private static SQLiteDatabase sqlDatabase;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static Context mContext;

    private EventActualCache() {
    }

    public static EventActualCache getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        mContext = context;
        return ourInstance;

    }

    /**
     * Writes through the context inherited from BaseDao, and each call overwrites the previous id;
     * getEventActual reads through the same context and returns an empty string when nothing was
     * stored.
     */
    public void inserEventActual(String eventId) {
        AppUtils.printMessage("::: inserEventActual " + eventId + " " + context.toString());
        AppPreferences.put("eventId", eventId, context);
    }

    public String getEventActual() {

        AppUtils.printMessage("::: getEventActual " + AppPreferences.getString("eventId", "", context));
        return AppPreferences.getString("eventId", "", context);
    }

}
