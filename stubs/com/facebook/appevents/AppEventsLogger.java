// Stand-in for Facebook app events (the served facebook-core refuses to run without a Facebook app id): activation is logged.
package com.facebook.appevents;

import android.app.Application;
import android.util.Log;

public class AppEventsLogger {
	public static void activateApp(Application application, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + application.getPackageName());
	}
}
