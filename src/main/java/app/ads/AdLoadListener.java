/*
 * Mirrors the result of each ad request into the shared static flag TextureVideoView.isAdLoaded,
 * which is set to true when an ad loads and to false when loading fails, so other code can read it
 * later.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.TextureVideoView;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

public class AdLoadListener extends AdListener {

    public AdLoadListener(VideoPlayerActivity videoPlayerActivity) {
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        TextureVideoView.isAdLoaded = false;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        TextureVideoView.isAdLoaded = true;
    }
}
