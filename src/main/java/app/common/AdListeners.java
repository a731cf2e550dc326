package app.common;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppUtils;

/** Keeps the native ad loaded by AppUtils.loadNativeAd for the next screen that shows one. */
public class AdListeners {
	public static final NativeAd.OnNativeAdLoadedListener primaryNativeAdListener = ad -> AppUtils.nativeAd = ad;
}
