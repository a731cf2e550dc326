/*
 * Opens the video trimmer screen for the chosen video after closing the options sheet. Trim
 * settings are built as a TrimVideoOptions object, turned into JSON and passed in a Bundle
 * together with the video's path. Nothing is returned to this listener, because the screen is
 * started with startActivity, not for a result.
 */
package adapter.subvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.gowtham.library.ui.ActVideoTrimmer;
import com.gowtham.library.utils.TrimType;
import com.gowtham.library.utils.TrimVideoOptions;

import model.VideoItem;

public class TrimVideoClickListener implements View.OnClickListener {
    public final VideoItem video;
    public final AppCompatActivity activity;
    public final BottomSheetDialog sheet;
    
    public TrimVideoClickListener(VideoListAdapter3 adapter, BottomSheetDialog bottomSheetDialog, AppCompatActivity activity, VideoItem video) {
        this.sheet = bottomSheetDialog;
        this.activity = activity;
        this.video = video;
    }
    
    @Override
    public void onClick(View v) {
        sheet.dismiss();
        TrimVideoOptions trimVideoOptions = new TrimVideoOptions();
        // DEFAULT trim type with a minDuration of 10, read in whatever unit the trimmer library
        // uses for that field.
        trimVideoOptions.trimType = TrimType.DEFAULT;
        trimVideoOptions.minDuration = 10L;
        Intent intent = new Intent(activity, ActVideoTrimmer.class);
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        // The options travel as a JSON string under "trim_video_option", next to the path under
        // "trim_video_uri". The keys must match what the trimmer activity reads.
        String string = gson.toJson(trimVideoOptions);
        bundle.putString("trim_video_uri", video.path);
        bundle.putString("trim_video_option", string);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
