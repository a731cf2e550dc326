/*
 * Opens the video trimmer screen for one video after closing its dialog. The intent extras carry
 * the video's path and the trim options serialised to JSON.
 */
package app.sheets;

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
    public final BottomSheetDialog dialog;
    public final AppCompatActivity activity;
    public final VideoItem video;

    public TrimVideoClickListener(VideoAdapter adapter,
                                  BottomSheetDialog dialog,
                                  AppCompatActivity activity,
                                  VideoItem video) {
        this.dialog = dialog;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        TrimVideoOptions trimVideoOptions = new TrimVideoOptions();
        // Default trim type, with minDuration passed as the long value 10.
        trimVideoOptions.trimType = TrimType.DEFAULT;
        trimVideoOptions.minDuration = 10L;

        Intent intent = new Intent(activity, ActVideoTrimmer.class);
        Gson gson = new Gson();

        Bundle bundle = new Bundle();
        bundle.putString("trim_video_uri", video.path);
        // The options travel as a Gson JSON string and the path as a plain string. These keys must
        // match the ones the trimmer activity reads.
        bundle.putString("trim_video_option", gson.toJson(trimVideoOptions));

        intent.putExtras(bundle);
        // Started from the given activity, so the trimmer opens on top of it.
        activity.startActivity(intent);
    }
}
