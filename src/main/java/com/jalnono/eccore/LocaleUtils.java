/*
 * Switches the app's Resources to a locale picked from a stored language code, an optional code
 * from the caller, the device default language and the languages cached for the stored event id,
 * and maps menu actions to display strings. Both setLanguage overloads read the same
 * SharedPreferences keys, build a Locale and push it through Resources.updateConfiguration, so
 * strings looked up afterwards, such as the one getMenuStringFromAction fetches, come from the
 * matching localized resources.
 */
package com.jalnono.eccore;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.jalnono.eccore.database.EventStore;
import com.jalnono.eccore.database.LanguageCache;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Locale;

public class LocaleUtils {


    /**
     * Returns menuOrigin as passed; menuToTranslate and ctx are not read.
     */
    public static String getMenuString(String menuToTranslate, Context ctx, String menuOrigin) {
        return menuOrigin;
    }

    public static String getMenuStringFromAction(Context ctx, String action) {
        Resources resources = ctx.getResources();
        // The match ignores case, so "Events" or "EVENTS" yield the ACTION_EVENTS string; any
        // other action comes back unchanged, and a null action throws NullPointerException.
        if(action.toUpperCase().equals("events".toUpperCase()))
            return resources.getString(ResourceIds.ACTION_EVENTS);
        else
            return action;
    }


    public static void setLanguage(Context context){
        boolean defEvent = false;
        SharedPreferences _sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        _sharedPreferences.edit();
        String language = _sharedPreferences.getString("language", "");
        boolean is_multievent = _sharedPreferences.getBoolean("ismultievent", false);
        String eventId= _sharedPreferences.getString("eventId", "");
        String languagedef = Locale.getDefault().getLanguage().toLowerCase();

        ArrayList<String> eventLanguages = LanguageCache.getInstance(context).getLanguagesFromEvent(eventId);
        Event event = EventStore.getInstance(context).getEventById(eventId);

        // Language chosen from the event, used only when no language is stored
        String eventLanguage = languagedef;
        // Stops at the first entry equal to the device language, or at the first non-empty entry
        // when multi-event mode has no event id. Example: entries "[en" and "es]", device "es",
        // event default "fr": "en" sets "fr", then "es" sets "es" and ends the loop.
        for (int i = 0; Boolean.FALSE.equals(defEvent) && i < eventLanguages.size(); i++) {
            String lang = eventLanguages.get(i).replace("[", "").trim().replace("]", "").trim();
            if (!lang.equals("")) {
                if (lang.toLowerCase().equals(languagedef) || (is_multievent && eventId.equals(""))) {
                    eventLanguage = languagedef;
                    defEvent = true;
                } else {
                    // With no stored event the fallback stays the device language.
                    if (event!=null)
                        eventLanguage = event.getDefault_languaje();
                }
            }
        }


        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // A stored language always wins; the value derived from the event is used only when none
        // is stored.
        if (language.equals("")){language = eventLanguage.toLowerCase();}

        if (Build.VERSION.SDK_INT >= 17) {
            Locale newLocale;
            // Only this branch maps "cn" to "zh"; below API 17 the code is passed to Locale
            // unchanged.
            if (language.toLowerCase().equals("cn"))
                newLocale = new Locale("zh");
            else
                newLocale = new Locale(language);

            conf.setLocale(newLocale);
            res.updateConfiguration(conf, dm);
        }else {
            Configuration overrideConfiguration = new Configuration(conf);
            overrideConfiguration.locale = new Locale(language);
            res.updateConfiguration(overrideConfiguration, res.getDisplayMetrics());
        }
    }


    public static void setLanguage(Context context, String language){

        boolean defEvent = false;
        SharedPreferences _sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE);
        _sharedPreferences.edit();
        String current = _sharedPreferences.getString("language", "");
        boolean is_multievent = _sharedPreferences.getBoolean("ismultievent", false);
        String eventId= AppPreferences.getString("eventId", "", context);
        String languagedef = Locale.getDefault().getLanguage().toLowerCase();

        ArrayList<String> eventLanguages = LanguageCache.getInstance(context).getLanguagesFromEvent(eventId);

        for (int i = 0; Boolean.FALSE.equals(defEvent) && i < eventLanguages.size(); i++) {
            if (eventLanguages.get(i).toLowerCase().equals(languagedef) || (is_multievent && eventId.equals("")))
                defEvent = true;
        }

        Resources res = context.getResources();
        // Change locale settings in the app.
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();

        // Precedence is a non-empty argument, then the stored language, then the device language;
        // for example stored "" and argument "CN" give "cn", which becomes Locale("zh") on API 17
        // and up. Nothing is written back, so a later setLanguage(Context) still sees the stored
        // value.
        if (current.equals("")){ current = languagedef.toLowerCase(); }

        if (!language.equals("")){current = language.toLowerCase(); }

        if (Build.VERSION.SDK_INT >= 17) {
            Locale newLocale;
            if (current.toLowerCase().equals("cn"))
                newLocale = new Locale("zh");
            else
                newLocale = new Locale(current);

            conf.setLocale(newLocale);
            res.updateConfiguration(conf, dm);
        }else {
            Configuration overrideConfiguration = new Configuration(conf);
            overrideConfiguration.locale = new Locale(current);
            res.updateConfiguration(overrideConfiguration, res.getDisplayMetrics());
        }
    }
}
