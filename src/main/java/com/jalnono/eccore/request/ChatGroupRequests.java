/*
 * Fetches an event's group chats for a user, stores them and reports them to a callback.
 * getCachedRequest wraps getRequest behind CacheDao's check on the "C_GRUPALCHAT" table keyed by
 * eventId. The response listener parses a JSON array of ChatGroup, writes it through ChatGroupDao
 * and then notifies the callback. Failures in parsing or storage, and network errors, all reach
 * the callback as onError strings.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.model.ChatGroup;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.ChatGroupDao;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.network.EcStringRequest;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupRequests extends AlertHelper
{
    public static EcStringRequest getCachedRequest(final Context context, final ResponseCallback callback, final String eventId, final String userId)
        {

            // Only builds a request when the cached table is due for refresh
            if (CacheDao.getInstance(context).doRefreshTable("C_GRUPALCHAT", eventId))
            {
                EcStringRequest request = getRequest(context, callback, eventId, userId);
                // The timestamp is stored as soon as the request is built, before it is sent or
                // any reply arrives.
                CacheDao.getInstance(context).inserTimestampActual("C_GRUPALCHAT", eventId);
                return request;
            }
            // Null means no fetch is due, so callers must check for null before queuing.
            return null;
    }

    public static EcStringRequest getRequest(final Context context, final ResponseCallback callback, final String eventId, final String userId)
    {
        String url = "https://www.gdlatitudes.com/api/v2/";

        EcStringRequest request;
        request = new EcStringRequest(context, Request.Method.GET,  url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {
                        try
                        {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<ChatGroup>>(){}.getType();
                            // Gson maps the JSON array to ChatGroup objects. An empty body gives
                            // null, which the check below keeps from reaching onResponse.
                            ArrayList<ChatGroup> chatGroupsList = gson.fromJson(response.toString(), type);
                            // The list is stored before the callback runs, so listeners can read
                            // it back from the database. An exception from the insert falls into
                            // the catch and becomes onError.
                            ChatGroupDao.getInstance(context).insertChatsGroupList(chatGroupsList, eventId, userId);

                            if (callback != null)
                            {
                                if(chatGroupsList!=null)
                                {
                                    // The list is passed on with the fixed code 35.
                                    callback.onResponse(chatGroupsList, 35);
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            if (callback != null)
                            {
                                callback.onError(e.toString());
                            }
                        }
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
                });
        return request;
    }
}
