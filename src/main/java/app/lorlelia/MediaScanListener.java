/*
 * Supplies two shared scan-completion callbacks, one with selector 0 and one with selector 1.
 * onScanCompleted ignores the path and Uri and only reads a static field from VideoActivity or
 * VideoGalleryActivity.LoadVideosTask, so a finished scan has no further effect.
 */
package app.lorlelia;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.fenvivel.activity.VideoActivity;
import com.fenvivel.activity.VideoGalleryActivity;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final int actionId;
    public static final MediaScanListener VIDEO_SCAN_LISTENER = new MediaScanListener(0);
    public static final MediaScanListener GALLERY_SCAN_LISTENER = new MediaScanListener(1);

    public MediaScanListener(int i) {
        this.actionId = i;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // Any non-zero selector takes the else branch.
        if (this.actionId == 0) {
            VideoActivity videoActivity = VideoActivity.INSTANCE;
        } else {
            int i = VideoGalleryActivity.LoadVideosTask.DEFAULT_FLAG;
        }
    }
}
