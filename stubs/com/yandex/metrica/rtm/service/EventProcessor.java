// Stand-in for AppMetrica RTM's EventProcessor (the SDK is not served): the monitoring service is not rebuilt, so
// an event handed to it is only written to the log.
package com.yandex.metrica.rtm.service;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.yandex.metrica.rtm.client.CrashesDirectoryProvider;

import java.util.concurrent.Executor;

public class EventProcessor {
	public EventProcessor(CrashesDirectoryProvider crashesDirectory, Context context, Executor executor, DefaultValuesProvider defaults) {
	}

	public void reportData(Bundle data) {
		Log.i("AppMetricaRtm", String.valueOf(data));
	}
}
