/*
 * Click handler that dismisses the one Dialog it was given; the details dialog uses it for its OK
 * button.
 */
package adapter.subvideo;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogClickListener(VideoListAdapter3 adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
