/*
 * Launches the library's ActVideoTrimmer for a video chosen from VideoListAdapter's sheet. It
 * dismisses the sheet and configures TrimVideoOptions with the DEFAULT trim type and a minimum
 * duration of 10. The path and the JSON form of the options are put into the intent extras.
 */
package adapter.subvideo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;
import com.gowtham.library.ui.ActVideoTrimmer;
import com.gowtham.library.utils.TrimType;
import com.gowtham.library.utils.TrimVideoOptions;

import model.VideoItem;

public class TrimVideoListenerAlt implements View.OnClickListener {

    public final com.google.android.material.bottomsheet.BottomSheetDialog sheet;
    public final androidx.appcompat.app.AppCompatActivity context;
    public final VideoItem item;

    public TrimVideoListenerAlt(
            VideoListAdapter adapter,
            com.google.android.material.bottomsheet.BottomSheetDialog sheet,
            androidx.appcompat.app.AppCompatActivity context,
            VideoItem item
            ) {
        this.sheet = sheet;
        this.context = context;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        sheet.dismiss();

        TrimVideoOptions trimVideoOptions = new TrimVideoOptions();
        trimVideoOptions.trimType = TrimType.DEFAULT;
        // Minimum duration handed to the trimmer unchanged; enforcing it is left to the library.
        trimVideoOptions.minDuration = 10;

        Intent intent = new Intent(context, ActVideoTrimmer.class);

        Gson gson = new Gson();
        Bundle args = new Bundle();
        args.putString("trim_video_uri", item.path);
        // Gson serializes the options object so it can travel as a plain string extra beside the
        // video path.
        args.putString("trim_video_option", gson.toJson(trimVideoOptions));

        intent.putExtras(args);

        // A plain startActivity call, so whatever the trimmer produces is not delivered back here.
        context.startActivity(intent);
    }
}
