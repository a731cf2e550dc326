package app.lorlelia;

import android.content.Intent;
import android.view.View;

import com.fenvivel.activity.AppLockPinActivity;
import com.fenvivel.activity.VideoActivity;

/** The vault's "change PIN" row (mode 1): the PIN screen in reset mode, answered in onActivityResult(54). */
public final class ChangePinClickListener implements View.OnClickListener {
	public final VideoActivity activity;
	public final int mode;

	public ChangePinClickListener(VideoActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		activity.startActivityForResult(new Intent(activity, AppLockPinActivity.class).putExtra("resetpassword", true), 54);
	}
}
