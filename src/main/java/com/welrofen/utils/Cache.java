package com.welrofen.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Every call opens the named preferences file in private mode, and every write is saved
 * synchronously with commit().
 */
public class Cache {
	/**
	 * 删除sp
	 * 
	 * @param context
	 */
	public static void deleteCache(Context context) {
		// Clears only the file named "welrofen", which is the same name as Constants.SP; other files
		// passed to set keep their values.
		SharedPreferences sp = context.getSharedPreferences("welrofen",
				Context.MODE_PRIVATE);
		sp.edit().clear().commit();
	}

	/**
	 * String类型
	 * 
	 * @param context
	 * @param string
	 * @param key
	 * @param value
	 */
	public static void set(Context context, String string, String key,
			String value) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// A null value is stored as an empty string, so getString later returns "" rather than
		// null for this key.
		if (value == null) {
			editor.putString(key, "");
		} else {
			editor.putString(key, value);
		}
		editor.commit();
		// This runs after commit, so it only resets the used editor and leaves stored values
		// intact.
		editor.clear();
	}

	/**
	 * Integer类型
	 * 
	 * @param context
	 * @param string
	 * @param key
	 * @param value
	 */
	public static void set(Context context, String string, String key,
			Integer value) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Null is written as 0, the same value getInt returns for a missing key.
		if (value == null) {
			editor.putInt(key, 0);
		} else {
			editor.putInt(key, value);
		}
		editor.commit();
		editor.clear();
	}

	/**
	 * Boolean
	 * 
	 * @param context
	 * @param string
	 * @param key
	 * @param value
	 */
	public static void set(Context context, String string, String key,
			Boolean value) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Null becomes false, matching the default of getBoolean.
		if (value == null) {
			editor.putBoolean(key, false);
		} else {
			editor.putBoolean(key, value);
		}
		editor.commit();
		editor.clear();
	}

	/**
	 * Float
	 * 
	 * @param context
	 * @param string
	 * @param key
	 * @param value
	 */
	public static void set(Context context, String string, String key,
			Float value) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Null becomes 0, matching the default of getFloat.
		if (value == null) {
			editor.putFloat(key, 0);
		} else {
			editor.putFloat(key, value);
		}
		editor.commit();
		editor.clear();
	}
	
	/**
	 * Long
	 * 
	 * @param context
	 * @param string
	 * @param key
	 * @param value
	 */
	public static void set(Context context, String string, String key,
			Long value) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Null becomes 0, matching the default of getLong.
		if (value == null) {
			editor.putLong(key, 0);
		} else {
			editor.putLong(key, value);
		}
		editor.commit();
		editor.clear();
	}

	/**
	 * String类型
	 * 
	 * @param context
	 * @param string
	 * @param key
	 */
	public static String getString(Context context, String string, String key) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		// Returns null only when the key was never written; a key set with null reads back as "".
		return sp.getString(key, null);
	}

	/**
	 * Integer类型
	 * 
	 * @param context
	 * @param string
	 * @param key
	 */
	public static int getInt(Context context, String string, String key) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		// A result of 0 can mean a missing key, a stored null or a real 0.
		return sp.getInt(key, 0);
	}

	/**
	 * Float
	 * 
	 * @param context
	 * @param string
	 * @param key
	 */
	public static float getFloat(Context context, String string, String key) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		return sp.getFloat(key, 0);
	}

	/**
	 * Boolean
	 * 
	 * @param context
	 * @param string
	 * @param key
	 */
	public static Boolean getBoolean(Context context, String string, String key) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}

	/**
	 * Long
	 * 
	 * @param context
	 * @param string
	 * @param key
	 */
	public static Long getLong(Context context, String string, String key) {
		SharedPreferences sp = context.getSharedPreferences(string,
				Context.MODE_PRIVATE);
		return sp.getLong(key, 0);
	}
}
