/*
 * Persists the current user, events, per-event language lists and loose typed values in the app's
 * default SharedPreferences, storing objects as Gson JSON. The user and the chosen event id are
 * mirrored in StaticResources, where "-1" marks an empty slot, so their getters read the static
 * value first and fall back to preferences. Token and authorization keys go through the
 * "encrypted" overload, which returns the same default preferences. Readers return null or the
 * caller's default when nothing is stored.
 */
package com.jalnono.eccore.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.jalnono.eccore.AppUtils;
import com.jalnono.eccore.StaticResources;
import com.jalnono.eccore.model.Event;
import com.jalnono.eccore.model.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AppPreferences {

	/******************************************************************************************************************
	 ****** PUBLIC
	 ******************************************************************************************************************/
	public static String userKey = "u";
	public static String eventKey = "e";


	/******************************************************************************************************************
	 ****** PRIVATE
	 ******************************************************************************************************************/
	private static int commitFlag = 0;


	public static boolean getBoolean(String key, boolean defaultValue, Context context) {
		return (getDefaultSharedPreferences(context).getBoolean(key, defaultValue));
	}

	public static SharedPreferences getDefaultSharedPreferences(Context mContext) {
		SharedPreferences preferences =PreferenceManager.getDefaultSharedPreferences(mContext);
		return preferences;
	}

	// The encrypted flag is ignored; the default preferences are always returned.
	public static SharedPreferences getDefaultSharedPreferences(Context mContext, boolean encrypted) {

		SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(mContext);
		return preferences;
	}


	/**
	 * Returns null when the context is null or no JSON is stored for the event; otherwise Gson
	 * rebuilds it from the "e_<id>" entry written by putEvent, e.g. "e_42" for id 42.
	 */
	public static Event getEvent(String eventId, Context mContext) {
		Date inicio = new Date();

		Event e = null;
		String str = "";

		if (mContext != null) {

			SharedPreferences preferences = getDefaultSharedPreferences(mContext);

			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			str = preferences.getString(eventKey + "_" + eventId, "");

			if (!str.equals("")) {

				e = gson.fromJson(str, Event.class);

			}


		}

		return e;
	}



	public static int getInt(String key, int defaultValue, Context context) {
		return getDefaultSharedPreferences(context, false).getInt(key, defaultValue);
	}

	/**
	 * Reads the comma-joined string written by putLanguages and splits on a comma plus any spaces,
	 * so "en, es" gives [en, es]; with nothing stored, splitting "" yields a list holding one
	 * empty string, not an empty list.
	 */
	public static ArrayList<String> getLanguages(String key, Context context) {

		String data = getString("L_" + key, "", context);

		List<String> langs = Arrays.asList(data.split(",\\s*"));
		ArrayList<String> langsarray = new ArrayList<String>(langs);

		return langsarray;
	}

	public static long getLong(String key, long defaultValue, Context context) {
		return getDefaultSharedPreferences(context,false).getLong(key, defaultValue);
	}


	public static String getString(String key, String defaultValue, Context context)
	{
		String value = "";
		// For "eventId" the static value is used unless it is "-1"; then the stored value (or the
		// default) is read and cached, so later calls skip preferences.
		if(key.equals("eventId"))
		{
			if( StaticResources.getEventChoosed().equals("-1") ) {
				value = getDefaultSharedPreferences(context, false).getString(key, defaultValue);
				AppUtils.printMessage( "PR eventId pref");
				StaticResources.setEventChoosed(value);
			}
			else
			{
				AppUtils.printMessage( "PR eventId stat "+context);
				String choosed = StaticResources.getEventChoosed();
				value=choosed;
			}
		}
		else if(key.equals("aut")) {
			// "aut" also prefers the static value, but a value read from preferences here is not
			// copied into StaticResources, so each call made while it is "-1" reads preferences
			// again.
			if( StaticResources.getAuthorization().equals("-1") ) {
				value = getDefaultSharedPreferences(context, true).getString(key, defaultValue);
				AppUtils.printMessage( "PR ENC getAuthorization pref");
			}
			else
			{
				AppUtils.printMessage( "PR ENC  getAuthorization STAT");
				String choosed = StaticResources.getAuthorization();
				value=choosed;
			}
		}
		else if(key.equals("token")||key.equals("signatureCodified")||key.equals("refresh")||key.equals("firebaseToken")) {
			value = getDefaultSharedPreferences(context, true).getString(key, defaultValue);
		}
		else
		{
			value = getDefaultSharedPreferences(context).getString(key, defaultValue);
		}

		return value;
	}

	public static User getUser(Context mContext) {
		User user = null;

		// A cached user whose id is "-1" counts as absent; the stored JSON is then parsed and
		// cached, while an empty entry leaves the cache as it is and returns null.
		if(StaticResources.getCurrentUser()==null||StaticResources.getCurrentUser().getId().equals("-1"))
		{

			SharedPreferences preferences = getDefaultSharedPreferences(mContext);

			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();

			String str = preferences.getString(userKey, "");
			AppUtils.printMessage( "PR getCurrentUser pref");
			if (!str.equals("")) {

				user = gson.fromJson(str, User.class);
				StaticResources.setCurrentUser(user);
				AppUtils.printMessage( "PR getCurrentUser stat");
			}
		}
		else
		{
			user=StaticResources.getCurrentUser();
		}

		return user;
	}

	@SuppressLint("CommitPrefEdits")
	public static void put(String key, Object value, Context context) {

		SharedPreferences preferences = getDefaultSharedPreferences(context);

				// Credential keys take the encrypted overload; since it returns the same default
				// preferences, they land in the same file as every other key.
				if(key.equals("token")||key.equals("signatureCodified")||key.equals("refresh")||key.equals("aut")||key.equals("firebaseToken")) {

					preferences = AppPreferences.getDefaultSharedPreferences(context,true);


				}

		// Each supported boxed type gets its matching put; while commitFlag is 0 the write uses
		// apply, which returns at once and writes to disk in the background, otherwise commit,
		// which blocks until written. A null value or any other type, such as Double, stores
		// nothing and only logs.
		if (value instanceof String)
			if(commitFlag == 0)
				preferences.edit().putString(key, (String) value).apply();
			else
				preferences.edit().putString(key, (String) value).commit();
		else if (value instanceof Integer)
			if(commitFlag == 0)
				preferences.edit().putInt(key, (Integer) value).apply();
			else
				preferences.edit().putInt(key, (Integer) value).commit();
		else if (value instanceof Boolean)
			if(commitFlag==0)
				preferences.edit().putBoolean(key, (Boolean) value).apply();
			else
				preferences.edit().putBoolean(key, (Boolean) value).commit();
		else if (value instanceof Float)
			if(commitFlag==0)
				preferences.edit().putFloat(key, (Float) value).apply();
			else
				preferences.edit().putFloat(key, (Float) value).commit();
		else if (value instanceof Long)
			{
				if(commitFlag==0)
					preferences.edit().putLong(key, (Long) value).apply();
				else
					preferences.edit().putLong(key, (Long) value).commit();
			}

		else
			AppUtils.printMessage("UNKNOWN TYPE OF VALUE");
	}

	public static void putEvent(Event e, Context mContext) {

		if (e != null) {
			// Sets the static chosen event id so getString("eventId") returns it at once; the
			// "eventId" preference itself is not written here. A null event is ignored entirely.
			StaticResources.setEventChoosed(e.getId());
			SharedPreferences preferences = getDefaultSharedPreferences(mContext);

			GsonBuilder gsonb = new GsonBuilder();
			Gson gson = gsonb.create();
			String str = gson.toJson(e);
			preferences.edit().putString(eventKey + "_" + e.getId(), str).apply();

		}

	}


	public static void putLanguages(ArrayList<String> languages, String eventId, Context context) {
		// ArrayList.toString gives "[en, es]"; stripping the brackets leaves "en, es", the form
		// getLanguages splits back. A bracket inside an item is removed as well.
		String compositeData = languages.toString().replaceAll("\\[", "").trim().replaceAll("]", "").trim();

		put("L_" + eventId, compositeData, context);

	}


	public static void putUser(User user, Context mContext) {

		// The cache is updated before writing, so a null user clears it; null is stored as an
		// empty string, which getUser treats as nothing saved.
		StaticResources.setCurrentUser(user);

		SharedPreferences preferences = getDefaultSharedPreferences(mContext);

		GsonBuilder gsonb = new GsonBuilder();
		Gson gson = gsonb.create();


		if (user == null) {
			String str = gson.toJson(user);

			preferences.edit().putString(userKey, "").apply();
		} else {
			String str = gson.toJson(user);
			preferences.edit().putString(userKey, str).apply();

		}
	}


}
