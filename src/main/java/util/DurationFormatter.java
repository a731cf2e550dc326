package util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import java.util.List;
import java.util.Locale;

import model.Song;
import models.Artist;

/** The texts the lists show for lengths, counts, years and section letters, and the share intent of a song. */
public class DurationFormatter {

	/** A length in ms as "mm:ss", or "h:mm:ss" from an hour on. */
	public static String formatDuration(long ms) {
		long seconds = Math.max(ms, 0) / 1000;
		long hours = seconds / 3600;
		if (hours > 0)
			return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** The non-empty texts of the two, joined by a dot. */
	public static String join(String first, String second) {
		if (first == null || first.isEmpty())
			return second == null ? "" : second;
		if (second == null || second.isEmpty())
			return first;
		return first + "  •  " + second;
	}

	public static String getYearString(int year) {
		return year > 0 ? String.valueOf(year) : "-";
	}

	/** The fast-scroll letter of a name. */
	public static String getSectionName(String name) {
		if (name == null || name.trim().isEmpty())
			return "";
		return name.trim().substring(0, 1).toUpperCase(Locale.getDefault());
	}

	public static String getSongCountString(Context context, int count) {
		return count + (count == 1 ? " Song" : " Songs");
	}

	public static String getAlbumCountString(Context context, int count) {
		return count + (count == 1 ? " Album" : " Albums");
	}

	public static String formatSubtitle(long ms, String artist) {
		return join(formatDuration(ms), artist);
	}

	public static String getArtistInfo(Context context, Artist artist) {
		return join(getAlbumCountString(context, artist.albums.size()), getSongCountString(context, artist.getSongCount()));
	}

	public static long getTotalDuration(List<Song> songs) {
		long total = 0;
		for (Song song : songs)
			total += song.duration;
		return total;
	}

	/** As "3 Song : 10:25". */
	public static String getTotalText(Context context, List<Song> songs) {
		return songs.size() + " Song : " + formatDuration(getTotalDuration(songs));
	}

	public static Intent createShareIntent(Song song, Context context) {
		return new Intent(Intent.ACTION_SEND)
				.putExtra(Intent.EXTRA_STREAM, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id))
				.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
				.setType("audio/*");
	}
}
