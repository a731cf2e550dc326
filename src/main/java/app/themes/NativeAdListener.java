package app.themes;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;

/** When a screen's native ad fails to load, asks AppUtils to fill its cache for the next one. */
public class NativeAdListener extends AdListener {
	public final Activity activity;

	public NativeAdListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		AppUtils.loadNativeAd(activity);
	}
}
