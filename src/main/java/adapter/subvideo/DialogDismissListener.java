/*
 * Click listener that closes the given Dialog when its view is clicked, for example a close button
 * inside that dialog.
 */
package adapter.subvideo;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissListener(SubVideoAdapter subVideoAdapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
