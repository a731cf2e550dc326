/*
 * Handles a tap on a video row. It closes the dialog, sets a flag in AppUtils, logs a
 * content-select event to Firebase Analytics, and passes the row's position and video path to the
 * adapter's item listener.
 */
package app.sheets;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.ads.AppUtils;
import model.VideoItem;

public class VideoItemClickListener implements View.OnClickListener {
    public final VideoAdapter adapter;
    public final BottomSheetDialog dialog;
    public final AppCompatActivity activity;
    public final int position;

    public VideoItemClickListener(VideoAdapter adapter,
                                  BottomSheetDialog dialog,
                                  AppCompatActivity activity,
                                  int position) {
        this.adapter = adapter;
        this.dialog = dialog;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

        AppUtils.isActivityRunning = true;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Logged before the listener runs, so the event is recorded even when there is no
        // listener.
        AppUtils.logContentSelect(firebaseAnalytics, "VideoFragment_Video_click");

        // The item is read when the tap happens, by the stored position. The entry there must be a
        // VideoItem and the position must still be in range, or get or the cast throws.
        VideoItem item = (VideoItem) adapter.items.get(position);
        VideoAdapter.ItemActionListener listener = adapter.listener;
        // Without a listener, the tap only closes the dialog and logs the event.
        if (listener != null) {
            listener.onItemClick(position, item.path);
        }
    }
}
