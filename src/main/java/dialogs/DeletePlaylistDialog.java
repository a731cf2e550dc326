/*
 * The confirmation's title names only the first playlist of the list. On OK, each playlist is
 * deleted from the external playlists table by its id, with one delete call per playlist.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import model.MediaItem;

/** Asks, then deletes the user playlists of the "playlists" argument from the media store. */
public class DeletePlaylistDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<MediaItem> playlists = requireArguments().getParcelableArrayList("playlists");
		// The list must hold at least one playlist, since the title reads get(0).
		return new AlertDialog.Builder(requireContext()).setTitle("Delete " + playlists.get(0).name + "?")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, w) -> {
					for (MediaItem playlist : playlists)
						requireContext().getContentResolver().delete(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, "_id=?", new String[]{String.valueOf(playlist.id)});
				}).create();
	}
}
