/*
 * Acts on a dialog choice over the activity's selected videos: depending on a flag, it starts
 * either a move-to-recycle-bin task or an unhide task, then dismisses the dialog.
 */
package app.lorlelia;

import android.app.Dialog;
import android.view.View;

import com.fenvivel.activity.VideoActivity;

import app.reflect.BooleanRef;
import app.reflect.ObjectRef;

public final class DeleteClickListener implements View.OnClickListener {
    public final BooleanRef confirmFlag;
    public final VideoActivity activity;
    public final ObjectRef dialog;

    @Override
    public final void onClick(View v) {
        BooleanRef flag = confirmFlag;
        VideoActivity videoActivity = activity;
        ObjectRef dialogHolder = dialog;
        boolean confirmed = flag.value;
        // The flag is read only when the click happens, so it reflects whatever was set after this
        // listener was created; both tasks receive the activity's current selectedPaths list.
        if (confirmed) {
            videoActivity.new MoveToRecycleBinTask(videoActivity.selectedPaths).execute(new Void[0]);
        } else {
            videoActivity.new UnhideVideoTask(videoActivity.selectedPaths, activity).execute(new Void[0]);
        }
        ((Dialog) dialogHolder.value).dismiss();
    }

    public DeleteClickListener(BooleanRef confirmFlag, VideoActivity activity, ObjectRef dialog) {

        this.confirmFlag = confirmFlag;
        this.activity = activity;
        this.dialog = dialog;
    }
}
