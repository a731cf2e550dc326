/*
 * Finds the converted file in the media store and shows the done dialog for it, falling back to
 * the file's own metadata when no row matches. Any failure is printed and then no dialog appears.
 */
package media;

import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import model.Song;

/**
 * Looks up the converted file on the UI thread and shows the done dialog for it.
 */
public class ScanRunnable implements Runnable {
  public final AudioConvertTask owner;

  public ScanRunnable(AudioConvertTask owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // showDoneDialog creates a dialog, so the work runs on the UI thread.
    owner.activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
          String outputPath = owner.destPath;
          File file = new File(outputPath);
          try {
              // DATA is compared by exact string equality, so a row matches only if its stored
              // path has this same canonical form.
              String wantedSongLocation = file.getCanonicalPath();
              // The projection order fixes the indices 0 to 10 read below.
              Cursor cursor = owner.activity.getContentResolver().query( MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[] {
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
                      MediaStore.Audio.Media.ARTIST
              },
                      MediaStore.Audio.Media.DATA + " = ?", new String[]{wantedSongLocation}, "");
              // A null cursor shows no dialog.
              if (cursor != null) {
                  // Only the first matching row is used.
                  if (cursor.moveToNext()) {
                      Long _id = cursor.getLong(0);
                      String _title = cursor.getString(1);
                      int _trackNumber = cursor.getInt(2);
                      int _year = cursor.getInt(3);
                      Long _duration = cursor.getLong(4);
                      String _filePath = cursor.getString(5);
                      Long _dateAdded = cursor.getLong(6);
                      Long _albumId = cursor.getLong(7);
                      String _albumName = cursor.getString(8);
                      Long _artistId = cursor.getLong(9);
                      String _artistName = cursor.getString(10);
                      Song song = new Song(_id, _title, _trackNumber, _year, _duration, _filePath, _dateAdded, _albumId, _albumName, _artistId, _artistName);
                      owner.showDoneDialog(song);
                  } else {
                      // Not in the media store yet: read the duration from the file
                      MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
                      metaRetriever.setDataSource( owner.activity, Uri.fromFile(file));
                      String durationString = metaRetriever.extractMetadata( MediaMetadataRetriever.METADATA_KEY_DURATION);
                      // A missing duration gives null here, which parseLong rejects; the exception
                      // is caught below.
                      long duration = Long.parseLong( durationString );
                      metaRetriever.release();
                      // Built from the file alone: id 1, its name as title, zeros and empty album
                      // and artist names.
                      Song song = new Song( 1, file.getName(), 0, 0, duration, file.getAbsolutePath(), 0, 0, "", 0, "");
                      owner.showDoneDialog(song);
                  }
              }
          }catch (Exception e){
            // getCanonicalPath, the query and the metadata read all end here on failure.
            e.printStackTrace();
          }
        }
    });
  }
}
