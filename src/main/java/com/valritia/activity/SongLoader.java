/*
 * Turns a converted file into a Song and hands it to the converting activity. When run, it posts
 * work to the UI thread of the task's activity, where it looks up the task's output path in
 * MediaStore's external audio table. A matching row fills every Song field. With no row, the
 * duration is read from the file itself and the other fields get placeholder values. If the cursor
 * is null or any step throws, no song is added and the error is only printed.
 */
package com.valritia.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import model.Song;

public class SongLoader implements Runnable {
    /**
     * outputPath and activity are read from the task when run executes, not when the loader is
     * built.
     */
    public final Mp3ConverterActivity.ConvertTask task;

    public SongLoader(Mp3ConverterActivity.ConvertTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The query and the metadata read both run on the UI thread, whichever thread calls run.
        task.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String path = task.outputPath;
                Mp3ConverterActivity activity = task.activity;
                try {
                    File file = new File(path);
                    // The DATA column is matched as an exact string, so the canonical form removes
                    // relative segments and links that would otherwise stop a match.
                    String _path = file.getCanonicalPath();
                    ContentResolver resolver = activity.getContentResolver();
                    Uri base = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    // This order fixes the column indexes 0 to 10 read below, so reordering it
                    // means changing every getter index to match.
                    String[] projection = new String[] {
                            MediaStore.Audio.Media._ID,
                            MediaStore.Audio.Media.TITLE,
                            MediaStore.Audio.Media.TRACK,
                            MediaStore.Audio.Media.YEAR,
                            MediaStore.Audio.Media.DURATION,
                            MediaStore.Audio.Media.DATA,
                            MediaStore.Audio.Media.DATE_MODIFIED,
                            MediaStore.Audio.Media.ALBUM_ID,
                            MediaStore.Audio.Media.ALBUM,
                            MediaStore.Audio.Media.ARTIST_ID,
                            MediaStore.Audio.Media.ARTIST,
                    };
                    String where = android.provider.MediaStore.Audio.Media.DATA + " = ?";
                    String[] whereVal = {_path};
                    // No sort order is given, and only the first matching row is used.
                    String orderBy = "";
                    Cursor cursor = resolver.query(base, projection, where, whereVal, orderBy);

                    if (cursor != null) {
                        // On a fresh cursor, moveToNext moves to the first row, so an empty result
                        // takes the fallback branch.
                        if (cursor.moveToNext()) {
                            long id = cursor.getLong(0);
                            String title = cursor.getString(1);
                            int track = cursor.getInt(2);
                            int year = cursor.getInt(3);
                            long duration = cursor.getLong(4);
                            String dataPath = cursor.getString(5);
                            long dateModified = cursor.getLong(6);
                            long albumId = cursor.getLong(7);
                            String album = cursor.getString(8);
                            long artistId = cursor.getLong(9);
                            String artist = cursor.getString(10);
                            Song song = new Song(id, title, track, year, duration, dataPath, dateModified, albumId, album, artistId, artist);
                            activity.addSong(song);
                        } else {
                            // Not in the media store yet: read the duration from the file itself
                            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                            Uri uri = Uri.fromFile(new File(path));
                            retriever.setDataSource(activity, uri);
                            // The value is in milliseconds. If extractMetadata returns null,
                            // parseLong throws, and the catch below drops the song.
                            long duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                            retriever.release();
                            File file2 = new File(path);
                            String title = file2.getName();
                            String path2 = file2.getAbsolutePath();
                            // The placeholders are id 1, track and year 0, and empty album and
                            // artist. The path here is absolute rather than canonical.
                            Song song = new Song(1L, title, 0, 0, duration, path2, 0, 0L, "", 0, "");
                            activity.addSong(song);
                        }
                        cursor.close();
                    }
                } catch (Exception e) {
                    // Failures are only logged, and the activity gets no song and no signal.
                    e.printStackTrace();
                }
            }
        });
    }
}
