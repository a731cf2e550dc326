/*
 * Closes the dialog handed to the constructor whenever the view it is attached to is clicked; the
 * adapter argument is not stored.
 */
package adapter.subvideo;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DismissClickListener(VideoListAdapter2 adapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
