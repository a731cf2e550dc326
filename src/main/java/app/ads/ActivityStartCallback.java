/*
 * Starts a stored intent from an activity once a full-screen ad ends, clearing the shared shown
 * flag first. A failure to show takes the same path, so navigation goes on without the ad.
 */
package app.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Starts the gated activity once the interstitial of AppUtils.showInterstitialThenStart closes. */
public class ActivityStartCallback extends FullScreenContentCallback {
	public final Activity activity;
	public final Intent intent;

	public ActivityStartCallback(Activity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		AppUtils.interstitialShown = false;
		activity.startActivity(intent);
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		onAdDismissedFullScreenContent();
	}
}
