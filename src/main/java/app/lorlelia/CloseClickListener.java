/*
 * Opens the rename dialog for the first selected vault video and wires its two buttons. The dialog
 * and the input method manager go into ObjectRef holders that are handed to both button listeners,
 * which act on them later.
 */
package app.lorlelia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvivel.activity.VideoActivity;

import java.io.File;

import app.reflect.ObjectRef;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/** The vault's rename button (mode 0): a dialog with the selected video's name, confirmed by RenameClickListener. */
public final class CloseClickListener implements View.OnClickListener {
	public final VideoActivity activity;
	public final int mode;

	public CloseClickListener(VideoActivity activity, int mode) {
		this.activity = activity;
		this.mode = mode;
	}

	@Override
	public void onClick(View view) {
		String path = activity.selectedPaths.get(0);
		// Every ".swf" in the file name is removed before editing, so "clip.mp4.swf" shows as
		// "clip.mp4".
		String name = new File(path).getName().replace(".swf", "");
		ObjectRef dialog = new ObjectRef<>();
		dialog.value = new Dialog(activity, R.style.Theme_Dialog_);
		((Dialog) dialog.value).setContentView(R.layout.dialog_rename);
		((Dialog) dialog.value).getWindow().setBackgroundDrawable(new ColorDrawable(0));
		ObjectRef inputMethodManager = new ObjectRef<>();
		inputMethodManager.value = activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// RenameClickListener gets the original path and name along with this field, which holds
		// the edited name.
		EditText nameField = ((Dialog) dialog.value).findViewById(R.id.edit_name);
		nameField.setText(name);
		((Dialog) dialog.value).findViewById(R.id.txt_grant).setOnClickListener(new RenameClickListener(nameField, path, name, activity, dialog, inputMethodManager));
		((Dialog) dialog.value).findViewById(R.id.txt_cancel).setOnClickListener(new CancelClickListener(nameField, dialog, inputMethodManager));
		((Dialog) dialog.value).show();
	}
}
