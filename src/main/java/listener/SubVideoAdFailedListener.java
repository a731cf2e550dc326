package listener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.fragment.SubVideoActivity;

/** A failed native ad of the folder screen's list: once the loader is done, the ads that came fill the slots. */
public class SubVideoAdFailedListener extends AdListener {
	public final SubVideoActivity activity;

	public SubVideoAdFailedListener(SubVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdFailedToLoad(LoadAdError error) {
		if (!activity.nativeAdLoader.isLoading()) fillAdSlots(activity);
	}

	/** Puts the loaded ads in turn into the list's ad slots (its Integer rows). */
	public static void fillAdSlots(SubVideoActivity activity) {
		AppUtils.isLoading = true;
		for (int i = 0, n = 0; i < activity.displayItems.size() && !AppUtils.nativeAds.isEmpty(); i++) {
			if (activity.displayItems.get(i) instanceof Integer) {
				activity.displayItems.set(i, AppUtils.nativeAds.get(n++ % AppUtils.nativeAds.size()));
			}
		}
		activity.adapter.updateData(activity.displayItems, activity.filteredVideos);
	}
}
