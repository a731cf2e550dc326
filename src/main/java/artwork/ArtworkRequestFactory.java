package artwork;

import android.content.ContentUris;
import android.net.Uri;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;

import model.Song;

/** The request for a song's album art in the media store; with that art ignored there is none, so the placeholder shows. */
public class ArtworkRequestFactory {
	public static DrawableRequestBuilder<Uri> create(RequestManager requestManager, Song song, boolean ignoreMediaStore) {
		return requestManager.load(ignoreMediaStore ? null : ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), song.albumId));
	}
}
