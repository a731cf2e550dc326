/*
 * Renames a video file from a dialog's text field and, on success, reloads the activity's video
 * list and leaves selection mode. Blank input or an existing target shows a short toast and keeps
 * the dialog open. Once the target is free, the keyboard is hidden; a failed rename then only
 * toasts, while success resets the views and dismisses the dialog.
 */
package app.lorlelia;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvivel.activity.VideoActivity;

import app.reflect.ObjectRef;
import app.video.list.HiddenVideoAdapter;


import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.ArrayList;

public final class RenameClickListener implements View.OnClickListener {
    public final TextView nameField;
    public final String path;
    public final String name;
    public final VideoActivity activity;
    public final ObjectRef dialogMain;
    public final ObjectRef inputMethodManager;

    @Override
    public final void onClick(View v) {
        VideoActivity activity = this.activity;
        String message;
        if (nameField.getText().toString().trim().length() > 0) {
            // The search starts just after the last '/', so a match in a directory part is
            // ignored. Example: path /data/videos/clip.mp4, name clip and input trip give index 13
            // and newPath /data/videos/trip.mp4.
            int nameIndex = path.indexOf(name, path.lastIndexOf('/') + 1);
            // If name is not found, newPath equals path, so while that file exists the check below
            // reports a clash.
            String newPath = nameIndex < 0 ? path : path.substring(0, nameIndex) + nameField.getText().toString().trim() + path.substring(nameIndex + name.length());
            Intrinsics.stringPlus("renameDialog: ", newPath);
            if (new File(newPath).exists()) {
                message = "Same file name already existed";
            } else {
                ((InputMethodManager) inputMethodManager.value).hideSoftInputFromWindow(nameField.getWindowToken(), 0);
                File newFile = new File(newPath);
                if (!new File(path).renameTo(newFile)) {
                    // A duration of 0 is Toast.LENGTH_SHORT; returning here leaves the dialog open
                    // for another try.
                    Toast.makeText(activity, "Unable to rename file", 0).show();
                    return;
                }
                String videosDir = Intrinsics.stringPlus(activity.getFilesDir().getAbsolutePath(), "/videos/");
                // Starts LoadVideosTask on the videos folder inside getFilesDir(), then puts the
                // header views back in their non-selection state.
                activity.new LoadVideosTask(activity, activity, new File(videosDir)).execute(new Void[0]);
                LinearLayout deleteHeader = activity.linear_delete_header;
                if (deleteHeader != null) {
                    deleteHeader.setVisibility(View.GONE);
                }
                LinearLayout mainHeader = activity.linear_header_main;
                if (mainHeader != null) {
                    mainHeader.setVisibility(View.VISIBLE);
                }
                ImageView imageView = activity.img_open_videos;
                if (imageView != null) {
                    imageView.setVisibility(View.VISIBLE);
                }
                LinearLayout deleteViews = activity.linear_delete_views;
                if (deleteViews != null) {
                    deleteViews.setVisibility(View.GONE);
                }
                // Leaving select mode and replacing selectedPaths with a fresh empty list drops
                // any selection left over.
                HiddenVideoAdapter hiddenVideoAdapter = activity.adapter;
                if (hiddenVideoAdapter != null) {
                    hiddenVideoAdapter.setSelectMode(false);
                }
                activity.selectedPaths = new ArrayList<>();
                ((Dialog) dialogMain.value).dismiss();
                return;
            }
        } else {
            message = "Please Enter File Name";
        }
        Toast.makeText(activity, message, 0).show();
    }

    public RenameClickListener(TextView nameField, String path, String name, VideoActivity activity, ObjectRef dialogMain, ObjectRef inputMethodManager) {

        this.nameField = nameField;
        this.path = path;
        this.name = name;
        this.activity = activity;
        this.dialogMain = dialogMain;
        this.inputMethodManager = inputMethodManager;
    }
}
