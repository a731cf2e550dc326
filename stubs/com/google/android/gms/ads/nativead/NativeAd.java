// Stand-in for Google Mobile Ads' NativeAd: loads always fail, so no instance is ever handed out.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public abstract class NativeAd {
	public abstract String getHeadline();

	public abstract String getBody();

	public abstract String getCallToAction();

	public abstract String getStore();

	public abstract String getPrice();

	public abstract Image getIcon();

	public abstract MediaContent getMediaContent();

	public interface OnNativeAdLoadedListener {
		void onNativeAdLoaded(NativeAd ad);
	}

	public abstract static class Image {
		public abstract Drawable getDrawable();
	}
}
