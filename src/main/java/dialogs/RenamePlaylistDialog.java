/*
 * Loads the playlist's current name into an edit field, looking the playlist up by its id. On OK
 * it writes the trimmed text back as the playlist's NAME, matching the same id.
 */
package dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.data.PlaylistRepository;

/** Renames the user playlist of the "playlist_id" argument. */
public class RenamePlaylistDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// The id is kept as a string because both the query and the update pass it as the argument
		// for "_id=?". If the argument is absent, getLong's default makes it 0.
		String id = String.valueOf(requireArguments().getLong("playlist_id"));
		EditText name = new EditText(requireContext());
		Cursor cursor = PlaylistRepository.query(requireContext(), "_id=?", new String[]{id});
		if (cursor != null) {
			if (cursor.moveToFirst())
				name.setText(cursor.getString(1));
			cursor.close();
		}
		return new AlertDialog.Builder(requireContext()).setTitle("Rename playlist").setView(name)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, w) -> {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Audio.Playlists.NAME, name.getText().toString().trim());
					requireContext().getContentResolver().update(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values, "_id=?", new String[]{id});
				}).create();
	}
}
