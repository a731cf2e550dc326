package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * The player view's events: back leaves the screen, share sends the video or the screenshot.
 */
public class ActivityBoundListener implements TextureVideoView.VideoViewListener
{
    public final VideoPlayerActivity activity;

    public ActivityBoundListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReturnClicked() {
        activity.finish();
    }

    /** Shares the video playing, by its media-store uri. */
    @Override
    public void onShareVideo() {
        share(ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, activity.current.id), "video/*");
    }

    /** Shares the screenshot saved last in the app's own folder, the one the preview shows. */
    @Override
    public void onShareCapturedVideoPhoto() {
        try (Cursor c = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"_id"},
                "_data LIKE ?", new String[]{"%/" + activity.videoView.appDirName + "/screenshots/%"}, "_id DESC")) {
            if (c != null && c.moveToFirst()) {
                share(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, c.getLong(0)), "image/png");
            }
        }
    }

    private void share(Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share)));
    }
}
