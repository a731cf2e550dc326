/*
 * Runs the add-to-playlist, rename and delete playlist dialogs one after another on one
 * FragmentActivity over the sample media. Each result is checked through PlaylistRepository and
 * MediaScanner. The helpers show a DialogFragment and flush the transaction so its AlertDialog
 * exists at once, click the positive button and run the main looper, and search a view tree for an
 * EditText. Each step builds on the last: the rename and the delete act on the playlist the first
 * dialog filled.
 */
package dialogs;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.android.providers.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import app.data.MediaScanner;
import app.data.PlaylistRepository;
import app.data.SongQuery;
import model.MediaItem;
import model.Song;

import static org.robolectric.Shadows.shadowOf;

/** The playlist dialogs of the song and playlist menus, on the sample songs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaylistDialogsTest {

	FragmentActivity activity() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// An AppCompat theme is needed, because androidx.appcompat's AlertDialog refuses to build
		// without one.
		activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
		return activity;
	}

	AlertDialog show(FragmentActivity activity, DialogFragment dialog) {
		dialog.show(activity.getSupportFragmentManager(), "dialog");
		// Runs the show transaction now, so getDialog() is not null when it returns.
		activity.getSupportFragmentManager().executePendingTransactions();
		return (AlertDialog) dialog.getDialog();
	}

	void ok(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the click posted to the main looper, so the caller's checks see its
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search. Returns the view itself if it is an EditText, otherwise the first match
	 * among its children in order. Gives null for a plain view or a tree with none.
	 */
	static EditText editText(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null)
				return found;
		}
		return null;
	}

	@Test
	public void addToPlaylistThenRenameAndDelete() throws Exception {
		SampleMedia.install();
		FragmentActivity activity = activity();
		Context context = activity;
		ContentValues name = new ContentValues();
		name.put(MediaStore.Audio.Playlists.NAME, "Road");
		// Road is inserted straight into the media store, so the dialog has a playlist to offer.
		// It is the only one, which the get(0) calls below rely on.
		context.getContentResolver().insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, name);
		// The songs matching "Sky". The assertion below expects the first one added to Road to be
		// titled Red Sky.
		ArrayList<Song> songs = new ArrayList<>(SongQuery.searchSongs(context, "Sky"));

		AlertDialog add = show(activity, AddToPlaylistDialog.create(songs));
		// Clicks position 1 of the dialog's list, which the test expects to be Road.
		add.getListView().performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		MediaItem road = PlaylistRepository.getPlaylists(context).get(0);
		assertEquals("Red Sky", MediaScanner.getPlaylistSongs(context, road.id).get(0).title);

		RenamePlaylistDialog rename = new RenamePlaylistDialog();
		Bundle args = new Bundle();
		// The rename dialog reads the playlist's id from its arguments under playlist_id.
		args.putLong("playlist_id", road.id);
		rename.setArguments(args);
		AlertDialog renameDialog = show(activity, rename);
		// The new name goes into the first EditText found in the dialog window, and the positive
		// button confirms it.
		editText(renameDialog.getWindow().getDecorView()).setText("Night drive");
		ok(renameDialog);
		assertEquals("Night drive", PlaylistRepository.getPlaylists(context).get(0).name);

		DeletePlaylistDialog delete = new DeletePlaylistDialog();
		args = new Bundle();
		ArrayList<MediaItem> playlists = new ArrayList<>(PlaylistRepository.getPlaylists(context));
		// Every playlist is passed under "playlists", so after the delete none is left.
		args.putParcelableArrayList("playlists", playlists);
		delete.setArguments(args);
		ok(show(activity, delete));
		List<MediaItem> left = PlaylistRepository.getPlaylists(context);
		assertEquals(0, left.size());
	}
}
