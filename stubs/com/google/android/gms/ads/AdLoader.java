// Stand-in for Google Mobile Ads' AdLoader: every load ends in the listener's onAdFailedToLoad with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
	private AdListener listener;

	public void loadAd(AdRequest request) {
		loadAds(request, 1);
	}

	/**
	 * Unlike the SDK, which requests up to count ads, this only posts one no-fill failure to the
	 * listener, if one is set.
	 */
	public void loadAds(AdRequest request, int count) {
		AdListener l = listener;
		if (l != null)
			LoadAdError.failLater(new AdLoadCallback<Object>() {
				@Override
				public void onAdFailedToLoad(LoadAdError error) {
					l.onAdFailedToLoad(error);
				}
			});
	}

	public boolean isLoading() {
		return false;
	}

	public static class Builder {
		private final AdLoader loader = new AdLoader();

		public Builder(Context context, String adUnitId) {
		}

		public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			loader.listener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return loader;
		}
	}
}
