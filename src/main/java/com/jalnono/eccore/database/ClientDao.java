/*
 * Stores a client's event configurations in configTable and handles the network response that
 * carries them. getInstance refreshes the static state on every call: database provider, context,
 * operation helpers and the current event id from preferences. So it must run before insert uses
 * them. The listener from insertClientSuccessListener writes the client flags to preferences and
 * stores the configs through insert. For a single-event client whose event is not stored yet, it
 * also makes that event current and requests its event list, then notifies the caller with code 4.
 * getEntity maps one configTable row to an EventConfig.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.model.Client;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.EventConfig;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.model.EventStyle;
import com.jalnono.eccore.model.EventSurveys;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.request.EventRequests;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import com.android.volley.Response;

import java.util.ArrayList;

public class ClientDao extends BaseDao implements Dao, CursorEntityMapper {
    private ClientDao(){}
    /**
     * Eager singleton; every caller gets this one instance, and the static fields below are shared
     * by all of them and overwritten on each getInstance.
     */
    private static ClientDao ourInstance = new ClientDao();

    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static SQLiteDatabase cidatabase;
    private static Context mContext;
    private static DatabaseOperation<Client> databaseOperation;
    private static DatabaseOperation<Client.ListEventConfigDTO> databaseOperationEventConfig;
    private static String eventId;

    /**
     * Builds a new DatabaseHelper and new DatabaseOperation helpers on every call, and rereads
     * "eventId" with "" as default, so the latest caller's context wins.
     */
    public static ClientDao getInstance(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        dbHelper = databaseHelper.getProvider();
        mContext = context;
        databaseOperation = new DatabaseOperation<Client>();
        databaseOperationEventConfig = new DatabaseOperation<Client.ListEventConfigDTO>();
        dbHelper = databaseHelper.getProvider();
        eventId = AppPreferences.getString("eventId", "", context);

        return ourInstance;
    }

    @Override
    public void printErrorLog(String message) {

    }

    @Override
    public boolean insert(Object object) {
        // The argument must be a Client; anything else throws ClassCastException here.
        Client client = (Client) object;
        // extra config entry with event id "-1" that carries the client's own style
        EventConfig de =  new EventConfig("",client.getStyle(),"-1","","","","",null,"",null);
        ArrayList<EventConfig> list = client.getEventsConfig();
        boolean result = false;
        // Opened writable because insertlist below writes into configTable through this handle.
        cidatabase = dbHelper.getWritableDatabase();
        DatabaseCallback callback =  new DatabaseCallback();
        // The extra entry goes at the end of the list returned by getEventsConfig, so ColorManager
        // and insertlist both see it after the real event configs.
        list.add(de);
        ColorManager.getInstance().setcolors(list);
        // Rows are written to "configTable" using the ListEventConfigDTO mapping; the
        // DatabaseCallback and the trailing "-1" are passed straight through to insertlist.
        databaseOperationEventConfig.insertlist(list,Client.ListEventConfigDTO.class,cidatabase, "configTable",callback,"-1");

        return  result;
    }


    /**
     * Delegates to insert; only the client's configs are stored.
     */
    public void insertClient(Client client, User loggedinUser) {

        insert(client);

    }

    /**
     * Order inside onResponse matters: preferences are written first, then the configs are stored,
     * then the single-event request may start, and the callback runs last.
     */
    public Response.Listener<Client> insertClientSuccessListener(final ResponseCallback responseCallback) {
        return new  Response.Listener<Client>(){
            @Override
            public void onResponse(Client client) {

                Boolean ismultievent = true;
                // More than one config means multi-event; for example, a response with one config
                // gives false.
                if (client.getEventsConfig().size() > 1) {
                    ismultievent = true;
                } else {
                    ismultievent = false;
                }

                // Here context is the field inherited from BaseDao, not the mContext set in
                // getInstance.
                AppPreferences.put("ISPRIVATE", client.isPrivateApp(), context);
                AppPreferences.put("ismultievent", ismultievent,context);
                AppPreferences.put("hasCategories", client.isHasCategories(),context);

                // Read before insert appends the "-1" entry; an empty config list throws
                // IndexOutOfBoundsException here.
                String eventIdFromWl = client.getEventsConfig().get(0).getEventId();

                // With exactly two configs, a first config whose private flag is the string "true"
                // forces ISPRIVATE to true, overriding isPrivateApp.
                if(client.getEventsConfig().size()==2){
                    boolean b =  client.getEventsConfig().get(0).getIsprivate().equals("true");
                    if (b) {
                        AppPreferences.put("ISPRIVATE", true, context);
                    }
                }
                insert(client);
                // Only for a single-event client whose event is missing from EventStore: that id
                // becomes the stored "eventId" and its event list is requested with the same
                // callback.
                if(!ismultievent && EventStore.getInstance(context).getEventById(eventIdFromWl)==null){
                    AppPreferences.put("eventId", eventIdFromWl,context);
                    EventRequests.handleRequestEventList(context, client.getEventsConfig().get(0).getEventId(), responseCallback);
                    Dao dao =  EventDao.getInstance(mContext);
                    Event e = (Event) dao.getById("1");
                }

                // The callback is optional; null just skips the notification.
                if (responseCallback != null) {
                    responseCallback.onResponse(client, 4);
                }

            }
        };
    }

    @Override
    public boolean update(Object object) {
        return false;
    }

    @Override
    public boolean delete(Object object) {
        return false;
    }

    @Override
    public boolean deleteById(Object object, long id) {
        return false;
    }

    @Override
    public Object getById(String id) {
        return null;
    }

    @Override
    public ArrayList<Object>  getListExecSQL(String sql) {
        return null;
    }

    @Override
    public Object getBySearchword(String searchword) {
        return null;
    }

    @Override
    public ContentValues getContentValues(Object object) {
        // Returns an empty ContentValues; the cast still rejects non-Client arguments.
        Client client = (Client)object;
        ContentValues contentValues = new ContentValues();
        return contentValues;
    }

    @Override
    public Object getEntity(Cursor cursor) {
        // Columns are looked up by name, so these strings, including "co_backgorund_color", must
        // match the names created in EventConfigDao.create.
        EventStyle eventStyle =   new EventStyle(cursor.getString(cursor.getColumnIndex("co_main_color")),cursor.getString(cursor.getColumnIndex("co_secondary_color")),cursor.getString(cursor.getColumnIndex("co_backgorund_color")),cursor.getString(cursor.getColumnIndex("co_bartint_color")),cursor.getString(cursor.getColumnIndex("co_barcolor_color")));
        // Boolean.parseBoolean gives true only for "true" in any case; "1", "" or null give false.
        EventPrivileges eventPrivileges =   new EventPrivileges(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_favs"))),Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_rate"))),Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_notes"))),Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_privi_linkedin"))),"");
        EventSurveys eventSurveys =   new EventSurveys(Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_survey_speacker"))),Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_survey_session"))),Boolean.parseBoolean(cursor.getString(cursor.getColumnIndex("co_survey_post"))));
        EventConfig eventConfig = new EventConfig(cursor.getString(cursor.getColumnIndex("co_private")),eventStyle,cursor.getString(cursor.getColumnIndex(StaticResources.B_CONFIG_EVENT_ID)),cursor.getString(cursor.getColumnIndex("co_urlmenu")),cursor.getString(cursor.getColumnIndex("co_jsonmenu")),cursor.getString(cursor.getColumnIndex("co_multilanguage")),cursor.getString(cursor.getColumnIndex("co_defaultlanguage")),eventPrivileges,cursor.getString(cursor.getColumnIndex("bn_timeRotation")),eventSurveys);
        return eventConfig;
    }

    @Override
    public void create(SQLiteDatabase db) {
    }

    @Override
    public Integer countByField() {
        return null;
    }

    @Override
    public Integer countByEventByField(String field, String value) {
        return null;
    }


    public boolean insertList(Object object) {

        // Unchecked cast; the list is not written, and the method returns false after exporting
        // the database.
        ArrayList<Client> cal = (ArrayList<Client>)object;
        AppUtils.exportDatabase(context);
        return false;
    }

}
