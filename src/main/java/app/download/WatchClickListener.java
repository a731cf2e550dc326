/*
 * Opens the video player on the sheet's fallback URL when the watch button is tapped.
 */
package app.download;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.alrilio.activity.URLoadActivity;

import model.VideoItem;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.video.VideoPlayerActivity;

import java.util.ArrayList;

public class WatchClickListener implements View.OnClickListener {
    public final FacebookDownloadSheet sheet;

    @Override
    public void onClick(View view) {

        // Once onCreateView has run, videoItems holds at least one entry, so this check passes.
        if (sheet.videoItems != null && sheet.videoItems.size() > 0) {
            // The player reads its list as JSON under "video_list"; this one holds one entry
            // titled with fileName, and position 0 selects it.
            ArrayList<VideoItem> list = new ArrayList<>();
            VideoItem videoItem = new VideoItem();
            videoItem.title = sheet.fileName;
            // The fallback URL plays whichever resolution is selected.
            videoItem.path = sheet.fallbackUrl;
            list.add(videoItem);

            Intent intent = new Intent(URLoadActivity.instance, VideoPlayerActivity.class);
            intent.putExtra("video_position", 0);
            intent.putExtra("video_gotoNext", true);
            intent.putExtra("video_list", new Gson().toJson(list));
            sheet.startActivity(intent);
        }
    }

    public WatchClickListener(FacebookDownloadSheet facebookDownloadSheet) {
        sheet = facebookDownloadSheet;
    }
}
