package util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/** The permission to change system settings, which setting a song as ringtone needs. */
public class PermissionUtil {

	public static boolean isPermissionMissing(Activity activity) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(activity);
	}

	/** Opens the system screen where the user grants it to this app. */
	public static void requestPermission(Activity activity) {
		activity.startActivity(new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
	}
}
