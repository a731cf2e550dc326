/*
 * Closes an activity with a stored result once a full-screen ad ends. Whether the ad is dismissed
 * or fails to show, the shared shown flag is cleared, the result code and intent are set, and the
 * activity finishes.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Sets the result and finishes once the interstitial of AppUtils.showInterstitialThenFinish closes. */
public class ActivityFinishCallback extends FullScreenContentCallback {
	public final Activity activity;
	public final Intent intent;
	public final int resultCode;

	public ActivityFinishCallback(Activity activity, Intent intent, int resultCode) {
		this.activity = activity;
		this.intent = intent;
		this.resultCode = resultCode;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		AppUtils.interstitialShown = false;
		activity.setResult(resultCode, intent);
		activity.finish();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		onAdDismissedFullScreenContent();
	}
}
