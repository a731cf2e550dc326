// Stand-in for Google Mobile Ads (play-services-ads, not served): no ad service; every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
	public static void initialize(Context context) {
	}

	public static void setAppVolume(float volume) {
	}
}
