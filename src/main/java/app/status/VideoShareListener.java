/*
 * Shares a saved status file once the media scanner has indexed it. The scan callback supplies the
 * file's content uri, which goes into an ACTION_SEND intent with the share text and is shown
 * through a chooser from the adapter's activity. The public constructor fixes the mime type to
 * video; the package-private one lets a subclass pass another type.
 */
package app.status;

import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/** Once a saved status video is scanned, sends its media uri with the share text through a chooser. */
public class VideoShareListener implements MediaScannerConnection.OnScanCompletedListener {
    public final StatusAdapter adapter;
    public final String text;
    public final String type;

    public VideoShareListener(StatusAdapter adapter, String text) {
        this(adapter, text, "video/*");
    }

    VideoShareListener(StatusAdapter adapter, String text, String type) {
        this.adapter = adapter;
        this.text = text;
        this.type = type;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        // The read-grant flag lets the app picked in the chooser open the content uri.
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, text).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(intent, adapter.activity.getString(R.string.share)));
    }
}
