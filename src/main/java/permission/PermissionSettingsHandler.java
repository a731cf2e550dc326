/*
 * Answers the permission library's forward-to-settings callback by showing its dialog for the
 * permissions that are still denied, with a fixed message and OK and Cancel buttons, from which
 * the library can send the user to the app's settings.
 */
package permission;

import android.app.Activity;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/** Sends the user to the app's settings for permissions denied for good. */
public class PermissionSettingsHandler implements ForwardToSettingsCallback {
	public final Activity activity;

	public PermissionSettingsHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
		scope.showForwardToSettingsDialog(deniedList, "You need to allow necessary permissions in Settings manually", "OK", "Cancel");
	}
}
