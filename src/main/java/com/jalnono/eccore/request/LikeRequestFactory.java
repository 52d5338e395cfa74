/*
 * Builds Volley requests that read, add, delete and sync the current user's likes for an event's
 * attendees, exhibitors, sessions, speakers and sponsors. The fetch builders turn the server's
 * like list into model objects, write it to local storage with the flag "0" and report it to a
 * ResponseCallback. The getCached wrappers first ask CacheDao whether a table key is due for
 * refresh, and stamp it when they build a request. The single-item like and delete builders parse
 * the reply into a model class chosen by an int type code, close the favourite progress dialog and
 * answer a ResponseWithTagCallback. The sync builders POST a Gson-serialized list and report only
 * errors. Every builder reads the stored user first and returns null instead of a request when
 * there is none.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.Exhibitor;
import com.jalnono.eccore.model.LikeAttendees;
import com.jalnono.eccore.model.LikePonents;
import com.jalnono.eccore.model.LikePostSession;
import com.jalnono.eccore.model.LikeResource;
import com.jalnono.eccore.model.LikeSponsor;
import com.jalnono.eccore.model.Session;
import com.jalnono.eccore.model.Speaker;
import com.jalnono.eccore.model.Sponsor;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.ResponseWithTagCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Extending AlertHelper is what lets the static builders below call dismissProgressFavoriteDialog,
 * showAlertUserLogged and showAlertNotAttendee without a qualifier, since none of them is declared
 * here.
 */
public class LikeRequestFactory extends AlertHelper {

    /**
     * Reads the user from UserDao and, on success, writes the followed attendees through
     * AttendeeManager rather than DatabaseHelper. Without a user or user id it calls onError("USER
     * ERROR") and returns null, so callers must handle a null request.
     */
    private static EcJsonArrayRequest getAttendeeLikeRequest(final Context context, final ResponseCallback responseCallback, final String eventId) {
        new DatabaseHelper(context);
        UserDao userDao = UserDao.getInstance(context);
        final User user = userDao.getUser();
        final Map<String, String> params = new HashMap<>();
        // The params map is filled before the user check, so the put needs its own null guard. On
        // the abort path the map is simply discarded.
        if (user != null)
            params.put("user_id", (user).getId());
        // A user row without an id is treated like no user, because the id is needed in the URL
        // path.
        if (user == null || user.getId() == null) {
            responseCallback.onError("USER ERROR");
            return null;
        }
        String url = String.format("https://www.eventhost.example/api/v2/events/%s/attendees/follows/%s", eventId, user.getId());


        // The callback goes into the request constructor as well as into the listeners below, so
        // the request class can reach it directly.
        EcJsonArrayRequest cr = new EcJsonArrayRequest(context, 0, url, null, responseCallback, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {


                    Gson gson = new Gson();

                    // The anonymous TypeToken subclass keeps the generic List<LikeAttendees> type
                    // at runtime. A plain List.class would make Gson produce untyped maps instead
                    // of LikeAttendees objects.
                    Type listType = new TypeToken<List<LikeAttendees>>() {
                    }.getType();
                    ArrayList<LikeAttendees> likesAttendees_response = gson.fromJson(response.toString(), listType);


                    // The list is stored before the callback runs, so anything the callback reads
                    // from local storage already holds the new follows.
                    AttendeeManager.getInstance(context).insertAttendeeLikeList(likesAttendees_response, "0");
                    responseCallback.onResponse(likesAttendees_response, 3);
                } catch (Exception e) {
                    System.out.println(e.toString());
                    responseCallback.onError(e.toString());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                responseCallback.onError(error.toString());
            }
        }) {
            // Headers are built when Volley asks for them, from the user captured when the request
            // was created, not from whoever is stored when it is sent.
            @Override
            public Map<String, String> getHeaders() {
                return AppUtils.getHeaders(user, context);
            }

        };
        // With HIGH priority, Volley's queue dispatches this request ahead of waiting NORMAL and
        // LOW requests.
        cr.setPriority(Request.Priority.HIGH);
        cr.setParams(params);
        return cr;
    }


    /**
     * Returns null when CacheDao says the attendee table for this event is still fresh, so a null
     * result means either "no fetch needed" or "no user".
     */
    public static EcJsonArrayRequest getCachedAttendeesRequest(Context context, ResponseCallback responseCallback, String eventId) {
        EcJsonArrayRequest response = null;

        if (CacheDao.getInstance(context).doRefreshTable("C_LIKES_ATTENDEES", eventId)) {
            response = getAttendeeLikeRequest(context, responseCallback, eventId);
            // The timestamp is written as soon as the request is built, before it is sent or
            // succeeds, and even when the builder returned null for a missing user. A failed fetch
            // therefore still starts a new freshness window.
            CacheDao.getInstance(context).inserTimestampActual("C_LIKES_ATTENDEES", eventId);
        }
        return response;
    }


    /**
     * Same pattern as getCachedAttendeesRequest, using the exhibitor fetch and the
     * C_LIKES_EXHIBITORS key.
     */
    public static EcStringRequest getCachedExhibitorsRequest(Context context, ResponseCallback responseCallback, String eventId) {
        EcStringRequest response = null;
        if (CacheDao.getInstance(context).doRefreshTable("C_LIKES_EXHIBITORS", eventId)) {
            response = getExhibitorsLikeRequest(context, responseCallback, eventId);
            CacheDao.getInstance(context).inserTimestampActual("C_LIKES_EXHIBITORS", eventId);
        }
        return response;
    }


    /**
     * Same cache-then-build pattern for session likes. The session fetch below stores its result
     * but never calls onResponse, so a caller only hears back from it on error.
     */
    public static EcStringRequest getCachedSessionsRequest(Context context, ResponseCallback responseCallback, String eventId) {
        EcStringRequest response = null;

        if (CacheDao.getInstance(context).doRefreshTable("C_LIKES_SESSIONS", eventId)) {
            response = getSessionLikeRequest(context, responseCallback, eventId);
            CacheDao.getInstance(context).inserTimestampActual("C_LIKES_SESSIONS", eventId);
        }
        return response;
    }

    /**
     * Speaker likes are fetched through getPonentsLikeRequest under the C_LIKES_SPEAKERS key.
     */
    public static EcStringRequest getCachedSpeakersRequest(Context context, ResponseCallback responseCallback, String eventId) {
        EcStringRequest response = null;

        if (CacheDao.getInstance(context).doRefreshTable("C_LIKES_SPEAKERS", eventId)) {
            response = getPonentsLikeRequest(context, responseCallback, eventId);
            CacheDao.getInstance(context).inserTimestampActual("C_LIKES_SPEAKERS", eventId);
        }
        return response;
    }


    /**
     * Uses the same C_LIKES_EXHIBITORS key as getCachedExhibitorsRequest. A refresh through either
     * method stamps the key and can make the other one return null until the window passes.
     */
    public static EcStringRequest getCachedSponsorsRequest(Context context, ResponseCallback responseCallback, String eventId) {
        EcStringRequest response = null;

        if (CacheDao.getInstance(context).doRefreshTable("C_LIKES_EXHIBITORS", eventId)) {
            response = getSponsorsLikeRequest(context, responseCallback, eventId);
            CacheDao.getInstance(context).inserTimestampActual("C_LIKES_EXHIBITORS", eventId);
        }
        return response;
    }

    /**
     * Builds the single-item unlike request. The url argument is a pattern with two %s slots that
     * are filled with the user id and then item_id. When the device is online it returns a
     * request; otherwise it reports NOT CONNECTION ERROR and returns null. The type code only
     * picks the model class the reply is parsed into. Unlike getPostLikeRequest, it does not check
     * the user's status for the event.
     */
    public static EcStringRequest getDeleteLikeRequest(final Context context, final ResponseWithTagCallback callback,
                                                       final String item_id, String url, final int type) {


        DatabaseHelper databaseHelper = (new DatabaseHelper(context));
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {
            callback.onError("USER ERROR");
            return null;
        }

        // For example, the pattern "a/%s/b/%s" with user id "42" and item_id "7" gives "a/42/b/7".
        // A pattern with fewer than two %s slots simply drops the later values.
        url = String.format(url, user.getId(), item_id);
        System.currentTimeMillis();

        final Map<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", (user).getId());

        // Connectivity is checked when the request is built, not when it is sent. A request built
        // online can still fail later and reach the error listener.
        if (AppUtils.isOnline(context)) {
            EcStringRequest request = new EcStringRequest(context, 3, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    Object obj = null;
                    Gson gson = new Gson();

                    // Codes 0 and 1 parse to Session, 2 and 3 to Speaker, 4 and 5 to Sponsor, 6
                    // and 7 to Attendee, 8 and 9 to Exhibitor. Each branch closes the progress
                    // dialog before the callback runs.
                    if (type == 0) {
                        obj = gson.fromJson(String.valueOf(response), Session.class);
                        dismissProgressFavoriteDialog();

                    } else if (type == 1) {
                        obj = gson.fromJson(String.valueOf(response), Session.class);
                        dismissProgressFavoriteDialog();

                    } else if (type == 2) {
                        obj = gson.fromJson(String.valueOf(response), Speaker.class);
                        dismissProgressFavoriteDialog();

                    } else if (type == 3) {
                        obj = gson.fromJson(String.valueOf(response), Speaker.class);
                        dismissProgressFavoriteDialog();
                    } else if (type == 4) {
                        obj = gson.fromJson(String.valueOf(response), Sponsor.class);
                        dismissProgressFavoriteDialog();
                    } else if (type == 5) {
                        obj = gson.fromJson(String.valueOf(response), Sponsor.class);
                        dismissProgressFavoriteDialog();
                    } else if (type == 6) {
                        obj = gson.fromJson(String.valueOf(response), Attendee.class);
                        dismissProgressFavoriteDialog();
                    } else if (type == 8) {
                        obj = gson.fromJson(String.valueOf(response), Exhibitor.class);
                        dismissProgressFavoriteDialog();
                    } else if (type == 9) {
                        obj = gson.fromJson(String.valueOf(response), Exhibitor.class);
                        dismissProgressFavoriteDialog();
                    } else if (type == 7) {

                        obj = gson.fromJson(String.valueOf(response), Attendee.class);
                        dismissProgressFavoriteDialog();
                    } else {

                        // Any code outside 0 to 9 still closes the dialog. It answers with the
                        // string "NONE" instead of a parsed object, so the callback's Object
                        // argument may be a String.
                        dismissProgressFavoriteDialog();
                        callback.onResponse("NONE", type, item_id);
                        return;
                    }

                    // Codes 0 to 9 all reach this single callback with the parsed object and the
                    // original item_id as the tag.
                    callback.onResponse(obj, type, item_id);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The dialog is closed on failure as well, so it never stays open whichever
                    // listener runs.
                    dismissProgressFavoriteDialog();
                    callback.onError(error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return AppUtils.getHeaders(user, context);
                }
            };
            request.setParams(params);

            return request;
        } else {
            // Offline, only type 3 changes local favourites. Every type still ends with the NOT
            // CONNECTION ERROR callback and a null return.
            if (type == 3) {
                FavouritesManager.getInstance(context).removePonentFromFavorites(item_id);
            }
            callback.onError("NOT CONNECTION ERROR");
        }
        return null;
    }

    /**
     * Fetches the event's exhibitor likes as a LikeResource object. The reply's exhibitor id list
     * is stored with the flag "0" and then passed to the callback.
     */
    private static EcStringRequest getExhibitorsLikeRequest(final Context context, final ResponseCallback responseCallback, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {
            responseCallback.onError("USER ERROR");
            return null;
        }

        String user_id = user.getId();
        final Map<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", (user).getId());

        String url = String.format("https://www.eventhost.example/api/v2/events/%s/exhibitors/likes", eventId, user_id);
        EcStringRequest cr = new EcStringRequest(context, 0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    Gson gson = new Gson();
                    // A reply that does not parse as a LikeResource throws here and is reported
                    // through onError. An empty body makes Gson return null, and the later getter
                    // call then throws into the same catch.
                    LikeResource likeResource = gson.fromJson(String.valueOf(response), LikeResource.class);

                    DatabaseHelper databaseHelper = new DatabaseHelper(context);

                    // Storing comes before the callback, so the local table is up to date when the
                    // caller is told.
                    databaseHelper.insertExhibitorsLikeList(likeResource.getExhibitorsIdLikesList(), "0");
                    responseCallback.onResponse(likeResource.getExhibitorsIdLikesList(), 3);


                } catch (Exception e) {

                    // The listeners check responseCallback for null, but the user check above
                    // calls it unguarded. A null callback is only tolerated once a user exists.
                    System.out.println(e.toString());
                    if (responseCallback != null) {
                        responseCallback.onError(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseCallback != null) {
                    responseCallback.onError(error.toString());
                }
            }
        }

        ) {
            // Headers are built with a null user here, unlike the attendee fetch and the
            // like/unlike requests, which pass the stored user.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(null, context);
            }

        };
        cr.setParams(params);

        return cr;
    }


    /**
     * Always builds the sponsor fetch without asking CacheDao, then stamps the shared
     * C_LIKES_EXHIBITORS key. This also resets the freshness window seen by
     * getCachedExhibitorsRequest and getCachedSponsorsRequest.
     */
    public static EcStringRequest getNoCachedSponsorsRequest(final Context context, final ResponseCallback responseCallback, final String eventId) {
        EcStringRequest response = null;
        response = getSponsorsLikeRequest(context, responseCallback, eventId);
        CacheDao.getInstance(context).inserTimestampActual("C_LIKES_EXHIBITORS", eventId);
        return response;
    }


    /**
     * Fetches the event's speaker likes. It checks for a valid user first and builds the request
     * only inside that branch, then falls through to the USER ERROR report when there is no user
     * or id.
     */
    private static EcStringRequest getPonentsLikeRequest(final Context context, final ResponseCallback responseCallback, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user != null && user.getId() != null) {
            params.put("user_id", user.getId());
            String url = String.format("https://www.eventhost.example/api/v2/events/%s/speakers/likes", eventId);
            if (user != null)
                params.put("user_id", (user).getId());

            EcStringRequest cr = new EcStringRequest(context, 0, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    try {
                        Gson gson = new Gson();
                        LikeResource likeResource = gson.fromJson(String.valueOf(response), LikeResource.class);

                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        // The speaker id list from the reply is stored with the flag "0" and then
                        // passed to the callback, in that order.
                        databaseHelper.insertPonentLikeList(likeResource.getSpeakersIdLikesList(), "0");
                        responseCallback.onResponse(likeResource.getSpeakersIdLikesList(), 3);


                    } catch (Exception e) {

                        System.out.println(e.toString());
                        if (responseCallback != null) {
                            responseCallback.onError(e.toString());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (responseCallback != null) {
                        responseCallback.onError(error.toString());
                    }
                }
            }

            ) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return AppUtils.getHeaders(null, context);
                }

            };


            cr.setParams(params);

            return cr;
        }
        // Reached only when the user or user id is missing. A null responseCallback here would
        // throw, so callers must always pass one.
        responseCallback.onError("USER ERROR");
        return null;
    }

    /**
     * Uploads a list of attendee follows as a POST-style form. With no stored user it returns null
     * without calling the callback, so the caller sees only the null return.
     */
    public static EcStringRequest getPostAddSincroAttendeesRequest(final Context context, final ResponseWithTagCallback callback, final ArrayList<LikeAttendees> likesat_response) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {

            return null;
        }

        params.put("user_id", user.getId());

        String user_id = user.getId();
        String url = String.format("https://www.eventhost.example/api/v2/users/follows_users/%s", user_id);

        // The success listener ignores the reply body. For the sync builders the callback is only
        // ever called with an error.
        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {
            // The form fields are assembled each time getParams is called. The follow list is
            // turned into a JSON array string at that moment, so changes made to the list after
            // building but before sending are included.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String ponentsJsonArray = gson.toJson(likesat_response);
                params.put("likes", ponentsJsonArray);
                // The user is captured when the request is built, so the id and token sent belong
                // to that user even if the stored user changes before sending.
                params.put("user_id", user.getId());
                params.put("user_token", user.getUser_token(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }

        };
        cr.setParams(params);

        return cr;
    }

    /**
     * Uploads speaker likes for the user. eventId is accepted but not used in the URL or in the
     * form fields.
     */
    public static EcStringRequest getPostAddSincroPonentsRequest(final Context context, final ResponseWithTagCallback callback, final ArrayList<LikePonents> likes, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));
        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {
            return null;
        }

        String user_id = user.getId();
        String url = String.format("https://www.eventhost.example/api/v2/users/%s/likes_speakers", user_id);

        params.put("user_id", user.getId());

        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Only an exact text match on a likes object with an empty array returns early.
                // Any other body, including whitespace variants, carries on to the same no-op
                // handling.
                if (response.toString().equals("{\"likes\":[]}")) {
                    return;
                }

                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {
            // Sends the speaker likes as a JSON array string under "likes", along with user_id and
            // the token from user.getUser_token(context).
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String ponentsJsonArray = gson.toJson(likes);
                params.put("likes", ponentsJsonArray);
                params.put("user_id", user.getId());
                params.put("user_token", user.getUser_token(context));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }
        };
        cr.setParams(params);
        return cr;
    }


    /**
     * Session likes are synced using the user read from UserDao. The DatabaseHelper created on the
     * first line is not used to look up the user here.
     */
    public static EcStringRequest getPostAddSincroSessionsRequest(final Context context, final ResponseWithTagCallback callback, final ArrayList<LikePostSession> like_s, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));
        final Map<String, String> params = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();

        if (user == null || user.getId() == null) {
            return null;
        }

        String user_id = user.getId();

        // Only the first user_id fills the single %s, which puts the user id at the end of the
        // path.
        String url = String.format("https://www.eventhost.example/api/v2/users/likes_sessions/%s", user_id, user_id);

        if (user != null)
            params.put("user_id", (user).getId());


        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {


                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {
            // Unlike the speaker and sponsor syncs, only the "likes" field goes into the body.
            // user_id is supplied only through the map given to setParams.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String sessionJsonArray = gson.toJson(like_s);
                params.put("likes", sessionJsonArray);


                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }
        };

        cr.setParams(params);
        return cr;
    }


    /**
     * Sponsor likes sync. Both %s slots in the URL receive the same user id, so it appears twice
     * in the path.
     */
    public static EcStringRequest getPostAddSincroSponsorsRequest(final Context context, final ResponseWithTagCallback callback, final ArrayList<LikeSponsor> likes, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {

            return null;
        }

        String user_id = user.getId();


        String url = String.format("https://www.eventhost.example/api/v2/users/%s/likes_sponsors/%s", user_id, user_id);

        params.put("user_id", user.getId());

        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                // The sponsor list is serialized with Gson's default field mapping, so the JSON
                // keys follow LikeSponsor's field names.
                String sponsorsJsonArray = gson.toJson(likes);
                params.put("likes", sponsorsJsonArray);
                params.put("user_id", user.getId());
                params.put("user_token", user.getUser_token(context));

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }

        };
        cr.setParams(params);
        return cr;
    }


    /**
     * Uploads attendee follows to delete. This is the only builder that writes its own headers
     * instead of calling AppUtils.getHeaders.
     */
    public static EcStringRequest getPostDeleteSincroAttendeesRequest(final Context context, final ResponseWithTagCallback callback, final ArrayList<LikeAttendees> likes_a_delete) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        final Map<String, String> params = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();

        if (user == null || user.getId() == null) {
            return null;
        }
        params.put("user_id", (user).getId());
        String user_id = user.getId();
        // The path has one %s, so only the first user_id is used.
        String url = String.format("https://www.eventhost.example/api/v2/users/%s/delete_follows_users", user_id, user_id);


        params.put("user_id", user.getId());

        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                // The body holds the list under "likes" and the user_id, without a user_token
                // field. The token travels in the User-Token header instead.
                String attendeesJsonArray = gson.toJson(likes_a_delete);
                params.put("likes", attendeesJsonArray);
                params.put("user_id", user.getId());

                return params;

            }

            // The headers are set by hand: a form-urlencoded Content-Type, the user's token as
            // User-Token, a Bearer authorization taken from TokenManager, and a signature value
            // read from the "aut" preference.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/x-www-form-urlencoded");
                String aut = AppPreferences.getString("aut", "", context);
                if (user != null)
                    params.put("User-Token", user.getUser_token(context));
                params.put("authorization", "Bearer " + TokenManager.getInstance(context).getToken());
                params.put("signature", aut);
                return params;
            }


        };

        cr.setParams(params);
        return cr;
    }


    /**
     * Uploads speaker likes to delete. The body fields match the speaker add sync: likes, user_id
     * and user_token.
     */
    public static EcStringRequest getPostDeleteSincroPonentsRequest(final Context context, final ResponseWithTagCallback callback,
                                                                    final ArrayList<LikePonents> likesArrayList, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {

            return null;
        }
        String user_id = user.getId();
        String url = String.format("https://www.eventhost.example/api/v2/users/%s/delete_likes_speakers", user_id, user_id);

        params.put("user_id", user.getId());

        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {

            @Override
            protected Map<String, String> getParams() {


                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String likesTodeleteJsonArray = gson.toJson(likesArrayList);
                params.put("likes", likesTodeleteJsonArray);
                params.put("user_id", user.getId());
                params.put("user_token", user.getUser_token(context));
                return params;

            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }

        };

        cr.setParams(params);
        return cr;
    }

    /**
     * Uploads session likes to delete, using the user from UserDao. Like the session add sync, the
     * body carries only the serialized "likes" list.
     */
    public static EcStringRequest getPostDeleteSincroSessionsRequest(final Context context, final ResponseWithTagCallback callback, final ArrayList<LikePostSession> like_s, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));
        final Map<String, String> params = new HashMap<>();
        User user = UserDao.getInstance(context).getUser();

        if (user == null || user.getId() == null) {

            return null;
        }


        String user_id = user.getId();

        params.put("user_id", user.getId());
        String url = String.format("https://www.eventhost.example/api/v2/users/delete_likes_sessions/%s", user_id, user_id);

        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error.toString());
            }
        }

        ) {

            // user_id is not in this body. It is passed only through setParams, which mirrors
            // getPostAddSincroSessionsRequest.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String sessionJsonArray = gson.toJson(like_s);
                params.put("likes", sessionJsonArray);

                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }

        };

        cr.setParams(params);
        return cr;
    }

    /**
     * Uploads sponsor likes to delete. The error listener reports to responseCallback, which is
     * the only callback this method has.
     */
    public static EcStringRequest getPostDeleteSincroSponsorsRequest(final Context context, final ResponseWithTagCallback responseCallback, final ArrayList<LikeSponsor> like_delete, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {

            return null;
        }

        String user_id = user.getId();

        String url = String.format("https://www.eventhost.example/api/v2/users/%s/delete_likes_sponsors/%s", user_id, user_id);

        params.put("user_id", user.getId());

        EcStringRequest cr = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                responseCallback.onError(error.toString());
            }
        }

        ) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                Gson gson = new Gson();
                String sponsorosJsonArray = gson.toJson(like_delete);
                params.put("likes", sponsorosJsonArray);
                params.put("user_id", user.getId());
                params.put("user_token", user.getUser_token(context));
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(user, context);
            }

        };
        cr.setParams(params);
        return cr;
    }

    /**
     * Builds the single-item like request, gated by the user's status for the event. Only status 2
     * goes on to the network or offline handling. Statuses 0 and 1 report USER ERROR and show an
     * alert, and any other status returns null without calling the callback. The url pattern is
     * filled with the user id and then item_id, the same way as in getDeleteLikeRequest.
     */
    public static EcStringRequest getPostLikeRequest(final String eventId, final Context context, final ResponseWithTagCallback responseCallback, final String item_id,
                                                     String url, final int type, UserRegistrationListener listener) {
        User user = UserDao.getInstance(context).getUser();

        // The status is computed from the stored user and eventId. The branches below act on the
        // values 0, 1 and 2.
        int result = UserDao.getInstance(context).statusOfUserForThisEvent(eventId, context);

        Map<String, String> params = new HashMap<>();
        if (result == 2) {
            // The user id is read here without a null check, so this branch depends on a status of
            // 2 only ever being returned when a user with an id is stored.
            url = String.format(url, user.getId(), item_id);
            params.put("user_id", (user).getId());

            // Online and offline paths both need status 2. Offline, the method records some likes
            // locally instead of returning a request.
            if (AppUtils.isOnline(context)) {
                EcStringRequest request = new EcStringRequest(context, 1, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Object obj = null;
                        Gson gson = new Gson();

                        if (type == 0) {
                            obj = gson.fromJson(String.valueOf(response), Session.class);
                            dismissProgressFavoriteDialog();
                        } else if (type == 1) {
                            obj = gson.fromJson(String.valueOf(response), Session.class);
                            dismissProgressFavoriteDialog();
                        } else if (type == 2) {
                            obj = gson.fromJson(String.valueOf(response), Speaker.class);
                            dismissProgressFavoriteDialog();
                            // For code 2, a confirmed like is also saved locally with the flag
                            // "0", after the dialog is closed and before the shared callback below
                            // runs.
                            FavouritesManager.getInstance(context).addPonentToFavorites(item_id, "0");

                        } else if (type == 3) {
                            obj = gson.fromJson(String.valueOf(response), Speaker.class);
                            dismissProgressFavoriteDialog();
                        } else if (type == 4) {
                            obj = gson.fromJson(String.valueOf(response), Sponsor.class);
                            dismissProgressFavoriteDialog();
                        } else if (type == 5) {
                            obj = gson.fromJson(String.valueOf(response), Sponsor.class);
                            dismissProgressFavoriteDialog();
                        } else if (type == 6) {
                            obj = gson.fromJson(String.valueOf(response), Attendee.class);
                            dismissProgressFavoriteDialog();
                            // Codes 6 and 9 call the callback first and only then save the
                            // favourite locally, returning early so the callback is not called a
                            // second time.
                            responseCallback.onResponse(obj, type, item_id);
                            FavouritesManager.getInstance(context).addAttendeeToFavorites(item_id, "0");
                            return;
                        } else if (type == 7) {
                            obj = gson.fromJson(String.valueOf(response), Attendee.class);
                            dismissProgressFavoriteDialog();
                        } else if (type == 9) {

                            obj = gson.fromJson(String.valueOf(response), Exhibitor.class);
                            dismissProgressFavoriteDialog();
                            responseCallback.onResponse(obj, type, item_id);
                            FavouritesManager.getInstance(context).addExhibitorToFavorites(item_id, "0");
                            return;
                        } else if (type == 8) {
                            obj = gson.fromJson(String.valueOf(response), Exhibitor.class);
                            dismissProgressFavoriteDialog();
                        } else {

                            // Any code outside 0 to 9 closes the dialog and answers with the
                            // string "NONE", the same as in getDeleteLikeRequest.
                            dismissProgressFavoriteDialog();
                            responseCallback.onResponse("NONE", type, item_id);
                            return;
                        }

                        // Codes 0, 1, 2, 3, 4, 5, 7 and 8 reach this single callback with the
                        // parsed model.
                        responseCallback.onResponse(obj, type, item_id);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressFavoriteDialog();
                        responseCallback.onError(error.toString());
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        return AppUtils.getHeaders(user, context);
                    }
                };
                request.setParams(params);

                return request;

            } else {
                // Offline, only codes 2, 9 and 6 are recorded locally, with the flag "1" rather
                // than the "0" used after a server reply. Every code then gets NOT CONNECTION
                // ERROR and the method returns null.
                if (type == 0) {
                } else if (type == 1) {

                } else if (type == 2) {

                    FavouritesManager.getInstance(context).addPonentToFavorites(item_id, "1");
                } else if (type == 9) {

                    FavouritesManager.getInstance(context).addExhibitorToFavorites(item_id, "1");
                } else if (type == 3) {

                } else if (type == 4) {
                } else if (type == 5) {
                } else if (type == 6) {
                    FavouritesManager.getInstance(context).addAttendeeToFavorites(item_id, "1");
                }
                responseCallback.onError("NOT CONNECTION ERROR");
            }


        } else {
            // No request is built when the status is not 2. The callback gets USER ERROR before
            // the alert appears.
            if (result == 0) {
                responseCallback.onError("USER ERROR");
                // Status 0 shows the registration-required message and passes the listener on, so
                // the alert can report back to the caller.
                showAlertUserLogged(context.getString(ResourceIds.user_registration_required), listener, context);


            } else if (result == 1) {
                responseCallback.onError("USER ERROR");
                // Status 1 shows the not-attendee alert, which takes no listener.
                showAlertNotAttendee(context);

            }
        }


        // Every path except the online status-2 one ends here, so callers must expect null.
        return null;
    }

    /**
     * Public fetch of session likes. Every use of responseCallback here is null-checked, so it can
     * be called with a null callback.
     */
    public static EcStringRequest getSessionLikeRequest(final Context context, final ResponseCallback responseCallback, final String eventId) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        final Map<String, String> params = new HashMap<>();
        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {
            if (responseCallback != null) {
                responseCallback.onError("USER ERROR");
            }
            return null;
        }

        String user_id = user.getId();
        String url = String.format("https://www.eventhost.example/api/v2/events/%s/sessions/likes", eventId, user_id);
        params.put("user_id", (user).getId());

        EcStringRequest cr = new EcStringRequest(context, 0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    Gson gson = new Gson();
                    LikeResource likeResource = gson.fromJson(String.valueOf(response), LikeResource.class);
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    // The session id list is stored with the flag "0". No success callback
                    // follows, so a caller learns of completion only through the stored table.
                    databaseHelper.insertSessionLikeList(likeResource.getSesionesIdLikesList(), "0");
                } catch (Exception e) {
                    System.out.println(e.toString());
                    if (responseCallback != null) {
                        responseCallback.onError(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (responseCallback != null) {
                    responseCallback.onError(error.toString());
                }
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return AppUtils.getHeaders(null, context);
            }

        };
        cr.setParams(params);

        return cr;
    }

    /**
     * Fetches the event's sponsor likes. It is reached through getCachedSponsorsRequest and
     * getNoCachedSponsorsRequest, both of which stamp the C_LIKES_EXHIBITORS key.
     */
    private static EcStringRequest getSponsorsLikeRequest(final Context context, final ResponseCallback responseCallback, final String eventId) {
        DatabaseHelper databaseHelper = (new DatabaseHelper(context));

        User user = databaseHelper.getUser();

        if (user == null || user.getId() == null) {

            responseCallback.onError("USER ERROR");
            return null;
        }

        String user_id = user.getId();
        final Map<String, String> params = new HashMap<>();
        if (user != null)
            params.put("user_id", (user).getId());
        String url = String.format("https://www.eventhost.example/api/v2/events/%s/sponsors/likes", eventId, user_id);
        EcStringRequest cr = new EcStringRequest(context, 0, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    Gson gson = new Gson();
                    LikeResource likeResource = gson.fromJson(String.valueOf(response), LikeResource.class);
                    DatabaseHelper databaseHelper = new DatabaseHelper(context);
                    // The sponsor id list is stored with the flag "0" and then passed to the
                    // callback. A failure in either step is reported through onError by the catch
                    // below.
                    databaseHelper.insertSponsorLikeList(likeResource.getSponsorsIdLikesList(), "0");
                    responseCallback.onResponse(likeResource.getSponsorsIdLikesList(), 3);
                } catch (Exception e) {
                    System.out.println(e.toString());
                    if (responseCallback != null) {
                        responseCallback.onError(e.toString());
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (responseCallback != null) {
                    responseCallback.onError(error.toString());
                }
            }
        }

        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Headers are built with a null user, the same as for the exhibitor, speaker and
                // session fetches.
                return AppUtils.getHeaders(null, context);
            }

        };
        cr.setParams(params);

        return cr;
    }


}
