/*
 * Opens the trimming library's ActVideoTrimmer screen for one video chosen from a bottom-sheet
 * menu. The video path and a JSON form of TrimVideoOptions are passed in a Bundle under
 * trim_video_uri and trim_video_option.
 */
package adapter.subvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.gowtham.library.ui.ActVideoTrimmer;
import com.gowtham.library.utils.TrimType;
import com.gowtham.library.utils.TrimVideoOptions;

import model.VideoItem;

public class TrimClickListener implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet;
    public final AppCompatActivity activity;
    public final VideoItem video;

    public TrimClickListener(@NonNull VideoListAdapter2 owner,
                             @NonNull com.google.android.material.bottomsheet.BottomSheetDialog bottomSheet,
                             @NonNull AppCompatActivity activity,
                             @NonNull VideoItem video) {
        this.bottomSheet = bottomSheet;
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View v) {
        bottomSheet.dismiss();

        final TrimVideoOptions trimVideoOptions = new TrimVideoOptions();
        // The trim type is DEFAULT, with a minimum duration of 10 in whatever units
        // TrimVideoOptions uses for minDuration.
        trimVideoOptions.trimType = TrimType.DEFAULT;
        trimVideoOptions.minDuration = 10L;
        Intent intent = new Intent(activity, ActVideoTrimmer.class);
        Gson gson = new Gson();
        Bundle bundle = new Bundle();
        bundle.putString("trim_video_uri", video.path);
        // The options are sent as a Gson JSON string, so the receiving side must parse them with
        // the same field names.
        bundle.putString("trim_video_option", gson.toJson(trimVideoOptions));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
