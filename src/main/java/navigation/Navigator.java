/*
 * Starts the album and artist detail activities from the calling activity, passing the id as a
 * long extra. The go-to and detail variants only delegate to the open methods, so each extra key
 * is set in one place.
 */
package navigation;

import android.app.Activity;
import android.content.Intent;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity;

/** Opens the album and artist screens. */
public class Navigator {

	public static void openAlbum(Activity activity, long albumId) {
		// The album screen has to read the id as a long under "extra_album_id".
		activity.startActivity(new Intent(activity, AlbumDetailActivity.class).putExtra("extra_album_id", albumId));
	}

	public static void goToAlbum(Activity activity, long albumId) {
		openAlbum(activity, albumId);
	}

	public static void openArtist(Activity activity, long artistId) {
		// The artist screen has to read the id as a long under "extra_artist_id".
		activity.startActivity(new Intent(activity, ArtistDetailActivity.class).putExtra("extra_artist_id", artistId));
	}

	public static void openArtistDetail(Activity activity, long artistId) {
		openArtist(activity, artistId);
	}
}
