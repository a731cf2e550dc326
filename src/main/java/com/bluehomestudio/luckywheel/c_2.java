package com.bluehomestudio.luckywheel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's coin, spin and redeem store: the "spinner_app" preferences, with unset keys read as
 * false, 0 and "".
 */
public class c_2 {
	public final SharedPreferences prefs;
	public final SharedPreferences.Editor a;

	public c_2(Context context) {
		prefs = context.getSharedPreferences("spinner_app", 0);
		a = prefs.edit();
	}

	public boolean a(String key) {
		return prefs.contains(key) && prefs.getBoolean(key, false);
	}

	public int b(String key) {
		return prefs.contains(key) ? prefs.getInt(key, 0) : 0;
	}

	public String c(String key) {
		return prefs.contains(key) ? prefs.getString(key, "") : "";
	}

	public void d(String key, boolean value) {
		a.putBoolean(key, value);
		a.commit();
	}
}
