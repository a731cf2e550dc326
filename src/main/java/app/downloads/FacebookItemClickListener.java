/*
 * Handles a tap on a row of the resolution list by storing the row's position as the adapter's
 * selected index. When a parent listener is set, it also points the download sheet at that video
 * and takes the sheet out of audio mode. The whole list then rebinds to show the new highlight.
 */
package app.downloads;

import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.download.FacebookDownloadSheet;
import app.download.FacebookDownloadSheet.DownloadCallback;

public class FacebookItemClickListener implements View.OnClickListener {
    public final ResolutionAdapter adapter;
    public final int position;

    public FacebookItemClickListener(ResolutionAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        int selectedIndex = adapter.selectedIndex = this.position;
        ResolutionAdapter.SelectionListener listener = adapter.parentAdapter;
        if (listener != null) {
            // The parent listener must be a DownloadCallback, or this cast throws
            // ClassCastException.
            final FacebookDownloadSheet.DownloadCallback _listener = (DownloadCallback) listener;
            _listener.sheet.audioMode = false;
            // videoItems must hold an entry at the tapped position, because the same index picks
            // both the highlighted row and the URL.
            _listener.sheet.selectedUrl = _listener.sheet.videoItems.get(selectedIndex).url;

            String url = _listener.sheet.selectedUrl;
            _listener.sheet.audioLayout.setBackgroundResource(R.drawable.border_view);
            _listener.sheet.fileNameText.setText(new StringBuilder("Facebook_video_")
                    .append(_listener.sheet.fileName)
                    .append(".mp4")
                    .toString());
        }
        adapter.notifyDataSetChanged();
    }
}
