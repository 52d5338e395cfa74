/*
 * Builds the login POST: user and password go as form params, and the reply is parsed into
 * UserInfo.
 */
package com.jalnono.eccore.api;

import android.content.Context;

import com.android.volley.Response;

import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.support.ErrorResponseListener;
import com.jalnono.eccore.network.GsonPostRequest;

import java.util.HashMap;
import java.util.Map;

public class UserLoginRequests
{

    public static GsonPostRequest<UserInfo> getUserRequest(Response.Listener<UserInfo> completeListener, ErrorResponseListener errorListener , final Context context, String user, String password, String userId)
    {
        String service = String.format("https://www.gdlatitudes.com/api/v2/users/login", userId);

        Map<String, String> params = new HashMap<>();
        params.put("user", user);
        params.put("password", password);

        // The headers argument is null. The request is returned unqueued, so the caller must add
        // it to a queue.
        return new GsonPostRequest<UserInfo>(service, UserInfo.class, null, params, completeListener, errorListener, context, null);
    }
}
