/*
 * Lists the user playlists from PlaylistRepository after a first "New playlist" row. Picking a
 * playlist calls addSongs with that playlist's id. Picking the first row opens askName, which
 * inserts a new playlist into the media store and then calls addSongs with the id from the
 * returned URI.
 */
package dialogs;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

import app.data.PlaylistRepository;
import model.MediaItem;
import model.Song;

/** Adds the songs of the "songs" argument to a chosen user playlist, or to a new one named here. */
public class AddToPlaylistDialog extends DialogFragment {

	/**
	 * The songs go into the arguments bundle, where onCreateDialog reads them back, also after the
	 * fragment is recreated.
	 */
	public static AddToPlaylistDialog create(ArrayList<Song> songs) {
		AddToPlaylistDialog dialog = new AddToPlaylistDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList("songs", songs);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<Song> songs = requireArguments().getParcelableArrayList("songs");
		List<MediaItem> playlists = PlaylistRepository.getPlaylists(requireContext());
		// The array has one slot more than there are playlists: playlist i sits at index i + 1, so
		// a click at which maps back to which - 1. With two playlists, which 2 picks
		// playlists.get(1).
		String[] names = new String[playlists.size() + 1];
		names[0] = "New playlist";
		for (int i = 0; i < playlists.size(); i++)
			names[i + 1] = playlists.get(i).name;
		return new AlertDialog.Builder(requireContext()).setTitle("Add to playlist").setItems(names, (d, which) -> {
			if (which > 0)
				addSongs(requireContext(), playlists.get(which - 1).id, songs);
			else
				askName(songs);
		}).create();
	}

	public void askName(List<Song> songs) {
		Context context = requireContext();
		EditText name = new EditText(context);
		new AlertDialog.Builder(context).setTitle("New playlist").setView(name).setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (d, w) -> {
					ContentValues values = new ContentValues();
					values.put(MediaStore.Audio.Playlists.NAME, name.getText().toString().trim());
					// The insert returns the new row's URI, and its last segment is parsed as the
					// playlist id; when the URI is null, no songs are added.
					Uri uri = context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values);
					if (uri != null)
						addSongs(context, Long.parseLong(uri.getLastPathSegment()), songs);
				}).show();
	}

	/** Appends the songs to the playlist's members, after those it has. */
	public static void addSongs(Context context, long playlistId, List<Song> songs) {
		Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistId);
		// count stays 0 if the query gives no cursor, so play orders then start at 1.
		int count = 0;
		Cursor cursor = context.getContentResolver().query(members, new String[]{"_id"}, null, null, null);
		if (cursor != null) {
			count = cursor.getCount();
			cursor.close();
		}
		for (Song song : songs) {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, song.id);
			// The pre-increment continues from the current member count: a playlist with 3 members
			// gets 4, 5 and 6 for three new songs.
			values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, ++count);
			context.getContentResolver().insert(members, values);
		}
		Toast.makeText(context, "Added " + songs.size() + " songs to the playlist", Toast.LENGTH_SHORT).show();
	}
}
