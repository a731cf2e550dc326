/*
 * Click handler that empties the playback queue and hides the mini player. When the shared music
 * service exists, it clears both queue lists, sets the position to -1 and passes the same
 * queue-changed action string to notifyQueueChanged, updateWidgets and updateNotification. It then
 * checks each screen class's static instance field and hides that screen's mini-player container
 * wherever both the instance and the container are present.
 */
package app.ui.queue;

import android.view.View;

import com.valritia.activity.Mp3ConverterActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.AlbumDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.GenreDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PlaylistDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.fragments.player.MainMiniPlayerFragment;

import app.ui.library.LibraryFragment;

import playback.MusicServiceHolder;

public class ClearQueueClickListener implements View.OnClickListener {
    public ClearQueueClickListener(MainMiniPlayerFragment act) {
    }

    @Override
    public void onClick(View v) {

        MusicService svc = MusicServiceHolder.service;
        if (svc != null) {
            // Both queue lists are cleared so neither keeps the old tracks.
            svc.playQueue.clear();
            svc.originalQueue.clear();

            // Position -1 points at no entry, which fits the now empty queue.
            svc.setPosition(-1);

            // Clearing and the position reset come first, so every update below works from the
            // empty queue.
            svc.notifyQueueChanged("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
            svc.updateWidgets("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
            svc.updateNotification("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
        }

        // Hide the mini player on every screen that shows one
        if (LibraryFragment.instance != null){
            if (LibraryFragment.instance.miniPlayerContainer != null){
                LibraryFragment.instance.miniPlayerContainer.setVisibility(View.GONE);
            }
        }
        // Each screen is reached through its own static field; a null instance or a null container
        // simply skips that screen.
        if (AlbumDetailActivity.instance != null){
            if (AlbumDetailActivity.instance.miniPlayerContainer != null){
                AlbumDetailActivity.instance.miniPlayerContainer.setVisibility(View.GONE);
            }
        }

       // This screen exposes activeInstance and miniPlayer instead of instance and a container
       // field.
       if (ArtistDetailActivity.activeInstance != null){
            if (ArtistDetailActivity.activeInstance.miniPlayer != null){
                ArtistDetailActivity.activeInstance.miniPlayer.setVisibility(View.GONE);
            }
        }
        if (GenreDetailActivity.instance != null){
            if (GenreDetailActivity.instance.miniPlayerLayout != null){
                GenreDetailActivity.instance.miniPlayerLayout.setVisibility(View.GONE);
            }
        }
        if (PlaylistDetailActivity.instance != null){
            if (PlaylistDetailActivity.instance.miniPlayerLayout != null){
                PlaylistDetailActivity.instance.miniPlayerLayout.setVisibility(View.GONE);
            }
        }
        // The same check and hide applies to the converter screen's mini-player layout.
        if (Mp3ConverterActivity.instance != null){
            if (Mp3ConverterActivity.instance.miniPlayerLayout != null){
                Mp3ConverterActivity.instance.miniPlayerLayout.setVisibility(View.GONE);
            }
        }

    }
}
