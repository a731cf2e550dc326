/*
 * Opens the VideoPlayerActivity for a SubAdapter cell when its zoom area is clicked, but only when
 * the item's path ends in ".mp4". The whole item list is sent as Gson JSON together with the
 * clicked position and the flag to move to the next video.
 */
package app.video.list;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;


import kotlin.jvm.internal.Intrinsics;

import model.VideoItem;

/**
 * Opens an .mp4 item of SubAdapter in the video player when its zoom button is clicked.
 */
public final class SubVideoClickListener implements View.OnClickListener {
    public final SubAdapter adapter;
    public final int position;

    public SubVideoClickListener(SubAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SubAdapter adapter = this.adapter;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");

        // Reads the current list by the bound position, so the list must still hold that index.
        VideoItem videoItem = adapter.items.get(position);
        Intrinsics.checkNotNull(videoItem);

        String file_path = videoItem.path;
        Intrinsics.checkNotNull(file_path);

        // The test is case-sensitive: "a.MP4" and "b.mkv" both do nothing.
        if (file_path.endsWith(".mp4")){
            Intent intent = new Intent(adapter.context, VideoPlayerActivity.class);
            intent.putExtra("video_position", position);
            intent.putExtra("video_gotoNext", true);
            // The full list is sent, non-mp4 items included, and the position keeps pointing at
            // the clicked entry.
            intent.putExtra("video_list", new Gson().toJson(adapter.items));
            adapter.context.startActivity(intent);
        }
    }
}
