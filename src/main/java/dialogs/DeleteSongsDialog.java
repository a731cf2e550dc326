/*
 * Confirms with the first song's title. On OK it walks the songs, deleting each song's file at its
 * path and then its row in the external audio table by id.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.io.File;
import java.util.List;

import model.Song;

/** Asks, then deletes the songs of the "songs" argument: their files and their media store rows. */
public class DeleteSongsDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<Song> songs = requireArguments().getParcelableArrayList("songs");
		return new AlertDialog.Builder(requireContext()).setTitle("Delete " + songs.get(0).title + "?")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, w) -> {
					for (Song song : songs) {
						// The boolean that File.delete returns is ignored, so the row delete below
						// runs either way.
						new File(song.path).delete();
						requireContext().getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(song.id)});
					}
				}).create();
	}
}
