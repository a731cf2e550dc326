/*
 * Handles the outcome of a permission request for the main activity. When permissions are granted,
 * it runs the activity's setupPointClick and confirms with a toast. When they are refused, it
 * shows a dialog whose only button opens settings through OpenSettingsListener, and it also shows
 * a toast.
 */
package app.downloader;

import android.app.AlertDialog;
import android.widget.Toast;

import app.callback.ResultCallback;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.List;

public class PermissionResultListener implements ResultCallback {
    public final UMainActivity activity;

    @Override
    public void onResult(boolean granted, List<String> grantedPermissions, List<String> rejectedPermissions) {
        if (granted) {
            // Setup runs only when the callback reports the request as granted; the early return
            // keeps the refusal dialog from appearing.
            UMainActivity.setupPointClick(this.activity);
            Toast.makeText(this.activity, "All permissions are granted", Toast.LENGTH_LONG).show();
            return;
        }
        // Explain why the permissions are needed and offer a way to the app settings
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity, R.style.AlertDialogTheme);
        builder.setTitle("Need Permissions");
        // The dialog is not cancelable, so its settings button is the only way to leave it.
        builder.setCancelable(false);
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new OpenSettingsListener(this.activity));
        builder.create().show();
        Toast.makeText(this.activity, "These permissions are denied", Toast.LENGTH_LONG).show();
    }

    public PermissionResultListener(UMainActivity activity) {
        this.activity = activity;
    }
}
