package com.jalvivik.activity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's coin, spin and redeem store: the "spinner_app" preferences, with unset keys read as
 * false, 0 and "".
 */
public class SpinPreferences {
	public final SharedPreferences prefs;
	public final SharedPreferences.Editor editor;

	public SpinPreferences(Context context) {
		prefs = context.getSharedPreferences("spinner_app", 0);
		editor = prefs.edit();
	}

	public boolean getBoolean(String key) {
		return prefs.contains(key) && prefs.getBoolean(key, false);
	}

	public int getInt(String key) {
		return prefs.contains(key) ? prefs.getInt(key, 0) : 0;
	}

	public String getString(String key) {
		return prefs.contains(key) ? prefs.getString(key, "") : "";
	}

	public void putBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
		editor.commit();
	}
}
