/*
 * Inserts a row for the file into the given collection, with its path, name, MIME type, size and
 * date added. It then asks the media scanner to scan the same path with that MIME type, without a
 * completion callback.
 */
package mediastore;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/** Adds a file the app wrote to the media store, so the gallery shows it. */
public class MediaScannerHelper {
	public static void insertIntoMediaStore(Context context, Uri collection, File file, String mimeType) {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
		values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
		values.put(MediaStore.MediaColumns.SIZE, file.length());
		// DATE_ADDED is in seconds, so the file's modification time in milliseconds is divided by
		// 1000: 5,500 ms becomes 5.
		values.put(MediaStore.MediaColumns.DATE_ADDED, file.lastModified() / 1000);
		context.getContentResolver().insert(collection, values);
		MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
	}
}
