/*
 * A click listener dispatching on actionId. Selector 0 switches the video list between a
 * three-column grid and a vertical list. It reads the stored layout, picks the other one, writes
 * that value back to preferences, and updates the activity's mode, icon and layout manager. It
 * then builds a new HiddenVideoAdapter for the new mode. Selector 1 dismisses a dialog from an
 * ObjectRef; other values forward to PurchaseActivity.onClick.
 */
package app.lorlelia;

import app.reflect.ObjectRef;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.list.HiddenVideoAdapter;

import com.fenvivel.activity.VideoActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.PurchaseActivity;

public final class LayoutToggleListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public LayoutToggleListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.actionId == 0) {
            VideoActivity videoActivity = (VideoActivity) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoActivity, "this$0");
            SharedPreferences sharedPreferences = videoActivity._pref;
            Integer storedLayout = null;
            if (sharedPreferences != null) {
                // A stored "video_layout" of 0 means grid and 1 means list; a missing key reads as
                // 0. If prefs is null, storedLayout stays null, which also takes the grid branch.
                storedLayout = Integer.valueOf(sharedPreferences.getInt("video_layout", 0));
            }
            // switch to grid unless the grid is the stored layout
            if (storedLayout == null || storedLayout.intValue() != 0) {
                // Three columns per row.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(videoActivity, 3);
                // The mode is set before the adapter is built at the end of this branch, because
                // the adapter constructor takes it.
                videoActivity.mode = 0;
                SharedPreferences.Editor editor = videoActivity._prefEdit;
                if (editor != null) {
                    // Storing 0 makes the next click read grid and switch to list. Trace: stored 1
                    // → grid, write 0; next click stored 0 → list, write 1.
                    editor.putInt("video_layout", 0);
                }
                SharedPreferences.Editor editor2 = videoActivity._prefEdit;
                if (editor2 != null) {
                    // apply queues the write asynchronously; the commit that follows writes the
                    // same edits synchronously.
                    editor2.apply();
                }
                SharedPreferences.Editor editor3 = videoActivity._prefEdit;
                if (editor3 != null) {
                    editor3.commit();
                }
                ImageView gridButton = videoActivity.img_grid;
                if (gridButton != null) {
                    gridButton.setImageResource(R.drawable.ic_grid_show);
                }
                // If the RecyclerView is null, the new adapter is still built and stored on the
                // activity but never attached.
                RecyclerView recyclerView = videoActivity.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                HiddenVideoAdapter adapter = new HiddenVideoAdapter(videoActivity, videoActivity.videoItems, videoActivity.screenWidth, videoActivity.mode, videoActivity);
                videoActivity.adapter = adapter;
                if (recyclerView == null) {
                    return;
                }
                recyclerView.setAdapter(adapter);
                return;
            }
            // Mirrors the grid branch with mode 1, stored value 1 and the list icon.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(videoActivity, RecyclerView.VERTICAL, false);
            videoActivity.mode = 1;
            SharedPreferences.Editor editor4 = videoActivity._prefEdit;
            if (editor4 != null) {
                editor4.putInt("video_layout", 1);
            }
            SharedPreferences.Editor editor5 = videoActivity._prefEdit;
            if (editor5 != null) {
                editor5.apply();
            }
            SharedPreferences.Editor editor6 = videoActivity._prefEdit;
            if (editor6 != null) {
                editor6.commit();
            }
            ImageView gridButton = videoActivity.img_grid;
            if (gridButton != null) {
                gridButton.setImageResource(R.drawable.ic_list_show);
            }
            RecyclerView recyclerView = videoActivity.recyclerView;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(linearLayoutManager);
            }
            HiddenVideoAdapter adapter = new HiddenVideoAdapter(videoActivity, videoActivity.videoItems, videoActivity.screenWidth, videoActivity.mode, videoActivity);
            videoActivity.adapter = adapter;
            if (recyclerView == null) {
                return;
            }
            recyclerView.setAdapter(adapter);
            return;
        } else if (this.actionId != 1) {
            ((PurchaseActivity) this.target).onClick(view);
        } else {
            // Reached only when actionId is exactly 1.
            ObjectRef dialogHolder = (ObjectRef) this.target;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dialogHolder, "$dialog");
            ((Dialog) dialogHolder.value).dismiss();
        }
    }
}
