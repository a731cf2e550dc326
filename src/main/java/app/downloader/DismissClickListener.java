/*
 * Click listener that dismisses the dialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package app.downloader;

import android.app.Dialog;
import android.view.View;

import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public void onClick(View it) {
        this.dialog.dismiss();
    }

    public DismissClickListener(UMainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }
}
