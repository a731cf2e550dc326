package permission;

import android.app.Activity;

import com.permissionx.guolindev.callback.ExplainReasonCallback;
import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/** Explains why the main screen asks for storage and audio access before asking again. */
public class PermissionReasonHandler implements ExplainReasonCallback {
	public final Activity activity;

	public PermissionReasonHandler(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onExplainReason(ExplainScope scope, List<String> deniedList) {
		scope.showRequestReasonDialog(deniedList, "Core fundamental are based on these permissions", "OK", "Cancel");
	}
}
