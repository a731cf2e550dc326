/*
 * Dexter listener for AllVideoLoadActivity's multi-permission request. When every permission is
 * granted it starts a LoadVideosTask with the activity's content resolver. Otherwise it shows a
 * dialog whose only button opens the app settings through OpenSettingsListener. When a rationale
 * is due, the request simply continues without any explanation.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.app.AlertDialog;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.downloader.OpenSettingsListener;

import java.util.List;

public class MultiplePermissionsHandler implements MultiplePermissionsListener {

    public final AllVideoLoadActivity activity;

    public MultiplePermissionsHandler(AllVideoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            // A new inner-class task is built on each check, so repeated grants start repeated
            // loads.
            activity.new LoadVideosTask(activity.getContentResolver(), activity).execute();
        } else {
            // Ask the user to grant the missing permissions in the app settings
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            builder.setTitle("Need Permissions");
            // Because the dialog can't be cancelled, the settings button is its only way out.
            builder.setCancelable(false);
            builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
            builder.setPositiveButton("GOTO SETTINGS", new OpenSettingsListener(activity));
            builder.create().show();
        }
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
        // Continuing the token lets the system permission prompt show again instead of leaving the
        // request pending.
        token.continuePermissionRequest();
    }
}
