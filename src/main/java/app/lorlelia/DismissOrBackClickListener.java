package app.lorlelia;

import android.app.Dialog;
import android.view.View;

import com.fenvivel.activity.VideoActivity;

import app.reflect.ObjectRef;

/** Mode 1 closes the dialog in the holder (the PIN-changed dialog); mode 2 is the vault's back arrow. */
public final class DismissOrBackClickListener implements View.OnClickListener {
	public final Object target;
	public final int mode;

	public DismissOrBackClickListener(Object target, int mode) {
		this.target = target;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		if (mode == 1) {
			((Dialog) ((ObjectRef) target).value).dismiss();
		} else {
			((VideoActivity) target).onBackPressed();
		}
	}
}
