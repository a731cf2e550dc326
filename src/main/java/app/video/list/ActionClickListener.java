/*
 * Handles a row click for two kinds of list, picked by mode: mode 0 casts owner to
 * HiddenVideoAdapter, and any other mode casts it to SongArrayAdapter. In mode 0 the click reports
 * the position to the adapter's listener while selection is on. Otherwise it turns every row into
 * a VideoItem and starts VideoPlayerActivity at the clicked one. Other modes make the mini player
 * visible on each screen whose static instance is set, then open the adapter's songs as the
 * playback queue. The owner's runtime type must agree with mode, or the cast throws
 * ClassCastException.
 */
package app.video.list;

import android.content.Intent;
import android.view.View;

import app.adapters.SongArrayAdapter;

import com.google.gson.Gson;
import com.valritia.activity.Mp3ConverterActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.ArtistDetailActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;

import app.ui.library.LibraryFragment;

import listener.VideoItemListener;

import model.VideoItem;

import app.model.StringTuple;

import playback.MusicServiceHolder;

/**
 * Item click listener shared by HiddenVideoAdapter rows (mode 0) and song list rows (other modes).
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch and the cast in onClick: 0 for HiddenVideoAdapter, every other value for
     * SongArrayAdapter.
     */
    public final int mode;
    /**
     * Held as Object so one listener class serves both adapter types.
     */
    public final Object owner;
    /**
     * Adapter position captured when the row was bound; it indexes the owner's list at click time.
     */
    public final int position;

    public ActionClickListener(Object owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                HiddenVideoAdapter adapter = (HiddenVideoAdapter) owner;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                if (adapter.selectMode) {
                    // In selection mode: delegate to the listener
                    VideoItemListener listener = adapter.listener;
                    if (listener != null) {
                        listener.onItemSelect(position);
                    }
                } else {
                    // Normal mode: play the hidden videos starting at the clicked one
                    ArrayList<VideoItem> videoItems = new ArrayList<>();
                    // Every row is converted, not only the clicked one, so the player can advance
                    // through the whole hidden list.
                    int numItems = adapter.items.size();
                    if (0 < numItems) {
                        for (int i1 = 0; i1 < numItems; ++i1) {
                            VideoItem videoItem = new VideoItem();
                            // Path comes from text2, duration text from text4 and title from
                            // text3; the same fields feed the thumbnail, name and title views in
                            // HiddenVideoAdapter.
                            StringTuple s = adapter.items.get(i1);
                            Intrinsics.checkNotNull(s);
                            videoItem.path = s.text2;
                            s = adapter.items.get(i1);
                            Intrinsics.checkNotNull(s);
                            videoItem.durationText = s.text4;
                            // Size is read from disk at click time; File.length returns 0 when the
                            // file does not exist.
                            long fileLength = new File(videoItem.path).length();
                            videoItem.size = fileLength;
                            s = adapter.items.get(i1);
                            Intrinsics.checkNotNull(s);
                            videoItem.title = s.text3;
                            videoItems.add(videoItem);
                        }
                    }
                    Intent intent = new Intent(adapter.activity, VideoPlayerActivity.class);
                    // The start index is the clicked position, which matches the list index
                    // because every row was converted in order.
                    intent.putExtra("video_position", position);
                    intent.putExtra("video_gotoNext", true);
                    // The list travels as a single JSON string made by Gson.
                    intent.putExtra("video_list", new Gson().toJson(videoItems));
                    adapter.activity.startActivity(intent);
                }
                return;

            case 1:
            // case 1 shares the default branch, so any mode other than 0 takes the song path.
            default:
                SongArrayAdapter songArrayAdapter = (SongArrayAdapter) owner;
                int songPosition = this.position;
                int i = SongArrayAdapter.DEFAULT_MODE;
                Objects.requireNonNull(songArrayAdapter);

                // Each screen that can host a mini player is reached through a static instance
                // field, and a null field skips that screen.
                LibraryFragment libraryFragment = LibraryFragment.instance;
                if (libraryFragment != null) {
                    libraryFragment.miniPlayerContainer.setVisibility(View.VISIBLE);
                }

                ArtistDetailActivity artistDetailActivity = ArtistDetailActivity.activeInstance;
                if (artistDetailActivity != null) {
                    artistDetailActivity.miniPlayer.setVisibility(View.VISIBLE);
                }

                Mp3ConverterActivity mp3ConverterActivity = Mp3ConverterActivity.instance;
                if (mp3ConverterActivity != null) {
                    mp3ConverterActivity.miniPlayerLayout.setVisibility(View.VISIBLE);
                }

                // Queue playback starts at the clicked song.
                MusicServiceHolder.openQueue(songArrayAdapter.songs, songPosition, true);
        }
    }
}
