package g7;

import com.permissionx.guolindev.callback.ForwardToSettingsCallback;
import com.permissionx.guolindev.request.ForwardScope;

import java.util.List;

/** The hide picker's PermissionX fallback: sends the user to the app's settings for permanently denied permissions. */
public final class ThemeSettings implements ForwardToSettingsCallback {
	public static final ThemeSettings INSTANCE = new ThemeSettings();

	@Override
	public void onForwardToSettings(ForwardScope scope, List<String> deniedList) {
		scope.showForwardToSettingsDialog(deniedList, "Allow the permissions in Settings", "OK", "Cancel");
	}
}
