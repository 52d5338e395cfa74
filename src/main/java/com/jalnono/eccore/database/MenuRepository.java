/*
 * Keeps an event's menu in two SQLite tables, keyed by event id: one row per menu item in
 * menuTable and one styling row in menuconfigTable. A downloaded Menu reaches insertMenu through
 * insertList or the Volley listener. insertMenu wipes the event's rows and rewrites them in one
 * transaction, computing each item's visibility from the local user's delegate type and ticket
 * with evaluateItem. Readers rebuild Menu objects by column position, or look up single fields by
 * event and action. All methods share the static helper, database handle and event id that
 * getInstance resets, so getInstance(context) must run before any other method.
 */
package com.jalnono.eccore.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.LocaleUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Config;
import com.jalnono.eccore.model.Item;
import com.jalnono.eccore.model.Menu;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.CursorEntityMapper;
import com.jalnono.eccore.support.ResponseCallback;

import com.android.volley.Response;

import java.util.ArrayList;

/**
 * Menu Repository: stores and reads the event menu items and the menu config.
 */
public class MenuRepository extends BaseDao implements  Dao, CursorEntityMapper {
    /**
     * The single instance is created eagerly; getInstance never replaces it, only the static state
     * around it.
     */
    private static MenuRepository ourInstance =new MenuRepository();
    private static Context mContext;
    private static DatabaseHelper.DatabaseProvider dbHelper;
    private static DatabaseOperation<Menu> databaseOperation;
    /**
     * Shared by every method: each one opens a database into this field, and most close it in a
     * finally block, so it only holds a usable handle during one call.
     */
    private static SQLiteDatabase currentDatabase;


    /**
     * Returns the one instance after rebuilding the helper and operation object, storing the
     * context and reloading eventId from the "eventId" preference (empty string when unset); later
     * calls see the values of the latest context passed in.
     */
    public static MenuRepository getInstance(Context context) {
     dbHelper = new DatabaseHelper(context).getProvider();
        mContext = context;
        eventId = AppPreferences.getString("eventId", "", context);
        databaseOperation = new DatabaseOperation<Menu>();
        return ourInstance;
    }

    private MenuRepository() {
    }

    public boolean insert(Object entity) {
        return false;
    }

    public boolean insertList(Object entity) {
    Menu menu = (Menu)entity;
        UserDao dao = UserDao.getInstance(context);
        User localUser =  dao.getUser();

    insertMenu(menu,eventId,localUser);
    return true;
    }

    /**
     * Re-evaluates visibility of the stored menu without a download: it reads every stored row,
     * hidden ones included, and rewrites them for the current user. Java evaluates
     * getInstance(context) before the eventId argument, so the read uses the event id just
     * reloaded from preferences.
     */
    public void refreshMenu(){
        UserDao dao = UserDao.getInstance(context);
        User localUser =  dao.getUser();
        Menu menu = getInstance(context).getRawMenu(eventId);
       insertMenu(menu, eventId, localUser);
    }

    /**
     * Replaces all stored menu rows and the config row for eventId. The deletes run only when a
     * menu is given. The deletes, the rows and the config row are all written inside one
     * transaction.
     */
    public  boolean insertMenu(Menu menu,String eventId, User user) {
        currentDatabase = dbHelper.getReadableDatabase();

        try {
            currentDatabase.beginTransaction();
            // The tables have no key, so the old rows must go before the new ones are inserted;
            // otherwise every refresh would duplicate the event's items.
            if(menu != null){
                String[] whereArgsEvent = new String[]{eventId};
                currentDatabase.delete("menuTable", StaticResources.B_MENU_EVENT_ID + " = ?", whereArgsEvent);
                currentDatabase.delete("menuconfigTable", StaticResources.B_MENU_CONF_EVENT_ID + " = ?", whereArgsEvent);
            }
            for (Item anItem : menu.getItemList()) {
                ContentValues contentValues = new ContentValues();

                // Check for exhibitors Visiting Mode
                if(anItem.isVisited() && anItem.getAction().equals("exhibitors")){
                    // Visited items switch to the exhibitor_game action, which is why
                    // isExhibitorsTabIncluded looks for both action names.
                    anItem.setAction("exhibitor_game");

                }

                // ContentValues keys must match the columns built in create; the readers later
                // fetch these by position, not by name.
                contentValues.put(StaticResources.B_MENU_EVENT_ID, eventId);
                contentValues.put("mn_color", anItem.getTitleColor());
                contentValues.put("mn_title", anItem.getTitle());
                contentValues.put("mn_icon", anItem.getIcon());

                contentValues.put("mn_witdh", anItem.getWidth());
                // mn_heigth is always stored empty; only the width comes from the item.
                contentValues.put("mn_heigth", "");

                contentValues.put("mn_action", anItem.getAction());
                contentValues.put("mn_object", anItem.getObject());
                // A Boolean put into a VARCHAR column is bound as the integer 1 or 0 and stored as
                // the text "1" or "0", which is what the readers compare with equals("1") and
                // mn_visible = '1'.
                contentValues.put("mn_is_private", anItem.isPrivate());
                contentValues.put("mn_withorder", anItem.getOrder());
                // Every row repeats the config's tint color, the same value written to
                // mncf_colortext below.
                contentValues.put("mn_colortxt", menu.getConfig().getTintColor());

                // Delegate and Ticket rights
                contentValues.put("mn_delegateRight", anItem.getAllDelegateRightsAsString());
                contentValues.put("mn_ticketRight", anItem.getTicektRightsAsString());

                // Check if there is status info with another title or icon for the same action.
                if(anItem.getSecondStatus() !=null){
                    contentValues.put("mn_secondTitle", anItem.getSecondStatus().getTitle());
                    contentValues.put("mn_second_image", anItem.getSecondStatus().getIcon());
                } else {
                    contentValues.put("mn_secondTitle", anItem.getSecondTitle());
                    contentValues.put("mn_second_image", anItem.getSecondIcon());
                }

                anItem.getOrder();

                // Evaluate the item visibility and set the property "visible"
                boolean visibility = evaluateItem(anItem,user);
                // Stored like mn_is_private, so getMenu later keeps only rows whose text here is
                // "1".
                contentValues.put("mn_visible",visibility);

                // insertOrThrow makes a failed row throw; since setTransactionSuccessful is then
                // never reached, endTransaction rolls back the deletes as well.
                currentDatabase.insertOrThrow("menuTable", null, contentValues);

            }

            // Menu config: colors and images
            ContentValues contentValues01 = new ContentValues();
            contentValues01.put(StaticResources.B_MENU_CONF_EVENT_ID, eventId);
            contentValues01.put("mncf_color", menu.getConfig().getBackgorundColor());
            contentValues01.put("mncf_header", menu.getConfig().getHeaderImage());
            contentValues01.put("mncf_backimage", menu.getConfig().getBackgroundImage());
            contentValues01.put("mncf_colortext", menu.getConfig().getTintColor());
            currentDatabase.insertOrThrow("menuconfigTable", null, contentValues01);
            // Marking success only after every insert is what lets endTransaction in finally
            // commit the deletes and inserts together.
            currentDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            System.out.println(e);
            return false;
        } finally {
            currentDatabase.endTransaction();
            if (currentDatabase != null)
                currentDatabase.close();
        }
        return true;
    }

    public boolean deleteById(Object entity, long id) {
        return false;
    }

    /**
     * Returns the value stored as mn_visible. An item whose isPrivate() is exactly Boolean.FALSE
     * is always shown. For private items with a user, the item is shown when the user's delegate
     * type is in the delegate rights, the ticket id is in the ticket rights, or both right lists
     * print as containing "null". Without a user, it is shown only when no ticket rights are set.
     */
    private boolean evaluateItem(Item item, User user){
        // this item have business rules that can be evaluated in the model,
        // in this if block gets the personal delegate information and ticket
        // to evaluate if the tab is visible or not.

        // Get the delegate information and take the delegateType and the
        // show rights for every ticket tpe

        String delegateType = "";
        // With no user both stay empty, so the contains checks below look for "" in the rights
        // lists.
        String ticketId = "";
        if (user != null){
           delegateType = user.getDelegateType();
           ticketId = user.getTicketId();
        }

        boolean match = false;
        boolean match2 = false;
        boolean match3 = false;
        boolean match4 = false;
        boolean match5 = false;

        // Example: delegate rights ["speaker","staff"] and a user whose delegate type is "speaker"
        // give match = true, so a private item is shown.
        if (item.getAllDelegateRights() != null){
            if (item.getAllDelegateRights().contains(delegateType)) {
                match = true;
            }
        }

        if (item.getAllTicketRights() != null){
            if (item.getAllTicketRights().contains(ticketId)) {
                match2 = true;
            }
        }


        if (item.getAllTicketRights() != null || item.getAllTicketRights() != null){
            match3 = true;
        }

        // String.valueOf turns a null list into the text "null", so this is true when the delegate
        // rights are null, and also when the list's text contains "null".
        if (String.valueOf(item.getAllDelegateRights()).contains("null")){
            match4 = true;
        }

        // match5 needs both lists to print with "null": a private item with no rights of either
        // kind stays visible to any logged-in user.
        if (String.valueOf(item.getAllTicketRights()).contains("null") && match4){
            match5 = true;
        }

        boolean show = false;

        // If it's not private, show.
        if(Boolean.FALSE.equals(item.isPrivate())) {
            show = true;
        } else {
            if(user != null){
                show = (match || match2 || match5);
            } else {
                // Example without a user: ticket rights null gives match3 false, so the item is
                // shown; ticket rights ["vip"] give match3 true, so it is hidden.
                if(match3){
                    show = false;
                } else {
                    show = true;
                }
            }
        }


        return show;
    }

    public boolean update(Object entity) {
        return false;
    }

    public boolean delete(Object entity) {
        return false;
    }

    public Object getById(String id) {
        return null;
    }

    public Object getBySearchword(String stringToClean) {
        return null;
    }

    /**
     * Creates both tables with no primary key, so rows are told apart only by event id and column
     * values. mn_sobject is never written by insertMenu and stays null.
     */
    public void create(SQLiteDatabase db) {
        // The positional reads in getMenu and getRawMenu depend on this order: 0 event id, 1
        // mn_color, 2 mn_title, 3 mn_icon, 4 mn_witdh, 5 mn_heigth, 6 mn_action, 7 mn_object, 8
        // mn_is_private, 9 mn_withorder, 10 mn_colortxt, 11 mn_secondTitle, 12 mn_delegateRight,
        // 13 mn_ticketRight, 14 mn_visible, 15 mn_sobject, 16 mn_second_image.
        db.execSQL("create table menuTable ("
                + StaticResources.B_MENU_EVENT_ID + " VARCHAR,"
                + "mn_color VARCHAR,"
                + "mn_title VARCHAR,"
                + "mn_icon VARCHAR,"
                + "mn_witdh VARCHAR,"
                + "mn_heigth VARCHAR,"
                + "mn_action VARCHAR,"
                + "mn_object VARCHAR,"
                + "mn_is_private VARCHAR,"
                + "mn_withorder INT,"
                + "mn_colortxt VARCHAR,"
                + "mn_secondTitle VARCHAR,"
                + "mn_delegateRight VARCHAR,"
                + "mn_ticketRight VARCHAR,"
                + "mn_visible VARCHAR,"
                + "mn_sobject VARCHAR,"
                + "mn_second_image VARCHAR"
                + ")");

        // Config columns by position: 0 event id, 1 mncf_color, 2 mncf_header, 3 mncf_colortext, 4
        // mncf_backimage; insertMenu refers to them by name, the readers by index.
        db.execSQL("create table menuconfigTable ("
                + StaticResources.B_MENU_CONF_EVENT_ID + " VARCHAR,"
                + "mncf_color VARCHAR,"
                + "mncf_header VARCHAR,"
                + "mncf_colortext VARCHAR,"
                + "mncf_backimage VARCHAR"
                + ")");
    }



    @Override
    public Object getEntity(Cursor cursor) {
        return null;
    }

    /**
     * Loads the visible menu items and the menu config of the event.
     */
    public Menu getMenu(String APP_ID) {
        // Returned on every path. When no config row exists, its config stays unset; on a SQLite
        // error it holds whatever was set before the failure.
        Menu menuItems = new Menu();
        ArrayList<Item> listItems = new ArrayList<Item>();

        Cursor cursor = null;

        String count = "SELECT COUNT  (*)  FROM menuTable"
                + " WHERE menuTable."
                + StaticResources.B_MENU_EVENT_ID + " = " + APP_ID;

        try {
            currentDatabase = dbHelper.getReadableDatabase();

            System.out.println(" Cursor is null or empty");

            // The visibility filter keeps only rows that evaluateItem stored as "1", and ordering
            // by mn_withorder gives the menu order.
            String selectQuery = "SELECT  *  FROM menuTable"
                    + " WHERE (menuTable.mn_visible =  '1' AND menuTable."
                    + StaticResources.B_MENU_EVENT_ID + " = ?) ORDER BY "
                    + "mn_withorder ASC ";
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(APP_ID)});
            // moveToFirst is false for an empty result, so an event with no visible items yields
            // an empty list.
            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {
                do {
                    // Positions follow create's column order. Index 8 is mn_is_private, turned
                    // back into a boolean by comparing with "1"; positions 5, 14 and 15 are not
                    // read.
                    Item item = new Item(cursor.getString(1), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8).equals("1"),
                            cursor.getInt(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12),
                            cursor.getString(13), cursor.getString(16));

                    listItems.add(item);
                    cursor.getString(1);

                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                listItems = new ArrayList<Item>();
            }
            menuItems.setItemList(listItems);
            String config = "SELECT  *  FROM menuconfigTable"
                    + " WHERE "
                    + StaticResources.B_MENU_CONF_EVENT_ID + " = ?";

            // The item cursor is closed before the variable is reused for the config query; the
            // finally block closes only the last one.
            cursor.close();
            cursor = currentDatabase.rawQuery(config, new String[]{String.valueOf(APP_ID)});
            if ((cursor != null) && cursor.moveToFirst() && (cursor.getCount() > 0)) {
                // The arguments come from config columns 2 (header), 1 (color), 3 (text color) and
                // 4 (background image), with an empty string in the second slot.
                Config menuConfig = new Config(cursor.getString(2), "",
                        cursor.getString(1), cursor.getString(3),
                        cursor.getString(4));
                menuItems.setConfig(menuConfig);
            } else {
                System.out.println(" Cursor is null or empty");
            }
            return menuItems;
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open menu in database");
            listItems = new ArrayList<Item>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listItems = new ArrayList<Item>();
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return menuItems;
    }

    /**
     * IGUAL AL ANTERIOR PERO SIN EL VISIBLE!
     * ESTO HACE QUE EL USER PUEDA VER EL MENU CON VISIBILIDAD LLENA Y VACIA
     */
    public Menu getRawMenu(String APP_ID) {
        // refreshMenu reads through this method, so items hidden for one user can be re-evaluated
        // for another.
        Menu menuItems = new Menu();
        ArrayList<Item> listItems = new ArrayList<Item>();

        Cursor cursor = null;

        String count = "SELECT COUNT  (*)  FROM menuTable"
                + " WHERE menuTable."
                + StaticResources.B_MENU_EVENT_ID + " = " + APP_ID;

        try {
            currentDatabase = dbHelper.getReadableDatabase();

            System.out.println(" Cursor is null or empty");



            // Without the mn_visible filter, rows of every visibility come back, still in
            // mn_withorder order.
            String selectQuery = "SELECT  *  FROM menuTable"
                    + " WHERE menuTable."
                    + StaticResources.B_MENU_EVENT_ID + " = ?"
                    + " ORDER BY mn_withorder ASC ";
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(APP_ID)});
            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {
                do {
                    // Same positional mapping as getMenu; both must change together if a column is
                    // added or moved.
                    Item item = new Item(cursor.getString(1), cursor.getString(1),
                            cursor.getString(2), cursor.getString(3),
                            cursor.getString(4), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8).equals("1"),
                            cursor.getInt(9), cursor.getString(10),
                            cursor.getString(11), cursor.getString(12),
                            cursor.getString(13), cursor.getString(16));
                    listItems.add(item);
                    cursor.getString(1);

                } while (cursor.moveToNext());
            } else {
                System.out.println(" Cursor is null or empty");
                listItems = new ArrayList<Item>();
            }
            menuItems.setItemList(listItems);
            String config = "SELECT  *  FROM menuconfigTable"
                    + " WHERE "
                    + StaticResources.B_MENU_CONF_EVENT_ID + " = ?";

            cursor.close();
            cursor = currentDatabase.rawQuery(config, new String[]{String.valueOf(APP_ID)});
            if ((cursor != null) && cursor.moveToFirst() && (cursor.getCount() > 0)) {
                Config menuConfig = new Config(cursor.getString(2), "",
                        cursor.getString(1), cursor.getString(3),
                        cursor.getString(4));
                menuItems.setConfig(menuConfig);
            } else {
                System.out.println(" Cursor is null or empty");
            }
            return menuItems;
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open menu in database");
            listItems = new ArrayList<Item>();
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
            listItems = new ArrayList<Item>();
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return menuItems;
    }

    /**
     * Get a Menu Tab Title by EVENT ID and action
     */
    public String getItemTitle(String app_id, String action) {

        // Stays "" when no row matches, when the title is null, and on a database error.
        String tabName = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();

            String selectQuery = "SELECT mn_title FROM menuTable" +
                    " WHERE (menuTable" +
                    "." + StaticResources.B_MENU_EVENT_ID + " = ?" +
                    " AND mn_action = ?)";
            // Values are bound with ?, so quotes in the event id or action need no escaping. With
            // several matching rows only the first returned is used, and no ORDER BY fixes which
            // one that is.
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(app_id), String.valueOf(action)});

            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {
                 if (cursor.getString(0) != null){
                     String title = cursor.getString(0);
                    tabName = title;

                }

            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return tabName;
    }

    /**
     * Get Item Title with the Default Event_Id; falls back to the
     * action's menu string when no title is stored.
     */
    public String getItemTitle(String action){

        String tabName = "";

        // Goes through getInstance(mContext), so eventId is reloaded from preferences before it is
        // passed.
        tabName = getInstance(mContext).getItemTitle(eventId,action);
        if(!tabName.equals("")){
            LocaleUtils.getMenuString(action,mContext,tabName);
        } else {
            // With no stored title, the text comes from LocaleUtils for the action name.
            tabName = LocaleUtils.getMenuStringFromAction(mContext,action);
        }


        return tabName;
    }

    /**
     * Like getItemTitle, but the row must also match mn_object, which tells apart entries that
     * share an action. Returns "" when nothing matches.
     */
    public String getItemTabTitle(String APP_ID, String action, String object) {

        String tabName = "";
        Cursor cursor = null;

        try {
            currentDatabase = dbHelper.getReadableDatabase();

            String selectQuery = "SELECT mn_title FROM menuTable"
                    + " WHERE (mn_object = ?"
                    + " AND menuTable"
                    + "." + StaticResources.B_MENU_EVENT_ID + " = ?"
                    + " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(object), String.valueOf(APP_ID), String.valueOf(action)});

            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {
                if (cursor.getString(0) != null){
                    String title = cursor.getString(0);
                    tabName = title;

                }

            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return tabName;
    }

    public String getItemTitleWithTraslation(String APP_ID, String action, Context cc) {

        String tabName = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();

            String selectQuery = "SELECT mn_title FROM menuTable" +
                    " WHERE (menuTable" +
                    "." + StaticResources.B_MENU_EVENT_ID + " = ?" +
                    " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(APP_ID), String.valueOf(action)});

            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {

                    if (cursor.getString(0) != null){
                    String title = cursor.getString(0);
                    tabName = title;

                }

            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        // The stored title, or "" when none was found, goes through
        // LocaleUtils.getMenuStringFromAction with the caller's context before it is returned.
        String finalTabname =  LocaleUtils.getMenuStringFromAction(cc,tabName);
        return finalTabname;
    }

    /**
     * Returns the mn_object stored for the event and action, or "" when no row matches, the value
     * is null or the query fails.
     */
    public String getItemObjectAction(String APP_ID, String action) {

        String eventID = "";
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();

            String selectQuery = "SELECT  "
                    + "mn_object   FROM menuTable"
                    + " WHERE (menuTable."
                    + StaticResources.B_MENU_EVENT_ID + " = ?"
                    + " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(APP_ID), String.valueOf(action)});
            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {
                if (cursor.getString(0) != null){
                    String title = cursor.getString(0);
                    eventID = title;

                }
            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return eventID;
    }

    /**
     * Check if Exhibitors Tab is included in Menu
     */
    public boolean isExhibitorsTabIncluded() {

        // insertMenu renames exhibitors to exhibitor_game for visited items, so either name means
        // the tab exists.
        return isTabIncluded("exhibitors") || isTabIncluded("exhibitor_game");
    }

    /**
     * Check if Sponsors Tab is included in Menu
     */
    public boolean isSponsorsTabIncluded() {

        return isTabIncluded("sponsors");
    }

    /**
     * Check if Speakers Tab is included in Menu
     */
    public boolean isSpeakersTabIncluded() {

        return isTabIncluded("speakers");
    }

    /**
     * Check if Attendees Tab is included in Menu
     */
    public boolean isAttendeesTabIncluded() {
        return isTabIncluded("attendees");
    }

    /**
     * Check if the Tab is included in Menu by simple existence
     */
    public boolean isTabIncluded(String aTabName) {

        // Values are inlined through DatabaseUtils.sqlEscapeString, which quotes them and doubles
        // inner quotes; a null eventId becomes the text "null" through String.valueOf. The shared
        // eventId is used, so the answer is for the event last loaded by getInstance.
        String query = "SELECT COUNT  (*) FROM menuTable"
                + " WHERE "
                + "menuTable."
                + StaticResources.B_MENU_EVENT_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(eventId))
                + " AND "
                + "menuTable."
                + "mn_action = " + DatabaseUtils.sqlEscapeString(String.valueOf(aTabName));

        currentDatabase = dbHelper.getWritableDatabase();
        Integer count = databaseOperation.count(query,currentDatabase);
        // Any nonzero count, including several rows with the same action, gives true.
        return !count.equals(0);

    }

    public boolean isItemPrivateIncluded(String action) {

        String query = "SELECT mn_is_private FROM menuTable"
                + " WHERE ("
                + "menuTable."
                + StaticResources.B_MENU_EVENT_ID + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(eventId))
                + " AND mn_action = " + DatabaseUtils.sqlEscapeString(String.valueOf(action)) + ")";

        currentDatabase = dbHelper.getWritableDatabase();
        Integer count = databaseOperation.count(query,currentDatabase);
        return !count.equals(0);

    }

    /**
     * Returns true when at least one row matches the event and action. Column 0 is the event id
     * that matched the bound argument, so it is never null in a returned row.
     */
    public boolean isItemOnMenu(String APP_ID, String action) {

        boolean show = false;
        Cursor cursor = null;
        try {
            currentDatabase = dbHelper.getReadableDatabase();

            String selectQuery = "SELECT  *  FROM menuTable"
                    + " WHERE (menuTable."
                    + StaticResources.B_MENU_EVENT_ID + " = ?"
                    + " AND mn_action = ?)";
            cursor = currentDatabase.rawQuery(selectQuery, new String[]{String.valueOf(APP_ID), String.valueOf(action)});
            if ((cursor != null) && cursor.moveToFirst()
                    && (cursor.getCount() > 0)) {
                if (cursor.getString(0) != null){

                    show = true;

                }

            } else {
                System.out.println(" Cursor is null or empty");
            }
        } catch (SQLiteException e) {
            AppUtils.printMessage("Could not open events in database");
        } catch (SQLException e) {
            AppUtils.printMessage("Could not getCategoryName data");
            AppUtils.printMessage("Exception:" + e.getMessage());
        } finally {
            if (currentDatabase != null)
                currentDatabase.close();
            if (cursor != null)
                cursor.close();
        }
        return show;
    }

    @Override
    public ContentValues getContentValues(Object entity) {
        Menu item = (Menu) entity;
        ContentValues contentValues = new ContentValues();
        return null;

    }

    public ArrayList<Object> getListExecSQL(String query) {
        return null;
    }

    public Integer countByEventByField(String eventID, String field) {
        return null;
    }

    public Integer countByField() {
        return null;
    }

    public void printErrorLog(String errorMessage) {
    }

    /**
     * Builds a Volley listener. On a menu response it stores the menu for the current eventId,
     * records the cache timestamp under "C_MENU" for that event, and only then calls back with the
     * menu and the code 9. A null callback only skips the notification.
     */
    public Response.Listener<Menu> insertMenuSuccessListener(final ResponseCallback callback) {
        return new Response.Listener<Menu>() {
            @Override
            public void onResponse(Menu response) {
                insertList(response);
                CacheDao.getInstance(context).inserTimestampActual("C_MENU", eventId);
                if (callback != null)
                    callback.onResponse(response, 9);
            }
        };
    }

}
