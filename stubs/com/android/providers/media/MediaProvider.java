/*
 * Stand-in for the platform's media store (the "media" authority behind android.provider.MediaStore),
 * which the Robolectric host does not have. It scans the media files under the external storage into an
 * in-memory SQLite database on each query (new files are read, vanished ones dropped) and answers the
 * MediaStore URIs: files, images, video and audio media, albums, artists, genres and playlists with their
 * members; SQLite evaluates the selections, arguments and sort orders. Size, dates and folder come from
 * the file; duration, tags (audio, through jaudiotagger) and size of picture (MP4, through isoparser) are
 * read from its contents. Inserts, updates and deletes change what it answers; deleting a media row
 * deletes its file, as the platform does.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.boxes.apple.AppleNameBox;
import com.googlecode.mp4parser.util.Path;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MediaProvider extends ContentProvider {
	private static final Logger TAGGER_LOG = Logger.getLogger("org.jaudiotagger");
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		TAGGER_LOG.setLevel(Level.OFF);
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, _data TEXT UNIQUE, _display_name TEXT, title TEXT, title_key TEXT,"
				+ " mime_type TEXT, media_type INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
				+ " duration INTEGER, width INTEGER, height INTEGER, bucket_id INTEGER, bucket_display_name TEXT, artist TEXT,"
				+ " artist_id INTEGER, artist_key TEXT, album TEXT, album_id INTEGER, album_key TEXT, track INTEGER, year INTEGER,"
				+ " is_music INTEGER, genre TEXT, genre_id INTEGER)");
		db.execSQL("CREATE VIEW images AS SELECT * FROM files WHERE media_type=1");
		db.execSQL("CREATE VIEW audio AS SELECT * FROM files WHERE media_type=2");
		db.execSQL("CREATE VIEW video AS SELECT * FROM files WHERE media_type=3");
		db.execSQL("CREATE VIEW albums AS SELECT album_id AS _id, album_id, album, album_key, artist, artist_id, artist_key,"
				+ " count(*) AS numsongs, min(year) AS minyear, max(year) AS maxyear FROM audio GROUP BY album_id");
		db.execSQL("CREATE VIEW artists AS SELECT artist_id AS _id, artist, artist_key, count(DISTINCT album_id) AS number_of_albums,"
				+ " count(*) AS number_of_tracks FROM audio GROUP BY artist_id");
		db.execSQL("CREATE TABLE genres(_id INTEGER PRIMARY KEY, name TEXT UNIQUE)");
		db.execSQL("CREATE VIEW genre_members AS SELECT _id AS audio_id, * FROM audio");
		db.execSQL("CREATE TABLE playlists(_id INTEGER PRIMARY KEY, name TEXT, _data TEXT, date_added INTEGER, date_modified INTEGER)");
		db.execSQL("CREATE TABLE playlist_map(_id INTEGER PRIMARY KEY, playlist_id INTEGER, audio_id INTEGER, play_order INTEGER)");
		db.execSQL("CREATE VIEW playlist_members AS SELECT m._id, m.playlist_id, m.audio_id, m.play_order, a.* FROM playlist_map m"
				+ " JOIN audio a ON a._id=m.audio_id");
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Each query rescans external storage, so a file written just before appears at once. The
		// platform lists a file only after its media scanner has seen it.
		scan(Environment.getExternalStorageDirectory());
		List<String> gone = new ArrayList<>();
		try (Cursor c = db.rawQuery("SELECT _data FROM files", null)) {
			while (c.moveToNext()) {
				if (!new File(c.getString(0)).exists()) {
					gone.add(c.getString(0));
				}
			}
		}
		for (String path : gone) {
			db.delete("files", "_data=?", new String[]{path});
		}
		Target t = new Target(uri, selection, selectionArgs);
		Cursor c = db.query(t.table, projection, t.where, t.args(), null, null, sortOrder);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values) {
		Target t = new Target(uri, null, null);
		values = new ContentValues(values);
		if (t.table.equals("playlist_members")) {
			values.put("playlist_id", t.args.get(0));
			if (!values.containsKey("play_order")) {
				values.put("play_order", DatabaseUtils.queryNumEntries(db, "playlist_map", "playlist_id=?", t.args()));
			}
		} else if (Arrays.asList("images", "audio", "video").contains(t.table)) {
			values.put("media_type", Arrays.asList("images", "audio", "video").indexOf(t.table) + 1);
		}
		long id = db.insert(t.base(), null, values);
		notifyChange(uri);
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		if ("true".equals(uri.getQueryParameter("move"))) {
			return move(uri.getPathSegments().get(3), Integer.parseInt(uri.getPathSegments().get(5)), values.getAsInteger("play_order"));
		}
		Target t = new Target(uri, selection, selectionArgs);
		int n = db.update(t.base(), values, "_id IN (SELECT _id FROM " + t.table + " WHERE " + t.where + ")", t.args());
		notifyChange(uri);
		return n;
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
		Target t = new Target(uri, selection, selectionArgs);
		if (t.base().equals("files")) {
			try (Cursor c = db.query(t.table, new String[]{"_data"}, t.where, t.args(), null, null, null)) {
				while (c.moveToNext()) {
					new File(c.getString(0)).delete();
				}
			}
		}
		int n = db.delete(t.base(), "_id IN (SELECT _id FROM " + t.table + " WHERE " + t.where + ")", t.args());
		db.delete("playlist_map", "playlist_id NOT IN (SELECT _id FROM playlists)", null);
		notifyChange(uri);
		return n;
	}

	@Override
	public String getType(Uri uri) {
		// Every URI gets null here. The platform's media provider returns a MIME type for its
		// media URIs.
		return null;
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
	}

	// MediaStore.Audio.Playlists.Members.moveItem: the member at position from goes to position to.
	private int move(String playlist, int from, int to) {
		List<Long> ids = new ArrayList<>();
		try (Cursor c = db.rawQuery("SELECT _id FROM playlist_map WHERE playlist_id=? ORDER BY play_order", new String[]{playlist})) {
			while (c.moveToNext()) {
				ids.add(c.getLong(0));
			}
		}
		ids.add(to, ids.remove(from));
		for (int i = 0; i < ids.size(); i++) {
			db.execSQL("UPDATE playlist_map SET play_order=? WHERE _id=?", new Object[]{i, ids.get(i)});
		}
		notifyChange(Uri.parse("content://media/external/audio/playlists/" + playlist + "/members"));
		return 1;
	}

	// Lists the media files under dir that are new or changed since they were read; hidden folders and those
	// holding .nomedia are skipped.
	private void scan(File dir) {
		File[] files = dir.listFiles();
		if (files == null || new File(dir, ".nomedia").exists()) {
			return;
		}
		for (File f : files) {
			String mime = mimeType(f.getName());
			if (f.getName().startsWith(".")) {
				continue;
			} else if (f.isDirectory()) {
				scan(f);
			} else if (mime != null) {
				long modified = DatabaseUtils.longForQuery(db, "SELECT ifnull((SELECT date_modified FROM files WHERE _data=?), -1)",
						new String[]{f.getAbsolutePath()});
				if (modified != f.lastModified() / 1000) {
					add(f, mime, modified >= 0);
				}
			}
		}
	}

	private void add(File f, String mime, boolean listed) {
		ContentValues v = new ContentValues();
		String name = f.getName();
		int type = mime.startsWith("image") ? 1 : mime.startsWith("audio") ? 2 : 3;
		v.put("_data", f.getAbsolutePath());
		v.put("_display_name", name);
		v.put("title", name.substring(0, name.lastIndexOf('.')));
		v.put("mime_type", mime);
		v.put("media_type", type);
		v.put("_size", f.length());
		// date_added is taken from the file's modification time. The platform records when the
		// file entered its database.
		v.put("date_added", f.lastModified() / 1000);
		v.put("date_modified", f.lastModified() / 1000);
		v.put("datetaken", f.lastModified());
		v.put("bucket_id", f.getParent().toLowerCase(Locale.ROOT).hashCode());
		v.put("bucket_display_name", f.getParentFile().getName());
		if (type == 2) {
			// Every audio file is marked as music. The platform's scanner leaves ringtones,
			// notifications and alarms unmarked.
			v.put("is_music", 1);
			v.put("artist", "<unknown>");
			v.put("album", f.getParentFile().getName());
		}
		try {
			if (type == 2) {
				readAudio(f, v);
			} else if (type == 3 && (mime.endsWith("mp4") || mime.endsWith("3gpp"))) {
				readVideo(f, v);
			}
		} catch (Exception e) {
			// A file whose contents can't be read is listed with what its name and folder tell.
		}
		v.put("title_key", v.getAsString("title").toLowerCase(Locale.ROOT));
		for (String key : new String[]{"artist", "album"}) {
			if (type == 2) {
				v.put(key + "_key", v.getAsString(key).toLowerCase(Locale.ROOT));
				v.put(key + "_id", idOf(key, v.getAsString(key)));
			}
		}
		if (v.containsKey("genre")) {
			db.execSQL("INSERT OR IGNORE INTO genres(name) VALUES(?)", new Object[]{v.getAsString("genre")});
			v.put("genre_id", DatabaseUtils.longForQuery(db, "SELECT _id FROM genres WHERE name=?", new String[]{v.getAsString("genre")}));
		}
		if (listed) {
			db.update("files", v, "_data=?", new String[]{f.getAbsolutePath()});
		} else {
			db.insert("files", null, v);
		}
	}

	private void readAudio(File f, ContentValues v) throws Exception {
		AudioFile file = AudioFileIO.read(f);
		v.put("duration", Math.round(file.getAudioHeader().getPreciseTrackLength() * 1000));
		Tag tag = file.getTag();
		if (tag == null) {
			return;
		}
		for (FieldKey key : new FieldKey[]{FieldKey.TITLE, FieldKey.ARTIST, FieldKey.ALBUM, FieldKey.GENRE}) {
			if (!tag.getFirst(key).isEmpty()) {
				v.put(key.name().toLowerCase(Locale.ROOT), tag.getFirst(key));
			}
		}
		v.put("track", number(tag.getFirst(FieldKey.TRACK)));
		v.put("year", number(tag.getFirst(FieldKey.YEAR)));
	}

	private void readVideo(File f, ContentValues v) throws Exception {
		try (IsoFile iso = new IsoFile(f.getAbsolutePath())) {
			MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
			v.put("duration", header.getDuration() * 1000 / header.getTimescale());
			for (TrackHeaderBox track : Path.<TrackHeaderBox>getPaths(iso, "moov/trak/tkhd")) {
				if (track.getWidth() > 0) {
					v.put("width", (int) track.getWidth());
					v.put("height", (int) track.getHeight());
				}
			}
			AppleNameBox title = Path.getPath(iso, "moov/udta/meta/ilst/©nam");
			if (title != null) {
				v.put("title", title.getValue());
			}
		}
	}

	// The id of an artist or album: the one its name already has, else the next free one.
	private long idOf(String column, String name) {
		return DatabaseUtils.longForQuery(db, "SELECT ifnull((SELECT " + column + "_id FROM files WHERE " + column + "=?),"
				+ " (SELECT ifnull(max(" + column + "_id), 0) + 1 FROM files))", new String[]{name});
	}

	private static Integer number(String text) {
		String digits = text.replaceAll("^\\D*(\\d+).*$", "$1");
		return digits.matches("\\d+") ? Integer.valueOf(digits) : null;
	}

	// The media type of a file by its extension, as the platform's scanner tells it; null for other files.
	private static String mimeType(String name) {
		// Files with other extensions are not listed, although the platform's scanner takes more
		// types, such as GIF images.
		switch (name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT)) {
			case "mp3": return "audio/mpeg";
			case "m4a": return "audio/mp4";
			case "ogg": return "audio/ogg";
			case "wav": return "audio/x-wav";
			case "flac": return "audio/flac";
			case "mp4": return "video/mp4";
			case "3gp": return "video/3gpp";
			case "mkv": return "video/x-matroska";
			case "webm": return "video/webm";
			case "jpg": case "jpeg": return "image/jpeg";
			case "png": return "image/png";
			default: return null;
		}
	}

	// The table or view a MediaStore URI names, content://media/<volume>/<kind>[/<id>][/members[/<id>]], with the
	// caller's selection narrowed to the parent and the row the URI names.
	private static final class Target {
		String table;
		String where;
		final List<String> args = new ArrayList<>();

		Target(Uri uri, String selection, String[] selectionArgs) {
			List<String> s = uri.getPathSegments();
			table = s.get(1).equals("file") ? "files" : s.get(1).equals("audio") && !s.get(2).equals("media") ? s.get(2) : s.get(1);
			where = TextUtils.isEmpty(selection) ? "1" : "(" + selection + ")";
			if (selectionArgs != null) {
				args.addAll(Arrays.asList(selectionArgs));
			}
			boolean members = s.size() > 4 && s.get(4).equals("members");
			if (members) {
				table = table.equals("genres") ? "genre_members" : "playlist_members";
				and(table.equals("genre_members") ? "genre_id" : "playlist_id", s.get(3));
			}
			int id = members ? 5 : table.equals("files") ? 2 : 3;
			if (s.size() > id) {
				and("_id", s.get(id));
			}
		}

		void and(String column, String value) {
			where += " AND " + column + "=?";
			args.add(value);
		}

		String[] args() {
			return args.toArray(new String[0]);
		}

		// The table that writes go to.
		String base() {
			return Arrays.asList("images", "audio", "video").contains(table) ? "files" : table.equals("playlist_members") ? "playlist_map" : table;
		}
	}
}
