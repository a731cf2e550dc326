package app.downloader;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;

/** When the all-videos screen's bottom native ad fails, asks AppUtils to fill the ad cache instead. */
public class AllVideoAdListener extends AdListener {
	public final Context context;

	public AllVideoAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		AppUtils.loadNativeAd(context);
	}
}
