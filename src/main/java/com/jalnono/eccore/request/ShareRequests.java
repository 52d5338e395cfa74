/*
 * Each builder formats the share_url path for its entity under the event and issues a GET. A
 * success reply is parsed by Gson into a ShareUrl and saved through ShareDao.updateShare as a
 * Share built from a "type_id" key, the URL, the id and the type string. The bare URL string then
 * goes to the callback with code 14. Parse and store failures and Volley errors both end in
 * onError with the exception's text. The five builders differ only in the path segment and the
 * type string.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.ShareDao;
import com.jalnono.eccore.model.Share;
import com.jalnono.eccore.model.ShareUrl;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Builds share-URL requests for sessions, speakers, sponsors, exhibitors and attendees. Each request is
 * returned unsent. The callback must not be null, because no path checks it.
 */
public class ShareRequests {

    public static EcStringRequest getShareSessionRequest(final Context context, final ResponseCallback callback, final String eventId, final String sessionId) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        String url = String.format("https://www.events-host.example/api/v2/events/%s/sessions/%s/share_url", eventId, sessionId);
        EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    // The anonymous TypeToken subclass captures ShareUrl as a reflect Type for
                    // Gson; for this non-generic class it is equivalent to passing ShareUrl.class.
                    Type type = new TypeToken<ShareUrl>() {
                    }.getType();
                    ShareUrl shareUrl = gson.fromJson(response.toString(), type);

                    // Example: sessionId "42" gives key "session_42", stored with id "42" and type
                    // "session".
                    ShareDao.getInstance(context).updateShare(new Share("session_" + sessionId, shareUrl.getUrl(), sessionId, "session"));

                    // The callback receives only the URL string, not the Share, and is reached
                    // only after updateShare returns normally.
                    callback.onResponse(shareUrl.getUrl(), 14);

                } catch (Exception e) {
                    // An exception from parsing or from ShareDao lands here, so the store and the
                    // success call are skipped together.
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or HTTP failures never reach ShareDao; the callback gets the VolleyError
                // text instead.
                callback.onError(error.toString());
            }
        });

        return request;
    }

    /**
     * Same flow as the session builder, under the speakers path segment.
     */
    public static EcStringRequest getShareSpeakerRequest(final Context context, final ResponseCallback callback, final String eventId, final String speakerId) {
        String url = String.format("https://www.events-host.example/api/v2/events/%s/speakers/%s/share_url", eventId, speakerId);
        EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    Type type = new TypeToken<ShareUrl>() {
                    }.getType();
                    ShareUrl shareUrl = gson.fromJson(response.toString(), type);

                    // Example: speakerId "7" is stored under key "speaker_7" with type "speaker".
                    ShareDao.getInstance(context).updateShare(new Share("speaker_" + speakerId, shareUrl.getUrl(), speakerId, "speaker"));

                    callback.onResponse(shareUrl.getUrl(), 14);

                } catch (Exception e) {
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });

        return request;
    }

    /**
     * Same flow under the sponsors segment; the key is "sponsor_" plus the id, with type
     * "sponsor".
     */
    public static EcStringRequest getShareSponsorRequest(final Context context, final ResponseCallback callback, final String eventId, final String sponsorId) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        String url = String.format("https://www.events-host.example/api/v2/events/%s/sponsors/%s/share_url", eventId, sponsorId);
        EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    Type type = new TypeToken<ShareUrl>() {
                    }.getType();
                    ShareUrl shareUrl = gson.fromJson(response.toString(), type);

                    ShareDao.getInstance(context).updateShare(new Share("sponsor_" + sponsorId, shareUrl.getUrl(), sponsorId, "sponsor"));

                    callback.onResponse(shareUrl.getUrl(), 14);

                } catch (Exception e) {
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });

        return request;
    }

    /**
     * Same flow under the exhibitors path segment.
     */
    public static EcStringRequest getShareExhibitorRequest(final Context context, final ResponseCallback callback, final String eventId, final String exhibitorId) {
        String url = String.format("https://www.events-host.example/api/v2/events/%s/exhibitors/%s/share_url", eventId, exhibitorId);
        EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    Type type = new TypeToken<ShareUrl>() {
                    }.getType();
                    ShareUrl shareUrl = gson.fromJson(response.toString(), type);

                    // The key is "exhibitor_" plus the id, stored with type "exhibitor".
                    ShareDao.getInstance(context).updateShare(new Share("exhibitor_" + exhibitorId, shareUrl.getUrl(), exhibitorId, "exhibitor"));

                    callback.onResponse(shareUrl.getUrl(), 14);

                } catch (Exception e) {
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });

        return request;
    }

    /**
     * Same flow under the attendees segment; the key is "attendee_" plus the id, with type
     * "attendee".
     */
    public static EcStringRequest getShareAttendeeRequest(final Context context, final ResponseCallback callback, final String eventId, final String attendeeId) {

        String url = String.format("https://www.events-host.example/api/v2/events/%s/attendees/%s/share_url", eventId, attendeeId);
        EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();

                    Type type = new TypeToken<ShareUrl>() {
                    }.getType();
                    ShareUrl shareUrl = gson.fromJson(response.toString(), type);

                    ShareDao.getInstance(context).updateShare(new Share("attendee_" + attendeeId, shareUrl.getUrl(), attendeeId, "attendee"));

                    callback.onResponse(shareUrl.getUrl(), 14);

                } catch (Exception e) {
                    callback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        });

        return request;
    }

}
