/*
 * Host set-up for runs under Robolectric: copies the sample media (src/test/resources/media) onto the
 * device's external storage, installs the media store stand-in (MediaProvider) for the "media" authority,
 * and registers each media file, by path, file URI and content URI, with the MediaPlayer and
 * MediaMetadataRetriever shadows, using what the provider read from the file.
 */
package com.android.providers.media;

import static android.media.MediaMetadataRetriever.METADATA_KEY_ALBUM;
import static android.media.MediaMetadataRetriever.METADATA_KEY_ARTIST;
import static android.media.MediaMetadataRetriever.METADATA_KEY_DURATION;
import static android.media.MediaMetadataRetriever.METADATA_KEY_TITLE;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT;
import static android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

public final class SampleMedia {
	/**
	 * Ordered like the query's columns 3 to 8, so column i + 3 feeds KEYS[i]: i = 0 reads
	 * "duration" into METADATA_KEY_DURATION, i = 5 reads "album".
	 */
	private static final int[] KEYS = {METADATA_KEY_DURATION, METADATA_KEY_VIDEO_WIDTH, METADATA_KEY_VIDEO_HEIGHT,
			METADATA_KEY_TITLE, METADATA_KEY_ARTIST, METADATA_KEY_ALBUM};

	public static void install() throws Exception {
		// Paths.get on the resource URI needs the folder to sit on disk; a resource inside a jar
		// would throw here.
		Path from = Paths.get(SampleMedia.class.getResource("/media").toURI());
		Path to = Environment.getExternalStorageDirectory().toPath();
		try (Stream<Path> files = Files.walk(from)) {
			// The cast lets a plain for-each walk the stream, so the IOExceptions from copying can
			// propagate, which a forEach lambda would not allow.
			for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				// Keeps the folder layout: media/Movies/Trips/beach.mp4 lands at
				// Movies/Trips/beach.mp4 under external storage.
				Path copy = to.resolve(from.relativize(file).toString());
				Files.createDirectories(copy.getParent());
				Files.copy(file, copy, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		// The files are copied first, so they are already on storage when the provider is
		// installed and queried.
		Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
		Context context = RuntimeEnvironment.getApplication();
		// In MediaStore's numbering media_type 2 is audio and 3 is video; rows of any other type
		// get no shadow entries.
		try (Cursor c = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[]{"_id", "_data",
				"media_type", "duration", "width", "height", "title", "artist", "album"}, "media_type IN (2, 3)", null, null)) {
			while (c.moveToNext()) {
				Uri uri = ContentUris.withAppendedId(c.getInt(2) == 2 ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
						: MediaStore.Video.Media.EXTERNAL_CONTENT_URI, c.getLong(0));
				for (DataSource source : new DataSource[]{DataSource.toDataSource(c.getString(1)), DataSource.toDataSource(context, uri),
						DataSource.toDataSource(context, Uri.fromFile(new File(c.getString(1))))}) {
					// Duration from column 3, with a preparation delay of 0.
					ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(c.getInt(3), 0));
					for (int i = 0; i < KEYS.length; i++) {
						// A column the provider left null adds no metadata for that key.
						if (c.getString(i + 3) != null) {
							ShadowMediaMetadataRetriever.addMetadata(source, KEYS[i], c.getString(i + 3));
						}
					}
				}
			}
		}
	}
}
