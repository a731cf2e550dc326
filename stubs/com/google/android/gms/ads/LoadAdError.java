// Stand-in for Google Mobile Ads' LoadAdError; noFill() is the error every load of the stand-in ends with.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
	public LoadAdError(int code, String message, String domain) {
		super(code, message, domain);
	}

	/** Posts the "no fill" failure to the main looper, as the SDK reports load results asynchronously. */
	public static void failLater(AdLoadCallback<?> callback) {
		new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
	}
}
