/*
 * Switches the download sheet to audio when its audio row is tapped. The first parsed audio stream
 * becomes the URL the download button fetches, and audio mode is set. The name label shows the
 * ".mp3" name and any highlighted resolution is cleared. With no audio streams it only shows a
 * toast.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import com.alrilio.activity.URLoadActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class AudioClickListener implements View.OnClickListener {
    public final FacebookDownloadSheet sheet;

    @Override
    public void onClick(View view) {
        if (sheet.audioItems != null && sheet.audioItems.size() > 0) {
            sheet.audioMode = true;

            sheet.selectedUrl = sheet.audioItems.get(0).url;

            String selectedUrlSelected = sheet.audioItems.get(0).url;

            sheet.audioLayout.setBackgroundResource(R.drawable.border_color);
            sheet.fileNameText.setText("Facebook_audio_" + sheet.fileName + ".mp3");

            if (sheet.videoAdapter != null) {
                // Index -1 matches no row, so the grid redraws with no resolution highlighted.
                sheet.videoAdapter.selectedIndex = -1;
                sheet.videoAdapter.notifyDataSetChanged();

            }
        } else {
            Toast.makeText(URLoadActivity.instance, "This File Not Available", Toast.LENGTH_SHORT).show();

        }
    }

    public AudioClickListener(FacebookDownloadSheet facebookDownloadSheet) {
        sheet = facebookDownloadSheet;
    }
}
