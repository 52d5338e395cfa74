/*
 * Handles the logged-in user's notes on the backend: a cached or direct GET of all notes, a POST
 * that creates one note and a PUT that edits one. Each builder looks up the user first and returns
 * null when there is none, so callers must null-check the returned request before queuing it.
 * Successful responses are parsed with Gson and written through NoteManager before the callback is
 * told. Network and parse failures reach the callback through onError as strings.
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
import com.jalnono.eccore.database.CacheDao;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.NoteManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.model.Note;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.network.EcJsonArrayRequest;
import com.jalnono.eccore.network.EcJsonObjectRequest;
import com.jalnono.eccore.network.EcStringRequest;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotesRequests extends AlertHelper {

    /**
     * Consulta de notas de usuario
     */
    public static EcJsonArrayRequest getCachedNotesRequest(final Context context, final ResponseCallback callback, final String event_id) {


        EcJsonArrayRequest ecJsonArrayRequest = null;

        // Same gate as the other cached builders, keyed by "C_NOTES" plus the event id; the event
        // id only keys the cache, because getRequest itself does not take it.
        if (CacheDao.getInstance(context).doRefreshTable("C_NOTES", event_id)) {
            ecJsonArrayRequest = getRequest(context, callback);
            // The timestamp is stored even when getRequest returned null for a missing user, so a
            // later call for this event may skip the fetch.
            CacheDao.getInstance(context).inserTimestampActual("C_NOTES", event_id);
        }

        return ecJsonArrayRequest;
    }

    public static EcJsonArrayRequest getRequest(final Context context, final ResponseCallback callback) {


        JSONObject jsonObject = new JSONObject();

        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        String user_id = "";

        // Here the user comes from DatabaseHelper, while the POST builder reads it through
        // UserDao.
        User user = databaseHelper.getUser();

        if (user != null && user.getId() != null) {

            user_id = user.getId();
        } else {

            // With no user id the callback, if given, receives "USER ERROR" and the method returns
            // null, so nothing can be queued.
            if (callback != null) {
                callback.onError("USER ERROR");
            }
            return null;

        }

        final String url = String.format("https://www.app-backend.example/api/v2/users/%s/notes", user_id);


        // Effectively final copy so the anonymous listener can use the id when saving.
        final String finalUser_id = user_id;
        EcJsonArrayRequest ecJsonArrayRequest = new EcJsonArrayRequest(context,Request.Method.GET, url, jsonObject, callback, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<Note>>() {
                    }.getType();
                    ArrayList<Note> arrayPublicPlanUsers = gson.fromJson(response.toString(), type);

                    // Notes are written under the user id before the callback fires, so a listener
                    // that reads NoteManager sees the new data; any exception here switches the
                    // outcome to onError.
                    NoteManager.getInstance(context).insertNotesList(arrayPublicPlanUsers, finalUser_id, "0");

                    if (callback != null) {
                        callback.onResponse(arrayPublicPlanUsers, 10);
                    }


                } catch (Exception e) {
                    System.out.println(e.toString());
                    if (callback != null) {
                        callback.onError(e.toString());
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error.toString());
                }
            }
        });
        ecJsonArrayRequest.setPriority(Request.Priority.HIGH);
        return ecJsonArrayRequest;

    }



    /**
     * Builds a form POST that creates a note attached to the resource named by resourceType and
     * resourceId. Without a logged-in user it returns null and shows a registration alert only if
     * registrationListener is non-null; the callback is not called in that case.
     */
    public static EcStringRequest getPostRequest(final Context context, final ResponseCallback callback, final String note, final String resourceType,final String resourceId , final UserRegistrationListener registrationListener) {

        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        final HashMap<String, String> params = new HashMap<>();

        final User currentUser = UserDao.getInstance(context).getUser();

        if (currentUser != null && currentUser.getId() != null) {
            // user_id is attached through setParams at the end, while the note fields come from
            // getParams below.
            params.put("user_id", currentUser.getId());
        } else {
            if (registrationListener != null) {
                AlertHelper.showAlertUserLogged(context.getString(R.string.user_registration_required), registrationListener, context);
            }
            return null;

        }
        final String url = String.format("https://www.app-backend.example/api/v2/users/%s/notes", currentUser.getId());


        // The anonymous subclass supplies the form body and the auth headers.
        EcStringRequest ecJsonArrayRequest = new EcStringRequest(context,Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Note note = null;
                try {
                    Gson gson = new Gson();

                    // String.valueOf turns a null body into the text "null", which Gson parses to
                    // null; the check below turns that case into a JsonSyntaxException as well.
                    note = gson.fromJson(String.valueOf(response), Note.class);
                    if (note == null) {
                        throw new JsonSyntaxException("empty response");
                    }
                    note.setContext(context);
                    final DatabaseHelper databaseHelper = new DatabaseHelper(context);


                    ArrayList<Note> arrayNotes = new ArrayList<Note>();
                    // Wrapped in a one-element list because the NoteManager insert takes a list.
                    arrayNotes.add(note);

                    NoteManager.getInstance(context).insertNotesListWithNoDelete(arrayNotes, currentUser.getId(), "0");

                } catch (JsonSyntaxException e) {
                    AppUtils.printMessage(e.getMessage());
                }

                // Runs whether or not parsing succeeded; after a JsonSyntaxException note is still
                // null, so onResponse can receive null and listeners must accept that.
                if (callback != null) {
                    callback.onResponse(note, 10);
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (callback != null) {
                    callback.onError(error.toString());
                }
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // getParams runs when the body is built, so the user is read again at send time;
                // if it is gone, onError fires but an empty map is still returned and the request
                // carries no form fields.
                User user = databaseHelper.getUser();

                if (user != null && user.getId() != null) {

                    params.put("note", note);
                    params.put("resource_type", resourceType);
                    params.put("resource_id", resourceId);

                } else {

                    if (callback != null) {
                        callback.onError("USER ERROR");
                    }
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Headers use currentUser captured when the request was created, not the user
                // re-read in getParams.
                return AppUtils.getHeaders(currentUser, context);
            }
        };

        ecJsonArrayRequest.setParams(params);
        return ecJsonArrayRequest;
    }

    /**
     * Builds a PUT that edits note noteId with a JSON body holding the same three fields the POST
     * sends as form data. Unlike the POST, a missing user is reported through onError as "USER
     * ERROR" with no alert, and null is returned.
     */
    public static EcJsonObjectRequest getPutRequest(final Context context, final ResponseCallback callback, final String note, final String resourceType,final String resourceId , final String noteId) {

        final DatabaseHelper databaseHelper = new DatabaseHelper(context);

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("note", note);
            jsonObject.put("resource_type", resourceType);
            jsonObject.put("resource_id", resourceId);
        } catch (Exception e) {
            // If a put fails the callback gets "params error", yet building still continues with
            // whatever fields were added.
            if (callback != null) {
                callback.onError("params error");
            }
        }

        String user_id = "";
        final User user = databaseHelper.getUser();

        if (user != null && user.getId() != null) {

            user_id = user.getId();
        } else {

            if (callback != null) {
                callback.onError("USER ERROR");
            }
            return null;

        }

        // noteId fills the second slot; this path ends with a slash, unlike the GET and POST
        // paths.
        final String url = String.format("https://www.app-backend.example/api/v2/users/%s/notes/%s/", user_id, noteId);
        final HashMap<String, String> params = new HashMap<>();

        if (user != null && user.getId() != null) {
            params.put("user_id", user.getId());
        }

        EcJsonObjectRequest ecJsonArrayRequest = new EcJsonObjectRequest(context,Request.Method.PUT, url, jsonObject, callback, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    Note note = null;

                    Gson gson = new Gson();

                    // The JSONObject is turned back into text for Gson, and the stored note is
                    // replaced through updateNote before the callback runs.
                    note = gson.fromJson(String.valueOf(response), Note.class);

                    NoteManager.getInstance(context).updateNote(note, "0");
                    // If Gson returned null, this call throws at the latest, and the catch reports
                    // it through onError instead of onResponse.
                    note.setContext(context);
                    if (callback != null) {
                        callback.onResponse(note, 10);
                    }

                } catch (Exception e) {
                    System.out.println(e.toString());
                    if (callback != null) {
                        callback.onError(e.toString());
                    }
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println(error.toString());
                if (callback != null) {
                    callback.onError(error.toString());
                }
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Re-reads the user when params are requested; a missing user triggers onError
                // while an empty map is still returned.
                User user = databaseHelper.getUser();

                if (user != null && user.getId() != null) {

                    params.put("note", note);
                    params.put("resource_type", resourceType);
                    params.put("resource_id", resourceId);

                } else {

                    if (callback != null) {
                        callback.onError("USER ERROR");
                    }
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Uses the user captured when the request was built.
                return AppUtils.getHeaders(user, context);
            }
        };




        // The PUT is marked HIGH priority; the POST builder leaves the priority unchanged.
        ecJsonArrayRequest.setPriority(Request.Priority.HIGH);

        ecJsonArrayRequest.setParams(params);

        return ecJsonArrayRequest;

    }


}
