/*
 * Click handler for a dialog's cancel button: hides the soft keyboard for inputView when one was
 * given, then dismisses the dialog.
 */
package app.lorlelia;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.reflect.ObjectRef;

public final class CancelClickListener implements View.OnClickListener {
    public final TextView inputView;
    /**
     * These holders are read at click time, so the dialog and InputMethodManager may be stored in
     * them after this listener is built.
     */
    public final ObjectRef dialogMain;
    public final ObjectRef inputMethodManager;

    @Override
    public final void onClick(View v) {
        if (this.inputView != null) {
            ((InputMethodManager) this.inputMethodManager.value).hideSoftInputFromWindow(this.inputView.getWindowToken(), 0);
        }
        ((Dialog) this.dialogMain.value).dismiss();
    }

    public CancelClickListener(TextView inputView, ObjectRef dialogMain, ObjectRef inputMethodManager) {
        this.inputView = inputView;
        this.dialogMain = dialogMain;
        this.inputMethodManager = inputMethodManager;
    }
}
