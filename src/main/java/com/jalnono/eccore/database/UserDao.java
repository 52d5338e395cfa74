/*
 * Keeps the signed-in user and answers whether that user attends an event. The current User lives
 * in AppPreferences: insertUser, update, updatePictureUser, updateUserInfo and deleteUser rewrite
 * it there, and getUser reads it back, while create and updateUserQR work on SQLite tables
 * directly. The status methods combine that user with AttendeeManager's local attendee data, and
 * one overload falls back to a server request through AttendeeRequests. getInstance must run
 * before the database-backed or context-dependent methods, since it fills the static fields they
 * read.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.model.Attendee;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.model.UserInfo;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.AttendeeRequests;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.ResponseCallback;
import com.jalnono.eccore.support.UserRefreshListener;
import com.jalnono.eccore.support.UserService;

import com.android.volley.Response;

import java.util.ArrayList;

public class UserDao extends BaseDao implements Dao,  CursorEntityMapper, UserService<User> {



    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase writableDb;

    private static DatabaseOperation<User> databaseOperation;
    private static UserDao ourInstance = new UserDao();
    /**
     * Sets the BaseDao context and eventId, which every DAO and DaoErrorListener share, then
     * returns the single instance. Each call builds a fresh DatabaseHelper.
     */
    public static UserDao getInstance(Context contexto) {
        context = contexto;
        DatabaseHelper dbhelper = new DatabaseHelper(context);
        dbHelper = dbhelper.getDatabaseProvider();
        databaseOperation = new DatabaseOperation<>();
        eventId = AppPreferences.getString("eventId", "", context);
        return ourInstance;
    }

    public UserDao() {
    }

    /**
     * Also overwrites the shared BaseDao context, though getInstance hands out a different object.
     */
    public UserDao(Context appContext){
        context = appContext;
    }


    /**
     * The userTable statement is wrapped so that an SQLException there is only logged and the
     * other tables are still attempted. The next two statements are unguarded, so their
     * SQLException reaches the caller.
     */
    @Override
    public void create(SQLiteDatabase db) {
        try {

            db.execSQL("create table userTable (us_id VARCHAR,us_username VARCHAR,us_email VARCHAR,us_forgotten_password_time VARCHAR,us_created_on VARCHAR,us_last_login VARCHAR,us_active VARCHAR,us_linkedin_id VARCHAR,us_twitter_id VARCHAR,us_moderate VARCHAR,us_user_alias VARCHAR,us_first_name VARCHAR,us_last_name VARCHAR,us_role VARCHAR,us_company VARCHAR,us_linkedin_url VARCHAR,us_twitter_user VARCHAR,us_public_account VARCHAR,us_facebook_url VARCHAR,us_googleplus_url VARCHAR,us_site_url VARCHAR,us_photo_url VARCHAR,us_motto VARCHAR,us_longitude VARCHAR,us_latitude VARCHAR,us_long_bio VARCHAR,us_user_token VARCHAR,us_user_qr VARCHAR,us_phone VARCHAR,us_eventid VARCHAR,us_ticketId VARCHAR,us_delegateId VARCHAR)");
        }catch (SQLException ex){
            AppUtils.printMessage(ex.getMessage());
        }

        db.execSQL("create table memberTable (me_meetingId VARCHAR,me_firstName VARCHAR,me_lastName VARCHAR,me_userIs VARCHAR,me_company VARCHAR,me_role VARCHAR,me_photo VARCHAR)");
        db.execSQL("create table registrationTable (re_id VARCHAR,re_question VARCHAR,re_type VARCHAR,re_language VARCHAR,re_response VARCHAR,re_attendeId VARCHAR)");


    }

    /**
     * Writes every userTable column except us_forgotten_password_time, us_last_login and
     * us_user_token. us_eventid is always an empty string, and us_delegateId takes the user's
     * delegate type.
     */
    @Override
    public ContentValues getContentValues(Object entity) {
        User user = (User)entity;
        ContentValues cv                         = new ContentValues();
        cv.put("us_id",                          user.getId());
        cv.put("us_username",                    user.getUsername());
        cv.put("us_email",                       user.getEmail());
        cv.put("us_created_on",                  user.getCreated_on());
        cv.put("us_active",                      user.getActive());
        cv.put("us_linkedin_id",                 user.getLinkedin_id());
        cv.put("us_twitter_id",                  user.getTwitter_id());
        cv.put("us_moderate",                    user.getModerate());
        cv.put("us_user_alias",                  user.getUser_alias());
        cv.put("us_first_name",                  user.getFirst_name());
        cv.put("us_last_name",                   user.getLast_name());
        cv.put("us_role",                        user.getRole());
        cv.put("us_company",                     user.getCompany());
        cv.put("us_linkedin_url",                user.getLinkedin_url());
        cv.put("us_twitter_user",                user.getTwitter_user());
        cv.put("us_public_account",              user.getPublic_account());
        cv.put("us_facebook_url",                user.getFacebook_url());
        cv.put("us_googleplus_url",              user.getGoogleplus_url());
        cv.put("us_site_url",                    user.getSite_url());
        cv.put("us_photo_url",                   user.getPhoto_url());
        cv.put("us_motto",                       user.getMotto());
        cv.put("us_longitude",                   user.getLongitude());
        cv.put("us_latitude",                    user.getLatitude());
        cv.put("us_long_bio",                    user.getLong_bio());
        cv.put("us_user_qr",                     user.getQr());
        cv.put("us_phone",                       user.getPhone());
        cv.put("us_eventid",                     "");
        cv.put("us_ticketId", user.getTicketId());
        cv.put("us_delegateId", user.getDelegateType());


        return cv;
    }

    /**
     * Builds a User positionally from the current row, in the order of the User constructor's
     * parameters. The cursor must contain every column named here.
     */
    @Override
    public Object getEntity(Cursor cursor) {

        User user = new User(cursor.getString(cursor.getColumnIndex("us_id")),
                cursor.getString(cursor.getColumnIndex("us_username")),
                cursor.getString(cursor.getColumnIndex("us_email")),
                cursor.getString(cursor.getColumnIndex("us_forgotten_password_time")),
                cursor.getString(cursor.getColumnIndex("us_created_on")),
                cursor.getString(cursor.getColumnIndex("us_active")),
                cursor.getString(cursor.getColumnIndex("us_linkedin_id")),
                cursor.getString(cursor.getColumnIndex("us_linkedin_id")),
                cursor.getString(cursor.getColumnIndex("us_twitter_id")),
                cursor.getString(cursor.getColumnIndex("us_moderate")),
                cursor.getString(cursor.getColumnIndex("us_user_alias")),
                cursor.getString(cursor.getColumnIndex("us_first_name")),
                cursor.getString(cursor.getColumnIndex("us_last_name")),
                cursor.getString(cursor.getColumnIndex("us_role")),
                cursor.getString(cursor.getColumnIndex("us_company")),
                cursor.getString(cursor.getColumnIndex("us_linkedin_url")),
                cursor.getString(cursor.getColumnIndex("us_twitter_user")),
                cursor.getString(cursor.getColumnIndex("us_public_account")),
                cursor.getString(cursor.getColumnIndex("us_facebook_url")),
                cursor.getString(cursor.getColumnIndex("us_googleplus_url")),
                cursor.getString(cursor.getColumnIndex("us_site_url")),
                cursor.getString(cursor.getColumnIndex("us_photo_url")),
                cursor.getString(cursor.getColumnIndex("us_motto")),
                cursor.getString(cursor.getColumnIndex("us_longitude")),
                cursor.getString(cursor.getColumnIndex("us_latitude")),
                cursor.getString(cursor.getColumnIndex("us_long_bio")),
                cursor.getString(cursor.getColumnIndex("us_user_token")),
                cursor.getString(cursor.getColumnIndex("us_user_qr")),
                cursor.getString(cursor.getColumnIndex("us_phone")),
                cursor.getString(cursor.getColumnIndex("us_eventid")),
                cursor.getString(cursor.getColumnIndex("us_ticketId")),
                cursor.getString(cursor.getColumnIndex("us_delegateId"))


        );
        return user;
    }

    @Override
    public void getList(String eventId, DefaultResponseCallback responseCallback) {

    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public void getObjectById(String id, DefaultResponseCallback responseCallback) {


    }

    @Override
    public void getListBySearchword(String searchword, DefaultResponseCallback callback) {

    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String field, String value) {
        return null;
    }

    @Override
    public boolean insert(Object entity) {
        return false;
    }

    /**
     * Volley success listener that passes the received UserInfo to callback with case value 18.
     * callback is captured as given and must not be null when a response arrives.
     */
    public Response.Listener<UserInfo> insertUserSuccessListener(final ResponseCallback callback) {

        return new Response.Listener<UserInfo>() {
            @Override
            public void onResponse(UserInfo user) {
                int caseValue = 18;
                callback.onResponse(user, caseValue);
            }
        };
    }

    @Override
    public boolean insertList(Object list) {
        return false;
    }


    @Override
    public boolean deleteById(Object entity, long id) {
        return false;
    }

    @Override
    public boolean delete(Object entity) {
        return false;
    }

    @Override
    public ArrayList<Object> getListExecSQL(String sql) {
        return null;
    }

    @Override
    public void printErrorLog(String error) {

    }

    /**
     * Stores the user tagged with the event id held in the shared BaseDao field from the last
     * getInstance. It works synchronously and does not call back.
     */
    @Override
    public void saveUser(UserInfo userInfo, DefaultResponseCallback callback) {

        insertUser(userInfo, this.eventId);

    }

    @Override
    public void saveList(ArrayList<User> objects, DefaultResponseCallback callback) {

    }

    @Override
    public void doLogin(String username, String password, DefaultResponseCallback callback) {

    }

    @Override
    public void getListBySearchwordAndEventid(String searchword, String eventId, DefaultResponseCallback callback) {

    }

    /**
     * Changes us_user_qr of the userTable row with the given id through DatabaseOperation. getUser
     * reads preferences, so it will not see this value. Needs a prior getInstance so that dbHelper
     * and databaseOperation are set.
     */
    public void updateUserQR(String qr, String userId)
    {

        writableDb =  dbHelper.getWritableDatabase();
        ContentValues updateValues = new ContentValues();
        updateValues.put("us_user_qr", qr);
        String[] whereArgs = { userId };
        databaseOperation.update(User.class, writableDb, "userTable", "us_id=?", whereArgs, updateValues);
    }

    /**
     * Tags the user from userInfo with the event it logged into and saves it over any stored user.
     * userInfo.getUser() must not be null.
     */
    public void insertUser(UserInfo userInfo, String eventId)
    {
        User u = userInfo.getUser();
        u.setEventLoggedIn(eventId);
        AppPreferences.putUser(u, context);
    }

    /**
     * Reads, edits and rewrites the stored user, so a user must already be stored. Always returns
     * true.
     */
    public boolean updatePictureUser(String picture)
    {
        User userLocal = AppPreferences.getUser(context);
        userLocal.setPhoto_url(picture);
        AppPreferences.putUser(userLocal, context);

        return true;
    }

    @Override
    public User getUser(DefaultResponseCallback onResponseListener) {
        return getUser();
    }

    /**
     * Reads from preferences through the shared context, which getInstance or the context
     * constructor must have set.
     */
    public User getUser()
    {
        return AppPreferences.getUser(context);
    }

    /**
     * Uses the passed context instead of the shared one, and gives an empty string when no user is
     * stored.
     */
    public String getUserId(Context ctx)
    {
        User user = AppPreferences.getUser(ctx);
        String userId = "";
        if (user != null) {
            userId = user.getId();
        }
        return userId;
    }

    /**
     * Copies the stored user's ticket id and delegate type onto the incoming entity before saving
     * it over the stored user, so those two values survive even if the entity lacks them. A stored
     * user must exist. Always returns true.
     */
    @Override
    public boolean update(Object entity)
    {
        User currentUser    = getUser();
        User u              = (User) entity;
        u.setTicketId(currentUser.getTicketId());
        u.setDelegateType(currentUser.getDelegateType());
        AppPreferences.putUser(u, context);
        return true;
    }

    /**
     * DaoErrorListener calls this, after deleting the tokens, when a refresh token fails.
     */
    public void deleteUser()
    {
        AppPreferences.putUser(null, context);
    }

    /**
     * Returns 0 when no user is stored, 2 when AttendeeManager lists the user as an attendee of
     * eventid, and 1 otherwise. For example, a stored user with eventid "" gives 1, and a null
     * from isUserAttendee also gives 1. eventid must not be null. Calling getInstance with the
     * given context replaces the shared context.
     */
    public int statusOfUserForThisEvent(String eventid, Context context)
    {
        // Get current user
        User user = UserDao.getInstance(context).getUser();
        int status = 0;
        int statusCurrentUserForNotSynchronizedUserDatabase = 0;
        if (user != null){
            // The count here is discarded: an exception from it is only logged, and the check
            // below asks again.
            try {
                AttendeeManager.getInstance(context).getAttendeeCount(eventid);
            } catch (Exception ioError) {
                AppUtils.printMessage("IOException " + ioError.getLocalizedMessage());
            }
            if (!eventid.equals("") && AttendeeManager.getInstance(context).getAttendeeCount(eventid) != 0) {
                if (Boolean.TRUE.equals(AttendeeManager.getInstance(context).isUserAttendee(user.getId(), eventid))) {
                    statusCurrentUserForNotSynchronizedUserDatabase = 2;
                } else
                    statusCurrentUserForNotSynchronizedUserDatabase = 1;
            } else
                statusCurrentUserForNotSynchronizedUserDatabase = 1;
        }
        else
            statusCurrentUserForNotSynchronizedUserDatabase = 0;
        status = statusCurrentUserForNotSynchronizedUserDatabase;
        return status;
    }

    /**
     * Local-only variant that reports through the listener. An attendee gives
     * onRefreshRequest(true, callerKey, callerObject), a non-attendee gives
     * onRefreshRequestIsNotUser(1), and no stored user gives onRefreshRequestIsNotUser(0). With
     * zero local attendees for the event it returns without calling the listener at all.
     */
    public void offlineStatusOfUserForThisEvent(String eventid, Context context, UserRefreshListener onResponseListener, int callerKey, Object callerObject){
        User user = UserDao.getInstance(context).getUser();

        if (user != null){
            // if there are no local attendees nothing is reported
            if (AttendeeManager.getInstance(context).getAttendeeCount(eventid) == 0) {
                return;
            }
            else {
                if (Boolean.TRUE.equals(AttendeeManager.getInstance(context).isUserAttendee(user.getId(), eventid))) {
                    onResponseListener.onRefreshRequest(true, callerKey, callerObject);
                    return;
                }
                else {
                    onResponseListener.onRefreshRequestIsNotUser(1, context);
                    return;
                }
            }
        }
        else {
            onResponseListener.onRefreshRequestIsNotUser(0, context);
            return;
        }
    }


    /**
     * With verifyUserWithEvent false it reports success at once, without looking at the user or
     * the event. Otherwise a null user gives onRefreshRequestIsNotUser(0). A user with local
     * attendees gets true or code 1 from isUserAttendee, and a null answer there notifies nobody.
     */
    public void statusOfUserForThisEvent(User user, boolean verifyUserWithEvent, String eventId, Context context, UserRefreshListener onResponseListener, int callerKey, Object callerObject) {
        if (verifyUserWithEvent){
            if (user == null){
                onResponseListener.onRefreshRequestIsNotUser(0, context);
                return;
            }
            else {
                // if there are no local attendees
                if (AttendeeManager.getInstance(context).getAttendeeCount(eventId) == 0) {
                    // get if exists the current user
                    if (AttendeeManager.getInstance(context).getAttendeeCount(eventId) == 0) {
                        // With no local attendees the server is asked instead. Its reply object
                        // must be a Boolean for the cast, and a failed request notifies no one
                        // because onError is empty.
                        AttendeeRequests.handleRequestMyAttendeeAndInsertIfFound(context, eventId, new ResponseCallback() {
                            @Override
                            public void onResponse(Object object, int caseValue) {
                                onResponseListener.onRefreshRequest((boolean) object, callerKey, callerObject);
                            }

                            @Override
                            public void onError(String message) {

                            }
                        }, user.getId(), false);
                    }
                }
                else {
                    if (Boolean.TRUE.equals(AttendeeManager.getInstance(context).isUserAttendee(user.getId(), eventId))) {
                        onResponseListener.onRefreshRequest(true, callerKey, callerObject);
                        return;
                    }
                    else {
                        if (Boolean.FALSE.equals(AttendeeManager.getInstance(context).isUserAttendee(user.getId(), eventId))) {
                            onResponseListener.onRefreshRequestIsNotUser(1, context);;
                            return;
                        }
                        else {
                            return;
                        }
                    }
                }
            }
        }
        else {
            onResponseListener.onRefreshRequest(true, callerKey, callerObject);
        }
    }


    /**
     * Same as update, including its need for a stored user.
     */
    public boolean updateUser(User u)
    {
        this.update(u);
        return true;
    }

    /**
     * Copies the attendee's ticket id and category id into the stored user. A null attendee
     * changes nothing; otherwise a stored user must exist. Always returns true.
     */
    public boolean updateUserInfo(Attendee a) {
        User currentUser = AppPreferences.getUser(context);
        if (a != null) {
            currentUser.setTicketId(a.getTicket_id());
            currentUser.setDelegateType(a.getCategory_id());
            AppPreferences.putUser(currentUser, context);
        }
        return true;
    }

    /**
     * Passes on whatever AttendeeManager returns for this id, so a null result leaves the stored
     * user unchanged.
     */
    public void updateUserInfo(String attendeId)
    {
        updateUserInfo(AttendeeManager.getInstance(context).getAttendeeInfo(attendeId));
    }




}
