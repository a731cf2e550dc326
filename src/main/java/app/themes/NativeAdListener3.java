package app.themes;

import com.google.android.gms.ads.AdListener;

/** The theme screens' native-ad load listener: a failed load leaves the ad placeholder as it is. */
public class NativeAdListener3 extends AdListener {
	public NativeAdListener3(Object screen) {
	}
}
