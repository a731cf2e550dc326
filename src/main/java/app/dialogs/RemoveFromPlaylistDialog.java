/*
 * A confirmation dialog that deletes playlist member rows. The playlist id is read from the
 * playlist screen's static instance when the dialog is built. On OK each entry is deleted by its
 * member row id (entryId), not its song id, so only that occurrence leaves the playlist.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.List;

import app.models.PlaylistEntry;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;

/** Asks, then takes the entries of the "songs" argument out of the playlist that the playlist screen shows. */
public class RemoveFromPlaylistDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<PlaylistEntry> songs = requireArguments().getParcelableArrayList("songs");
		long playlistId = PlaylistDetailActivity.instance.playlist.id;
		// The title names only the first entry, so the list must hold at least one.
		return new AlertDialog.Builder(requireContext()).setTitle("Remove " + songs.get(0).title + " from the playlist?")
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, w) -> {
					for (PlaylistEntry song : songs)
						requireContext().getContentResolver().delete(MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId), "_id=?", new String[]{String.valueOf(song.entryId)});
				}).create();
	}
}
