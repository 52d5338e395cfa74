/*
 * Builds, without sending, three user requests: the attendee's private or public registration
 * questionnaire, a PUT profile update, and a GET of the user's own info. Each reads the stored
 * user, through UserDao or DatabaseHelper, to fill a user_id param and to supply headers from
 * AppUtils.getHeaders. Profile and info replies are parsed by Gson into UserInfo and written back
 * through UserDao.updateUser before the callback sees the user. The callback is called without
 * null checks, and the registration builder can return null.
 */
package com.jalnono.eccore.request;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.R;
import com.jalnono.eccore.base.AlertHelper;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.database.AttendeeManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.RegistrationManager;
import com.jalnono.eccore.model.Registration;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.network.EcJsonObjectRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserRequests extends AlertHelper {


    /**
     * A request exists only when a user id and, for that user and event, an attendee id are both
     * found; otherwise null is returned, so callers must check before queuing.
     */
    public static EcStringRequest getMyRegistrationRequest(final Context context, final ResponseCallback callback, final String eventId, final boolean isPublicRequest) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        // userId is compared with equals below, so getUserId must return a non-null string here.
        final String userId = UserDao.getInstance(context).getUserId(context);
        final User user = UserDao.getInstance(context).getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        if (!userId.equals("")) {

            final String attendeeId = AttendeeManager.getInstance(context).getAttendeeId(userId, eventId);

            if (attendeeId != null && !attendeeId.equals("")) {
                String privareUrl = String.format("https://www.events-host.example/api/v2/events/%s/attendees/%s/private_registration_questionarie", eventId, attendeeId);
                String urlPublico = String.format("https://www.events-host.example/api/v2/events/%s/attendees/%s/public_registration_questionarie", eventId, attendeeId);

                // Example: isPublicRequest false keeps the private questionnaire path; true swaps
                // in the public one.
                String url = privareUrl;
                if (isPublicRequest)
                    url = urlPublico;


                final EcStringRequest request = new EcStringRequest(context, Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Only a body that is a JSON array is read as a registration list; any
                        // other reply is treated as an error object.
                        if (response.trim().startsWith("[")) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<Registration>>() {
                            }.getType();

                            // The registrations are stored under the attendeeId resolved when the
                            // request was built, not one re-read when the reply arrives.
                            ArrayList<Registration> regList = gson.fromJson(response.toString(), type);
                            DatabaseHelper dbHelper = new DatabaseHelper(context);
                            RegistrationManager.getInstance(context).insertRegistrationList(regList, attendeeId);

                            // Success is reported with code 23, after RegistrationManager has
                            // stored the list.
                            callback.onResponse(regList, 23);
                        } else {
                            // A non-array reply is reported with the localized error_on_login
                            // string, not the server body.
                            callback.onError(context.getString(R.string.error_on_login));
                        }
                    }


                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error.toString());
                    }
                }) {
                    // Volley calls getHeaders when it sends the request, using the user captured
                    // at build time.
                    @Override
                    public Map<String, String> getHeaders() {
                        return AppUtils.getHeaders(user, context);
                    }

                };
                request.setParams(params);
                return request;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Builds a body from the arguments; latitude and longitude are boxed Doubles, and
     * JSONObject.put with a null value removes the key, so null arguments leave that field out.
     */
    public static EcJsonObjectRequest getPutUpdateUserRequest(final Context context, final ResponseCallback callback, String firstName, String lastName, String company, String role
            , String phone, String siteUrl, String bio, String facebook, String twitter, String linkedin, String motto, Double latitud, Double longitude, String userid, String attendeeId) {

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        JSONObject jsonRequest = new JSONObject();

        // JSONObject.put throws here only for a non-finite number, so NaN or infinite coordinates
        // are what lead to the "params error" call.
        try {
            jsonRequest.put("first_name", firstName);
            jsonRequest.put("last_name", lastName);
            jsonRequest.put("long_bio", bio);
            jsonRequest.put("company", company);
            jsonRequest.put("facebook_url", facebook);
            jsonRequest.put("latitude", latitud);
            jsonRequest.put("longitude", longitude);
            jsonRequest.put("linkedin_url", linkedin);
            jsonRequest.put("motto", bio);
            jsonRequest.put("phone", phone);
            jsonRequest.put("site_url", siteUrl);
            jsonRequest.put("user_id", userid);
            jsonRequest.put("twitter_user", twitter);
            jsonRequest.put("role",role);
            jsonRequest.put("attendee_id", attendeeId);

        } catch (Exception E) {
            callback.onError("params error");

        }

        HashMap<String, String> params = new HashMap<>();

        String userId = "";
        final User user = databaseHelper.getUser();

        // The path user id comes from the stored user, and user_id is added to params only when
        // that user and its id exist; otherwise the callback gets "USER ERROR" at build time and
        // userId stays as initialised.
        if (user != null && user.getId() != null) {
            userId = user.getId();
            params.put("user_id", user.getId());
        } else {
            callback.onError("USER ERROR");
        }


        String url = String.format("https://www.events-host.example/api/v2/users/%s/update_profile", userId);

        // The userid and attendeeId arguments travel in the body, while the path uses the stored
        // user's id.
        final EcJsonObjectRequest request = new EcJsonObjectRequest(context, Request.Method.PUT, url, jsonRequest, callback, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    Gson gson = new Gson();
                    // String.valueOf re-serialises the JSONObject so Gson can parse it; the User
                    // nested in UserInfo is what is saved and returned.
                    UserInfo u = gson.fromJson(String.valueOf(response), UserInfo.class);

                    DatabaseHelper helper = new DatabaseHelper(context);
                    UserDao.getInstance(context).updateUser(u.getUser());

                    // Code 18 differs from getUserInfoRequest's 38 even though both deliver a
                    // User, so a shared callback can tell the two apart.
                    callback.onResponse(u.getUser(), 18);

                } catch (Exception e) {
                    AppUtils.printMessage(e.toString());
                    callback.onError(e.toString());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AppUtils.printMessage(error.toString());
                callback.onError(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return AppUtils.getHeaders(user, context);
            }


        };

        request.setParams(params);
        // HIGH priority lets this update be dispatched ahead of normal-priority requests in the
        // queue.
        request.setPriority(Request.Priority.HIGH);
        return request;
    }


    /**
     * Fetches the stored user's own record, using the same user lookup and store-then-callback
     * flow as the profile update, but with a null body and code 38.
     */
    public static EcJsonObjectRequest getUserInfoRequest(final Context context, final ResponseCallback callback) {

        DatabaseHelper databaseHelper = new DatabaseHelper(context);

        HashMap<String, String> params = new HashMap<>();

        String userId = "";
        final User user = databaseHelper.getUser();

        if (user != null && user.getId() != null) {
            userId = user.getId();
            params.put("user_id", user.getId());
        } else {
            callback.onError("USER ERROR");
        }


        String url = String.format("https://www.events-host.example/api/v2/users/%s", userId);

        final EcJsonObjectRequest request = new EcJsonObjectRequest(context, Request.Method.GET, url, null, callback, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {


                try {
                    Gson gson = new Gson();
                    UserInfo u = gson.fromJson(String.valueOf(response), UserInfo.class);

                    DatabaseHelper helper = new DatabaseHelper(context);
                    UserDao.getInstance(context).updateUser(u.getUser());

                    callback.onResponse(u.getUser(), 38);

                } catch (Exception e) {
                    AppUtils.printMessage(e.toString());
                    callback.onError(e.toString());
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // This error path prints with System.out, while the profile update logs through
                // AppUtils.printMessage.
                System.out.println(error.toString());
                callback.onError(error.toString());
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return AppUtils.getHeaders(user, context);
            }


        };

        // params carries user_id only when the stored user had an id.
        request.setParams(params);
        request.setPriority(Request.Priority.HIGH);
        return request;
    }



}
