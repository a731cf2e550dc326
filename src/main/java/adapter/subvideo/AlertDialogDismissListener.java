/*
 * Click listener that dismisses the AlertDialog passed to its constructor whenever the view it is
 * attached to is clicked.
 */
package adapter.subvideo;

import android.app.AlertDialog;
import android.view.View;

public class AlertDialogDismissListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public AlertDialogDismissListener(VideoListAdapter videoListAdapter, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
