/*
 * Titles the confirmation with the Section's name, read from the arguments. OK hands the
 * fragment's context to the section's own clear, and cancel only dismisses.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.library.sections.Section;

/** Asks, then empties the smart playlist of the "playlist" argument. */
public class ClearSmartPlaylistDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Section playlist = requireArguments().getParcelable("playlist");
		return new AlertDialog.Builder(requireContext()).setTitle("Clear " + playlist.name + "?")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, w) -> playlist.clear(requireContext())).create();
	}
}
