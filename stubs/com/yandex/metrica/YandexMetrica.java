// Stand-in for Yandex AppMetrica (mobmetricalib is not served): no analytics service; activation is logged.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class YandexMetrica {
	public static void activate(Context context, YandexMetricaConfig config) {
		Log.i("AppMetrica", "activate " + context.getPackageName());
	}

	public static void enableActivityAutoTracking(Application application) {
	}
}
