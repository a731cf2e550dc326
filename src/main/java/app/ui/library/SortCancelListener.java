/*
 * Closes the sort dialog when tapped, leaving the current sort order unchanged.
 */
package app.ui.library;

import android.app.AlertDialog;
import android.view.View;

public class SortCancelListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public SortCancelListener(LibraryFragment libraryFragment, AlertDialog alertDialog) {
        this.dialog = alertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
