/*
 * Playlist helpers that resolve the songs behind a media item and write a playlist to a file in
 * the background. SavePlaylistTask writes the first item of its params in doInBackground and
 * returns a message string for either success or failure. onPostExecute then shows that message as
 * a long toast if the context in contextRef is still available.
 */
package playlists;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.data.MediaScanner;

import java.io.IOException;
import java.util.List;

import app.library.sections.Section;
import model.MediaItem;
import model.Song;

import app.ads.AppUtils;

import app.sheets.DialogDefaults;

import util.SongFileUtils;

import tasks.ContextAsyncTask;

/**
 * 播放列表帮助类
 */
public class PlaylistUtil {

    /**
     * Section supplies its own songs; any other item is looked up by its id through
     * MediaScanner.
     */
    public static List<? extends Song> getSongs(Context activity, MediaItem songsItem) {
        return songsItem instanceof Section ? ((Section) songsItem).getSongs(activity) : MediaScanner.getPlaylistSongs(activity, songsItem.id);
    }

    public static class SavePlaylistTask extends ContextAsyncTask {
        public SavePlaylistTask(Context context) {
            super(context);
        }

        @Override public Object doInBackground(Object[] params) {
            // Params must be MediaItem objects, and only the first is written, so callers pass at
            // least one item; an empty array throws on genres[0].
            MediaItem[] genres = (MediaItem[]) params;
            String savedPlaylistMessage;
            try {
                int defaultFlag = DialogDefaults.DEFAULT_FLAG;
                // The path returned by writePlaylistFile is formatted into the saved_playlist_to
                // string. The application context is used so the write does not depend on the
                // task's own context.
                String playlistPath = SongFileUtils.writePlaylistFile(AppUtils.purchaseManager.getApplicationContext(), genres[0]);
                savedPlaylistMessage = String.format(AppUtils.purchaseManager.getApplicationContext().getString(R.string.saved_playlist_to), playlistPath);
            } catch (IOException e) {
                e.printStackTrace();
                int defaultFlag = DialogDefaults.DEFAULT_FLAG;
                savedPlaylistMessage = String.format(AppUtils.purchaseManager.getApplicationContext().getString(R.string.failed_to_save_playlist), e);
            }
            return savedPlaylistMessage;
        }

        @Override public void onPostExecute(Object result) {
            String savedPlaylistMessage = (String) result;
            super.onPostExecute(savedPlaylistMessage);
            // The context may be gone by the time the task finishes, so the toast is shown only
            // when it is still there.
            Context context = contextRef.get();
            if (context != null) {
                Toast.makeText(context, savedPlaylistMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

}
