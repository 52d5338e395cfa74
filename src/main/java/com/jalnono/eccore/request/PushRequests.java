/*
 * Builds a POST that records a push notification for the logged-in user. A request is made only
 * when type is non-null and the stored user has an id. When the user is missing, a registration
 * alert is shown if a registrationListener was given, and null is returned. Params come from two
 * sources: user_id and event_id through setParams, and to, notification, event_id and data from
 * the getParams override, which reads the user again when the request is sent. Successful replies
 * are ignored; only errors reach the callback.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.jalnono.eccore.network.EcStringRequest;

import java.util.HashMap;
import java.util.Map;

public class PushRequests extends AlertHelper
{

    public static EcStringRequest getPostRequest(final Context context, final ResponseCallback callback, final String articleCode, final String message, final UserRegistrationListener registrationListener, final String type)
    {
        final DatabaseHelper databaseHelper = new DatabaseHelper(context);
        // A null type returns null without showing any alert.
        if(type != null )
        {
            final User user = UserDao.getInstance(context).getUser();
            if(user!=null && user.getId() != null)
            {
                String savePush = "https://www.gdlatitudes.com/api/v2/push";
                final String userId = user.getId();
                final HashMap<String, String> params = new HashMap<>();
                EcStringRequest request;

                if (user != null)
                {
                    params.put("user_id", user.getId());
                    params.put("event_id", type);
                }
                // articleCode, message and type are captured here and read later, when Volley asks
                // for the body.
                request = new EcStringRequest(context, Request.Method.POST, savePush,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        if (callback != null)
                        {
                            callback.onError(error.toString());
                        }
                    }
                }
                )
                {
                    @Override
                    protected Map<String, String> getParams()
                    {
                        Map<String, String> params = new HashMap<>();
                        // The user is read again from DatabaseHelper when the body is built. If
                        // there is no user with an id at that point, the callback gets "USER
                        // ERROR" and the POST carries empty params.
                        User user = databaseHelper.getUser();
                        if (user != null && user.getId() != null)
                        {
                            params.put("to", articleCode);
                            params.put("notification", message);
                            params.put("event_id", type);
                            // The message is sent twice, as the notification field and as the data
                            // field.
                            params.put("data", message);
                        }
                        else
                        {
                            if (callback != null)
                            {
                                callback.onError("USER ERROR");
                            }
                        }
                        return params;
                    }

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError
                    {
                        // Headers use the user captured at build time, while getParams reads the
                        // user afresh.
                        return AppUtils.getHeaders(user, context);
                    }
                };
            // These params are given to EcStringRequest separately from the fields that the
            // getParams override returns.
            request.setParams(params);
            return request;
            }
            else
            {
                if(registrationListener!=null)
                {
                    // The alert text comes from the user_registration_required string. The
                    // listener is handed to AlertHelper, which decides what happens next.
                    showAlertUserLogged(context.getString(R.string.user_registration_required), registrationListener, context);
                }
            }
        }
        return null;
    }

}
