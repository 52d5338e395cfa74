/*
 * Static pass-throughs to AppUtils for the logged-in, offline and attendance-required alerts, plus
 * one shared static progress dialog that dismissProgressFavoriteDialog closes; the class is
 * abstract and holds no instance state.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.Context;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.support.UserRegistrationListener;

public abstract class AlertHelper {

    public static void showAlertUserLogged(String message, UserRegistrationListener listener,Context context){
        AppUtils.showAlertUserLogged(message, listener, context);
    }
    public static void showAlertOffline(String message,Context context){
        AppUtils.showAlert(message, context);
    }
    private static ProgressDialog favoriteProgressDialog;

    public static void showAlertNotAttendee(Context context){
        AppUtils.showAlert(context.getString(R.string.user_attendance_required), context);
    }
    protected static void dismissProgressFavoriteDialog(){
        // Nulling the field after dismissing makes a repeat call a no-op.
        if(favoriteProgressDialog != null){
            favoriteProgressDialog.dismiss();
            favoriteProgressDialog = null;
        }
    }
}
