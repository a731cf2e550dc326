package listener;

import com.google.android.gms.ads.nativead.NativeAd;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

/** Keeps each native ad of the folder screen's loader; once the loader is done, the ads fill the list's slots. */
public class SubVideoNativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {
	public final SubVideoActivity activity;

	public SubVideoNativeAdLoadedListener(SubVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNativeAdLoaded(NativeAd nativeAd) {
		AppUtils.nativeAds.add(nativeAd);
		if (!activity.nativeAdLoader.isLoading()) SubVideoAdFailedListener.fillAdSlots(activity);
	}
}
