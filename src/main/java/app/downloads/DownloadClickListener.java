/*
 * Handles a tap on one download row, looking the item up by the row index captured at bind time. A
 * path containing ".mp3" opens the music player, or shows a toast until the item is completed. Any
 * path without ".mp4" opens a content picker on the download folder through a FileProvider Uri,
 * whatever its status. A completed ".mp4" item builds a playlist from every ".mp4" row, moves the
 * choice to the end of the saved history and opens the video player, possibly behind an
 * interstitial. Every branch ends by redrawing all rows.
 */
package app.downloads;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.AppUtils;
import model.VideoItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.MusicPlayerActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadClickListener implements View.OnClickListener {

    public final DownloadAdapter adapter;
    /**
     * Fixed when the row is bound. It is used as an index into the adapter's live list at click
     * time.
     */
    public final int position;

    public DownloadClickListener(DownloadAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // ".mp3" is tested first, so a path that contains both ".mp3" and ".mp4" takes the audio
        // branch.
        if (adapter.downloads.get(position).getPath().contains(".mp3")) {

            if (!adapter.downloads.get(position).getStatus().equalsIgnoreCase("Completed")) {
                Toast.makeText(adapter.activity,
                        "please wait sometime to download this Audio", Toast.LENGTH_SHORT).show();
            } else {

                adapter.downloads.get(position).getProgress();
                adapter.activity.startActivity(new Intent(
                        adapter.activity,
                        MusicPlayerActivity.class)
                        .setType("mp3")
                        .setData(
                                Uri.fromFile(
                                        new File(
                                                adapter
                                                        .downloads
                                                        .get(position)
                                                        .getPath()))));
            }

        } else if (!adapter.downloads.get(position).getPath().contains(".mp4")) {

            // any other file: let the user browse the download folder
            File downloadFolder = new File(Environment.getExternalStorageDirectory(), "Download/TikTikVideoPlayer");

            // The authority must match a provider declared as the package name plus
            // ".fileprovider", and the folder must lie under one of that provider's configured
            // paths. Otherwise getUriForFile throws.
            Uri uri = FileProvider.getUriForFile(adapter.activity,
                    adapter.activity.getPackageName() + ".fileprovider",
                    downloadFolder);

            downloadFolder.toString();
            Intent intent3 = new Intent(Intent.ACTION_GET_CONTENT);
            intent3.setDataAndType(uri, "*/*");
            adapter.activity.startActivity(intent3);

        } else {

            if (!adapter.downloads.get(position).getStatus().equalsIgnoreCase("Completed")) {
                Toast.makeText(adapter.activity, "please wait sometime to download this video", Toast.LENGTH_SHORT).show();
            } else {

                // The playlist takes every row whose path contains ".mp4", in list order, whether
                // or not it has finished.
                ArrayList<VideoItem> videos = new ArrayList<>();
                String path = adapter.downloads.get(position).getPath();
                int n = 0;
                for (int i = 0; i < adapter.downloads.size(); i++) {
                    if (adapter.downloads.get(i).getPath().contains(".mp4")) {
                        VideoItem videoItem = new VideoItem();
                        videoItem.title = adapter.downloads.get(i).getName();
                        videoItem.path = adapter.downloads.get(i).getPath();
                        videoItem.durationText = adapter.downloads.get(i).getDuration();
                        videoItem.dateModified = adapter.downloads.get(i).getDate();
                        videoItem.width = adapter.downloads.get(i).getWidth();
                        videoItem.size = adapter.downloads.get(i).getLength();
                        videos.add(videoItem);
                    }
                }
                // The tapped item is itself an ".mp4" row, so its path is in the playlist. If
                // paths repeat, the last match sets the index.
                for (int i = 0; i < videos.size(); i++) {
                    if (path.equals(videos.get(i).path)) {
                        n = i;
                    }
                }

                // move the selected video to the end of the saved history
                SharedPreferences sharedPreferences = adapter.activity.getSharedPreferences("Video_History", Context.MODE_PRIVATE);
                Gson gson = new Gson();
                // When nothing has been saved yet, parsing yields null, and the check below
                // replaces it with an empty list.
                List<VideoItem> history = gson.fromJson(sharedPreferences.getString("history_found", ""),
                        new TypeToken<List<VideoItem>>() {}.getType());
                if (history == null) {
                    history = new ArrayList<>();
                }
                // Removing before adding moves an equal entry to the end, so the latest choice is
                // last, as far as VideoItem equality matches it.
                if (history.contains(videos.get(n))) {
                    history.remove(videos.get(n));
                }
                history.add(videos.get(n));
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("history_found", gson.toJson(history));
                editor.apply();
                editor.commit();

                Intent intent = new Intent(adapter.activity, VideoPlayerActivity.class);
                // The player receives the selected index, a flag to go on to the next video, and
                // the whole playlist as JSON.
                intent.putExtra("video_position", n);
                intent.putExtra("video_gotoNext", true);
                intent.putExtra("video_list", new Gson().toJson(videos));

                // The adsDisabled flag decides whether the player starts directly or after an
                // interstitial.
                if (!AppUtils.adsDisabled) {
                    AppUtils.showInterstitialThenStart(adapter.activity, intent, "Playing video");
                } else {
                    adapter.activity.startActivity(intent);
                }

            }
        }
        // Runs after every branch, rebinding all rows.
        adapter.notifyDataSetChanged();
    }
}
