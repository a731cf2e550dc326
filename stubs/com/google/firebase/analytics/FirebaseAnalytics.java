// Stand-in for Firebase Analytics (needs a Firebase project and Google's measurement service): logEvent writes the event to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Log.i("FirebaseAnalytics", "event " + name + " " + params);
	}
}
