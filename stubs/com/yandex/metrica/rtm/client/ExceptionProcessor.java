// Stand-in for AppMetrica RTM's ExceptionProcessor (the SDK is not served): the monitoring service is not rebuilt,
// so an exception handed to it is only written to the log.
package com.yandex.metrica.rtm.client;

import android.content.Context;
import android.util.Log;

public class ExceptionProcessor {
	public ExceptionProcessor(Context context, CrashesDirectoryProvider crashesDirectory) {
	}

	public void onException(String message, Throwable error) {
		Log.w("AppMetricaRtm", message, error);
	}
}
