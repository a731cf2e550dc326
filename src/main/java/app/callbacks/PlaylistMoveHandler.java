package app.callbacks;

import android.app.Activity;

import app.adapters.PlaylistSongAdapter2;

/** Lets a playlist's songs be dragged into a new order on the screen that shows the playlist. */
public class PlaylistMoveHandler implements PlaylistSongAdapter2.PlaylistMoveListener {
	public final Activity activity;

	public PlaylistMoveHandler(Activity activity) {
		this.activity = activity;
	}
}
