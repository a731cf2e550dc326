/*
 * Starts the sheet's download when its download button is tapped, then closes the sheet with
 * pendingAdOnDismiss set, so the sheet's dismiss shows the follow-up dialog; without a selected
 * URL it shows a toast instead.
 */
package app.download;

import android.view.View;
import android.widget.Toast;

import com.alrilio.activity.URLoadActivity;

import java.io.File;

public class DownloadClickListener implements View.OnClickListener {
    public final FacebookDownloadSheet sheet;

    @Override
    public void onClick(View view) {
        // Both modes download selectedUrl: the tapped resolution's stream, or the audio.
        // If the target file exists, "1" is appended once.
        if (sheet.selectedUrl != null) {
            String finalUrlLink;
            if (sheet.audioMode) {
                if (new File(sheet.audioPath).exists()) {
                    sheet.fileName = sheet.fileName + "1";
                }
                finalUrlLink = sheet.selectedUrl;
            } else {
                if (new File(sheet.videoPath).exists()) {
                    sheet.fileName = sheet.fileName + "1";
                }
                finalUrlLink = sheet.selectedUrl;
            }

            // startDownload adds the prefix and extension around fileName, so a suffix lands
            // before them, e.g. "Clip1" becomes "Facebook_video_Clip1.mp4".
            FacebookDownloadSheet.startDownload(sheet, finalUrlLink);
            // The flag must be set before dismiss, which reads and clears it.
            sheet.pendingAdOnDismiss = true;
            sheet.dismiss();
        } else {
            Toast.makeText(URLoadActivity.instance, "This File Not Available", Toast.LENGTH_SHORT).show();

        }
    }

    public DownloadClickListener(FacebookDownloadSheet facebookDownloadSheet) {
        sheet = facebookDownloadSheet;
    }
}
