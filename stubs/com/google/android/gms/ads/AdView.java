// Stand-in for Google Mobile Ads' banner AdView: a plain frame whose loads fail with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		LoadAdError.failLater(new AdLoadCallback<Object>() {
			@Override
			public void onAdFailedToLoad(LoadAdError error) {
				if (listener != null)
					listener.onAdFailedToLoad(error);
			}
		});
	}
}
