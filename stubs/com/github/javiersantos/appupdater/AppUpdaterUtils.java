// Stand-in for AppUpdater's AppUpdaterUtils (com.github.javiersantos:AppUpdater, JitPack only): there is no store to
// ask for the latest version here, so the check ends, asynchronously on the main looper, in onFailed(NETWORK_NOT_AVAILABLE).
package com.github.javiersantos.appupdater;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.javiersantos.appupdater.enums.AppUpdaterError;
import com.github.javiersantos.appupdater.objects.Update;

public class AppUpdaterUtils {
	private UpdateListener listener;

	public AppUpdaterUtils(Context context) {
	}

	public AppUpdaterUtils withListener(UpdateListener listener) {
		this.listener = listener;
		return this;
	}

	public void start() {
		UpdateListener l = listener;
		if (l != null)
			new Handler(Looper.getMainLooper()).post(() -> l.onFailed(AppUpdaterError.NETWORK_NOT_AVAILABLE));
	}

	public interface UpdateListener {
		void onSuccess(Update update, Boolean isUpdateAvailable);

		void onFailed(AppUpdaterError error);
	}
}
