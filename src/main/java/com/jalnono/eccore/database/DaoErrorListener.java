/*
 * Turns server errors reported for a DAO call into recovery steps. Depending on the message it
 * refreshes the access token with a retry callback, wipes the stored tokens and user and requests
 * a fresh token, or shows an alert on the UI thread. The shared BaseDao.context must be an
 * Activity for these steps. Once an error passes the filters, the caller's callback, when set,
 * receives onError with the message whatever branch ran, even when a refresh was started.
 */
package com.jalnono.eccore.database;

import android.app.Activity;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.ECError;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.TokenRequestHandler;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.support.ResponseCallback;

class DaoErrorListener implements ErrorResponseListener {

    /**
     * The retry callbacks read this too, so a successful refresh reports onResponse on the same
     * callback that already got onError.
     */
    final ResponseCallback callback;

    DaoErrorListener(BaseDao baseDao, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {

    }

    @Override
    public void onErrorResponse(ECError error) {

        // Errors without a message, and codes listed in StaticResources.bannedErrors, are dropped
        // entirely, so the callback hears nothing for them.
        if (error != null && error.getMsg() != null) {
            if (!StaticResources.bannedErrors.contains(error.getCode())) {

                try {

                    // A context that is not an Activity makes this cast throw; the catch below
                    // logs it and the callback is still notified.
                    Activity activity = (Activity) BaseDao.context;
                    int badUseOfLibrary = AppPreferences.getInt("asktodatus", 0, BaseDao.context);
                    AppUtils.printMessage(error.getMsg() + " " + badUseOfLibrary);
                    // This check stands apart from the chain below, so "Invalid token" also runs
                    // through that chain and, matching none of its messages or exclusions, reaches
                    // the alert as well.
                    if (error.getMsg().equals("Invalid token")) {
                        TokenRequestHandler.handleRequestRefreshToken(BaseDao.context, new TokenRetryCallback(this));
                    }
                    if (error.getMsg().contains("Token data 'client_id' does not match required value")) {
                        TokenRequestHandler.handleRequestRefreshToken(BaseDao.context, new ClientIdRetryCallback(this));
                    }
                    else {
                        // Both refresh-token failures clear the stored tokens and user first, then
                        // request a new token whose result is ignored.
                        if (error.getMsg().equals("Invalid refresh token")) {
                            TokenManager.getInstance(activity).deteleteUserTokens();
                            UserDao.getInstance(activity).deleteUser();
                            TokenRequestHandler.handleRequestToken(BaseDao.context, new ResponseCallback() {
                                @Override
                                public void onResponse(Object object, int caseValue) {

                                }

                                @Override
                                public void onError(String message) {

                                }
                            });
                        } else {
                            if (error.getMsg().equals("Refresh token has expired")) {
                                TokenManager.getInstance(activity).deteleteUserTokens();
                                UserDao.getInstance(activity).deleteUser();

                                TokenRequestHandler.handleRequestToken(BaseDao.context, new ResponseCallback() {
                                    @Override
                                    public void onResponse(Object object, int caseValue) {

                                    }

                                    @Override
                                    public void onError(String message) {

                                    }
                                });



                            } else {
                                // These four messages reach the callback only, with no alert.
                                if (!error.getMsg().equals("You don't have permissions to access this event attendees") &&
                                        !error.getMsg().equals("Action not allowed") &&
                                        !error.getMsg().equals("Incorrect details") &&
                                        !error.getMsg().equals("Attendee not found")) {

                                    if (activity != null) {
                                        // runOnUiThread shows the alert on the activity's UI
                                        // thread whatever thread delivers the error.
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                AppUtils.showAlert(error, BaseDao.context);
                                            }
                                        });
                                    }
                                }
                            }
                        }
                    }
                }
                catch (Exception ecCustom){
                    AppUtils.printMessage(ecCustom.getMessage());
                }
                // Runs after any branch and after a caught exception, so the caller learns of the
                // error even while a retry is pending.
                if (callback != null) {
                    callback.onError(error.getMsg());
                }
            }
        }
    }
}
