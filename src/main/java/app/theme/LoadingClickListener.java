/*
 * Click listener that asks its ThemeShowActivity to show an interstitial ad, passing the activity
 * itself and the label "Loading".
 */
package app.theme;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.MoreViewPager.ThemeShowActivity;

public class LoadingClickListener implements View.OnClickListener {
    public final ThemeShowActivity activity;

    public LoadingClickListener(ThemeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.showInterstitialAd(activity, "Loading");
    }
}
