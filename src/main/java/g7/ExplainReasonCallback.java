package g7;

import com.permissionx.guolindev.request.ExplainScope;

import java.util.List;

/** The hide picker's PermissionX rationale: asks again for the denied permissions. */
public final class ExplainReasonCallback implements com.permissionx.guolindev.callback.ExplainReasonCallback {
	public static final ExplainReasonCallback INSTANCE = new ExplainReasonCallback();

	@Override
	public void onExplainReason(ExplainScope scope, List<String> deniedList) {
		scope.showRequestReasonDialog(deniedList, "The videos to hide are read from storage", "OK", "Cancel");
	}
}
