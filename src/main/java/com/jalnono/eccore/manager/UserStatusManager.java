/*
 * Looks up a user's status for an event through UserDao, using a context that getInstance stores
 * statically.
 */
package com.jalnono.eccore.manager;

import android.content.Context;

import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.UserDao;

public class UserStatusManager {
    private static Context appContext;

    private static UserStatusManager instance=new UserStatusManager();

    public static UserStatusManager getInstance(Context context){
        DatabaseHelper helper=new DatabaseHelper(context);
        appContext=context;
        return instance;
    }

    /**
     * Uses the context saved by the last getInstance call, so getInstance must run before this.
     */
    public int userStatus(String event_id){
        return  UserDao.getInstance(appContext).
                statusOfUserForThisEvent(event_id,appContext);

    }

}
