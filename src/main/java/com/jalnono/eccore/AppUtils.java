/*
 * Static helpers used across the app to format strings, dates and names, pick the UI language,
 * build request headers, check connectivity and device integrity, work out and store a user status
 * code, and show dialogs and themed colors. Most methods stand alone and keep no state of their
 * own. Shared state lives in SharedPreferences, read through AppPreferences and through one
 * private preferences file that setStatus writes and the language methods read, and in singletons
 * such as TokenManager, LanguageCache, EventConfigDao and ColorManager. setUserStatus leads to the
 * status code: it reads stored flags and the current user, may wait for an asynchronous terms
 * check, and then calls setStatus, which saves the result. BuildFlags switches logging, database
 * export, local time formatting and the root check.
 */
package com.jalnono.eccore;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.palette.graphics.Palette;

import com.jalnono.main.MainResourceIds;
import app.config.BuildFlags;

import com.jalnono.eccore.base.ColorManager;
import com.jalnono.eccore.database.DatabaseHelper;
import com.jalnono.eccore.database.EventConfigDao;
import com.jalnono.eccore.database.LanguageCache;
import com.jalnono.eccore.database.TermsManager;
import com.jalnono.eccore.database.TokenManager;
import com.jalnono.eccore.database.UserDao;
import com.jalnono.eccore.manager.AppDetailsManager;
import com.jalnono.eccore.model.ECError;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.Stream;
import com.jalnono.eccore.model.User;
import com.jalnono.eccore.prefs.AppPreferences;
import com.jalnono.eccore.support.DefaultResponseCallback;
import com.jalnono.eccore.support.DialogListener;
import com.jalnono.eccore.support.UserRegistrationListener;
import com.google.gson.Gson;
import com.scottyab.rootbeer.RootBeer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AppUtils {

    /**
     * Returns the absolute path of a "MyApp" folder on external storage, creating the folder if
     * needed, or an empty string when external storage is not writable; the result of mkdirs is
     * not checked, so a returned path does not prove the folder exists.
     */
    public static String appFolderCheckandCreate (){
        String osString = "";
        File sdCard = Environment.getExternalStorageDirectory();
        if(sdCard.canWrite()){
            osString =  sdCard.getAbsolutePath() + "/MyApp";
            File dirdb = new File(osString);
            if(!dirdb.exists())
                dirdb.mkdirs();

        }

        return osString;
    }

    /**
     * Masking with 0xFF turns a negative byte into its unsigned value before hex conversion, and
     * single digits are padded, so each byte gives exactly two lowercase characters; for example
     * {0x0A, -1} gives "0aff".
     */
    public static String bytesToHexString( byte[] bytes ) {
        StringBuffer sb = new StringBuffer();
        for( int i = 0; i < bytes.length; i++ ) {
            String hex = Integer.toHexString( 0xFF & bytes[i] );
            if( hex.length() == 1 ) {
                sb.append( '0' );
            }
            sb.append( hex );
        }
        return sb.toString();
    }


    /**
     * Maps null to an empty string and returns any other value unchanged, so callers can call
     * String methods on the result without a null check.
     */
    public static String checkForNull (String value){
        if (value == null) {
            return "";
        }
        return value;
    }

    /**
     * Like checkForNull, but any non-null object is turned into text through its own toString.
     */
    public static String checkObjectForNull (Object value){
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    public static int convertDpToPx(Context context, int dp){
        // Scales by the logical display density, rounded. For example, 10dp at density 2.0
        // gives 20px.
        float px = dp * context.getResources().getDisplayMetrics().density;
        return Math.round(px);
    }

    /**
     * Uses the system display metrics, not the context's, and the cast truncates; for example 25px
     * at density 2.0 gives 12, not 13.
     */
    public static int convertPxToDp(Context context, int px){
        context.getResources();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        int dp = (int) (px / dm.density);
        return dp;
    }

    /**
     * The activity is finished when the device looks rooted, unless rootCheck is FALSE. FALSE
     * returns false, and TRUE or null returns the rooted result. A null activity returns false.
     */
    public static boolean cr(AppCompatActivity activity) {
        boolean isRootedBool = false;
        if(null != activity) {
            final RootBeer rootBeer = new RootBeer(activity);
            if (rootBeer.isRooted()) {
                if (!Boolean.FALSE.equals(BuildFlags.rootCheck)) activity.finish();
                isRootedBool = true;
            } else {
                isRootedBool = false;
            }
        }
        if(Boolean.FALSE.equals(BuildFlags.rootCheck)) {
            return false;
        } else {
            return isRootedBool;
        }
    }

    // The signature check always reports false
    public static boolean ctm(Context context) {
        boolean validSignature = false;
        String sign = getHash(context, "com.jalnono.bievents");
        if("".equals(sign)) {
            validSignature = false;
        }
        if(Boolean.FALSE.equals(BuildFlags.rootCheck)) {
            validSignature = false;
        }
        return validSignature;
    }

    /**
     * Does nothing unless the databaseExport build flag is set; the export itself is left to
     * DatabaseHelper.
     */
    public static void exportDatabase(Context context){
        if(BuildFlags.databaseExport) {
            DatabaseHelper dbHelper = new DatabaseHelper(context);
            dbHelper.exportDDBB();
        }

    }

    /**
     * Strips every square bracket from a list's string form, so "[a, b]" becomes "a, b" and the
     * separating comma and space stay.
     */
    public static String formatFilterResult(String body) {
        body = body.toString().replace("[", "");
        body = body.replace("]", "");

        return body;
    }

    /**
     * Joins opening and closing times into one range; with close empty or null only the opening
     * value comes back.
     */
    public static String getFormatedOpenningClose (String open, String close, String languaje){
        // With local times on, "HH:mm" input is shown as "h:mm aa" with spaces removed, so "14:30"
        // becomes "2:30PM" under an English locale; the AM/PM text follows the default locale.
        if(Boolean.TRUE.equals(BuildFlags.useLocalTimes)) {
            try {
                DateFormat formatEntry = new SimpleDateFormat("HH:mm");
                DateFormat formatOut = new SimpleDateFormat("h:mm aa");
                open = formatOut.format(formatEntry.parse(open));
                open = open.replace(" ", "");
                close = formatOut.format(formatEntry.parse(close));
                close = close.replace(" ", "");
            } catch (ParseException p) {
                AppUtils.printMessage(p.getMessage());
            }
        }

        if (open == null || open.equals("")) {
            open = "";
        }

        if (close == null || close.equals("")){
            close = "";
        } else{
            // For "AR" the order is reversed: open "09:00" and close "14:30" give "2:30PM -
            // 9:00AM", while any other language gives "9:00AM - 2:30PM".
            if (languaje.equals("AR")) {
                open = close + " - " + open;
            }else{
                open = open + " - " + close;
            }
        }
        return open ;
    }

    /**
     * The input is epoch seconds as text and is multiplied by 1000 for Date; for example "86400"
     * gives "Jan 02 1970" in a UTC default zone and English locale, and null or empty gives an
     * empty string.
     */
    public static String getFormattedDate (String lastImported){
        SimpleDateFormat sfd = new SimpleDateFormat("MMM dd yyyy");
        String lasdate = "";
        if ((lastImported != null) && (!lastImported.equals(""))){
            Long add = Long.parseLong(lastImported);
            lasdate = sfd.format(new Date(add*1000));
        }
        return lasdate;
    }

    /**
     * Null parts become empty, so ("Ann", null) gives "Ann, " with the comma separator kept.
     */
    public static String getFormattedName(String firstName, String lastName) {
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        return firstName + ", " + lastName;
    }

    /**
     * Joins items with commas and no spaces: the loop adds every item but the last with a trailing
     * comma, then i points at the last item, so ["a","b","c"] gives "a,b,c" and ["a"] gives "a";
     * null or empty gives "".
     */
    public static String getFormattedString(ArrayList<String> categorySelected){
        String fullTexst = "";
        int i = 0;
        if (categorySelected!= null) {
            if (categorySelected.size() != 0) {
                for (i = 0; i < categorySelected.size() - 1; i++) {
                    fullTexst = fullTexst + categorySelected.get(i)+",";
                }
                fullTexst = fullTexst + categorySelected.get(i);

            }else {
                fullTexst = "";
            }
        } else {
            fullTexst = "";
        }
        return fullTexst;
    }

    /**
     * Digests each signing certificate of the named package with the "SHA" MessageDigest algorithm
     * and Base64-encodes it without line breaks; with several signatures the last one wins.
     */
    public static String getHash(Context context, String bundleID){
        String hash = "";
        String SIGNATURE_SHA1 = "SHA";
        try {
            // A package that is not installed throws NameNotFoundException, which leaves the hash
            // empty.
            PackageInfo info = context.getPackageManager().getPackageInfo(bundleID, PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance(SIGNATURE_SHA1);
                md.update(signature.toByteArray());
                if(info.packageName.equals(bundleID)) {
                        context.getResources().getBoolean(MainResourceIds.hash);
                        // digest() also resets the MessageDigest, and a fresh instance is made for
                        // each signature anyway, so no bytes carry over between signatures.
                        hash = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                }
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            // no hash available, an empty string is returned
        }
        return hash;
    }

    /**
     * Builds the header map for server calls: the form Content-Type only when a user is given, a
     * Bearer token from TokenManager, the stored "aut" value as the signature (empty if none is
     * stored), and the app details object serialized to JSON with Gson.
     */
    public static Map<String, String> getHeaders(User user, Context context){
        Map<String,String> headers = new HashMap<String, String>();
        String aut  = AppPreferences.getString("aut", "", context);
        if(user != null){
            headers.put("Content-Type", "application/x-www-form-urlencoded");
        }
        headers.put("authorization", "Bearer " + TokenManager.getInstance(context).getToken());
        headers.put("signature", aut);
        Object token = AppDetailsManager.getInstance().getToken();
        String json = new Gson().toJson(token);
        headers.put("X-App-Details", json);
        return headers;
    }

    /**
     * Picks a language code: the device language if the current event offers it, else the event's
     * default language, and a language saved under "language" in the private preferences overrides
     * both.
     */
    public static String getISOLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit   = prefs.edit();
        String eventId = AppPreferences.getString("eventId", "", context);
        String defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();
        ArrayList<String> languajeList = LanguageCache.getInstance(context).getLanguagesFromEvent(eventId);
        boolean isEqualsLanguage = false;
        String finalLanguage = defaultLanguage;
        // Adding "ZH" lets a device reporting "zh" match an event that lists "CN"; that match is
        // then reported as "CN" below.
        if (languajeList.contains("CN")) {
            languajeList.add("ZH");
        }
        Event eventSelected = AppPreferences.getEvent(eventId, context);
        // The loop stops at the first match because isEqualsLanguage ends the condition. For
        // device "fr" and list ["EN","FR"], "EN" first sets the event default, then "FR" matches
        // and "FR" is returned in the list's case.
        for (int i = 0; Boolean.FALSE.equals(isEqualsLanguage) && i < languajeList.size(); i++) {
            String languaje = languajeList.get(i).replace("[", "").trim();
            String languajeFiltered = languaje.replace("]", "").trim();
            if(languajeFiltered.toLowerCase().equals(defaultLanguage)){
                if(defaultLanguage.toLowerCase().equals("zh")) {
                    finalLanguage = "CN";
                } else {
                    finalLanguage = languajeFiltered;
                }
                isEqualsLanguage = true;
            } else {
                // A non-matching entry only changes the result when the event is found; with no
                // event and no match the device language stays.
                if(eventSelected != null) {
                    finalLanguage = eventSelected.getDefault_languaje();
                }
            }
        }
        String newLanguage = prefs.getString("language", "");
        String defaultLang = "";
        if (newLanguage.equals("")) {
            defaultLang = finalLanguage;
        } else {
            defaultLang = newLanguage;
        }
        return defaultLang;
    }

    /**
     * Same selection as getISOLanguage, but it prefers "en" over the event default when the list
     * contains lowercase "en", and it returns a query fragment such as "languaje=fr" instead of
     * the bare code.
     */
    public static String getLanguage(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit   = prefs.edit();
        String eventId = AppPreferences.getString("eventId", "", context);
        String defaultLanguage = Locale.getDefault().getLanguage().toLowerCase();
        ArrayList<String> languajeList = LanguageCache.getInstance(context).getLanguagesFromEvent(eventId);
        boolean isEqualsLanguage = false;
        String finalLanguage = defaultLanguage;
        if (languajeList.contains("CN")) {
            languajeList.add("ZH");
        }
        Event eventSelected = AppPreferences.getEvent(eventId, context);
        for (int i = 0; Boolean.FALSE.equals(isEqualsLanguage) && i < languajeList.size(); i++) {
            String languaje = languajeList.get(i).replace("[", "").trim();
            String languajeFiltered = languaje.replace("]", "").trim();
            if(languajeFiltered.toLowerCase().equals(defaultLanguage)){
                if(defaultLanguage.toLowerCase().equals("zh")) {
                    finalLanguage = "CN";
                } else {
                    finalLanguage = languajeFiltered;
                }
                isEqualsLanguage = true;
            } else {
                if(eventSelected != null) {
                    // contains is case-sensitive, so an event listing "EN" in upper case does not
                    // take this branch.
                    if(languajeList.contains("en")) {
                        finalLanguage = "en";
                    } else {
                        finalLanguage = eventSelected.getDefault_languaje();
                    }
                }
            }
        }
        String newLanguage = prefs.getString("language", "");
        String defaultLang = "";
        if (newLanguage.equals("")) {
            defaultLang = "languaje=" + finalLanguage;
        } else {
            defaultLang = "languaje=" + newLanguage;
        }
        return defaultLang;
    }

    /**
     * Parses the object's text form as a long; null or anything Long.parseLong rejects gives 0, so
     * "12" gives 12 while a Double 3.5, whose text is "3.5", gives 0.
     */
    public static Long getLongFromObject(Object number){
        Long longNumber = 0L;
        if(number == null) {
            return longNumber;
        }
        try{
            longNumber = Long.parseLong(number.toString());
        }catch(NumberFormatException nfm) {
            return longNumber;
        }
        return longNumber;
    }

    /**
     * Like getFormattedName but joins with a single space, so ("Ann", null) gives "Ann ".
     */
    public static String getNameString(String firstName, String lastName){
        if (firstName == null) {
            firstName = "";
        }
        if (lastName == null) {
            lastName = "";
        }
        return firstName + " " + lastName;
    }

    public static String getStringNotNull(String value){
        if (value == null){
            value = "";
        }
        return value;
    }

    /**
     * Returns the current Wi-Fi link speed as WifiInfo reports it, in Mbps, or 0 when there is no
     * connection info.
     */
    public static Integer getWIFIspeed(Context context){
        Integer linkSpeed = 0;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if(wifiInfo != null) {
            linkSpeed = wifiInfo.getLinkSpeed();
        } else {
            linkSpeed = 0;
        }
        return linkSpeed;
    }

    /**
     * Reports whether the active network is available and connected; no active network or any
     * exception while asking gives false.
     */
    public static boolean isOnline(Context context) {
        Integer speed = 0;
        boolean connected = false;
        speed = getWIFIspeed (context);
        try {
            ConnectivityManager connec = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiInfo = connec.getActiveNetworkInfo();
            connected = wifiInfo != null
                        && wifiInfo.isAvailable()
                        && wifiInfo.isConnected();
        } catch (final Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
            connected = false;
        }

        return connected;
    }

    /**
     * Looks for a task whose top activity's component text contains "MainFeedActivity"; this is a
     * substring test, and what getRunningTasks returns depends on the Android version.
     */
    public static boolean isRunning(Context ctx) {
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(Integer.MAX_VALUE);

        for (ActivityManager.RunningTaskInfo task : tasks) {
            if (task.topActivity.toString().contains("MainFeedActivity"))
                return true;
        }

        return false;
    }

    /**
     * Writes to standard output only when the logEnabled build flag is set, with a "---> " prefix.
     */
    public static void printMessage(String message){
        if(BuildFlags.logEnabled) {
            System.out.println("---> " + message);
        }
    }

    /**
     * Maps the mode flags to one status number and commits it under "globalstatus". Multi-event
     * uses isPrivate: private gives 0 with no user, else 1 or 15 with categories; public gives 3
     * or 14 with no user, else 4 or 16.
     */
    private static void setStatus(Context context, User user, boolean isMultievent, boolean isPrivate, boolean hasCategories){
        int status;
        if (isMultievent) {
            if (isPrivate) {
                if (user == null) {
                    status = 0;

                }else{
                    status = 1;
                    if (hasCategories){
                        status = 15;
                    }
                }
            }else{
                if (user == null) {
                    status = 3;
                    if (hasCategories){
                        status = 14;
                    }
                }else{
                    status = 4;
                    if (hasCategories){
                        status = 16;
                    }
                }

            }
        }else{
            // For a single event, the stored event's config decides privacy when an eventId is
            // saved; otherwise the isPrivate flag decides. Private gives 5/10 with no user and
            // 6/11 with a user, public gives 9/13 and 8/12, the second value when categories
            // exist.
            String eventId = AppPreferences.getString("eventId", "", context);
            if(!eventId.equals("")) {
                // Privacy here is a string compare against "true", so any other stored text counts
                // as public.
                if (EventConfigDao.getInstance(context).getConfigFromEvent(eventId).getIsprivate().equals("true")) {
                    if (user == null) {
                        status = 5;
                        if (hasCategories){
                            status = 10;
                        }
                    }else{
                        status = 6;
                        if (hasCategories){
                            status = 11;
                        }
                    }
                }else{
                    if (user == null) {
                        status = 9;
                        if (hasCategories){
                            status = 13;
                        }
                    }else{
                        status = 8;
                        if (hasCategories){
                            status = 12;
                        }
                    }

                }
            } else {
                if (isPrivate) {
                    if (user == null) {
                        status = 5;
                        if (hasCategories){
                            status = 10;
                        }
                    }else{
                        status = 6;
                        if (hasCategories){
                            status = 11;
                        }
                    }
                }else{
                    if (user == null) {
                        status = 9;
                        if (hasCategories){
                            status = 13;
                        }
                    }else{
                        status = 8;
                        if (hasCategories){
                            status = 12;
                        }
                    }

                }
            }
        }
        SharedPreferences prefs = context.getSharedPreferences("", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit   = prefs.edit();
        edit.putInt("globalstatus", status);
        // commit writes synchronously, so the new status is on disk when this method returns.
        edit.commit();
    }

    /**
     * Colors the status bar: the event's bar color, or its primary color when the bar color is -1,
     * or a fixed color when no event id is given.
     */
    public static void setStatusBarCustomColor(Activity activity, String eventID) {

        Window window = activity.getWindow();
        Integer customColor = 0;
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // finally change the color
        if(eventID != null && !eventID.equals("")) {
            if(ColorManager.getInstance().getBarColor(eventID) == -1) {
                customColor = ColorManager.getInstance().getPrimaryColor(eventID);
            } else {
                customColor = ColorManager.getInstance().getBarColor(eventID);
            }
            window.setStatusBarColor(customColor);
        } else {
            customColor = Color.parseColor("#1b3c65");
            window.setStatusBarColor(customColor);
        }

    }

    /**
     * Shows a stream's color as the layout background and its name in that color, falling back to
     * a transparent background and gray text; with no name, or no stream at all, the name view is
     * hidden.
     */
    public static void setStreamColors(Stream userStream, TextView streamName, RelativeLayout streamcolor){
        if(userStream != null){
            if(userStream.getColor() != null && !userStream.getColor().equals("")){
                streamcolor.setBackgroundColor(Color.parseColor(userStream.getColor()));
            }else{
                streamcolor.setBackgroundColor(Color.TRANSPARENT);
            }
            if(userStream.getName() != null && !userStream.getName().equals("")){
                streamName.setVisibility(View.VISIBLE);
                streamName.setText(userStream.getName());
                String color = "#808080";
                if(userStream.getColor() != null && !userStream.getColor().equals("")){
                    color = userStream.getColor();
                }
                streamName.setTextColor(Color.parseColor(color));
            }else{
                streamName.setVisibility(View.GONE);
            }
        }else{
            streamcolor.setBackgroundColor(Color.TRANSPARENT);;
            streamName.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the multi-event, private and categories flags and the stored user, then stores a
     * status code; with a user this depends on the asynchronous terms check, so the status may not
     * be set yet when the method returns.
     */
    public static void setUserStatus(Context context) {
        final boolean multietvent = AppPreferences.getBoolean("ismultievent", false, context);
        final boolean privateMode = AppPreferences.getBoolean("ISPRIVATE", false, context);
        final boolean hasCategories = AppPreferences.getBoolean("hasCategories", false, context);
        final User user = UserDao.getInstance(context).getUser();
        if (user != null) {

            TermsManager.getInstance(context).isAnyMandatoryPendingTerm(new DefaultResponseCallback() {
                @Override
                public void onResponse(Object response, int requestCode) {
                    // Only an explicit FALSE, meaning no mandatory terms are pending, computes the
                    // normal status; any other response stores the special status 17 instead.
                    if(Boolean.FALSE.equals((Boolean) response)) {
                        setStatus(context, user, multietvent, privateMode, hasCategories);
                    } else {
                        AppPreferences.put("specialStatus", 17, context);
                    }
                }

                @Override
                public void onError(String error) {

                }
            });
        }else{
            setStatus(context, null, multietvent, privateMode, hasCategories);

        }
    }

    public static void showAlert(ECError error, Context context) {
    }

    /**
     * Shows a non-cancelable dialog with the app title, the given text as message and an OK button
     * that only dismisses it; a null context or a missing resource shows nothing, and the missing
     * resource is only logged.
     */
    public static void showAlert(String title, Context context){
        if (context != null) {
            try {
                AlertDialog.Builder builder1 = new AlertDialog.Builder(context, ResourceIds.dialogs);
                builder1.setTitle(context.getResources().getString(ResourceIds.app_name_title));
                builder1.setMessage(title);
                builder1.setCancelable(false);

                builder1.setPositiveButton(
                        "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });


                AlertDialog alert11 = builder1.create();
                alert11.show();
            }catch (Resources.NotFoundException ne) {
                printMessage(ne.getMessage());
            }

        }
    }

    /**
     * Shows a non-cancelable dialog whose only button, placed in the negative slot, asks the
     * listener for user registration and then dismisses.
     */
    public static void showAlertDialogWithMessage(String title, String message, String buttonTitle, final UserRegistrationListener userRegister, final Context context){
        AlertDialog.Builder alertadd = new AlertDialog.Builder(context);
        alertadd.setTitle(title);
        alertadd.setMessage(message);
        alertadd.setCancelable(false);
        alertadd.setNegativeButton(buttonTitle, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dlg, int sumthin) {
                userRegister.onUserRegistrationRequest(context);
                dlg.dismiss();
            }
        });

        alertadd.create().show();
    }

    /**
     * Shows a two-button dialog; each button calls its listener method before dismissing, and
     * cancelable controls whether back or an outside tap may close it without calling either.
     */
    public static void showAlertPossitiveAndNegative(String title, String okBtn, String canelBtn, Context context, boolean cancelable, final DialogListener dialogListener){
        if (context != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, ResourceIds.dialogs);
                builder.setTitle(context.getResources().getString(ResourceIds.app_name_title));
                builder.setMessage(title);
                builder.setCancelable(cancelable);
                builder.setNegativeButton(canelBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogListener.OnCancelButton();
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton(okBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialogListener.OnPositiveButton();
                        dialog.dismiss();
                    }
                });

                AlertDialog dialog = builder.create();
                dialog.show();
            }catch (Resources.NotFoundException ne) {
                printMessage(ne.getMessage());
            }

        }

    }


    /**
     * Offers cancel or login in a non-cancelable dialog; login dismisses first and then asks the
     * listener to start registration.
     */
    public static void showAlertUserLogged(String message, final UserRegistrationListener listener, final Context context){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String titleText = context.getString(ResourceIds.app_name_title);
        String cancelBtnText = context.getString(ResourceIds.cancel);
        String loginBtnText = context.getString(ResourceIds.login);
        builder.setTitle(titleText);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(cancelBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(loginBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onUserRegistrationRequest(context);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Same dialog as showAlertUserLogged, but login calls the listener's event-id variant.
     */
    public static void showUserAlertForLoginWithEventId(String message, final UserRegistrationListener listener, final Context context, final String eventId){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String titleText = context.getString(ResourceIds.app_name_title);
        String cancelBtnText = context.getString(ResourceIds.cancel);
        String loginBtnText = context.getString(ResourceIds.login);
        builder.setTitle(titleText);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setNegativeButton(cancelBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(loginBtnText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.onUserRegistrationRequestWithEventId(context);
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; it is
     * caught and logged, so calling this twice is harmless.
     */
    public static void unregisterFromReceiver (Context context, BroadcastReceiver showdetailsfeed){
        try {
            context.unregisterReceiver(showdetailsfeed);
        } catch (IllegalArgumentException e) {
            printMessage(e.getMessage());
        }
    }

    /**
     * Loads the image with Picasso into the view, then fills the view background with the bitmap's
     * dominant palette color; a failed load leaves the view as it was.
     */
    public static void uploadColoredbanner(final Context context, final ImageView imageView, final String urlImage){

        Target target = new Target() {


            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                imageView.setImageBitmap(bitmap);

                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        Palette.Swatch textSwatch = palette.getDominantSwatch();

                        // Palette may find no dominant swatch, in which case the background is
                        // left unchanged.
                        if (textSwatch == null) {
                            return;
                        }
                        imageView.setBackgroundColor(textSwatch.getRgb());

                    }
                });

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso keeps only a weak reference to a Target, so storing it as the view's tag keeps
        // it alive until the load completes.
        imageView.setTag(target);
        Picasso.with(context).load(urlImage).into(target);
    }
}
