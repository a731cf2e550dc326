/*
 * Click handler that dismisses the AlertDialog passed to its constructor; the details dialog
 * attaches it to its OK label.
 */
package app.sheets;

import android.app.AlertDialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(VideoAdapter adapter, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
