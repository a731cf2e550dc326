package util;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.data.PlaylistRepository;
import model.MediaItem;
import model.Song;
import playlists.PlaylistUtil;

/** The user playlists in the media store: whether one is there, its name, and its songs written to a file. */
public class SongFileUtils {

	public static boolean playlistExists(Context context, String selection, String[] selectionArgs) {
		Cursor cursor = PlaylistRepository.query(context, selection, selectionArgs);
		boolean exists = cursor != null && cursor.getCount() > 0;
		if (cursor != null)
			cursor.close();
		return exists;
	}

	public static String getPlaylistName(Context context, long playlistId) {
		Cursor cursor = PlaylistRepository.query(context, "_id=?", new String[]{String.valueOf(playlistId)});
		String name = "";
		if (cursor != null) {
			if (cursor.moveToFirst())
				name = cursor.getString(1);
			cursor.close();
		}
		return name;
	}

	/** Writes the playlist's songs as an M3U file in the Playlists folder and returns its path. */
	public static String writePlaylistFile(Context context, MediaItem playlist) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "Playlists");
		if (!dir.isDirectory() && !dir.mkdirs())
			throw new IOException("Cannot create " + dir);
		File file = new File(dir, playlist.name + ".m3u");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("#EXTM3U\n");
			for (Song song : PlaylistUtil.getSongs(context, playlist))
				writer.write("#EXTINF:" + song.duration / 1000 + "," + song.artist + " - " + song.title + "\n" + song.path + "\n");
		}
		return file.getPath();
	}
}
