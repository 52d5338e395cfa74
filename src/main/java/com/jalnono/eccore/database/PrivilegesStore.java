package com.jalnono.eccore.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.EventPrivileges;

/**
 * The privileges of an event, read from its row in configTable (stored there by ClientDao).
 */
public class PrivilegesStore extends BaseDao {

    private static PrivilegesStore ourInstance = new PrivilegesStore();
    private static DatabaseHelper.DatabaseProvider dbHelper;

    private PrivilegesStore() {
    }

    public static PrivilegesStore getInstance(Context context) {
        dbHelper = new DatabaseHelper(context).getProvider();
        return ourInstance;
    }

    /**
     * An event without stored configuration, or without privileges in it, has none of them.
     */
    public EventPrivileges getPrivilegesList(String eventId) {
        EventPrivileges privileges = new EventPrivileges(false, false, false, false, "");
        Cursor cursor = null;
        try {
            cursor = dbHelper.getReadableDatabase().rawQuery("SELECT co_privi_favs, co_privi_rate, co_privi_notes, co_privi_linkedin FROM "
                    + StaticResources.B_CONFIG_TABLE + " WHERE " + StaticResources.B_CONFIG_EVENT_ID + " = ?", new String[]{String.valueOf(eventId)});
            if (cursor.moveToFirst()) {
                privileges = new EventPrivileges(isSet(cursor.getString(0)), isSet(cursor.getString(1)),
                        isSet(cursor.getString(2)), isSet(cursor.getString(3)), "");
            }
        } catch (SQLException e) {
            AppUtils.printMessage(e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return privileges;
    }

    /**
     * The flags are stored as "1" or "0"; "true" is read as set as well.
     */
    private static boolean isSet(String flag) {
        return "1".equals(flag) || Boolean.parseBoolean(flag);
    }
}
