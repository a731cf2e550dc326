/*
 * Receives the Dexter result for the storage permission request that VideoSearchActivity starts
 * from its permission dialog. When every requested permission is granted, it starts a
 * VideoLoadTask whose results return to the activity through update. Otherwise it shows a dialog
 * whose single button hands off to OpenSettingsListener.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.downloader.OpenSettingsListener;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import java.util.List;

public class StoragePermissionListener implements MultiplePermissionsListener {
    public final VideoSearchActivity activity;

    public StoragePermissionListener(VideoSearchActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            new VideoSearchActivity.VideoLoadTask(activity.getContentResolver(),activity).execute();
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            alertDialogBuilder.setTitle("Need Permissions");
            // Cannot be cancelled, so the settings button is the only way out of the dialog.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            alertDialogBuilder.setPositiveButton("GOTO SETTINGS", new OpenSettingsListener(activity));

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }
    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Goes straight on to the system prompt without a custom rationale screen.
        token.continuePermissionRequest();
    }
}
