package app.lorlelia;

import android.app.Dialog;
import android.view.View;

import com.fenvivel.activity.VideoActivity;

import reflect.BooleanHolder;
import reflect.ObjectHolder;

/**
 * Runs one of two tasks on the current selection and then closes the dialog.
 */
public final class DeleteClickListener implements View.OnClickListener {
    public final BooleanHolder confirmFlag;
    public final VideoActivity activity;
    public final ObjectHolder dialog;

    @Override
    public final void onClick(View v) {
        BooleanHolder flag = confirmFlag;
        VideoActivity videoActivity = activity;
        ObjectHolder dialogHolder = dialog;
        boolean confirmed = flag.value;
        // True deletes the selected files and false moves them. The task receives the live
        // selection list.
        if (confirmed) {
            videoActivity.new DeleteFilesTask(videoActivity.selectedPaths).execute(new Void[0]);
        } else {
            videoActivity.new MoveFilesTask(videoActivity.selectedPaths, activity).execute(new Void[0]);
        }
        ((Dialog) dialogHolder.value).dismiss();
    }

    public DeleteClickListener(BooleanHolder confirmFlag, VideoActivity activity, ObjectHolder dialog) {

        this.confirmFlag = confirmFlag;
        this.activity = activity;
        this.dialog = dialog;
    }
}
