/*
 * Shared base for the app's activities: it sets up a custom action bar, styles it from per-tab
 * colors, shows progress and alert dialogs, and keeps small per-activity values in
 * SharedPreferences. onCreate runs the setup before calling super.onCreate: optional secure
 * window, favourites manager, custom bar view, locale, colors from the event configuration, two
 * AppUtils checks, and the user's status for the stored event. The setTitle, menu-icon and style
 * helpers all read the custom bar view installed in onCreate, so they need an action bar that went
 * through that setup. onResume registers a connectivity receiver that shows or hides the offline
 * view, and onPause unregisters it and dismisses any progress dialog.
 */
package com.jalnono.eccore.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.jalnono.main.ViewIds;
import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.DrawableIds;
import com.jalnono.eccore.LayoutResources;
import com.jalnono.eccore.LocaleUtils;
import com.jalnono.eccore.ResourceIds;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.MenuRepository;
import com.jalnono.eccore.database.PrivilegesStore;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AnalyticsManager;
import com.jalnono.eccore.manager.FavouritesManager;
import com.jalnono.eccore.model.EventPrivileges;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.MenuClickListener;
import com.jalnono.eccore.support.RefreshListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.config.BuildFlags;

import java.util.ArrayList;

/**
 * Base activity with shared action bar, preference and dialog helpers.
 */
public class BaseActivity extends AppCompatActivity {

    private FavouritesManager mFavorite;
    DatabaseHelper mDatabaseHandler;
    private boolean hasPrivilegesFavs = false;
    /**
     * At most one progress dialog is referenced at a time; showProgress replaces it and
     * dismissProgress clears it.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Offline banner, looked up by id in onCreate and again in onResume; stays null when the
     * current content has no such view, and the network receiver then does nothing.
     */
    private RelativeLayout viewOffline;
    /**
     * User status for the current event, read in onCreate; isUserAllowed treats only the value 2
     * as allowed.
     */
    public int status;
    public LinearLayout bannerLayout;

    public RefreshListener mListenerRefreshBack;

    /**
     * Nulling the field after dismissing lets showProgress and repeated calls from onPause tell
     * that no dialog is open.
     */
    protected void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    public FavouritesManager getFavoriteManager() {
        return this.mFavorite;
    }

    public DatabaseHelper getDatabaseHandler(Context context) {
        return new DatabaseHelper(context);
    }

    /**
     * Dismisses a dialog that is still showing before creating the new one, so the old one is not
     * left on screen without a reference. The new dialog can be cancelled with the back key.
     */
    protected void showProgress(String loadingMsg, String loadingTitle) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgress();
        }
        mProgressDialog = ProgressDialog.show(this, loadingTitle, loadingMsg);
        mProgressDialog.setCancelable(true);
    }

    /**
     * Same as the two-argument version, but the dialog is attached to the given context instead of
     * this activity.
     */
    protected void showProgress(Context context, String loadingMsg, String loadingTitle) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            dismissProgress();
        }
        mProgressDialog = ProgressDialog.show(context, loadingTitle, loadingMsg);
        mProgressDialog.setCancelable(true);
    }

    /**
     * Posts the dialog through runOnUiThread, so this can be called from a background thread. The
     * title comes from this activity's resources and the dialog is built on the given context; it
     * cannot be cancelled and closes only through its OK button.
     */
    protected void showAlert(String message, Context context) {

        class DisplayAlert implements Runnable {
            private String message;
            private Context context;

            DisplayAlert(String message, Context context) {
                this.message = message;
                this.context = context;
            }

            @Override
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle(getResources().getString(ResourceIds.app_name_title));
                alertDialog.setMessage(this.message);
                alertDialog.setCancelable(false);
                alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
                alertDialog.setPositiveButton("OK", (dialog, which) -> dialog.dismiss());
                // Showing Alert Message
                alertDialog.create().show();
            }

        }

        runOnUiThread(new DisplayAlert(message, context));
    }

    /**
     * Returns true only when status is 2. Otherwise it returns false and tells the user why: with
     * a listener it shows the registration prompt from showUserAlertForLogin, which gets the
     * listener; without one it shows a plain alert with the attendance-required text.
     */
    public boolean isUserAllowed(Context context, UserRegistrationListener l) {
        if (status == 2) {
            return true;
        } else {
            if (l != null) {
                this.showUserAlertForLogin(l, context);
            } else {
                AppUtils.showAlert(context.getString(ResourceIds.user_attendance_required), context);
            }
            return false;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        // Unregisters the receiver added in onResume so it only runs while the activity is in the
        // foreground, and closes any open progress dialog before the activity pauses.
        AppUtils.unregisterFromReceiver(this, networkReceiver);
        dismissProgress();
        super.onPause();
    }

    @Override
    protected void onResume() {
        //Register BroadcastReceiver
        //to track network connection changes.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Repeated here because by onResume the subclass has set its content, so the banner can be
        // found even when the lookup in onCreate returned null.
        viewOffline = findViewById(ViewIds.view_offline);
        this.registerReceiver(networkReceiver, filter);
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Boolean.TRUE.equals is false for both false and null. With FLAG_SECURE set, the window's
        // content is kept out of screenshots and non-secure displays.
        if (Boolean.TRUE.equals(BuildFlags.secureWindow)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE
            );
        }

        // Stored so subclasses can reach it through getFavoriteManager.
        this.mFavorite = FavouritesManager.getInstance(this);

        ActionBar actionBar = getSupportActionBar();
        // An activity whose local class name is exactly SplashActivity keeps the default bar;
        // every other activity with an action bar gets the custom view that all the setTitle and
        // icon helpers look up by id.
        if (actionBar != null && !"SplashActivity".equals(this.getLocalClassName())) {
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);

            actionBar.setCustomView(LayoutResources.custom_actionbar);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.setElevation(3);
            actionBar.setDisplayShowTitleEnabled(false);
            Toolbar parent = (Toolbar) actionBar.getCustomView().getParent();
            // Zero insets and padding on the toolbar that holds the custom view let that view span
            // the full bar width.
            parent.setContentInsetsAbsolute(0, 0);
            parent.getContentInsetEnd();
            parent.setPadding(0, 0, 0, 0);
        }

        LocaleUtils.setLanguage(this);

        // Loads colors from the event configuration before any helper asks ColorManager for bar or
        // tint colors.
        ColorManager.getInstance().setcolorsIfNeeded(EventConfigDao.getInstance(getApplicationContext()).getConfigList());
        // When AppUtils.cr is true, a toast is shown and finish is called. finish only schedules
        // the close, so the rest of onCreate, including super.onCreate, still runs. The same holds
        // for the check below.
        if (AppUtils.cr(this)) {
            Toast.makeText(this, "DEVICE ROOTED", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        if (AppUtils.ctm(this)) {
            Toast.makeText(this, "DEVICE TAMPERED", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        // The event id comes from AppPreferences with an empty-string default.
        status = UserDao.getInstance(this).statusOfUserForThisEvent(AppPreferences.getString("eventId", "", this), this);
        // This lookup runs before super.onCreate and before any subclass sets its content. The
        // view is found only if content with that id is already attached. Otherwise it stays null
        // until onResume repeats the lookup after the content is set.
        viewOffline = findViewById(ViewIds.view_offline);

        super.onCreate(savedInstanceState);
    }

    /**
     * Logs with an explicit screen name; the two-argument variant below uses the runtime
     * subclass's fully qualified class name as the screen instead.
     */
    public void setGenerailFirebaseAnalitycs(String screen, String op, String value) {
        AnalyticsManager.getInstance(this).logEvent(screen, op, value);
    }

    public void setFirebaseAnalitycs(String op, String value) {
        AnalyticsManager.getInstance(this).logEvent(this.getClass().getName(), op, value);
    }

    /**
     * Sets the given text directly, on one line and cut with an ellipsis at the end, in the tint
     * color chosen for the color key.
     */
    public void setTitle(ActionBar actionBar, String title, String color) {
        View custom = actionBar.getCustomView();
        TextView textView = custom.findViewById(ViewIds.title_text);
        textView.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setText(title);
    }

    /**
     * Looks up a configured menu title for the color key and the id i. An empty result falls back
     * to the localized menu string for the action i.
     */
    public void setTitle(String i, String color) {
        View custom = getSupportActionBar().getCustomView();
        TextView title = custom.findViewById(ViewIds.title_text);
        title.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        String customTitle = MenuRepository.getInstance(this).getItemTitle(color, i);
        if (!customTitle.equals("")) {
            LocaleUtils.getMenuString(i, this, customTitle);
            title.setText(customTitle);
        } else {
            title.setText(LocaleUtils.getMenuStringFromAction(this, i));
        }
    }

    /**
     * Same title lookup as the two-argument version, but on the given action bar. It also tints
     * the menu button's selector drawable with the color key.
     */
    public void setTitle(String i, String color, ActionBar actionBar) {
        View custom = actionBar.getCustomView();
        TextView title = custom.findViewById(ViewIds.title_text);
        title.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        ImageView action_btn = custom.findViewById(ViewIds.action_bar_btn);

        Drawable draw = getResources().getDrawable(DrawableIds.selector);
        ColorManager.getInstance().getDrawableBarTintColorEvent(draw, color, this);
        action_btn.setImageDrawable(draw);

        String customTitle = MenuRepository.getInstance(this).getItemTitle(color, i);
        if (!customTitle.equals("")) {
            LocaleUtils.getMenuString(i, this, customTitle);
            title.setText(customTitle);
        } else {
            title.setText(LocaleUtils.getMenuStringFromAction(this, i));
        }
    }


    /**
     * Hides all four title views first, then shows only the one chosen by posicion: 0 for
     * title_text_0, 1 for title_text, 2 for title_text_2, 3 for title_text_3. Any other posicion,
     * or an empty i, leaves all four hidden, though colors and the tinted button are still
     * applied. The given context is used for resources and lookups instead of this activity.
     */
    public void setTitle(String i, String color, ActionBar actionBar, int posicion, Context context) {
        View custom = actionBar.getCustomView();
        TextView title = custom.findViewById(ViewIds.title_text);
        TextView title0 = custom.findViewById(ViewIds.title_text_0);
        TextView title2 = custom.findViewById(ViewIds.title_text_2);
        TextView title3 = custom.findViewById(ViewIds.title_text_3);
        title.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
        title3.setVisibility(View.GONE);
        title0.setVisibility(View.GONE);
        ImageView action_btn = custom.findViewById(ViewIds.action_bar_btn);

        title.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        title0.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        title2.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        title3.setTextColor(ColorManager.getInstance().getBarTintColor(color));

        Drawable draw = context.getResources().getDrawable(DrawableIds.selector);
        ColorManager.getInstance().getDrawableBarTintColorEvent(draw, color, context);
        action_btn.setImageDrawable(draw);

        if (!i.equals("")) {
            String customTitle = MenuRepository.getInstance(context).getItemTitle(color, i);
            if (!customTitle.equals("")) {
                LocaleUtils.getMenuString(i, context, customTitle);
            } else {
                // With no configured title, the localized string for action i becomes the text
                // shown.
                customTitle = LocaleUtils.getMenuStringFromAction(context, i);
            }
            if (posicion == 1) {
                title.setText(customTitle);
                title.setVisibility(View.VISIBLE);
            } else if (posicion == 2) {
                title2.setText(customTitle);
                title2.setVisibility(View.VISIBLE);
            } else if (posicion == 3) {
                title3.setText(customTitle);
                title3.setVisibility(View.VISIBLE);
            } else if (posicion == 0) {
                title0.setText(customTitle);
                title0.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Uses the tab title lookup keyed by the hashTag as well, and writes only into title_text_0
     * without changing its visibility.
     */
    public void setTitle(String i, String color, ActionBar actionBar, Context context, String hashTag) {
        View custom = actionBar.getCustomView();
        TextView title = custom.findViewById(ViewIds.title_text_0);
        ImageView action_btn = custom.findViewById(ViewIds.action_bar_btn);
        Drawable draw = getResources().getDrawable(DrawableIds.selector);
        ColorManager.getInstance().getDrawableBarTintColorEvent(draw, color, this);
        action_btn.setImageDrawable(draw);
        title.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        String customTitle = MenuRepository.getInstance(context).getItemTabTitle(color, i, hashTag);
        if (!customTitle.equals("")) {
            LocaleUtils.getMenuString(i, context, customTitle);
            title.setText(customTitle);
        } else {
            title.setText(LocaleUtils.getMenuStringFromAction(context, i));
        }
    }

    /**
     * Shows customTitle as is, with the same posicion mapping and hide-all-first rule as the
     * five-argument setTitle, but with no lookup or coloring.
     */
    public void setTitleActionBar(String customTitle, int posicion) {
        View custom = getSupportActionBar().getCustomView();
        TextView title = custom.findViewById(ViewIds.title_text);
        title.setText(customTitle);

        TextView title0 = custom.findViewById(ViewIds.title_text_0);
        TextView title2 = custom.findViewById(ViewIds.title_text_2);
        TextView title3 = custom.findViewById(ViewIds.title_text_3);
        title.setVisibility(View.GONE);
        title2.setVisibility(View.GONE);
        title3.setVisibility(View.GONE);
        title0.setVisibility(View.GONE);
        if (posicion == 1) {
            title.setText(customTitle);
            title.setVisibility(View.VISIBLE);
        } else if (posicion == 2) {
            title2.setText(customTitle);
            title2.setVisibility(View.VISIBLE);
        } else if (posicion == 3) {
            title3.setText(customTitle);
            title3.setVisibility(View.VISIBLE);
        } else if (posicion == 0) {
            title0.setText(customTitle);
            title0.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the button to GONE, which frees its space in the bar. The click listener is still
     * attached and only fires if something makes the button visible again. The listener must not
     * be null at that point.
     */
    public void removeHomeButton(ActionBar actionBar, final MenuClickListener l, String i) {
        View custom = actionBar.getCustomView();
        final ImageView img = custom.findViewById(ViewIds.action_bar_btn);

        img.setVisibility(View.GONE);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                l.onMenuClicked();
            }
        });
    }

    /**
     * Hides the bar only when hide is true; false shows it again. A missing action bar is left
     * alone in both cases.
     */
    public void hideActionbar(boolean hide) {
        if (hide && getSupportActionBar() != null) {
            getSupportActionBar().hide();
        } else {
            if (getSupportActionBar() != null)
                getSupportActionBar().show();
        }
    }


    /**
     * Tints the button selector drawable with the bar color for the tab and uses it as the whole
     * action bar background. Needs an action bar.
     */
    public void setActionBarStyle(String tab, Context context) {
        ActionBar actionBar = this.getSupportActionBar();
        Drawable draw = getResources().getDrawable(DrawableIds.bg_default_inverse_button_selector);
        ColorManager.getInstance().getDrawableBarColorEvent(draw, tab, context);
        actionBar.setBackgroundDrawable(draw);
    }

    /**
     * Tints the menu button with the application context and routes its clicks to the listener's
     * onMenuClicked.
     */
    public void setMenuIcon(ActionBar actionBar, final MenuClickListener l, String tab) {
        View custom = actionBar.getCustomView();
        final ImageView img = custom.findViewById(ViewIds.action_bar_btn);

        Drawable draw = getResources().getDrawable(DrawableIds.selector);
        ColorManager.getInstance().getDrawableBarTintColorEvent(draw, tab, getApplicationContext());
        img.setImageDrawable(draw);

        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                l.onMenuClicked();
            }
        });
    }

    /**
     * INVISIBLE keeps the button's space in the bar, so the titles do not shift, unlike the GONE
     * used by removeHomeButton.
     */
    public void hideMenuIcon() {
        final View customLayout = getSupportActionBar().getCustomView();
        final ImageView img = customLayout.findViewById(ViewIds.action_bar_btn);

        img.setVisibility(View.INVISIBLE);
    }

    /**
     * getPreferences uses a file named after the activity class, so this value, and the others
     * stored by the helpers below, are kept separately for each subclass. commit writes
     * synchronously before it returns.
     */
    public void saveState(int state) {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = storage.edit();
        edit.putInt("state", state);
        edit.commit();
    }

    public int getState() {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        // Returns 2 when no state has been saved for this activity.
        return storage.getInt("state", 2);
    }

    public void saveMyProfileImage(String url) {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = storage.edit();
        edit.putString("IMAGE", url);
        edit.commit();
    }

    public void saveToRefresh(boolean refresh) {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = storage.edit();
        edit.putBoolean("refresh", refresh);
        edit.commit();
    }

    public boolean hasToRefresh() {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        // Defaults to true, so an activity that never called saveToRefresh is told to refresh.
        return storage.getBoolean("refresh", true);
    }

    public void saveChatStateReading(boolean isOnChat) {
    }

    public void saveNewMessage(boolean isNewMessage) {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = storage.edit();
        edit.putBoolean("isNewMessage", isNewMessage);
        edit.commit();
    }

    public boolean getChatStateReading() {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        return storage.getBoolean("isOnChat", false);
    }

    public boolean isNewMessage() {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        return storage.getBoolean("isNewMessage", false);
    }

    /**
     * Copies the list into a new ArrayList and stores it as a JSON array of strings under "rooms",
     * replacing any earlier list.
     */
    public void saveRoomsNotRead(ArrayList<String> rooms) {
        Gson gson = new Gson();
        ArrayList<String> roomsFiltered = new ArrayList<>();
        roomsFiltered.addAll(rooms);
        String jsonRooms = gson.toJson(roomsFiltered);
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = storage.edit();
        edit.putString("rooms", jsonRooms);
        edit.commit();
    }

    /**
     * Reads, changes and rewrites the whole stored list. remove takes out only the first matching
     * key, and the list is saved back even when nothing changed.
     */
    public void removeRoomNotRead(String roomKey) {
        ArrayList<String> arrayOfRooms = this.getRoomsNotRead();
        if (arrayOfRooms.contains(roomKey)) {
            arrayOfRooms.remove(roomKey);
        }
        this.saveRoomsNotRead(arrayOfRooms);
    }

    /**
     * Adds the key only if it is missing, so the stored list holds no duplicates from this method.
     * For example, adding "a" to ["a","b"] saves ["a","b"] unchanged.
     */
    public void addRoomNotRead(String roomKey) {
        ArrayList<String> arrayOfRooms = this.getRoomsNotRead();
        if (!arrayOfRooms.contains(roomKey)) {
            arrayOfRooms.add(roomKey);
        }
        this.saveRoomsNotRead(arrayOfRooms);
    }

    public ArrayList<String> getRoomsNotRead() {
        SharedPreferences storage = this.getPreferences(Context.MODE_PRIVATE);
        String jsonRooms = storage.getString("rooms", "");
        // Nothing stored yet gives a new empty list rather than a parse of "".
        if (jsonRooms.equals("")) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();

        // TypeToken keeps the generic element type, so Gson builds an ArrayList of String instead
        // of an untyped list.
        java.lang.reflect.Type listType = new TypeToken<ArrayList<String>>() {
        }.getType();

        return gson.fromJson(jsonRooms, listType);
    }

    /**
     * Null and empty titles both clear the text; the color is applied either way.
     */
    public void setCustomTitle(String title, String color) {
        View custom = getSupportActionBar().getCustomView();
        TextView textView = custom.findViewById(ViewIds.title_text);
        textView.setTextColor(ColorManager.getInstance().getBarTintColor(color));
        if (title == null || title.equals("")) {
            textView.setText("");
        } else {
            textView.setText(title);
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. It acts only on broadcasts that carry
     * extras, and shows the offline view unless the active network is connected or connecting.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // This string is the value of ConnectivityManager.CONNECTIVITY_ACTION, the action in
            // the filter registered in onResume.
            if (action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE")) {
                AppUtils.printMessage("Network Change");
                Bundle extras = intent.getExtras();

                if (extras != null) {
                    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo ni = manager.getActiveNetworkInfo();
                    if (viewOffline != null && ni != null && ni.isConnectedOrConnecting()) {
                        viewOffline.setVisibility(View.GONE);
                    } else {
                        // Without a banner there is nothing to show or hide, so the event is
                        // ignored.
                        if (viewOffline == null) {
                            return;
                        }
                        viewOffline.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    };

    /**
     * Walks the view tree depth-first and colors each leaf by its type. ViewGroups are checked
     * first, so containers are only recursed into and never tinted, and LinearLayouts also get a
     * transparent background. TextView subclasses such as buttons and edit fields take the
     * TextView branch.
     */
    public void applyColorToAllViews(ViewGroup container, String tab) {
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);

            if (child instanceof ViewGroup) {
                if (child instanceof LinearLayout) {
                    GradientDrawable borderDrawable = new GradientDrawable();
                    borderDrawable.setShape(GradientDrawable.LINE);
                    borderDrawable.setStroke(1, ColorManager.getInstance().getBarTintColor(tab));
                    child.setBackgroundColor(Color.TRANSPARENT);
                }
                applyColorToAllViews((ViewGroup) child, tab);
            } else if (child instanceof ImageView) {
                ImageView imageView = (ImageView) child;
                Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    // Tints the view's current drawable. Views that have no drawable are skipped.
                    DrawableCompat.setTint(drawable, ColorManager.getInstance().getBarTintColor(tab));
                    imageView.setImageDrawable(drawable);
                }
            } else if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setTextColor(ColorManager.getInstance().getBarTintColor(tab));
                // The mask clears the alpha byte and trims bits in each channel, and the OR sets
                // alpha to 0x80, about half opacity. Example: text color 0xFF336699 gives
                // 0x00236281, then 0x80236281.
                int hintColor = ColorManager.getInstance().getTextColor(tab) & 0xE3E3E3;
                hintColor = 0x80000000 | hintColor;
                textView.setHintTextColor(hintColor);
            }
        }
    }

    public void showUserAlert(String status, Context context) {
        AppUtils.showAlert(status, context);
    }

    /**
     * Shows the registration-required text through AppUtils with the listener attached;
     * isUserAllowed calls this when it gets a listener.
     */
    public void showUserAlertForLogin(UserRegistrationListener l, Context context) {
        String txt = context.getString(ResourceIds.user_registration_required);
        AppUtils.showAlertUserLogged(txt, l, context);
    }

    /**
     * Returns the privileges PrivilegesStore keeps for the given event key.
     */
    public EventPrivileges getEventPrivileges(String eventKey) {
        return PrivilegesStore.getInstance(this).getPrivilegesList(eventKey);
    }

}
