package app.sheets;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;

/** When the exit screen's native ad fails, asks AppUtils to fill the ad cache instead. */
public class AdListenerImpl extends AdListener {
	public final Context context;

	public AdListenerImpl(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError loadAdError) {
		AppUtils.loadNativeAd(context);
	}
}
