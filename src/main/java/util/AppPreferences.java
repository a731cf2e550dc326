/*
 * Wraps the default shared preferences in one instance per process, built on the application
 * context, so every caller reads and writes the same store. The getters fall back to fixed sort
 * keys when nothing was saved, and the setters write asynchronously with apply.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences: library sort orders, grid sizes, the sleep timer and the
 * last-added interval.
 */
public class AppPreferences {
	static AppPreferences instance;
	public final SharedPreferences preferences;

	AppPreferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static synchronized AppPreferences getInstance(Context context) {
		if (instance == null) {
			// The application context is kept rather than the caller's, so an activity passed in
			// first is not held by the singleton.
			instance = new AppPreferences(context.getApplicationContext());
		}
		return instance;
	}

	public String getSongSortOrder() {
		return preferences.getString("song_sort_order", "title_key");
	}

	public String getAlbumSortOrder() {
		return preferences.getString("album_sort_order", "album_key");
	}

	public void setSleepTimerEnabled(boolean enabled) {
		preferences.edit().putBoolean("sleep_timer_enabled", enabled).apply();
	}

	/**
	 * Holds an elapsedRealtime value, so it only compares against that clock and not wall-clock
	 * time.
	 */
	public void setSleepTimerTime(long elapsedRealtime) {
		preferences.edit().putLong("next_sleep_timer_elapsed_real_time", elapsedRealtime).apply();
	}
}
