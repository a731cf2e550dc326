package app.downloader;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** The "GOTO SETTINGS" button: opens this app's details page in the system settings. */
public class OpenSettingsListener implements DialogInterface.OnClickListener {
	public final Activity activity;

	public OpenSettingsListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)), 101);
	}
}
