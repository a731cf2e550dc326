package app.common;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppUtils;

/** Keeps the native ad of AppUtils.loadNativeAd's second ad unit, tried when the first fails. */
public class ThemeSettings {
	public static final NativeAd.OnNativeAdLoadedListener fallbackNativeAdListener = ad -> AppUtils.nativeAd = ad;
}
