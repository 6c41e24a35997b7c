/*
 * Keeps one process-wide instance over a private SharedPreferences file with one shared editor,
 * and every write commits synchronously.
 */
package com.dalralio.undergraduate.city;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SharedPrefs {
	private static SharedPrefs instance = null;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private String prefName = "dalralio_rmbex";
	private int prefMode = Context.MODE_PRIVATE;

	private SharedPrefs(Context ctx) {
		preferences = ctx.getSharedPreferences(prefName, prefMode);
		editor = preferences.edit();
	}

	/**
	 * Synchronized so that only one instance is made; the context of the first call is the one
	 * kept, and later contexts are ignored.
	 */
	public synchronized static SharedPrefs getInstance(Context ctx) {
		if (instance == null)
			instance = new SharedPrefs(ctx);

		return instance;
	}

	public String getString(String key) {
		String defaultValue = "";
		// A missing key returns the empty string.
		return preferences != null ? preferences.getString(key, defaultValue) : defaultValue;
	}

	public void putString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Every key and value is cast to String, so other types throw ClassCastException; all entries
	 * are committed together once the loop ends.
	 */
	public void putAll(Map map) {
		for (Object obj : map.keySet()) {
			String key = (String) obj;
			String value = (String) map.get(key);
			editor.putString(key, value);
		}
		editor.commit();
	}
}
