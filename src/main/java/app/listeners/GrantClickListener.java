/*
 * Handles the confirm button of the unhide dialog by starting the activity's UnhideVideoTask on
 * its current selection.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.fenvivel.activity.VideoActivity;

import app.reflect.ObjectRef;

/** The unhide dialog's grant button: unhides the selected videos and closes the dialog. */
public final class GrantClickListener implements View.OnClickListener {
	public final VideoActivity activity;
	public final ObjectRef dialog;
	public final int mode;

	public GrantClickListener(VideoActivity activity, ObjectRef dialog, int mode) {
		this.activity = activity;
		this.dialog = dialog;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		// The dialog is dismissed right after the task starts, without waiting for it to finish.
		activity.new UnhideVideoTask(activity.selectedPaths, activity).execute(new Void[0]);
		((Dialog) dialog.value).dismiss();
	}
}
