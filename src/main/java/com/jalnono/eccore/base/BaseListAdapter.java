/*
 * Abstract list adapter base that adds a filter string, a lookup of event privileges, and a gate
 * that lets only users with status 2 act while alerting everyone else. Subclasses set user and
 * userStatus before calling isUserAllowed, which reads both on every call.
 */
package com.jalnono.eccore.base;

import android.content.Context;
import android.widget.BaseAdapter;

import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.support.UserRegistrationListener;

public abstract class BaseListAdapter extends BaseAdapter{

    /**
     * Starts as an empty string rather than null.
     */
    public String filter = "";
    public UserRegistrationListener user;
    public int userStatus;


    public EventPrivileges getEventPrivileges(String eventId, Context context) {
        return PrivilegesStore.getInstance(context).getPrivilegesList(eventId);
    }

    /**
     * Returns true only for status 2. Otherwise it shows the login alert when a listener is set,
     * or the attendance alert when it is null, and returns false.
     */
    public boolean isUserAllowed( Context context) {

        if (userStatus == 2) {
            return true;
        } else {
            if (user != null) {
                this.showUserAlertForLogin(user, context);
            } else {
                AppUtils.showAlert(context.getString(ResourceIds.user_attendance_required), context);
            }

            return false;
        }
    }

    public void showUserAlertForLogin(UserRegistrationListener user, Context context) {

        String message = context.getString(ResourceIds.user_registration_required);
        AppUtils.showAlertUserLogged(message, user, context);
    }
}
