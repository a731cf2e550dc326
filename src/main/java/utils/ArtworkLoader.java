/*
 * Stores artist pictures as JPEG files under the app's private files directory, one file per
 * artist id, so setting a picture again overwrites the earlier one.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import models.Artist;

/** The pictures the user chose for artists, kept as files in the app's storage. */
public class ArtworkLoader {
	public static ArtworkLoader instance;
	public final Context context;

	public ArtworkLoader(Context context) {
		this.context = context;
	}

	public File getFile(Artist artist) {
		return new File(context.getFilesDir(), "custom_artist_images/" + artist.getId() + ".jpeg");
	}

	public void setCustomArtwork(Artist artist, Bitmap bitmap) throws IOException {
		File file = getFile(artist);
		// Creates custom_artist_images on first use. Its result is not checked, so if the folder
		// cannot be made, opening the stream throws the IOException instead.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		}
	}
}
