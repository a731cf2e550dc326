/*
 * One click handler that serves two activities, chosen by mode. In mode 0 with a selection, it
 * puts the gallery's selected paths in an intent under "hidingList" and hands it to
 * AppUtils.showInterstitialThenFinish, or sets it as the result and finishes. With nothing
 * selected, it shows the hide button again. Any other mode forwards the click to
 * PurchaseActivity.onClick.
 */
package app.lorlelia;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.fenvivel.activity.VideoGalleryActivity;

import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int mode; // 0 = VideoGalleryActivity, otherwise PurchaseActivity
    /**
     * Must be a VideoGalleryActivity when mode is 0 and a PurchaseActivity otherwise, or the cast
     * in onClick throws ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                VideoGalleryActivity activity = (VideoGalleryActivity) target;
                if (activity.selectedPaths.size() > 0) {
                    ImageView imageView = activity.hideButton;
                    if (imageView != null) {
                        // Hidden before the selection is handed on; only a click with nothing
                        // selected shows it again.
                        imageView.setVisibility(View.GONE);
                    }
                    // The same intent is built either way; adsDisabled only decides which path
                    // delivers it.
                    if (!AppUtils.adsDisabled) {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("hidingList", activity.selectedPaths);
                        AppUtils.showInterstitialThenFinish(activity,
                                intent, "loadinggg", -1); // -1 == Activity.RESULT_OK
                    } else {
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("hidingList", activity.selectedPaths);
                        activity.setResult(-1, intent);
                        activity.finish();
                    }
                } else {
                    ImageView imageView = activity.hideButton;
                    if (imageView != null) {
                        imageView.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                ((PurchaseActivity) target).onClick(view);
                return;
            }
        }
    }

    public ToolbarClickListener(androidx.appcompat.app.AppCompatActivity target, int mode) {
        this.mode = mode;
        this.target = target;
    }
}
